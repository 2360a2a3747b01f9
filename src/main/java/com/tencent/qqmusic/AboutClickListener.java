/*
 * Click listener that, on any click of the view it is attached to, calls openSettings on the
 * AboutActivity given at construction.
 */
package com.tencent.qqmusic;

import android.view.View;

class AboutClickListener
        implements View.OnClickListener
{
    final AboutActivity activity;

    AboutClickListener(AboutActivity paramAboutActivity)
    {
        this.activity = paramAboutActivity;
    }

    @Override
    public void onClick(View paramView)
    {
        this.activity.openSettings();
    }
}
