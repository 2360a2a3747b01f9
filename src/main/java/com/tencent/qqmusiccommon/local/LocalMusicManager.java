/*
 * Keeps the local-music browser and the local playlist in step, as a singleton built from a static
 * context that programStart or initContextIfNull sets before getInstance first runs init. The
 * field mode says which list the browser shows; loadList turns it and a bundle into a sorted
 * cursor from LocalDBAdapter, and setCursor owns that cursor. handleState moves forward and pushes
 * the scroll position onto history, goBack pops it, and every change reaches the UI only as a
 * Handler message from postRefresh or sendEmptyMessage. Play requests read a cursor into a
 * SongInfo array for the player service, and playSongList records that list in listState and
 * listArgs. matchesCurrentList, isShowingFolder, isSameList and getListCode compare later edits
 * and screens against that record, which decides when add, remove and delete broadcasts reach
 * QQPlayerService.
 */
package com.tencent.qqmusiccommon.local;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.qqmusiccommon.MusicPreferences;
import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.album.MiniAlbumManager;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.LocalDBAdapter;
import com.tencent.qqmusiccommon.db.ScanRecordTable;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.pojo.FolderInfo;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.util.SortCursor;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Listens for album art loads so that art arriving after a row was drawn triggers a plain redraw
 * through requestRefresh.
 */
public class LocalMusicManager implements MiniAlbumManager.AlbumLoadListener
{
  /**
   * Object of a what-0 refresh message: postRefresh puts "re" there when its flag asks for a
   * reload, and this constant otherwise.
   */
  public static final String HANDLE_REFRESH_FORM_DB_OBJ_DO_NOTHING = "";
  public static final String HANDLE_REFRESH_FORM_DB_OBJ_REINIT = "re";
  public static final int HANDLE_REFRESH_FORM_DB = 0;
  /**
   * Callers pass -1 as the first int of postRefresh, which becomes arg1, where no list position is
   * known or kept.
   */
  public static final int HANDLE_REFRESH_FORM_DB_ARG1_DO_NOTHING = -1;
  /**
   * Sent by requestRefresh; unlike what 0 it carries no position or reload flag.
   */
  public static final int HANDLE_REFRESH = 2;
  /**
   * Sent by playSongList when the song array is null or empty.
   */
  public static final int HANDLE_PLAYLIST_EMPTY = 1;
  public static final int HANDLE_SD_CARD_MOUNTED = 3;
  public static final int HANDLE_SD_CARD_UNMOUNTED = 4;
  /**
   * Sent by playSongList when no player service is bound.
   */
  public static final int HANDLE_PLAY_FAILED = 5;
  public static final int HANDLE_GOTO_PLAYER_ACTIVITY = 6;
  /**
   * Sent by handleState for state 14 from the main or custom-lists screen.
   */
  public static final int HANDLE_GOTO_DOWNLOAD_ACTIVITY = 7;
  /**
   * Sent by handleState for state 19 from the main or custom-lists screen.
   */
  public static final int HANDLE_CREATE_LIST = 8;
  public static final int HANDLE_SHOW_LIKE_DIALOG = 10;
  /**
   * Play states for playSongList: touch-one starts at the given index and may toggle pause, repeat
   * starts at 0 and sets play mode 13, shuffle picks a random start and sets play mode 15.
   */
  public static final int LOCAL_PLAY_STATE_TOUCH_ONE = 0;
  public static final int LOCAL_PLAY_STATE_LIST_REPEAT = 1;
  public static final int LOCAL_PLAY_STATE_LIST_SHUFFLE = 2;
  /**
   * Codes shared by mode (what the browser shows) and listState (what the player holds); values
   * below 100 are group lists, the others are song lists or the custom-lists screen.
   */
  public static final int NOW_LIST_STATE_MAIN_LIST = 0;
  public static final int NOW_LIST_STATE_FILES_LIST = 1;
  public static final int NOW_LIST_STATE_SINGERS_LIST = 2;
  public static final int NOW_LIST_STATE_FILES_SONGS = 101;
  public static final int NOW_LIST_STATE_SINGER_SONGS = 102;
  public static final int NOW_LIST_STATE_CUSTOM_LISTS = 105;
  public static final int NOW_LIST_STATE_CUSTOM_SONGS = 103;
  public static final int NOW_LIST_STATE_LOCAL_SONGS = 100;
  public static final int NOW_LIST_STATE_ALBUMS_LIST = 106;
  public static final int NOW_LIST_STATE_ALBUMS_SONGS = 107;
  /**
   * isCustomListFull compares against the same count, 10, written as a literal.
   */
  private static final int CUSTOM_LIST_MAX = 10;
  public static final String TAG = "@LM:";
  /**
   * Both statics are reset by programStart, so the next getInstance builds a fresh manager on the
   * new context.
   */
  private static LocalMusicManager mInstance;
  private static Context mContext;
  private LocalDBAdapter dbAdapter;
  /**
   * Public flag that this class only ever sets to false, in programStart.
   */
  public static boolean closing = false;
  /**
   * Stack of MusicManagerHolder scroll positions: each forward step in handleState pushes one,
   * goBack pops one, resetToMain and clearHistory empty it.
   */
  private Vector history = new Vector();
  /**
   * Cursor of the list being shown, with the bundle it was queried with in args; setCursor closes
   * the old cursor whenever either is replaced.
   */
  private Cursor cursor;
  private Bundle args;
  /**
   * Lets handleState and goBack run one at a time, since each reads and writes mode, cursor and
   * history together.
   */
  private final Object stateLock = new Object();
  private int mode;
  /**
   * Marks every list this class hands to the service with playListType 1, the value
   * isPlayingLocalList and resumeFromPlayer look for.
   */
  private Bundle playOptions = new Bundle();
  private String titleCache;
  private Handler handler;
  public boolean dirty = false;
  private ListView listView;
  /**
   * List last given to the player and its bundle; -1 and null until something plays. playSongList
   * sets both, and getSongsInList sets listState alone to 100.
   */
  private int listState = -1;
  private Bundle listArgs = null;
  /**
   * Scroll state held for a caller through setScrollState; nothing here reads it back.
   */
  private int scrollPosition;
  private int scrollOffset;
  /**
   * Starts true and is set true again after a folder is created, renamed or deleted while no
   * refresh was posted for it.
   */
  private boolean needRefresh = true;
  /**
   * Set while the download list was opened from the local lists, so the app reopens it there.
   */
  public boolean preferDownloadList = false;

