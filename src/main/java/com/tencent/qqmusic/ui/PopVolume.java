package com.tencent.qqmusic.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.qqmusic.SlideBar;

/**
 * Popup volume panel: the music stream volume as a number over a vertical slide bar, shown under
 * an anchor view. Moving the bar sets the volume; the panel hides itself after about two seconds
 * without use (PopVolumeHandler).
 */
public class PopVolume {
	static Handler mMuteNotifyHandler = null;

	Context context;
	Handler handler = new PopVolumeHandler(this);
	int idleTime = 0;
	int maxVolume = 0;
	TextView volumeText;
	SlideBar seekBar;
	private AudioManager audioManager;
	private PopupWindow popup;

	public static void setMuteNotifyHandler(Handler muteHandler) {
		mMuteNotifyHandler = muteHandler;
	}

	public SlideBar getSlideBar() {
		return seekBar;
	}

	void setVolume(int level) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, level, 0);
	}

	public boolean isShowing() {
		return popup != null && popup.isShowing();
	}

	public void show(Activity activity, View anchor) {
		hide();
		context = activity;
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		float density = activity.getResources().getDisplayMetrics().density;

		LinearLayout panel = new LinearLayout(activity);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(Gravity.CENTER_HORIZONTAL);
		int pad = (int) (8 * density);
		panel.setPadding(pad, pad, pad, pad);
		volumeText = new TextView(activity);
		volumeText.setText(String.valueOf(volume));
		panel.addView(volumeText);
		seekBar = new SlideBar(activity);
		seekBar.setThumb(activity.getResources().getDrawable(2130837921));
		seekBar.setMax(maxVolume);
		seekBar.setProgress(volume);
		// Listeners come last so that setting the current volume sends nothing.
		seekBar.setOnSeekBarChangeListener(new PopVolumeSeekListener(this));
		seekBar.setOnTouchListener(new PopVolumeTouchListener(this));
		panel.addView(seekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (150 * density)));

		popup = new PopupWindow(panel, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(new ColorDrawable(0xcc000000));
		popup.showAsDropDown(anchor);
		idleTime = 0;
		handler.sendEmptyMessageDelayed(1, 500L);
	}

	public void hide() {
		handler.removeMessages(1);
		if (popup != null) {
			popup.dismiss();
			popup = null;
		}
	}
}
