/*
 * Holds one user's rights and implements Android Parcelable so it can travel between components,
 * as VSStationInfo's privilege list does. The Parcel constructor and writeToParcel must handle the
 * same four fields in the same order.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcel;
import android.os.Parcelable;

/** SKELETON */
public class VSPrivilegeEntry implements Parcelable {
    private String userId = "";
    private String userName = "";
    private boolean hasRealTimeTranscodeRight = false;
    private boolean hasMultizoneRight = false;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public boolean getHasRealTimeTranscodeRight() {
        return hasRealTimeTranscodeRight;
    }

    public void setHasRealTimeTranscodeRight(boolean hasRealTimeTranscodeRight) {
        this.hasRealTimeTranscodeRight = hasRealTimeTranscodeRight;
    }

    public boolean getHasMultizoneRight() {
        return hasMultizoneRight;
    }

    public void setHasMultizoneRight(boolean hasMultizoneRight) {
        this.hasMultizoneRight = hasMultizoneRight;
    }

    /**
     * Declared because adding the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public VSPrivilegeEntry() {
    }

    protected VSPrivilegeEntry(Parcel in) {
        // Reads must mirror writeToParcel exactly (userId, userName, then the two flags); swapping
        // any pair would put one field's data into another.
        userId = in.readString();
        userName = in.readString();
        // Booleans travel as one byte each: true is written as 1 and false as 0, and any nonzero
        // byte reads back as true.
        hasRealTimeTranscodeRight = in.readByte() != 0;
        hasMultizoneRight = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(userId);
        out.writeString(userName);
        out.writeByte((byte) (hasRealTimeTranscodeRight ? 1 : 0));
        out.writeByte((byte) (hasMultizoneRight ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds instances through this field; createFromParcel hands the parcel to the
     * protected constructor, and newArray makes an empty array of the requested size.
     */
    public static final Creator<VSPrivilegeEntry> CREATOR = new Creator<VSPrivilegeEntry>() {
        @Override
        public VSPrivilegeEntry createFromParcel(Parcel in) {
            return new VSPrivilegeEntry(in);
        }

        @Override
        public VSPrivilegeEntry[] newArray(int size) {
            return new VSPrivilegeEntry[size];
        }
    };
}
