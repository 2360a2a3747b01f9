/*
 * Handles the reply to a skin URL request while holding the download manager's lock. A reply whose
 * index differs from the manager's requestId is ignored. For the current task, a returned URL
 * prepares and starts its download. Missing data, a non-zero result or no URL instead sets
 * sub-state 2 and calls handleFailure. Afterwards requestId becomes -1 and currentTask null, so a
 * repeated or late reply finds no task.
 */
package com.tencent.qqmusiccommon.skin;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener.Stub;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.skin.protocol.SkinUrlResponse;

class SkinUrlCallback extends Stub
{

	final DownloadManager_Skins downloadManager;
	
	SkinUrlCallback(DownloadManager_Skins downloadmanager)
	{
		super();
		downloadManager = downloadmanager;
		
	}

	@Override
	public void onResult(int resultCode, ResponseMsg responseMsg) {
		synchronized(this.downloadManager){
		if(responseMsg != null)
		{
			int responseId = responseMsg.getIndex();
			byte data[] = responseMsg.getData();
			// 只处理当前请求的响应
			if(responseId!=this.downloadManager.requestId)
				return;
			if(this.downloadManager.currentTask != null)
			{
				if(data == null || resultCode != 0)
				{
					this.downloadManager.currentTask.setSubState(2);
					this.downloadManager.handleFailure();
				}else
				{					
					SkinUrlResponse skinUrlResponse = new SkinUrlResponse();
					skinUrlResponse.parse(data);
					// The URL is read before reset is called on the response.
					String s = skinUrlResponse.getUrl();
					skinUrlResponse.reset();
					if(s != null)
					{				
						this.downloadManager.currentTask.setUrl(s);
						this.downloadManager.currentTask.prepareDownload();
						this.downloadManager.currentTask.updateInfo();
						this.downloadManager.startDownload(this.downloadManager.currentTask, true);						
					}else
					{
						this.downloadManager.currentTask.setSubState(2);
						this.downloadManager.handleFailure();					
					}					
				}				
				this.downloadManager.requestId = -1;
				this.downloadManager.currentTask = null;
			}
		}
		}
	}	
	@Override
	public void handleState(int state) {
	}
}
