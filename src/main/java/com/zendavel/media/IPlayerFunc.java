/*
 * Operations a host calls on a player to start items, move to a new location, manage multi-zone
 * mode and seek offsets, and close setting dialogs. QnapMiniPlayer implements it by passing most
 * of these calls to its inner player fragment.
 */
package com.zendavel.media;

public interface IPlayerFunc {
	public void playLocation(String location, String title, String[] qualityItems, int qualityIndex, MultiZoneParam multiZoneParam);
	public void playLocation(String location, String title, String[] qualityItems, int qualityIndex, MultiZoneParam multiZoneParam, long playTime);
	
	public long getPlayTime();
	
	public void updateSeekOffset(long timeOffset);
	
	public void changeLocation(String newLocation,long newTimeOffset,boolean playAfterChangeLoc);
	public void updateMultiZonePlayTime(long timeOffset);
	public void changeLocation(String newLoc);
	public void enableMultiZoneMode(MultiZoneParam multiZoneParam);
	public void disableMultiZoneMode();
	public void updateSeekControl(boolean bTotalTimeOffset,boolean bPlayer);
	public void enableNextPrevious(boolean isEnable);
	public void dismissAllSettingDlg();
	
	public void setImportSubtitle(String import_sub_location,String import_sub_encoding,boolean isImport);
}
