/*
 * Singleton that finds the cover image for the current song and reports progress as integer state
 * codes. loadFromBundle reads a song and a download flag from a bundle, reuses the shown image
 * when the song is unchanged, and otherwise clears it and starts an AlbumDownloadThread.
 * requestAlbum tries the local file from PlayerAlbumFile first, then may send an XML album request
 * through HttpEngine.sService, with AlbumResponseCallback receiving the reply. decodeAndShow turns
 * bytes into the static current bitmap and drawable and sets state 2. setState forwards each code
 * to the registered Handler and broadcasts state 2 to the widget. While suspended, only the latest
 * bundle is kept and it is replayed on resume.
 */
package com.tencent.qqmusiccommon.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;

import com.tencent.qqmusiccommon.Setting;
import com.tencent.qqmusiccommon.album.protocol.AlbumXmlRequest;
import com.tencent.qqmusiccommon.audio.QQPlayerService;
import com.tencent.qqmusiccommon.common.conn.ICallbackListener;
import com.tencent.qqmusiccommon.common.conn.ISplitCallbackListener;
import com.tencent.qqmusiccommon.common.conn.RequestMsg;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.conn.HttpEngine;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.session.SessionManager;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;

/**
 * 专辑管理
 */
public class AlbumManager implements RPCAlbumListener
{
	/**
	 * Static, so the shown image is shared across the process; clearCurrent and reset null both
	 * this and the drawable.
	 */
	private static Bitmap currBitmap;
	private static Drawable currDrawable;
	private ICallbackListener callbackListener;
	private final String dlKeyName = "dlKey";
	private boolean downloadFlag;
	private Handler handler;
	private SongInfo lastSong;
	private final int defaultType = -1;
	private Bundle pendingBundle;
	/**
	 * Set when an album request is sent; clearCurrent resets the id to -1.
	 */
	int requestId;
	SongInfo pendingSong;
	private boolean suspended;
	ISplitCallbackListener splitCallbackListener;
	private int state;
	private final String typeKeyName = "typeKey";
	public static final int ALBUM_RECT_POSFIX_OF_MINI = 150;
	public static final int ALBUM_RECT_POSFIX_OF_PLAYER = 150;
	private static final String ALBUM_TYPE = ".jpg";
	private static AlbumManager instance;
	private static Context mContext;
	private static final String TAG = "AlbumManager";

	/**
	 * setState(2) hands this context to sendAlbumBroadcast, which calls sendBroadcast on it, so it
	 * must be set before any image is shown.
	 */
	public static void programStart(Context mContext2)
	{
		mContext = null;
		mContext = mContext2;
	}

	public static AlbumManager getInstance()
	{
		if (instance == null)
		{
			instance = new AlbumManager();
		}
		return instance;
	}

	private AlbumManager()
	{
		this.suspended = false;
		this.callbackListener = new AlbumResponseCallback(this);
		this.splitCallbackListener = new AlbumSplitCallback(this);
		this.lastSong = new SongInfo(-1, -1L);
	}

	/**
	 * A repeated value does nothing. On resume, a bundle held while suspended is loaded once and
	 * then dropped.
	 */
	public void setSuspended(boolean suspended)
	{
		if (this.suspended == suspended)
			return;
		this.suspended = suspended;
		if ((!this.suspended) && (this.pendingBundle != null))
		{
			loadFromBundle(this.pendingBundle);
			this.pendingBundle = null;
		}
	}

	public void loadFromBundle(Bundle bundle)
	{
		// Each call while suspended overwrites the held bundle, so only the most recent song is
		// loaded on resume.
		if (this.suspended)
		{
			this.pendingBundle = bundle;
			return;
		}
		if (bundle == null)
			return;
		Parcelable parcelable = bundle.getParcelable("songinfo");
		boolean downloadIcon = bundle.getBoolean("downloadIconFlag");
		setState(6);
		SongInfo songInfo = (SongInfo) parcelable;
		if (songInfo == null)
			return;
		// If checking the path throws, for example on a null path, the file counts as present and
		// the download flag ends up false.
		boolean fileMissing;
		try
		{
			fileMissing = !new File(songInfo.getFilePath()).exists();
		}
		catch (Exception e)
		{
			MusicLog.e("AlbumManager", e);
			fileMissing = false;
		}
		// The flag is true only when the bundle asked for a download and the song's file does not
		// exist.
		setDownloadFlag(downloadIcon && fileMissing);
		setState(6);
		// Same song, as judged by SongInfo.equals, with an image already loaded: report state 2
		// without reloading anything.
		if ((songInfo.equals(this.lastSong)) && (currDrawable != null))
		{
			setState(2);
			return;
		}
		// lastSong is copied, not replaced, so the next bundle is compared against this song.
		this.lastSong.copyFrom(songInfo);
		clearCurrent();
		// Each of 5 and then 1 is sent to the handler in turn before the background thread starts.
		setState(5);
		System.gc();
		setState(1);
		new AlbumDownloadThread(this, songInfo).start();
	}

	public void setHandler(Handler handler)
	{
		this.handler = handler;
	}

	public int getState()
	{
		return this.state;
	}

	/**
	 * Code 7 is stored but not sent to the handler; code 2 is also broadcast to the widget.
	 */
	public void setState(int state)
	{
		this.state = state;
		if ((this.handler != null) && (state != 7))
			this.handler.sendEmptyMessage(state);
		if (state == 2)
			sendAlbumBroadcast(mContext, state);
	}

