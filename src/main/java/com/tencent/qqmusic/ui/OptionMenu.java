/*
 * A bottom-anchored option menu dialog that lays out OptionMenuItem views in rows of three.
 * addItem collects items before showing. onStart sets the window to full display width, builds the
 * rows with spacer cells and divider rows, and plays an enter animation. dismiss plays an exit
 * animation whose end calls close, which detaches every item so a later onStart can add them
 * again.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;

public class OptionMenu extends ModelDialog {
	/**
	 * Real dismissal waits for the exit animation, because this listener calls close only at its
	 * end.
	 */
	private Animation.AnimationListener dismissListener = new Animation.AnimationListener() {
		public void onAnimationStart(Animation animation) {
		}

		public void onAnimationRepeat(Animation animation) {
		}

		public void onAnimationEnd(Animation animation) {
			close();
		}
	};
	private ArrayList menuItems = new ArrayList();
	private TableLayout tableLayout;
	private int dividerHeight;
	private int spacing;
	
	private static final int NUM_PER_LINE_PORTRAIT = 3;
	private static final int NUM_PER_LINE_LANDSCAPE = 1;
	
    protected OptionMenu(Context context) {
        super(context);
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.option_menu);

        LinearLayout parent = (LinearLayout) findViewById(R.id.option_menu_layout_parent);
        parent.setOnClickListener(new OptionMenuDismissListener(this));
        // Touching outside the dialog window also cancels it.
        setCanceledOnTouchOutside(true);

		this.tableLayout = (TableLayout) findViewById(R.id.list_view);
	}

	@Override
	protected void onStart() {
		super.onStart();
        // The width must be set first, because layoutItems reads it to size the items.
        fitWidthToDisplay(); // View layout uses current window size
        layoutItems();
	}

    private void layoutItems() {

        final TableLayout table = this.tableLayout;
        final int count = this.menuItems.size();

        if (count > 0) {
            int scrWidth = this.getWindow().getAttributes().width;
            int lines = count / NUM_PER_LINE_PORTRAIT;
            int remainder = count % NUM_PER_LINE_PORTRAIT;
            // Items share the width left after one spacer per gap. Width 480 with spacing 10 gives
            // (480 - 40) / 3 = 146 pixels; 7 items make 2 full rows and a remainder of 1.
            int itemWidth = (scrWidth - spacing * (NUM_PER_LINE_PORTRAIT + 1)) / NUM_PER_LINE_PORTRAIT;
            // every row is one 66 dp row high
            int itemHeight = (int) (66 * AppConfig.getDensity());

            // The table opens with a divider, and each row is followed by one.
            table.addView(new OptionMenuView(this, getContext()), FrameLayout.LayoutParams.FILL_PARENT, dividerHeight);

            for (int i = 0; i < lines; ++i) {
                TableRow row = new TableRow(getContext());
                table.addView(row, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                for (int j = 0; j < NUM_PER_LINE_PORTRAIT; ++j) {
                    // Each item has a spacer before it and the row ends with one, so a full row
                    // holds 3 items and 4 spacers.
                    row.addView(new OptionMenuBackgroundView(this, getContext()), spacing, FrameLayout.LayoutParams.FILL_PARENT);
                    row.addView((View) menuItems.get(i * NUM_PER_LINE_PORTRAIT + j), itemWidth, itemHeight);
                }

                row.addView(new OptionMenuBackgroundView(this, getContext()), spacing, FrameLayout.LayoutParams.FILL_PARENT);

                table.addView(new OptionMenuView(this, getContext()), FrameLayout.LayoutParams.FILL_PARENT, dividerHeight);
            }

            if (remainder > 0) {
                TableRow row = new TableRow(getContext());
                table.addView(row, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // The last partial row uses the same pattern with fewer items, leaving the right
                // side empty.
                for (int i = 0; i < remainder; ++i) {
                    row.addView(new OptionMenuBackgroundView(this, getContext()), spacing, FrameLayout.LayoutParams.FILL_PARENT);
                    row.addView((View) menuItems.get((lines * NUM_PER_LINE_PORTRAIT) + i), itemWidth, itemHeight);
                }

                row.addView(new OptionMenuBackgroundView(this, getContext()), spacing, FrameLayout.LayoutParams.FILL_PARENT);

                table.addView(new OptionMenuView(this, getContext()), FrameLayout.LayoutParams.FILL_PARENT, dividerHeight);
            }

            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_enter);
            table.startAnimation(animation);
        }
    }
	
	@Override
	public void dismiss() {
		// Overrides Dialog.dismiss; the window closes only when this animation ends.
		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.option_menu_exit);
        animation.setAnimationListener(dismissListener);
        tableLayout.startAnimation(animation);
	}
	
    public OptionMenuItem addItem(int itemId, int iconId, int titleId, View.OnClickListener listener) {
        OptionMenuItem item = new OptionMenuItem(getContext(), itemId, iconId, titleId, listener);
        this.menuItems.add(item);
        return item;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean consumed;
    	// A first MENU press closes the menu; key repeats and other keys go to ModelDialog.
    	if (keyCode == KeyEvent.KEYCODE_MENU && (event.getRepeatCount() == 0) && this.isShowing()) {
        	dismiss();
        	consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
    	return consumed;
    }

    private void refreshItems() {
        // Items must lose their TableRow parents, since adding a view that still has a parent
        // throws IllegalStateException on the next layout.
        tableLayout.removeAllViews();
        for (final Iterator iter = menuItems.iterator(); iter.hasNext();) {
            removeFromParent((OptionMenuItem) iter.next());
        }
    }
    
    private void removeFromParent(View view) {
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
    }

    public void close() {
        tableLayout.setBackgroundDrawable(null);
        refreshItems();
        // Only here is the dialog actually dismissed.
        super.dismiss();
    }

    public void fitWidthToDisplay() {
        Context context = getContext();
        Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The window is pinned to the bottom and stretched to the display's full width.
        params.gravity = Gravity.BOTTOM;
        params.width = display.getWidth();
        getWindow().setAttributes(params);
    }
}
