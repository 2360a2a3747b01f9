package com.tencent.qqmusic.ui;

import android.content.Context;

/**
 * The app's own framed dialog (a ModelDialog in the qq_dialog style).
 */
public class QQMusicDialog extends ModelDialog {
	public QQMusicDialog(Context context) {
		super(context, com.tencent.qqmusic.R.style.qq_dialog);
	}
}
