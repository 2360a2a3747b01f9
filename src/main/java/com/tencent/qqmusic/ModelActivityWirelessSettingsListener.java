/*
 * Dialog button handler that opens the system wireless settings screen, whichever button index
 * arrives.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.content.Intent;

class ModelActivityWirelessSettingsListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelActivityWirelessSettingsListener(ModelActivity modelactivity)
    {
        super();
        activity = modelactivity;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent("android.settings.WIRELESS_SETTINGS");
        activity.startActivity(intent);
    }

    final ModelActivity activity;
}
