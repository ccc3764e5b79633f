/*
 * Plain holder of one third-party store entry: five string fields for store, display name, url,
 * user and password, each defaulting to the empty string and passed through getters and setters
 * unchanged.
 */
package com.zendavel.qdk.qtshttp.system.appcenter;

/** SKELETON */
public class ThirdPartyInfo {
    private String store = "";
    private String displayName = "";
    private String url = "";
    private String user = "";
    private String password = "";

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The url is kept exactly as given, with no parsing or check that it is well formed.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
