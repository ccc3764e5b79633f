/*
 * Holds the settings for a Video Station share link: a name, an expiry string and four config
 * values. One of three setters fills expiry: "0" from the always-valid setter, "+N days", or a
 * timestamp string. getConfig turns the config values into one JSON text, and getExpire and
 * getName are read separately.
 */
package com.zendavel.qdk.qtshttp.videostationpro.definedata;

import android.text.TextUtils;

import com.lanmetro.debugtools.DebugLog;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VSSharelinkInfo {
    // API LOGIC
    private String name="";
    private String expire="";

    // Config
    public static final String KEYWORD_SSL = "ssl";
    public static final String KEYWORD_RTTRANSCODE = "rt_transcode";
    public static final String KEYWORD_AUTOAPPLYCAPTION = "auto_apply_caption";
    public static final String KEYWORD_PASSWORD = "password";

    private boolean ssl = false;
    private boolean rt_transcode = false;
    private boolean auto_apply_caption = true;
    private String password = "";


    /**
     * Puts the three flags in a map, adds password only when it has text, and wraps the map in a
     * JSONObject. With the defaults and no password the text holds ssl false, rt_transcode false
     * and auto_apply_caption true, in HashMap order, which is not fixed.
     */
    public String getConfig() {

        Map<String, Object> config = new HashMap<>();
        config.put(KEYWORD_SSL, ssl);
        config.put(KEYWORD_RTTRANSCODE, rt_transcode);
        config.put(KEYWORD_AUTOAPPLYCAPTION, auto_apply_caption);

        // TextUtils.isEmpty treats null like "", so a null password is left out of the JSON as
        // well.
        if(!TextUtils.isEmpty(password)) {
            config.put(KEYWORD_PASSWORD, password);
        }

        JSONObject json = new JSONObject(config);
        DebugLog.log("config : "+expire);
        return json.toString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpireToAlwaysValid() {
        this.expire = "0";
    }

    /**
     * The argument is not checked: "7" gives "+7 days", and any other text is wrapped the same
     * way.
     */
    public void setExpireToFewDays(String days) {
        this.expire = "+"+days+" days";
    }

    /**
     * Input like "2017-12-25/00:00" becomes "2017-12-25 00:00:00", the form Timestamp.valueOf needs.
     * Input that does not parse throws and expire keeps its old value. A null time also
     * lands in the catch.
     */
    public void setExpireToTime(String time) {
        //2017-12-25/00:00
        try {
            // Every slash becomes a space, so a date written as "2017/12/25/00:00" fails to parse
            // and lands in the catch.
            time = time.replace("/", " ")+":00";
            java.sql.Timestamp ts = new java.sql.Timestamp(System.currentTimeMillis());
            ts = Timestamp.valueOf(time);
            // Timestamp.toString adds a fraction, so the stored value reads "2017-12-25
            // 00:00:00.0".
            this.expire = ts.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isSsl() {
        return ssl;
    }

    public void setSsl(boolean ssl) {
        this.ssl = ssl;
    }

    public boolean isRtTranscode() {
        return rt_transcode;
    }

    public void setRtTranscode(boolean rt_transcode) {
        this.rt_transcode = rt_transcode;
    }

    public boolean isAutoApplyCaption() {
        return auto_apply_caption;
    }

    public void setAutoApplyCaption(boolean auto_apply_caption) {
        this.auto_apply_caption = auto_apply_caption;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
