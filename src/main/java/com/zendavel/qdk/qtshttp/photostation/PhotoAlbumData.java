/*
 * Holds four separate lists of album entries, grouped as albums, palbums, slideshows and public
 * entries. The constructor creates each list empty, so no getter returns null before a replace
 * call. The single-entry set methods append, while the setAll methods and set swap in whole lists
 * by reference, so afterwards this object and the source share the same list objects.
 */
package com.zendavel.qdk.qtshttp.photostation;

import java.util.ArrayList;

/**
 * Marked deprecated, so any use of the class draws a compiler warning.
 */
@Deprecated
public class PhotoAlbumData
{
    private ArrayList<PhotoAlbumEntry> mAlbumList;
    private ArrayList<PhotoAlbumEntry> mPalbumList;
    private ArrayList<PhotoAlbumEntry> mSlideshowList;
    private ArrayList<PhotoAlbumEntry> mPublicList;

    public PhotoAlbumData()
    {
        mAlbumList=new ArrayList<PhotoAlbumEntry>();
        mPalbumList=new ArrayList<PhotoAlbumEntry>();
        mSlideshowList=new ArrayList<PhotoAlbumEntry>();
        mPublicList=new ArrayList<PhotoAlbumEntry>();
    }

    /**
     * Empties the four current lists in place, so a caller still holding a list from a getter sees
     * it emptied too.
     */
    public void clear()
    {
        mAlbumList.clear();
        mPalbumList.clear();
        mSlideshowList.clear();
        mPublicList.clear();
    }

    public ArrayList<PhotoAlbumEntry> getAlbumList()
    {
        return this.mAlbumList;
    }

    /**
     * Despite the set prefix, this appends one entry; calling it twice with the same entry stores
     * that entry twice.
     */
    public void setAlbumList(PhotoAlbumEntry tmp)
    {
        this.mAlbumList.add(tmp);
    }

    public ArrayList<PhotoAlbumEntry> getPalbumList()
    {
        return this.mPalbumList;
    }

    public void setPalbumList(PhotoAlbumEntry tmp)
    {
        this.mPalbumList.add(tmp);
    }

    public ArrayList<PhotoAlbumEntry> getSlideshowList()
    {
        return this.mSlideshowList;
    }

    public void setSlideshowList(PhotoAlbumEntry tmp)
    {
        this.mSlideshowList.add(tmp);
    }

    public ArrayList<PhotoAlbumEntry> getPublicList()
    {
        return this.mPublicList;
    }

    public void setPublicList(PhotoAlbumEntry tmp)
    {
        this.mPublicList.add(tmp);
    }

    /**
     * Clears the current list, unless it is already the caller's list, and then adopts the caller's list itself, so later changes on either
     * side show in both; clearing first empties the old list for anyone still holding it.
     */
    public void setAllalbum(ArrayList<PhotoAlbumEntry> tmp)
    {
        if (this.mAlbumList != tmp) this.mAlbumList.clear();
        this.mAlbumList = tmp;
    }

    public void setAllpalbum(ArrayList<PhotoAlbumEntry> tmp)
    {
        if (this.mPalbumList != tmp) this.mPalbumList.clear();
        this.mPalbumList = tmp;
    }

    public void setAllSlideshow(ArrayList<PhotoAlbumEntry> tmp)
    {
        if (this.mSlideshowList != tmp) this.mSlideshowList.clear();
        this.mSlideshowList = tmp;
    }

    public void setAllPublic(ArrayList<PhotoAlbumEntry> tmp)
    {
        if (this.mPublicList != tmp) this.mPublicList.clear();
        this.mPublicList = tmp;
    }

    /**
     * Adopts all four lists of the source, clearing each old list here first unless it is already
     * the source's. After a.set(b), an entry added to b.getAlbumList() also appears in
     * a.getAlbumList(). Passing this object itself changes nothing.
     */
    public void set(PhotoAlbumData tmp)
    {
        setAllalbum(tmp.getAlbumList());
        setAllpalbum(tmp.getPalbumList());
        setAllSlideshow(tmp.getSlideshowList());
        setAllPublic(tmp.getPublicList());
    }
}
