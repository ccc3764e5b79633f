/*
 * Formats the current moment as year/month/day and 24-hour hour:minute:second text in the default
 * time zone.
 */
package com.zendavel.mobile.qumagie.common.util.autoupload;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeHelper {
    public static String getDateTimeNow() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        return (dateFormat.format(date));
    }
}
