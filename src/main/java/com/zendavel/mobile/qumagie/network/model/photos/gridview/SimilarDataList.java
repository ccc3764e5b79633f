/*
 * Wraps one similar-album media entry so it can be read from JSON and passed between Android
 * components as a Parcelable. writeToParcel stores the entry as one nested parcelable, and the
 * Parcel constructor, reached through CREATOR, reads that same value back, so the two must stay in
 * step.
 */
package com.zendavel.mobile.qumagie.network.model.photos.gridview;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;
import com.lanmetro.common.library.datastruct.QCL_SimilarAlbumMediaEntry;

public class SimilarDataList implements Parcelable
{
    public QCL_SimilarAlbumMediaEntry getFileItem() {
        return FileItem;
    }

    public void setFileItem(QCL_SimilarAlbumMediaEntry FileItem) {
        this.FileItem = FileItem;
    }

    @Expose
    QCL_SimilarAlbumMediaEntry FileItem;

    /**
     * A new instance holds an empty entry rather than null, so getFileItem can be used before any
     * data is set.
     */
    public SimilarDataList(){
        FileItem = new QCL_SimilarAlbumMediaEntry();
    }


    protected SimilarDataList(Parcel in) {
        FileItem = in.readParcelable(QCL_MediaEntry.class.getClassLoader());
    }

    public static final Creator<SimilarDataList> CREATOR = new Creator<SimilarDataList>() {
        @Override
        public SimilarDataList createFromParcel(Parcel source)
        {
            return new SimilarDataList(source);
        }

        @Override
        public SimilarDataList[] newArray(int size)
        {
            return new SimilarDataList[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(FileItem, flags);
    }

}
