package com.tencent.qqmusiccommon.upload;

/**
 * One line per record, with fields separated by "|".
 */
public interface LogInfo {
    /**
     * get the log string info like<br>
     * sessionId|version|playListType|songId|startTime|endTime|netType
     * <br>
     * 'D'|sessionId|version|fileSize|downloadSize|speed|sourceTag|costTime|errorCode
     * 
     * @return the log line
     */
    public String getLogInfo();

}
