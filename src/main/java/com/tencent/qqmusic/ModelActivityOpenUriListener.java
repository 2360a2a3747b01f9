/*
 * Dialog button handler that opens its stored URL with a VIEW intent and leaves it to the system
 * to choose the app that shows it.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class ModelActivityOpenUriListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelActivityOpenUriListener(ModelActivity modelactivity, String s)
    {
        super();
        activity = modelactivity;
        url = s;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        // A null or empty URL makes the click do nothing, whichever button index arrives.
        if(url != null && url.length() > 0)
        {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            activity.startActivity(intent);
        }
    }

    final ModelActivity activity;
    final String url;
}
