/*
 * Receives protocol replies for AlbumManager and turns them into image URLs on the matching
 * AlbumLoader. Each reply's extras hold the request XML and mini flag that requestAlbum attached,
 * and the loader key is rebuilt from them under queueLock.
 */
package com.tencent.qqmusic.album4widget;

import android.os.Bundle;

import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;

class AlbumResponseListener extends ICallbackListener.Stub {
	final AlbumManager manager;

	AlbumResponseListener(AlbumManager o) {
		super();
		this.manager = o;
	}

	@Override
	public void handleState(int stat) {
	}

	@Override
	public void onResult(int stat, ResponseMsg response) {
		synchronized (manager.queueLock) {
			Bundle extrasResponse = response.getExtras();
			if (extrasResponse == null) return;
			String sendContent = extrasResponse.getString("sendContent");
			boolean isMini = extrasResponse.getBoolean("mini");
			AlbumLoader loader = sendContent == null ? null : (AlbumLoader) manager.loaderCache.get(AlbumLoader.getKey(sendContent, isMini));
			// Replies whose loader was evicted, or that no listener waits on, are dropped.
			if (loader == null) return;
			if (loader != null && loader.listeners.size() <= 0) return;
			if (stat == 0) {
				try {
					byte[] data = response.getData();
					if (data != null && data.length > 0 && HttpEngine.sService != null) {
						AlbumXmlResponse xmlResp = new AlbumXmlResponse();
						xmlResp.parse(data);
						// href1 becomes the album cover URL and href2 the singer image URL, each
						// null when blank.
						String hostFile1 = AlbumConfig.formatAlbumUrl(xmlResp.getHref1(), loader.mini);
						String hostFile2 = AlbumConfig.formatAlbumUrl(xmlResp.getHref2(), loader.mini);
						loader.albumUrl = hostFile1;
						loader.singerUrl = hostFile2;
						xmlResp.reset();
						loader.loadState = AlbumLoader.STATE_LOAD_PRO_FINISH;
						// notify the listeners
						loader.notifyLoadSuccess();
					}
				} catch (Exception e) {
				}
			}
			// Reached for every status; after a failed or empty reply the URLs stay null, so the
			// album and singer stages later end without images.
			loader.loadState = AlbumLoader.STATE_LOAD_PRO_FINISH;
			loader.notifyLoadSuccess();
		}
	}

}
