/*
 * Handler that runs FavoriteMusicActivity UI work chosen by message code. Code 1002 creates or
 * rebinds the folder list adapter and restores the scroll position, 1003 clears favourites, 2000
 * shows the download result toast, 2001 dismisses progress and 3000 reloads the list. Codes 2000
 * and 3000 are the ones FavoriteDownloadThread sends, and 2001 is the one FavoriteCancelListener
 * sends. Any other code is ignored, and an exception thrown in any branch is logged rather than
 * rethrown.
 */
package com.tencent.qqmusic;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqmusiccommon.common.util.MusicLog;

class FavoriteMusicHandler
        extends Handler
{
    final FavoriteMusicActivity activity;

    FavoriteMusicHandler(FavoriteMusicActivity paramFavoriteMusicActivity)
    {
        this.activity = paramFavoriteMusicActivity;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        try
        {
            switch (paramMessage.what)
            {
            case 1002:
                // On the first run a new adapter is created with a null cursor and no columns, and
                // an async track query is started through its query handler.
                if (this.activity.adapter == null)
                {
                    this.activity.adapter = new FolderCursorAdapter(this.activity, this.activity, 2130903072, null, new String[0], new int[0]);
                    this.activity.listView.setAdapter(this.activity.adapter);
                    this.activity.loadTrackCursor(this.activity.adapter.getQueryHandler(), null);
                }
                else
                {
                    // On later runs the adapter's current cursor is bound again, or a new query is
                    // started when the adapter holds none.
                    this.activity.folderCursor = this.activity.adapter.getCursor();
                    if (this.activity.folderCursor != null)
                        this.activity.bindCursor(this.activity.folderCursor);
                    else
                        this.activity.loadTrackCursor(this.activity.adapter.getQueryHandler(), null);
                }
                if (this.activity.adapter != null)
                {
                    FolderCursorAdapter localFolderCursorAdapter1 = this.activity.adapter;
                    FavoriteMusicActivity localFavoriteMusicActivity1 = this.activity;
                    localFolderCursorAdapter1.setActivity(localFavoriteMusicActivity1);
                    this.activity.listView.setAdapter(this.activity.adapter);
                }
                // arg1 is the list position to restore and arg2 is its pixel offset from the top;
                // a negative arg1 keeps the current scroll position.
                if (paramMessage.arg1 >= 0)
                    this.activity.listView.setSelectionFromTop(paramMessage.arg1, paramMessage.arg2);
                break;
            case 1003:
                this.activity.clearFavorites();
                break;
            case 2000:
                this.activity.showResultToast(paramMessage.arg2 == 1, paramMessage.arg1, (String)paramMessage.obj);
                break;
            case 2001:
                this.activity.dismissProgress();
                break;
            case 3000:
                this.activity.reloadList();
                break;
            default:
                break;
            }
        }
        catch (Exception localException)
        {
            MusicLog.e("FavoriteMusicActivity", localException);
        }
    }
}
