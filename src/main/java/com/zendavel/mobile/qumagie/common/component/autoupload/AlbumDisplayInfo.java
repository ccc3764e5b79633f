/*
 * Holds one album's display data: a bucket id, name, path, an integer index, a thumbnail path and
 * a selection flag. All fields are given to the constructor except the flag, and every field can
 * be changed later through its setter with no checks.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

public class AlbumDisplayInfo {
    private String albumBucketId;
    private String albumName;
    private String albumPath;
    private int albumOrgIdx;
    private boolean isSelect;
    private String thumbnailPath;

    public AlbumDisplayInfo(String albumBucketId, String albumName, String albumPath, int albumOrgIdx, String thumbnailPath) {
        // Selection always starts off false and changes only through setSelect.
        this.isSelect = false;
        this.albumBucketId = albumBucketId;
        this.albumName = albumName;
        this.albumPath = albumPath;
        this.albumOrgIdx = albumOrgIdx;
        this.thumbnailPath = thumbnailPath;
    }

    public String getAlbumName() {
        return albumName;
    }
    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
    public String getAlbumPath() {
        return albumPath;
    }
    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }
    public int getAlbumOrgIdx() {
        return albumOrgIdx;
    }
    public void setAlbumOrgIdx(int albumOrgIdx) {
        this.albumOrgIdx = albumOrgIdx;
    }
    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getAlbumBucketId() {
        return albumBucketId;
    }

    public void setAlbumBucketId(String albumBucketId) {
        this.albumBucketId = albumBucketId;
    }
}
