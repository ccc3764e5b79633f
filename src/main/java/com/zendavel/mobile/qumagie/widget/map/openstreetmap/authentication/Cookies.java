/*
 * Carries three signature strings that Gson fills from the JSON keys named in the annotations, so
 * the Java field names never need to match the JSON. Each getter and setter just reads or replaces
 * one field.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication;

import com.google.gson.annotations.SerializedName;

public class Cookies {

    @SerializedName("CloudFront-Signature")
    private String mSignature;
    @SerializedName("CloudFront-Key-Pair-Id")
    private String mKeyPairId ;
    @SerializedName("CloudFront-Policy")
    private String mPolicy;
    
    
    public String getSignature() {
        return mSignature;
    }
    public void setSignature(String signature) {
        this.mSignature = signature;
    }
    public String getKeyPairId() {
        return mKeyPairId;
    }
    public void setKeyPairId(String keyPairId) {
        this.mKeyPairId = keyPairId;
    }
    public String getPolicy() {
        return mPolicy;
    }
    public void setPolicy(String policy) {
        this.mPolicy = policy;
    }   
}
