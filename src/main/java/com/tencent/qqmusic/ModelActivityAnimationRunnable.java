/*
 * Runnable that restarts a frame animation from its beginning and logs any failure instead of
 * letting it propagate.
 */
package com.tencent.qqmusic;

import android.graphics.drawable.AnimationDrawable;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class ModelActivityAnimationRunnable
    implements Runnable
{

    ModelActivityAnimationRunnable(ModelActivity modelactivity, AnimationDrawable animationdrawable)
    {
        super();
        activity = modelactivity;
        drawable = animationdrawable;
    }

    @Override
    public void run()
    {
        try
        {
            // A null drawable makes the run do nothing.
            if(drawable != null)
            {
                // Calling stop before start makes the animation begin again even if it is already
                // running, since start on a running AnimationDrawable has no effect.
                drawable.stop();
                drawable.start();
            }
            return;
        }
        catch(Exception exception)
        {
            MusicLog.e("logingAct run", exception);
        }
    }

    final AnimationDrawable drawable;
    final ModelActivity activity;
}
