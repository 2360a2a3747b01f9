/*
 * Drives the local music screen from messages posted to it. Message 0 rebuilds the list for
 * LocalMusicManager's current mode; the other codes show toasts or dialogs, toggle list
 * visibility, redraw rows or open the download screen. The rebuild picks an adapter by mode: the
 * activity's bundleAdapter for the root (0), its typeAdapter of folder bundles for 105, and a new
 * LocalMusicAdapter over a queried cursor for every other mode. Nothing happens while the activity
 * has no listView, and any exception is logged rather than thrown out of the handler.
 */
package com.tencent.qqmusic;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.io.Serializable;
import java.util.List;

class LocalMusicRefreshHandler extends Handler
{
  final LocalMusicActivity activity;

  LocalMusicRefreshHandler( LocalMusicActivity activity)
  {
    this.activity = activity;
  }
  
  public void handleMessage(Message msg) {
	try {
      if (this.activity.listView == null) {
    	  return;
      }
      
      int padding = (int)(4f*AppConfig.getDensity() + 2*this.activity.getResources().getDimensionPixelSize(R.dimen.music_leftrightpadding));
      
      switch (msg.what) {
      // 扫描 or 刷新列表
      case 0:
      	// Only an obj equal to "re" reloads the current list from the database first. Any obj
      	// refills the root list from the current folders.
      	if ((msg.obj != null) && (msg.obj.equals("re"))) {
      		LocalMusicManager.getInstance().reloadList();
      	}
      	this.activity.setFolders(LocalMusicManager.getInstance().getCustomFolders());
      	
      	if (LocalMusicManager.getInstance().getMode() != 0) {
      		this.activity.hideEmptyView();
      	} else {
      		this.activity.showEmptyView();
      	}
      	
      	if (this.activity.thirdIcon != null) {
      		 // The top bar's third icon, which creates a list, shows only in the folder list state
      		 // 105.
      		 if (LocalMusicManager.getInstance().getMode() == 105) {
      			 this.activity.thirdIcon.setVisibility(View.VISIBLE);
            this.activity.thirdIcon.setImageResource(R.drawable.icon_bottom);				
            this.activity.thirdIcon.setOnClickListener(this.activity.clickListener2);
      		 }else {
      			 this.activity.thirdIcon.setVisibility(View.GONE);
      		 }
      	}
      	
      	this.activity.findViewById(R.id.local_layout).setVisibility(View.VISIBLE);
 
      	switch(LocalMusicManager.getInstance().getMode())
        {
        	// 根目录List
        case 0:
          // Root mode refreshes the counts first. It fills bundleAdapter only when the adapter is
          // empty, so later refreshes reuse its rows.
          LocalMusicManager.getInstance().reloadCounts();
          this.activity.removeListHeaders();

          if (this.activity.bundleAdapter.getCount() == 0) {
            this.activity.refreshFolderList();
            this.activity.bundleAdapter.notifyDataSetChanged();
          }
          
          this.activity.listView.setAdapter(this.activity.bundleAdapter);
    			this.activity.listView.setSelector(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));
          break;
          // 任意 列表
        case 100:
        case 101:
        case 102:
        case 103:
        case 107:
          FolderInfo localFolder = null;
          
          // Only mode 103 passes a folder to the header, read from the manager's args under
          // "BUNDLE_FOLDERINFO". The other listed modes pass null, and so does 103 when args is
          // null.
          if (LocalMusicManager.getInstance().getMode() == 103)
          {
            if (LocalMusicManager.getInstance().getArgs() != null)
            {
              localFolder = (FolderInfo)LocalMusicManager.getInstance().getArgs().getSerializable("BUNDLE_FOLDERINFO");
            }
            
          }

          this.activity.showFolderHeader(false, localFolder);
          // A fresh adapter is made on each refresh, with the inner row layout and a last argument
          // of 1; the default branch uses the plain row layout and 2.
          this.activity.cursorAdapter = new LocalMusicAdapter(this.activity, this.activity, this.activity, R.layout.local_music_innerrow, null, new String[0], new int[0], 1);
          this.activity.listView.setAdapter(this.activity.cursorAdapter);
          // The count is read right after queryCursor returns, so the branch below follows
          // whatever rows the adapter holds at that point.
          this.activity.queryCursor(this.activity.cursorAdapter.getQueryHandler(), null);

          // With no rows, both header and footer are removed, the empty layout is shown and the
          // dividers drop to 1 pixel.
          if (this.activity.cursorAdapter == null || this.activity.cursorAdapter.getCount() == 0) {
	            if (this.activity.listView.getHeaderViewsCount() > 0) {
	                this.activity.listView.removeHeaderView(this.activity.headerView);
	            }
	
	            if (this.activity.listView.getFooterViewsCount() > 0) {
	                this.activity.listView.removeFooterView(this.activity.footerView);
	            }
	
		        this.activity.findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
		        this.activity.listView.setDividerHeight(1);
		        
		        this.activity.listView.setSelector(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));
         }
          else {
	          // With rows, a header that is present is swapped for the footer, whose count text
	          // shows the adapter's row count. Without a header, the footer is left as it is.
	          if (this.activity.listView.getHeaderViewsCount() > 0) {
	          	this.activity.listView.removeHeaderView(this.activity.headerView);
	          	this.activity.listView.addFooterView(this.activity.footerView);
	            //view可能为空？
	          	if (this.activity.footerView != null) {
	          		 ((TextView)this.activity.footerView.findViewById(R.id.listhead_count)).setText("\u603b\u8ba1:" + this.activity.cursorAdapter.getCount() + "\u9996\u6b4c\u66f2");
	          	}
	          }
	          this.activity.listView.setSelector(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));
	          // getDimension already scales by the display metrics, and the result is then
	          // multiplied by AppConfig.getDensity(). With a display density of 2 and getDensity()
	          // returning 2, a 1dp dimension gives 4 pixels.
	          this.activity.listView.setDividerHeight((int)(this.activity.getResources().getDimension(R.dimen.local_listitem_diverh) * AppConfig.getDensity()));
          }

      	break;
      	// 文件夹列表
      case 105:
        this.activity.removeListHeaders();
      	// The folder rows are rebuilt when the adapter is empty or the manager flags a refresh.
      	// The flag is cleared first, so the next refresh reuses these rows unless the flag is set
      	// again.
      	if (this.activity.typeAdapter.getCount() == 0 || LocalMusicManager.getInstance().isNeedRefresh())
    		  {
      				LocalMusicManager.getInstance().setNeedRefresh(false);
      			
      				this.activity.typeAdapter.clearItems();
      				List folderList = LocalMusicManager.getInstance().getCustomFolders();
      			
      				if (folderList != null) {
      					for (int i=0;i<folderList.size();i++) {
      						Serializable folder = (Serializable) folderList.get(i);
      						Bundle b = new Bundle();
      						// Each folder is wrapped as state 13, the state that the bundle
      						// adapters in this package read as a named folder row carrying a
      						// FolderInfo.
      						b.putInt("BUNDLE_STATE", 13);
      						b.putSerializable("BUNDLE_FOLDERINFO", folder);
      						this.activity.typeAdapter.addItem(b);
      					}
      				}

    				 this.activity.typeAdapter.notifyDataSetChanged();
    			}
    			
    			this.activity.listView.setAdapter(this.activity.typeAdapter);
    			this.activity.listView.setSelector(SkinManager.getDrawable(this.activity,R.drawable.local_list_item_selector));
    			break;

      // Every mode not listed above, including 1, 2 and 106, lists its items through a cursor
      // adapter built with the plain row layout.
      default:
        this.activity.showFolderHeader(false, null);
        
        // State 2 counts singers, 1 folders and 106 albums. Any other state builds the adapter
        // without counting.
        if (LocalMusicManager.getInstance().getMode() == 2) {
          LocalMusicManager.getInstance().refreshSingerCounts();
        }
        if (LocalMusicManager.getInstance().getMode() == 1) {
          LocalMusicManager.getInstance().refreshDirCounts();
        }
        if (LocalMusicManager.getInstance().getMode() == 106) {
          LocalMusicManager.getInstance().refreshAlbumCounts();
        }
        
        this.activity.cursorAdapter = new LocalMusicAdapter(this.activity, this.activity, this.activity, R.layout.local_music_row, null, new String[0], new int[0], 2);
        this.activity.listView.setAdapter(this.activity.cursorAdapter);

        this.activity.queryCursor(this.activity.cursorAdapter.getQueryHandler(), null);

        // An empty result removes only the header and stops here, skipping the header cleanup and
        // the density-scaled divider below.
        if (this.activity.cursorAdapter == null || this.activity.cursorAdapter.getCount() == 0) {
            if (this.activity.listView.getHeaderViewsCount() > 0) {
                this.activity.listView.removeHeaderView(this.activity.headerView);
            }

            this.activity.listView.setDividerHeight(1);
            this.activity.listView.setSelector(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));

            break;
        }

