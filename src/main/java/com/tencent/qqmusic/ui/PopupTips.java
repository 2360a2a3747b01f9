package com.tencent.qqmusic.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A one-time tip shown over the middle of a screen as soon as it is made; a touch on it hides it.
 * Touches elsewhere still reach the screen.
 */
public class PopupTips {
	private final PopupWindow popup;

	public PopupTips(Activity activity, int layoutId) {
		View view = LayoutInflater.from(activity).inflate(layoutId, null);
		view.setOnTouchListener(new PopupTipsTouchListener(this));
		popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	public void hide() {
		if (popup.isShowing())
			popup.dismiss();
	}
}
