/*
 * Plain Gson model of one day's counts, filled by field name, with setters for code that builds
 * days itself.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

/**
 * One day of a timeline month: its date and its photo (pictureCount) and video counts.
 */
public class TimeLineDate
{
    String date;
    /**
     * The picture count comes as text and starts as "0", while the video count is an int that
     * starts at 0.
     */
    String pictureCount = "0";
    int videoCount;
    /**
     * count is set on its own; nothing here derives it from the picture and video counts.
     */
    int count;

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public String getPictureCount()
    {
        return pictureCount;
    }

    public void setPictureCount(String pictureCount)
    {
        this.pictureCount = pictureCount;
    }

    public int getVideoCount()
    {
        return videoCount;
    }

    public void setVideoCount(int videoCount)
    {
        this.videoCount = videoCount;
    }

    public int getCount()
    {
        return count;
    }

    public void setCount(int count)
    {
        this.count = count;
    }
}
