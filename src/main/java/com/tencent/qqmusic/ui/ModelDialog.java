/*
 * A Dialog that swallows the search key and sends volume keys to its owner activity when one
 * exists. setWindowBounds places and sizes the window, using wrap content for non-positive sizes.
 */
package com.tencent.qqmusic.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.WindowManager;

public class ModelDialog extends Dialog {
	public ModelDialog(Context context) {
		super(context);
	}

	protected ModelDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public ModelDialog(Context context, int theme) {
		super(context, theme);
	}
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_SEARCH:
            // Returning true consumes the search key so it does nothing while the dialog is up.
            return true;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
		case KeyEvent.KEYCODE_VOLUME_UP:
            // The owner activity handles volume keys as it would without the dialog; without an
            // owner, Dialog's default applies.
            if (this.getOwnerActivity() != null) {
                return getOwnerActivity().onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * 设置窗口的位置和长、宽
     */
    public void setWindowBounds(int x, int y, int w, int h) {
    	WindowManager.LayoutParams lp = this.getWindow().getAttributes();
    	lp.x = x;
    	lp.y = y;
    	// Zero or negative sizes mean wrap content, e.g. setWindowBounds(0, 0, 300, 0) gives a
    	// 300-pixel-wide window of natural height.
    	lp.width = w > 0 ? w : WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = h > 0 ? h : WindowManager.LayoutParams.WRAP_CONTENT;
		this.getWindow().setAttributes(lp);
    }
}
