/*
 * Collects one page of media entries along with counts of folders, photos, videos, data items and
 * albums, and an int status. Entries are appended one at a time with setList, or swapped in as a
 * whole list with setAllItem, which keeps the caller's list by reference. The TYPE constants hold
 * media-type strings, and "Data" is capitalized, unlike the rest.
 */
package com.zendavel.qdk.qtshttp.photostation;

import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

import java.util.ArrayList;

public class PhotoListData {
    private int mFolderCount = 0;
    private int mPhotoCount = 0;
    private int mVideoCount = 0;
    private int mAlbumCount = 0;
    private int mDataCount = 0;
    /**
     * Has no initializer, so status reads 0 until setStatus is called.
     */
    private int mStatus;
    private ArrayList<QCL_MediaEntry> mList;

    public static final String TYPE_PHOTO = "photo";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_DATA = "Data";
    public static final String TYPE_FOLDER = "folder";
    public static final String TYPE_IMAGE = "image";

    public PhotoListData()
    {
        mList = new ArrayList<QCL_MediaEntry>();
    }

    /**
     * Resets four counts and empties the list in place. Album count and status keep their values,
     * so a reused object still reports the previous album count.
     */
    public void clear()
    {
        mFolderCount = 0;
        mPhotoCount = 0;
        mVideoCount = 0;
        mDataCount = 0;
        mList.clear();
    }

    /**
     * Copies four counts and adopts the source's list by reference; album count and status are
     * left as they were.
     */
    public void set(PhotoListData tmp)
    {
        this.setPhotoCount(tmp.getPhotoCount());
        this.setFolderCount(tmp.getFolderCount());
        this.setVideoCount(tmp.getVideoCount());
        this.setDataCount(tmp.getDataCount());
        this.setAllItem(tmp.getList());
    }

    public int getFolderCount()
    {
        return this.mFolderCount;
    }

    public void setFolderCount(int folderCount)
    {
        this.mFolderCount = folderCount;
    }

    public int getPhotoCount()
    {
        return this.mPhotoCount;
    }

    public void setPhotoCount(int photoCount)
    {
        this.mPhotoCount = photoCount;
    }

    public int getVideoCount()
    {
        return this.mVideoCount;
    }

    public void setVideoCount(int videoCount)
    {
        this.mVideoCount = videoCount;
    }

    public int getDataCount()
    {
        return this.mDataCount;
    }

    public void setDataCount(int dataCount)
    {
        this.mDataCount = dataCount;
    }

    public int getAlbumCount()
    {
        return this.mAlbumCount;
    }

    public void setAlbumCount(int albumCount)
    {
        this.mAlbumCount = albumCount;
    }

    public int getStatus()
    {
        return mStatus;
    }

    public void setStatus(int status)
    {
        this.mStatus = status;
    }

    public ArrayList<QCL_MediaEntry> getList()
    {
        return this.mList;
    }

    /**
     * Appends one entry rather than replacing the list. The counts are not updated here, so they
     * can differ from getList().size().
     */
    public void setList(QCL_MediaEntry tmp)
    {
        this.mList.add(tmp);
    }

    /**
     * Empties the old list unless it is the one given, then takes the caller's list as its own, so
     * the two share it from then on.
     */
    public void setAllItem(ArrayList<QCL_MediaEntry> tmp)
    {
        if (this.mList != tmp)
            this.mList.clear();
        this.mList = tmp;
    }

}
