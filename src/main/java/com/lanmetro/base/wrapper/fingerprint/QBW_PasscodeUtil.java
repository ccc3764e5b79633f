/*
 * Static accessors for passcode-lock settings. The enabled and biometric flags live as ints in the
 * private SharedPreferences file "QBW_PASSCODE_INFO", while the passcode itself goes to an
 * encrypted preferences store of the same name. Every write uses commit, so it completes before
 * the call returns.
 */
package com.lanmetro.base.wrapper.fingerprint;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanmetro.base.wrapper.utility.QBW_EncryptSharePreference;
import com.lanmetro.common.library.util.QCL_PasswordEncode;

public class QBW_PasscodeUtil {
    public static int getPasscodeEnabled(Context context) {
        // Returns 0 when the key has never been written.
        SharedPreferences pref = context.getSharedPreferences("QBW_PASSCODE_INFO", context.MODE_PRIVATE);
        return pref.getInt("QBW_PASSCODE_SETTING_ENABLE", 0);

    }

    public static void setPasscodeSettingEnable(Context context, int enable) {
        SharedPreferences pref = context.getSharedPreferences("QBW_PASSCODE_INFO", context.MODE_PRIVATE);
        pref.edit().putInt("QBW_PASSCODE_SETTING_ENABLE",enable).commit();
    }


    public static int getBioPasscodeEnable(Context context) {
        SharedPreferences pref = context.getSharedPreferences("QBW_PASSCODE_INFO", context.MODE_PRIVATE);
        return pref.getInt("QBW_PASSCODE_FINGERPRINT_ENABLE", 0);

    }

    public static void setBioPasscodeEnable(Context context, int enable) {
        SharedPreferences pref = context.getSharedPreferences("QBW_PASSCODE_INFO", context.MODE_PRIVATE);
        pref.edit().putInt("QBW_PASSCODE_FINGERPRINT_ENABLE",enable).commit();
    }


    /**
     * Prefers the encrypted store. When that holds an empty value, it moves the legacy plain value
     * across: it decodes it with ezDecode, writes it to the encrypted store through setPasscode,
     * and removes the plain key, so the migration happens on the first read that finds the
     * encrypted value empty.
     */
    public static String getPasscode(Context context) {
        SharedPreferences pref = context.getSharedPreferences("QBW_PASSCODE_INFO", context.MODE_PRIVATE);
        SharedPreferences defPref = QBW_EncryptSharePreference.getEncryptedSharedPreferences(context, "QBW_PASSCODE_INFO");
        String pc = defPref.getString("QBW_PASSCODE_DATA", "");
        if (!pc.isEmpty())
            return defPref.getString("QBW_PASSCODE_DATA", "");

        // for unencrypted preference previously
        pc = pref.getString("QBW_PASSCODE_DATA", "");
        pc = QCL_PasswordEncode.ezDecode(pc);
        setPasscode(context, pc);
        // Removing the plain key after copying means the next read finds the value in the
        // encrypted store instead of decoding again.
        pref.edit().remove("QBW_PASSCODE_DATA").commit();
        return pc;
    }

    public static void setPasscode(Context context, String code) {
        SharedPreferences defPref = QBW_EncryptSharePreference.getEncryptedSharedPreferences(context, "QBW_PASSCODE_INFO");
        defPref.edit().putString("QBW_PASSCODE_DATA",code).commit();
    }
}
