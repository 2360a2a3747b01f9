/*
 * Runs a background loop that, until the app sets its exiting flag, asks the skin download manager
 * to process its tasks whenever some are pending, then sleeps for one second.
 */
package com.tencent.qqmusiccommon.skin;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;

class SkinDownloadThread extends Thread
{
	final DownloadManager_Skins downloadManager;
	
	SkinDownloadThread(DownloadManager_Skins downloadmanager)
	{
		super();
		downloadManager = downloadmanager;		
	}
	
		@Override
		public void run()
		{
			while (!AppConfig.mExiting)
			{
				if(downloadManager.hasPendingTask)
					this.downloadManager.processTasks();
				try
				{
					sleep(1000L);
				}
				catch (Exception exception)
				{
					MusicLog.e("@dl:", exception);
				}
			}
		}
	
}
