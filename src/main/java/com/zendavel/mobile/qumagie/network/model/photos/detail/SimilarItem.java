/*
 * Carries one QCL_MediaEntry as a Parcelable so it can move between Android components. The parcel
 * holds only that entry: writeToParcel writes it, and the protected constructor called by CREATOR
 * reads it back.
 */
package com.zendavel.mobile.qumagie.network.model.photos.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.lanmetro.common.library.datastruct.QCL_MediaEntry;

public class SimilarItem implements Parcelable {

    /**
     * Expose matters only when Gson is built to exclude fields without it; otherwise this field is
     * serialized like any other.
     */
    @Expose
    QCL_MediaEntry item;

    public QCL_MediaEntry getFileItem() {
        return item;
    }

    public void setFileItem(QCL_MediaEntry fileItem) {
        item = fileItem;
    }

    /**
     * Starts with a new entry rather than null, so getFileItem returns an object before any setter
     * runs.
     */
    public SimilarItem() {
        item = new QCL_MediaEntry();
    }

    protected SimilarItem(Parcel in) {
        // Uses the entry class's loader so the nested Parcelable can be rebuilt, and it must stay
        // matched with the writeParcelable call in writeToParcel.
        item = in.readParcelable(QCL_MediaEntry.class.getClassLoader());
    }

    public static final Creator<SimilarItem> CREATOR = new Creator<SimilarItem>() {
        @Override
        public SimilarItem createFromParcel(Parcel in) {
            return new SimilarItem(in);
        }

        @Override
        public SimilarItem[] newArray(int size) {
            return new SimilarItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeParcelable(item,flag);
    }
}
