/*
 * Keeps an ordered, growable array of songs with a play cursor, and moves that cursor for next and
 * previous under repeat, shuffle and single-song flags. While shuffling, playPos is a slot in
 * shuffleOrder and that slot's entry is the array index, so getActualPos, playAt and
 * setShuffleMode convert between the two. addToPlayList shifts the cursor past inserted songs,
 * while removeAt and replaceList (given a new list) save the current song, edit, rebuild the
 * shuffle order, put the cursor back on that song when it remains and send
 * PLAY_EVENT_PLAYLISTCHANGED. Only getSongs, removeAt and indexOf lock the instance.
 */
package com.tencent.qqmusiccommon.audio;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.Util;

public class PlayList {
	private static final String TAG = "PlayList";

	/**
	 * 当前播放列表中的歌曲数目
	 */
	private int size = 0;

	/**
	 * 当前播放列表
	 */
	private SongInfo[] songs = null;

	/**
	 * 当前播放位置 -1表示null
	 */
	private int playPos = -1;

	/**
	 * 最后一次播放的位置
	 */
	private int lastPos = -1;

	/**
	 * 随机次序列表
	 */
	private int[] shuffleOrder = null;

	/**
	 * 是否为随机播放模式
	 */
	private boolean shuffle = false;

	/**
	 * 是否为循环播放模式
	 */
	private boolean repeat = true;

	/**
	 * 是否为单曲播放模式
	 */
	private boolean oneShot = false;

	/**
	 * 播放器事件侦听
	 */
	private PlayerListener listener = null;

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the event with null text; nothing happens while no listener is set.
	 */
	private void notifyListener(int event) {
		if (null != listener) {
			listener.onPlayerEvent(event, null);
		}
	}

	/**
	 * <p>
	 * Title: playAt
	 * </p>
	 * <p>
	 * Description: 播放列表中的第pos首歌，并设为当前歌曲
	 * </p>
	 * 
	 * @param pos
	 *            播放第pos首歌
	 */
	public void playAt(int pos) {
		// pos is an index into songs; in shuffle mode the cursor must hold the slot of
		// shuffleOrder containing pos, found by linear search, e.g. order {2,0,1} and pos 0 give
		// playPos 1. An out-of-range pos leaves the cursor unchanged.
		MusicLog.i(TAG, "[PlayList]playPos pos=" + pos);
		if (pos >= 0 && pos < size) {
			if (shuffle) {
				for (int i = 0; i < size; i++) {
					if (shuffleOrder[i] == pos) {
						setPlayPos(i);
						return;
					}
				}
			} else {
				setPlayPos(pos);
			}
		}
	}

	/**
	 * <p>
	 * Title: setPlayPos
	 * </p>
	 * <p>
	 * Description: 设置当前播放位置
	 * </p>
	 * 
	 * @param pos
	 *            当前播放位置
	 */
	public void setPlayPos(int pos) {
		// Stores pos unchecked as the raw cursor (a shuffleOrder slot while shuffling) and keeps
		// the previous cursor in lastPos.
		MusicLog.i(TAG, "[PlayList]setPlayPos pos=" + pos);
		lastPos = playPos;
		playPos = pos;
	}

	public int getPlayPos() {
		return playPos;
	}

	/**
	 * <p>
	 * Title: setRepeatMode
	 * </p>
	 * <p>
	 * Description: 设置播放列表循环模式
	 * </p>
	 * 
	 * @param repeaatMode
	 *            循环模式
	 */
	public void setRepeatMode(boolean repeaatMode) {
		MusicLog.i(TAG, "[PlayList]setRepeatMode repeatmode=" + repeaatMode);
		repeat = repeaatMode;
	}

	public boolean isShuffle() {
		return shuffle;
	}

