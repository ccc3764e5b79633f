/*
 * Describes one folder location: its path string, a writable flag string, the path split into
 * segments, and a parallel list of display segments. It crosses Android components as a
 * Parcelable. The copy constructor and the list setters copy elements into the lists this object
 * owns. The static getUserPolicyByPath classifies a share path as "2", "1" or "0" with two regular
 * expressions. Their compiled Patterns are cached through SoftReferences.
 */
package com.zendavel.mobile.qumagie.wrapper.stationapi;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PathInfoWrapper implements Parcelable {
    String path = "";
    String writable = "1";
    ArrayList<String> pathList = new ArrayList<>();
    ArrayList<String> displayPathList = new ArrayList<>();

    public PathInfoWrapper() {
    }

    protected PathInfoWrapper(Parcel in) {
        path = in.readString();
        writable = in.readString();
        // Read in the same order writeToParcel writes: path, writable, pathList, displayPathList.
        pathList = in.createStringArrayList();
        displayPathList = in.createStringArrayList();
    }

    public PathInfoWrapper(PathInfoWrapper in) {
        // Lists are copied element by element into this object's own lists, so later changes to
        // the source lists don't show here. A null path throws NullPointerException.
        this.path = new String(in.path);
        this.writable = in.writable;
        this.pathList.addAll(in.pathList);
        this.displayPathList.addAll(in.displayPathList);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(writable);
        dest.writeStringList(pathList);
        dest.writeStringList(displayPathList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PathInfoWrapper> CREATOR = new Creator<PathInfoWrapper>() {
        @Override
        public PathInfoWrapper createFromParcel(Parcel in) {
            return new PathInfoWrapper(in);
        }

        @Override
        public PathInfoWrapper[] newArray(int size) {
            return new PathInfoWrapper[size];
        }
    };

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getWritable() {
        return writable;
    }

    public void setWritable(String writable) {
        this.writable = writable;
    }

    /**
     * Returns the live list; changes made by the caller alter this object.
     */
    public ArrayList<String> getPathList() {
        return pathList;
    }

    /**
     * Joins segments with no separator, so any "/" must already be part of the segments: ["a/",
     * "b/"] gives "a/b/". An empty or null list gives "".
     */
    public String getfullPathFromList() {
        String fullpath = "";
        if (pathList != null) {
            if (pathList.size() > 0) {
                for (String s : pathList) {
                    fullpath += s;
                }
            }
        }
        return fullpath;
    }

    public void setPathList(ArrayList<String> pathList) {
        // Replaces the contents of the owned list instead of keeping the caller's list, so the
        // caller can reuse or change its list afterwards.
        this.pathList.clear();
        this.pathList.addAll(pathList);
    }

    public void setDisplayPathList(ArrayList<String> displayPathList) {
        this.displayPathList.clear();
        this.displayPathList.addAll(displayPathList);
    }

    public ArrayList<String> getDisplayPathList() {
        return this.displayPathList;
    }

    /**
     * The compiled Patterns are held softly, so the garbage collector may drop them under memory
     * pressure. The checks below recompile them when that happens.
     */
    private static SoftReference<Pattern> qsyncPattenRef;
    private static SoftReference<Pattern> homePattenRef;
    public static String getUserPolicyByPath(String path){
        if (qsyncPattenRef == null || (qsyncPattenRef != null &&qsyncPattenRef.get() == null)) {
            qsyncPattenRef = new SoftReference<Pattern>(Pattern.compile("^homes/.*/\\.Qsync/.*"));
        }
        Matcher qsync_m = qsyncPattenRef.get().matcher(path);
        if((homePattenRef == null) || (homePattenRef!= null && homePattenRef.get() == null)) {
            homePattenRef = new SoftReference<Pattern>(Pattern.compile("^homes/.*/"));
        }
        Matcher home_m = homePattenRef.get().matcher(path);
        // The Qsync check runs first because any path it matches also matches the homes pattern.
        // For example, "homes/u/.Qsync/a.jpg" gives "2", "homes/u/a.jpg" gives "1", and
        // "Public/a.jpg" or "homes/u" with no trailing slash gives "0".
        if(qsync_m.find()){
            Log.i("hk0426", "matcherqsync");
            return "2";
        }else if (home_m.find()){
            return "1";
        }else{
            return "0";
        }
    }
}
