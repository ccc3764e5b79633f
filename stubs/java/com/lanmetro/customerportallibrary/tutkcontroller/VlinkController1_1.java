// Stand-in for the customer portal's account client (the vendor's cloud account and support-contact
// service, a sign-in service that no registry serves and that can't be reached here). It answers as
// the service does for someone who is not signed in: the token is expired (2), nothing is stored
// with the service, and the device's location comes from the phone's own settings.
package com.lanmetro.customerportallibrary.tutkcontroller;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

public class VlinkController1_1 {
    /** What fetchQidMeInfo returns when the account's token is no longer valid. */
    public static final int RESULT_TOKEN_EXPIRED = 2;

    private String mCountryName = "";
    private String mTimeZone = "";
    private String mUtcOffset = "";

    public VlinkController1_1(Context context) {
    }

    /** Fetches the signed-in account's profile; 0 on success. */
    public int fetchQidMeInfo(String qid, String accessToken, String refreshToken) {
        return RESULT_TOKEN_EXPIRED;
    }

    /** Files the support contact id with the account; returns whether it was stored. */
    public boolean putContactId(String userId, String accessToken, String contactId) {
        return false;
    }

    /** Reads the device's country, time zone and UTC offset, here from the phone's own settings. */
    public void updateLocationInfos() {
        mCountryName = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
        TimeZone zone = TimeZone.getDefault();
        mTimeZone = zone.getID();
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        mUtcOffset = String.format(Locale.ENGLISH, "%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60);
    }

    public String getDeviceCountryName() {
        return mCountryName;
    }

    public String getDeviceTimeZone() {
        return mTimeZone;
    }

    public String getUTCoffset() {
        return mUtcOffset;
    }

    public String getQid() {
        return "";
    }

    public String getAccessToken() {
        return "";
    }

    public String getRefreshToken() {
        return "";
    }

    public String getContactId() {
        return "";
    }

    public String getQIDEmail() {
        return "";
    }

    public String getQIDPhone() {
        return "";
    }

    public String getQIDDisplayName() {
        return "";
    }

    public String getQIDLastName() {
        return "";
    }

    public String getQIDSite() {
        return "";
    }
}
