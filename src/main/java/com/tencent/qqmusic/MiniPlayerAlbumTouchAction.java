/*
 * Touch callbacks for the mini player's album art: a touch opens the full player screen with a
 * fade transition, and a touch on the icon clears the album manager's download flag.
 */
package com.tencent.qqmusic;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.util.ReflectActivity;

class MiniPlayerAlbumTouchAction implements AlbumView.AlbumTouchAction
{

    MiniPlayerAlbumTouchAction(MiniPlayer miniplayer)
    {
        super();
        player = miniplayer;
    }

    /**
     * Returning true marks each touch as consumed once the player screen has been launched.
     */
    @Override
    public boolean isTouchConsumed()
    {
        player.launchActivity(player, PlayerActivity.class);
        ReflectActivity.overridePendingTransition(player, android.R.anim.fade_in, android.R.anim.fade_out);
        return true;
    }

    @Override
    public boolean onIconTouched()
    {
        AlbumManager.getInstance().setDownloadFlag(false);
        return true;
    }

    final MiniPlayer player;
}
