package com.lanmetro.common.library.util;

import android.os.Build;

/** The CPU instruction sets (ABIs) the device runs. */
public class QCL_ABI_Helper {
    /** The preferred ABI, such as "arm64-v8a" or "x86_64". */
    public static String getABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static boolean isSupported(String abi) {
        for (String supported : Build.SUPPORTED_ABIS) if (supported.equalsIgnoreCase(abi)) return true;
        return false;
    }
}
