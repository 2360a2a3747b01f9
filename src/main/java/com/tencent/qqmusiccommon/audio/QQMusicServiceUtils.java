/*
 * Static helpers around the player service: bindToService starts and binds QQPlayerService per
 * Context and remembers each connection, so unbindFromService can release it and drop sService
 * once none remain. The other service helpers work through sService, do nothing or return a
 * default while it is null, and log or swallow remote failures. The rest formats display text:
 * fallback singer and album names and mm:ss or resource-formatted durations.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.util.Formatter;
import java.util.HashMap;
import java.util.Locale;

/**
 * 播放后台服务的辅助方法。
 */
public class QQMusicServiceUtils implements PlayerState {
	public static final String TAG = "QQMusicServiceUtils";
	/**
	 * Public, and only ever cleared in this class; helpers check it for null before use.
	 */
	public static IQQPlayerService sService = null;
	/**
	 * Maps each bound Context to its ServiceConnectionWrapper; a second bind for the same Context
	 * replaces the entry.
	 */
	private static HashMap sConnectionMap = new HashMap();
	/**
	 * Shared buffers reused by makeTimeString on every call.
	 */
	private static StringBuilder sFormatBuilder = new StringBuilder();
	private static Formatter sFormatter = new Formatter(sFormatBuilder,
			Locale.getDefault());
	private static final Object[] sTimeArgs = new Object[5];

	public QQMusicServiceUtils() {
	}

	/**
	 * Stops by action string rather than by class as bindToService does; failures are only logged.
	 */
	public static void stopServer(Context context) {
		try {
			context.stopService(new Intent("com.tencent.qqmusiccommon.audio.IQQPlayerService"));
		} catch (Exception ex) {
			MusicLog.e(TAG, ex.toString());
		}
	}

	/**
	 * 绑定后台程序
	 * 
	 * @param context
	 * @return 是否绑定成功
	 */
	public static boolean bindToService(Context context) {
		return bindToService(context, null);
	}

	/**
	 * 绑定后台程序
	 * 
	 * @param context
	 * @param callback
	 * @return 是否绑定成功
	 */
	public static boolean bindToService(Context context,
			ServiceConnection callback) {
		try {
			// bindService below uses flags 0 (no auto-create), so this start is what creates the
			// service, and a started service outlives the unbind.
			context.startService(new Intent(context, QQPlayerService.class));
			ServiceConnectionWrapper sc = new ServiceConnectionWrapper(callback);
			// Recorded before binding so unbindFromService can find it by Context.
			sConnectionMap.put(context, sc);
			return context.bindService((new Intent()).setClass(context,
					QQPlayerService.class), sc, 0);
		} catch (Exception ex) {
			return false;
		}
	}

	/**
	 * 删除绑定
	 * 
	 * @param context
	 */
	public static void unbindFromService(Context context) {
		try {
			ServiceConnectionWrapper scw = (ServiceConnectionWrapper) sConnectionMap
					.remove(context);
			if (scw == null) {
				MusicLog.e(TAG,
						"Trying to unbind for unknown Context");
				return;
			}
			context.unbindService(scw);
			// sService is dropped only when no Context remains bound.
			if (sConnectionMap.isEmpty()) {
				sService = null;
			}
		} catch (Exception ex) {
		}
	}

