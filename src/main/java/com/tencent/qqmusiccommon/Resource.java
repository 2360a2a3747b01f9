package com.tencent.qqmusiccommon;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The app's resources for code that holds no Context. programStart gives it the application
 * Context.
 */
public class Resource {
    private static Context mContext;

    public static void programStart(Context context) {
        mContext = context.getApplicationContext();
    }

    public static String getString(int id) {
        return mContext.getString(id);
    }

    public static String[] getStringArray(int id) {
        return mContext.getResources().getStringArray(id);
    }

    public static Drawable getDrawable(int id) {
        return mContext.getResources().getDrawable(id);
    }

    public static float getDimension(int id) {
        return mContext.getResources().getDimension(id);
    }
}