        this.activity.removeListHeaders();
    	this.activity.listView.setSelector(SkinManager.getDrawable(this.activity, R.drawable.local_list_item_selector));
        this.activity.listView.setDividerHeight((int)(this.activity.getResources().getDimension(R.dimen.local_listitem_diverh)*AppConfig.getDensity()));
      }

      this.activity.listView.invalidateViews();
      // After any rebuild, an arg1 of 0 or more scrolls to that position with arg2 as its offset
      // from the top. For example, arg1 12 and arg2 30 put item 12 thirty pixels below the top; a
      // negative arg1 keeps the current scroll.
      if (msg.arg1 >= 0) {
        this.activity.listView.setSelectionFromTop(msg.arg1, msg.arg2);
      }
    	  break;
      case 1:
        this.activity.showToastResId(R.string.toast_refresh_failure);
        break;

      case 10:
      	MusicLog.e("TEST", "showDialog()");
      	this.activity.showInfoDialog();
          break;
      case 2:
        // Clears the pending refresh flag, then redraws the rows without rebuilding any adapter.
        if (MusicPreferences.getMusicPreferences().isRefreshPending()) {
          MusicPreferences.getMusicPreferences().setRefreshPending(false);
        }

        this.activity.listView.invalidateViews();
        break;

      case 3:
        this.activity.setListVisible(true);
        break;
      case 4:
        this.activity.setListVisible(false);
        break;

      case 5:
        this.activity.showToastResId(R.string.toast_dont_include_audio);
        break;

      case 7:
    	 // While downloads are closing, the message is dropped before the badge is reset, so
    	 // nothing changes.
    	 if(DownloadManager_Songs.closing) {
    		 return;
    	 }
        // Clears the download badge, which hides the count in the list row, then saves state and
        // marks the download list as preferred before opening DownloadActivity.
        MusicPreferences.getMusicPreferences().setDownloadBadgeCount(0);
        this.activity.saveState();
        LocalMusicManager.getInstance().preferDownloadList=true;
        this.activity.launchActivity(this.activity, DownloadActivity.class);
        break;
      case 8:
    	this.activity.showCreateFolderDialog();
          break;
      }
    }
    catch (Exception e)
    {
          MusicLog.e("LocalMusicActivity", e);
    }
  }
}
