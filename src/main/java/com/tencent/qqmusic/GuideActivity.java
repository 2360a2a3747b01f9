/*
 * Runs a full-screen guide whose pages sit in a ViewFlipper and change on horizontal flings.
 * Touches on the flipper go to a GestureDetector, and onFling either shows the next or previous
 * page with 200 ms slide animations or, on the last page, posts message 0 to scrollHandler after
 * 100 ms. The static tab holds the current page index, and flinging blocks further flings once
 * set; GuideAnimationListener instances ride on the in-animations. Page backgrounds are decoded
 * into bitmaps in onCreate and recycled in onDestroy.
 */
package com.tencent.qqmusic;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

public class GuideActivity extends Activity implements GestureDetector.OnGestureListener,
        View.OnTouchListener {
    /**
     * Page count used for the last-page test; with 2, the last index is 1.
     */
    private static final int SUM_TAB = 2;
    private static final int FLING_ANIM_TIME = 200;
    /**
     * Minimum horizontal travel in pixels and minimum x velocity in pixels per second for a fling
     * to count.
     */
    private static final int FLING_X_MIN_DISTANCE = 100;
    private static final int FLING_X_MIN_VELOCITY = 50;
    /**
     * Set when a page change starts; while it is true, onFling ignores input.
     */
    boolean flinging = false;

    private ViewFlipper flipper;
    private GestureDetector gestureDetector;

    private Bitmap bitmapPage1;
    private Bitmap bitmapPage2;
    private Bitmap bitmapPage3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.guidelayout);

        flipper = (ViewFlipper) findViewById(R.id.guide_flipper);
        gestureDetector = new GestureDetector(this);
        flipper.setOnTouchListener(this);
        // onDown returns false, so onTouch returns false for the down event; being long-clickable
        // lets the flipper consume it instead, so the rest of the gesture still arrives and flings
        // are detected.
        flipper.setLongClickable(true);
        bitmapPage1 = BitmapFactory.decodeResource(this.getResources(), R.drawable.guide_bg);
        findViewById(R.id.guide_bg1).setBackgroundDrawable(new BitmapDrawable(bitmapPage1));
        bitmapPage2 = BitmapFactory.decodeResource(this.getResources(), R.drawable.guide_bg1);
        findViewById(R.id.guide_bg2).setBackgroundDrawable(new BitmapDrawable(bitmapPage2));
        // tab is static, so a new instance opens on the page index last stored there.
        flipper.setDisplayedChild(tab);

    }

    private Handler scrollHandler = new GuideStartHandler(this);

    static int tab = 0;

    @Override
    protected void onDestroy() {
        // Each bitmap is recycled after super.onDestroy and its reference dropped, so none is
        // recycled twice.
        super.onDestroy();
        if (null != bitmapPage1) {
            bitmapPage1.recycle();
            bitmapPage1 = null;
        }
        if (null != bitmapPage2) {
            bitmapPage2.recycle();
            bitmapPage2 = null;
        }
        if (null != bitmapPage3) {
            bitmapPage3.recycle();
            bitmapPage3 = null;
        }
        System.gc();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
        if (flinging) {
            return false;
        }
        if (e1 == null || e2 == null) {
            return false;
        }
        // Example: a drag from x 400 to 250 at velocity -800 travels 150, over 100, at speed 800,
        // over 50, so it counts as a left slide.
        if (e1.getX() - e2.getX() > FLING_X_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_X_MIN_VELOCITY) {
            // when slide left
            // Set current screen to NEXT one.
            flinging = true;
            // On the last page no flip happens; the delayed message goes to scrollHandler, and
            // flinging stays true.
            if (tab >= SUM_TAB - 1) {
                scrollHandler.sendEmptyMessageDelayed(0, 100);
            } else {
                flipper.setInAnimation(createSlideInNext());
                flipper.setOutAnimation(createSlideOutNext());
                flipper.showNext();
            }
        } else if (e2.getX() - e1.getX() > FLING_X_MIN_DISTANCE
                && Math.abs(velocityX) > FLING_X_MIN_VELOCITY) {
            // when slide right
            // Set current screen to PREVIOUS one.
            if (tab > 0) {
                // Only a flip back from a later page sets flinging; at tab 0 a right fling does
                // nothing.
                flinging = true;
                flipper.setInAnimation(createSlideInPrevious());
                flipper.setOutAnimation(createSlideOutPrevious());
                flipper.showPrevious();
            }
        }

        return false;
    }

    protected Animation createSlideInNext() {
        // Starts one parent width to the right and slides into place; its listener is given true
        // for the forward direction.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new GuideAnimationListener(this, true));
        return animation;
    }

    protected Animation createSlideOutNext() {
        // Moves the outgoing page from its place to one width left, so both pages slide together.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.f,
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    protected Animation createSlideInPrevious() {
        // Mirror of the forward pair: the page enters from one width left with listener flag
        // false, while the out-animation moves the old page right.
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());
        animation
                .setAnimationListener(new GuideAnimationListener(this, false));
        return animation;
    }

    protected Animation createSlideOutPrevious() {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(FLING_ANIM_TIME);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    @Override
    public void onLongPress(MotionEvent event) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

}
