/*
 * Collects the constants that dialog items use for match mode, comparison, tag mode, file size
 * unit and an unset rating. The source-only annotations let lint check that callers pass one of
 * the listed values.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InputDialogDefineValue {

    @IntDef({MATCH_FLAG_NONE, MATCH_FLAG_ANY, MATCH_FLAG_SELECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchType{}

    /**
     * Two of the listed compare flags are private, so only this class can name them.
     * InputDialogUtil has no label for them and returns an empty string.
     */
    @IntDef({COMPARE_FLAG_NONE, COMPARE_FLAG_EQUAL, COMPARE_FLAG_MORE_THAN, COMPARE_FLAG_EQUAL_AND_MORE_THAN, COMPARE_FLAG_LESS_THAN, COMPARE_FLAG_EQUAL_AND_LESS_THAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CompareType{}

    @IntDef({TAG_OVERWRITE, TAG_APPEND})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagType{}

    @StringDef({UNIT_KILO_BYTE, UNIT_MEGA_BYTE, UNIT_GIGA_BYTE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FileSizeUnit{}

    public static final int MATCH_FLAG_NONE = 0;
    public static final int MATCH_FLAG_ANY = 1;
    public static final int MATCH_FLAG_SELECT = 2;

    public static final int COMPARE_FLAG_NONE = 0;
    public static final int COMPARE_FLAG_EQUAL = 1;
    public static final int COMPARE_FLAG_MORE_THAN = 2;
    private static final int COMPARE_FLAG_EQUAL_AND_MORE_THAN = 3;
    public static final int COMPARE_FLAG_LESS_THAN = 4;
    private static final int COMPARE_FLAG_EQUAL_AND_LESS_THAN = 5;

    public static final int TAG_OVERWRITE = 0;
    public static final int TAG_APPEND = 1;

    /**
     * Units are plain strings. FileSizeInputDialogItem stores one and prints it after the number,
     * as in "10 MB".
     */
    public static final String UNIT_KILO_BYTE = "KB";
    public static final String UNIT_MEGA_BYTE = "MB";
    public static final String UNIT_GIGA_BYTE = "GB";

    /**
     * Zero stands for no rating.
     */
    public static final float RATTING_UNDEFINED = 0;
}
