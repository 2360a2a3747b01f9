package com.tencent.qqmusic.ui;

import android.content.Context;

/**
 * A pop-up list dialog; subclasses tell how many items the list holds.
 */
public abstract class PopListDialog extends ModelDialog {
	public PopListDialog(Context context) {
		super(context);
	}

	public abstract int getItemCount();
}
