/*
 * Holds the measurements of one download and writes them as a pipe-separated upload line that
 * starts with "D|". The setters fill the fields. getLogInfo adds the trimmed user id from
 * SessionManager and the app version.
 */
package com.tencent.qqmusiccommon.upload;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.session.SessionManager;

public class DownloadLogInfo implements LogInfo{
    
    private long fileSize;
    private long downloadedSize;
    
    private String sourceTag;
    private long costTime;
    private long errorCode;
    private long speed;
    
    public void setFileSize(long size_) {
        fileSize = size_;
    }
    
    public void setDownloadedSize(long size_){
        downloadedSize = size_;
    }
    
    public void setSourceTag(String tag_){
        sourceTag = tag_;
    }

    public void setCostTime(long cost_){
        costTime = cost_;
    }

    public void setErrorCode(long code_){
        errorCode = code_;
    }

    public void setSpeed(long speed_){
        speed = speed_;
    }

    @Override
    public String getLogInfo() {
        StringBuffer bb = new StringBuffer("D|");
        String sid = SessionManager.getInstance().session.getUserId();
        sid = sid == null ? "" : sid.trim();
        // The order is user, version, file size, downloaded size, speed, source tag, cost, error.
        // Zero sizes and speed become empty fields, but cost and error are written even when 0.
        // For example, "D|u|v||512||tag|30|0".
        bb.append(sid).append("|")
          .append(AppConfig.getAppVersion()).append("|")
          .append(fileSize==0 ? "" : (""+fileSize)).append("|")
          .append(downloadedSize==0 ? "" : (""+downloadedSize)).append("|")
          .append(speed==0 ? "" : (""+speed)).append("|")
          .append(sourceTag==null ? "" : sourceTag).append("|")
          .append(costTime).append("|")
          .append(errorCode);
        MusicLog.i("getLogInfo:", bb.toString());
        // The line logged above is the untrimmed one; only the returned line is trimmed.
        return bb.toString().trim();
    }
    

}
