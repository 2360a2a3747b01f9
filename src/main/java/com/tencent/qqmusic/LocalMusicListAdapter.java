/*
 * Builds the rows of a list of Bundle items and picks the layout by "BUNDLE_STATE": 16 and 19 get
 * their own fixed rows. Every other state gets a row with a title, an icon from the activity and a
 * count badge that only state 14 uses. Titles come from the stored FolderInfo for state 13 and
 * from the activity's getStateTitle otherwise.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

class LocalMusicListAdapter extends TmpCustomArrayAdapter
{
  final LocalMusicActivity activity;

  private final LayoutInflater inflater3;
  private Context context3 = null;
  
  public LocalMusicListAdapter(LocalMusicActivity activity, Context context, int resource)
  {
    super(context, resource);
    this.activity = activity;
    this.inflater3 = LayoutInflater.from(context);
    this.context3 = context;
  }

  public View getView(int position, View convertView, ViewGroup parent)
  {
    Object itemBundle = (Bundle)getItem(position);
    View view = convertView;
    if (itemBundle != null){
    	 int i = ((Bundle)itemBundle).getInt("BUNDLE_STATE");
    	    if (i == 16) {
    	        view = this.inflater3.inflate(R.layout.local_music_sdcard_row, null);
    	    } else if (i == 19) {
    	        view = this.inflater3.inflate(R.layout.local_music_end_row, null);
    	    } else {
    	        view = this.inflater3.inflate(2130903079, null);
    	        TextView tv_count = (TextView)view.findViewById(R.id.count);
    	        if (i == 14) {
    	            // The badge shows the download badge count capped at two digits: 5 shows "5",
    	            // 150 shows "99", and 0 or less hides it. Message 7 of the refresh handler
    	            // resets this count to 0.
    	            int num = MusicPreferences.getMusicPreferences().getDownloadBadgeCount();
    	            if (num <= 0) {
    	                tv_count.setVisibility(View.GONE);
    	            } else {
    	                tv_count.setVisibility(View.VISIBLE);
    	                tv_count.setText(num > 99 ? "99" : (num + ""));
    	            }
    	        } else {
    	            tv_count.setVisibility(View.GONE);
    	        }

    	        String str = null;
    	        TextView name = (TextView)view.findViewById(R.id.tab);
    	        if (i == 13) {
    	        	FolderInfo searchResult = (FolderInfo)((Bundle)itemBundle).getSerializable("BUNDLE_FOLDERINFO");
    	        	if ((searchResult != null))
    	        	{
    	        		// The fixed folder name is replaced by the my_favorites string. A null or
    	        		// empty title leaves the layout's text in place.
    	        		if (searchResult.getFolderName().equals("我最爱听")) {
    	        			str = this.getContext().getString(R.string.my_favorites);
    	        		} else {
    	        			str = searchResult.getFolderName();
    	        		}
    	        	}
    	        } else {
    	            str = this.activity.getStateTitle(i);
    	        }

    	        if (str != null && str.length() > 0)
    	            name.setText(str);

    	        ImageView imageView = (ImageView)view.findViewById(R.id.music_icon);
    	        if (imageView != null) {
      			  imageView.setImageDrawable(SkinManager.getDrawable(this.context3, this.activity.getStateIcon((Bundle)itemBundle)));
      		  }
    	    }

    	    // Rows for 16 and 19 also carry their bundle, so clicking them calls handleState.
    	    LocalMusicViewHolder vh = new LocalMusicViewHolder();
    	    vh.extras = ((Bundle)itemBundle);
    	    view.setTag(vh);
    }
    
    else if (view == null) {
        // A null item reuses convertView when one is given, and asks the base adapter for a view
        // only when there is none.
        view = super.getView(position, convertView, parent);
    }

    view.setBackgroundResource(R.drawable.local_list_item_selector);
    return view;
  }
}
