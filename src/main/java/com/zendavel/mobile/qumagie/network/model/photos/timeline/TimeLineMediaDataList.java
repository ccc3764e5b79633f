/*
 * Wraps one TimeLineMediaData as a single element of TimeLineMedia's entry list.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import com.google.gson.annotations.Expose;

public class TimeLineMediaDataList
{
    @Expose
    TimeLineMediaData entry;

    public TimeLineMediaData getEntry()
    {
        return entry;
    }

    public void setEntry(TimeLineMediaData entry)
    {
        this.entry = entry;
    }
}
