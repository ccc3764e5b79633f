/*
 * Wraps one platform MediaPlayer behind IMediaPlayer: playback, data-source and property calls
 * pass straight through to that player, while the getters fall back to 0 or false if the field is
 * null. Event listeners take a two-step path. Each setter stores the caller's listener in a field
 * and registers a fixed per-instance platform adapter. That adapter forwards every platform event
 * to whatever listener is stored at that moment, passing this wrapper instead of the raw
 * MediaPlayer. The create overloads build separate wrappers and do not touch this instance's
 * player.
 */
package com.zendavel.playerlibrary;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * Adapts the platform MediaPlayer to IMediaPlayer. The wrapped player is set once when the
 * wrapper is built and never replaced, so every call goes to that one instance.
 */
public class AndroidMediaPlayerImpl implements IMediaPlayer{

	/**
	 * Assigned by each constructor body, which runs after this null initializer; the private
	 * constructor is only reached through wrap, which never passes null.
	 */
	private MediaPlayer mMediaPlayer=null;
	/**
	 * Creates a fresh, idle platform player; a data source must still be set and the player
	 * prepared before start, as the platform player requires.
	 */
	public AndroidMediaPlayerImpl(){
		mMediaPlayer=new MediaPlayer();
	}
	private AndroidMediaPlayerImpl(MediaPlayer mp){
		mMediaPlayer=mp;
	}
	/**
	 * Turns a failed platform create, which returns null, into a null IMediaPlayer rather than a
	 * wrapper around nothing, so callers of the create overloads must check for null.
	 */
	private static IMediaPlayer wrap(MediaPlayer mp){
		return mp==null ? null : new AndroidMediaPlayerImpl(mp);
	}
	@Override
	public void attachAuxEffect(int effectId) {
		if(mMediaPlayer!=null){
			mMediaPlayer.attachAuxEffect(effectId);
		}
	}
	/**
	 * Works as a factory: it ignores this instance's player and returns a new wrapper around a
	 * player the platform has already created and prepared from the given source, or null on
	 * failure.
	 */
	@Override
	public IMediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
		return wrap(MediaPlayer.create(context, uri, holder));
	}
	@Override
	public IMediaPlayer create(Context context, int resid) {
		return wrap(MediaPlayer.create(context, resid));
	}
	@Override
	public IMediaPlayer create(Context context, Uri uri) {
		return wrap(MediaPlayer.create(context, uri));
	}
	@Override
	public int getAudioSessionId() {
		// Defaults to 0 when there is no player; the other int getters use the same default.
		int result=0;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.getAudioSessionId();
		}
		return result;
	}
	@Override
	public int getCurrentPosition() {
		int result=0;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.getCurrentPosition();
		}
		return result;
	}
	@Override
	public int getDuration() {
		int result=0;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.getDuration();
		}
		return result;
	}
	@Override
	public int getVideoHeight() {
		int result=0;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.getVideoHeight();
		}
		return result;
	}
	@Override
	public int getVideoWidth() {
		int result=0;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.getVideoWidth();
		}
		return result;
	}
	@Override
	public boolean isLooping() {
		boolean result=false;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.isLooping();
		}
		return result;
	}
	@Override
	public boolean isPlaying() {
		boolean result=false;
		if(mMediaPlayer!=null){
			result=mMediaPlayer.isPlaying();
		}
		return result;
	}
	@Override
	public void pause() {
		if(mMediaPlayer!=null){
			mMediaPlayer.pause();
		}
	}
	/**
	 * Blocks until the platform player is prepared; IOException and IllegalStateException from the
	 * platform pass through unchanged.
	 */
	@Override
	public void prepare() throws IllegalStateException, IOException {
		if(mMediaPlayer!=null){
			mMediaPlayer.prepare();
		}	
	}
	/**
	 * Returns at once and reports completion only through the prepared adapter, so the prepared
	 * listener should be registered before this call.
	 */
	@Override
	public void prepareAsync() {
		if(mMediaPlayer!=null){
			mMediaPlayer.prepareAsync();
		}
	}
	/**
	 * After release the wrapped player cannot be reused, and no method here replaces it, so the
	 * whole wrapper should be dropped.
	 */
	@Override
	public void release() {
		if(mMediaPlayer!=null){
			mMediaPlayer.release();
		}
	}
	@Override
	public void reset() {
		if(mMediaPlayer!=null){
			mMediaPlayer.reset();
		}
	}
	@Override
	public void seekTo(int msec) {
		if(mMediaPlayer!=null){
			mMediaPlayer.seekTo(msec);
		}
	}
	@Override
	public void setAudioSessionId(int sessionId) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setAudioSessionId(sessionId);
		}
	}
	@Override
	public void setAudioStreamType(int streamtype) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setAudioStreamType(streamtype);
		}
	}
	@Override
	public void setAuxEffectSendLevel(float level) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setAuxEffectSendLevel(level);
		}
	}
	@Override
	public void setDataSource(String path) throws IllegalArgumentException,
			IllegalStateException, IOException {
		if(mMediaPlayer!=null){
			mMediaPlayer.setDataSource(path);
		}
	}
	@Override
	public void setDataSource(Context context, Uri uri)
			throws IllegalArgumentException, SecurityException,
			IllegalStateException, IOException {
		if(mMediaPlayer!=null){
			mMediaPlayer.setDataSource(context, uri);
		}		
	}
	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IllegalArgumentException, IllegalStateException,
			IOException {
		if(mMediaPlayer!=null){
			mMediaPlayer.setDataSource(fd, offset, length);
		}		
	}
	@Override
	public void setDataSource(FileDescriptor fd) throws IllegalArgumentException,
			IllegalStateException, IOException {
		if(mMediaPlayer!=null){
			mMediaPlayer.setDataSource(fd);
		}		
	}
	@Override
	public void setDisplay(SurfaceHolder sh) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setDisplay(sh);
		}		
	}
	@Override
	public void setLooping(boolean looping) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setLooping(looping);
		}		
	}
	/**
	 * Holds the caller's listener, which the platform adapter reads at each event; setting null
	 * here leaves the adapter registered, so later buffering events are simply dropped.
	 */
	private OnBufferingUpdateListener mBufferingUpdateListener=null;
	@Override
	public void setOnBufferingUpdateListener(
			OnBufferingUpdateListener listener) {
		// The field is written before registration so an event arriving right after registration
		// already sees the new listener; later calls register the same adapter object again.
		mBufferingUpdateListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnBufferingUpdateListener(mMediaPlayerBufferingUpdateListener);
		}		
	}
	private OnCompletionListener mCompletionListener=null;
	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mCompletionListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnCompletionListener(mMediaPlayerCompletionListener);
		}
	}
	private OnErrorListener mErrorListener=null;
	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mErrorListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnErrorListener(mMediaPlayerErrorListener);
		}
	}
	private OnInfoListener mInfoListener=null;
	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		mInfoListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnInfoListener(mMediaPlayerInfoListener);
		}		
	}
	private OnPreparedListener mPreparedListener=null;
	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		mPreparedListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnPreparedListener(mMediaPlayerPreparedListener);
		}		
	}
	private OnSeekCompleteListener mSeekCompleteListener=null;
	@Override
	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mSeekCompleteListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnSeekCompleteListener(mMediaPlayerSeekCompleteListener);
		}		
	}
	private OnVideoSizeChangedListener mVideoSizeChangedListener=null;
	@Override
	public void setOnVideoSizeChangedListener(
			OnVideoSizeChangedListener listener) {
		mVideoSizeChangedListener=listener;
		if(mMediaPlayer!=null){
			mMediaPlayer.setOnVideoSizeChangedListener(mMediaPlayerVideoSizeChangedListener);
		}	
	}
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setScreenOnWhilePlaying(screenOn);
		}
	}
	@Override
	public void setVolume(float leftVolume, float rightVolume) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setVolume(leftVolume, rightVolume);
		}
	}
	@Override
	public void setWakeMode(Context context, int mode) {
		if(mMediaPlayer!=null){
			mMediaPlayer.setWakeMode(context, mode);
		}		
	}
	@Override
	public void start() {
		if(mMediaPlayer!=null){
			mMediaPlayer.start();
		}		
	}
	@Override
	public void stop() {
		if(mMediaPlayer!=null){
			mMediaPlayer.stop();
		}		
	}
	
	// Platform callbacks forwarded to the IMediaPlayer listeners with this wrapper as the source
	private MediaPlayer.OnBufferingUpdateListener mMediaPlayerBufferingUpdateListener=new MediaPlayer.OnBufferingUpdateListener(){

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(mBufferingUpdateListener!=null){
				mBufferingUpdateListener.onBufferingUpdate(AndroidMediaPlayerImpl.this, percent);
			}
		}
	};
	
	/**
	 * Like every adapter here, it is created per wrapper by an instance initializer, which runs
	 * before the constructor body, so it exists before any setter can register it.
	 */
	private MediaPlayer.OnCompletionListener mMediaPlayerCompletionListener=new MediaPlayer.OnCompletionListener(){

		@Override
		public void onCompletion(MediaPlayer mp) {
			if(mCompletionListener!=null){
				mCompletionListener.onCompletion(AndroidMediaPlayerImpl.this);
			}
		}
	};
	
	private MediaPlayer.OnErrorListener mMediaPlayerErrorListener=new MediaPlayer.OnErrorListener(){

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false tells the platform player the error was not handled, after which it
			// calls its completion listener, so a completion callback can follow an error.
			if(mErrorListener==null){
				return false;
			}
			return mErrorListener.onError(AndroidMediaPlayerImpl.this, what, extra);
		}
	};
	
	private MediaPlayer.OnInfoListener mMediaPlayerInfoListener=new MediaPlayer.OnInfoListener(){

		@Override
		public boolean onInfo(MediaPlayer mp, int what, int extra) {
			// With no listener, the event is reported back to the platform as not handled.
			if(mInfoListener==null){
				return false;
			}
			return mInfoListener.onInfo(AndroidMediaPlayerImpl.this, what, extra);
		}
	};
	
	private MediaPlayer.OnPreparedListener mMediaPlayerPreparedListener=new MediaPlayer.OnPreparedListener(){
		@Override
		public void onPrepared(MediaPlayer mp) {
			if(mPreparedListener!=null){
				mPreparedListener.onPrepared(AndroidMediaPlayerImpl.this);
			}
		}
	};
	
	private MediaPlayer.OnSeekCompleteListener mMediaPlayerSeekCompleteListener=new MediaPlayer.OnSeekCompleteListener(){
		@Override
		public void onSeekComplete(MediaPlayer mp) {
			if(mSeekCompleteListener!=null){
				mSeekCompleteListener.onSeekComplete(AndroidMediaPlayerImpl.this);
			}
		}
	};
	private MediaPlayer.OnVideoSizeChangedListener mMediaPlayerVideoSizeChangedListener=new MediaPlayer.OnVideoSizeChangedListener(){
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			if(mVideoSizeChangedListener!=null){
				mVideoSizeChangedListener.onVideoSizeChanged(AndroidMediaPlayerImpl.this, width, height);
			}
		}
	};

	/**
	 * Returns no type name; QMediaPlayerFactory.getPlayerType tells the implementations apart by
	 * class instead.
	 */
	@Override
	public String getPlayerType() {
		return null;
	}
}
