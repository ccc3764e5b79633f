/*
 * Formats millisecond durations as a clock string or a short text form, and converts dp to pixels
 * with the display metrics. Both duration calls write into one static StringBuilder that is
 * emptied at the start of each call, and minutes and seconds are zero-padded to two digits by a
 * shared US-locale formatter.
 */
package com.zendavel.media.util;

import android.content.Context;
import android.util.TypedValue;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class ToolsExt {


    static private StringBuilder sb = new StringBuilder();
	
	/* Two-digit, zero-padded number formatter.
	 */
	static private DecimalFormat format = (DecimalFormat)NumberFormat.getInstance(Locale.US);
	static
	{
		format.applyPattern("00");
	}
	
	/**
	 * Convert time in milliseconds unit to human readable string
	 */
	public static String millisToString(long millis)
	{
		return millisToString(millis, false, true);
	}
	
	/**
	 * Example: 3725000 ms gives 1 h, 2 min, 5 s, so "1:02:05", or "1h2min5s" with text true; 65000
	 * ms gives "1:05" and -65000 gives "-1:05". In text mode zero parts are skipped, so 0 ms gives
	 * "", and with forceS false seconds appear only when no hours or minutes were written.
	 */
	public static String millisToString(long millis, boolean text, boolean forceS)
	{
		long hours, minutes, seconds;
        sb.setLength(0);
        if (millis < 0) {
        	millis = -millis;
        	sb.append("-");
        }
        
        seconds = (millis/1000) % 60 ;
        minutes = (millis/1000 / 60) % 60 ;
        hours = millis/1000 / 60 / 60 ;

        if (text) {
            if (hours > 0)
                sb.append(hours).append('h');
            if (minutes > 0)
                sb.append(minutes).append("min");
            if ((forceS || sb.length() == 0) && seconds > 0)
                sb.append(seconds).append("s");
        } else {
            if (hours > 0) {
                sb.append(hours).append(':').append(format.format(minutes)).append(':').append(format.format(seconds));
            } else {
                sb.append(minutes).append(':').append(format.format(seconds));
            }
        }

        return sb.toString();
	}
	
    public static int convertDpToPx(Context context, int dp)
	{
	    // Multiplies dp by the display density and rounds to the nearest int, so 10 dp at density
	    // 1.5 gives 15 px.
	    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
	}
}
