package com.tencent.qqmusic.plugin;

import android.os.Bundle;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {

	final PluginUtils	utils;

	ApkDownloadTask(PluginUtils utils) {
		this.utils = utils;
	}

	@Override
	public void run() {
		String filePath = null;
		try {
			final URL url = new URL(this.utils.pendingUrl);
			final String apnType = Tools.getApnType(this.utils.context);
			if (!apnType.equals(Tools.APN_TYPE_WIFI)) {
				return;
			}
			final HttpURLConnection conn = (HttpURLConnection) url
					.openConnection();
			conn.setConnectTimeout(1000 * 15);
			if (null != conn) {
				conn.setRequestMethod("GET");
				conn.setDoInput(true);

				final int responseCode = conn.getResponseCode();
				if (200 == responseCode) {
					File versionFile = null;
					filePath = this.utils.context
							.getExternalCacheDir().getAbsolutePath()
							+ "/temp1.apk";
					versionFile = new File(filePath);
					final String cmd = "chmod 777 " + versionFile.getAbsolutePath();
					Runtime.getRuntime().exec(cmd);
					if (versionFile.exists()) {
						versionFile.delete();
					}
					versionFile.createNewFile();
					final FileOutputStream outputStream = new FileOutputStream(
							filePath);
					final byte[] buffer = new byte[1024];
					int fileSize = conn.getContentLength();
					boolean cancelled = false;
					fileSize /= 1024;
					int chunkCount = 0;
					int totalLen = 0;
					try {
					while (true) {
						final int n = conn.getInputStream().read(buffer);
						if (n == -1) {
							break;
						}
						// stop once the device leaves Wi-Fi
						if (!Tools.getApnType(this.utils.context).equals(
								Tools.APN_TYPE_WIFI)) {
							cancelled = true;
							break;
						}

						totalLen += n;

						outputStream.write(buffer, 0, n);
						chunkCount++;
					}
					} finally {
						outputStream.close();
					}
					if (cancelled) {
						versionFile.delete();
						return;
					}
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
			return;
		}
		if (filePath == null) {
			return;
		}
		this.utils.markDownloaded(this.utils.pendingUrl);
		final Bundle b = new Bundle();
		b.putString("filepath", filePath);
		b.putString("msgshow", this.utils.pendingMsg);
		final Message msg = this.utils.handler.obtainMessage();
		msg.what = 8;
		msg.setData(b);
		this.utils.handler.sendMessage(msg);
	}
}