	/**
	 * <p>
	 * Title: setShuffleMode
	 * </p>
	 * <p>
	 * Description: 打开/关闭列表随机播放模式
	 * </p>
	 * 
	 * @param shuffleMode
	 *            true 打开随机播放模式； false 关闭随机播放模式
	 */
	public void setShuffleMode(boolean shuffleMode) {
		MusicLog.i(TAG, "[PlayList]setShuffleMode shuffle=" + shuffleMode);
		// In single-song mode shuffle can only be switched off, never on.
		if (oneShot && !shuffle) {
			return;
		}
		if (shuffleMode != shuffle) {
			if (shuffleMode) {
				// 打开随机播放模式
				boolean originPosValid = isPosValid();
				int actualPos = getActualPos();
				shuffle = shuffleMode;

				buildShuffleList();
				// With no valid current song the cursor is left as it was.
				if (originPosValid) {
					for (int i = 0; i < size; i++) {
						if (shuffleOrder[i] == actualPos) {
							setPlayPos(i);
							break;
						}
					}
				}
			} else {
				// 关闭随机播放模式
				if (isPosValid()) {
					// Turns the shuffle slot back into an array index before the flag clears, e.g.
					// order {2,0,1} with playPos 0 gives playPos 2.
					playPos = shuffleOrder[playPos];
				}
			}
			shuffle = shuffleMode;
		}
	}

	public void setOneShotMode(boolean oneShotMode) {
		MusicLog.i(TAG, "[PlayList]setOneShotMode OneShotMode=" + oneShotMode);
		oneShot = oneShotMode;
	}

	/**
	 * 获取真实的播放位置
	 * 
	 * @return 真实的播放位置，当前位置无效时返回-1
	 */
	public int getActualPos() {
		if (isPosValid()) {
			return shuffle ? shuffleOrder[playPos] : playPos;
		}
		return -1;
	}

	public int getSize() {
		return size;
	}

	/**
	 * <p>
	 * Title: clear
	 * </p>
	 * <p>
	 * Description: 清除播放列表
	 * </p>
	 */
	public void clear() {
		MusicLog.i(TAG, "[PlayList]clear");
		// Only the counters are reset; the array is kept for reuse, and playPos 0 with size 0
		// still reads as invalid.
		lastPos = 0;
		playPos = 0;
		size = 0;
	}

	public SongInfo getCurrentSong() {
		if (isPosValid()) {
			return songs[getActualPos()];
		}
		return null;
	}

	public boolean isPosValid() {
		return playPos >= 0 && playPos < size;
	}

	/**
	 * <p>
	 * Title: moveToNext
	 * </p>
	 * <p>
	 * Description: 播放下一首歌
	 * </p>
	 * 
	 * @param isForce
	 *            单曲循环模式下为true时保持当前位置
	 */
	public void moveToNext(boolean isForce) {
		MusicLog.i(TAG, "[PlayList]moveToNext " + "mPlayPos=" + playPos + " mLastPos=" + lastPos
				+ " mOneShot=" + oneShot);
		// An invalid cursor is left untouched, so playback that ran off the end (-1) stays
		// stopped.
		if (isPosValid()) {
			lastPos = playPos;
			// Single-song mode: with repeat, a forced move replays the current song and an
			// unforced one steps on, wrapping to 0; without repeat the cursor becomes -1.
			if (oneShot) {
				if (repeat) {
					if (!isForce)
						playPos++;
					if (playPos >= size)
						playPos = 0;
				} else
					playPos = -1;
			} else {
				// E.g. size 3 and playPos 2: repeat gives 0, otherwise -1.
				playPos++;
				if (playPos >= size) {
					if (repeat) {
						// Each new pass through the list gets a fresh shuffle order.
						if (shuffle) {
							buildShuffleList();
						}
						playPos = 0;
					} else {
						playPos = -1;
					}
				}
			}
			MusicLog.i(TAG, "[PlayList]moveToNext end. " + "mPlayPos=" + playPos + " mLastPos="
					+ lastPos);
		}
	}

	/**
	 * <p>
	 * Title: moveToPrevious
	 * </p>
	 * <p>
	 * Description: 播放上一首歌
	 * </p>
	 */
	public void moveToPrevious() {
		MusicLog.i(TAG, "[PlayList]moveToPre mPlayPos=" + playPos + " mLastPos=" + lastPos);
		if (isPosValid()) {
			lastPos = playPos;
			// Unlike moveToNext there is no force flag, so single-song repeat always steps back,
			// wrapping from 0 to size - 1.
			if (oneShot) {
				if (repeat) {
					playPos--;
					if (playPos < 0) {
						playPos = size - 1;
					}
				} else {
					playPos = -1;
				}
			} else {
				playPos--;
				if (playPos < 0) {
					if (repeat) {
						if (shuffle) {
							buildShuffleList();
						}
						playPos = size - 1;
					} else {
						playPos = -1;
					}
				}
			}
			MusicLog.i(TAG, "[PlayList]moveToPre end. mPlayPos=" + playPos + " mLastPos="
					+ lastPos);
		}
	}

