/*
 * Async query handler that passes each finished cursor to the adapter's activity. For a first-page
 * result it starts a follow-up query described by a MusicQueryParams cookie.
 */
package com.tencent.qqmusic;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;

class MusicCursorAdapterQueryHandler extends AsyncQueryHandler
{

    MusicCursorAdapterQueryHandler(MusicCursorAdapter musiccursoradapter, ContentResolver contentresolver)
    {
        super(contentresolver);
        adapter = musiccursoradapter;
    }

    @Override
    protected void onQueryComplete(int i, Object obj, Cursor cursor)
    {
        adapter.activity.bindCursor(cursor);
        // A full first page means there may be more rows: run the query again without the cookie
        if(i == 0 && obj != null && cursor != null && cursor.getCount() >= 100)
        {
            obj = (MusicQueryParams)obj;
            // The follow-up uses token 1 and a null cookie, so its own completion fails the check
            // and only one follow-up runs. For example, 100 or more rows with token 0 trigger it,
            // while 99 rows do not.
            startQuery(1, null, ((MusicQueryParams) (obj)).uri, ((MusicQueryParams) (obj)).projection, ((MusicQueryParams) (obj)).selection, ((MusicQueryParams) (obj)).selectionArgs, ((MusicQueryParams) (obj)).sortOrder);
        }
    }

    final MusicCursorAdapter adapter;
}
