/*
 * Maps region names to integer codes and reads the selected region, global or China, from a
 * private SharedPreferences file. getLinkTransfer swaps ".com" for ".cn" in a link when China is
 * stored. A null context, an absent key or a failed read all fall back to REGION_GLOBAL.
 */
package com.lanmetro.qnapcloudanalyticslibrary.jsonhelper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class QCA_RegionUtil {
    public static final String REGION_PAGE_TYPE = "QBU_REGION_TYPE";
    public static final int REGION_PAGE_TYPE_SETTING = 0;
    public static final int REGION_PAGE_TYPE_INIT = 1;

    /**
     * This file and key are read by getCurrenttSelectRegionFromDB. This class never writes them.
     */
    public static final String REGION_PREFERENCES_NAME = "QBU_REGION_PROPERTY";
    public static final String REGION_PREFERENCE_KEY_SELECT = "region_select";

    public static final int REGION_GLOBAL = 0;
    public static final int REGION_CHINA = 1;

    /**
     * Matching ignores case. Null, empty or unknown names, such as "Europe", give REGION_GLOBAL.
     */
    public static int getRegionNumber(String regionStrKey) {
        int regionNumber = REGION_GLOBAL;
        if (regionStrKey != null && !regionStrKey.isEmpty()) {
            if (regionStrKey.equalsIgnoreCase("global")) {
                regionNumber = REGION_GLOBAL;
            } else if (regionStrKey.equalsIgnoreCase("china")) {
                regionNumber = REGION_CHINA;
            }
        }

        return regionNumber;
    }

    public static String getLinkTransfer(Context context,String link){
        String newLink = link;
        if(context != null && isInChina(context) ){
            // replace swaps every ".com" in the string, including ones inside a path, not just the
            // host's.
            newLink = newLink.replace(".com",".cn");
        }
        return newLink;
    }

    public static boolean isInChina(Context context) {
        return getCurrenttSelectRegionFromDB(context) == REGION_CHINA;
    }

    public static int getCurrenttSelectRegionFromDB(Context context) {
        int region = REGION_GLOBAL;
        if (context != null) {
            try {
                SharedPreferences regionPreferences = context.getSharedPreferences(REGION_PREFERENCES_NAME, Context.MODE_PRIVATE);
                // The default applies when the key was never stored.
                region = regionPreferences.getInt(REGION_PREFERENCE_KEY_SELECT, REGION_GLOBAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return region;
    }

    /**
     * Checks a code already in hand, without reading preferences.
     */
    public static boolean isChinaByRegionNumber(int region) {
        return region == QCA_RegionUtil.REGION_CHINA;
    }
}
