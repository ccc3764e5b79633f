/*
 * Pairs one media entry with what the player needs for it: a play type, the entry id and, for
 * videos and live or motion photos, a VideoInfo with the chosen quality, the available qualities
 * and the play position. It also carries per-item UI state: delete mark, selection, failure text
 * and scanned flag. Instances come only from createPlayInfo, which sets the type from the entry's
 * media type and, for NAS videos, settles the quality from SystemConfig against the qualities the
 * entry offers. clone uses Object.clone, so copies share the same entry and VideoInfo.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer.medialist;

import android.content.Context;

import com.zendavel.mobile.qumagie.QPhotoManager;
import com.zendavel.mobile.qumagie.common.SystemConfig;
import com.zendavel.mobile.qumagie.common.util.Utils;
import com.zendavel.mobile.qumagie.fragment.mediaplayer.util.PlayType;
import com.zendavel.mobile.qumagie.mediaplayback.VideoPlayBackUtilV2;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class PlayInfo implements Cloneable {
    /**
     * Quality values may carry the RealTimeMask bits on top of a base quality; isRealTime reports
     * whether any of them are set.
     */
    public static class VideoInfo {
        public int[]            availableQualities;
        public int              quality = SystemConfig.VideoQuality.ORIGIN;
        public long             playTime = 0;
        public boolean          selectQualityManually = false;
        /**
         * Only the play position is cleared; the quality and available qualities survive a reset.
         */
        public void reset(){ playTime = 0; }
        public boolean isRealTime(){ return (quality & SystemConfig.RealTimeMask)>0; }
    }
    public static String UNKNOWN_ERROR ="Unknown error";
    public static String FAIL_TO_DECODE_ORIGIN_IMAGE_WITH_THUMBNAIL_READY = "Failed to decode origin image with thumbnail ready";
    public static String FAIL_LOAD_RESOURCE = "Failed to load resource";
    public static String STATUS_CODE_NOT_FOUND = "404";
    public static String SCANNED_FLAG_COMPLETE = "1";
    public static String SCANNED_FLAG_NO_LICENSE = "25";

    public final int                  type;
    public final String               fileId;
    public       QCL_MediaEntry       entry;
    public final VideoInfo            vInfo;
    public boolean                    isFromOtherApp = false;

    private boolean                           isMarkDelete;
    private boolean                           isSelected;
    private boolean                           isFail;
    private String                            failMessage;
    /**
     * The default equals SCANNED_FLAG_COMPLETE.
     */
    private String 				 scannedFlag = "1";
    private PlayInfo(int type, String fileId, QCL_MediaEntry entry, VideoInfo videoInfo){
        this.type = type;
        // Throws if the entry id is null.
        this.fileId = new String(fileId);
        this.entry = entry;
        this.vInfo = videoInfo;
    }

    private PlayInfo(int type, String fileId, QCL_MediaEntry entry, VideoInfo videoInfo, boolean isFromOtherApp){
        this.type = type;
        this.fileId = new String(fileId);
        this.entry = entry;
        this.vInfo = videoInfo;
        this.isFromOtherApp = isFromOtherApp;
    }


    public void markDelete(boolean value){ isMarkDelete = value; }
    public boolean isMarkDelete(){ return isMarkDelete; }
    /**
     * Delegates to the entry, which must be non-null.
     */
    public boolean isLocalFile(){ return entry.isLocalFile(); }

    public boolean isVRContent(){
        // Only a projection type of exactly "1" counts as VR; null or any other value gives false.
        if (entry.getProjectionType()!=null){
            return entry.getProjectionType().equals("1");
        }
        return false;
    }

    public boolean isSelected() { return isSelected; }
    public void setSelected(boolean value) { isSelected = value; }
    public void setMediaEntry(QCL_MediaEntry entry) { this.entry = entry; }
    public void reset(){ if (vInfo!=null) vInfo.reset(); }

    public boolean isFail() {
        return isFail;
    }
    public void setFail(boolean fail) {
        isFail = fail;
    }

    public String getFailMessage() { return failMessage; }

    public void setFailMessage(String failMessage) { this.failMessage = failMessage; }
    public String getScannedFlag(){
    	return this.scannedFlag;
    }
    public void setScannedFlag(String flag){
    	this.scannedFlag =flag;
    }


    /**
     * The type is Photo, Video, or LivePhoto for a live or motion photo; another media type leaves
     * None with no video settings.
     */
    public static PlayInfo createPlayInfo(Context context, QCL_MediaEntry entry, int serverType){
        // Without a matching media type, the type stays None and no VideoInfo is made.
        VideoInfo videoInfo = null;
        int type = PlayType.None;
        // An item from another app: videos get only quality ORIGIN and no transcode checks.
        if (serverType == ListSource.FROM_OTHER_APP){
            // A switch on a String throws if the media type is null.
            switch (entry.getMediaType()) {
                case "video":
                    type = PlayType.Video;
                    videoInfo = new VideoInfo();
                    videoInfo.availableQualities = new int[1];
                    videoInfo.availableQualities[0] = SystemConfig.VideoQuality.ORIGIN;
                    videoInfo.quality = SystemConfig.VideoQuality.ORIGIN;
                    break;
                case "photo":
                    type = PlayType.Photo;
                    break;
            }

            return new PlayInfo(type, entry.getId(), entry, videoInfo, true);
        }else {
            switch (entry.getMediaType()) {
                case "video":
                    type = PlayType.Video;
                    videoInfo = new PlayInfo.VideoInfo();
                    // Whether the NAS offers real-time transcoding decides the quality list
                    // offered for remote videos and the fallback below.
                    boolean onlineVideoTranscodeMode = QPhotoManager.getInstance().getNasInfoHelper().isSupportRealTimeTranscode(context);

                    // Starts from the global quality setting and corrects it below.
                    videoInfo.quality = SystemConfig.VIDEO_QUALITY;

                    if (entry.isLocalFile()) {
                        videoInfo.availableQualities = VideoPlayBackUtilV2.getAvailableQualityArray(entry, false);
                    } else if (entry.getUid() == null || entry.getUid().isEmpty()) {
                        videoInfo.availableQualities = new int[1];
                        videoInfo.availableQualities[0] = SystemConfig.VideoQuality.ORIGIN;
                        videoInfo.quality = SystemConfig.VideoQuality.ORIGIN;
                        break;
                    } else {
                        videoInfo.availableQualities = VideoPlayBackUtilV2.getAvailableQualityArray(entry, onlineVideoTranscodeMode);
                    }

                    // drop the real-time transcode flag and fall back when the quality is not available
                    if (videoInfo.quality != SystemConfig.VideoQuality.ASK) {
                        if ((videoInfo.quality & SystemConfig.RealTimeMask) >0) {
                            videoInfo.quality -= SystemConfig.RealTimeMask;
                        }

                        // A result index at or past the array length is treated as "quality not
                        // offered". Example: setting Q with the real-time bit, offered qualities
                        // only ORIGIN. Q loses the bit, is not found, and becomes Q plus
                        // RealTimeMask on a remote NAS with real-time transcoding, otherwise
                        // ORIGIN.
                        if (Utils.findArrayIndex(videoInfo.availableQualities, videoInfo.quality) >= videoInfo.availableQualities.length) {
                            if (onlineVideoTranscodeMode&&(!entry.isLocalFile())) {
                                videoInfo.quality = videoInfo.quality + SystemConfig.RealTimeMask;
                            } else {
                                videoInfo.quality = SystemConfig.VideoQuality.ORIGIN;
                            }
                        }
                    }
                    break;
                case "photo":
                    type = PlayType.Photo;
                    if (Utils.isLivePhotoOrMotionPhoto(entry)) {
                        // live photo or motion photo
                        type = PlayType.LivePhoto;
                        // Live and motion photos get a VideoInfo fixed at ORIGIN, with no quality
                        // list.
                        videoInfo = new PlayInfo.VideoInfo();
                        videoInfo.quality = SystemConfig.VideoQuality.ORIGIN;
                    }
                    break;
            }

        return new PlayInfo(type, entry.getId(), entry, videoInfo);}
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
