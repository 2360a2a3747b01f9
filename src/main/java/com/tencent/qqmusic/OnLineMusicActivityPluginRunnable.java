/*
 * Runnable that starts the plugin handshake for the activity, but only if plugins are enabled at
 * the moment it runs.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusic.plugin.PluginUtils;

class OnLineMusicActivityPluginRunnable
    implements Runnable
{

    OnLineMusicActivityPluginRunnable(OnLineMusicActivity onlinemusicactivity)
    {
        super();
        activity = onlinemusicactivity;
    }

    @Override
    public void run()
    {
        if(PluginUtils.isPluginEnabled)
            PluginUtils.getInstance(activity).startHandshake();
    }

    final OnLineMusicActivity activity;
}
