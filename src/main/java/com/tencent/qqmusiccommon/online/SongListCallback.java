/*
 * Turns the response to a play-list request into playback. A response counts only if its index
 * equals the music service's play request id. The data is parsed into pageManager.sortPage, every
 * non-null element is converted to a SongInfo, and the songs are played from the first one; the
 * GOTOPLAYER extra then decides whether handler message 8 is posted. The finally block resets the
 * play request id to -1 after any response that passed the id check, even one that failed or
 * threw.
 */
package com.tencent.qqmusiccommon.online;

import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ResponseMsg;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.protocol.XmlReader;

import java.util.Vector;

class SongListCallback extends ICallbackListener.Stub {

    final NetPageManager pageManager;

    SongListCallback(NetPageManager manager) {
        pageManager = manager;
    }

    @Override
    public void handleState(int state) {
    }

    @Override
    public void onResult(int resultCode, ResponseMsg response) throws RemoteException {
        if (response == null) {
            return;
        }
        int id = response.getIndex();
        byte data[] = response.getData();
        // This check comes before the try, so a mismatched response returns without resetting the
        // service's request id.
        if (id != QQMusicServiceUtils.sService.getPlayRequestId()) {
            return;
        }
        try {
            // An empty successful body becomes code 27, which plays nothing; only the id reset in
            // finally runs.
            if (resultCode == 0 && (data == null || data.length == 0)) {
                resultCode = 27;
            }
            switch (resultCode) {
                default:
                    break;

                case 0:
                    XmlReader reader = new XmlReader();
                    int sumKey = reader.addKey("root.meta.sum");
                    int dirKey = reader.addKey("root.meta.dir");
                    reader.parse(data);
                    String dir = reader.getString(dirKey);
                    int total = 0;
                    try {
                        // A missing or non-numeric sum leaves the total at 0.
                        total = Integer.parseInt(reader.getString(sumKey));
                    } catch (Exception exception) {
                    }
                    pageManager.sortPage.setTotalSize(total);
                    pageManager.sortPage.setKeyword(dir);
                    pageManager.sortPage.setRange(0, 0);
                    pageManager.sortPage.setPageData(data, 0);
                    // The rows are arrays of elements, flattened row by row and then column by
                    // column, skipping nulls; for example rows [[a, null], [b]] give songs [a, b].
                    Vector rows = pageManager.sortPage.getElements();
                    Vector songs = new Vector();
                    NetPageProtocolElement elements[];
                    int column;
                    int row;
                    if (rows != null) {
                        row = 0;
                        while (row < rows.size()) {
                            elements = (NetPageProtocolElement[]) rows
                                    .elementAt(row);
                            if (elements != null) {
                                column = 0;
                                while (column < elements.length) {
                                    if (elements[column] != null) {
                                        songs.add(elements[column]
                                                .toSongInfo());
                                    }
                                    column++;
                                }
                            }
                            row++;
                        }
                    }
                    // If the id changed while parsing, or no songs were found, nothing is played.
                    if (id == QQMusicServiceUtils.sService.getPlayRequestId()
                            && songs.size() > 0) {
                        Bundle bundle = new Bundle();
                        // Playback uses list type 5 and action 11 with the sort page's title, and
                        // play mode 12 is set before playSongs starts at index 0.
                        bundle.putInt("playListType", 5);
                        bundle.putInt("playAction", 11);
                        bundle.putString(
                                "playListText",
                                pageManager.sortPage.title);

                        QQMusicServiceUtils.sService
                                .setPlayMode(12);
                        QQMusicServiceUtils
                                .playSongs(
                                        (SongInfo[]) songs
                                                .toArray(new SongInfo[songs
                                                        .size()]),
                                        0, bundle);
                    }
                    Bundle extras = response.getExtras();
                    boolean gotoPlayer = false;
                    if (extras != null) {
                        gotoPlayer = extras.getBoolean("GOTOPLAYER");
                    }
                    // Message 8 depends only on the GOTOPLAYER extra, so it is posted even when no
                    // songs were played.
                    if (gotoPlayer && pageManager.handler != null) {
                        pageManager.handler.sendEmptyMessage(8);
                        break;
                    }
                    break;
            }
        } finally {
            try {
                // The reset runs on every path, and a RemoteException during the reset is ignored.
                QQMusicServiceUtils.sService.setPlayRequestId(-1);
            } catch (RemoteException e) {
            }
        }
    }
}
