package com.tencent.qqmusiccommon.audio;

/**
 * 播放器状态及播放模式定义
 */
public interface PlayerState {
	/**
	 * 流播放，缓冲
	 */
	public static final int PLAY_STATE_BUFFERING = 5;
	/**
	 * 流播放，暂停中
	 */
	public static final int PLAY_STATE_PAUSEING = 6;
	/**
	 * 流播放，连接中
	 */
	public static final int PLAY_STATE_CONNECTING = 4;
	/**
	 * 状态，停止
	 */
	public static final int PLAY_STATE_STOP = 2;
	/**
	 * 状态，暂停
	 */
	public static final int PLAY_STATE_PAUSE = 1;
	/**
	 * 状态，播放中
	 */
	public static final int PLAY_STATE_PLAY = 0;
	/**
	 * 状态，关闭
	 */
	public static final int PLAY_STATE_CLOSE = 3;
	/**
	 * 播放单曲
	 */
	public static final int PLAY_MODE_ONESHOT = 10;
	/**
	 * 单曲循环
	 */
	public static final int PLAY_MODE_ONESHOT_REPEAT = 11;
	/**
	 * 列表播放
	 */
	public static final int PLAY_MODE_LIST = 12;
	/**
	 * 列表循环
	 */
	public static final int PLAY_MODE_LIST_REPEAT = 13;
	/**
	 * 随机播放
	 */
	public static final int PLAY_MODE_LIST_SHUFFLE = 14;
	/**
	 * 随机+列表循环播放
	 */
	public static final int PLAY_MODE_LIST_SHUFFLE_REPEAT = 15;
}
