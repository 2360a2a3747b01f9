/*
 * One option menu cell: inflates an icon and title layout into itself, applies a skin drawable and
 * title when their ids are positive, and stores an id that callers read back. It is made focusable
 * with the given click listener, so MenuItem's focus-pressed display applies.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.R;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.skin.SkinManager;

public class OptionMenuItem extends MenuItem {
	private final static String TAG = "OptionMenuItem";
	private int itemWidth;

	public int itemColor;
	
    protected TextView titleView;

    protected ImageView iconView;

    protected int itemId;

    public OptionMenuItem(Context context) {
        this(context, 0, 0, 0, null);
    }

    public OptionMenuItem(Context context, int id, int iconId, int titleId, View.OnClickListener listener) {
        super(context);
        
        this.itemWidth = context.getResources().getInteger(R.integer.option_menu_item_width);
		// The skin font colour is exposed publicly for callers to apply.
		this.itemColor = SkinManager.getInteger(context, R.integer.option_menu_item_font_color);

        // The layout is inflated directly into this view, so findViewById below finds its icon and
        // title.
        LayoutInflater.from(context).inflate(R.layout.option_menu_item, this);

        this.itemId = id;

        this.iconView = (ImageView) findViewById(R.id.option_menu_icon);
        this.titleView = (TextView) findViewById(R.id.option_menu_title);

        // Ids of 0, as the one-argument constructor passes, leave the icon and title unset.
        if (iconId > 0) {
			try {
			this.iconView.setBackgroundDrawable(SkinManager.getDrawable(context, iconId));
	        } catch (OutOfMemoryError oom) {
	        	MusicLog.e(TAG, oom);
	        }
        }

        if (titleId > 0) {
            this.titleView.setText(titleId);
        }

        // Being focusable lets key navigation reach the item; the listener may be null.
        setFocusable(true);
        setOnClickListener(listener);
    }

	public int getItemId() {
		return itemId;
	}
}
