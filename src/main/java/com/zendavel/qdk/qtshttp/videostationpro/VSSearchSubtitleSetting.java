/*
 * Holds subtitle search settings: whether search is on, whether an account login is used together
 * with its id and password, and the languages to search.
 */
package com.zendavel.qdk.qtshttp.videostationpro;

import java.util.ArrayList;

public class VSSearchSubtitleSetting {
    private boolean isSearchEnable = false;
    private boolean isLoginAccount = false;
    private String loginId = "";
    private String password = "";
    private ArrayList<String> langs = new ArrayList<>();

    public boolean isSearchEnable() {
        return isSearchEnable;
    }

    public void setSearchEnable(boolean searchEnable) {
        isSearchEnable = searchEnable;
    }

    public boolean isLoginAccount() {
        return isLoginAccount;
    }

    public void setLoginAccount(boolean loginAccount) {
        isLoginAccount = loginAccount;
    }

    public String getLoginId() {
        return loginId;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public ArrayList<String> getLangs() {
        return langs;
    }

    /**
     * Appends to langs instead of replacing it, so calling it twice with "en" leaves two "en"
     * entries; null is added as given.
     */
    public void setLangs(String lang) {
        langs.add(lang);
    }
}
