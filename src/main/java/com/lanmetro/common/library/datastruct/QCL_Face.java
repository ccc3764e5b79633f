/*
 * Parcelable value object for one detected face, so it can pass between Android components inside
 * a Bundle or Intent. The copy constructor and the Parcel pair both carry every field, the screen
 * flags included. A copied or unparcelled face therefore keeps its selection and menu state.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One face found in a photo: its person (face id, name, group), the cover thumbnails, and where it
 * sits in the photo. isShowMoreOption and isSelected are screen state only.
 */
public class QCL_Face implements Parcelable {
    private String faceId = "";
    private String name = "";
    private String groupId = "";
    private String faceCover = "";
    private String iFaceCover = "";
    /**
     * Position and size are kept as strings that default to "0"; nothing here parses them.
     */
    private String x = "0";
    private String y = "0";
    private String width = "0";
    private String height = "0";
    private boolean isShowMoreOption = false;
    private boolean isSelected = false;

    public QCL_Face() {
    }

    /**
     * Copies field by field. Strings are immutable, so changing the copy through a setter leaves
     * the source untouched.
     */
    public QCL_Face(QCL_Face face) {
        faceId = face.faceId;
        name = face.name;
        groupId = face.groupId;
        faceCover = face.faceCover;
        iFaceCover = face.iFaceCover;
        x = face.x;
        y = face.y;
        width = face.width;
        height = face.height;
        isShowMoreOption = face.isShowMoreOption;
        isSelected = face.isSelected;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field needs the same
     * change in both places.
     */
    protected QCL_Face(Parcel in) {
        faceId = in.readString();
        name = in.readString();
        groupId = in.readString();
        faceCover = in.readString();
        iFaceCover = in.readString();
        x = in.readString();
        y = in.readString();
        width = in.readString();
        height = in.readString();
        // Booleans travel as 1 or 0, and any other int reads as false.
        isShowMoreOption = in.readInt() == 1;
        isSelected = in.readInt() == 1;
    }

    /**
     * Android looks up this static field by name to rebuild faces from a Parcel.
     */
    public static final Creator<QCL_Face> CREATOR = new Creator<QCL_Face>() {
        @Override
        public QCL_Face createFromParcel(Parcel in) {
            return new QCL_Face(in);
        }

        @Override
        public QCL_Face[] newArray(int size) {
            return new QCL_Face[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(faceId);
        dest.writeString(name);
        dest.writeString(groupId);
        dest.writeString(faceCover);
        dest.writeString(iFaceCover);
        dest.writeString(x);
        dest.writeString(y);
        dest.writeString(width);
        dest.writeString(height);
        dest.writeInt(isShowMoreOption ? 1 : 0);
        dest.writeInt(isSelected ? 1 : 0);
    }

    public String getFaceId() {
        return faceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getFaceCover() {
        return faceCover;
    }

    public String getiFaceCover() {
        return iFaceCover;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }

    public boolean isShowMoreOption() {
        return isShowMoreOption;
    }

    public void setShowMoreOption(boolean showMoreOption) {
        isShowMoreOption = showMoreOption;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
