/*
 * Holds parsed subtitle search settings: single strings for status, enable, login, id and pw, and
 * a list of languages.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

/**
 * Class for getting result of settings of searching subtitle in internet
 */
public class VSXmlSearchSubtitleSettingResult {

    /**
     * Status defaults to "-1", and the other strings to "", when their elements are absent.
     */
    private String mStatus = "-1";
    private String mEnable = "";
    private String mLogin = "";
    private String mId = "";
    private String mPw = "";
    private ArrayList<String> mLangs = new ArrayList<String>();

    public String getStatus() {
        return mStatus;
    }
    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }
    public String getEnable() {
        return mEnable;
    }
    public void setEnable(String mEnable) {
        this.mEnable = mEnable;
    }
    public String getLogin() {
        return mLogin;
    }
    public void setLogin(String mLogin) {
        this.mLogin = mLogin;
    }
    public String getId() {
        return mId;
    }
    public void setId(String mId) {
        this.mId = mId;
    }
    public String getPw() {
        return mPw;
    }
    public void setPw(String mPw) {
        this.mPw = mPw;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<String> getLangs() {
        return mLangs;
    }
    /**
     * Appends instead of replacing, so each lang element adds one entry in document order.
     */
    public void setLangs(String value) {
        this.mLangs.add(value);
    }
}
