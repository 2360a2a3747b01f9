/*
 * Screen that lists the current user's buddy groups in an expandable list and keeps at most one
 * progress dialog open while they load. onCreate shows progress, builds the adapter and fills
 * groups from IMManager if IMUIManager already has buddies. imHandler is then registered with
 * IMUIManager and cleared again in finish, which the back key and closeScreen both reach. The
 * nested adapter reads groups by position. Its child binding shows or hides the progress dialog
 * depending on which kind of item it is drawing.
 */
package com.tencent.qqmusic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.im.IMUIManager;
import com.tencent.qqmusiccommon.im.pojo.Group;

import java.util.Vector;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import com.tencent.qqmusiccommon.im.HeadManager;

public class QQFriendShowActivity extends ModelActivity
{
  ExpandableListAdapter adapter;
  ExpandableListView listView;
  TextView statusView;
  private ImageView backButton;
  private ProgressDialog progressDialog;
  private int pageType = 2;
  /**
   * Holds one FriendGroup for each IM Group, in buddy-list order. fillGroups refills this Vector
   * in place, while showBuddies may replace it with a new empty one.
   */
  Vector groups = new Vector();
  private Handler imHandler = new FriendShowHandler(this);  
  boolean hasChanged = false;
  boolean initialized = false;
  AlertDialog groupDialog;
  ExpandableListView.OnGroupClickListener groupClickListener = new FriendGroupClickListener(this);
  ExpandableListView.OnChildClickListener childClickListener = new FriendChildClickListener(this);
  private View.OnClickListener backClickListener = new FriendGroupRefreshListener(this);
  /**
   * Guards progressDialog so that showProgress and hideProgress, which are also called from the
   * adapter's child binding, see a consistent reference.
   */
  private final Object dialogLock = new Object();

  /**
   * The caller's msg is used only on success when it is not null; otherwise a success or failure
   * string resource is shown. For example, successed false with msg "x" shows the failure text.
   * The dialog cannot be cancelled, so the user has to press its button, which runs
   * FriendShowExitListener.
   */
  void showStatusDialog(boolean successed , String msg){
    AlertDialog localAlertDialog = MusicDialogFragment.buildDialog(this, 2131493169, msg != null && successed ? msg :  getString(successed ? 2131493175 : 2131493185), 2131492880, new FriendShowExitListener(this));
    hideProgress();
    localAlertDialog.setCancelable(false);
    localAlertDialog.setOwnerActivity(this);
    localAlertDialog.show();
  }

