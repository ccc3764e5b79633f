/*
 * Holds an app id, an authorization string and an expiry count as one mutable value. The
 * constructor sets all three, and each getter and setter reads or replaces one field without
 * checks, so nulls and any int are kept as given.
 */
package com.zendavel.mobile.qumagie.widget.map.openstreetmap.authentication;

public class AuthRequest {
    private String mAppId;    
    private String mAuthorization;  
    private int mExpiresIn;    
    
    
    public AuthRequest(String appId, String authorization, int expiresIn)
    {
        mAppId = appId;
        mAuthorization = authorization;
        mExpiresIn = expiresIn;  
    }
    public String getAppId() {
        return mAppId;
    }
    public void setAppId(String appId) {
        this.mAppId = appId;
    }
    public String getAuthorization() {
        return mAuthorization;
    }
    public void setAuthorization(String authorization) {
        this.mAuthorization = authorization;
    }
    public int getExpiresIn() {
        return mExpiresIn;
    }
    public void setExpiresIn(int expiresIn) {
        this.mExpiresIn = expiresIn;
    }
}
