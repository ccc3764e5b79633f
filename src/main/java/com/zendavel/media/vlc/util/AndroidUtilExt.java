package com.zendavel.media.vlc.util;

import android.net.Uri;

import java.io.File;

import org.videolan.libvlc.util.AndroidUtil;

public class AndroidUtilExt extends AndroidUtil {
    /**
     * Strings starting with the content scheme are parsed as URIs; anything else is treated as a
     * file path.
     */
    public static Uri ContentPathToUri(String location) {
        if(location.startsWith("content://"))
            return Uri.parse(location);
        else return Uri.fromFile(new File(location));
    }
}
