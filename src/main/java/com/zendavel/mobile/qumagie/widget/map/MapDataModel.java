/*
 * An immutable map point with a latitude, a longitude and an optional country code and name,
 * created only through Builder. build() returns null unless both coordinates are set and non-zero,
 * so callers must handle null results; BaseMapFragment.setMapStateTo skips them. equals and
 * hashCode use all four fields, so hash-based sets treat two points as duplicates only when the
 * coordinates, code and name all match.
 */
package com.zendavel.mobile.qumagie.widget.map;

import android.text.TextUtils;

public class MapDataModel {
    private String mCountryCode;
    private String mCountryName;

    private Double mLatitude;
    private Double mLongitude;

    private MapDataModel(Builder builder) {
        mLatitude = builder.mLatitude;
        mLongitude = builder.mLongitude;
        mCountryCode = builder.mCountryCode;
        mCountryName = builder.mCountryName;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Copies all four fields into a new Builder; building it again applies the same null and zero
     * check.
     */
    public static Builder newBuilder(MapDataModel copy) {
        Builder builder = new Builder();
        builder.mLatitude = copy.getLatitude();
        builder.mLongitude = copy.getLongitude();
        builder.mCountryCode = copy.mCountryCode;
        builder.mCountryName = copy.mCountryName;
        return builder;
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof MapDataModel)) {
            return false;
        }

        MapDataModel that = (MapDataModel) o;

        // Double.compare unboxes both values and treats 0.0 and -0.0 as different and NaN as equal
        // to itself, matching the doubleToLongBits hashing below.
        if (Double.compare(that.mLatitude, mLatitude) != 0) {
            return false;
        }

        if (Double.compare(that.mLongitude, mLongitude) != 0) {
            return false;
        }

        if (mCountryCode != null ? !mCountryCode.equals(that.mCountryCode) : that.mCountryCode != null) {
            return false;
        }

        return mCountryName != null ? mCountryName.equals(that.mCountryName) : that.mCountryName == null;

    }

    @Override
    public int hashCode() {

        int result;
        long temp;
        // Each coordinate is folded the way Double.hashCode does it, then the strings are mixed in
        // with factor 31, so equal objects always hash alike.
        temp = Double.doubleToLongBits(mLatitude);
        result = (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (mCountryCode != null ? mCountryCode.hashCode() : 0);
        result = 31 * result + (mCountryName != null ? mCountryName.hashCode() : 0);

        return result;

    }

    @Override
    public String toString() {
        return "com.zendavel.qvpn.dashboard.map.MapDataModel{" +
                "mCountryCode='" + mCountryCode + '\'' +
                ", mCountryName='" + mCountryName + '\'' +
                ", mLatitude=" + mLatitude +
                ", mLongitude=" + mLongitude +
                '}';
    }

    public Double getLatitude() {
        return mLatitude;
    }

    public Double getLongitude() {
        return mLongitude;
    }

    public String getCountryCode() {
        // A null or empty code reads as "0" and a missing name reads as an empty string, so these
        // getters never return null.
        if (TextUtils.isEmpty(mCountryCode)) {
            return "0";
        }
        return mCountryCode;
    }

    public String getCountryName() {
        if (TextUtils.isEmpty(mCountryName)) {
            return "";
        }
        return mCountryName;
    }

    public static final class Builder {

        private String mCountryCode;
        private String mCountryName;

        private Double mLatitude;
        private Double mLongitude;

        private Builder() {
            // private constructor to stop direct instantiation
        }

        public Builder latitude(Double val) {
            mLatitude = val;
            return this;
        }

        public Builder longitude(Double val) {
            mLongitude = val;
            return this;
        }

        public Builder countryCode(String val) {
            mCountryCode = val;
            return this;
        }

        public Builder countryName(String val) {
            mCountryName = val;
            return this;
        }

        public MapDataModel build() {
            MapDataModel mapDataModel;

            // The check uses numeric unboxing, so a point exactly on the equator or the prime
            // meridian, such as latitude 0.0, is rejected just like a missing value.
            if (mLatitude == null || mLatitude == 0 || mLongitude == null || mLongitude == 0) {
                mapDataModel = null;
            } else {
                mapDataModel = new MapDataModel(this);
            }

            return mapDataModel;
        }

    }


}
