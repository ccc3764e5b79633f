package org.openintents.filemanager;

import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One row of the local file list: the file's name (text), its size or item count (info), its
 * time, path and MIME type, its icon, whether it is a folder, the folder it lies in (absolute
 * path), and whether it is selected. A back row stands for the parent folder. Rows sort by name.
 */
public class IconifiedText implements Comparable<IconifiedText> {
    private String mText = "";
    private String mInfo = "";
    private String mTime = "";
    private String mPath = "";
    private String mMime = "";
    private Drawable mIcon;
    private boolean mSelect = false;
    private boolean mIsDirectory = false;
    private String mAbsolutePath = "";
    private boolean mIsBack = false;

    public IconifiedText(String text, String info, Drawable icon) {
        mText = text;
        mInfo = info;
        mIcon = icon;
    }

    /**
     * A row for a file or folder named text inside the folder absolutePath, modified at date.
     */
    public IconifiedText(String text, String info, Drawable icon, Date date, boolean isDirectory, String absolutePath) {
        this(text, info, icon);
        if (date != null) {
            mTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
        }
        mIsDirectory = isDirectory;
        mAbsolutePath = absolutePath;
        mPath = absolutePath + "/" + text;
    }

    /** The row that leads back to the parent folder when isBack is true. */
    public IconifiedText(boolean isBack) {
        mIsBack = isBack;
        mIsDirectory = isBack;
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

    public boolean isSelected() {
        return mSelect;
    }

    public void setSelected(boolean select) {
        mSelect = select;
    }

    public boolean isDirectory() {
        return mIsDirectory;
    }

    /** The folder the file or folder lies in. */
    public String getAbsolutePath() {
        return mAbsolutePath;
    }

    public boolean isBack() {
        return mIsBack;
    }

    @Override
    public int compareTo(IconifiedText other) {
        return mText == null ? -1 : mText.compareToIgnoreCase(other.mText == null ? "" : other.mText);
    }
}
