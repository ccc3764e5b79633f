/*
 * Panel that forwards playback and touch-gesture actions to the single-item player fragment set by
 * setContainer, which must be called before any action. next and previous do nothing. Every option
 * query returns false, and subtitle info is dropped.
 */
package com.zendavel.media;

import java.util.ArrayList;

public class DefaultPlayerPanel extends PlayerPanel {
	private static final long serialVersionUID = 4285377395818546501L;

	@Override
	public void doSeekTouch(float coef, float deltaX, boolean seek) {
		container.doSeekTouch(coef, deltaX, seek);
	}

	@Override
	public void doVolumeTouch( float y) {
		container.doVolumeTouch(y);
	}

	/**
	 * Left empty, so next and previous requests through this panel never reach the player
	 * fragment.
	 */
	@Override
	public void next() {

	}

	@Override
	public void previous() {

	}

	@Override
	public void doBrightnessTouch(float y) {
		container.doBrightnessTouch(y);
	}

	@Override
	public void stop() {
		container.stop();
	}

	@Override
	public void backward() {
		container.backward();
	}

	@Override
	public void forward() {
		container.forward();
	}

	@Override
	public void pause() {
		container.pause();
	}

	@Override
	public void play() {
		container.play();
	}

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