  private LocalMusicManager() {
  }

  /**
   * Lazy and synchronized, so init, and with it the database setup, runs once for each instance
   * programStart allows.
   */
  public static synchronized LocalMusicManager getInstance() {
    if (mInstance == null) {
      mInstance = new LocalMusicManager();
      mInstance.init();
    }
    return mInstance;
  }

  /**
   * Drops the old singleton as well as the context, so the next getInstance calls init again with
   * the new context.
   */
  public static void programStart(Context paramContext) {
    mInstance = null;
    mContext = null;
    mContext = paramContext;
    closing = false;
  }

  public static void initContextIfNull(Context paramContext) {
    if (mContext == null)
      mContext = paramContext;
  }

  public static Context getContext()
  {
    return mContext;
  }

  /**
   * Asks the service for the flag bundle of its playlist; true only when playListType is 1, as set
   * in playOptions. No service, a remote failure or a missing bundle each give false.
   */
  public boolean isPlayingLocalList()
  {
    Bundle localBundle = null;
    try {
      if (QQMusicServiceUtils.sService != null)
        localBundle = QQMusicServiceUtils.sService.getPlayListFlagKey();
    } catch (RemoteException localRemoteException) {
      MusicLog.e("@LM:", localRemoteException);
    }
    return (localBundle != null) && (localBundle.getInt("playListType") == 1);
  }

  /**
   * Whether a song falls inside the list the player holds, judged by listState: 100 takes every
   * song, 101 compares the song's directory, 102 its artist and 107 its album with BUNDLE_KEY_WORD
   * in listArgs. For 103 a true flag always rejects; with a false flag and a folder given, the
   * folder ids must match, or the played bundle has no folder. For example listState 102 with key
   * word "A" accepts a song whose artist is "A". Other states give false.
   */
  public boolean matchesCurrentList(SongInfo paramSongInfo, boolean paramBoolean, FolderInfo paramFolderInfo) {
    if (!isPlayingLocalList()) {
      return false;
    }

    switch (this.listState) {
    case 100:
      return true;
    default:
      break;
    case 101:
      String str1 = paramSongInfo.getFileDirectory();
      return (this.listArgs != null) && (str1 != null) && (str1 != null) && (this.listArgs.getString("BUNDLE_KEY_WORD") != null) && (str1.equals(this.listArgs.getString("BUNDLE_KEY_WORD")));
    case 107:
      String str2 = paramSongInfo.getAlbum();
      return (this.listArgs != null) && (str2 != null) && (this.listArgs.getString("BUNDLE_KEY_WORD") != null) && (this.listArgs.getString("BUNDLE_KEY_WORD").equals(str2));
    case 102:
      String str3 = paramSongInfo.getArtist();
      return (this.listArgs != null) && (str3 != null) && (this.listArgs.getString("BUNDLE_KEY_WORD") != null) && (str3.equals(this.listArgs.getString("BUNDLE_KEY_WORD")));
    case 103:
      if (paramFolderInfo != null) {
        FolderInfo localFolderInfo = (FolderInfo)this.listArgs.getSerializable("BUNDLE_FOLDERINFO");
        return !paramBoolean && ((localFolderInfo == null) || (localFolderInfo.getFolderId() == paramFolderInfo.getFolderId()));
      }
      return !paramBoolean;
    }

    return false;
  }

  /**
   * The database is ensured before cleanOrphanSongs runs against it; mode 0 opens on the main
   * list.
   */
  private void init()
  {
    this.mode = 0;
    this.playOptions.putInt("playListType", 1);
    this.dbAdapter = new LocalDBAdapter(mContext);
    this.dbAdapter.ensureDatabase();
    this.dbAdapter.cleanOrphanSongs();
  }

  /**
   * Group codes as this class uses them: 1 album, 2 singer, 3 directory. clearFolderSongs calls
   * this just before it reads folder counts.
   */
  public void reloadCounts() {
    this.dbAdapter.singerCount = this.dbAdapter.getDistinctGroupCount(2);
    this.dbAdapter.albumCount = this.dbAdapter.getDistinctGroupCount(1);
    this.dbAdapter.dirCount = this.dbAdapter.getDistinctGroupCount(3);
    this.dbAdapter.refreshCounts();
  }

  public void refreshAlbumCounts() {
    this.dbAdapter.albumSongCounts = this.dbAdapter.getGroupedCounts(1);
  }

  public void refreshSingerCounts() {
    this.dbAdapter.singerSongCounts = this.dbAdapter.getGroupedCounts(2);
  }

  public void refreshDirCounts() {
    this.dbAdapter.dirSongCounts = this.dbAdapter.getGroupedCounts(3);
  }

  /**
   * A folder id that is missing from the map counts as 0 songs, not null.
   */
  public int getFolderSongCount(long paramLong) {
    return this.dbAdapter.folderSongCounts.get(Long.valueOf(paramLong)) == null ? 0 : ((Integer)this.dbAdapter.folderSongCounts.get(Long.valueOf(paramLong))).intValue();
  }

  public void clearHistory() {
    this.history.clear();
  }

  public int getMode() {
    return this.mode;
  }

  public Cursor getCursor()
  {
    return this.cursor;
  }

  public Bundle getArgs() {
    return this.args;
  }

  /**
   * Closes and drops the cursor but keeps args, so a later reloadList queries the same list again.
   */
  public void release() {
    setCursor(null, this.args);
  }

  /**
   * This takes ownership of the new cursor and closes the previous one. Passing null, as
   * release does, leaves no cursor at all. The cached title is cleared so getTitle works it
   * out again for the new args.
   */
  public synchronized void setCursor(Cursor paramCursor, Bundle paramBundle) {
    try {
      if (this.cursor != null) {
        this.cursor.close();
        this.cursor = null;
      }
      this.cursor = paramCursor;
      this.args = paramBundle;
      this.titleCache = null;
    } catch (Exception localException) {
      MusicLog.e("@LM:", localException);
    }
  }

  public List getCustomFolders() {
    return this.dbAdapter.getCustomFolderList();
  }

