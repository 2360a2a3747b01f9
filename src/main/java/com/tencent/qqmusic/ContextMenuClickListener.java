/*
 * Opens the player activity's context menu for whichever view was clicked, by passing that view to
 * openContextMenu.
 */
package com.tencent.qqmusic;

import android.view.View;

class ContextMenuClickListener
    implements android.view.View.OnClickListener
{

    ContextMenuClickListener(PlayerActivity playeractivity)
    {
        activity = playeractivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.openContextMenu(view);
    }

    final PlayerActivity activity;
}
