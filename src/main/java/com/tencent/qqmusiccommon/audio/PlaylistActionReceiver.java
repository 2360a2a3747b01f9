/*
 * Handles playlist and service broadcasts for the player service. The action is first matched
 * against a fixed set of service actions, each handled before returning; any other intent falls
 * through to its "command" extra, where widget lyric and album commands are handled here and the
 * rest go to processCommand. Remove, insert and clear act only when the intent's playListType,
 * defaulting to 0, equals the service's current list type, while FILE_SONG_DELETE removes
 * regardless of type. Widget updates are skipped whenever updateWidget is set.
 */
package com.tencent.qqmusiccommon.audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmusiccommon.Resource;
import com.tencent.qqmusiccommon.album.AlbumManager;
import com.tencent.qqmusiccommon.common.util.MusicLog;
import com.tencent.qqmusiccommon.pojo.SongInfo;

class PlaylistActionReceiver extends BroadcastReceiver
{
	final QQPlayerService service;

	PlaylistActionReceiver(QQPlayerService qqplayerservice)
	{
		super();
		service = qqplayerservice;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{	        String action = intent.getAction();
		//删除一首歌曲
        if (QQPlayerService.SONG_REMOVE.equalsIgnoreCase(action)) {
            // A missing playListType reads as 0, so the request applies only if the service's list
            // type is also 0.
            int i_playListType = intent.getIntExtra("playListType", 0);
            if (i_playListType == service.getPlayListType()) {
                SongInfo songToRemove = (SongInfo) intent.getParcelableExtra("songinfo");
                if(songToRemove != null)
                {

                    service.removeSong(songToRemove);
                }

            }
            return;
        }
        else if(QQPlayerService.FILE_SONG_DELETE.equalsIgnoreCase(action))
        {
            // Unlike SONG_REMOVE, no list-type match is needed.
            SongInfo s_songToRemove = (SongInfo)intent.getParcelableExtra("songinfo");
            if(s_songToRemove != null)
            {
                service.removeSong(s_songToRemove);
            }
            return;
        }
        else if(QQPlayerService.FILE_SONG_INSERT.equalsIgnoreCase(action))
        {
            int i_playListType = intent.getIntExtra("playListType", 0);
            if (i_playListType == service.getPlayListType()) {
                SongInfo songToInsert = (SongInfo) intent.getParcelableExtra("songinfo");
                if(songToInsert != null)
                {
                	// Uses the single-song addSongs overload, not the array form the binder uses.
                	service.addSongs(songToInsert);
                }
            }
            return;
        }
        else if(QQPlayerService.CLEAR_PLAYLIST.equalsIgnoreCase(action))
        {
            //增加队列判断
            int i_playListType = intent.getIntExtra("playListType", 0);
            if (i_playListType == service.getPlayListType()) {
                service.stopPlayer();
                service.playList.clear();
            }
            return;
        }
        else if(QQPlayerService.FULL_STORE_SPACE.equalsIgnoreCase(action))
        {
            service.showToast(Resource.getString(2131492902));
            return;
        }
        else if(QQPlayerService.DOWN_LOAD_FLAG_CHANGE.equalsIgnoreCase(action))
        {
                Intent intent1 = new Intent(QQPlayerService.DOWN_LOAD_FLAG_CHANGE_ACTION);
                // songinfo is attached only for a valid current position; downloadIconFlag is
                // always sent.
                if(service.playList.isPosValid())
                {
                    SongInfo songInfo = service.playList.getCurrentSong();
                    intent1.putExtra("songinfo", songInfo);
                }
                intent1.putExtra("downloadIconFlag", service.shouldShowDownloadIcon());
                service.sendBroadcast(intent1);
                return;
        }
        else if(action.equalsIgnoreCase(QQPlayerService.SERVICE_EXIT))
        {
            if(!service.updateWidget)
            {
            	service.widgetProvider.clearWidgets(service, null);
            }
            // Widgets are cleared first when updateWidget is unset, then playback stops and the
            // service stops itself with its start id.
            service.stopPlayer();
            service.stopSelf(service.startId);
            return;
        }
        // Reached only by actions that none of the branches above matched.
        String s = intent.getStringExtra("command");
        if(s == null || "appwidgetupdate".equals(s))
        {

            return;
        }
        if(QQPlayerService.WIDGET_LYRIC_ACTION.equals(s))
        {
            // A missing extra defaults to 5; the state goes to lyricHandler as its message code
            // whatever its value, with logging only for 3 and 5.
            int state = intent.getIntExtra("widgetLyricState", 5);
            //有歌词情况
            if(3 == state)
            {
            	//日志打印
                MusicLog.i("Lyric", "Service HAVE_LYRIC");
            } else
            //无歌词情况
            if(5 == state)
            {
            	MusicLog.i("Lyric", "Service CLEAR_LYRIC");
            }
            service.lyricHandler.sendEmptyMessage(state);

        } else
        //更新专辑
        if(QQPlayerService.WIDGET_ALBUM_ACTION.equals(s))
        {
            // A missing extra defaults to 2, which refreshes the track and album art; 7 refreshes
            // the track only, and other values do nothing.
            int state = intent.getIntExtra("widgetAlbumState", 2);
            //日志打印
            if(2 == state)
            {
            	MusicLog.i("Lyric", "Service STATE_ALBUM_HAVE");
                if(!service.updateWidget)
                {
                    service.widgetProvider.updateTrack(service, (int[]) null, false);
                    service.widgetProvider.updateAlbumArt(service, null, AlbumManager.getInstance().getCurrentBitmap());
                }
            } else
            if(7 == state)
            {
            	MusicLog.i("Lyric", "Service STATE_UPDATE_TRACK");
                if(!service.updateWidget)
                	service.widgetProvider.updateTrack(service, (int[]) null, false);
            }
        } else
        {
            // Remaining commands go to processCommand along with the original action.
            service.processCommand(action, s);
        }
	}
}
