/*
 * Callbacks an activity must implement to host the player fragments: playback commands, player
 * state notifications, error handling and quality selection. QnapMiniPlayer's onAttach throws
 * ClassCastException when the activity does not implement it.
 */
package com.zendavel.media;

public interface IPlayerCallback {
	public void hideActionBar(boolean isShow);
	public void play();
	public void pause();
	public void stop();
	public void seek(long targetMsec);
	public void forward();
	public void backward();
	public void changeVolumn(int delta);
	public void previous();
	public void next();
	public void handlePlayError();
	public void onPlayerPlay();
	public void onPlayerPause();
	public void onPlayerStop();
	public void onPlayerEnd();
	public void onVideoOut();
	public boolean showCustomError();
	public void encounterError();
	public void onSelectQualityItem(int position,long msec);
}
