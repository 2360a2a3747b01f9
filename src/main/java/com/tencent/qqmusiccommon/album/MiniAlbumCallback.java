/*
 * Handles replies to the mini album requests queued by MiniAlbumManager, using the key and song
 * stored in the request extras. When the reply has an album link and the network is allowed (Wi-Fi
 * or the GPRS auto-download preference), the image is fetched into a .tmp file through the
 * manager's split callback. Otherwise a stored singer image is looked for, and the second link is
 * downloaded when none exists. Each path ends by starting a download, handing the key's listeners
 * to deferListeners, or calling markAlbumFailed.
 */
package com.tencent.qqmusiccommon.album;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.album.protocol.AlbumXmlResponse;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.io.File;

class MiniAlbumCallback extends ICallbackListener.Stub
{
  final MiniAlbumManager manager;

  MiniAlbumCallback(MiniAlbumManager manager2)
  {
    this.manager = manager2;
  }

  @Override
  public void handleState(int i)
  {
  }

  @Override
  public void onResult(int i, ResponseMsg responsemsg) {
    // The extras hold the sendContent key and songinfo parcel that requestAlbum put on the
    // request; a reply without a key is ignored.
    Bundle bundle = responsemsg.getExtras();
    if (bundle != null) {
      String globalKey = bundle.getString("sendContent");

      if (globalKey != null) {
        // Without the song, the key is marked failed straight away.
        SongInfo tmpSongInfo = (SongInfo)bundle.getParcelable("songinfo");
        if (tmpSongInfo != null) {
          // cleared once the local singer image lookup has finished without an error
          boolean retryDownload = true;
          if (i == 0) {
            String href2 = null;
            boolean albumExist = false;
            try {
              byte[] data = responsemsg.getData();
              if ((data != null) && (data.length > 0) && 
                (HttpEngine.sService != null))
              {
                AlbumXmlResponse xml = new AlbumXmlResponse();
                xml.parse(data);
                String href1 = xml.getHref1();
                href2 = xml.getHref2();
                xml.reset();
                String filename = MiniAlbumFile.getInstance().getAlbumFileName(tmpSongInfo);
                if ((filename != null) && (href1 != null) && (href1.trim().length() > 0))
                {
                  // When the network isn't allowed, retryDownload stays true and control falls to
                  // the local lookup at the end.
                  if ((this.manager.isWifiConnected()) || (MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs()))
                  {
                    RequestMsg mrequest = new RequestMsg();
                    mrequest.setMethod("GET");
                    String tmpPath = MiniAlbumFile.getInstance().resolvePath(filename) + ".tmp";
                    File file = new File(tmpPath);
                    if (file.exists()) {
                      file.delete();
                    }
                    Bundle b = new Bundle();
                    b.putString("sendContent", globalKey);
                    b.putString("path", tmpPath);

                    mrequest.setExtras(b);
                    mrequest.setUrl(AlbumManager.formatUrl(href1, 150));
                    HttpEngine.sService.sendSplitMsg(mrequest, tmpPath, this.manager.splitCallbackListener);
                    return;
                  }
                }
                else {
                  // isDisplay false keeps this bitmap out of the memory cache, which matters
                  // because it is recycled just below; only its existence is needed.
                  Bitmap bitmap = this.manager.loadLocalAlbumAndCache(tmpSongInfo, globalKey, false);
                  albumExist = bitmap != null;
                  if (bitmap != null) {
                    bitmap.recycle();
                  }
                  retryDownload = false;
                }
              }
            }
            catch (Exception e)
            {
              MusicLog.e("@MAM:", e);
            }

            // Reached after the singer image lookup: an existing image releases the listeners,
            // otherwise the second link is tried.
            if (!retryDownload) {
              try {
                if (albumExist) {
                  this.manager.deferListeners(globalKey);
                  return;
                }
                if ((this.manager.isWifiConnected()) || (MusicPreferences.getMusicPreferences().isAutoDownloadMiniAlbumAtGprs())) {
                  String rawName = MiniAlbumFile.getInstance().getSingerFileName(tmpSongInfo);
                  if ((rawName != null) && (href2 != null) && (href2.trim().length() > 0)) {
                    RequestMsg secondRequest = new RequestMsg();
                    secondRequest.setMethod("GET");
                    String tmpPath = MiniAlbumFile.getInstance().resolvePath(rawName) + ".tmp";
                    File file = new File(tmpPath);
                    if (file.exists()) {
                      file.delete();
                    }
                    Bundle b = new Bundle();
                    b.putString("sendContent", globalKey);
                    b.putString("path", tmpPath);

                    secondRequest.setExtras(b);
                    secondRequest.setUrl(AlbumManager.formatUrl(href2, 150));
                    HttpEngine.sService.sendSplitMsg(secondRequest, tmpPath, this.manager.splitCallbackListener);
                    return;
                  }
                }
              }
              catch (Exception e)
              {
                MusicLog.e("@MAM:", e);
              }
            }
          }

          // Covers an error result, an exception, empty data or a disallowed network; e.g. i != 0
          // with the singer image on disk still defers the listeners.
          if ((retryDownload) && (this.manager.loadLocalAlbumAndCache(tmpSongInfo, globalKey, false) != null)) {
            this.manager.deferListeners(globalKey);
            return;
          }
        }
        // Also reached when the singer download couldn't start, since retryDownload is false then
        // and the step above is skipped.
        this.manager.markAlbumFailed(globalKey);
      }
    }
  }
}
