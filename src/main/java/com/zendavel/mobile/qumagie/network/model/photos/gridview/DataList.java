/*
 * Wraps one media entry so Gson can fill it from JSON and Android can pass it in a parcel. The
 * entry's own Parcelable code writes and reads its content.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

/**
 * One element of a list answer's "DataList": the media entry under "FileItem".
 */
public class DataList implements Parcelable
{
    @Expose
    @SerializedName("FileItem")
    QCL_MediaEntry fileItem;

    /**
     * Starts with an empty entry, which Gson keeps when an answer lacks "FileItem".
     */
    public DataList()
    {
        fileItem = new QCL_MediaEntry();
    }

    /**
     * The entry class's own loader is passed so readParcelable can find its CREATOR; the read
     * gives null if null was written.
     */
    protected DataList(Parcel in)
    {
        fileItem = in.readParcelable(QCL_MediaEntry.class.getClassLoader());
    }

    /**
     * Both methods go through the protected Parcel constructor, so parcels always rebuild the
     * entry from the parcel.
     */
    public static final Creator<DataList> CREATOR = new Creator<DataList>() {
        @Override
        public DataList createFromParcel(Parcel source)
        {
            return new DataList(source);
        }

        @Override
        public DataList[] newArray(int size)
        {
            return new DataList[size];
        }
    };

    public QCL_MediaEntry getFileItem()
    {
        return fileItem;
    }

    public void setFileItem(QCL_MediaEntry fileItem)
    {
        this.fileItem = fileItem;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flags are passed on unchanged, so the entry sees the same write context.
        dest.writeParcelable(fileItem, flags);
    }
}
