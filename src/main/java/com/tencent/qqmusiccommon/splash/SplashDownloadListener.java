/*
 * Finishes splash downloads started by SplashManager, which stream into path plus ".tmp" and pass
 * the final path in the bundle under "path". A finish with result 0 renames the temp file to the
 * final path; any other result, or an unfinished download, deletes it. All of this runs under the
 * manager's lock, so it never overlaps getSplashFile or updateSplashes.
 */
package com.tencent.qqmusiccommon.splash;

import android.os.Bundle;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;

import java.io.File;

class SplashDownloadListener extends ISplitCallbackListener.Stub {
	final SplashManager manager;
	SplashDownloadListener(SplashManager splashManager){
		super();
		manager=splashManager;
	}
	@Override
	public void handleState(int what) {
	}

	@Override
	public void onDownloading(Bundle bundle, long len, long totalLen) {
	}

	@Override
	public void onFinish(int result, Bundle bundle) {
		handleDownloadResult(bundle, result == 0);
	}

	@Override
	public void onUnFinish(int arg0, Bundle bundle) {
		handleDownloadResult(bundle, false);
	}

	private void handleDownloadResult(Bundle bundle, boolean success) {
		synchronized (manager.lock){
			if (bundle != null) {
				String path = bundle.getString("path");
				if (path != null) {
					String tempFileName = path + ".tmp";
					File tempFile = new File(tempFileName);
					if (tempFile.exists()) {
						if (success) {
							if (tempFileName.startsWith(Setting.getSetting().getLogoPath())) {
								// With logo path /l/ and path /l/7.qmp, publicName is 7.qmp.tmp,
								// so the loop deletes every other entry such as /l/5.qmp and keeps
								// only the new download.
								String publicName = tempFileName.substring(Setting.getSetting().getLogoPath().length());
								// 如果是默认启动图，需要删除非最新的内容
								File parent = new File(Setting.getSetting().getLogoPath());
								if (parent.exists() && parent.isDirectory()) {
									String[] childs = parent.list();
									if (childs != null) {
										for (int i = 0; i < childs.length; ++i) {
											String child = childs[i];
											if (!child.equals(publicName)) {
												File old = new File(Setting.getSetting().getLogoPath() + child);
												if (old.exists()) {
													old.delete();
												}
											}
										}
									}
								}
							}
							try {
								tempFile.renameTo(new File(path));
							} catch (Exception e) {
								tempFile.delete();
							}
						} else {
							tempFile.delete();
						}
					}
				}
			}
		}
	}
}
