package com.tencent.qqmusic;

import android.view.animation.Animation;

final class GuideAnimationListener
		implements android.view.animation.Animation.AnimationListener
{

	GuideAnimationListener(GuideActivity activity1, boolean flag)
	{
		activity = activity1;
		forward = flag;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	/**
	 * tab stays within 0 to 1. Going forward, flinging is cleared only when tab advances. Going
	 * back, it is always cleared.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if (forward)
		{
			if (GuideActivity.tab < 1)
			{
				GuideActivity.tab++;
				activity.flinging = false;
			}
		} else
		{
			if (GuideActivity.tab > 0)
				GuideActivity.tab--;
			activity.flinging = false;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	private final boolean forward;
	final GuideActivity activity;
}
