/*
 * Adapter for the download list that picks one of three row layouts per task and binds it. Song
 * tasks whose song type is -789 get a placeholder row that also swaps the activity's list for its
 * empty view. Tasks in state 40 get a row with artist, album art and like/add buttons, and all
 * others get a progress row with a status label. Each returned row is tagged with its task, and
 * getView checks that tag before reusing a convert view. The song buttons carry the task too, so
 * LikeClickListener and LikeTouchListener can read it back and reach the activity through the
 * adapter.
 */
package com.tencent.qqmusic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqmusic.ui.AlbumView;
import com.tencent.qqmusiccommon.AppConfig;
import com.tencent.qqmusiccommon.audio.QQMusicServiceUtils;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.download.DownloadTask;
import com.tencent.qqmusiccommon.downloadsongs.DownloadManager_Songs;
import com.tencent.qqmusiccommon.downloadsongs.DownloadTask_Song;
import com.tencent.qqmusiccommon.local.LocalMusicManager;
import com.tencent.qqmusiccommon.pojo.SongInfo;
import com.tencent.qqmusiccommon.skin.SkinManager;
import com.tencent.qqmusiccommon.util.TmpCustomArrayAdapter;
import com.tencent.qqmusiccommon.util.Util;

import java.io.File;
import java.util.Random;

class DownloadListAdapter extends TmpCustomArrayAdapter {
	/**
	 * Shared by every row's like_img_btn; it turns a tap into a long click on that same view.
	 */
	private View.OnClickListener longClickListener = new LongClickForwarder(this);

	/**
	 * One instance is shared by the add button and the play/pause button of every song row; it
	 * finds the task through the tapped view's tag.
	 */
	private View.OnClickListener likeClickListener = new LikeClickListener(this);

	private final LayoutInflater inflater;

	/**
	 * Used here for the list view, the empty view and resources, and read by the listeners as
	 * adapter.activity.
	 */
	final DownloadActivity activity;

	public DownloadListAdapter(DownloadActivity downloadActivity,
			Context context, int resource) {
		super(context, resource);
		activity = downloadActivity;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Must cover every value getItemViewType returns: 2 for the placeholder, 1 for state 40 and 0
	 * otherwise.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		DownloadTask task = (DownloadTask) getItem(position);
		// The placeholder check comes first, so a -789 song is type 2 whatever its state.
		if ((task instanceof DownloadTask_Song)
				&& (((DownloadTask_Song) task).songInfo
						.getSongType() == -789)) {
			return 2;
		}
		return task.getState() == 40 ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		boolean canReuse = false;
		int itemtype = getItemViewType(position);

		// Every call shows the list again, and only createPlaceholderView hides it, so the visible
		// state follows the most recently bound row.
		activity.listView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);

		// The convert view is reused only when its tagged task has this row's view type; otherwise a
		// fresh layout is inflated.
		if (convertView != null) {
			Object obj = convertView.getTag();
			if (obj != null) {
				try {
					canReuse = (((DownloadTask) obj).getState() == 40 ? 1 : 0) == itemtype;
				} catch (Exception e) {
					MusicLog.e("@dl:", e);
				}
			}
		}

