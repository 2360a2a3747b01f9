/*
 * Handles the reply to the album info request that AlbumManager tracks by requestId. A successful
 * reply is parsed as XML, and the album name in it can overwrite the pending song's album, which
 * is saved when the song has a local file. The album image from the first link is then downloaded
 * to a .tmp file through the split callback. When that link or the file name is missing, a stored
 * singer image is shown, or the second link is fetched. Error or empty replies set state 3.
 */
package com.tencent.qqmusiccommon.album;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.album.protocol.AlbumXmlResponse;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

class AlbumResponseCallback extends ICallbackListener.Stub
{
  final AlbumManager manager;

  AlbumResponseCallback(AlbumManager albummanager)
  {
    this.manager = albummanager;
  }

  @Override
  public void handleState(int i)
  {
  }

  @Override
  public void onResult(int i, ResponseMsg responsemsg) throws RemoteException
  {
    // Replies to an older request no longer match requestId and are dropped without any state
    // change.
    if (responsemsg.getIndex() == this.manager.requestId) {
      if (i == 0) {
        byte[] data = responsemsg.getData();
        if ((data != null) && (data.length > 0)) {
          if (HttpEngine.sService != null)
            if (this.manager.pendingSong != null) {
              AlbumXmlResponse xml = new AlbumXmlResponse();
              xml.parse(data);
              String href1 = xml.getHref1();
              String href2 = xml.getHref2();
              String info1 = xml.getInfo1();

              if (info1 != null) {
                // Only the text before the first dash is kept, e.g. "Abc-Def" becomes "Abc"; with
                // no dash, or a dash at the start, the album is left unchanged.
                int index = info1.indexOf("-");

                if (index > 0) {
                  info1 = info1.substring(0, index);

                  if ((this.manager.pendingSong.getAlbum() == null) || (this.manager.pendingSong.getAlbum().length() == 0) || 
                    (!info1.equals(this.manager.pendingSong.getAlbum())))
                  {
                    this.manager.pendingSong.setAlbum(info1);

                    if ((this.manager.pendingSong.getFilePath() != null) && (this.manager.pendingSong.getFilePath().length() > 0))
                    {
                      LocalMusicManager.getInstance().updateSong(this.manager.pendingSong);
                    }
                  }
                }

              }

              xml.reset();

              MusicLog.i("Util", "[AlbumManager]begin to download file ");

              Bundle b = new Bundle();
              // dlKey and typeKey let AlbumSplitCallback match the finished download to this
              // request and find its temp file.
              b.putInt("dlKey", this.manager.requestId);
              String albumName = PlayerAlbumFile.getInstance().getAlbumFileName(this.manager.pendingSong);
              if ((albumName != null) && (href1 != null) && (href1.trim().length() > 0))
              {
                RequestMsg mrequest = new RequestMsg();
                mrequest.setMethod("GET");
                String tmpPath = PlayerAlbumFile.getInstance().resolvePath(albumName) + ".tmp";
                File file = new File(tmpPath);
                // A temp file left by an earlier download is removed so the new download starts
                // from an empty file.
                if (file.exists()) {
                  file.delete();
                }

                b.putString("typeKey", tmpPath);

                mrequest.setUrl(AlbumManager.formatUrl(href1, 150));
                mrequest.setExtras(b);
                HttpEngine.sService.sendSplitMsg(mrequest, tmpPath, this.manager.splitCallbackListener);
              }
              else {
                File rawFile = PlayerAlbumFile.getInstance().getSingerImageFile(this.manager.pendingSong);
                // Falls back to the singer image: one already on disk is decoded and shown, and it
                // is downloaded only when that fails.
                if (!this.manager.decodeAndShow(Util.file2Bytes(rawFile))) {
                  String rawName = PlayerAlbumFile.getInstance().getSingerFileName(this.manager.pendingSong);
                  if ((rawName != null) && (href2 != null) && (href2.trim().length() > 0)) {
                    RequestMsg secondRequest = new RequestMsg();
                    secondRequest.setMethod("GET");
                    String tmpPath = PlayerAlbumFile.getInstance().resolvePath(rawName) + ".tmp";
                    File file = new File(tmpPath);
                    if (file.exists()) {
                      file.delete();
                    }
                    b.putString("typeKey", tmpPath);

                    secondRequest.setUrl(AlbumManager.formatUrl(href2, 150));
                    secondRequest.setExtras(b);
                    HttpEngine.sService.sendSplitMsg(secondRequest, tmpPath, this.manager.splitCallbackListener);
                  }
                }
              }
            }
          // Any non-empty reply ends here, even when the service or pending song is missing, so
          // state 3 is set only for error results and empty data.
          return;
        }
      }
      this.manager.setState(3);
    }
  }
}
