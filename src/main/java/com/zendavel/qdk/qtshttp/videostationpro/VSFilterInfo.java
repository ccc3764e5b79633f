/*
 * Collects filter options in four lists of VSFilterEntry (genre, year, actor and director) and
 * implements Android's Parcelable interface. Each set method appends one entry to its list instead
 * of replacing it. Each getter returns the live list rather than a copy, so a change made through
 * either is seen by every holder of the object.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class VSFilterInfo implements Parcelable {

    private ArrayList<VSFilterEntry> genreList;
    private ArrayList<VSFilterEntry> yearList;
    private ArrayList<VSFilterEntry> actorList;
    private ArrayList<VSFilterEntry> directorList;

    /**
     * All four lists start empty, not null, so the set methods can append at once.
     */
    public VSFilterInfo() {
        this.genreList = new ArrayList<VSFilterEntry>();
        this.yearList = new ArrayList<VSFilterEntry>();
        this.actorList = new ArrayList<VSFilterEntry>();
        this.directorList = new ArrayList<VSFilterEntry>();
    }

    protected VSFilterInfo(Parcel in) {
    }

    public static final Creator<VSFilterInfo> CREATOR = new Creator<VSFilterInfo>() {
        @Override
        public VSFilterInfo createFromParcel(Parcel in) {
            return new VSFilterInfo(in);
        }

        @Override
        public VSFilterInfo[] newArray(int size) {
            return new VSFilterInfo[size];
        }
    };

    public ArrayList<VSFilterEntry> getGenreList() {
        return genreList;
    }

    /**
     * Appends the entry. Calling it twice with the same entry stores it twice, since ArrayList
     * keeps duplicates and also accepts null.
     */
    public void setGenreList(VSFilterEntry genreList) {
        this.genreList.add(genreList);
    }

    public ArrayList<VSFilterEntry> getYearList() {
        return yearList;
    }

    public void setYearList(VSFilterEntry yearList) {
        this.yearList.add(yearList);
    }

    public ArrayList<VSFilterEntry> getActorList() {
        return actorList;
    }

    public void setActorList(VSFilterEntry actorList) {
        this.actorList.add(actorList);
    }

    public ArrayList<VSFilterEntry> getDirectorList() {
        return directorList;
    }

    public void setDirectorList(VSFilterEntry directorList) {
        this.directorList.add(directorList);
    }

    /**
     * Under the Parcelable contract, 0 means the contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