	/**
	 * <p>
	 * Title: buildShuffleList
	 * </p>
	 * <p>
	 * Description: 随机播放列表
	 * </p>
	 */
	private void buildShuffleList() {
		MusicLog.i(TAG, "[PlayList]buildShuffleList. ");
		// Callers rebuild after each size change while shuffling, and the entries are read as
		// indices into the current list.
		shuffleOrder = Util.randomList(size);
	}

	/**
	 * 保证播放列表的容量
	 * 
	 * @param size
	 *            需要的容量
	 */
	private void ensureCapacity(int size) {
		MusicLog.i(TAG, "[PlayList]ensurePlayListCapacity. size=" + size + " mPlayList.length="
				+ (null == songs ? 0 : songs.length));
		// The size parameter shadows the field: it is the needed capacity, while this.size counts
		// the entries to copy. Growth doubles the need, e.g. need 5 with length 3 gives length 10.
		if (null == songs || size > songs.length) {
			SongInfo[] songNew = new SongInfo[2 * size];
			int count = this.size;
			for (int i = 0; i < count; i++) {
				songNew[i] = songs[i];
			}
			songs = songNew;
		}
	}

	/**
	 * Returns a copy of the getSize() current entries, or null when there is no list.
	 */
	public SongInfo[] getSongs() {
		synchronized (this) {
			return (songs == null) ? null : java.util.Arrays.copyOf(songs, size);
		}
	}

	/**
	 * <p>
	 * Title: replaceList
	 * </p>
	 * <p>
	 * Description: 替换成新的播放列表
	 * </p>
	 * 
	 * @param list
	 *            替换的播放列表
	 * @return 列表为null，或原当前歌曲已不在新列表中且为列表循环模式时返回true；否则返回false
	 */
	public boolean replaceList(SongInfo[] list) {
		MusicLog.i(TAG, "[PlayList]replaceList. list.length=" + (null == list ? 0 : list.length));
		// Starts true, which is what the null-list branch returns after emptying the list.
		boolean resume = true;
		if (null == list) {
			size = 0;
			songs = null;
			notifyListener(PlayerListener.PLAY_EVENT_PLAYLISTCHANGED);
		} else {
			int listSize = list.length;
			boolean newList = false;
			// 检查是否与原列表重复
			if (size == listSize) {
				// Compares by reference, so the same SongInfo objects in the same order count as
				// unchanged and return false without an event.
				for (int i = 0; i < listSize; i++) {
					if (list[i] != songs[i]) {
						newList = true;
						break;
					}
				}
			} else {
				newList = true;
			}
			MusicLog.i(TAG, "[PlayList]replaceList. newlist=" + newList);
			if (newList) {
				SongInfo back = backupCurrentSong();
				// A negative position makes addToPlayList drop the old entries and copy list from
				// index 0 without keeping the cursor.
				addToPlayList(list, -1);
				// 计算随机次序
				if (shuffle) {
					buildShuffleList();
				}
				// Puts the cursor back on the saved song, or on 0 if it is gone.
				resume = restoreCurrentSong(back);
				notifyListener(PlayerListener.PLAY_EVENT_PLAYLISTCHANGED);
			} else {
				resume = false;
			}
		}
		return resume;
	}

	/**
	 * <p>
	 * Title: backupCurrentSong
	 * </p>
	 * <p>
	 * Description: 备份当前歌曲
	 * </p>
	 * 
	 * @return 备份的歌曲
	 */
	private SongInfo backupCurrentSong() {
		SongInfo back = null;
		if (isPosValid()) {
			back = getCurrentSong();
			MusicLog.i(TAG, "[PlayList]replaceList. back=" + back.toString());
		}
		return back;
	}

