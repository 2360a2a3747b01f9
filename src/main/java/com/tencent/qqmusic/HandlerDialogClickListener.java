package com.tencent.qqmusic;

import android.content.DialogInterface;

/**
 * Listener handed to the page-load failure dialog that OnLineMusicHandler builds.
 */
class HandlerDialogClickListener implements DialogInterface.OnClickListener {
	OnLineMusicHandler handler;
	
	HandlerDialogClickListener(OnLineMusicHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
