/*
 * Panel that forwards every playback and touch-gesture action, next and previous included, to the
 * playlist fragment stored by setPlayListContainer. That setter must run before any action, or the
 * call fails with a NullPointerException. It offers no subtitle, character set, quality or dark
 * theme options: each of those queries returns false, and embedded subtitle info is ignored.
 */
package com.zendavel.media;

import java.util.ArrayList;

public class DefaultPlayListPlayerPanel extends PlayerPanel {
	private static final long serialVersionUID = 4285377395818546501L;

	@Override
	public void doSeekTouch(float coef, float deltaX, boolean seek) {
		playListContainer.doSeekTouch(coef, deltaX, seek);
	}

	@Override
	public void doVolumeTouch( float y) {
		playListContainer.doVolumeTouch(y);
	}

	@Override
	public void next() {
		playListContainer.next();
	}

	@Override
	public void previous() {
		playListContainer.previous();
	}

	@Override
	public void doBrightnessTouch(float y) {
		playListContainer.doBrightnessTouch(y);
	}

	@Override
	public void stop() {
		playListContainer.stop();
	}

	@Override
	public void backward() {
		playListContainer.backward();
	}

	@Override
	public void forward() {
		playListContainer.forward();
	}

	@Override
	public void pause() {
		playListContainer.pause();
	}

	@Override
	public void play() {
		playListContainer.play();
	}

	/**
	 * Discards both subtitle lists; nothing here keeps them.
	 */
	@Override
	public void setEmbeddedSubtitleInfo(ArrayList<Integer> embeddedSubtitleIndex,
			ArrayList<String> embeddedSubtitleNameList){
	}

	@Override
	public boolean isShowAdvancedSubtitle(boolean isAdvancedSubtitleFile){
		return false;
	}

	@Override
	public boolean isShowSubtitleCharacterSet(boolean isAdvancedSubtitleFile){
		return false;
	}

	@Override
	public boolean isShowCustomizeQuality(boolean isStreamMode, String[] qualityItems,
										  int qualityIndex, QnapPlayListPlayerFragment.OnQualitySelectListener onQualitySelectListeners) {
		return false;
	}

	@Override
	public boolean isShowDarkThemeSetting() {
		return false;
	}

}
