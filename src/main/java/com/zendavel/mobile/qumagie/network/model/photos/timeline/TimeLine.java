package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import java.util.ArrayList;

/**
 * One month of the timeline (yearMonth), or one year in a timeline grouped by year (time), with
 * its photo and video counts and its days in timeLineZero.
 */
public class TimeLine
{
    String yearMonth;
    String time;
    String photoCount = "0";
    int videoCount;
    int count;
    ArrayList<TimeLineZero> timeLineZero = new ArrayList<>();

    public String getYearMonth()
    {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth)
    {
        this.yearMonth = yearMonth;
    }

    public String getTime()
    {
        return time;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public String getPhotoCount()
    {
        return photoCount;
    }

    public void setPhotoCount(String photoCount)
    {
        this.photoCount = photoCount;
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

    /**
     * Never null: a month without days gives an empty list.
     */
    public ArrayList<TimeLineZero> getTimeLineZero()
    {
        if (timeLineZero == null) {
            timeLineZero = new ArrayList<>();
        }
        return timeLineZero;
    }

    public void setTimeLineZero(ArrayList<TimeLineZero> timeLineZero)
    {
        this.timeLineZero = timeLineZero;
    }
}