		DownloadTask downloadtask = (DownloadTask) getItem(position);
		View itemView = getItemView(downloadtask, canReuse, convertView);
		// Tagging after binding keeps the tag in step with the reuse check made when this view
		// comes back as a convert view.
		itemView.setTag(downloadtask);
		return itemView;
	}

	/**
	 * Dispatches on the same conditions as getItemViewType; canReuse tells the binders whether
	 * view may be filled in place.
	 */
	private View getItemView(DownloadTask downloadtask, boolean canReuse, View view) {
		View rtview = null;
		if ((downloadtask instanceof DownloadTask_Song)
				&& (((DownloadTask_Song) downloadtask).songInfo.getSongType() == -789))
			rtview = createPlaceholderView();
		else {
			activity.listView.setVisibility(View.VISIBLE);
			activity.emptyView.setVisibility(View.GONE);
			if (downloadtask.getState() == 40) {
				rtview = bindSongView(downloadtask, canReuse, view);
			} else {
				rtview = bindCacheView(downloadtask, canReuse, view);
			}
		}
		return rtview;
	}

	/**
	 * Always inflated fresh, never taken from the convert view, and swaps the list for the empty
	 * view. The list is only made invisible: it stays laid out, so the rows of tasks added later
	 * are bound and show it again.
	 */
	private View createPlaceholderView() {
		View rtview = LayoutInflater.from(activity).inflate(
				R.layout.download_placeholder, null);
		activity.listView.setVisibility(View.INVISIBLE);
		activity.emptyView.setVisibility(View.VISIBLE);

		return rtview;
	}

	/**
	 * Casts the task to DownloadTask_Song, so only song tasks may reach this row.
	 */
	private View bindCacheView(DownloadTask downloadtask, boolean hasConvertView, View convertView) {
		if (!hasConvertView) {
			convertView = inflater.inflate(R.layout.download_item,
					null);
		}
		convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(), R.drawable.list_width));
		DownloadTask_Song song = (DownloadTask_Song) downloadtask;
		SongInfo songInfo = song.songInfo;

		TextView title = (TextView) convertView.findViewById(R.id.download_songname_item);
		title.setText(songInfo.getSongName());

		TextView desc = (TextView) convertView.findViewById(R.id.download_singername_item);

		convertView.findViewById(R.id.download_imageLeft_imageView)
				.setVisibility(View.VISIBLE);
		convertView.findViewById(R.id.download_imageRight_view)
				.setVisibility(View.VISIBLE);

		ImageView foreground = (ImageView) convertView.findViewById(R.id.download_loadingimage_imageView);
		
		// A progress of 10000 fills the full AppConfig width; for example, width 720 and progress
		// 2500 give 720 * 2500 / 10000 = 180 px. Multiplying first keeps integer precision.
		int width = AppConfig.getWidth() * song.getProgress() / 10000;
		foreground.getLayoutParams().width = width;

		// States 30 and 0 share the normal colours, and the paused flag picks which of the two
		// labels is shown.
		if ((downloadtask.getState() == 30)
				|| ((downloadtask.getState() == 0))) {
			foreground.setBackgroundColor(activity.getResources().getColor(
					R.color.music_pad_player_progressbar_subboost_earthcolor));
			desc.setTextColor(activity.getResources().getColor(
					R.color.music_pad_tab_listitem_name));
			if(downloadtask.isPaused()) {
				desc.setText("等待缓存");
			} else {
				desc.setText("点击继续缓存");
			}
		} else {
			// State 50 gets the attention colours and a retry label; any other state shows the
			// downloaded size formatted by Util.getStringByM.
			if (downloadtask.getState() == 50) {
				foreground.setBackgroundColor(activity.getResources()
						.getColor(R.color.download_attension_progressbar));
				desc.setTextColor(activity.getResources().getColor(
						R.color.download_attention_text));
				desc.setText("缓存失败,请点击重试");
			} else {
				foreground
						.setBackgroundColor(activity.getResources().getColor(
								R.color.music_pad_player_progressbar_subboost_earthcolor));
				desc.setTextColor(activity.getResources().getColor(
						R.color.music_pad_tab_listitem_name));
				desc.setText(Util.getStringByM(song.getDownloadedSize())
						+ " 缓存中,可点击暂停");
			}
		}

		ImageView likeButton = (ImageView) convertView.findViewById(R.id.like_img_btn);
		// The like button here only forwards taps as a long click, so the row's long-click
		// handling runs.
		likeButton.setOnClickListener(this.longClickListener);
		return convertView;
	}

	/**
	 * Fills the state-40 row; like bindCacheView, it casts the task to DownloadTask_Song.
	 */
	private View bindSongView(DownloadTask downloadtask, boolean hasConvertView, View convertView) {
		if (!hasConvertView) {
			convertView = inflater.inflate(R.layout.download_item,
					null);
		}
		DownloadTask_Song songTask = (DownloadTask_Song) downloadtask;
		SongInfo songInfo = songTask.songInfo;
		((TextView) convertView.findViewById(R.id.download_songname_item))
				.setText(songInfo.getSongName());
		((TextView) convertView.findViewById(R.id.download_singername_item))
				.setText(songInfo.getArtist());
		ImageView albumImage = (ImageView) convertView
				.findViewById(R.id.download_album_img);
		Bitmap albumBitmap = DownloadManager_Songs.getInstance()
				.loadAlbumBitmap(songInfo);
		
		if (albumBitmap != null) {
			albumImage.setBackgroundDrawable(new BitmapDrawable(albumBitmap));
		} else {
			// With no album bitmap, a default drawable is picked at random, so the same row can
			// show different art across rebinds.
			int index = new Random().nextInt(AlbumView.mDefaultDrawable.length);
			albumImage.setBackgroundDrawable(SkinManager.getDrawable(
					getContext(), AlbumView.mDefaultDrawable[index]));
		}
		boolean currentPlay = false;
		// The service check comes first, so isSongInfoOccupyPlayer runs only while the player
		// service exists.
		if ((QQMusicServiceUtils.sService != null) && (QQMusicServiceUtils.isSongInfoOccupyPlayer(songInfo, 3, true))) {
			currentPlay = true;
		}
		// albumImage is reused for the like button, which only forwards taps as long clicks.
		albumImage = (ImageView) convertView.findViewById(R.id.like_img_btn);
		albumImage.setOnClickListener(this.longClickListener);
		
		// The play/pause button is hidden, but it still gets an icon matching whether this song is
		// playing, the task tag, and the shared like click listener.
		ImageView songButton = (ImageView) convertView.findViewById(R.id.download_play_pause_img_btn);
		songButton.setVisibility(View.GONE);
		if (currentPlay)
			songButton.setBackgroundResource(R.drawable.button_add_song_pause);
		else
			songButton.setBackgroundResource(R.drawable.button_add_song);
		songButton.setTag(songTask);
		// From here on, songButton is the add button. It is tagged for LikeClickListener and
		// LikeTouchListener, which read the task back, and it gets a new touch listener on each
		// bind.
		songButton = (ImageView) convertView.findViewById(R.id.download_add_img_btn);
		songButton.setTag(songTask);
		songButton.setVisibility(View.VISIBLE);
		songButton.setOnClickListener(this.likeClickListener);
		songButton.setOnTouchListener(new LikeTouchListener(this));
		
		ImageView playBtn = (ImageView) convertView.findViewById(R.id.download_play_pause_img_btn);
		playBtn.setOnClickListener(this.likeClickListener);
		boolean locked = songInfo.isLocked();
		// The lock flag is synced with the local library only once per task. It copies the library
		// song's flag if that song's file exists, and is set to false otherwise. Later binds take
		// songInfo as it is, and LikeClickListener keeps it up to date.
		if (songTask.reported == false) {
			boolean existFile = false;

			SongInfo tempSongInfo = LocalMusicManager.getInstance()
					.getSong(songInfo.getId(), songInfo.getSongType());
			if (tempSongInfo != null) {
				String filepath = null;
				filepath = tempSongInfo.getFilePathEnsured();
				if ((filepath != null) && (filepath.trim().length() != 0)) {
					File file = new File(filepath);
					if (file.exists())
						existFile = true;
				}
			}
			if ((tempSongInfo != null) && (existFile)) {
				songInfo.setLocked(tempSongInfo.isLocked());
				locked = songInfo.isLocked();
			} else {
				songInfo.setLocked(false);
				locked = songInfo.isLocked();
			}
			songTask.reported = true;
		}
		// The icon reflects the lock flag; LikeTouchListener restores the same two images on
		// release.
		if (locked) {
			songButton.setImageResource(R.drawable.little_love_bar_3);
		} else {
			songButton.setImageResource(R.drawable.little_love_bar_1);
		}
		convertView.setBackgroundDrawable(SkinManager.getDrawable(getContext(), R.drawable.list_width));
		
		return convertView;
	}
}
