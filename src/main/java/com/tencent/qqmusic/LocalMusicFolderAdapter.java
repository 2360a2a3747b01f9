/*
 * Builds rows for a list of Bundle items, each keyed by "BUNDLE_STATE"; state 13 rows take their
 * label from the FolderInfo stored under "BUNDLE_FOLDERINFO". The icon of every bundle row comes
 * from the activity's getStateIcon. Each such row is tagged with a LocalMusicViewHolder holding
 * its bundle, so the item click listener can pass the bundle on.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

class LocalMusicFolderAdapter extends TmpCustomArrayAdapter
{
  final LocalMusicActivity activity;

  private final LayoutInflater inflater2;
  
  private Context context2 = null;

  public LocalMusicFolderAdapter(LocalMusicActivity activity, Context context, int resource) {
    super(context, resource);
    this.activity = activity;
    this.inflater2 = LayoutInflater.from(context);
    this.context2 = context; 
  }

  public View getView(int position, View convertView, ViewGroup parent){
	Bundle localBundle = (Bundle)this.getItem(position);
    
    if (localBundle != null) {
    	int state = localBundle.getInt("BUNDLE_STATE");
 
    	// A new row is inflated on every call that has a bundle, so convertView is not reused
    	// here.
    	convertView = this.inflater2.inflate(R.layout.local_music_row, null);

      //itemName
      String str = null;
      if (state == 13) {
        FolderInfo searchResult = (FolderInfo)localBundle.getSerializable("BUNDLE_FOLDERINFO");
        if ((searchResult != null))
        {
          // A folder whose name equals this fixed string is shown with the my_favorites string
          // resource instead; any other name is shown as stored.
          if (searchResult.getFolderName().equals("我最爱听")) {
            str = this.getContext().getString(R.string.my_favorites);
          } else {
          	str = searchResult.getFolderName(); 
          }
        }
      }

      // With no name (a state other than 13, or a null FolderInfo) the tab keeps the text from the
      // layout.
      if (str != null && str.length() > 0)
        ((TextView) convertView.findViewById(R.id.tab)).setText(str);

        //icon
      ImageView imageView = (ImageView) convertView.findViewById(R.id.music_icon);
      if (imageView != null) {
    	  imageView.setImageDrawable(SkinManager.getDrawable(context2, this.activity.getStateIcon(localBundle)));
      }

      LocalMusicViewHolder svh = new LocalMusicViewHolder();
      svh.extras = localBundle;
      convertView.setTag(svh);
    } 
    
    else if (convertView == null) {
      convertView = super.getView(position, convertView, parent);
    }
    
    convertView.setBackgroundDrawable(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));
    
    return convertView;
  }
}
