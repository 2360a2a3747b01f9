/*
 * Plain holder for the arguments of one content query, carried as the cookie of an asynchronous
 * query.
 */
package com.tencent.qqmusic;

import android.net.Uri;

class MusicQueryParams
{

    MusicQueryParams()
    {
    }

    public Uri uri;
    public String projection[];
    public String selection;
    public String selectionArgs[];
    public String sortOrder;
}
