package com.zendavel.qdk.qtshttp.photostation;

import java.util.ArrayList;
import java.util.List;

/**
 * Status starts at -1 and is a public field, so it can change without the setter.
 */
public class PhotoTimelineListData
{
    private ArrayList<PhotoTimeLineEntry> timelineList = new ArrayList<PhotoTimeLineEntry>();
    public int status = -1;

    /**
     * Leaves status untouched.
     */
    public void clear()
    {
        timelineList.clear();
    }

    public int getStatus()
    {
        return status;
    }

    public void setStatus(int status)
    {
        this.status = status;
    }

    public void set(PhotoTimelineListData tmp)
    {
        this.setAllItem(tmp.getTimelineList());
    }

    public List<PhotoTimeLineEntry> getTimelineList()
    {
        return this.timelineList;
    }

    public void setList(PhotoTimeLineEntry tmp)
    {
        this.timelineList.add(tmp);
    }

    /**
     * Copies the elements into the held list, so it never aliases the caller's list; passing this
     * object's own list leaves it as it is.
     */
    public void setAllItem(List<PhotoTimeLineEntry> tmp)
    {
        if (tmp == timelineList)
            return;
        timelineList.clear();
        for (int i = 0; i < tmp.size(); i++)
        {
            PhotoTimeLineEntry data = tmp.get(i);
            this.timelineList.add(data);
        }
    }
}
