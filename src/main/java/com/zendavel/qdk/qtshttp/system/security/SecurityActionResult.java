/*
 * Carries one security-action answer as four strings (action, address type, address, remaining
 * time) and lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order, because the parcel holds no field names. CREATOR is
 * what the platform calls to rebuild single instances and arrays.
 */
package com.zendavel.qdk.qtshttp.system.security;

import android.os.Parcel;
import android.os.Parcelable;

public class SecurityActionResult implements Parcelable {
    /**
     * Starts as the allow-all action from SecurityHelper until a caller sets another.
     */
    private String securityAction = SecurityHelper.SECURITY_ACTION_ALLOW_ALL;
    private String type = "";
    private String IP = "";
    private String remainingTime = "";

    /**
     * These are the expected values for type, kept as plain strings; setType does not check
     * against them.
     */
    public final static String TYPE_SINGLE_ADDRESS = "IP_SEC_HOST";
    public final static String TYPE_SINGLE_ADDRESS_AND_NETMASK = "IP_SEC_NETWORK";
    public final static String TYPE_RANGE = "IP_SEC_INTERVAL";

    public SecurityActionResult() {
    }

    public String getSecurityAction() {
        return securityAction;
    }

    public void setSecurityAction(String securityAction) {
        this.securityAction = securityAction;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getRemainingTime() {
        return remainingTime;
    }

    public void setRemainingTime(String remainingTime) {
        this.remainingTime = remainingTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the reads in the Parcel constructor: action, type, IP, then
        // remaining time.
        dest.writeString(securityAction);
        dest.writeString(type);
        dest.writeString(IP);
        dest.writeString(remainingTime);
    }

    public SecurityActionResult(Parcel dest) {
        // readString returns null where a null was written, so rebuilt fields can be null despite
        // the empty defaults.
        securityAction = dest.readString();
        type = dest.readString();
        IP = dest.readString();
        remainingTime = dest.readString();
    }

    public static final Parcelable.Creator<SecurityActionResult> CREATOR = new Creator<SecurityActionResult>() {
        @Override
        public SecurityActionResult createFromParcel(Parcel source) {
            return new SecurityActionResult(source);
        }

        @Override
        public SecurityActionResult[] newArray(int size) {
            return new SecurityActionResult[size];
        }
    };
}
