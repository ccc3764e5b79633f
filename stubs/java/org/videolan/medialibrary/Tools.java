/*
 * Stand-in for Tools of VLC's medialibrary module (org.videolan.medialibrary), which no package
 * registry serves: only the member this project calls.
 */
package org.videolan.medialibrary;

import java.util.Locale;

public class Tools {
    /**
     * A time in milliseconds as the player shows it: "m:ss", or "h:mm:ss" from one hour on, with
     * a leading "-" for negative times.
     */
    public static String millisToString(long millis) {
        boolean negative = millis < 0;
        long seconds = Math.abs(millis) / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        seconds %= 60;
        String time = hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
        return negative ? "-" + time : time;
    }
}