  /**
   * Group lists are sorted by "_id" and song lists by "name". Keyed song lists (101, 102, 107) are
   * built in queryCursor, so here they and 104, 105 give null.
   */
  private Cursor createCursor(int paramInt, Bundle paramBundle) {
    switch (paramInt) {
    case 106:
      return new SortCursor(this.dbAdapter.getAlbumFolderCursor(), "_id");
    case 1:
      return new SortCursor(this.dbAdapter.getDirFolderCursor(), "_id");
    case 2:
      return new SortCursor(this.dbAdapter.getSingerFolderCursor(), "_id");
    case 100:
      return new SortCursor(this.dbAdapter.getLocalSongCursor(), "name");
    case 103:
      if (paramBundle != null) {
        FolderInfo localFolderInfo = (FolderInfo)paramBundle.get("BUNDLE_FOLDERINFO");
        return new SortCursor(this.dbAdapter.queryFolderSongCursor(localFolderInfo.getUin(), localFolderInfo.getFolderId(), localFolderInfo), "name");
      }
    // A 103 request without a bundle falls through to here and yields null.
    case 101:
    case 102:
    case 104:
    case 105:
    }
    return null;
  }

  /**
   * Maps a BUNDLE_STATE button code to the mode it opens, for example 11 to singers list 2 and 21
   * to albums list 106; action codes such as 14, 16, 17 and 19 map to -1.
   */
  public int modeForState(int paramInt)
  {
    int i;
    switch (paramInt) {
    case 10:
      i = NOW_LIST_STATE_LOCAL_SONGS;
      break;
    case 11:
      i = NOW_LIST_STATE_SINGERS_LIST;
      break;
    case 12:
      i = NOW_LIST_STATE_FILES_LIST;
      break;
    case 13:
      i = NOW_LIST_STATE_CUSTOM_SONGS;
      break;
    case 14:
    case 15:
    case 16:
    case 17:
    case 18:
    case 19:
    default:
      i = -1;
      break;
    case 20:
      i = NOW_LIST_STATE_CUSTOM_LISTS;
      break;
    case 21:
      i = NOW_LIST_STATE_ALBUMS_LIST;
    }

    return i;
  }

  /**
   * From the main or custom-lists screen the bundle's state opens a list or triggers an action.
   * From a group list (1, 2, 106) any bundle opens that group's song list by its key word. In a
   * song list only state 17 does anything, a shuffle of the shown list. Every exception is logged,
   * not thrown.
   */
  public void handleState(Bundle paramBundle) {
    synchronized (this.stateLock) {
      try {
        switch (this.mode) {
        case 0:
        case 105:
          switch (paramBundle.getInt("BUNDLE_STATE")) {
          case 10:
          case 11:
          case 12:
          case 13:
          case 21:
            // While a scan runs and the open count is 1, a toast is shown and nothing changes;
            // mode and history stay as they were.
            if ((MediaScanner.inScanning()) && (MusicPreferences.getMusicPreferences().getOpenTimes() == 1)) {
              Toast localToast = Toast.makeText(mContext, Resource.getString(2131492895), 0);
              localToast.setGravity(0, 0, 0);
              localToast.show();
            } else {
              this.mode = modeForState(paramBundle.getInt("BUNDLE_STATE"));
              loadList(paramBundle);

              // The position is read before postRefresh's message is handled, so it is where the
              // list being left was scrolled; goBack hands it back. The new list opens at 0, 0.
              this.history.add(saveListPosition());
              postRefresh(0, 0, false);
            }
            break;
          case 16:
            // Shuffles all local songs; getSongsInList also sets listState to 100 before the play
            // call sets it again.
            playSongList(0, LOCAL_PLAY_STATE_LIST_SHUFFLE, getSongsInList(), 100, null);
            break;
          case 19:
            if (this.handler != null) {
              this.handler.sendEmptyMessage(8);
            }
            break;
          case 14:
            if (this.handler != null) {
              this.handler.sendEmptyMessage(7);
            }
            break;
          // Opens the custom-lists screen without a bundle, then falls into the empty 17 and 18
          // cases.
          case 20:
            this.mode = modeForState(paramBundle.getInt("BUNDLE_STATE"));
            loadList((Bundle)null);

            this.history.add(saveListPosition());
            postRefresh(0, 0, false);
          case 17:
          case 18:
          }
          break;
        // A tapped singer opens its songs (102), a directory its files (101), an album its tracks
        // (107); the bundle's key word selects the group.
        case 2:
          this.mode = 102;
          loadList(paramBundle);

          this.history.add(saveListPosition());
          postRefresh(0, 0, false);
          break;
        case 1:
          this.mode = 101;
          loadList(paramBundle);

          this.history.add(saveListPosition());
          postRefresh(0, 0, false);
          break;
       
        case 106:
          this.mode = 107;
          loadList(paramBundle);

          this.history.add(saveListPosition());
          postRefresh(0, 0, false);
          break;
        default:
          // Only a shuffle request acts on an open song list; any other state is ignored.
          if (paramBundle.getInt("BUNDLE_STATE") == 17) {
            shufflePlayCurrentList();
          }
          break;
        }
      }
      catch (Exception localException)
      {
        MusicLog.e("@LM:", localException);
      }
    }
  }

  /**
   * The position (index) is the first visible row and count the top of the first child view.
   * Without a list view or child, the defaults 0 are kept.
   */
  private MusicManagerHolder saveListPosition() {
    MusicManagerHolder localListPosition = new MusicManagerHolder(this);
    if (this.listView != null) {
      localListPosition.index = this.listView.getFirstVisiblePosition();
      View localView = this.listView.getChildAt(0);

      if (localView != null)
      {
        localListPosition.count = localView.getTop();
      }
    }
    return localListPosition;
  }

  public void reloadList()
  {
    // Re-runs the query of the current mode with the current args, for example after the library
    // changed under the shown list.
    loadList(this.args);
  }

  private void loadList(Bundle paramBundle) {
    setCursor(queryCursor(this.mode, paramBundle), paramBundle);
  }

  /**
   * Keyed song lists query by BUNDLE_KEY_WORD and sort by name; any failure, a null bundle among
   * them, is logged and gives null, so setCursor then holds no cursor and the list shows empty.
   * Unknown modes give null.
   */
  private Cursor queryCursor(int paramInt, Bundle paramBundle)
  {
    switch (paramInt) {
    case 101:
      try {
        return new SortCursor(this.dbAdapter.getDirSongs(paramBundle.getString("BUNDLE_KEY_WORD")), "name");
      } catch (Exception localException1) {
        MusicLog.e("@LM:", localException1);
        return null;
      }
    case 102:
      try {
        return new SortCursor(this.dbAdapter.getSingerSongs(paramBundle.getString("BUNDLE_KEY_WORD")), "name"); } catch (Exception localException2) {
        MusicLog.e("@LM:", localException2);
        return null;
      }
    case 107:
      try {
        return new SortCursor(this.dbAdapter.getAlbumSongs(paramBundle.getString("BUNDLE_KEY_WORD")), "name");
      } catch (Exception localException5) {
        MusicLog.e("@LM:", localException5);
        return null;
      }
    case 1:
    case 2:
    case 100:
    case 103:
    case 106:
      try {
        return createCursor(paramInt, paramBundle);
      } catch (Exception localException3) {
        MusicLog.e("@LM:", localException3);
        return null;
      }
    default:
      return null;
    }
  }