	public static int setNextMode3() {
		// Toggles between 15 (PLAY_MODE_LIST_SHUFFLE_REPEAT) and 13 (PLAY_MODE_LIST_REPEAT); with
		// no service it returns 13 and sets nothing, and after a failure the computed mode is
		// still returned.
		int newMode = 13;
		if (sService != null) {
			newMode = 15;
			try {
				if (15 == sService.getPlayMode()) {
					newMode = 13;
				}
				sService.setPlayMode(newMode);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newMode;
	}

	public static int setNextMode2() {
		int newMode = 13;
		if (sService != null) {
			MusicLog.i(TAG,
					"[QQMusicServiceUtils]setNextMode");
			// Two-step cycle between 11 (PLAY_MODE_ONESHOT_REPEAT) and 13; an unknown current mode
			// leaves last at 0 and so moves to 13.
			int[] value = { 11, 13 };
			try {
				int last = 0;
				int playMode = sService.getPlayMode();
				MusicLog.i(TAG,
						"[QQMusicServiceUtils]setNextMode old playMode="
								+ playMode);
				for (int i = 0; i < value.length; i++) {
					if (value[i] == playMode) {
						last = i;
						break;
					}
				}
				if (last >= value.length) {
					last = 0;
				}
				last++;
				newMode = (last < value.length) ? value[last] : value[0];
				MusicLog.i(TAG,
						"[QQMusicServiceUtils]setNextMode new playMode="
								+ newMode);
				sService.setPlayMode(newMode);
			} catch (RemoteException e) {
			}

		}
		return newMode;
	}

	/**
	 * 下一播放模式。
	 * 
	 * @return 新的播放模式。
	 */
	public static int setNextMode() {
		// Returned as 13 when there is no service or reading the mode fails.
		int newMode = 13;
		if (sService != null) {
			MusicLog.i(TAG,
					"[QQMusicServiceUtils]setNextMode");
			// Cycles 13, 11, 15 and back to 13; an unknown current mode leaves last at 0 and so
			// yields 11.
			int[] value = { 13, 11, 15 };
			try {
				int last = 0;
				int playMode = sService.getPlayMode();
				MusicLog.i(TAG,
						"[QQMusicServiceUtils]setNextMode old playMode="
								+ playMode);
				for (int i = 0; i < value.length; i++) {
					if (value[i] == playMode) {
						last = i;
						break;
					}
				}
				if (last >= value.length) {
					last = 0;
				}
				last++;
				// Past the end wraps, e.g. 15 at index 2 gives last 3 and so value[0], which is
				// 13.
				newMode = (last < value.length) ? value[last] : value[0];
				MusicLog.i(TAG,
						"[QQMusicServiceUtils]setNextMode new playMode="
								+ newMode);
				sService.setPlayMode(newMode);
			} catch (RemoteException e) {
			}

		}
		return newMode;
	}

	public static String translateSinger(Context context, String singer) {
		// null, the literal "<unknown>" and blank names all map to one fixed fallback string.
		if (null == singer || singer.equals("<unknown>")
				|| singer.trim().length() == 0) {
			return "\u672a\u77e5\u6b4c\u624b";
		}
		return singer;
	}

	public static String translateAlbum(Context context, String album) {
		// Same fallback rule as translateSinger, with its own fixed string.
		if (null == album || album.equals("<unknown>")
				|| album.trim().length() == 0) {
			return "\u672a\u77e5\u4e13\u8f91";
		}
		return album;
	}

	/**
	 * 转换播放时间格式
	 * 
	 * @param second
	 * @return mm:ss 格式的时间
	 */
	public static String transalateTime(long second) {
		// Minutes are not capped at 59, e.g. 125 gives "02:05" and 3725 gives "62:05".
		long minute = second / 60;
		long lastS = second % 60;
		StringBuffer result = new StringBuffer();
		if (minute < 10)
			result.append("0");
		result.append(minute);
		result.append(":");
		if (lastS < 10)
			result.append("0");
		result.append(lastS);
		return result.toString();

	}

	public static String makeTimeString(Context context, long secs) {
		String durationformat = Resource.getString(2131492866);
		// 提供多个参数供格式串选用
		sFormatBuilder.setLength(0);
		final Object[] timeArgs = sTimeArgs;
		// E.g. secs 3725 fills 1, 62, 2, 3725, 5: hours, total minutes, minute of the hour, total
		// seconds, second of the minute.
		timeArgs[0] = secs / 3600;
		timeArgs[1] = secs / 60;
		timeArgs[2] = (secs / 60) % 60;
		timeArgs[3] = secs;
		timeArgs[4] = secs % 60;
		// format appends to the shared sFormatBuilder, so clearing it first leaves only this
		// call's text.
		return sFormatter
				.format(durationformat, timeArgs).toString();
	}

	public static synchronized void playSongs(SongInfo[] songs,
			int playIndex, Bundle bund) {
		// Does nothing without a service or songs; playIndex is clamped, e.g. -3 gives 0 and 7
		// with 5 songs gives 4.
		if (QQMusicServiceUtils.sService != null && songs != null
				&& songs.length > 0) {
			try {
				if (playIndex < 0)
					playIndex = 0;
				if (playIndex >= songs.length)
					playIndex = songs.length - 1;
				// The list is loaded before playPos, so the index refers to the new songs.
				QQMusicServiceUtils.sService.setList(songs, 0, bund);
				QQMusicServiceUtils.sService.playPos(playIndex);
				QQMusicServiceUtils.sService.setListLoadingState(-1);
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			}
		}
	}

	/**
	 * <p>
	 * Title: isSongInfoOccupyPlayer
	 * </p>
	 * <p>
	 * Description: 判断当前播放歌曲信息 和 目标歌曲信息是否是同一歌曲，如果是同一歌曲返回true，否则返回false
	 * </p>
	 * 
	 * @param info
	 * @param type
	 *            播放列表类型——本地、收藏、下载、在线
	 * @param isCheckPauseState
	 *            为false时，播放器处于停止状态则返回false
	 * @return 返回true，播放器中当前歌曲与传入的歌曲相同；否则false，不同。
	 */
	public static boolean isSongInfoOccupyPlayer(SongInfo info, int type,
			boolean isCheckPauseState) {
		return isSongInfoOccupyPlayer(info, type, isCheckPauseState, null);
	}
	
	public static boolean isSongInfoOccupyPlayer(SongInfo info, int type, boolean isCheckPauseState, String ex) {
		boolean isOccupy = false;
		if (info != null && sService != null) {
			try {
				// With isCheckPauseState false a stopped player never matches; with true the stop
				// check is skipped.
				if (isCheckPauseState
						|| (sService.getPlayState() != PLAY_STATE_STOP)) {
					// The player must not be closed, and its list flag bundle's KEY_TYPE must
					// equal type.
					if (sService.getPlayState() != PLAY_STATE_CLOSE
							&& sService.getPlayListFlagKey()
									.getInt(PlayListType.KEY_TYPE) == type) {
						String playEx = sService.getPlayListFlagKey().getString(PlayListType.PLAY_ACTION_EX_KEY);
						// The extra tags are compared only when both caller and service provide
						// one; a mismatch rules the song out.
						if(null != ex && null != playEx && !ex.equals(playEx)){
							return false;
						}
						SongInfo curSongInfo = sService.getCurrentSong();
						// Same song means the same id and the same song type.
						if (curSongInfo != null
								&& info.getId() == curSongInfo.getId()
								&& info.getSongType() == curSongInfo
										.getSongType()) {
							isOccupy = true;
						}
					}
				}
			} catch (RemoteException e) {
				MusicLog.e(TAG, e);
			} catch (Exception e) {
				MusicLog.e(TAG, e);
			}
		}
		return isOccupy;
	}
}
