/*
 * Holds one similar-album entry: an id plus a duplicate list string, count and update string,
 * mapped to JSON names through Gson annotations and passed between Android components as a
 * Parcelable. The Parcel constructor must read the fields in exactly the order writeToParcel
 * writes them: id, list, count, update.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QCL_SimilarAlbumMediaEntry implements Parcelable {
    @SerializedName("dup_list")
    private String mDup_list;

    @SerializedName("dup_count")
    private int mDup_count;

    @SerializedName("dup_update")
    private String mDup_update;

    @Expose
    @SerializedName("id")
    private String mId;

    public QCL_SimilarAlbumMediaEntry() {
    }

    public QCL_SimilarAlbumMediaEntry(QCL_SimilarAlbumMediaEntry entry) {
        // A null source leaves every field at its default: null strings and a zero count.
        if(null==entry)
            return;

        mId = entry.mId;
        mDup_list = entry.mDup_list;
        mDup_count = entry.mDup_count;
        mDup_update = entry.mDup_update;
    }

    protected QCL_SimilarAlbumMediaEntry(Parcel in) {
        mId = in.readString();
        mDup_list = in.readString();
        mDup_count = in.readInt();
        mDup_update = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild entries from a Parcel; newArray only
     * allocates, so its slots start null.
     */
    public static final Creator<QCL_SimilarAlbumMediaEntry> CREATOR = new Creator<QCL_SimilarAlbumMediaEntry>() {
        @Override
        public QCL_SimilarAlbumMediaEntry createFromParcel(Parcel in) {
            return new QCL_SimilarAlbumMediaEntry(in);
        }

        @Override
        public QCL_SimilarAlbumMediaEntry[] newArray(int size) {
            return new QCL_SimilarAlbumMediaEntry[size];
        }
    };

    public String getId() {
        // Never returns null: an unset id reads as an empty string, unlike the other getters,
        // which return whatever is stored.
        return mId==null? "" : mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getDuplicateList() {
        return mDup_list;
    }

    public void setDuplicateList(String dup_list) {
        mDup_list = dup_list;
    }

    public int getDuplicateCount() {
        return mDup_count;
    }

    public void setDuplicateCount(int dup_count) {
        mDup_count = dup_count;
    }

    public String getDuplicateUpdate() {
        return mDup_update;
    }

    public void setDuplicateUpdate(String dup_update) {
        mDup_update = dup_update;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mId);
        dest.writeString(mDup_list);
        dest.writeInt(mDup_count);
        dest.writeString(mDup_update);
    }
}
