/*
 * Bundles one media-table change: the observer that saw it, its content URI, the media id and
 * path, and the uptime in milliseconds when the record was built.
 */
package com.zendavel.mobile.qumagie.qsync;

import android.net.Uri;
import android.os.SystemClock;

public class ContentChangedData {
    private QsyncMediaTableObserver obj = null;
    private int mediaId = -1;
    private String mediaPath = "";
    private long addTime = 0;
    private Uri uri = null;

    public ContentChangedData(QsyncMediaTableObserver obj, Uri uri, int mediaId, String mediaPath) {
        this.setObj(obj);
        this.setMediaId(mediaId);
        this.setMediaPath(mediaPath);
        this.setUri(uri);
        // uptimeMillis keeps rising and does not count deep sleep, so addTime measures how long
        // ago the record was made rather than wall-clock time; no setter can change it.
        addTime = SystemClock.uptimeMillis();
    }

    public QsyncMediaTableObserver getObj() {
        return obj;
    }

    public void setObj(QsyncMediaTableObserver obj) {
        this.obj = obj;
    }

    public int getMediaId() {
        return mediaId;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public long getAddTime() {
        return addTime;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