  /**
   * Returns false only on the main list. Otherwise it moves to the parent (101 to 1, 102 to 2, 107
   * to 106, the rest to 0), reloads it with no bundle, and restores the last saved position.
   * Example: main, then singers (pushes the main position), then a singer's songs (pushes the
   * singers position); back pops the singers position for the singers list.
   */
  public boolean goBack()
  {
    boolean i = false;
    synchronized (this.stateLock) {
      if (this.mode != 0) {
        try {
          switch (this.mode) {
          // Falls through and ends at 0 like the group lists.
          case 103:
            this.mode = 0;
          case 1:
          case 2:
          case 100:
            this.mode = 0;
            break;
          case 101:
            this.mode = 1;
            break;
          case 102:
            this.mode = 2;
            break;
          case 105:
            this.mode = 0;
            break;
          case 106:
            this.mode = 0;
            break;
          case 107:
            // Falls into the empty 104 case, leaving 106.
            this.mode = 106;
          case 104:
          }

          // Parent lists need no key word, so a null bundle is enough.
          loadList((Bundle)null);
          int k = 0;
          int j = 0;

          if (this.history.size() > 0) {
            MusicManagerHolder localListPosition = (MusicManagerHolder)this.history.remove(this.history.size() - 1);
            k = localListPosition.index;
            j = localListPosition.count;
          }
          postRefresh(k, j, false);

          i = true;
        } catch (Exception localException) {
          MusicLog.e("@LM:", localException);
          // Still reports the back step as handled, so a failed reload does not fall through to
          // the caller's own back handling.
          i = true;
        }

      }

    }

    return i;
  }

  /**
   * Unlike goBack this drops every saved position and always lands at the top of the main list.
   */
  public void resetToMain()
  {
    this.mode = 0;
    loadList((Bundle)null);
    this.history.clear();
    postRefresh(0, 0, false);
  }

  /**
   * Computed once for each setCursor: a default string, the key word for keyed song lists, the
   * folder name for a custom folder and fixed strings for group lists. A folder with the name
   * written below shows a resource string instead of its stored name.
   */
  public String getTitle() {
    if (this.titleCache == null) {
      this.titleCache = Resource.getString(2131492933);
      switch (this.mode) {
      case 101:
      case 102:
      case 107:
        if (this.args != null) {
          String str = this.args.getString("BUNDLE_KEY_WORD");
          if (str != null)
            this.titleCache = str;
        }
        break;
      case 103:
        if (this.args != null) {
          FolderInfo localFolderInfo = (FolderInfo)this.args.getSerializable("BUNDLE_FOLDERINFO");
          if (localFolderInfo != null)
            if (localFolderInfo.getFolderName().equals("我最爱听")) {
              this.titleCache = getContext().getString(2131492973);
            }
            else
              this.titleCache = localFolderInfo.getFolderName();
        }
        break;
      case 106:
        this.titleCache = Resource.getString(2131492976);
        break;
      case 1:
        this.titleCache = Resource.getString(2131492975);
        break;
      case 2:
        this.titleCache = Resource.getString(2131492974);
        break;
      case 100:
        this.titleCache = Resource.getString(2131492972);
        break;
      case 105:
        this.titleCache = Resource.getString(2131492977);
      }

    }

    return this.titleCache;
  }

  /**
   * Full at 10 or more custom folders; a null folder list counts as not full.
   */
  public boolean isCustomListFull() {
    List localList = this.dbAdapter.getCustomFolderList();
    return (localList != null) && (localList.size() >= 10);
  }

  /**
   * Returns null on success, or a message for an empty name, a taken name or a failed insert,
   * checked in that order. The redraw is posted only while the main or custom-lists screen shows;
   * otherwise needRefresh carries it.
   */
  public String createCustomList(String paramString)
  {
    if ((paramString == null) || (paramString.length() == 0)) {
      return Resource.getString(2131492980);
    }
    List localList = this.dbAdapter.getCustomFolderList();
    if (localList != null) {
      for (int j = 0; j < localList.size(); j++) {
        if (((FolderInfo)localList.get(j)).getFolderName().equals(paramString)) {
          return Resource.getString(2131492981);
        }
      }
    }
    if (this.dbAdapter.createCustomFolder(paramString) == null) {
      return Resource.getString(2131492983);
    }
    this.needRefresh = true;
    if ((this.mode == 0) || (this.mode == 105)) {
      postRefresh(-1, 0, false);
    }

    return null;
  }

  public void setHandler(Handler paramHandler) {
    this.handler = paramHandler;
  }

  /**
   * Sends what 0 with the two ints as arg1 and arg2 and the reload flag as obj; for example
   * postRefresh(12, -30, true) carries 12, -30 and "re". With no handler set the call does
   * nothing.
   */
  public void postRefresh(int paramInt1, int paramInt2, boolean paramBoolean) {
    if (this.handler != null) {
      Message localMessage = Message.obtain(this.handler, 0, paramInt1, paramInt2, paramBoolean ? "re" : HANDLE_REFRESH_FORM_DB_OBJ_DO_NOTHING);
      this.handler.sendMessage(localMessage);
    }
  }

  public void setListView(ListView paramListView) {
    this.listView = paramListView;
  }

  public void sendSyncFinish()
  {
    Intent localIntent = new Intent(MediaScanner.SYNC_FINISH);
    mContext.sendBroadcast(localIntent);
  }

