/*
 * Square image view for album art that can overlay a download icon in its bottom-right corner and
 * report presses on that icon to an AlbumTouchAction. The icon's visibility follows the shared
 * RPCAlbumListener's download flag, and its bitmap follows AlbumHoverHandler.isPressed(). A touch
 * down on the icon posts a hover message to hoverHandler. The static setSrc fills a view with the
 * given drawable, or with the randomly drawn default for null, mirrors it into the static lyricBg
 * while PlayerActivity.mLyricExpand is set, and otherwise animates the change.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.tencent.qqmusic.PlayerActivity;
import com.tencent.qqmusiccommon.album.RPCAlbumListener;
import com.tencent.qqmusiccommon.common.util.MusicLog;

public class AlbumView extends ImageView implements View.OnTouchListener {
	public Handler animationHandler;
	private Handler hoverHandler;
	private boolean visibleIcon = false;
	private boolean iconEnabled = false;
	private Bitmap hoverBitmap;
	private Bitmap normalBitmap;
	private Paint paint;
	/**
	 * Resource ids passed to setImageResource when setSrc gets no drawable; randomDefaultDrawable
	 * picks one of them.
	 */
	public static final int[] mDefaultDrawable = { 2130837757,
			2130837758, 2130837759, 2130837760,
			2130837761, 2130837762, 2130837763,
			2130837764 };

	private AlbumView.AlbumTouchAction touchAction;
	static final int LOOPER_TIME = 100;
	private static final String TAG = "AlbumView";

	static final int DOWNLOAD_ICON_MSG_HOVER = 10;
	static final int DOWNLOAD_ICON_MSG_NORAL = 11;
	/**
	 * Static, so every instance shares the default drawn by the most recently initialised view.
	 */
	private static int sSelected = mDefaultDrawable[0];
	public static ImageView lyricBg = null;

	public AlbumView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AlbumView(Context context) {
		super(context);
		initView(context);
	}

	public AlbumView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void recycleBitmaps() {
		if (hoverBitmap != null) {
			hoverBitmap.recycle();
			hoverBitmap = null;
		}

		if (normalBitmap != null) {
			normalBitmap.recycle();
			normalBitmap = null;
		}
	}

	/**
	 * Math.random() * 10 lies in [0, 10), and % 8 folds 8 to 10 back onto 0 to 2, so the index is
	 * always 0 to 7; for example, 9.3 gives 1.3 and index 1. Indexes 0 and 1 therefore come up
	 * twice as often as the rest.
	 */
	private int randomDefaultDrawable() {
		final double temp = (Math.random() * 10d) % 8;
		final int selected = (int) (temp);
		return mDefaultDrawable[selected];
	}

	@Override
	public void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

		final int w = getWidth();
		final int h = getHeight();

		if (mRCPAlbumListener != null)
			visibleIcon = mRCPAlbumListener.isDownloadFlag();

		// draw the "download" icon in the bottom right corner
		iconX = w - iconWidth - rect * 2 / 75;
		iconY = h - iconHeight - rect * 2 / 75;

		if (visibleIcon && iconEnabled) {
			canvas.drawBitmap(AlbumHoverHandler.isPressed() ? normalBitmap
					: hoverBitmap, iconX, iconY, paint);
		}

		return;
	}

	/**
	 * Static, so the listener set on one view controls the icon's visibility on all of them.
	 */
	static RPCAlbumListener mRCPAlbumListener;

	public void setAlbumListener(
			final RPCAlbumListener rcpAlbumListener) {
		mRCPAlbumListener = rcpAlbumListener;
	}

	public void setTouchAction(
			final AlbumView.AlbumTouchAction touchAction) {
		this.touchAction = touchAction;
	}

	@Override
	protected void onMeasure(final int widthMeasureSpec,
			final int heightMeasureSpec) {
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);

		// keep the view square using the smaller side
		if ((heightMode == MeasureSpec.EXACTLY)
				&& (widthMode == MeasureSpec.EXACTLY)
				&& (heightSize != widthSize)) {
			int width = widthSize;
			int height = widthSize;
			if (heightSize < widthSize) {
				width = heightSize;
				height = heightSize;
			}

			setMeasuredDimension(width, height);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private int iconX;
	private int iconY;
	private int iconWidth;
	private int iconHeight;

	private void initView(final Context context) {
		animationHandler = new AlbumScrollHandler(this, context);
		hoverHandler = new AlbumHoverHandler(this);
		animationHandler.sendEmptyMessage(2);
		paint = new Paint();
		// Copies are taken so that recycleBitmaps frees bitmaps owned by this view rather than the
		// ones held by the resource drawables.
		hoverBitmap = ((BitmapDrawable) getResources().getDrawable(
				2130837767)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		normalBitmap = ((BitmapDrawable) getResources().getDrawable(
				2130837768)).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
		iconHeight = hoverBitmap.getHeight();
		iconWidth = hoverBitmap.getWidth();
		setOnTouchListener(this);

		sSelected = randomDefaultDrawable();
		return;
	}

	public void setAlbumDrawable(final Drawable drawable) {
		// In expanded lyric mode the drawable is swapped directly; otherwise a fill-after
		// animation runs and the view is made visible.
		if (PlayerActivity.mLyricExpand) {
			setImageDrawable(drawable);
		} else {
			Animation ani = AnimationUtils.loadAnimation(getContext(),
					2130968577);
			ani.setFillAfter(true);
			startAnimation(ani);

			setImageDrawable(drawable);
			setVisibility(View.VISIBLE);
		}
	}

	private static int rect = -1;

	public static void setSrc(final Drawable drawable,
			final AlbumView albumView, final Context context) {
		if (albumView != null) {
			// lyricBg is dereferenced without a check here, so it must be set before setSrc runs
			// in this mode.
			if (PlayerActivity.mLyricExpand) {
				if (drawable == null) {
					albumView.setImageResource(sSelected);
					lyricBg.setImageResource(sSelected);
				} else {
					albumView.setImageDrawable(drawable);
					lyricBg.setImageDrawable(drawable);
				}
			} else {
				Animation ani = AnimationUtils.loadAnimation(context,
						2130968577);
				ani.setFillAfter(true);
				albumView.startAnimation(ani);

				if (drawable == null) {
					albumView.setImageResource(sSelected);
				} else
					albumView.setImageDrawable(drawable);

				albumView.setVisibility(View.VISIBLE);
			}
		}
	}

	private boolean isTouchInIcon(MotionEvent event) {
		boolean result = false;
		if (visibleIcon) {
			final float x = event.getX();
			final float y = event.getY();

			// add offset
			final int offset = 5;

			final int iconLeft = iconX - offset;
			final int iconRight = iconX + iconWidth + offset;

			final int iconTop = iconY;
			final int iconBottom = iconTop + iconHeight + offset;

			if (x >= iconLeft && x <= iconRight && y >= iconTop
					&& y <= iconBottom) {
				result = true;
			}
		}

		return result;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean done = false;
		// A hidden view never consumes touches.
		if (getVisibility() != View.VISIBLE)
			return false;

		final int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			MusicLog.i(TAG, "" + event.getX());
			MusicLog.i(TAG, "" + event.getY());

			// A down on a visible, enabled icon consumes the touch. Removing pending hover
			// messages first leaves only one queued.
			if (iconEnabled && isTouchInIcon(event)) {

				if (touchAction != null)
					touchAction.onIconTouched();

				hoverHandler.removeMessages(DOWNLOAD_ICON_MSG_HOVER);
				hoverHandler.sendEmptyMessage(DOWNLOAD_ICON_MSG_HOVER);

				done = true;
			} else if (touchAction != null && touchAction.isTouchConsumed()) {
				done = true;
			}
		// ACTION_DOWN falls through to here and simply ends the switch.
		case MotionEvent.ACTION_MOVE:
			break;

		case MotionEvent.ACTION_CANCEL:
			break;

		case MotionEvent.ACTION_UP:

			break;
		}

		// Returning false lets the framework pass the event on to the view's onTouchEvent, as with
		// any OnTouchListener.
		if (done == false) {
			MusicLog.i(TAG, "super.onTouchEvent!!!");
			return done;
		}

		return done;
	}

	/**
	 * Callback for icon presses; isTouchConsumed decides whether a down elsewhere on the view is
	 * consumed.
	 */
	public abstract interface AlbumTouchAction
	{
	    public abstract boolean isTouchConsumed();

	    public abstract boolean onIconTouched();
	}
}
