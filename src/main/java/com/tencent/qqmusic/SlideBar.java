/*
 * Vertical seek bar made from SeekBar by swapping width and height. onMeasure and onSizeChanged
 * give the parent transposed sizes, onDraw rotates the canvas a quarter turn, and touch maps the y
 * position to progress. refreshSize and each handled touch call onSizeChanged again with the
 * current size, so the parent recomputes its layout.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class SlideBar extends SeekBar {
    private Drawable firstDrawable = null;
    private Drawable secondDrawable = null;

    public SlideBar(Context paramContext) {
        super(paramContext);
    }

    public SlideBar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public SlideBar(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void refreshSize() {
        // Passes the current size with an old size of 0, which makes the parent lay out the track
        // and thumb again.
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }

    public void setDrawables(Drawable paramDrawable1, Drawable paramDrawable2) {
        this.firstDrawable = paramDrawable1;
        this.secondDrawable = paramDrawable2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent paramMotionEvent) {
        // Returns true for every event, so the bar consumes all touches, including ones such as
        // ACTION_CANCEL that change nothing.
        switch (paramMotionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                // The bar is drawn vertically, so progress follows the y position from the bottom.
                this.setProgress(this.getMax() - (int) (this.getMax() * paramMotionEvent.getY() / this.getHeight()));
                // Touching at y 50 on a 200-pixel bar with max 100 sets 100 - 25 = 75. A touch
                // below the bar gives a negative value, which SeekBar clamps to 0. The size call
                // then makes the parent reposition the thumb.
                this.onSizeChanged(this.getWidth(), this.getHeight(), 0, 0);
                break;
        }
        return true;
    }

    @Override
    protected synchronized void onMeasure(int paramInt1, int paramInt2) {
        // Measures with the two specs swapped and then reports the result transposed, so a bar
        // laid out tall gets a long track.
        super.onMeasure(paramInt2, paramInt1);
        this.setMeasuredDimension(this.getMeasuredHeight(), this.getMeasuredWidth());
    }

    @Override
    protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
        // The sizes are passed swapped, so the parent sizes the track along the view's height
        // rather than its width.
        super.onSizeChanged(paramInt2, paramInt1, paramInt4, paramInt3);
    }

    @Override
    protected void onDraw(Canvas paramCanvas) {
        // Rotating by -90 degrees and then translating by minus the height moves the horizontal
        // drawing into the view's bounds, with the start of the track at the bottom.
        paramCanvas.rotate(-90.0F);
        paramCanvas.translate(-this.getHeight(), 0.0F);
        super.onDraw(paramCanvas);
    }
}
