/*
 * Wraps the timeline object carried under the "Timeline" key, with a plain getter and setter.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import com.google.gson.annotations.SerializedName;

public class TimeLineDataList
{
    @SerializedName("Timeline")
    TimeLine timeline;

    public TimeLine getTimeLine()
    {
        return timeline;
    }

    public void setTimeLine(TimeLine timeline)
    {
        this.timeline = timeline;
    }
}