	/**
	 * False when there is no song or the file gives no decodable bytes, so the caller falls back
	 * to a network request.
	 */
	private boolean loadLocalAlbum(SongInfo song)
	{
		boolean loaded = false;
		if (song != null)
		{
			File file = PlayerAlbumFile.getInstance().getAlbumFile(song);
			byte[] data = Util.file2Bytes(file);
			loaded = decodeAndShow(data);
		}
		return loaded;
	}

	/**
	 * Returns false for null, empty or undecodable data; exceptions are swallowed and also give
	 * false. On success the drawable and bitmap are both set before state 2 is announced, so a
	 * listener reacting to 2 finds them ready.
	 */
	boolean decodeAndShow(byte[] data)
	{
		boolean shown = false;
		if (data != null)
		{
			int length = data.length;
			if (length > 0)
				try
				{
					Bitmap bitmap = BitmapFactory.decodeByteArray(
							data, 0, data.length);
					if (bitmap == null)
						return false;
					BitmapDrawable drawable = new BitmapDrawable(
							bitmap);
					setCurrDrawable(drawable);
					setCurrBitmap(bitmap);
					setState(2);
					shown = true;
				}
				catch (Exception e)
				{
				}
		}
		return shown;
	}

	/**
	 * With auto true, a local image ends the call; otherwise a null song or auto download turned
	 * off in Setting gives state 5. A manual request sets state 5 before sending. The request goes
	 * out only when the service exists, with pendingSong set before sendMsg. With auto true the
	 * song id and album are added to the XML, and a manual request sends only name and singer.
	 */
	public void requestAlbum(SongInfo songInfo, boolean auto)
	{
		try
		{
			if (auto)
			{
				boolean success = loadLocalAlbum(songInfo);
				if (success)
					return;
			}
			if (songInfo == null)
			{
				setState(5);
				return;
			}
			if (auto)
			{
				boolean allowed = Setting.getSetting().isAutoDownloadAlbum();
				if (!allowed)
				{
					setState(5);
					return;
				}
			}
			MusicLog.i("AlbumManager", "[AlbumManager]begin to get xml!");
			if (!auto)
				setState(5);
			String xml = buildXmlRequest(songInfo, auto,
					auto);
			MusicLog.i("Util", "[AlbumManager]get xml:" + xml);
			try
			{
				if (HttpEngine.sService != null)
				{
					RequestMsg msg = new RequestMsg(SessionManager
							.getInstance().session.getProtocolUrl(), xml);
					this.pendingSong = songInfo;
					this.requestId = HttpEngine.sService.sendMsg(msg,
							this.callbackListener);
				}
			}
			catch (RemoteException e)
			{
				MusicLog.e("AlbumManager", e);
			}
			System.gc();
			return;
		}
		catch (Exception e)
		{
			MusicLog.e("AlbumManager", e);
		}
	}

	/**
	 * songInfo must not be null. The id is added only when withId is true and the song type is 2,
	 * the name only when it is not blank, and singer and album only when Util.legalSongAttribute
	 * accepts them.
	 */
	public String buildXmlRequest(SongInfo songInfo,
			boolean withId, boolean withAlbum)
	{
		AlbumXmlRequest request = new AlbumXmlRequest();
		String singer;
		if ((withId) && (songInfo.getSongType() == 2))
			request.setGl(songInfo.getId());
		if ((songInfo.getSongName() != null)
				&& (songInfo.getSongName().trim().length() > 0))
			request.setMusic(songInfo.getSongName());
		singer = songInfo.getArtist();
		if (Util.legalSongAttribute(singer))
			request.setSinger(singer);
		if (withAlbum)
		{
			String album = songInfo.getAlbum();
			if (Util.legalSongAttribute(album))
				request.setAlbum(album);
		}
		return request.toXmlString();
	}

	public void clearCurrent()
	{
		setCurrDrawable(null);
		setCurrBitmap(null);
		this.requestId = -1;
	}

	private static void setCurrDrawable(Drawable drawable)
	{
		currDrawable = drawable;
	}

	private static void setCurrBitmap(Bitmap bitmap)
	{
		currBitmap = bitmap;
	}

	@Override
	public Drawable getCurrentDrawable()
	{
		return currDrawable;
	}

	public Bitmap getCurrentBitmap()
	{
		return currBitmap;
	}

	@Override
	public boolean isDownloadFlag()
	{
		return this.downloadFlag;
	}

	public void setDownloadFlag(boolean downloadFlag)
	{
		this.downloadFlag = downloadFlag;
	}

	/**
	 * Unlike clearCurrent this also clears the download flag but keeps requestId and lastSong;
	 * with the image gone, loadFromBundle reloads even for the same song.
	 */
	public void reset()
	{
		this.downloadFlag = false;
		currDrawable = null;
		currBitmap = null;
	}

	/**
	 * Example: name "abc" and size 150 give the session's image host + "/abc150.jpg".
	 */
	public static String formatUrl(String name, int size)
	{
		String url = SessionManager.getInstance().session.getImageHost() + "/"
				+ name + size + ".jpg";
		MusicLog.i("AlbumManager", url);
		return url;
	}

	/**
	 * Sent with the service command action and the widget album action as "command", carrying the
	 * state under "widgetAlbumState".
	 */
	public static void sendAlbumBroadcast(Context context, int state)
	{
		Intent intent = new Intent(QQPlayerService.SERVICECMD);
		intent.putExtra("command", QQPlayerService.WIDGET_ALBUM_ACTION);
		intent.putExtra("widgetAlbumState", state);
		context.sendBroadcast(intent);
	}
}
