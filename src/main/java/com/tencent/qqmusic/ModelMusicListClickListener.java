/*
 * Click handler that closes the list's popup and sets the layout with the given id to take its
 * drawable state from its children.
 */
package com.tencent.qqmusic;

import android.view.View;
import android.widget.LinearLayout;

class ModelMusicListClickListener
    implements android.view.View.OnClickListener
{

    ModelMusicListClickListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(View view)
    {
        list.hidePopup();
        LinearLayout layout = (LinearLayout)list.findViewById(2131230878);
        // The layout may be absent from the current content view, so a null result is skipped.
        if(layout != null)
            layout.setAddStatesFromChildren(true);
    }

    final ModelMusicList list;
}
