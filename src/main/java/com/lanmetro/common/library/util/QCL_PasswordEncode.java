package com.lanmetro.common.library.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** The password form the NAS login takes: the UTF-8 bytes in Base64, and back. */
public class QCL_PasswordEncode {
    public static String ezEncode(String text) {
        if (text == null) return "";
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String ezDecode(String encoded) {
        if (encoded == null || encoded.isEmpty()) return "";
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
