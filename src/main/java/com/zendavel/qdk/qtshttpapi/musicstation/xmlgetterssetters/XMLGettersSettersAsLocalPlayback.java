/*
 * Collects one playback-status response into thirteen string fields, one per recognised element.
 * The parser interface drives it: parserEndElement maps each closing element name, ignoring case,
 * onto the matching setter, while parserStartElement does nothing, so attributes are never read
 * and only the value passed with the end event is kept. Names that match no field are dropped, and
 * a field whose element never appears keeps its empty-string default.
 */
package com.zendavel.qdk.qtshttpapi.musicstation.xmlgetterssetters;

import com.lanmetro.common.library.parser.QCL_BaseSaxXMLParser;

public class XMLGettersSettersAsLocalPlayback implements QCL_BaseSaxXMLParser {
	/**
	 * Every field starts as an empty string, so getters return "" rather than null when the
	 * response omits that element.
	 */
	private String status = "";
	private String action = "";
	private String volume = "";
	private String sourcePath = "";
	private String filePath = "";
	private String lastPlayedTime = "";
	private String checkSoundEnable = "";
	private String nextMusic = "";
	private String repeatMode = "";
	private String pauseTime = "";
	private String totalTime = "";
	private String errorCode = "";
	private String errorMsg = "";

	/**
	 * The accessors below are plain field access, and the setters are also what parserEndElement
	 * calls, so changing a setter changes what parsing stores.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getSourcePath() {
		return sourcePath;
	}

	public void setSourcePath(String sourcePath) {
		this.sourcePath = sourcePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getLastPlayedTime() {
		return lastPlayedTime;
	}

	public void setLastPlayedTime(String lastPlayedTime) {
		this.lastPlayedTime = lastPlayedTime;
	}

	public String getCheckSoundEnable() {
		return checkSoundEnable;
	}

	public void setCheckSoundEnable(String checkSoundEnable) {
		this.checkSoundEnable = checkSoundEnable;
	}

	public String getNextMusic() {
		return nextMusic;
	}

	public void setNextMusic(String nextMusic) {
		this.nextMusic = nextMusic;
	}

	public String getRepeatMode() {
		return repeatMode;
	}

	public void setRepeatMode(String repeatMode) {
		this.repeatMode = repeatMode;
	}

	public String getPauseTime() {
		return pauseTime;
	}

	public void setPauseTime(String pauseTime) {
		this.pauseTime = pauseTime;
	}

	public String getTotalTime() {
		return totalTime;
	}

	public void setTotalTime(String totalTime) {
		this.totalTime = totalTime;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public void parserEndElement(String uri, String elementName, String qName, String value) {
		// elementName is dereferenced with no null check, so it must be non-null, while value is
		// stored as given, so a null value replaces the empty default. Matching ignores case, so
		// "FilePath" and "filepath" both reach setFilePath, and when an element repeats, the last
		// one parsed wins.
		if (elementName.equalsIgnoreCase("status")) {
			setStatus(value);
		} else if (elementName.equalsIgnoreCase("action")) {
			setAction(value);
		} else if (elementName.equalsIgnoreCase("volume")) {
			setVolume(value);
		} else if (elementName.equalsIgnoreCase("sourcepath")) {
			setSourcePath(value);
		} else if (elementName.equalsIgnoreCase("filepath")) {
			setFilePath(value);
		} else if (elementName.equalsIgnoreCase("lastplayedtime")) {
			setLastPlayedTime(value);
		} else if (elementName.equalsIgnoreCase("checksoundenable")) {
			setCheckSoundEnable(value);
		} else if (elementName.equalsIgnoreCase("nextmusic")) {
			setNextMusic(value);
		} else if (elementName.equalsIgnoreCase("repeatmode")) {
			setRepeatMode(value);
		} else if (elementName.equalsIgnoreCase("pausetime")) {
			setPauseTime(value);
		} else if (elementName.equalsIgnoreCase("totaltime")) {
			setTotalTime(value);
		} else if (elementName.equalsIgnoreCase("errorcode")) {
			setErrorCode(value);
		} else if (elementName.equalsIgnoreCase("errormsg")) {
			setErrorMsg(value);
		}

	}

	/**
	 * Left empty because every field is filled from the end event, which carries the element's
	 * value.
	 */
	@Override
	public void parserStartElement(String uri, String localName, String qName, String attributes) {

	}

}
