package org.talraren.filemanager;

import android.graphics.drawable.Drawable;

/**
 * One row of the local file list: the file's name (text), its size or item count (info), its
 * time, path and MIME type, its icon, and whether it is selected. Rows sort by name.
 */
public class IconifiedText implements Comparable<IconifiedText> {
    private String mText = "";
    private String mInfo = "";
    private String mTime = "";
    private String mPath = "";
    private String mMime = "";
    private Drawable mIcon;
    private boolean mSelect = false;

    public IconifiedText(String text, String info, Drawable icon) {
        mText = text;
        mInfo = info;
        mIcon = icon;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
    }

    public String getInfo() {
        return mInfo;
    }

    public void setInfo(String info) {
        mInfo = info;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getMime() {
        return mMime;
    }

    public void setMime(String mime) {
        mMime = mime;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        mSelect = select;
    }

    @Override
    public int compareTo(IconifiedText other) {
        return mText == null ? -1 : mText.compareToIgnoreCase(other.mText == null ? "" : other.mText);
    }
}
