/*
 * Sets the background and visibility of a song's status icon view. When the service exists and
 * isSongInfoOccupyPlayer accepts the song, the view shows a buffering ring, a play image or a
 * pause image. Otherwise it shows the caller's fallback image img_bg, or is hidden when img_bg is
 * -1.
 */
package com.tencent.qqmusic.common;

import android.graphics.drawable.AnimationDrawable;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;

public class ServiceUtils {
	public static final String TAG = ServiceUtils.class.getSimpleName();
	
	public static void touchSong(SongInfo currentSong, ImageView touchView, int img_bg, int sourceType) {
		if (QQMusicServiceUtils.sService != null && QQMusicServiceUtils.isSongInfoOccupyPlayer(currentSong, sourceType, true)) {
			try {
				// Any list loading state other than -1 takes priority over the play state and
				// shows the ring.
				if (QQMusicServiceUtils.sService.getListLoadingState() != -1) {
					touchView.setBackgroundDrawable(SkinManager.getDrawable(touchView.getContext(), R.anim.buffer_ring_selector));
					// The cast assumes buffer_ring_selector resolves to an AnimationDrawable;
					// start() is needed because a frame animation does not run by itself.
					AnimationDrawable anim = (AnimationDrawable)touchView.getBackground();
					anim.start();
					touchView.setVisibility(View.VISIBLE);
					return;
				}
				else {
					// 按播放状态显示对应图标
					switch (QQMusicServiceUtils.sService.getPlayState()) {
						case 0:
							touchView.setBackgroundDrawable(SkinManager.getDrawable(touchView.getContext(), R.drawable.btn_pause_s));
							touchView.setVisibility(View.VISIBLE);
							return;
						case 1:
						case 2:
						case 6:
							touchView.setBackgroundDrawable(SkinManager.getDrawable(touchView.getContext(), R.drawable.btn_play_s));
							touchView.setVisibility(View.VISIBLE);
							return;
						case 4:
						case 5:
							touchView.setBackgroundDrawable(SkinManager.getDrawable(touchView.getContext(), R.anim.buffer_ring_selector));
							AnimationDrawable anim = (AnimationDrawable)touchView.getBackground();
							anim.start();
							touchView.setVisibility(View.VISIBLE);
							return;
						// Other states, a RemoteException, no service, or a song that
						// isSongInfoOccupyPlayer rejects all reach the fallback below.
						default:
							break;
					}
				}
			} catch (RemoteException e) {
				MusicLog.e(TAG, e);
			}
		}
		if (img_bg == -1)
			touchView.setVisibility(View.GONE);
		else {
			touchView.setBackgroundDrawable(SkinManager.getDrawable(touchView.getContext(), img_bg));
			touchView.setVisibility(View.VISIBLE);
		}
	}
}
