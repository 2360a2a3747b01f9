/*
 * Dialog button handler with an empty onClick, so pressing its button has no effect beyond the
 * dialog's own behaviour.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;

class ModelMusicListNoopDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelMusicListNoopDialogListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }

    final ModelMusicList list;
}
