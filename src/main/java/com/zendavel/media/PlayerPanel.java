/*
 * Base for the object a player fragment uses to carry out user actions and to decide which setting
 * options to show. A subclass reaches its player through one of the two fields filled by the
 * setters, and that field must be set before any action runs.
 */
package com.zendavel.media;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class PlayerPanel implements Serializable {

	private static final long serialVersionUID = 3129665721467529383L;

	/**
	 * Set by setContainer and used by panels that drive a single item.
	 */
	protected QnapPlayerFragment container;
	/**
	 * Set by setPlayListContainer and used by panels that drive a playlist.
	 */
	protected QnapPlayListPlayerFragment playListContainer;

	protected void setContainer(QnapPlayerFragment container) {
		this.container = container;
	}

	protected void setPlayListContainer(QnapPlayListPlayerFragment container){
		this.playListContainer = container;
	}
	public abstract void play();

	public abstract void pause();

	public abstract void backward();

	public abstract void forward();
	
	public abstract void stop();
	
	public abstract void doSeekTouch(float coef, float deltaX, boolean seek);
	public abstract void doVolumeTouch(float y);
	
	public abstract void doBrightnessTouch(float y);
	
	public abstract void next();
	public abstract void previous();

	public abstract void setEmbeddedSubtitleInfo(ArrayList<Integer> embeddedSubtitleIndex,
			ArrayList<String> embeddedSubtitleNameList);

	public abstract boolean isShowAdvancedSubtitle(boolean isAdvancedSubtitleFile);

	public abstract boolean isShowSubtitleCharacterSet(boolean isAdvancedSubtitleFile);

	public abstract boolean isShowCustomizeQuality(boolean isStreamMode, String[] qualityItems,
												   int qualityIndex, QnapPlayListPlayerFragment.OnQualitySelectListener onQualitySelectListeners);

	public abstract boolean isShowDarkThemeSetting();
}
