/*
 * Wraps one face value so it can cross an Android Parcel and be filled from JSON under the key
 * "face". writeToParcel and the Parcel constructor must handle the same single field in the same
 * order.
 */
package com.lanmetro.common.library.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class QCL_Faces implements Parcelable {
    @SerializedName("face")
    private QCL_Face face;

    protected QCL_Faces(Parcel in) {
        // The QCL_Face class loader is passed so that the nested Parcelable can be rebuilt from
        // the parcel.
        face = in.readParcelable(QCL_Face.class.getClassLoader());
    }

    public static final Parcelable.Creator<QCL_Faces> CREATOR = new Parcelable.Creator<QCL_Faces>() {
        @Override
        public QCL_Faces createFromParcel(Parcel in) {
            return new QCL_Faces(in);
        }

        @Override
        public QCL_Faces[] newArray(int size) {
            return new QCL_Faces[size];
        }
    };

    public QCL_Face getFace() {
        return face;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(face, i);
    }
}