  /**
   * Progress is shown before the list is filled. showBuddies hides it only when buddies are
   * already available; otherwise it stays open.
   */
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(2130903124);
    showProgress(getString(2131493181));
    this.backButton = ((ImageView)findViewById(2131230880));
    if (this.backButton != null)
      this.backButton.setOnClickListener(new FriendShowRefreshListener(this));
    this.listView = ((ExpandableListView)findViewById(2131230968));
    this.statusView = ((TextView)((RelativeLayout)findViewById(2131230967)).findViewById(2131230881));
    this.statusView.setText(getResources().getString(2131493184));    
    readIntentExtras();
    createAdapter();
    showBuddies();
    // The same imHandler is registered for both callbacks and is removed from both in finish.
    IMUIManager.getInstance().setHandler(this.imHandler);
    IMUIManager.getInstance().setAvailableNumHandler(this.imHandler);
    IMUIManager.getInstance().requestSendSongAvailableNum();
  }

  final void createAdapter(){
    this.adapter = new QQFriendShowActivity.MyExpandableListAdapter(this);
  }

  /**
   * Offers to load the groups again; the button runs backClickListener, which also dismisses
   * this dialog.
   */
  final void showRetry(){
    // The positive listener is null here, so the real click handler is attached after show, once
    // getButton can return the button.
    this.groupDialog = MusicDialogFragment.buildDialog(this, 2131492907, 2131492908, R.string.btn_reload, null);
    this.groupDialog.show();
    this.groupDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this.backClickListener);
  }

  final void closeScreen(){
    finish();
  }

  /**
   * Clears both IMUIManager handlers before finishing so that callbacks are no longer sent to this
   * activity.
   */
  public void finish(){
    IMUIManager.getInstance().clearHandler();
    IMUIManager.getInstance().clearAvailableNumHandler();
    super.finish();
  }

  protected void onDestroy(){
    super.onDestroy();
  }

  /**
   * Wraps each Group from the current user's buddy list in a FriendGroup. For example, three
   * groups become entries 0 to 2, matching the adapter's group positions.
   */
  protected void fillGroups(){
    this.groups.clear();
    Vector localVector = IMManager.getInstance().getCurrentUser().getBuddies();
    for (int i = 0; i < localVector.size(); i++){
      FriendGroup localFriendGroup = new FriendGroup(this, (Group)localVector.get(i));
      this.groups.add(localFriendGroup);
    }
  }

  /**
   * A null buddy list leaves an empty groups Vector, with the loading status and the progress
   * dialog still showing. Otherwise groups are filled, the status text changes, progress is hidden
   * and the list becomes visible.
   */
  final void showBuddies(){
    if (IMUIManager.getInstance().getBuddies(IMUIManager.getInstance()) == null) {
      this.groups = new Vector();
    } else {
      fillGroups();
      this.statusView.setText(getResources().getString(2131493183));
      hideProgress();
      listView.setVisibility(View.VISIBLE);
    }
  }

  public int getAppIndex(){
    return this.pageType;
  }

  /**
   * Item 114 is the one added in onCreateOptionsMenu. It collapses every group, and the call still
   * passes on to the superclass.
   */
  public boolean onOptionsItemSelected(MenuItem paramMenuItem)
  {
    switch (paramMenuItem.getItemId())
    {
    case 114:
      collapseGroups();
      break;
    }
    return super.onOptionsItemSelected(paramMenuItem);
  }

  public boolean onCreateOptionsMenu(Menu paramMenu)
  {
    boolean bool = super.onCreateOptionsMenu(paramMenu);
    paramMenu.add(0, 114, 1, 2131493013).setIcon(2130837727);
    return bool;
  }

  /**
   * Back goes through closeScreen, and so through finish, so the IM handlers are cleared; any
   * other key goes to the superclass.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean ret = false;
    if (keyCode == KeyEvent.KEYCODE_BACK){
      closeScreen();
      ret = true;
    }
    else {
      ret = super.onKeyDown(keyCode, event);
    }
    return ret;
  }

  /**
   * The loop bound is the adapter's group count, which is the current size of groups.
   */
  protected void collapseGroups() {
    for (int i = 0; i < this.adapter.getGroupCount(); i++)
      this.listView.collapseGroup(i);
  }

  /**
   * A new dialog is created only when none is showing, so repeated calls keep the first dialog and
   * its message. Cancelling runs FriendShowCancelListener. Exceptions are logged, not thrown.
   */
  void showProgress(String msg){
    synchronized(this.dialogLock){
      try{      
        if(progressDialog == null || !progressDialog.isShowing()){
          progressDialog = null;
          progressDialog = new ProgressDialog(this);
          progressDialog.setMessage(msg);
          progressDialog.setOnCancelListener(new FriendShowCancelListener(this));
          progressDialog.show();
        }
      }catch (Exception e){
        MusicLog.e("@OL:", e);
      }
      return;
    }
  }

  /**
   * Dismisses the dialog if it is showing and then always clears the reference, so the next
   * showProgress builds a new dialog.
   */
  final void hideProgress(){
    synchronized(this.dialogLock){
      try{
        if (progressDialog != null){
          if (progressDialog.isShowing()){
            progressDialog.dismiss();
          }
          progressDialog = null;
        }
      } catch (Exception e){
        MusicLog.e("@OL:", e);
      }
      return;
    }
  }

  public int getDefaultParentApp(){
    return 10;
  }

    public static class MyExpandableListAdapter extends BaseExpandableListAdapter
    {
      final LayoutInflater inflater;
      final QQFriendShowActivity activity;

      public MyExpandableListAdapter(QQFriendShowActivity activity)
      {
        this.activity = activity;
        this.inflater = ((LayoutInflater)activity.getSystemService("layout_inflater"));
      }

      /**
       * Each child is a FriendListItem from its group's item list, and the positions are used
       * directly as ids.
       */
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

      /**
       * Rows use one of two layouts chosen by item type. Type 0 uses one layout and shows the
       * loading progress; any other type uses the other layout and hides it. A recycled view is
       * reused only when its tagged item has the same type, so the tag set at the end must stay in
       * place. Only type 1 rows get the buddy's display name and head image, with a default image
       * when HeadManager returns none.
       */
      public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
      {
        View localView = null;
        FriendListItem localFriendListItem = getChild(groupPosition, childPosition);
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
        switch (localFriendListItem.type){
        case 1:
          ((TextView)localView.findViewById(2131230985))
            .setText(localFriendListItem.getBuddy().getDisplayName());
          Bitmap bitmap1 = HeadManager.getInstance().getHead(localFriendListItem.getBuddy(), IMUIManager.getInstance());
          ImageView imageView = (ImageView)localView
            .findViewById(2131230984);
          if (bitmap1 != null)
            imageView.setImageBitmap(bitmap1);
          else {
            imageView.setImageResource(2130837600);
          }
        }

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

      /**
       * Reuses convertView when one is given, sets the group name, and switches the indicator
       * image between the collapsed and expanded states.
       */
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
}
