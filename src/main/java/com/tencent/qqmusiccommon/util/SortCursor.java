package com.tencent.qqmusiccommon.util;

import android.database.AbstractCursor;
import android.database.Cursor;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Presents the rows of a cursor sorted by the text of one column, in Chinese order (pinyin for
 * Chinese, Latin letters before them), nulls first; equal values keep their order. A null source
 * gives an empty cursor. Closing this closes the source.
 */
public class SortCursor extends AbstractCursor {
    private final Cursor src;
    private final int[] order;

    public SortCursor(Cursor src, String column) {
        this.src = src;
        int count = src == null ? 0 : src.getCount();
        int col = src == null ? -1 : src.getColumnIndex(column);
        final String[] keys = new String[count];
        Integer[] rows = new Integer[count];
        for (int i = 0; i < count; i++) {
            src.moveToPosition(i);
            keys[i] = col < 0 ? null : src.getString(col);
            rows[i] = i;
        }
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Arrays.sort(rows, new Comparator<Integer>() {
            public int compare(Integer a, Integer b) {
                String x = keys[a], y = keys[b];
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : collator.compare(x, y);
            }
        });
        order = new int[count];
        for (int i = 0; i < count; i++) {
            order[i] = rows[i];
        }
    }

    @Override
    public int getCount() {
        return order.length;
    }

    @Override
    public String[] getColumnNames() {
        return src == null ? new String[0] : src.getColumnNames();
    }

    @Override
    public boolean onMove(int oldPosition, int newPosition) {
        return src.moveToPosition(order[newPosition]);
    }

    @Override
    public String getString(int column) {
        return src.getString(column);
    }

    @Override
    public short getShort(int column) {
        return src.getShort(column);
    }

    @Override
    public int getInt(int column) {
        return src.getInt(column);
    }

    @Override
    public long getLong(int column) {
        return src.getLong(column);
    }

    @Override
    public float getFloat(int column) {
        return src.getFloat(column);
    }

    @Override
    public double getDouble(int column) {
        return src.getDouble(column);
    }

    @Override
    public byte[] getBlob(int column) {
        return src.getBlob(column);
    }

    @Override
    public int getType(int column) {
        return src.getType(column);
    }

    @Override
    public boolean isNull(int column) {
        return src.isNull(column);
    }

    @Override
    public void close() {
        super.close();
        if (src != null) {
            src.close();
        }
    }
}
