package com.lanmetro.common.library.util;

import android.content.Context;
import android.util.Base64;

import com.lanmetro.debugtools.DebugLog;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS5 padding) for the short texts a NAS shows in its pairing QR code, keyed by the
 * current UTC day.
 */
public class QCL_AesEncryptionDecryption {
    /** The day's key: the UTC date as yyyyMMdd, twice, 16 characters. */
    public static String getGenerateValue(Context context) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String day = format.format(new Date());
        return day + day;
    }

    /** The plain text of a Base64 cipher text; "" when it does not decrypt. */
    public static String selfDecode(String key, String iv, String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            DebugLog.log(e);
            return "";
        }
    }
}
