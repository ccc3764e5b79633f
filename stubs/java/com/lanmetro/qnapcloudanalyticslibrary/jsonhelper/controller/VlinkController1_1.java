package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.controller;

import android.content.Context;

import com.lanmetro.debugtools.DebugLog;

/**
 * Stand-in for the cloud analytics client: the vendor's analytics service can't be reached from
 * here, so sign-in gets no token and no record is sent (both report false).
 */
public class VlinkController1_1 {
    private String accessToken = "";

    public VlinkController1_1(Context context) {
    }

    public String getAccessToken() {
        return accessToken;
    }

    public boolean signIn(String grantType, String username, String password, String scope) {
        DebugLog.log("[analytics] no analytics service: sign-in (" + grantType + ") not done");
        return false;
    }

    public boolean SendAnalyticData(String jsonData) {
        DebugLog.log("[analytics] no analytics service: record not sent");
        return false;
    }
}
