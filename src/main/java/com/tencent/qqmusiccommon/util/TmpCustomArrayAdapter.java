package com.tencent.qqmusiccommon.util;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Base of the app's list adapters: an ArrayAdapter of any items. addItem and clearItems change the
 * items without notifying the list, for callers that fill it in one go and then call
 * notifyDataSetChanged().
 */
public class TmpCustomArrayAdapter extends ArrayAdapter<Object> {
    public TmpCustomArrayAdapter(Context context, int textViewResourceId) {
        super(context, textViewResourceId);
    }

    public void addItem(Object item) {
        setNotifyOnChange(false);
        add(item);
    }

    public void clearItems() {
        setNotifyOnChange(false);
        clear();
    }

    public void removeAt(int position) {
        remove(getItem(position));
    }
}
