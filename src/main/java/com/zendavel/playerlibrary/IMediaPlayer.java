/*
 * Declares a playback contract shaped after the platform MediaPlayer, so calling code can switch
 * between player back ends without change. Listener callbacks receive the IMediaPlayer itself
 * rather than any back-end object.
 */
package com.zendavel.playerlibrary;

import android.content.Context;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

public interface IMediaPlayer {
	
	public void attachAuxEffect(int effectId);
	/**
	 * Acts as a factory on an existing instance: the returned player is separate from the
	 * receiver, and AndroidMediaPlayerImpl returns null when the platform cannot create one.
	 */
	public IMediaPlayer create(Context context, Uri uri, SurfaceHolder holder);
	public IMediaPlayer create(Context context, int resid);
	public IMediaPlayer create(Context context, Uri uri);
	public int getAudioSessionId();
	public int getCurrentPosition();
	public int getDuration();
	public int getVideoHeight();
	public int getVideoWidth();
	public boolean isLooping();
	public boolean isPlaying();
	public void pause();
    /**
     * Synchronous preparation; in AndroidMediaPlayerImpl, prepareAsync instead signals completion
     * through OnPreparedListener, which should be set first.
     */
    public void prepare() throws IllegalStateException, IOException;
    public void prepareAsync() ;
    public void release() ;
    public void reset() ;
    public void seekTo(int msec) ;
    public void setAudioSessionId(int sessionId) ;
    public void setAudioStreamType(int streamtype) ;
    public void setAuxEffectSendLevel(float level) ;
    public void setDataSource(String path) throws IllegalArgumentException, IllegalStateException, IOException ;
    public void setDataSource(Context context, Uri uri) throws IllegalArgumentException, SecurityException, IllegalStateException, IOException ;
    public void setDataSource(FileDescriptor fd, long offset, long length)throws IllegalArgumentException, IllegalStateException, IOException ;
    public void setDataSource(FileDescriptor fd)throws IllegalArgumentException, IllegalStateException, IOException ;
    public void setDisplay(SurfaceHolder sh) ;
    public void setLooping(boolean looping)  ;
	
    /**
     * The percent value is passed through unchanged from the back end's event.
     */
    public interface OnBufferingUpdateListener {
        public void onBufferingUpdate(IMediaPlayer mp, int percent);
    };
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) ;
    public interface OnCompletionListener {
        public void onCompletion(IMediaPlayer mp);
    };
    public void setOnCompletionListener(OnCompletionListener listener) ;
    /**
     * The boolean result tells the back end whether the error was handled; AndroidMediaPlayerImpl
     * hands it straight to the platform player and returns false when no listener is set.
     */
    public interface OnErrorListener{
        public boolean onError(IMediaPlayer mp, int what, int extra);
    };
    public void setOnErrorListener(OnErrorListener listener);
    public interface OnInfoListener{
        public boolean onInfo(IMediaPlayer mp, int what, int extra);
    };
    public void setOnInfoListener(OnInfoListener listener);
    public interface OnPreparedListener{
        public void onPrepared(IMediaPlayer mp);
    };
    public void setOnPreparedListener(OnPreparedListener listener) ;
    public interface OnSeekCompleteListener{
        public void onSeekComplete(IMediaPlayer mp);
    };
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener);
    public interface OnVideoSizeChangedListener{
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height);
    };
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);
    
    public void setScreenOnWhilePlaying(boolean screenOn) ;
    public void setVolume(float leftVolume, float rightVolume) ;
    public void setWakeMode(Context context, int mode) ;
    public void start() ;
    public void stop() ;
    
    /**
     * AndroidMediaPlayerImpl returns null here; QMediaPlayerFactory.getPlayerType gives an int
     * type based on the implementing class.
     */
    public String getPlayerType();

}
