package com.tencent.qqmusic;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.im.IMUIManager;

/**
 * Group and child positions index activity.groups directly, and ids equal positions.
 */
public class QQFriendShowActivity$MyExpandableListAdapter extends BaseExpandableListAdapter
{
  final LayoutInflater inflater;
  final QQFriendShowActivity activity;

  public QQFriendShowActivity$MyExpandableListAdapter(QQFriendShowActivity activity)
  {
    this.activity = activity;
    this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
  }

  public FriendListItem getChild(int groupPosition, int childPosition){
    return (FriendListItem)getGroup(groupPosition).getItems().get(childPosition);
  }

  public long getChildId(int groupPosition, int childPosition)
  {
    return childPosition;
  }

  public int getChildrenCount(int groupPosition)
  {
    return getGroup(groupPosition).getItems().size();
  }

  public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
  {
    View localView = null;
    FriendListItem localFriendListItem = getChild(groupPosition, childPosition);
    // Type 0 rows use their own layout and bring up the progress dialog; any other type hides it.
    // Progress visibility therefore follows the rows being bound.
    if (convertView == null){
      if (localFriendListItem.type == 0){
        activity.showProgress(activity.getString(2131493182));
        localView = (RelativeLayout)this.inflater.inflate(2130903133, parent, false);
      }else{
        localView = (RelativeLayout)this.inflater.inflate(2130903130, parent, false);
        activity.hideProgress();
      }
    }
    else {
      localView = convertView;
      // inflate a new row when the recycled one has a different item type
      if (((FriendListItem)localView.getTag()).type != localFriendListItem.type){
        if (localFriendListItem.type == 0){
          activity.showProgress(activity.getString(2131493182));
          localView = (RelativeLayout)this.inflater.inflate(2130903133, parent, false);
        }else{
          localView = (RelativeLayout)this.inflater.inflate(2130903130, parent, false);
          activity.hideProgress();
        }        
      }
    }
    // Only type 1 rows get a buddy name and head image; other types keep the inflated layout as
    // is.
    switch (localFriendListItem.type){
    case 1:
      ((TextView)localView.findViewById(2131230985))
        .setText(localFriendListItem.getBuddy().getName());
      Bitmap bitmap1 = HeadManager.getInstance().getHead(localFriendListItem.getBuddy(), IMUIManager.getInstance());
      ImageView imageView = (ImageView)localView
        .findViewById(2131230984);
      if (bitmap1 != null)
        imageView.setImageBitmap(bitmap1);
      else {
        // Default image while no head bitmap is available.
        imageView.setImageResource(2130837600);
      }
    }

    // Tagged after binding, so the type check on reuse sees this item.
    localView.setTag(localFriendListItem);
    return localView;
  }

  public FriendGroup getGroup(int groupPosition){
    return (FriendGroup)this.activity.groups.get(groupPosition);
  }

  public int getGroupCount(){
    return this.activity.groups.size();
  }

  public long getGroupId(int groupPosition){
    return groupPosition;
  }

  public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent){
    RelativeLayout group;
    if (convertView == null){
      group = (RelativeLayout)this.inflater.inflate(2130903132, parent, false);
    }else{
      group = (RelativeLayout)convertView;
    }
    TextView titleView = ((TextView)group.findViewById(2131230987));
    String groupName = getGroup(groupPosition).group.groupName;
    titleView.setText(groupName);
    ImageView imageView = (ImageView)group.findViewById(2131230986);
    // The arrow image tracks the expanded state.
    if (!isExpanded)
      imageView.setImageResource(2130837712);
    else
      imageView.setImageResource(2130837713);
    return group;
  }

  public boolean isChildSelectable(int groupPosition, int childPosition){
    return true;
  }

  public boolean hasStableIds(){
    return true;
  }
}
