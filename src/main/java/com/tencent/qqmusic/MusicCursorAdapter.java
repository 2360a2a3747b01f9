/*
 * Base cursor adapter for the list screens. It creates an AsyncQueryHandler for each adapter and
 * sends filter queries to the owning ModelMusicList's queryCursor. Every cursor it receives,
 * including the one given to the constructor, is passed to onCursorUpdated so subclasses can
 * refresh their own state.
 */
package com.tencent.qqmusic;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

public abstract class MusicCursorAdapter extends SimpleCursorAdapter {
  protected ModelMusicList activity = null;
  private AsyncQueryHandler queryHandler;
  private boolean hasQueried;
  private String lastQuery;

  MusicCursorAdapter(Context context, ModelMusicList activity, int layout, Cursor c, String[] from, int[] to)
  {
    super(context, layout, c, from, to);
    this.lastQuery = null;
    this.hasQueried = false;

    this.activity = activity;
    // onCursorUpdated runs here before queryHandler is assigned, so getQueryHandler still returns
    // null during this first call.
    onCursorUpdated(c);

    queryHandler = new MusicCursorAdapterQueryHandler(this, context.getContentResolver());
  }

  public void setActivity(ModelMusicList activity) {
    this.activity = activity;
  }

  public abstract void onCursorUpdated(Cursor paramCursor);

  public AsyncQueryHandler getQueryHandler() {
    return queryHandler;
  }

  public void changeCursor(Cursor cursor) {
    super.changeCursor(cursor);
    onCursorUpdated(cursor);
  }

  /**
   * Repeating the previous constraint, including null twice in a row, returns the current cursor
   * without a new query. Otherwise the activity runs the query with no handler and the constraint
   * is remembered. For example, filtering "a" and then "a" again queries only once.
   */
  public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
    Cursor cursor = null;
    String s = constraint == null ? null : constraint.toString();

    // reuse the current cursor when the same filter was already queried
    if ((hasQueried) && (((s == null) && (this.lastQuery == null)) || ((s != null) && (s.equals(this.lastQuery)))))
    {
      cursor = getCursor();
    } else {
      cursor = activity.queryCursor(null, s);
      lastQuery = s;
      hasQueried = true;
    }
    return cursor;
  }
}
