package com.tencent.qqmusic.plugin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class PluginDialogHandler extends Handler {

	final PluginUtils	utils;

	PluginDialogHandler(PluginUtils utils) {
		this.utils = utils;
	}

	@Override
	public void handleMessage(Message msg) {
		final Bundle b = msg.getData();
		try {
			switch (msg.what) {
			case 5:
				if (b != null) {
					b.putInt("dialogtype", 5);
					final Intent intent = new Intent(this.utils.context,
							PluginDialogActivity.class);
					intent.putExtras(b);
					this.utils.context.startActivity(intent);
				}
				break;
			case 0:
				if (b != null) {
					b.putInt("dialogtype", 0);
					final Intent intent = new Intent(this.utils.context,
							PluginDialogActivity.class);
					intent.putExtras(b);
					this.utils.context.startActivity(intent);
				}
				break;
			case 6:
				if (b != null) {
					b.putInt("dialogtype", 6);
					final Intent intent = new Intent(this.utils.context,
							PluginDialogActivity.class);
					intent.putExtras(b);
					this.utils.context.startActivity(intent);
				}
				break;
			case 8:
				if (b != null) {
					b.putInt("dialogtype", 3);
					final Intent intent = new Intent(this.utils.context,
							PluginDialogActivity.class);
					intent.putExtras(b);
					this.utils.context.startActivity(intent);
				}
				break;
			case 1:
				if (b != null) {
					b.putInt("dialogtype", 1);
					final Intent intent = new Intent(this.utils.context,
							PluginDialogActivity.class);
					intent.putExtras(b);
					this.utils.context.startActivity(intent);
				}
				break;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