  /**
   * Gives the song an id if needed, tells the player when the song fits its list, adds it to the
   * local folder, posts a reloading refresh and asks the media scanner to scan the file. A null
   * song is ignored.
   */
  public void addLocalSong(SongInfo paramSongInfo) {
    if (paramSongInfo != null) {
      // A local file read from MediaStore comes with id 0: it takes the id its file already has
      // in the library, or else the next local id, so two such files never share one row.
      if ((paramSongInfo.getSongType() == 0) && (paramSongInfo.getId() == 0L)) {
        long l = this.dbAdapter.querySongId(paramSongInfo);
        MediaScanner localMediaScanner = new MediaScanner(mContext);
        // saveScanId runs even when an existing id was found, storing the scanner's counter either
        // way.
        paramSongInfo.setId((l != -1L) ? l : localMediaScanner.nextScanId());
        localMediaScanner.saveScanId();
      }
      // The true flag keeps custom-folder playlists (103) from getting the insert broadcast here.
      if (matchesCurrentList(paramSongInfo, true, null)) {
        Intent localIntent1 = new Intent(QQPlayerService.FILE_SONG_INSERT);

        localIntent1.putExtra("songinfo", paramSongInfo);
        localIntent1.putExtra("playListType", 1);
        mContext.sendBroadcast(localIntent1);
      }

      // The local-folder insert is skipped when the configured song path equals one of the scan
      // record paths with "/" added; for example a record path "/sdcard/music" matches a song path
      // "/sdcard/music/".
      List localList = new ScanRecordTable(mContext).getPaths();
      boolean flag = true;
      Iterator localIterator = localList.iterator();
      while (localIterator.hasNext()) {
        String str = (String)localIterator.next();
        if ((str + "/").equals(Setting.getSetting().getSongPath()))
        {
          flag = false;
          break;
        }
      }
      if (flag) {
        this.dbAdapter.addSongToLocalFolder(paramSongInfo);
      }

      postRefresh(-1, 0, true);

      scanSingleFile(paramSongInfo);
    }
  }

  /**
   * Only refreshes when the song still has a library id; the refresh keeps the first visible row
   * and its offset when a list view is set.
   */
  public void notifySongRemoved(SongInfo paramSongInfo) {
    long l = this.dbAdapter.querySongId(paramSongInfo);
    int j;
    if (l != -1L) {
      if (this.listView != null) {
        int i = this.listView.getFirstVisiblePosition();
        View localView = this.listView.getChildAt(0);
        if (localView != null) {
          j = localView.getTop();
        } else
          j = 0;
        postRefresh(i, j, true);
      } else {
        postRefresh(-1, 0, true);
      }
    }
  }

  /**
   * Writes every field of the song to its Song_table row; the list is redrawn when a row changed.
   */
  public void updateSong(SongInfo paramSongInfo) {
    if ((paramSongInfo != null) && (this.dbAdapter.updateSongFull(paramSongInfo) > 0L))
      refreshWithScroll();
  }

  /**
   * Redraws with a reload at the first visible row and its top offset, or at -1 with no list view;
   * the offset falls back to 0 when no child view exists.
   */
  public void refreshWithScroll()
  {
    int j;
    if (this.listView != null) {
      int i = this.listView.getFirstVisiblePosition();
      View localView = this.listView.getChildAt(0);
      if (localView != null) {
        j = localView.getTop();
      } else
        j = 0;
      postRefresh(i, j, true);
    } else {
      postRefresh(-1, 0, true);
    }
  }

  /**
   * Returns a string resource id: the success or failure message of the delete, or a third one
   * when the folder is null or has no songs. Counts are reloaded first so the check sees current
   * data.
   */
  public int clearFolderSongs(FolderInfo paramFolderInfo) {
    if (paramFolderInfo != null) {
      reloadCounts();
      if (getFolderSongCount(paramFolderInfo.getFolderId()) != 0) {
        return this.dbAdapter.deleteFolderSongs(paramFolderInfo) ? 2131492996 : 2131492997;
      }
    }
    return 2131492998;
  }

  /**
   * Same as the four-argument form with no folder, so without the delete flag the song leaves only
   * the local folder.
   */
  public boolean removeSong(SongInfo paramSongInfo, boolean paramBoolean1, boolean paramBoolean2) {
    return removeSong(paramSongInfo, paramBoolean1, null, paramBoolean2);
  }

  /**
   * The first flag deletes the file from disk and removes the song from all folders. Without it,
   * the song is only taken out of the given folder, or out of the local folder when no folder is
   * given. The second flag chooses getFilePathEnsured over getFilePath for the file to delete.
   */
  public boolean removeSong(SongInfo paramSongInfo, boolean paramBoolean1, FolderInfo paramFolderInfo, boolean paramBoolean2) {
    boolean i;
    if (paramSongInfo != null) {
      FolderInfo localFolderInfo = null;
      if (this.listArgs != null) {
        localFolderInfo = (FolderInfo)this.listArgs.getSerializable("BUNDLE_FOLDERINFO");
      }

      // True when both the folder the player holds and the given folder are local folders.
      boolean flag1 = (localFolderInfo != null) && (paramFolderInfo != null) && (paramFolderInfo.isLocalFolder()) && (localFolderInfo.isLocalFolder());

      // The player is told to drop the song when the file goes, when no folder is given, when the
      // folder is the one being played, or when both are local folders.
      if ((paramBoolean1) || (paramFolderInfo == null) || (isShowingFolder(paramFolderInfo)) || (flag1)) {
        Intent localIntent = new Intent(QQPlayerService.FILE_SONG_DELETE);

        localIntent.putExtra("songinfo", paramSongInfo);
        localIntent.putExtra("playListType", 1);
        mContext.sendBroadcast(localIntent);
      }

      if (paramBoolean1) {
        if (paramBoolean2) {
          try {
            File localFile = new File(paramSongInfo.getFilePathEnsured());
            localFile.delete();
            MediaScanner.deleteSongFromMediaStore(mContext, paramSongInfo.getFilePathEnsured());
            MediaScanner.deleteLocalSong(localFile);
          } catch (Exception localException1) {
            MusicLog.e("@LM:", localException1);
          }

        }
        else
        {
          String str = paramSongInfo.getFilePath();
          if (str != null) {
            try {
              File localFile = new File(str);
              localFile.delete();
              MediaScanner.deleteSongFromMediaStore(mContext, str);
              MediaScanner.deleteLocalSong(localFile);
            } catch (Exception localException2) {
              MusicLog.e("@LM:", localException2);
            }
          }
        }
        // With the delete flag, the result is that of removing the song from every folder, whether
        // or not the file delete worked.
        i = this.dbAdapter.deleteSongFromAllFolders(paramSongInfo);
      }
      else {
        if (paramFolderInfo != null)
          i = this.dbAdapter.removeSongFromFolder(paramFolderInfo, paramSongInfo, paramBoolean1);
        else {
          i = this.dbAdapter.removeSongFromLocalFolder(paramSongInfo, paramBoolean1);
        }
      }
      int j;
      if (this.listView != null) {
        int k = this.listView.getFirstVisiblePosition();
        View localView = this.listView.getChildAt(0);
        if (localView != null) {
          j = localView.getTop();
        } else
          j = 0;
        // Restores one row above the first visible row; with row 0 on top this sends -1, the value
        // also used with no list view.
        postRefresh(k - 1, j, true);
      } else {
        postRefresh(-1, 0, true);
      }
    } else {
      i = false;
    }
    return i;
  }

