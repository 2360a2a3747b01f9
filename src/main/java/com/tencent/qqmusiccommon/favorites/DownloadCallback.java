/*
 * Receives split-download results for the favorites file started at login. On success it promotes
 * the downloaded ".tmp" file to its final name and signals the manager's update handler. The
 * temporary path comes back in the extras bundle under "typeKey", which the login code sets when
 * it starts the download.
 */
package com.tencent.qqmusiccommon.favorites;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;

import java.io.File;

//下载收藏夹
class DownloadCallback extends ISplitCallbackListener.Stub {
    final UserManager userManager;

    DownloadCallback(UserManager um) {
        userManager = um;
    }

    @Override
    public void handleState(int state) {
    	
    }

	@Override
	public void onFinish(int ret, Bundle extra) {
		if( extra != null ) {
			String dlFile = extra.getString("typeKey");
			if( dlFile != null && dlFile.length() > 0 ) {
				if( ret == 0 ) {
					// 成功,临时文件改名为数据文件
					try {
						// For ".../123.qmp.tmp" the index points at ".tmp", so fileNm becomes
						// ".../123.qmp"; a path with no ".tmp", or one starting with it, falls
						// through to onFailure.
						int index = dlFile.lastIndexOf(".tmp");
						if( index > 0 ) {
							String fileNm = dlFile.substring(0, index);
							File nfile = new File(dlFile);
							File nxt = new File(fileNm);
							if( nxt.exists() )
								nxt.delete();
							nfile.renameTo(nxt);
							userManager.updateHandler.sendEmptyMessage(0);
							return;
						}
					} catch (Exception e) {
					}
				} 
				onFailure(extra);
			}
		}
	}

	@Override
	public void onUnFinish(int ret, Bundle extra) {
		MusicLog.i(UserManager.TAG, "onUnFinish");
		onFailure(extra);
	}
	private void onFailure(Bundle extra) {
	}

	@Override
	public void onDownloading(Bundle extra, long curSize, long allSize) {
		MusicLog.i(UserManager.TAG, "curSize=" + curSize + "allSize" + allSize);
	}

}
