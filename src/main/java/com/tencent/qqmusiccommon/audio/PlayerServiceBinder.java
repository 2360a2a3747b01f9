/*
 * Implements the IQQPlayerService binder stub, and most methods forward to one call on the
 * QQPlayerService it holds, so clients drive playback, the playlist and status queries through one
 * object. Several interface names map to differently named service methods, such as playPos to
 * playAt, getCurrentTime to getCurrentPosition, getBufferPercent to getProgressText and
 * getListLoadingState to getPendingIndex. play, prev and next first reset the static play error
 * count.
 */
package com.tencent.qqmusiccommon.audio;

import android.os.Bundle;

import com.tencent.qqmusiccommon.pojo.SongInfo;

class PlayerServiceBinder extends IQQPlayerService.Stub
{
    final QQPlayerService service;

    PlayerServiceBinder(QQPlayerService qqplayerservice)
    {
        super();
        service = qqplayerservice;
    }

    @Override
    public boolean isPlaying()
    {
        return service.isPlaying();
    }

    @Override
    public void playPos(int i)
    {
        service.playAt(i);
    }

    @Override
    public int getPlayMode()
    {
        return service.getPlayMode();
    }

    @Override
    public void stop()
    {
        service.stopPlayer();
    }

    @Override
    public void pause()
    {
        // pausePlayback fades out and pauses, or pauses at once while the song is buffering.
        service.pausePlayback();
    }

    @Override
    public void play()
    {
        // Resetting the shared static error count before play, prev and next makes each request
        // start counting errors from zero.
        QQPlayerService.mPlayErrorCount = 0;
        // Passes false here, whereas VolumeFadeHandler passes true when a fade-out ends with arg1
        // 2.
        service.playSafely(false);
    }

    @Override
    public void prev()
    {
        QQPlayerService.mPlayErrorCount = 0;
        // true asks for the previous track; next passes false.
        service.requestSkip(true);
    }

    @Override
    public void next()
    {
        QQPlayerService.mPlayErrorCount = 0;
        service.requestSkip(false);
    }

    @Override
    public void resume()
    {
        service.resumePlayback();
    }

    @Override
    public long getCurrentTime()
    {
        return service.getCurrentPosition();
    }

    @Override
    public long getDuration()
    {
        return service.getSongDuration();
    }

    @Override
    public long seek(long l1)
    {
        // Returns whatever seekTo returns for the requested position.
        return service.seekTo(l1);
    }

    @Override
    public SongInfo getCurrentSong()
    {
        return service.getCurrentSong();
    }

    @Override
    public void setList(SongInfo asonginfo[], int i, Bundle bundle)
    {
        service.setPlaylist(asonginfo, i, bundle);
    }

    @Override
    public void setListBySongInfo(SongInfo asonginfo[], Bundle bundle, SongInfo songinfo)
    {
        // Passes -1 as the index, leaving the song to play to the songinfo argument.
        service.setPlaylistAndSong(asonginfo, -1, bundle, songinfo);
    }

    @Override
    public SongInfo[] getList()
    {
        return service.getSongList();
    }

    @Override
    public void setPlayMode(int i)
    {
        service.setPlayMode(i);
    }

    @Override
    public int getCurPos()
    {
        return service.getPlayIndex();
    }

    @Override
    public int getSize()
    {
        return service.getListSize();
    }

    @Override
    public int getListLoadingState()
    {
        return service.getPendingIndex();
    }

    @Override
    public void erase(int index)
    {
        // Removes by list index; PlaylistActionReceiver removes by SongInfo through removeSong.
        service.removeAt(index);
    }

    @Override
    public void add(SongInfo asonginfo[], int i)
    {
        service.addSongs(asonginfo, i);
    }

    @Override
    public void setListLoadingState(int i)
    {
        // The loading state is stored as the pending index, and getListLoadingState reads it back.
        service.setPendingIndex(i);
    }

    @Override
    public int getPlayState()
    {
        return service.getPlayerState();
    }

    @Override
    public long getBufferLength()
    {
        return service.getBufferLength();
    }

    @Override
    public long getTotalLength()
    {
        return service.getTotalLength();
    }

    @Override
    public String getBufferPercent()
    {
        // Returns getProgressText's string unchanged.
        return service.getProgressText();
    }

    @Override
    public int getPlayRequestId()
    {
        return service.getPlayRequestId();
    }

    @Override
    public void setPlayRequestId(int requestId)
    {
        service.setPlayRequestId(requestId);
    }

    @Override
    public Bundle getPlayListFlagKey()
    {
        // Returns the service's static bundle directly instead of calling a service method.
        return QQPlayerService.mPlayListFlagKey;
    }
}
