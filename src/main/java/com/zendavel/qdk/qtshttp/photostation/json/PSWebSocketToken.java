/*
 * Carries a token response together with a guest download value and a GPS hiding flag, all exposed
 * through plain getters and setters. The strings start empty rather than null, and hide_gps starts
 * at 0.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

public class PSWebSocketToken extends PSResponseBaseObject {
    private String token = "";
    private String guest_download = "";
    private int hide_gps;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getGuest_download() {
        return guest_download;
    }

    public void setGuest_download(String guest_download) {
        this.guest_download = guest_download;
    }

    public int getHide_gps() {
        return hide_gps;
    }

    public void setHide_gps(int hide_gps) {
        this.hide_gps = hide_gps;
    }
}
