/*
 * Tab bar that inflates its radio buttons and turns the defaultTabIndex attribute, a position,
 * into a tab value. checkTab and onTabChanged check the radio button that matches such a value.
 * Changes in the radio group go to BottomBarCheckListener, and handler is a BottomBarHandler bound
 * to this bar.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tencent.qqmusic.ModelActivity;
import com.tencent.qqmusic.R;

public class BottomBar extends LinearLayout {
	ModelActivity activity;
	Context context;
	int selectedTab = -1;
	final Object lock = new Object();
	RadioGroup tabGroup;
	Handler handler = new BottomBarHandler(this);

	public BottomBar(Context context) {
		this(context, null);
	}

	public BottomBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray typedArray = context.obtainStyledAttributes(
				attrs, R.styleable.BottomBar, 0, 0);
		// Defaults to position 0, which mapTabToValue turns into value 4.
		int i = typedArray.getInt(
				R.styleable.BottomBar_defaultTabIndex, 0);
		// Released right after the single read.
		typedArray.recycle();
		LayoutInflater.from(context).inflate(2130903087, this);
		this.tabGroup = ((RadioGroup) findViewById(2131230872));
		this.tabGroup
				.setOnCheckedChangeListener(new BottomBarCheckListener(this));
		setSelectedTab(mapTabToValue(i));
	}

	/**
	 * Positions 0 to 3 become values 4, 20, 2 and 3, the same values checkTab handles; any other
	 * position gives -1.
	 */
	private int mapTabToValue(int tabIndex) {
		int i = -1;
		switch (tabIndex) {
		case 0:
			i = 4;
			break;
		case 1:
			i = 20;
			break;
		case 2:
			i = 2;
			break;
		case 3:
			i = 3;
			break;
		}
		return i;
	}

	/**
	 * Only records the value; it does not check a radio button.
	 */
	public void setSelectedTab(int index) {
		this.selectedTab = index;
	}

	public void setActivity(ModelActivity modelActivity) {
		this.activity = modelActivity;
	}

	/**
	 * Values other than 2, 3, 4 and 20 leave the buttons unchanged.
	 */
	public void checkTab(int tab) {
		switch (tab) {
		case 2:
			((RadioButton) findViewById(2131230875))
					.setChecked(true);
			break;
		case 3:
			((RadioButton) findViewById(2131230876))
					.setChecked(true);
			break;
		case 4:
			((RadioButton) findViewById(2131230873)).setChecked(true);
			break;
		case 20:
			((RadioButton) findViewById(2131230874))
					.setChecked(true);
			break;
		}
	}

	final void onTabChanged(int tab) {
		checkTab(tab);
	}
}
