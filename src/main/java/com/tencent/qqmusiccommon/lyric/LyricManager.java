/*
 * Loads lyrics for the current song and reports progress as int states. handleBundle takes a
 * SongInfo from a Bundle, clears the shared parser, raises the mIndex generation and starts a
 * LyricLoadThread. loadLyric tries the local .lrc text through LyricFile first and otherwise sends
 * an XML request through HttpEngine. Parser, offset, state and counters are static and reached
 * through one instance, and setState posts each change to the optional Handler. SaveFileThread
 * writes lyric text to a file off the caller's thread.
 */
package com.tencent.qqmusiccommon.lyric;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.lyric.protocol.LyricXmlRequest;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import java.util.ArrayList;
import java.io.File;
import java.io.IOException;

public class LyricManager
  implements LyricListener
{
  private static final String TAG = "LyricManager";
  private static LyricManager instance = new LyricManager();
  private static final String KEY_PATH = "path";
  /**
   * Callback for the HTTP lyric request sent in loadLyric; it is handed this manager.
   */
  private ICallbackListener responseListener = new LyricResponseListener(this);
  private static int mOffset = 0; 
  private static int mState = 1;
  /**
   * Generation counter: handleBundle raises it for each new song, wrapping from 10001 back to 0,
   * so values stay within 0 to 10000.
   */
  static int mIndex = 0;
  static int mIndexHistroy;
  static int mCallBackIndex;
  private static Context mContext = null;
  private SongInfo currentSong = new SongInfo(-1, -1L);
  private Handler handler;
  public static boolean closing = false;
  private Bundle pendingBundle;
  private boolean suspended = false;

  private LyricManager(){
  }

  public static void programStart(Context context){
	    mContext = null;
	    mContext = context;
  }

  public static LyricManager getInstance(){
      return instance;
  }

  /**
   * Leaving suspension replays the one stored bundle, the latest received while suspended, and
   * then drops it; entering suspension only sets the flag.
   */
  public void setSuspended(boolean flag){
    if (suspended != flag)
    {
        suspended = flag;
        if ((!suspended) && (pendingBundle != null))
        {
            handleBundle(pendingBundle);
            pendingBundle = null;
        }
    }
  }

  public void handleBundle(Bundle bundle)
  {
    if (suspended)
    {
        pendingBundle = bundle;
        return;
    }
    if(bundle == null){
    	return;
    }
    Parcelable p = bundle.getParcelable("songinfo");
    if(p == null){
        return;
    } else{
        SongInfo songInfo = (SongInfo)p;
        // The same song with state 3, which loadLyric sets after a successful parse, only
        // re-notifies the widget, and no reload starts.
        if(currentSong.equals(songInfo) && mState == 3) {
            sendWidgetState(3);
            return;
        }
        // Clearing, copying the song and bumping mIndex under the parser lock lets a running
        // loadLyric see the new index before it touches the parser.
        synchronized(mParser) {
            mParser.clear();
            setState(5);
            currentSong.copyFrom(songInfo);
            System.gc();
            mCallBackIndex = -1;
            mIndex = mIndex + 1;
            if(mIndex > 10000)
                mIndex = 0;
        }
        if(songInfo != null)
        {
            MusicLog.i("Util", "[LyricManager]begin");
            setState(2);
            LyricLoadThread lyricloadthread = new LyricLoadThread(this, songInfo);
            lyricloadthread.start();
        }
        return;
    }
  }

  public void setHandler(Handler handler1)
  {
    handler = handler1;
  }

  void setState(int i)
  {
    mState = i;
    if(handler != null)
        handler.sendEmptyMessage(i);
    if(3 == i)
        sendWidgetState(3);
  }

  /**
   * Uses the Context from programStart, so programStart must run before any state 3 is set.
   */
  private void sendWidgetState(int i)
  {
    Intent intent;
    intent = new Intent(QQPlayerService.SERVICECMD);
    intent.putExtra("command", QQPlayerService.WIDGET_LYRIC_ACTION);
    intent.putExtra("widgetLyricState", i);
    mContext.sendBroadcast(intent);
  }

  @Override
  public int getState()
  {
    return mState;
  }

  static void setOffset(int i){
    mOffset = i;
  }

  @Override
  public int getOffset()
  {
    return mOffset;
  }

  /**
   * Sets state 1 directly, so unlike setState no Handler message or broadcast is sent.
   */
  public void reset()
  {
    mParser.clear();
    setOffset(0);
    mState = 1;
    closing = false;
  }

  /**
   * Shared parser; handleBundle and loadLyric also use it as the lock guarding mIndex changes and
   * parse results.
   */
  static LyricParser mParser = new LyricParser();

  public void loadLyric(SongInfo songInfo, boolean checkSetting)
  {
        // Snapshot of the generation; if handleBundle moves mIndex on meanwhile, the checks below
        // drop this stale load. Example: a load starts at 7, a new song raises mIndex to 8, and 7
        // != 8 returns.
        int index = mIndex;
        try
        {
            setState(2);
            String lyrictext = LyricFile.getInstance().readLyricText(songInfo);
            MusicLog.d("LyricManager", (new StringBuilder()).append("getLyric:1").append(lyrictext == null).toString());
            if(lyrictext != null && lyrictext.length() > 0) {
                MusicLog.i("LyricManager", (new StringBuilder()).append("[LyricManager]file=").append(songInfo.toString()).append(" exist!").toString());
                synchronized(mParser) {
                    if(index != mIndex)
                        return;
                    // When parsing fails, the code falls through to the setting check and the
                    // network request, as if no file existed.
                    if(mParser.parse(lyrictext)) {
                        setOffset(mParser.getOffset());
                        setState(3);
                        return;
                    }
                }
            }
            // With checkSetting true and lyrics disabled in Setting, the network is skipped and
            // state becomes 1.
            if(checkSetting && !Setting.getSetting().isLyricEnabled())
                setState(1);
            else
            {
                MusicLog.i("LyricManager", "[LyricManager]begin to get xml!");
                synchronized(mParser) {
                    if(index != mIndex)
                        return;
                    mParser.clear();
                }
                String path = LyricFile.getInstance().getFilePath(songInfo);
                // checkSetting is passed for both flags, so the song id (for type 2 songs) and the
                // album are sent only on checked loads.
                String xmlRequestStr = buildRequestXml(songInfo, checkSetting, checkSetting);
                MusicLog.i("Util", (new StringBuilder()).append("[LyricManager]get xml:").append(xmlRequestStr).toString());
                mIndexHistroy = mIndex;
                try
                {
                    // When HttpEngine.sService is null, no request is sent and nothing is logged,
                    // and state stays at 2.
                    if(HttpEngine.sService != null)
                    {
                        RequestMsg requestMsg = new RequestMsg(SessionManager.getInstance().session.getProtocolUrl(), xmlRequestStr);
                        Bundle bundle = new Bundle();
                        bundle.putString("path", path);
                        requestMsg.setExtras(bundle);
                        // The returned id is kept in mCallBackIndex, which handleBundle resets to
                        // -1 for each new song.
                        mCallBackIndex = HttpEngine.sService.sendMsg(requestMsg, responseListener);
                    }
                }catch(RemoteException remoteexception)
                {
                    MusicLog.e("LyricManager", remoteexception);
                }
            }
        }catch(Exception exception)
        {
            MusicLog.e("LyricManager", exception);
        }
  }

  private String buildRequestXml(SongInfo songInfo, boolean isLvalid, boolean legal)
  {
    LyricXmlRequest lyricXmlRequest = new LyricXmlRequest();
    lyricXmlRequest.setGt(1);
    if(isLvalid && songInfo.getSongType() == 2)
        lyricXmlRequest.setGl(songInfo.getId());
    String songname = songInfo.getSongName();
    if(songname != null && songname.trim().length() > 0)
        lyricXmlRequest.setMusic(songInfo.getSongName());
    String albumName = songInfo.getArtist();
    // albumName first holds the artist for the singer field and is then reused for the album.
    if(Util.legalSongAttribute(albumName))
        lyricXmlRequest.setSinger(albumName);
    if(legal){
        albumName = songInfo.getAlbum();
        if(Util.legalSongAttribute(albumName))
            lyricXmlRequest.setAlbum(albumName);
    }
    return lyricXmlRequest.toXmlString();
  }

  @Override
  public ArrayList getLines()
  {
    if(mParser != null)
        return mParser.getLines();
    else
        return null;
  }

	/**
	 * Writes text to a file on its own thread, replacing any existing file at that path; blank
	 * content or a null path writes nothing.
	 */
	public static class SaveFileThread extends Thread
	{
		String path;
		String content;

		public SaveFileThread (String path,String content) {
			this.path = path;
			this.content = content;
		}

		@Override
		public void run() {
			try{
				if(content == null || content.trim().length() <=0 ){
					return;
				}
				if(path == null){
					return;
				}
				File file = new File(path);
				if(file != null){
					if(file.exists()){
						file.delete();
					}
					try	{
						file.createNewFile();
					} catch (IOException e) {
						MusicLog.e("LyricManager", e);
						// the lyric folder may be missing; create it and retry
						File dir = new File(Setting.getSetting().getLyricPath());
						if(dir != null){
							if(!dir.exists()){
								dir.mkdirs();
							}
						}
						// One retry after creating the lyric directory; a second failure is logged
						// and the write below is still attempted.
						try {
							file.createNewFile();
						} catch (IOException e1) {
							MusicLog.e("LyricManager", e1);
						}
					}
					Util.SaveFile(file, content.getBytes());
				}
			}catch (Exception e) {
				MusicLog.e("LyricManager", e);
			}	
		}
	}
}
