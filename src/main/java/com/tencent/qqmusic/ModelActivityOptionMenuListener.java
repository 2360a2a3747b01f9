package com.tencent.qqmusic;

import android.view.View;

import com.tencent.qqmusic.ui.OptionMenuItem;

class ModelActivityOptionMenuListener
    implements android.view.View.OnClickListener
{

    ModelActivityOptionMenuListener(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The menu is hidden on every click, before the item is examined.
        if(activity.mOptionMenu != null)
            activity.mOptionMenu.hide();
        if(!(view instanceof OptionMenuItem)) {
        	return;
        }

            // Item 103 exits the app and 104 opens settings; any other id is ignored.
            switch(((OptionMenuItem)view).getItemId())
            {
            default:
                return;

            case 103:
                activity.exitApplication();
                return;

            case 104:
                activity.launchActivity(activity.getApplicationContext(), SettingActivity.class, 0, activity.mLaunchFlag);
                break;
            }
    }

    final ModelActivity activity;
}
