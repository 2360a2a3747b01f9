/*
 * Event codes a player reports and the one callback that receives them; PlayList sends
 * PLAY_EVENT_PLAYLISTCHANGED and APlayerErrorListener sends PLAY_EVENT_ERROR, both with null text.
 */
package com.tencent.qqmusiccommon.audio;

/**
 * 播放器事件侦听器。
 */
public interface PlayerListener {
	/**
	 * 当前播放完成
	 */
	public static final int PLAY_EVENT_END = 1;
	/**
	 * 播放错误
	 */
	public static final int PLAY_EVENT_ERROR = 2;
	/**
	 * 通知取消WakeLock
	 */
	public static final int PLAY_EVENT_RELEASE_WAKELOCK = 3;
	/**
	 * 播放器状态改变
	 */
	public static final int PLAY_EVENT_STATE_CHANGED = 4;
	/**
	 * 网络缓冲
	 */
	public static final int PLAY_EVENT_BUFFERING = 5;
	/**
	 * 网络缓冲完成
	 */
	public static final int PLAY_EVENT_BUFFERING_FINISH = 6;
	/**
	 * 网络连接错误
	 */
	public static final int PLAY_EVENT_CONN_ERROR = 7;
	/**
	 * 播放列表改变了
	 */
	public static final int PLAY_EVENT_PLAYLISTCHANGED = 8;
	/**
	 * 文件改名完成
	 */
	public static final int PLAY_EVENT_RENAME_FINISH = 9;
	
	public static final int PLAY_EVENT_PLAY_TIP = 10;
	/**
	 * 播放器需要淡入
	 */
	public static final int PLAY_EVENT_FADEIN = 11;	
	/**
	 * 播放器需要淡出
	 */
	public static final int PLAY_EVENT_FADEOUT = 12;	

	/**
	 * 播放器需要设置音量
	 */
	public static final int PLAY_EVENT_SETVOLUME = 13;		
	
	/**
	 * 通知刷新播放进度
	 */
	public static final int PLAY_EVENT_REFRESH_PROGRESS = 14;		
	

	/**
	 * Called once per event with one of the codes above; text may be null, so implementations must
	 * accept that.
	 */
	public void onPlayerEvent(int event, String text);
}
