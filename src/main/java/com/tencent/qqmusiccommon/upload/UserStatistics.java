/*
 * Gathers usage counters, audio play figures, custom-folder totals and a settings flag into text
 * blocks, keeps them as two rows in UserStatisticsTable and posts them to a given URL.
 * programStart sets the context, startStatistics opens the table and stamps a start time,
 * saveToTable merges the current counters into the stored text, and sendStatistics posts what is
 * stored. sending and sendRequestId are shared with UserStatisticsCallback, which clears the table
 * after a successful reply.
 */
package com.tencent.qqmusiccommon.upload;

import android.content.Context;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class UserStatistics {

    private static final String TAG = "@UserStatistics:";
    public static final String TEXT_START = "START=";
    public static final String TEXT_END = "END=";
    private static final String ENTER = "\r\n";
    private static final String NXT = ";";
    private static final String TO = ":";

    /**
     * Id of the submitted upload; while it is 0 or more, sendStatistics does nothing. Only the
     * callback's failure branch puts it back to -1.
     */
    int sendRequestId = -1;
    boolean sending = false;
    private static Context mContext;
    private static UserStatistics instance;
    private UserStatisticsTable table;
    private ICallbackListener callback = new UserStatisticsCallback(this);
    private String startTime;
    private String endTime;

    private final Object autoCloseLock = new Object();
    /**
     * Parallel vectors: the name at each index has its count at the same index in the other
     * vector; both are guarded by autoCloseLock.
     */
    private Vector autoCloseNames, autoCloseCounts;

    private int downloadCount = 0;
    private int searchLyricCount = 0;

    /**
     * Same parallel name and count layout as the auto-close vectors, guarded by adPicLock.
     */
    private Vector adPicNames, adPicCounts;
    private final Object adPicLock = new Object();

    private UserStatistics() {
    }

    public static void programStart(Context context) {
        instance = null;
        mContext = null;
        mContext = context;
        AudioUserStatistics.programStart();
    }

    public void flushAudioStatistics() {
        AudioUserStatistics audioStatistics = AudioUserStatistics.getInstance();
        audioStatistics.release();
    }

    /**
     * Must run before saveToTable and sendStatistics, which do nothing while table is null. The
     * start time uses the pattern yyyy-MM-dd-HH-mm-ss.
     */
    public void startStatistics() {
        if (table == null) {
            table = new UserStatisticsTable(mContext);
        }
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        startTime = fmt.format(new Date());
    }

    public void saveToTable() {
        if (table != null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            endTime = fmt.format(new Date());
            // If an upload is still waiting for its reply, the table is emptied and the flag
            // dropped, so this save starts a fresh history instead of adding to data already
            // posted.
            if (sending) {
                sending = false;
                clearTable();
            }
            // buf[0] is the stored statistics text and buf[1] the stored usage text; a new block
            // is appended to each, so history grows until a successful upload clears the table.
            StringBuffer[] buf = table.readStatistics();
            String value1 = buildStatisticsText(buf[0]);
            String value2 = buildUsageText(buf[1]);
            table.replaceStatistics(value1, value2);
        }
    }

    public static UserStatistics getInstance() {
        if (instance == null) {
            instance = new UserStatistics();
        }
        return instance;
    }

    public synchronized void sendStatistics(String uid, String url) {
        // Returns at once while an earlier request id is still held, so only one request is
        // outstanding.
        if (sendRequestId >= 0) {
            return;
        }
        if (HttpEngine.sService != null && table != null) {
            StringBuffer[] buf = table.readStatistics();
            StringBuffer totalStr = new StringBuffer();
            totalStr.append("user_stat=");
            // Body layout: user_stat=OS= line, VERSION= line, UID= line, the stored statistics
            // text, a [USE] line, then the stored usage text, each line ended with CRLF.
            totalStr.append("OS=").append(AppConfig.getMobileOS()).append(ENTER);
            totalStr.append("VERSION=").append(AppConfig.getAppVersion()).append(ENTER);
            totalStr.append("UID=").append(uid).append(ENTER);
            totalStr.append(buf[0]).append(ENTER);
            totalStr.append("[USE]").append(ENTER);
            totalStr.append(buf[1]);
            RequestMsg msg = new RequestMsg(url, totalStr.toString());
            try {
                // sending is raised only after sendMsg returns; if it throws, sending and
                // sendRequestId keep their previous values and a later call can try again.
                sendRequestId = HttpEngine.sService.sendMsg(msg, callback);
                sending = true;
            } catch (RemoteException e) {
            } catch (Exception e) {
            }
        }
    }

    final void clearTable() {
        table.clearStatistics();
    }

    private String buildStatisticsText(StringBuffer otherInfo) {
        // Appends a START line, each section that has data, and an END line to the stored text,
        // giving one block per save; sections with no data add nothing.
        StringBuffer buffer = otherInfo.append(TEXT_START).append(startTime).append(ENTER);
        buffer.append(buildAdPicText());
        buffer.append(buildAudioStatText());
        buffer.append(buildAutoCloseText());
        buffer.append(buildSearchLyricText());
        buffer.append(buildDownloadText());
        buffer.append(buildBtbcText());
        buffer.append(buildLocalListText());
        buffer.append(TEXT_END).append(endTime).append(ENTER);
        return buffer.toString();
    }

    private String buildUsageText(StringBuffer utilBuf) {
        // Usage blocks carry only the start and end times.
        StringBuffer buffer = utilBuf.append(TEXT_START).append(startTime).append(ENTER).append(TEXT_END)
                .append(endTime).append(ENTER);
        return buffer.toString();
    }

    private StringBuffer buildLocalListText() {
        StringBuffer buffer = new StringBuffer("");
        List<FolderInfo> listFolderInfo = LocalMusicManager.getInstance().getCustomFolders();
        if (listFolderInfo == null || listFolderInfo.size() <= 0) {
            return buffer;
        }

        // songCount sums the song counts looked up by each folder's update time; for example, two
        // folders with 3 and 5 songs give CLIST=2 and CLISTSONG=8.
        int listNum = listFolderInfo.size();
        int songCount = 0;
        for (int i = 0; i < listNum; ++i) {
            FolderInfo folderInfo = listFolderInfo.get(i);
            songCount += LocalMusicManager.getInstance().getFolderSongCount(folderInfo.getUpdateTime());
        }

        buffer.append("CLIST=").append(listNum).append(ENTER);
        buffer.append("CLISTSONG=").append(songCount).append(ENTER);

        return buffer;
    }

    public void countAutoClose(String action) {
        synchronized (autoCloseLock) {
            if (autoCloseNames == null) {
                autoCloseNames = new Vector();
            }
            if (autoCloseCounts == null) {
                autoCloseCounts = new Vector();
            }
            // A first sighting adds the name with count 1 and later ones increment it; for actions
            // a, b, a the text becomes AUTOCLOSE=a:2;b:1.
            int index = autoCloseNames.indexOf(action);
            if (index == -1) {
                autoCloseNames.add(action);
                autoCloseCounts.add(1);
            } else {
                int count = (Integer) autoCloseCounts.get(index);
                autoCloseCounts.set(index, ++count);
            }
        }
    }

    private StringBuffer buildAutoCloseText() {
        synchronized (autoCloseLock) {
            StringBuffer buffer = new StringBuffer("");
            // Nothing is written when either vector is missing or empty, or when their lengths
            // differ.
            if (autoCloseNames == null || autoCloseCounts == null || autoCloseNames.size() == 0
                    || autoCloseCounts.size() == 0 || autoCloseNames.size() != autoCloseCounts.size()) {
                return buffer;
            }
            buffer.append("AUTOCLOSE=");
            for (int i = 0; i < autoCloseNames.size(); ++i) {
                if (i > 0) {
                    buffer.append(NXT);
                }
                buffer.append((String) (autoCloseNames.get(i))).append(TO).append(autoCloseCounts.get(i));
            }
            buffer.append(ENTER);
            return buffer;
        }
    }

    private StringBuffer buildBtbcText() {
        StringBuffer buffer = new StringBuffer("");
        // BTBC is always written, as true or false.
        buffer.append("BTBC=").append(Setting.getSetting().isEnabled()).append(ENTER);
        return buffer;
    }

    public void countDownload() {
        downloadCount++;
    }

    private StringBuffer buildDownloadText() {
        StringBuffer buffer = new StringBuffer("");
        // The DOWNLOAD and SEARCHLYRIC lines appear only when their counter is above zero.
        if (downloadCount > 0) {
            buffer.append("DOWNLOAD=").append(downloadCount).append(ENTER);
        }
        return buffer;
    }

    public void countSearchLyric() {
        searchLyricCount++;
    }

    private StringBuffer buildSearchLyricText() {
        StringBuffer buffer = new StringBuffer("");
        if (searchLyricCount > 0) {
            buffer.append("SEARCHLYRIC=").append(searchLyricCount).append(ENTER);
        }
        return buffer;
    }

    /**
     * Counts per action exactly as countAutoClose does, and feeds an ADPIC= line of name:count
     * pairs joined by ';'.
     */
    public void countAdPic(String action) {
        synchronized (adPicLock) {
            if (adPicNames == null) {
                adPicNames = new Vector();
            }
            if (adPicCounts == null) {
                adPicCounts = new Vector();
            }
            int index = adPicNames.indexOf(action);
            if (index == -1) {
                adPicNames.add(action);
                adPicCounts.add(1);
            } else {
                int count = (Integer) adPicCounts.get(index);
                adPicCounts.set(index, ++count);
            }
        }
    }

    private StringBuffer buildAdPicText() {
        synchronized (adPicLock) {
            StringBuffer buffer = new StringBuffer("");
            if (adPicNames == null || adPicCounts == null || adPicNames.size() == 0 || adPicCounts.size() == 0
                    || adPicNames.size() != adPicCounts.size()) {
                return buffer;
            }
            buffer.append("ADPIC=");
            for (int i = 0; i < adPicNames.size(); ++i) {
                if (i > 0) {
                    buffer.append(NXT);
                }
                buffer.append((String) (adPicNames.get(i))).append(TO).append(adPicCounts.get(i));
            }
            buffer.append(ENTER);
            return buffer;
        }
    }

    private StringBuffer buildAudioStatText() {
        StringBuffer buffer = new StringBuffer("");
        long audioStatistic[] = AudioUserStatistics.getInstance().getPlayStatistics();
        // Expects exactly four values, written as LOCALNUM, NETNUM, LOCALTIME and NETTIME in that
        // order; any other shape adds nothing.
        if (audioStatistic == null || audioStatistic.length != 4)
            return buffer;
        buffer.append("LOCALNUM=").append(audioStatistic[0]).append(ENTER);
        buffer.append("NETNUM=").append(audioStatistic[1]).append(ENTER);
        buffer.append("LOCALTIME=").append(audioStatistic[2]).append(ENTER);
        buffer.append("NETTIME=").append(audioStatistic[3]).append(ENTER);
        return buffer;
    }
}
