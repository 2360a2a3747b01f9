/*
 * Dialog with a title, a message, two text inputs and a button area. Just before display it hides
 * each part it was not asked to show, and in onCreate it sizes itself across the screen. On
 * dismissal it clears both inputs and closes the soft keyboard.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

public class InputDialog extends ModelDialog {
	private TextView titleView;
	private TextView messageView;
	private TextView buttonView;
	private EditText firstInput;
	private EditText secondInput;
	private boolean showFirstInput;
	private boolean showSecondInput;
	protected int marginY;
	protected int marginX;
	protected int dialogHeight;
	private int titleFlag;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Top-left gravity makes the bounds absolute: the window starts at (marginX, marginY), and
		// its width leaves marginX on both sides. For example, a 480-pixel display with marginX 20
		// gives 480 - 40 = 440.
		getWindow().getAttributes().gravity = Gravity.TOP | Gravity.LEFT;

		Display display = getWindow().getWindowManager().getDefaultDisplay();
		setWindowBounds(marginX, marginY,
				display.getWidth() - (marginX << 1), dialogHeight);
	}

	@Override
	public void show() {
		if (!showFirstInput) {
			findViewById(2131230781).setVisibility(View.GONE);
		}

		if (!showSecondInput) {
			findViewById(2131230784).setVisibility(View.GONE);
		}

		// A negative titleFlag hides the title area, and an empty message or button text hides its
		// area, but a null view leaves its area shown.
		if (titleFlag < 0) {
			findViewById(2131230787).setVisibility(View.GONE);
		}

		if (messageView != null
				&& messageView.getText().length() == 0) {
			findViewById(2131230782).setVisibility(View.GONE);
		}

		if (buttonView != null
				&& buttonView.getText().length() == 0) {
			findViewById(2131230785).setVisibility(View.GONE);
		}

		super.show();
	}

	@Override
	public void setTitle(int titleId) {
		if (this.titleView != null)
			this.titleView.setText(titleId);
	}

	@Override
	public void dismiss() {
		if (this.firstInput != null)
			this.firstInput.setText("");
		if (this.secondInput != null)
			this.secondInput.setText("");
		// The keyboard is hidden through the focused view's window token before the base
		// dismissal; with no focused view nothing is hidden.
		hideSoftInput();
		super.dismiss();
	}

	private void hideSoftInput() {
		InputMethodManager inputMethodManager = (InputMethodManager) getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), 0);
	}

	protected InputDialog() {
		super(null);
	}
}
