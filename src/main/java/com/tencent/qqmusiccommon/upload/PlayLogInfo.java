/*
 * Holds one song-play record that AudioUserStatistics fills and StaticsManager receives. Start and
 * end are times in ms, and their getters are read to check how long the play lasted. getLogInfo
 * writes the record as one pipe-separated line that starts with the trimmed session user id and
 * the app version.
 */
package com.tencent.qqmusiccommon.upload;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.session.SessionManager;

public class PlayLogInfo implements LogInfo{
	
	private long songId;
	/**播放的播放列表*/
	private String playListType;
	/**记录播放开始时间*/
	private long startTime;
	/**记录播放结束时间*/
	private long endTime;
	/**播放网络环境*/
	private String networkType;
	
	public PlayLogInfo()
	{
		
	}
	
	public void setPlayListType(String type)
	{
	  playListType = type;	
	}
	
	public long getStartTime(){
        return startTime;
    }

    public void setStartTime(long time_){
        startTime = time_;
    }

    public long getEndTime(){
        return endTime;
    }

    public void setEndTime(long time_){
        endTime = time_;
    }
    
    public void setSongId(long id){
        songId = id;
    }

    public void setNetworkType(String net_){
        networkType = net_;
    }

    @Override
    public String getLogInfo() 
    {
        StringBuffer bb = new StringBuffer();
        String sid = SessionManager.getInstance().session.getUserId();
        sid = sid == null ? "" : sid.trim();
        // The order is user, version, list type, song id, start, end, network. A null playListType
        // or networkType is appended as the text "null" by StringBuffer.
        bb.append(sid).append("|")
          .append(AppConfig.getAppVersion()).append("|")
          .append(playListType).append("|")
          .append(songId).append("|")
          .append(startTime).append("|")
          .append(endTime).append("|")
          .append(networkType);
      MusicLog.i("getLogInfo:", bb.toString());
      return bb.toString().trim();
    }

}
