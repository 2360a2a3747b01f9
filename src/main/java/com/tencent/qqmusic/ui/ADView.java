/*
 * Shows ads as horizontal pages whose width comes from NetPageManager.getADWidth(), snapping the
 * scroll to whole pages and drawing one indicator dot per ad over the content. Touch release,
 * fling and D-pad key-up each pick a target page and scroll to its multiple of the page width.
 * Each then routes the new index through saveCurrentPage, which records it in NetPageManager
 * against the songId of the view's tag, and reports the page count and index to the
 * PageChangeListener when one is set. The single child is a row whose items are the page images
 * that setAdList fills. The layout, focus and scroll overrides keep currentPage in range and in
 * step with the focused item.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.online.NetPageManager;
import com.tencent.qqmusiccommon.online.element.NetPageProtocolElement;

import java.util.Vector;

public class ADView extends HorizontalScrollView {
	public static final String TAG = "@ADVIEW:";
	private static final int CUSTOM_BANNER_RECT_DIP = 9;
	private Vector adList;
	private boolean pagingEnabled;
	int currentPage;
	private int pageCount;
	private final int dotY;
	private final int dotStartX;
	private final int dotSpacing;
	private Bitmap selectedDot;
	private Bitmap unselectedDot;
	private Paint paint;
	private ADView.PageChangeListener pageChangeListener;
	final int autoScrollDelay;
	final int pageStep;
	int idleFrames;
	Handler handler;

	public ADView(Context context) {
		this(context, null);
	}

	public ADView(Context context, AttributeSet attributeset) {
		super(context, attributeset);
		currentPage = 0;
		pageStep = 1;
		autoScrollDelay = 4000;
		idleFrames = 0;
		handler = new ADViewHandler(this);
		paint = new Paint();
		selectedDot = ((BitmapDrawable) getResources().getDrawable(
				2130837533)).getBitmap();
		unselectedDot = ((BitmapDrawable) getResources().getDrawable(
				2130837532)).getBitmap();
		// Four thirds of 9 dp: at density 1.5 this is 9 * 1.5 * 4 / 3 = 18 pixels between dots.
		dotSpacing = (int) (9F * AppConfig.getDensity() * 4F / 3F);
		// x of the rightmost dot, 27 dp in from the ad's right edge; the other dots step left from
		// here, and dotY sits 14 dp above the bottom edge.
		dotStartX = NetPageManager.getADWidth()
				- (int) (27F * AppConfig.getDensity());
		dotY = NetPageManager.getADHeight()
				- (int) (14F * AppConfig.getDensity());
		setHorizontalScrollBarEnabled(false);
		setFadingEdgeLength(0);
		setSmoothScrollingEnabled(false);
		NetPageManager.initDimension();
		setMeasuredDimension(NetPageManager.getADWidth(),
				NetPageManager.getADHeight());
		handler.sendEmptyMessage(1);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.sendEmptyMessage(1);
	}

	@Override
	public void computeScroll() {
		// scroll deferred until the view has been laid out
		if (pendingScroll && getWidth() > 0) {
			pendingScroll = false;
			scrollTo(currentPage * NetPageManager.getADWidth(), 0);
		}
		super.computeScroll();
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (pageCount > 1) {
			for (int i = 0; i < pageCount; i++) {
				Bitmap bitmap;
				// Dots run right to left, so page 0 lights the leftmost dot: with 3 pages and
				// currentPage 0, dot i = 2 is selected, drawn at dotStartX - 2 * dotSpacing.
				if (i == (pageCount - 1) - currentPage)
					bitmap = selectedDot;
				else
					bitmap = unselectedDot;
				// Adding getScrollX() keeps the dots fixed on screen while the content under them
				// scrolls.
				canvas.drawBitmap(bitmap, (dotStartX - dotSpacing * i)
						+ getScrollX(), dotY, paint);
			}

		}
	}

	/**
	 * 是否手势翻页
	 */
	private boolean flinging;

	/**
	 * Replaces free flinging with a move of exactly one page in the direction of the velocity, and
	 * only when the target page lies inside the row; super.fling is not called.
	 */
	@Override
	public void fling(int velocity) {
		flinging = true;
		int count = getChildCount();
		if (count != 0) {
			int adWidth = NetPageManager.getADWidth();
			if (velocity > 0) {
				// A forward move is allowed only while the next page's left edge is still left of
				// the last child's right edge.
				if (adWidth * (currentPage + 1) < getChildAt(count - 1)
						.getRight()) {
					smoothScrollTo(adWidth * (currentPage + 1), 0);
					// Tells onTouchEvent that this gesture already changed page, so its release
					// snapping is skipped.
					pageSwitched = true;

					saveCurrentPage(currentPage + 1);
					resetIdleFrames();

					if (pageChangeListener != null) {
						flinging = false;
						pageChangeListener.onPageChanged(getPageCount(),
								currentPage);
					}
				}
			} else if (adWidth * (currentPage - 1) >= 0) {
				smoothScrollTo(adWidth * (currentPage - 1), 0);
				resetIdleFrames();
				pageSwitched = true;

				saveCurrentPage(currentPage - 1);

				if (pageChangeListener != null) {
					flinging = false;
					pageChangeListener.onPageChanged(getPageCount(),
							currentPage);
				}
			}
		}

	}

	/**
	 * Every page change goes through here. An exception, such as from a tag of another type, is
	 * logged, and the in-memory page has already been updated.
	 */
	private void saveCurrentPage(int page) {
		currentPage = page;
		try {
			if (getTag() != null) {
				NetPageManager.getInstance().setTabIndex(
						((NetPageProtocolElement) getTag()).songId,
						currentPage);
			}
		} catch (Exception e) {
			MusicLog.e(TAG, e);
		}
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Ceiling of the row width over the page width: a 1000-pixel row with 480-pixel pages gives 2
	 * remainder 40, so 3 pages. The result is 0 when the page width is 0 or there is no child.
	 */
	final int getPageCount() {
		int pageCount = 0;
		int adWidth = NetPageManager.getADWidth();
		if (adWidth != 0) {

			ViewGroup v = (ViewGroup) getChildAt(0);
			if (v != null) {
				pageCount = v.getWidth() / adWidth;
				int remainder = v.getWidth() % adWidth;
				if (remainder > 0) {
					pageCount += 1;
				}

			}
		}
		return pageCount;
	}

	private boolean pageSwitched;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int count = getChildCount();
		if (count == 0) {
			return super.onTouchEvent(event);
		}
		// Cleared before super.onTouchEvent because a fling started inside that call sets the flag
		// again.
		pageSwitched = false;
		boolean return_value = super.onTouchEvent(event);

		// Actions 1 and 3 are ACTION_UP and ACTION_CANCEL: on release the view snaps to a page
		// unless fling already moved it.
		if ((event.getAction() == 1 || event.getAction() == 3)
				&& !pageSwitched) {

			int adWidth = NetPageManager.getADWidth();

			// A positive distance means the content was dragged back toward earlier pages. With
			// 480-pixel pages, currentPage 1 and scroll 200, the distance 280 reaches half a page
			// (240), so page 0 is chosen. At scroll 300 the distance 180 falls short and the view
			// snaps back to 480.
			int distance = currentPage * adWidth - getScrollX();

			if (distance >= 0) {
				if (Math.abs(distance) >= adWidth / 2
						&& (currentPage - 1) * adWidth >= 0) {
					saveCurrentPage(currentPage - 1);
					if (pageChangeListener != null) {
						pageChangeListener.onPageChanged(getPageCount(),
								currentPage);
					}
				}
				smoothScrollTo(adWidth * currentPage, 0);
				return_value = true;
			} else {
				if (Math.abs(distance) >= adWidth / 2
						&& (currentPage + 1) * adWidth < getChildAt(count - 1)
								.getRight()) {
					saveCurrentPage(currentPage + 1);
					if (pageChangeListener != null) {
						pageChangeListener.onPageChanged(getPageCount(),
								currentPage);
					}
				}
				smoothScrollTo(adWidth * currentPage, 0);
				return_value = true;
			}

		}
		return return_value;
	}

	/**
	 * On key-up, focus has already moved to the new item. If that item starts (right) or ends
	 * (left) on a page boundary, the view turns one page and consumes the key.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int aNextPage;

		if (event.getAction() == KeyEvent.ACTION_UP) {
			ViewGroup row = (ViewGroup) getChildAt(0);

			for (int pt = 0; pt < row.getChildCount(); pt++) {
				View tt = row.getChildAt(pt);

				if (tt.isFocused()) {

					aNextPage = currentPage;

					if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)
						aNextPage++;
					else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT)
						aNextPage--;

					if (isAlignedForKey(tt, event.getKeyCode())) {
						this.smoothScrollTo(
								aNextPage * NetPageManager.getADWidth(), 0);
						saveCurrentPage(aNextPage);
						if (pageChangeListener != null) {
							pageChangeListener.onPageChanged(getPageCount(),
									currentPage);
						}

						return true;
					}
				}
			}
		}

		return super.dispatchKeyEvent(event);
	}

	/**
	 * For DPAD_RIGHT, tests whether the view's left edge minus its left margin is a multiple of
	 * the page width, e.g. left 960 with 480-pixel pages. For DPAD_LEFT, tests its right edge plus
	 * its right margin, one page back.
	 */
	public boolean isAlignedForKey(View view, int iKeyCode) {
		int i = -1;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
				.getLayoutParams();
		if (iKeyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			i = view.getLeft() - layoutParams.leftMargin;
		} else if (iKeyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			i = view.getRight() + layoutParams.rightMargin
					- NetPageManager.getADWidth();
		}
		return (i % NetPageManager.getADWidth()) == 0;
	}

	@Override
	protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		// Keeps currentPage within the page count of the new layout, then scrolls back to that
		// page when a listener is set.
		if (currentPage >= getPageCount())
			saveCurrentPage(getPageCount() - 1);
		if (pageChangeListener != null) {
			pageChangeListener.onPageChanged(getPageCount(), currentPage);
			scrollTo(currentPage * NetPageManager.getADWidth(), 0);
		}
	}

	/**
	 * Whenever the first row item holds focus, any scroll also resets the page to 0 and reports
	 * it, as long as a listener is set.
	 */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);

		ViewGroup v = (ViewGroup) getChildAt(0);
		if (v != null && v.getChildCount() > 0
				&& v.getChildAt(0).isFocused()) {
			if (pageChangeListener != null) {
				saveCurrentPage(0);
				pageChangeListener.onPageChanged(getPageCount(), 0);
			}

		}
	}

	/**
	 * Focus arriving on the first row item is redirected to the first item of the current page.
	 * With 6 items over 3 pages there are 2 items per page, so page 2 focuses item 4.
	 */
	@Override
	public void requestChildFocus(View child, View focused) {
		ViewGroup v = (ViewGroup) getChildAt(0);
		if (focused == v.getChildAt(0) && getPageCount() > 0) {
			int divier = v.getChildCount() / getPageCount();
			super.requestChildFocus(child, v.getChildAt(currentPage * divier));
			v.getChildAt(currentPage * divier).requestFocus();
		} else {
			super.requestChildFocus(child, focused);
		}
	}

	private boolean pendingScroll = false;

	/**
	 * Negative pages are ignored, and the scroll is retried in computeScroll if the view has no
	 * width yet.
	 */
	public void setCurrentPage(int page) {
		if (page >= 0) {
			saveCurrentPage(page);
			if (getWidth() == 0) {
				pendingScroll = true;
			}
			scrollTo(currentPage * NetPageManager.getADWidth(), 0);
		}
	}

	public Vector getAdList() {
		return adList;
	}

	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	public boolean isPagingEnabled() {
		return pagingEnabled;
	}

	/**
	 * Here pageCount is the ad count and drives only the dots, unlike getPageCount(), which
	 * measures the row. Ad i's bitmap, looked up by its singerName, goes into the i-th ImageView
	 * of the TableRow child; when getPic returns null that image is left unchanged.
	 */
	public void setAdList(Vector list) {
		adList = list;

		NetPageManager.initDimension();

		if (adList != null) {
			pageCount = adList.size();
			for (int i = 0; i < pageCount; i++) {

				NetPageProtocolElement element = (NetPageProtocolElement) adList
						.elementAt(i);
				if (element != null) {
					Bitmap bitmap = NetPageManager.getInstance().getPic(
							element.singerName);
					if (bitmap != null) {
						ImageView adImage = (ImageView) ((TableRow) getChildAt(0))
								.getChildAt(i);
						adImage.setImageBitmap(bitmap);
					}
				}
			}
		}
	}

	final void resetIdleFrames() {
		idleFrames = 0;
	}

	public  interface PageChangeListener
	{
	    public abstract void onPageChanged(int i, int j);
	}
}
