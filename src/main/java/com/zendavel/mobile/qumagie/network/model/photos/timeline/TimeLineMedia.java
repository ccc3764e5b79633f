/*
 * Holds one timeline media reply: a status string, a timestamp, and the media entries mapped from
 * the "DataList" key.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TimeLineMedia
{
    String status;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    @SerializedName("DataList")
    ArrayList<TimeLineMediaDataList> timeLineMediaDataList;

    /**
     * No lazy creation here, so this returns null when the list was never mapped or set.
     */
    public ArrayList<TimeLineMediaDataList> getTimeLineMediaDataList()
    {
        return timeLineMediaDataList;
    }

    public void setTimeLineMediaDataList(ArrayList<TimeLineMediaDataList> timeLineMediaDataList)
    {
        this.timeLineMediaDataList = timeLineMediaDataList;
    }

    String timestamp;

    public String getTimestamp()
    {
        return timestamp;
    }

    public void setTimestamp(String timestamp)
    {
        this.timestamp = timestamp;
    }
}