  /**
   * Despite the name, checks the player's list: true only while a custom-folder list (103) with
   * the same folder id is the local playlist.
   */
  public boolean isShowingFolder(FolderInfo paramFolderInfo) {
    if ((isPlayingLocalList()) && (this.listState == 103) && (this.listArgs != null)) {
      FolderInfo localFolderInfo = (FolderInfo)this.listArgs.getSerializable("BUNDLE_FOLDERINFO");
      return (localFolderInfo != null) && (paramFolderInfo != null) && (localFolderInfo.getFolderId() == paramFolderInfo.getFolderId());
    }
    return false;
  }

  /**
   * Returns the adapter's result, where a positive value means the folder changed. The player is
   * told only when it holds that folder. A custom-folder screen (103) reloads whatever folder it
   * shows; otherwise only local folders redraw, keeping the scroll.
   */
  public long addSongToFolder(SongInfo paramSongInfo, FolderInfo paramFolderInfo) {
    long l = this.dbAdapter.updateFolderSong(paramFolderInfo, paramSongInfo);
    if (l > 0L) {
      if (isShowingFolder(paramFolderInfo)) {
        Intent localIntent1 = new Intent(QQPlayerService.FILE_SONG_INSERT);

        localIntent1.putExtra("songinfo", paramSongInfo);
        localIntent1.putExtra("playListType", 1);
        mContext.sendBroadcast(localIntent1);
      }

      if (this.mode == 103)
        postRefresh(-1, 0, true);
      else if (paramFolderInfo.isLocalFolder()) {
        refreshWithScroll();
      }
    }
    return l;
  }

  /**
   * Does nothing when the adapter has no download folder; the insert's result is not checked
   * before the refresh.
   */
  public void addToDownloadFolder(SongInfo paramSongInfo) {
    FolderInfo localFolderInfo = this.dbAdapter.getDownloadFolder();
    if (localFolderInfo != null) {
      this.dbAdapter.updateFolderSong(localFolderInfo, paramSongInfo);
      postRefresh(-1, 0, true);
    }
  }

  /**
   * Returns null on success or when the name is unchanged, else a message: type 100 folders cannot
   * be renamed, then empty and taken names are rejected, then a failed database rename.
   */
  public String renameFolder(String paramString, FolderInfo paramFolderInfo) {
    if (paramFolderInfo.getType() == 100) {
      return Resource.getString(2131492984);
    }
    if ((paramString == null) || (paramString.length() == 0)) {
      return Resource.getString(2131492980);
    }
    if (paramFolderInfo.getFolderName().equals(paramString)) {
      return null;
    }
    List localList = this.dbAdapter.getCustomFolderList();
    for (int j = 0; j < localList.size(); j++) {
      if (((FolderInfo)localList.get(j)).getFolderName().equals(paramString)) {
        return Resource.getString(2131492981);
      }
    }
    if (!this.dbAdapter.renameFolder(paramFolderInfo, paramString)) {
      return Resource.getString(2131492989);
    }
    this.needRefresh = true;
    if ((this.mode == 0) || (this.mode == 105)) {
      postRefresh(-1, 0, false);
    }

    return null;
  }

  /**
   * Type 100 folders are refused as in renameFolder. On success the player's list is cleared when
   * it was this folder, and the message quotes the folder's name.
   */
  public String deleteFolder(FolderInfo paramFolderInfo) {
    if (paramFolderInfo.getType() == 100) {
      return Resource.getString(2131492984);
    }
    String str = paramFolderInfo.getFolderName();
    if (this.dbAdapter.deleteFolder(paramFolderInfo.getUin(), paramFolderInfo.getFolderId()))
    {
      if (isShowingFolder(paramFolderInfo)) {
        Intent localIntent = new Intent(QQPlayerService.CLEAR_PLAYLIST);
        localIntent.putExtra("playListType", 1);
        mContext.sendBroadcast(localIntent);
      }

      this.needRefresh = true;
      if ((this.mode == 0) || (this.mode == 105)) {
        postRefresh(-1, 0, false);
      }

      return "\"" + str + "\"" + Resource.getString(2131492988);
    }return Resource.getString(2131492987);
  }

  public SongInfo getSong(long paramLong, int paramInt)
  {
    return this.dbAdapter.getSong(paramLong, paramInt);
  }

  /**
   * Looks the song up by its id and song type; a song with no row gives false.
   */
  public boolean containsSong(SongInfo paramSongInfo) {
    return getSong(paramSongInfo.getId(), paramSongInfo.getSongType()) != null;
  }

  /**
   * Reads all local songs sorted by name and marks listState 100 before reading, while listArgs
   * keeps its old value. The cursor is closed in every case; a failure or an empty library gives
   * null.
   */
  public SongInfo[] getSongsInList() {
    SongInfo[] arrayOfSongInfo = null;
    Cursor localCursor = null;
    try {
      localCursor = new SortCursor(this.dbAdapter.getLocalSongCursor(), "name");
      this.listState = 100;
      arrayOfSongInfo = readSongs(localCursor);
    } catch (Exception localException) {
      MusicLog.e("@LM:", localException);
    } finally {
      if (localCursor != null)
        localCursor.close();
    }
    return arrayOfSongInfo;
  }

  public void startScan(MediaScanner paramMediaScanner, List paramList1, List paramList2) {
    paramMediaScanner.startScan(this.dbAdapter, paramList1, paramList2);
  }

  public void scanMusic(Context paramContext) {
    MediaScanner localMediaScanner = new MediaScanner(paramContext);
    localMediaScanner.startRecordScan(this.dbAdapter);
  }

  /**
   * Returns null for a null or empty cursor. The start position is restored afterwards, so reading
   * the shown cursor does not move it; a cursor with 3 rows gives an array of 3.
   */
  private SongInfo[] readSongs(Cursor paramCursor)
  {
    SongInfo[] arrayOfSongInfo = null;
    try {
      if (paramCursor != null) {
        int k = paramCursor.getPosition();
        if (paramCursor.moveToFirst()) {
          int i = paramCursor.getCount();
          arrayOfSongInfo = new SongInfo[i];
          for (int j = 0; j < i; j++) {
            arrayOfSongInfo[j] = SongDBAdapter.transSong(paramCursor);
            paramCursor.moveToNext();
          }
        }
        paramCursor.moveToPosition(k);
      }
    } catch (Exception localException) {
      MusicLog.e("@LM:", localException);
    }
    return arrayOfSongInfo;
  }

