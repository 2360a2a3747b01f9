/*
 * Extends the platform SlidingDrawer with its own child drawing and touch handling. dispatchDraw
 * draws the handle first and then places the content in one of three ways. While the drawer moves,
 * the content is translated by the handle position minus contentOffset. When open, it is drawn
 * untranslated. When closed, it is drawn either as its drawing-cache bitmap beside the handle or
 * with the same translation used while moving. onTouchEvent animates a toggle on a touch-down in a
 * band under the handle and otherwise keeps the SlidingDrawer behaviour.
 */
package com.tencent.qqmusic.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SlidingDrawer;

import com.tencent.qqmusic.R;

/**
 * A SlidingDrawer that draws its content shifted by a configurable offset relative to the handle.
 * A tap in the 20 pixels just below the handle toggles the drawer.
 **/
public class LyricSlidingDrawer extends SlidingDrawer {

    private boolean vertical;
    private int contentOffset = 0;

    public LyricSlidingDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LyricSlidingDrawer, defStyle, 0);
        // Attribute index 1 defaults to 1, so the drawer counts as vertical unless the attribute
        // holds another value.
        vertical = a.getInt(1, 1) == 1;
        // Attribute index 0 is a dimension in pixels, defaulting to 0 and truncated to an int; it
        // shifts the content back toward the handle.
        contentOffset = (int) a.getDimension(0, 0);
        a.recycle();
    }

    public LyricSlidingDrawer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final View handle = super.getHandle();
        final View content = super.getContent();

        // The handle is drawn before the content, so the content paints over the handle wherever
        // the two overlap.
        drawChild(canvas, handle, drawingTime);

        if (super.isMoving()) {
            canvas.save();
            // Only the axis of travel is shifted. For example, vertical with handle top 300 and
            // contentOffset 40 puts the content origin at y = 260.
            canvas.translate(vertical ? 0 : handle.getLeft() - contentOffset,
                    vertical ? handle.getTop() - contentOffset : 0);
            drawChild(canvas, content, drawingTime);
            canvas.restore();
        } else if (isOpened()) {
            drawChild(canvas, content, drawingTime);
        } else {
            // The cached bitmap is placed directly at the handle's bottom (vertical) or right
            // edge, without contentOffset. The translated path below is used only when no cache
            // exists.
            Bitmap cache = content.getDrawingCache();
            if (cache != null) {
                if (vertical) {
                    canvas.drawBitmap(cache, 0, handle.getBottom(), null);
                } else {
                    canvas.drawBitmap(cache, handle.getRight(), 0, null);
                }
            } else {
                canvas.save();
                canvas.translate(vertical ? 0 : handle.getLeft() - contentOffset,
                        vertical ? handle.getTop() - contentOffset : 0);
                drawChild(canvas, content, drawingTime);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent event) {
        // a touch down in the 20 pixels just below the handle toggles the drawer
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The band runs from the handle's bottom to 20 pixels past it, inclusive at both ends.
            // With bottom 100, a touch-down at y 100..120 toggles and consumes the event, while y
            // 121 goes to SlidingDrawer.
            final int bottom = super.getHandle().getBottom();
            final int top = bottom;
            final int top_after = bottom + 20;
            final int y = (int) event.getY();
            boolean yInHandle = y >= top && y <= top_after;
            if (yInHandle) {
                animateToggle();
                return true;
            }
        }
        // Moves, ups and touch-downs outside the band keep the normal drag-and-tap handling of
        // SlidingDrawer.
        return super.onTouchEvent(event);
    }


}
