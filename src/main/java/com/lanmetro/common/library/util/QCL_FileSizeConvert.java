/*
 * Static helpers that format byte counts as human-readable strings with localized unit names,
 * parse strings such as "1.5 GB" back into bytes, and measure files or directory trees. All units
 * are powers of 1024. The dividers array is scanned from largest to smallest so that the first
 * divider not above the value picks the unit, and its index lines up with the order of the strings
 * from getUnitStrings. Those strings are cached after the first call that has a Context.
 */
package com.lanmetro.common.library.util;

import android.content.Context;
import android.content.res.Resources;

import com.lanmetro.common.library.R;

import java.io.File;
import java.io.FileInputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QCL_FileSizeConvert {
    /**
     * Cached localized unit names ordered TB, GB, MB, KB, B to match dividers index by index; set
     * once by the first getUnitStrings call that has a Context.
     */
    private static String[] units = null;

    private static final long T = 1099511627776L;
    private static final long G = 1073741824L;
    private static final long M = 1048576;
    private static final long K = 1024;
    private static final long P = 1125899906842624L;
    /**
     * Largest first and ending at 1, so every positive value finds a unit; P is not included, so
     * petabyte-sized values are shown in TB by the two converters that use this array.
     */
    private static final long[] dividers = {T, G, M, K, 1};

    public QCL_FileSizeConvert() {
    }

    /**
     * A null Context returns English defaults without caching them, so a later call with a Context
     * can still cache the localized names.
     */
    public static String[] getUnitStrings(Context context) {
        if (units == null) {
            if (context == null) {
                return new String[]{"TB", "GB", "MB", "KB", "B"};
            } else {
                Resources resources = context.getResources();
                units = new String[]{resources.getString(R.string.qcl_str_size_tb), resources.getString(R.string.qcl_str_size_gb), resources.getString(R.string.qcl_str_size_mb), resources.getString(R.string.qcl_str_size_kb), resources.getString(R.string.qcl_str_size_b)};
                return units;
            }
        } else {
            return units;
        }
    }

    /**
     * Example: 1536 bytes stops at K and gives 1.5, which the %d branch of format truncates to "1
     * KB" when the unit is literally "KB"; 0 or negative values return 0 with the KB unit and no
     * space.
     */
    public static String convertToStringRepresentation(Context context, final long value) {
        if (value < 1L) {
            return context != null ? "0" + context.getResources().getString(R.string.qcl_str_size_kb) : "0KB";
        } else {
            for(int i = 0; i < dividers.length; ++i) {
                long divider = dividers[i];
                if (value >= divider) {
                    return format(value, divider, getUnitStrings(context)[i]);
                }
            }

            return null;
        }
    }

    /**
     * Units literally equal to KB or B print as a truncated integer; every other unit prints with
     * one decimal, using the default locale's separator.
     */
    private static String format(final long value, final long divider, final String unit) {
        double result = divider > 1L ? (double)value / (double)divider : (double)value;
        return !unit.equals("KB") && !unit.equals("B") ? String.format("%.1f %s", result, unit) : String.format("%d %s", (int)result, unit);
    }

    /**
     * Uses the same divider scan as convertToStringRepresentation, but values below 1 return "0 B"
     * with a space, and the caller chooses the number of decimals.
     */
    public static String convertToStringRepresentationWithFloat(Context context, final long value, int numberOfFloat, boolean isByteNoFloat) {
        if (value < 1L) {
            return context != null ? "0 " + context.getResources().getString(R.string.qcl_str_size_b) : "0 B";
        } else {
            for(int i = 0; i < dividers.length; ++i) {
                long divider = dividers[i];
                if (value >= divider) {
                    return formatFloat(context, value, divider, getUnitStrings(context)[i], numberOfFloat, isByteNoFloat);
                }
            }

            return null;
        }
    }

    private static String formatFloat(Context context, final long value, final long divider, final String unit, int numberOfFloat, boolean isByteNoFloat) {
        double result = divider > 1L ? (double)value / (double)divider : (double)value;
        // Bytes are recognized by either the English "B" or the localized string, because
        // getUnitStrings may return either; for example, 512 with two decimals and isByteNoFloat
        // prints "512 B" instead of "512.00 B".
        if (isByteNoFloat && (unit.equals("B") || (context != null && unit.equals(context.getResources().getString(R.string.qcl_str_size_b))))) {
            numberOfFloat = 0;
        }

        // Only 0 to 4 decimals are supported; any other count falls back to none, so 1572864 with
        // 6 requested gives 1.5 rounded to "2" plus the MB unit.
        switch(numberOfFloat) {
            case 0:
                return String.format("%.0f %s", result, unit);
            case 1:
                return String.format("%.1f %s", result, unit);
            case 2:
                return String.format("%.2f %s", result, unit);
            case 3:
                return String.format("%.3f %s", result, unit);
            case 4:
                return String.format("%.4f %s", result, unit);
            default:
                return String.format("%.0f %s", result, unit);
        }
    }

    /**
     * English symbols keep the decimal mark a dot. alwaysShowZeroFP forces two decimals for
     * positive values; otherwise up to two are shown with trailing zeros dropped, so 1.5 becomes
     * "1.50" or "1.5".
     */
    private static String floatForm(double d, boolean alwaysShowZeroFP) {
        DecimalFormat format;
        if (d > 0.0D && alwaysShowZeroFP) {
            format = new DecimalFormat("#.00", new DecimalFormatSymbols(Locale.ENGLISH));
        } else {
            format = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        }

        format.setDecimalSeparatorAlwaysShown(false);
        return format.format(d);
    }

    public static String bytesToHuman(Context context, long size) {
        return bytesToHuman(context, size, false);
    }

    /**
     * Picks the largest power-of-1024 unit not above size, so 1536 gives "1.5" plus the localized
     * KB name. Values at or above the last threshold are divided by it and labelled Eb, and a null
     * Context gives an empty string.
     */
    public static String bytesToHuman(Context context, long size, boolean alwaysShowZeroFP) {
        if (context == null) {
            return "";
        } else if (size < K) {
            return floatForm((double)size, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_b);
        } else if (size >= K && size < M) {
            return floatForm((double)size / K, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_kb);
        } else if (size >= M && size < G) {
            return floatForm((double)size / M, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_mb);
        } else if (size >= G && size < T) {
            return floatForm((double)size / G, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_gb);
        } else if (size >= T && size < P) {
            return floatForm((double)size / T, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_tb);
        } else if (size >= P && size < 1152921504606846976L) {
            return floatForm((double)size / P, alwaysShowZeroFP) + " " + context.getString(R.string.qcl_str_size_pb);
        } else {
             return size >= 1152921504606846976L ? floatForm((double)size / 1.152921504606847E18D, alwaysShowZeroFP) + " Eb": "???";
        }
    }

    /**
     * Converts a size in the named unit, ignoring case, to bytes first and then formats it with
     * bytesToHuman; for example, 2 with "MB" becomes 2097152 bytes and prints as "2" plus the MB
     * name.
     */
    public static String sizeToHuman(Context context, long size, String unit, boolean alwaysShowZeroFP) {
        unit = unit.toLowerCase(Locale.ENGLISH);
        if (!unit.equals("b") && !unit.equals("byte")) {
            if (unit.equals("kb")) {
                size *= K;
            } else if (unit.equals("mb")) {
                size *= M;
            } else if (unit.equals("gb")) {
                size *= G;
            } else if (unit.equals("tb")) {
                size *= T;
            } else if (unit.equals("pb")) {
                size *= P;
            } else {
                // An unknown unit becomes -1, which bytesToHuman formats in its byte branch as
                // "-1" plus the byte unit.
                size = -1L;
            }
        }

        return bytesToHuman(context, size, alwaysShowZeroFP);
    }

    /**
     * Reads the first number-and-unit match anywhere in the lowercased text; null, empty or
     * unmatched input gives 0. Example: "1.5 GB" yields integer 1, fraction 0.5 and unit "gb", so
     * the result is 1 * G + 0.5 * G = 1610612736.
     */
    public static long humanToByte(String value) {
        if (value != null && !value.isEmpty()) {
            String str = value.toLowerCase();
            Pattern pattern = Pattern.compile("(\\d+)(\\.\\d+)?(\\s)*([A-Z,a-z]{1,4})");
            Matcher matcher = pattern.matcher(str);
            if (matcher.find()) {
                String digit = matcher.group(1);
                String unit = matcher.group(4);
                long size = Long.parseLong(digit);
                double fraction = matcher.group(2) != null ? Double.parseDouble("0" + matcher.group(2)) : 0.0D;
                // Bytes keep only the integer part; a letter run that is not a known unit, such as
                // "kib", gives 0.
                if (!unit.equals("b") && !unit.equals("byte")) {
                    if (unit.equals("kb")) {
                        size = size * K + (long)(fraction * K);
                    } else if (unit.equals("mb")) {
                        size = size * M + (long)(fraction * M);
                    } else if (unit.equals("gb")) {
                        size = size * G + (long)(fraction * G);
                    } else if (unit.equals("tb")) {
                        size = size * T + (long)(fraction * T);
                    } else if (unit.equals("pb")) {
                        size = size * P + (long)(fraction * P);
                    } else {
                        size = 0L;
                    }
                }

                return size;
            } else {
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * Reports the size through FileInputStream.available(). A missing file is created empty and
     * reported as 0, and any exception while opening or creating also gives 0; only a failure
     * while closing escapes as an exception.
     */
    public static long getFileSize(File file) throws Exception {
        long size = 0L;
        FileInputStream fis = null;

        try {
            if (file.exists()) {
                fis = new FileInputStream(file);
                size = (long)fis.available();
            } else {
                file.createNewFile();
            }
        } catch (Exception e) {
            return 0L;
        } finally {
            if (fis != null) {
                fis.close();
            }

        }

        return size;
    }

    /**
     * Recursively sums the lengths of all regular files beneath f; a non-directory or a directory
     * whose listing fails returns null from listFiles and contributes 0.
     */
    public static long getFileListSize(File f) throws Exception {
        long size = 0L;
        File[] flist = f.listFiles();

        for(int i = 0; flist != null && i < flist.length; ++i) {
            if (flist[i].isDirectory()) {
                size += getFileListSize(flist[i]);
            } else {
                size += flist[i].length();
            }
        }

        return size;
    }
}
