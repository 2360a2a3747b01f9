/*
 * Shows the signed-in user's song-request history, sent and received, as one list. The rows come
 * from the SendSongHistoryManager singleton, not from a cursor. onCreate registers messageHandler
 * with the manager and then either starts a first-page load or posts the cached counts to that
 * handler. refreshList turns the manager's list into date, outgoing, incoming and trailer rows,
 * appending only entries the adapter does not already show. onDestroy unregisters the handler and
 * stores the scroll position back in the manager.
 */
package com.tencent.qqmusic;

import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.BottomBar;
import com.tencent.qqmusiccommon.User;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.im.HeadLoadListener;
import com.tencent.qqmusiccommon.im.IMManager;
import com.tencent.qqmusiccommon.im.SendSongHistoryManager;
import com.tencent.qqmusiccommon.im.pojo.SendSongHistory;
import com.tencent.qqmusiccommon.pojo.SongInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import com.tencent.qqmusiccommon.im.HeadManager;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;

/**
 * Plugs into ModelMusicList's list screen but turns off its cursor path: queryCursor returns null
 * and bindCursor does nothing, so every row comes from the adapter built here.
 */
public class SendSongHistoryActivity extends ModelMusicList implements ServiceConnection {
  private final String tag = SendSongHistoryActivity.class
      .getSimpleName();
  private int mode = 2;
  /**
   * Set only by initPage; onCreate reads it right after initPage(3), so it is always 3 at that
   * check.
   */
  int currentTab;

  final Object adapterLock = new Object();
  /**
   * Null until onCreate; refreshList and populateAdapter need it to exist.
   */
  SendSongHistoryActivity.SendSongHistoryAdapter adapter = null;

  private AdapterView.OnItemClickListener itemClickListener;

  public SendSongHistoryActivity() {
    super();

    // Built in the constructor so the listener exists before onCreate attaches it to listView.
    this.itemClickListener = new SendSongHistoryItemClickListener(this);
  }

  /**
   * Guarded by progressLock in both show and dismiss, so a check and the swap of this field happen
   * as one step.
   */
  private ProgressDialog progressDialog;
  private final Object progressLock = new Object();
  /**
   * Handed to the manager in onCreate and removed in onDestroy.
   */
  Handler messageHandler = new SendSongHistoryHandler(this);
  /**
   * The row types double as adapter view types and as the literal cases in buildItemView, so they
   * must stay 0 to 4, matching getViewTypeCount's 5.
   */
  public final int TYPE_DATE = 0;
  public final int TYPE_OUTGOING = 1;
  public final int TYPE_INCOMING = 2;
  public final int TYPE_SUMMARY = 3;
  public final int TYPE_TOTAL = 4;

