/*
 * Click handler for the activity's option menu. It hides the menu on every click, then item 103
 * exits the app and item 104 opens the settings screen.
 */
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
        if(activity.optionMenu != null)
            activity.optionMenu.hide();
        // Views that are not option menu items only close the menu.
        if(!(view instanceof OptionMenuItem)) {
        	return;
        }

            switch(((OptionMenuItem)view).getItemId())
            {
            default:
                return;

            case 103:
                activity.exitApp();
                return;

            case 104:
                // The settings launch receives the application context, the value 0 and the
                // activity's fromApp value.
                activity.launchActivityWithAppIds(activity.getApplicationContext(), SettingActivity.class, 0, activity.fromApp);
                break;
            }
    }

    final ModelActivity activity;
}
