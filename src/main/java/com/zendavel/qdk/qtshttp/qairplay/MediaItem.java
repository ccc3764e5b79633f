/*
 * Describes one media entry to be played: name, extension, media type, file URL and, for photos, a
 * display duration and a transition effect. PlayItem extends it with an id.
 */
package com.zendavel.qdk.qtshttp.qairplay;

public class MediaItem {
    /**
     * Name and extension start as null while type and URL start empty, so callers must null-check
     * these two before string use.
     */
    private String mFileName = null;
    private String mExtenstion = null;
    private String mMediaType = "";
    private String mFileURL = "";
    private int mPhotoDuration = 0;
    /**
     * Has no initializer, so it stays null until setPhotoEffect is called.
     */
    private QAirPlay.PhotoTransitionEffect mPhotoEffect;

    public String getName() {
        return mFileName;
    }

    public void setName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getExtenstion() {
        return mExtenstion;
    }

    public void setExtenstion(String mExtenstion) {
        this.mExtenstion = mExtenstion;
    }

    public String getMediaType() {
        return mMediaType;
    }

    public void setMediaType(String mMediaType) {
        this.mMediaType = mMediaType;
    }

    public String getFileURL() {
        return mFileURL;
    }

    public void setFileURL(String mFileURL) {
        this.mFileURL = mFileURL;
    }

    public int getPhotoDuration() {
        return mPhotoDuration;
    }

    public void setPhotoDuration(int mPhotoDuration) {
        this.mPhotoDuration = mPhotoDuration;
    }

    public QAirPlay.PhotoTransitionEffect getPhotoEffect() {
        return mPhotoEffect;
    }

    public void setPhotoEffect(QAirPlay.PhotoTransitionEffect mPhotoEffect) {
        this.mPhotoEffect = mPhotoEffect;
    }

}