  /**
   * Plays the shown list from a random song and records the current mode and args as the player's
   * list.
   */
  public void shufflePlayCurrentList() {
    playSongList(0, LOCAL_PLAY_STATE_LIST_SHUFFLE, readSongs(this.cursor), this.mode, this.args);
  }

  public void playSongAt(int paramInt) {
    playSongList(paramInt, LOCAL_PLAY_STATE_TOUCH_ONE, readSongs(this.cursor), this.mode, this.args);
  }

  /**
   * Uses its own cursor, closed right after reading, so the shown list is not touched; the result
   * plays in repeat mode from the first song.
   */
  public void playQuery(Bundle paramBundle, int paramInt) {
    Cursor localCursor = queryCursor(paramInt, paramBundle);
    SongInfo[] arrayOfSongInfo = readSongs(localCursor);
    if (localCursor != null)
      localCursor.close();
    playSongList(0, LOCAL_PLAY_STATE_LIST_REPEAT, arrayOfSongInfo, paramInt, paramBundle);
  }

  /**
   * Adds every song of the list the bundle opens from the current mode, as handleState would
   * open it, to the folder. Returns how many songs were new there.
   */
  public int addToOtherList(Bundle paramBundle, FolderInfo paramFolderInfo) {
    // In a group list the bundle names one group, so mode 2 reads singer songs (102); elsewhere
    // the bundle's state is mapped by modeForState.
    int i = (this.mode == 1) ? 101 : (this.mode == 2) ? 102 : (this.mode == 106) ? 107 : modeForState(paramBundle.getInt("BUNDLE_STATE"));
    Cursor localCursor = queryCursor(i, paramBundle);
    SongInfo[] arrayOfSongInfo = readSongs(localCursor);
    if (localCursor != null)
      localCursor.close();
    int j = 0;
    // Counts only songs the folder took, so songs it already holds do not add to the result.
    for (int k = 0; (arrayOfSongInfo != null) && (k < arrayOfSongInfo.length); k++)
      if (addSongToFolder(arrayOfSongInfo[k], paramFolderInfo) > 0L)
        j++;
    return j;
  }

  /**
   * Plays one song alone and records listState 0 with no args, so matchesCurrentList rejects every
   * song afterwards.
   */
  public void playSong(SongInfo paramSongInfo) {
    playSongList(0, LOCAL_PLAY_STATE_LIST_REPEAT, new SongInfo[] { paramSongInfo }, 0, null);
  }

  /**
   * True while the local playlist is one album's or one singer's songs.
   */
  public boolean isAlbumOrSingerSongs() {
    return (isPlayingLocalList()) && ((this.listState == 107) || (this.listState == 102));
  }

