/*
 * Holds a single TimeLineDate with a plain getter and setter.
 */
package com.zendavel.mobile.qumagie.network.model.photos.timeline;

public class TimeLineZero
{
    TimeLineDate date;

    public TimeLineDate getDate()
    {
        return date;
    }

    public void setDate(TimeLineDate date)
    {
        this.date = date;
    }
}
