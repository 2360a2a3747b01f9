/*
 * Binds cursor rows to list items in one of two layouts, chosen by the mode passed at
 * construction. Mode 1 shows songs with cover, title, singer, play state and like toggle; any
 * other mode shows single-column rows whose icon depends on LocalMusicManager's mode.
 * onCursorUpdated caches the column indexes that bindView reads. newView builds a
 * LocalMusicViewHolder kept in the view's tag, and bindView reuses it on each bind. Song rows
 * share one FavoriteClickListener and one LongPressClickListener and get a new ImageTouchListener
 * per bind. Playback state is read from QQMusicServiceUtils.sService every time a row is bound.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.database.CharArrayBuffer;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.RemoteException;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.MusicAlphabetIndexer;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.db.SongDBAdapter;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;

import java.util.Random;

class LocalMusicAdapter extends MusicCursorAdapter{
	
	//歌手、专辑为空时显示的文本
	public final static String EMPTY_SINGER = "未知歌手";
	public final static String EMPTY_ALBUM = "未知专辑";
	
	/**
	 * Set only in the constructor. 1 selects the song layout and its column set; any other value
	 * selects the single-column layout.
	 */
	private int listMode;//当前模式
	
    /**
     * Read only in non-song modes, where this column's text becomes the row title.
     */
    int idColumnIndex;
    /**
     * Song-mode column indexes, valid only after onCursorUpdated has run with listMode 1.
     */
    int nameColumnIndex;
    int singerColumnIndex;
    int albumColumnIndex;

    /**
     * Skin colors resolved once in the constructor. Title and artist use defaultTextColor unless
     * the row is the current playing song.
     */
    private int defaultTextColor;
    private int playingTitleColor;
    private int playingArtistColor;
    
    /**
     * Scratch builders shared by all rows. Each one is emptied before it is filled in bindView.
     */
    private final StringBuilder mSingerBuilder = new StringBuilder();
    private final StringBuilder mAlbumBuilder = new StringBuilder();
    /**
     * Created from the first song-mode cursor and then pointed at later cursors rather than
     * rebuilt.
     */
    private AlphabetIndexer mAlphabetIndexer;
    
    //对应其封装的包括的类的控制权指针
    final LocalMusicActivity activity;//封装的包含的类
    
    /**
     * 收藏与取消收藏的事件监听器
     */
    private View.OnClickListener mFavoriteClickListener = new FavoriteClickListener(this);
    
    /**
     * 点击时触发长按的监听器
     */
    private View.OnClickListener mLongPressClickListener = new LongPressClickListener(this);
    
    /**
     * ownerActivity becomes the activity field that FavoriteClickListener reaches through the
     * adapter; currentActivity is only handed to the superclass.
     */
    LocalMusicAdapter(final LocalMusicActivity ownerActivity, Context context,
            LocalMusicActivity currentActivity,
            int layout, Cursor cursor, String[] from, int[] to,
            int mode) {
        super(context, currentActivity, layout, cursor, from, to);

        this.activity = ownerActivity;
        // Must be set before onCursorUpdated, which reads different columns depending on the
        // mode.
        listMode = mode;
        //获取Cursor的字段的列索引，以便后面通过Cursor中的具体字段来填充UI
        onCursorUpdated(cursor);
        //获取皮肤颜色参数
        defaultTextColor = SkinManager.getInteger(context, R.integer.local_listview_text_color);
        playingTitleColor = context.getResources().getInteger(R.integer.dialog_messagetext_orange);
        playingArtistColor = SkinManager.getInteger(context, R.integer.local_listview_playing_textcolor);
    }
    
    /**
     * 更新Cursor的字段的列索引，以便后面通过Cursor中的具体字段来填充UI
     * @param c
     */
    @Override
	public void onCursorUpdated(Cursor c) {
    	// A null cursor leaves the previous indexes in place. getColumnIndexOrThrow throws on a
    	// missing column, so a song-mode cursor must carry name, singername and albumname, and
    	// other modes the playlist _ID column.
    	if (c != null) {
            if (listMode == 1) {
                nameColumnIndex = c.getColumnIndexOrThrow("name");
                singerColumnIndex = c.getColumnIndexOrThrow("singername");
                albumColumnIndex = c.getColumnIndexOrThrow("albumname");
                if (mAlphabetIndexer != null) {
                    mAlphabetIndexer.setCursor(c);
                } else {
                	// The index key string is read from resources only when the indexer is first
                	// made.
                	String key = mContext.getString(R.string.very_sm);
                    mAlphabetIndexer = new MusicAlphabetIndexer(c, nameColumnIndex, key);
                }
            } else {
                idColumnIndex = c.getColumnIndexOrThrow(MediaStore.Audio.Playlists._ID);
            }
        }
    }

    /**
     * Both layouts store a LocalMusicViewHolder in the view's tag, which bindView casts back. The
     * song layout therefore needs the first, second and icon views, and the other layout needs the
     * name and avatar views.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = super.newView(context, cursor, parent);
        if (listMode == 1) {
            LocalMusicViewHolder localmusicviewholder = new LocalMusicViewHolder();
            localmusicviewholder.titleView = (TextView) v.findViewById(R.id.listitem_first);
            localmusicviewholder.artistView = (TextView) v.findViewById(R.id.listitem_second);
            localmusicviewholder.iconView = (ImageView) v.findViewById(R.id.listitem_icon);
            
            // The 100-char buffer holds the title. The 200-char arrays hold singer and album text,
            // and bindView grows them when a string is longer.
            localmusicviewholder.buffer = new CharArrayBuffer(100);
            localmusicviewholder.artistChars = new char[200];
            localmusicviewholder.albumChars = new char[200];
            
            v.setTag(localmusicviewholder);//将封装的ViewHolder指针存入Item的Tag属性中以便下钻
        } else  {
        	LocalMusicViewHolder localmusicviewholder = new LocalMusicViewHolder();
        	localmusicviewholder.titleView = (TextView) v.findViewById(R.id.name);
        	localmusicviewholder.iconView = (ImageView) v.findViewById(R.id.avator);
        	localmusicviewholder.buffer = new CharArrayBuffer(100);
        	
            v.setTag(localmusicviewholder);
        }
        return v;
    }

    /**
     * 绑定Cursor数据到ListItem UI
     * <br>检查播放状态，标记是否正在播放
     * @param view
     * @param context
     * @param cursor
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
    	// The holder was stored by newView, so a view not made by this adapter would fail this
    	// cast.
    	LocalMusicViewHolder localmusicviewholder = (LocalMusicViewHolder)view.getTag();
        if (listMode == 1) {
        	// Built from the current cursor row. Its id, type and lock state drive the play check
        	// and the like icon.
        	SongInfo song_item = (SongDBAdapter.transSong(cursor));
			//为本地歌曲的每个itemView设置专辑封面
        	Bitmap cover = LocalMusicManager.getInstance().getAlbumBitmap(song_item);
        	localmusicviewholder.coverView = (ImageView) view.findViewById(R.id.localmusic_item_cover);
        	// A null or recycled bitmap falls back to a random default cover from AlbumView's
        	// array, so the chosen cover can change on each rebind.
        	if (cover != null && !cover.isRecycled()) {
        		localmusicviewholder.coverView.setBackgroundDrawable(new BitmapDrawable(cover));
        	} else {
        		//随机生成一个默认的专辑封面
        		localmusicviewholder.coverView.setBackgroundDrawable(SkinManager.getDrawable(context, AlbumView.mDefaultDrawable[new Random().nextInt(AlbumView.mDefaultDrawable.length)]));
        	}
        	// Tapping the icon runs the row's long-click handling through LongPressClickListener.
        	localmusicviewholder.iconView.setOnClickListener(mLongPressClickListener);
        	
        	/** 以下将本地歌曲的播放状态以字体颜色形式表现给用户 **/
        	//获取当前媒体播放器的状态
        	long currentMusicId = -1;
        	// -1 for both id and type means there is no current song. A matching row must have an
        	// id above 0, so no row is marked playing then.
        	int currentSongSource = -1;
        	// With no bound service, or after a remote failure, the -1 defaults stay in place.
        	if (QQMusicServiceUtils.sService != null) {
                try {
                	SongInfo currentSong = QQMusicServiceUtils.sService.getCurrentSong();
            		if (currentSong != null) {
            			currentMusicId = currentSong.getId();
            			currentSongSource = currentSong.getSongType();
            		}
                } catch (RemoteException e) {
                	MusicLog.e("LocalMusicActivity", e);
                }
        	}
        	
        	
        	// A negative err value marks a broken song, which always gets the default colors. For
        	// a normal song, colors are set here only when the service is bound.
        	boolean isPlaying = false;
        	//歌曲的错误标记
        	int err = cursor.getInt(cursor.getColumnIndexOrThrow("err"));
        	//如果歌曲是正常的
        	if (err >= 0) {
        		if (QQMusicServiceUtils.sService != null) {
        			//这个歌曲是否正在播放
        			try {
						// A row counts as current only if the local list is the one playing and
						// its id (above 0) and song type both match the service's current song.
						// For example, row id 42 with type 0 against current id 42 with type 1 is
						// not marked.
						if (LocalMusicManager.getInstance().isPlayingLocalList()
								&& song_item.getId() > 0
								&& song_item.getId() == currentMusicId
								&& song_item.getSongType() == currentSongSource) {
							int playState = QQMusicServiceUtils.sService.getPlayState();
							// Play states 0, 1, 2 and 6 all mark the row as playing; any other
							// state leaves it unmarked.
							if (playState == 0) {
								isPlaying = true;
							} else if (playState == 1 || playState == 2 || playState == 6) {
								isPlaying = true;
							}
						}
					} catch (Exception e) {
						MusicLog.e("LocalMusicActivity", e);
					}
            		//设置这个列表item的标题、歌手的字体颜色
            		localmusicviewholder.titleView.setTextColor(isPlaying ? playingTitleColor : defaultTextColor);
            		localmusicviewholder.artistView.setTextColor(isPlaying ? playingArtistColor : defaultTextColor);
        		}
        	}
        	else {
        		//歌曲是错误的
        		//将这个列表item的标题、歌手设置为默认颜色
        		localmusicviewholder.titleView.setTextColor(defaultTextColor);
        		localmusicviewholder.artistView.setTextColor(defaultTextColor);
        	}
        	//设置歌曲Item的Text(歌曲名、歌手)
            cursor.copyStringToBuffer(nameColumnIndex, localmusicviewholder.buffer);
            // copyStringToBuffer fills the holder's char buffer and sizeCopied gives the length,
            // so the title is set without creating a String.
            localmusicviewholder.titleView.setText(localmusicviewholder.buffer.data, 0, localmusicviewholder.buffer.sizeCopied);
            
            mSingerBuilder.delete(0, mSingerBuilder.length());
            // After trimming, a null, blank, 'unknown' or '<unknown>' singer, in any letter case,
            // is shown as EMPTY_SINGER.
            String lastTrackName = cursor.getString(singerColumnIndex);
            //如果歌手为空，将其设置为未知歌手
            if (lastTrackName == null || lastTrackName.trim().length() == 0 || lastTrackName.trim().equalsIgnoreCase("unknown") || lastTrackName.trim().equalsIgnoreCase("<unknown>")) {
                mSingerBuilder.append(EMPTY_SINGER);
            } else {
                mSingerBuilder.append(lastTrackName);
            }

            int len = mSingerBuilder.length();
            // The array only ever grows. For example, a 250-char singer name replaces the 200-char
            // array with one of length 250.
            if (localmusicviewholder.albumChars.length < len) {
                localmusicviewholder.albumChars = new char[len];
            }
            mSingerBuilder.getChars(0, len, localmusicviewholder.albumChars, 0);
            localmusicviewholder.artistView.setText(localmusicviewholder.albumChars, 0, len);
            
            // The album name gets the same empty and unknown checks, falling back to EMPTY_ALBUM,
            // and its text is copied into artistChars.
            mAlbumBuilder.delete(0, mAlbumBuilder.length());
            lastTrackName = cursor.getString(albumColumnIndex);
            //如果歌曲的专辑名称为空，将其设置为未知专辑
            if (lastTrackName == null || lastTrackName.trim().length() == 0 || lastTrackName.trim().equalsIgnoreCase("unknown") || lastTrackName.trim().equalsIgnoreCase("<unknown>")) {
            	mAlbumBuilder.append(EMPTY_ALBUM);
            } else {
            	mAlbumBuilder.append(lastTrackName);
            }

            len = mAlbumBuilder.length();
            if (localmusicviewholder.artistChars.length < len) {
            	localmusicviewholder.artistChars = new char[len];
            }
            mAlbumBuilder.getChars(0, len, localmusicviewholder.artistChars, 0);
            
            
            //初始化歌曲列表中的播放图标状态
            ImageView image = (ImageView) view.findViewById(R.id.play_indicator);
    		// The indicator is set to GONE on every bind, while its background is still picked
    		// from isPlaying.
    		image.setVisibility(View.GONE);
    		if (isPlaying) {
    			image.setBackgroundResource(R.drawable.playing_list_playing_image);
    		} else {
    			image.setBackgroundResource(R.drawable.playing_list_paused_image);
    		}
    		
    		//为播放图标设置Tag与Listener
    		image.setTag(song_item);
    		// The indicator carries the same SongInfo tag and favorite listener as the like
    		// button.
    		image.setOnClickListener(mFavoriteClickListener);
    		
    		//初始化当前歌曲(列表中的歌曲)是否为“喜好”状态的
            ImageView favoImage = (ImageView) view.findViewById(R.id.favo_button);
            // FavoriteClickListener and ImageTouchListener read this tag back as the SongInfo.
            favoImage.setTag(song_item);
            favoImage.setVisibility(View.VISIBLE);
            favoImage.setOnClickListener(mFavoriteClickListener);
            // A new touch listener is made on each bind. It only swaps the icon and returns false,
            // so the click listener still fires.
            favoImage.setOnTouchListener(new ImageTouchListener(this));
    		//初始化歌曲列表中的收藏图标状态
    		if (song_item.isLocked()) {
    			//显示为“喜好”
    			favoImage.setImageResource(R.drawable.icon_lock_lockdown);
    		} else {
    			//显示为“取消喜好”（解锁）
    			favoImage.setImageResource(R.drawable.icon_lock_lockup);
    		}
        } else {
        	// In this layout, the _ID column's text is both the row title and the key for the icon
        	// lookup.
        	cursor.copyStringToBuffer(idColumnIndex, localmusicviewholder.buffer);
        	String item = new String(localmusicviewholder.buffer.data, 0, localmusicviewholder.buffer.sizeCopied);
            localmusicviewholder.titleView.setText(item);
            // The icon depends on LocalMusicManager's global mode, not listMode. Mode 1 gets a
            // fixed icon, 2 looks up a bitmap by name, 106 looks one up through
            // getAlbumBitmapByMid with the same text, and other modes leave the icon unchanged.
            if(LocalMusicManager.getInstance().getMode() == 1) {
            	//textview左边图片
            	localmusicviewholder.iconView.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.myambum_icon_default));
            } else if (LocalMusicManager.getInstance().getMode() == 2) {
            	//textview左边图片
            	Bitmap bmp = LocalMusicManager.getInstance().getAlbumBitmapByName(item);
            	// A null bitmap falls back to a skin default drawable.
            	if (bmp != null) {
            		localmusicviewholder.iconView.setBackgroundDrawable(new BitmapDrawable(bmp));
            	} else {
            		localmusicviewholder.iconView.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.singer_default_cover));
            	}
            }
            else if (LocalMusicManager.getInstance().getMode() == 106) {
            	//textview左边图片
            	Bitmap bmp = LocalMusicManager.getInstance().getAlbumBitmapByMid(item);
            	if (bmp != null) {
            		localmusicviewholder.iconView.setBackgroundDrawable(new BitmapDrawable(bmp));
            	} else {
            		localmusicviewholder.iconView.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.music_icon_default));
            	}
            } 
            //将需被携带的数据（比如subTitle）封装在ViewHolder的Bundle字段中
            localmusicviewholder.extras = LocalMusicActivity.createBundleOfKeyWordList(localmusicviewholder.titleView.getText().toString());
        }
        
        //设置Item的背景
        view.setBackgroundDrawable(SkinManager.getDrawable(context, R.drawable.list_selector_normal));
    }
    
}