  /**
   * Compares the player's list with the shown one: same state, and for keyed lists equal
   * BUNDLE_STATE, equal key words and equal folder ids, nulls counting equal only to nulls. For
   * example singer lists for "A" and "B" differ; two 100 lists always match.
   */
  public boolean isSameList() {
    if ((isPlayingLocalList()) && (this.listState == this.mode)) {
      if ((this.listState != 101) && (this.listState != 107) && (this.listState != 102) && (this.listState != 103)) {
        return true;
      }
      if ((this.listArgs == null) && (this.args == null)) {
        return true;
      }
      if ((this.listArgs != null) && (this.args != null) && (this.listArgs.getInt("BUNDLE_STATE") == this.args.getInt("BUNDLE_STATE"))) {
        String str1 = this.listArgs.getString("BUNDLE_KEY_WORD");
        String str2 = this.args.getString("BUNDLE_KEY_WORD");
        if ((str1 == null) && (str2 == null) || (str1 != null) && (str2 != null) && (str1.equals(str2))) {
          FolderInfo localFolderInfo1 = (FolderInfo)this.listArgs.getSerializable("BUNDLE_FOLDERINFO");
          FolderInfo localFolderInfo2 = (FolderInfo)this.args.getSerializable("BUNDLE_FOLDERINFO");
          if ((localFolderInfo1 == null) && (localFolderInfo2 == null)
              || (localFolderInfo1 != null) && (localFolderInfo2 != null) && (localFolderInfo1.getFolderId() == localFolderInfo2.getFolderId())) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * Picks the start index by play state: shuffle uses randomBetween(0, length - 1), repeat uses 0,
   * and touch-one keeps the index unless it is out of range, so index 7 in 5 songs becomes 0.
   * Empty input and a missing service are reported to the handler instead.
   */
  private void playSongList(int paramInt1, int paramInt2, SongInfo[] paramArrayOfSongInfo, int paramInt3, Bundle paramBundle) {
    try {
      if ((paramArrayOfSongInfo == null) || (paramArrayOfSongInfo.length == 0)) {
        if (this.handler != null) {
          this.handler.sendEmptyMessage(1);
        }

      }
      else if (QQMusicServiceUtils.sService == null) {
        if (this.handler != null)
          this.handler.sendEmptyMessage(5);
      }
      else {
        boolean i = true;

        if (paramInt2 == LOCAL_PLAY_STATE_LIST_SHUFFLE) {
          paramInt1 = Util.randomBetween(0, paramArrayOfSongInfo.length - 1);
        } else if (paramInt2 == LOCAL_PLAY_STATE_LIST_REPEAT) {
          paramInt1 = 0;
        }
        else if ((paramInt1 < 0) || (paramInt1 >= paramArrayOfSongInfo.length)) {
          paramInt1 = 0;
        }
        // Touching the song that is already playing from the same list toggles pause/resume
        if (paramInt2 == LOCAL_PLAY_STATE_TOUCH_ONE) {
          SongInfo localSongInfo = QQMusicServiceUtils.sService.getCurrentSong();
          if ((localSongInfo != null) && (localSongInfo.equals(paramArrayOfSongInfo[paramInt1])) && (isSameList())) {
            // Resumes only when getPlayState returns 1 or 6; any other state keeps i true and the
            // whole list is sent again.
            int j = QQMusicServiceUtils.sService.getPlayState();

            if (QQMusicServiceUtils.sService.isPlaying()) {
              QQMusicServiceUtils.sService.pause();
              i = false;
            } else if ((j == 1) || (j == 6)) {
              QQMusicServiceUtils.sService.resume();
              i = false;
            }
          }

        }

        if (i) {
          // The player's list is recorded only when a new list is sent, not when a tap just paused
          // or resumed.
          this.listState = paramInt3;
          this.listArgs = paramBundle;
          QQMusicServiceUtils.playSongs(paramArrayOfSongInfo, paramInt1, this.playOptions);
        }

        // The play mode is set after playSongs; touch-one leaves the service's current mode as it
        // is.
        if (paramInt2 == LOCAL_PLAY_STATE_LIST_SHUFFLE)
          try {
            QQMusicServiceUtils.sService.setPlayMode(15);
          } catch (Exception localException2) {
            MusicLog.e("@LM:", localException2);
          }
        else if (paramInt2 == LOCAL_PLAY_STATE_LIST_REPEAT)
          try {
            QQMusicServiceUtils.sService.setPlayMode(13);
          } catch (Exception localException3) {
            MusicLog.e("@LM:", localException3);
          }
      }
    }
    catch (Exception localException1)
    {
      MusicLog.e("@LM:", localException1);
    }
  }

  /**
   * When the player holds a local list, it is swapped for all local songs from index 0;
   * getSongsInList then sets listState to 100 while listArgs is kept.
   */
  public void resumeFromPlayer()
  {
    if (QQMusicServiceUtils.sService != null)
      try {
        Bundle localBundle = QQMusicServiceUtils.sService.getPlayListFlagKey();
        if ((localBundle != null) && (localBundle.getInt("playListType") == 1))
          QQMusicServiceUtils.sService.setList(getSongsInList(), 0, this.playOptions);
      }
      catch (RemoteException localRemoteException)
      {
        MusicLog.e("@LM:", localRemoteException);
      }
  }

  public void scanSingleFile(SongInfo paramSongInfo) {
    try {
      if ((paramSongInfo != null) && (mContext != null)) {
        String str = paramSongInfo.getFilePath();
        MediaScanner.scanSingleFile(mContext, str, MediaScanner.getMimeType(str));
      }
    } catch (Exception localException) {
      MusicLog.e("@LM:", localException);
    }
  }

  /**
   * Looks the file up in MediaStore by path: exactly one match gets its ringtone flag set, while
   * no match or several lead to a new row. The found or inserted URI becomes the default ringtone.
   * Returns false with no context or when the update is unsupported.
   */
  public boolean setAsRingtone(SongInfo paramSongInfo)
  {
    if (mContext != null) {
      String str1 = paramSongInfo.getFilePath();
      Object localObject = null;
      Uri localUri1 = MediaStore.Audio.Media.getContentUriForPath(str1);

      String[] arrayOfString = { "_id" };
      String str2 = "_data=?";
      String[] arrayOfString1 = { str1 };
      Cursor localCursor = mContext.getContentResolver().query(localUri1, arrayOfString, str2, arrayOfString1, null);
      long l = -1L;
      if ((localCursor != null) && (localCursor.getCount() == 1)) {
        localCursor.moveToFirst();
        l = localCursor.getLong(localCursor.getColumnIndex(arrayOfString[0]));
      }
      if (localCursor != null)
        localCursor.close();
      if (l != -1L) {
        localObject = ContentUris.withAppendedId(localUri1, l);
        try {
          ContentValues localContentValues = new ContentValues(1);
          localContentValues.put("is_ringtone", "1");
          mContext.getContentResolver().update((Uri)localObject, localContentValues, null, null);
        } catch (UnsupportedOperationException localUnsupportedOperationException) {
          MusicLog.e("@LM:", localUnsupportedOperationException);
          return false;
        }
      } else {
        ContentValues localContentValues = new ContentValues(2);

        localContentValues.put("_data", str1);
        localContentValues.put("title", paramSongInfo.getSongName());
        localContentValues.put("artist", paramSongInfo.getArtist());
        localContentValues.put("is_ringtone", Boolean.valueOf(true));
        localContentValues.put("is_notification", Boolean.valueOf(false));
        localContentValues.put("is_alarm", Boolean.valueOf(false));
        localContentValues.put("is_music", Boolean.valueOf(true));

        localObject = mContext.getContentResolver().insert(localUri1, localContentValues);
      }

      RingtoneManager.setActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE, (Uri)localObject);
      return true;
    }
    return false;
  }

  public int getScrollPosition() {
    return this.scrollPosition;
  }

  public int getScrollOffset() {
    return this.scrollOffset;
  }

  public void setScrollState(int paramInt1, int paramInt2) {
    this.scrollPosition = paramInt1;
    this.scrollOffset = paramInt2;
  }

  public void setNeedRefresh(boolean paramBoolean) {
    this.needRefresh = paramBoolean;
  }

  public boolean isNeedRefresh() {
    return this.needRefresh;
  }

  /**
   * Art that loads later only redraws the list; no reload is asked for.
   */
  @Override
  public void onAlbumLoaded()
  {
    requestRefresh();
  }

  public void requestRefresh() {
    if (this.handler != null)
      this.handler.sendEmptyMessage(2);
  }

  /**
   * Passing this as the listener is what brings later loads back to onAlbumLoaded.
   */
  public Bitmap getAlbumBitmap(SongInfo paramSongInfo)
  {
    return MiniAlbumManager.getInstance().loadAlbum(paramSongInfo, this);
  }

  public Bitmap getAlbumBitmapByMid(String paramString) {
    return MiniAlbumManager.getInstance().loadAlbumByMid(paramString, this);
  }

  public Bitmap getAlbumBitmapByName(String paramString) {
    return MiniAlbumManager.getInstance().loadAlbumByName(paramString, this);
  }

  /**
   * Maps listState to a fixed code string: custom folders give "107" for folder type 101 and "106"
   * otherwise, and states without a code, such as 105, -1 and the group lists, give an empty
   * string.
   */
  public String getListCode() {
    String str2;
    switch (this.listState) {
    case 105:
    default:
      str2 = "";
      break;
    case 100:
      str2 = "101";
      break;
    case 102:
      str2 = "102";
      break;
    case 107:
      str2 = "103";
      break;
    case 103:
      FolderInfo localFolderInfo = (FolderInfo)this.listArgs.getSerializable("BUNDLE_FOLDERINFO");
      str2 = ((localFolderInfo != null) && (localFolderInfo.getType() == 101)) ? "107" : "106";

      break;
    case 101:
      str2 = "104";
    }

    return str2;
  }
}
