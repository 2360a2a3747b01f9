/*
 * Dialog handler that logs the user out, opens the account summary screen, clears the list's
 * stored dialog and finishes the list activity.
 */
package com.tencent.qqmusic;

import android.content.DialogInterface;
import android.content.Intent;

class ModelMusicListAccountListener
    implements android.content.DialogInterface.OnClickListener
{

    ModelMusicListAccountListener(ModelMusicList modelmusiclist)
    {
        super();
        list = modelmusiclist;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        list.logoutUser();
        Intent intent = new Intent(list, AccountInfoSummary.class);
        // FLAG_ACTIVITY_CLEAR_TOP: activities above an existing summary screen are
        // closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        list.startActivity(intent);
        // The dialog is dismissed and the field is set to null, so the finished activity keeps
        // neither a shown dialog nor a stale reference.
        if(list.mDialog != null)
        {
            list.mDialog.dismiss();
            list.mDialog = null;
        }
        list.finish();
    }

    final ModelMusicList list;
}
