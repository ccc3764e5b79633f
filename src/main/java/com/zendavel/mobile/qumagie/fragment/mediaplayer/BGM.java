/*
 * Plays a list of audio files as background music through one MediaPlayer that it owns. The
 * prepare(boolean) method creates that player and must run before setBGMList, which resets the
 * player directly and then keeps only entries whose file exists. The play method loads a track
 * lazily and starts it. onCompletion then moves to the next track in order or at random. Stop and
 * pause set a paused flag that blocks loading and auto-advance, and dispose releases the player
 * until prepare(boolean) creates a new one.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer;

import android.media.MediaPlayer;

import com.zendavel.mobile.qumagie.common.bean.BGMBean;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Random;

public class BGM implements MediaPlayer.OnCompletionListener
{
	private MediaPlayer mediaPlayer = null;
	private boolean isPrepared = false;
	private ArrayList<BGMBean> bgmList = new ArrayList<BGMBean>();
	private int currentIndex = 0;
	private FileInputStream fis = null;
	/**
	 * mIsRelease starts true, so checkControl turns the controls into no-ops until
	 * prepare(boolean) creates a player.
	 */
	private boolean mIsRandom, mIsMute = false, mIsPause = false, mIsRelease = true;
	/**
	 * Counts consecutive failed loads. A successful prepare resets it to zero.
	 */
	private int nonExistingFileCount = 0;

	public BGM(boolean isRandom) {
		mIsRandom = isRandom;
	}
	
	public void prepare(boolean isRandom){
		mIsRandom = isRandom;
		if(mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mIsRelease = false;
		} else {
			if(isPrepared) mediaPlayer.reset();
		}
	}
	public void setRandomPlay(boolean isRandom) {
		mIsRandom = isRandom;
	}

	public void setBGMList(ArrayList<BGMBean> bgmList) {
		checkListStatus(bgmList);
		mediaPlayer.reset();
	}

	/**
	 * Clears all playback state and copies only entries whose path exists, so later index lookups
	 * see existing files only.
	 */
	private void checkListStatus(ArrayList<BGMBean> BGMs) {
		isPrepared = false;
		bgmList.clear();
		currentIndex = 0;

		if(mediaPlayer != null) {
			mediaPlayer.reset();
		}
		
		if(BGMs != null) {
			for(int i = 0; i < BGMs.size(); i++) {
				File file = new File(BGMs.get(i).getPath());
				if(file.exists()) bgmList.add(BGMs.get(i));
			}
		}
	}

	private boolean checkControl() {
		return !mIsRelease && mediaPlayer != null;
	}

	private void prepare() {
		if(bgmList.size() == 0) {
			return;
		}
		try {
			// While paused nothing is reloaded, so the current track keeps its position.
			if(!mIsPause) {
				DebugLog.log("========= prepare index: " + currentIndex);
				mediaPlayer.reset();
				File file = new File(bgmList.get(currentIndex).getPath());
				// Closes the previous track's stream before opening the next one, so only one
				// descriptor is held.
				if(fis != null) {
					fis.close();
					fis = null;
				}
				fis = new FileInputStream(file);
				mediaPlayer.setDataSource(fis.getFD());
				mediaPlayer.prepare();
				isPrepared = true;
				nonExistingFileCount = 0;
				mediaPlayer.setOnCompletionListener(this);
			}
		} catch(Exception e) {
			DebugLog.log("Error on prepate at index " + currentIndex + ", " + e.toString());
			DebugLog.log(e);
			nonExistingFileCount++;
			// Stops retrying after more failures than there are tracks, leaving isPrepared false.
			// With 3 tracks, the fourth consecutive failure returns instead of trying another
			// track.
			if(nonExistingFileCount > bgmList.size()) {
				nonExistingFileCount = 0;
				return;
			}
			prepareNext();
		}
	}

	private void prepareNext() {
		synchronized (this) {
			isPrepared = false;
			
			if(!mIsRandom) {
				currentIndex++;
				if(currentIndex >= bgmList.size()) currentIndex = 0;
			} else {
				int randomIndex = getRandomIndex();
				// When the random pick equals the current track, it moves one index forward, so
				// the same track is not chosen twice in a row.
				if(randomIndex == currentIndex) {
					currentIndex = currentIndex + 1;
				} else {
					currentIndex = randomIndex;
				}
			}

			prepare();
		}
	}

	private int getRandomIndex() {
		return new Random().nextInt(bgmList.size());
	}

	public void onCompletion(MediaPlayer mp) {
		// A pause or stop sets mIsPause, so a completion that follows it does not advance or
		// restart playback.
		if(!mIsPause) {
			prepareNext();
			play();
		}
	}

	public void play() {
		if(!checkControl()) return;
		mIsPause = false;
		if (mediaPlayer.isPlaying() == false) {
			if(mIsMute) {
				DebugLog.log("onCompletion Current is mute");
				mediaPlayer.setVolume(0.0f, 0.0f);
			}
			try {
				synchronized (this) {
					// The track is loaded only on the first play or after stop. In random mode the
					// first track is also picked at random.
					if (isPrepared == false) {
						if(mIsRandom) currentIndex = getRandomIndex();
						prepare();
					}
					// With an empty list prepare returns early and start is skipped.
					if(bgmList.size()>0)
					mediaPlayer.start();
				}
			} catch(Exception e) {
				DebugLog.log(e);
			}
		}
	}

	public boolean hasContent() {
		return bgmList.size() > 0;
	}

	public void stop() {
		if(!checkControl()) return;
		// Setting isPrepared to false makes the next play reload the track from the beginning. A
		// plain pause keeps it loaded.
		mIsPause = true;
		mediaPlayer.stop();
		synchronized (this) {
			isPrepared = false;
		}
	}

	/**
	 * Rewinds to the start and pauses without setting the paused flag, so prepare and onCompletion
	 * still behave as if playing.
	 */
	public void switchTracks() {
		if(!checkControl()) return;
		mediaPlayer.seekTo(0);
		mediaPlayer.pause();
	}

	public void pause() {
		if(!checkControl()) return;
		mIsPause = true;
		mediaPlayer.pause();
	}

	public boolean isPlaying() {
		boolean isPlaying = false;
		try {
			if(!checkControl()) {
				return false;
			}
			// The player is queried only once a track is prepared. An IllegalStateException is
			// reported as not playing.
			if(isPrepared) {
				isPlaying = mediaPlayer.isPlaying();
			}
		} catch(IllegalStateException e) {
		}
		return isPlaying;
	}

	public boolean isLooping() {
		return mediaPlayer.isLooping();
	}

	public void setLooping(boolean looping) {
		mediaPlayer.setLooping(looping);
	}

	public void setVolume(float left, float right) {
		mediaPlayer.setVolume(left, right);
	}

	public void dispose() {
		// After release the list is emptied and mIsRelease is set, so every control is a no-op
		// until prepare(boolean) runs again.
		if(!checkControl()) return;
		if(mediaPlayer.isPlaying()) stop();
		mediaPlayer.release();
		mediaPlayer = null;
		mIsRelease = true;
		isPrepared = false;
		bgmList.clear();
	}

	public void setMute(boolean isMute) {
		this.mIsMute = isMute;
	}

}
