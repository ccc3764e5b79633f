package com.zendavel.mobile.qumagie.database;

import java.util.Locale;

/**
 * Builds the pieces of the WHERE clauses that the transfer tables are queried with.
 */
public class DBStringHelper {

    /**
     * "IN(1,2,3)" when include is true, "NOT IN(1,2,3)" when it is false; the caller puts the
     * column name in front.
     */
    public static String getInSelectString(int[] values, boolean include) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                list.append(',');
            }
            list.append(values[i]);
        }
        return (include ? "IN(" : "NOT IN(") + list + ")";
    }

    public static String getInSelectString(long[] values, boolean include) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                list.append(',');
            }
            list.append(values[i]);
        }
        return (include ? "IN(" : "NOT IN(") + list + ")";
    }

    /**
     * The condition that the column lies between min and max, both included.
     */
    public static String getColumnValueInRange(String column, long min, long max) {
        return String.format(Locale.ROOT, "%s BETWEEN %d AND %d", column, min, max);
    }
}
