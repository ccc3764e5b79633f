/*
 * Static helpers for analytics fields. They hash the device's Android ID into a 32-digit lowercase
 * hex MD5 string, format epoch times as "yyyy-MM-dd HH:mm:ss" in the default time zone, and give a
 * non-negative elapsed time as text. getEncodeAndroidId relies on encodeData, and the other
 * methods stand alone.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QCA_AnalyticsHelper {
    public static String getEncodeAndroidId(Context context) {
        // Stays "" when context is null or the lookup throws. A null ID from Settings is returned
        // as null, unhashed.
        String id = "";
        try {
            if(context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                id = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
                if (id != null && !id.isEmpty()) {
                    id = encodeData(id);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return id;
    }

    public static String encodeData(String strData){
        // If MD5 is unavailable, the input text is returned unchanged.
        String result = strData;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md.digest(strData.getBytes());
            // Signum 1 reads the digest as a positive number, so the hex text never carries a
            // minus sign.
            BigInteger number = new BigInteger(1, messageDigest);
            String md5 = number.toString(16);

            // toString drops leading zeros, so a digest whose first byte is 0x0f yields 31 digits
            // and is padded back to 32.
            while (md5.length() < 32)
                md5 = "0" + md5;

            result = md5;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getDateTimeNow(){
        // A new formatter is made per call, because SimpleDateFormat instances are not
        // thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date());
    }

    public static String getDateTime(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sdf.format(new Date(time));
    }

    public static String getTotalTime(long startTime,long endTime){
        long result = endTime - startTime;

        // A negative span is clamped. Start 5000 and end 3000 give "0", while start 3000 and end
        // 5000 give "2000".
        if(result < 0){
            result = 0;
        }

        return String.valueOf(result);
    }

}
