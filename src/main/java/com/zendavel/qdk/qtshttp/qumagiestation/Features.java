/*
 * Holds five feature flags, each kept as a string and read and written only through plain getters
 * and setters.
 */
package com.zendavel.qdk.qtshttp.qumagiestation;

public class Features {
    /**
     * Every flag starts as the string "0"; nothing here parses the flags, so compare them with
     * equals rather than as numbers or booleans.
     */
    private String addressAlias = "0";
    private String countryList = "0";
    private String videoFace = "0";
    private String mobileFaceData = "0";
    private String imageSearch = "0";

    public String getAddressAlias() {
        return addressAlias;
    }

    public void setAddressAlias(String addressAlias) {
        this.addressAlias = addressAlias;
    }

    public String getCountryList() {
        return countryList;
    }

    public void setCountryList(String countryList) {
        this.countryList = countryList;
    }

    public String getVideoFace() {
        return videoFace;
    }

    public void setVideoFace(String videoFace) {
        this.videoFace = videoFace;
    }

    public String getMobileFaceData() {
        return mobileFaceData;
    }

    public void setMobileFaceData(String mobileFaceData) {
        this.mobileFaceData = mobileFaceData;
    }
    public String getImageSearch() {
        return imageSearch;
    }

    public void setImageSearch(String imageSearch) {
        this.imageSearch = imageSearch;
    }

}