  @Override
  protected void setCountBadge(int count) {
    // This only drives the header banner. A count of zero or less hides it; a
    // positive count shows "N new" text with a click handler.
    Button title = (Button) findViewById(2131230814);

    if (title != null) {
      if (count <= 0) {
        title.setVisibility(View.GONE);
      } else {
        title.setVisibility(View.VISIBLE);
        title.setText("收到" + count + "条新点歌，点击查看");
        // A positive count attaches a new listener on each call, replacing the earlier one.
        title.setOnClickListener(new SendSongHistoryTitleClickListener(this));
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.songlist_custom_resource);
    super.initListView();
    setupUserPanel();

    adapter = new SendSongHistoryActivity.SendSongHistoryAdapter(this, this,
        android.R.layout.simple_list_item_1);

    // The header is added before setAdapter, the order ListView needs on older platform versions.
    // It also shifts click positions by one.
    View header = LayoutInflater.from(SendSongHistoryActivity.this).inflate(
        R.layout.im_head_bar_send_song, null);
    listView.addHeaderView(header);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(itemClickListener);
    listView.setSelector(R.drawable.list_selector_1);
    // Registered before any load starts, so a load that finishes at once still reaches this
    // screen.
    SendSongHistoryManager.getInstance().setHandler(messageHandler);
    // New IM messages make the cached page stale, so the first page is reloaded and the banner is
    // hidden, since a count of 0 hides it.
    if (IMManager.getInstance().getNewMessageCount() > 0) {
      SendSongHistoryManager.getInstance().loadFirstPage();
      setCountBadge(0);
    } else {
      if (SendSongHistoryManager.getInstance().getSongs() == null) {
        SendSongHistoryManager.getInstance().loadFirstPage();
      } else {
        // There is already a cached list, so no request is made; message 1 carries sendCount as
        // arg1 and pageCount as arg2 to the handler.
        Message msg = Message.obtain(messageHandler, 1,
            SendSongHistoryManager.getInstance().getSendCount(),
            SendSongHistoryManager.getInstance().getPageCount());
        messageHandler.sendMessage(msg);
      }
    }
    // Must run before the currentTab check below. With 3, the bottom bar is shown with tab 3
    // selected and the search bar is hidden.
    initPage(3);

    BottomBar mBottomBar = (BottomBar) findViewById(R.id.bottombar);
    View mSearchBar = (View) findViewById(R.id.mainsearchklview);
    if (currentTab != 3) {
      mBottomBar.setVisibility(View.GONE);
      mSearchBar.setVisibility(View.VISIBLE);
      titleView = (TextView) findViewById(R.id.title);
      titleView.setText(R.string.menu_item_local_table_record);
    } else {
      mBottomBar.setVisibility(View.VISIBLE);
      mSearchBar.setVisibility(View.GONE);
      mBottomBar.setActivity(this);
      mBottomBar.checkTab(3);
      mBottomBar.setSelectedTab(3);
    }

    // Binding fills QQMusicServiceUtils.sService; playSongInfo and the row highlighting check it
    // for null before using it.
    QQMusicServiceUtils.bindToService(this, this);
  }

  @Override
  protected void onDestroy() {
    // Unregisters first, so no manager message reaches the activity after it is torn down.
    SendSongHistoryManager.getInstance().clearHandler();
    try {
      QQMusicServiceUtils.unbindFromService(this);
    } catch (Exception exception) {
      MusicLog.e("@dl:", exception);
    }
    // Saves the first visible position and its child's pixel offset, so position 5 scrolled 20px
    // up is stored as (5, -20). With no child rows the offset stays 0.
    int position = listView.getFirstVisiblePosition();
    View firstView = listView.getChildAt(0); 
    int top = 0;
    if (firstView != null) {
      top = firstView.getTop();
    }
    SendSongHistoryManager.getInstance().setCounts(position, top);
    super.onDestroy();
  }

  /**
   * If the song already occupies the player, it pauses while playing, or resumes for play states 1
   * and 6. Any other state falls through and starts the song again as a one-item list. A null
   * songInfo plays nothing, and any exception is logged.
   */
  void playSongInfo(SongInfo songInfo, String ex, boolean isReport) {
    try {
      // When this song already holds the player, toggle it instead of starting it again
      if (songInfo != null && QQMusicServiceUtils.sService != null
          && QQMusicServiceUtils.isSongInfoOccupyPlayer(songInfo,
              6, false, ex)) {
        int state = QQMusicServiceUtils.sService.getPlayState();
        if (QQMusicServiceUtils.sService.isPlaying()) {
          QQMusicServiceUtils.sService.pause();
          return;
        }
        if (state == 1
            || state == 6) {
          QQMusicServiceUtils.sService.resume();
          return;
        }
      }
      SongInfo[] list = null;
      if (songInfo != null) {
        list = new SongInfo[1];
        list[0] = songInfo;
      }
      if (list != null) {
        Bundle bundle = new Bundle();
        bundle.putInt("playListType", 6);
        bundle.putInt("playAction", 11);
        bundle.putString("playEx", ex);
        if (songInfo == null) {
          QQMusicServiceUtils.sService
              .setPlayMode(13);
        }
        // Starts at index 0 of the one-element list, passing list type 6, action 11 and ex in the
        // bundle.
        QQMusicServiceUtils.playSongs(list, 0, bundle);
      }
    } catch (Exception e) {
      MusicLog.e("@OL:", e);
    }
  }

  private void showProgressDialog2() {
    synchronized (progressLock) {
      try {
        // A new dialog is built only when none is showing, so repeated refreshes don't stack
        // dialogs. Any exception is ignored and the field keeps whatever it held.
        if (progressDialog == null || !progressDialog.isShowing()) {
          progressDialog = null;
          progressDialog = new ProgressDialog(SendSongHistoryActivity.this);
          progressDialog.setMessage(getString(R.string.loadingList));
          progressDialog.setOnCancelListener(new SendSongHistoryCancelListener(this));
          progressDialog.show();
        }
      } catch (Exception e) {
      }
    }
  }

  final void dismissProgressDialog2() {
    synchronized (progressLock) {
      try {
        if (progressDialog != null) {
          if (progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          // Clearing the field makes the next show build a fresh dialog rather than reuse a
          // dismissed one.
          progressDialog = null;
        }
      } catch (Exception e) {
      }
    }
  }

  final void refreshLoading() {
    // Dialog visibility follows the manager's isRequesting flag, so each refreshList brings it in
    // line with the current request state.
    if (SendSongHistoryManager.getInstance().isRequesting()) {
      showProgressDialog2();
    } else {
      dismissProgressDialog2();
    }
  }

  final void refreshList() {
    this.refreshLoading();
    ArrayList<SendSongHistory> songs = SendSongHistoryManager.getInstance().getSongs();
    populateAdapter(adapter, songs);
    if (SendSongHistoryManager.getInstance().hasMore()) {
      // At most one trailer row is added. A summary row is added while more pages remain;
      // otherwise a total row is added when the total is above 0 and all of it is loaded. For
      // example, with total 30 and loaded 30 the total row is added, while total 0 adds none.
      adapter.add(new SendSongHistoryItem(this, TYPE_SUMMARY, null));
    } else if(SendSongHistoryManager.getInstance().getTotalCount()>0 
        && SendSongHistoryManager.getInstance().getTotalCount()<= SendSongHistoryManager
        .getInstance().getLoadedCount()){
      adapter.add(new SendSongHistoryItem(this, TYPE_TOTAL, null));
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * Compares year, month and day of month with the local-time Date getters, ignoring time of day;
   * both dates must be non-null.
   */
  public static boolean isSameDay(Date a, Date b) {
    if (
    a.getYear() == b.getYear()
        && (a.getMonth() == b.getMonth()) && (a.getDate() == b.getDate())) {
      return true;
    }else{
      return false;
    }
  }

  public static String getDisplayContent(SendSongHistory history) {
    String content;
    // The phrasing depends only on sent. The optional message follows a colon only when it is
    // non-empty.
    if (history.sent) {
      // A sent entry to nickname A with content hi gives "我点歌给A:hi".
      content = "我点歌给" + history.getNickname();
      if (history.getContent() != null && history.getContent().length() > 0) {
        content += ":" + history.getContent();
      }
    } else {
      content = history.getNickname() + "点歌给我";
      if (history.getContent() != null && history.getContent().length() > 0) {
        content += ":" + history.getContent();
      }
    }
    return content;
  }

  public static String getFormatDate(Date date) {
    String[] dayOfWeek = { "日", "一", "二", "三", "四", "五", "六" };
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // Calendar.MONTH counts from 0, hence the +1. DAY_OF_WEEK runs 1 (Sunday) to 7, hence the -1
    // into an array that starts with Sunday. Day 5 of March falling on a Wednesday (DAY_OF_WEEK 4)
    // gives "3月5日 周三".
    String ds = (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日"
        + " 周"
        + dayOfWeek[cal.get(Calendar.DAY_OF_WEEK) - 1];
    return ds;
  }

  public static String getFormatTime(Date date) {
    // HH is the 24-hour clock in the default time zone, so 2:05 pm gives "14:05".
    SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
    String timeStr = formatter.format(date);
    return timeStr;
  }

  /**
   * Appends rows incrementally. It counts the incoming and outgoing rows already shown and takes
   * that count as the index of the first new list entry, which holds only if the manager's list is
   * appended in the same order. Example: the adapter holds [date, out, in, summary], so startIndex
   * is 2, the summary is dropped and past becomes the last row's history. A 5-entry list then
   * appends entries 2 to 4, with a date row before entry 2 only if its day differs.
   */
  private void populateAdapter(SendSongHistoryActivity.SendSongHistoryAdapter adapter, ArrayList<SendSongHistory> list) {
    SendSongHistory past = null;
    int startIndex = 0;
    for (int i = 0; i < adapter.getCount(); i++) {
      if(  ((SendSongHistoryItem) adapter.getItem(i)).type == TYPE_INCOMING
          || ((SendSongHistoryItem) adapter.getItem(i)).type == TYPE_OUTGOING){
        startIndex++;
      }
    }
    if (adapter.getCount() > 0) {
      // The old summary row is removed so new entries follow the last real row; refreshList adds a
      // fresh trailer afterwards.
      if (((SendSongHistoryItem) adapter.getItem(adapter.getCount() - 1)).type == TYPE_SUMMARY) {
        adapter.removeAt(adapter.getCount() - 1);
      }
      if (adapter.getCount() > 0) {
        SendSongHistoryItem newItem = ((SendSongHistoryItem) adapter.getItem(adapter.getCount() - 1));
        if (newItem != null && newItem.history != null) {
          past = newItem.history;
        }
      }
    }
    for (int i = startIndex; i < list.size(); i++) {
      SendSongHistory current = list.get(i);
      // A date row starts the list and each change of calendar day between neighbouring entries.
      if (past == null || (past != null && !isSameDay(past.getDate(), current.getDate()))) {
        adapter.add(new SendSongHistoryItem(this, TYPE_DATE, current));
      }
      // An entry whose rqq equals the current user's id is shown as incoming; every other entry is
      // outgoing.
      if (list.get(i).getRqq() == User.getInstance().getUserId()) {
        adapter.add(new SendSongHistoryItem(this, TYPE_INCOMING, current));
      } else {
        adapter.add(new SendSongHistoryItem(this, TYPE_OUTGOING, current));
      }
      past = current;
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Menu id 113 is the reload item added in onCreateOptionsMenu; the event still goes on to
      // super.
      case 113:
        reloadHistory();
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = super.onCreateOptionsMenu(menu);
    menu.add(0, 113, 1, R.string.btn_reload).setIcon(
        R.drawable.ic_menu_refresh);
    // Drops item 104 from the superclass menu; removeItem does nothing if that id is absent.
    menu.removeItem(104);
    return result;
  }

  /**
   * Records the bottom-bar tab this screen opens as; onCreate shows the bar only for tab 3.
   */
  private void initPage(int tab) {
    this.currentTab = tab;
  }

  final void reloadHistory() {
    // Only starts the request; the rows are rebuilt when the manager reports back through
    // messageHandler.
    SendSongHistoryManager.getInstance().loadFirstPage();
  }

  void updateEmptyView(ArrayList<SendSongHistory> list) {
    // Three cases: a null list shows the network-error image, which reloads on click through its
    // listener; an empty list shows the empty image; a non-empty list hides the empty group and
    // shows listView.
    if (list == null) {
      ((View) findViewById(R.id.emptygroup)).setVisibility(View.VISIBLE);
      ImageView emptyImage = (ImageView) findViewById(R.id.emptyview);
      emptyImage.setImageResource(R.drawable.ico_neterror);
      emptyImage.setOnClickListener(new SendSongHistoryViewClickListener(this));
      listView.setVisibility(View.GONE);
    } else if (list.size() == 0) {
      ((View) findViewById(R.id.emptygroup)).setVisibility(View.VISIBLE);
      ImageView emptyImage = (ImageView) findViewById(R.id.emptyview);
      emptyImage.setImageResource(R.drawable.ico_empty);
      listView.setVisibility(View.GONE);
    } else {
      ((View) findViewById(R.id.emptygroup)).setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void returnToTabRoot() {
  }

  @Override
  public void onServiceDisconnected(ComponentName arg0) {
    super.onServiceDisconnected(arg0);
  }

  public int getSourceType() {
    return 3;
  }

  @Override
  public int getBottomTabIndex() {
    return 0;
  }

  @Override
  public void bindCursor(Cursor cursor) {
  }

  @Override
  protected Cursor queryCursor(AsyncQueryHandler queryHandler, String filter) {
    // No cursor is used; rows come from the manager through the adapter.
    return null;
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder service) {
    super.onServiceConnected(name, service);
  }

  private View.OnClickListener avatarClickListener = new SendSongHistoryMenuClickListener(this);

  @Override
  public int getAppIndex() {
    return 3;
  }

  /**
   * Passed to HeadManager with each incoming row's head request.
   */
  HeadLoadListener headLoadListener = new SendSongHistoryHeadLoadListener(this);

    /**
     * Each view's tag holds the item it was last bound to, and getView uses it to decide whether a
     * recycled view can be reused.
     */
    public static class SendSongHistoryAdapter extends TmpCustomArrayAdapter {
      final SendSongHistoryActivity activity;
      private final LayoutInflater inflater8;
      /**
       * Shared scratch references, overwritten on every bind; they point at the last bound row
       * only.
       */
      TextView titleView;
      TextView contentView;
      TextView timeView;
      ImageView iconView;

      public SendSongHistoryAdapter(SendSongHistoryActivity activity, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.activity = activity;
        inflater8 = LayoutInflater.from(context);
      }

      @Override
      public int getViewTypeCount() {
        // One view type per row type, TYPE_DATE through TYPE_TOTAL.
        return 5;
      }

      @Override
      public int getItemViewType(int position) {
        return getItemType((SendSongHistoryItem) getItem(position));
      }

      private int getItemType(SendSongHistoryItem item) {
        return item.type;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        boolean useConvert = false;
        if (convertView != null) {
          Object holder = convertView.getTag();
          if (holder != null) {
            try {
              // A recycled view is reused only when its tagged item has the same type. A tag of
              // another class throws, is caught, and leaves useConvert false, so a fresh view is
              // inflated.
              useConvert = getItemType((SendSongHistoryItem)holder) == type;
            } catch (Exception e) { }
          }
        }

        SendSongHistoryItem item = (SendSongHistoryItem) getItem(position);
        View itemView = buildItemView(type, item, useConvert, convertView, position);
        // The tag is set after building so the next recycle check sees this item's type.
        itemView.setTag(item);
        return itemView;
      }

      private View buildItemView(int type, SendSongHistoryItem holder, boolean useConvert, View convertView, int position) {
        switch (type) {
          case 0:
            if (!useConvert) {
              convertView = inflater8.inflate(R.layout.im_list_item_send_song_date, null);
            }
            TextView dateview = (TextView) convertView.findViewById(R.id.date);
            dateview.setText(SendSongHistoryActivity.getFormatDate(holder.history.getDate()));
            // Date rows are not clickable, so taps on them do nothing.
            convertView.setOnClickListener(null);
            convertView.setClickable(false);
            break;
          case 1:
            if (!useConvert) {
              convertView = inflater8.inflate(R.layout.im_list_item_send_song_outgoing, null);
            }
            titleView = (TextView) convertView.findViewById(R.id.text);
            contentView = (TextView) convertView.findViewById(R.id.content);
            titleView.setText(holder.history.getSongInfo().getSongName() + "-"
                + holder.history.getSongInfo().getArtist());
            contentView.setText(SendSongHistoryActivity.getDisplayContent(holder.history));
            timeView = (TextView) convertView.findViewById(R.id.time);
            timeView.setText(SendSongHistoryActivity.getFormatTime(holder.history.getDate()));
            iconView = (ImageView)convertView.findViewById(R.id.avatar_anchor);
            activity.setAvatarBackground(convertView);
            // The row is highlighted when this entry's song, keyed by its msgId, holds the player;
            // after a null service check, the call passes list type 6.
            boolean busy = QQMusicServiceUtils.sService != null
                && QQMusicServiceUtils.isSongInfoOccupyPlayer(holder.history.getSongInfo(),
                    6, true, holder.history.msgId);
            if(busy){
              convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_playing);
              iconView.setBackgroundResource(R.drawable.list_sendsong_sound);
            }else{
              convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_meta);
              iconView.setBackgroundResource(R.drawable.list_sendsong_pause);
            }
            break;
          case 2:
            if (!useConvert) {
              convertView = inflater8.inflate(R.layout.im_list_item_send_song_incoming, null);
            }
            titleView = (TextView) convertView.findViewById(R.id.text);
            contentView = (TextView) convertView.findViewById(R.id.content);
            titleView.setText(holder.history.getSongInfo().getSongName() + "-"
                + holder.history.getSongInfo().getArtist());
            contentView.setText(SendSongHistoryActivity.getDisplayContent(holder.history));
            timeView = (TextView) convertView.findViewById(R.id.time);
            timeView.setText(SendSongHistoryActivity.getFormatTime(holder.history.getDate()));
            iconView = (ImageView)convertView.findViewById(R.id.avatar_anchor);
            // A null bitmap shows the default head instead; the request is keyed by the sender's
            // sqq as text.
            Bitmap headbmp = HeadManager.getInstance().getHead(holder.history.getSqq() + "",
                holder.history.getMessage(), activity.headLoadListener);
            ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
            if (headbmp != null) {
              avatar.setBackgroundDrawable(new BitmapDrawable(headbmp));
            } else {
              avatar.setBackgroundResource(R.drawable.list_icon_default_head_008);
            }
            busy = QQMusicServiceUtils.sService != null
            		&& QQMusicServiceUtils.isSongInfoOccupyPlayer(holder.history.getSongInfo(),
                    6, true, holder.history.msgId);
            if(busy){
              convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_playing2);
              iconView.setBackgroundResource(R.drawable.list_sendsong_sound);
            }else{
              convertView.findViewById(R.id.meta).setBackgroundResource(R.drawable.list_sendsong_meta2);
              iconView.setBackgroundResource(R.drawable.list_sendsong_pause);
            }
            break;
          case 3:
            if (!useConvert) {
              convertView = inflater8.inflate(2130903096,
                  null);
              convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(),
                  R.drawable.header_bar));
            }
            // Hidden again on every bind, since a reused view keeps its earlier state.
            convertView.findViewById(2131230913).setVisibility(View.INVISIBLE);
            TextView summaryTextView = (TextView)convertView.findViewById(R.id.summarytitle);
            // With 20 loaded of 45 this reads "已显示20条，共45条点歌".
            summaryTextView
                .setText("已显示" + SendSongHistoryManager.getInstance().getLoadedCount() + "条，共"
                    + SendSongHistoryManager.getInstance().getTotalCount() + "条点歌");
            convertView.setBackgroundResource(R.drawable.list_title_seperator);
            break;

            case 4:
            if (!useConvert) {
              convertView = inflater8.inflate(2130903108,
                  null);
              convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(),
                  R.drawable.header_bar));          
            }
            summaryTextView = (TextView)convertView.findViewById(R.id.summarytitle);        
            // A total of 45 reads "总计:45条点歌".
            summaryTextView.setText("总计:" + SendSongHistoryManager.getInstance().getTotalCount() + "条点歌");
            break;
          default:
            // Any other type gets a plain placeholder TextView.
            if (!useConvert) {
              convertView = new TextView(activity);
              ((TextView) convertView).setText("  ---暂不支持此控件---  ");
            }
            break;
        }
        return convertView;
      }
    }
}
