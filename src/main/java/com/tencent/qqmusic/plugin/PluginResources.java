package com.tencent.qqmusic.plugin;

import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

class PluginResources extends Resources {

    public PluginResources(AssetManager assets, DisplayMetrics metrics,
                           Configuration config) {
        super(assets, metrics, config);
    }
}
