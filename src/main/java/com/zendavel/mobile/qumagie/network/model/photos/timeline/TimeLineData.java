package com.zendavel.mobile.qumagie.network.model.photos.timeline;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A timeline answer: the status ("0", or "-999" when the NAS has no media source) and one
 * "DataList" element per month (per year when grouped by year).
 */
public class TimeLineData
{
    String status;

    @SerializedName("DataList")
    ArrayList<TimeLineDataList> dataList = new ArrayList<>();

    String timestamp;

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Never null: an answer without a DataList gives an empty list.
     */
    public ArrayList<TimeLineDataList> getDataList()
    {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    public void setDataList(ArrayList<TimeLineDataList> dataList)
    {
        this.dataList = dataList;
    }

    public String getTimestamp()
    {
        return timestamp;
    }
}