	/**
	 * <p>
	 * Title: restoreCurrentSong
	 * </p>
	 * <p>
	 * Description: 从备份中还原当前歌曲
	 * </p>
	 * 
	 * @param back
	 *            备份的歌曲
	 * @return 备份的歌曲已不在列表中且为列表循环模式时返回true；否则返回false
	 */
	private boolean restoreCurrentSong(SongInfo back) {
		boolean resume = true;
		// Defaulting to 0 keeps the cursor valid for any non-empty list, and lastPos records the
		// cursor from before the edit.
		setPlayPos(0);
		if (null != back) {
			boolean lost = true;
			for (int i = 0; i < size; i++) {
				// Matching uses equals and does not stop at a match, so when the song appears
				// twice the last copy becomes current.
				if (back.equals(songs[i])) {
					playAt(i);
					lost = false;
				}
			}
			// True only when the saved song is gone and list-repeat mode is on.
			resume = lost && !oneShot && repeat;
		} else {
			resume = false;
		}
		return resume;
	}

	/**
	 * <p>
	 * Title: addToPlayList
	 * </p>
	 * <p>
	 * Description: 将歌曲添加到播放列表position位置
	 * </p>
	 * 
	 * @param songs
	 *            待添加的歌曲
	 * @param position
	 *            位置
	 */
	public void addToPlayList(SongInfo[] songs, int position) {
		MusicLog.i(TAG, "[PlayList]addToPlayList. list.length=" + songs.length + " position="
				+ position);
		int add = songs.length;
		// Only an insert at a real position while a song is current keeps the cursor; actualPos is
		// taken before size changes.
		boolean keepPos = position >= 0 && isPosValid();
		int actualPos = getActualPos();
		// A negative position means replace: size drops to 0, so ensureCapacity copies nothing.
		if (position < 0) {
			position = 0;
			size = 0;
		}
		ensureCapacity(size + add);
		// Positions past the end append.
		if (position > size) {
			position = size;
		}

		int tailSize = size - position;
		// mPlayList[position]位置往后的歌曲后移
		for (int i = tailSize; i > 0; i--) {
			this.songs[position + i - 1 + add] = this.songs[position + i - 1];
		}
		// 将要添加的歌曲添加到从position位置开始
		for (int i = 0; i < add; i++) {
			this.songs[position + i] = songs[i];
		}
		size += add;
		// The current song shifts right by add when inserted at or before it, e.g. actual index 2
		// becomes 4 in the case above.
		if (keepPos && actualPos >= position) {
			actualPos += add;
		}

		if (shuffle) {
			buildShuffleList();
		}
		// playAt maps the array index into the rebuilt shuffle order.
		if (keepPos) {
			playAt(actualPos);
		}
	}

	/**
	 * <p>
	 * Title: removeAt
	 * </p>
	 * <p>
	 * Description: 删除序号为index的歌曲
	 * </p>
	 * 
	 * @param index
	 *            序号
	 * @return 原当前歌曲已不在列表中且为列表循环模式时返回true；否则返回false
	 */
	public boolean removeAt(int index) {
		if (index >= 0 && index < size) {
			synchronized (this) {
				MusicLog.i(TAG, "[PlayList]erease index={" + index + "}");
				SongInfo back = backupCurrentSong();
				// Count of entries after index to shift left by one, e.g. size 5 and index 1 give
				// 3.
				int move = size - index - 1;
				for (int i = 0; i < move; i++) {
					songs[index + i] = songs[index + i + 1];
				}
				size--;
				if (shuffle) {
					buildShuffleList();
				}
				// If the removed entry was current and no equal copy remains, the cursor falls to
				// 0 and true is returned in list-repeat mode.
				boolean isReserve = restoreCurrentSong(back);
				notifyListener(PlayerListener.PLAY_EVENT_PLAYLISTCHANGED);
				return isReserve;
			}
		}
		// Out-of-range indices change nothing and send no event.
		return false;
	}

	public int indexOf(SongInfo song) {
		synchronized (this) {
			// song is dereferenced, so it must not be null; the first equal entry wins.
			if (null == songs || songs.length <= 0) {
				return -1;
			}
			for (int i = 0; i < size; i++) {
				if (song.equals(songs[i])) {
					return i;
				}
			}
			return -1;
		}
	}

}
