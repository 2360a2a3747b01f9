/*
 * Keeps the search-keyword history in the private "onlinemusic" SharedPreferences as one
 * semicolon-joined string, through a lazily created process-wide instance. initPreferences must be
 * given a Context before the other methods do anything: until then getSearchKeywords returns null
 * and saveSearchKeywords stores nothing.
 */
package com.tencent.qqmusiccommon.online;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Vector;

public class OnlinePreferences {

    public final static String KEY_SEARCH_KEYWORDS = "searchKeywords";

    private static OnlinePreferences mInstance = null;
    private static final String NAME = "onlinemusic";

    private SharedPreferences preferences = null;
    private static final int MAX_KEYWORDS = 20;

    public static synchronized OnlinePreferences getOnlinePreferences() {
        if (mInstance == null) {
            mInstance = new OnlinePreferences();
        }
        return mInstance;
    }

    private OnlinePreferences() {
    }

    public void initPreferences(Context context) {
        // Only the first Context passed in is used; later calls leave the existing preferences in
        // place.
        if (preferences == null) {
            preferences = context.getSharedPreferences(NAME,
                    Context.MODE_PRIVATE);
        }
    }

    public String[] getSearchKeywords() {
        if (preferences == null) {
            return null;
        }
        return stringToArray(preferences.getString(KEY_SEARCH_KEYWORDS, ""));
    }

    public void saveSearchKeywords(Vector keywords) {
        // A null or empty vector leaves the stored history as it was instead of clearing it.
        if (keywords == null || keywords.size() == 0) {
            return;
        }
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_SEARCH_KEYWORDS, vectorToString(keywords));
        editor.commit();
    }

    private static String vectorToString(Vector lines) {
        if (lines == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // At most 20 entries are written, with ";" after every written entry except the last; 25
        // keywords store entries 0 to 19 with 19 separators.
        for (int i = 0; i < MAX_KEYWORDS && i < lines.size(); i++) {
            builder.append((String) lines.get(i));
            if (i != lines.size() - 1 && i != MAX_KEYWORDS - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    private static String[] stringToArray(String string) {
        // Nothing stored yields null rather than an empty array, and a keyword that itself
        // contained ";" comes back as several keywords.
        if (string == null || "".equals(string)) {
            return null;
        }
        return string.split(";");
    }
}
