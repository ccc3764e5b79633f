/*
 * Turns match and compare flags into label text from the app's string resources. It returns an
 * empty string when the context is null or the flag has no label, so callers can show the result
 * without null checks.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata;

import android.content.Context;

import com.zendavel.mobile.qumagie.R;

public class InputDialogUtil {

    public static String getMatchTypeString(Context mContext, @InputDialogDefineValue.MatchType int mType) {
        if (mContext == null)
            return "";
        if (mType == InputDialogDefineValue.MATCH_FLAG_ANY)
            return mContext.getString(R.string.str_match_condition_match_any);
        else if (mType == InputDialogDefineValue.MATCH_FLAG_SELECT)
            return mContext.getString(R.string.str_match_condition_match_all);
        else
            return "";
    }


    public static String getCompareTypeString(Context mContext, @InputDialogDefineValue.CompareType int mType) {
        if (mContext == null)
            return "";
        // Only equal, more-than and less-than have labels. NONE and the combined equal flags fall
        // through to the empty string.
        if (mType == InputDialogDefineValue.COMPARE_FLAG_EQUAL)
            return mContext.getString(R.string.str_compare_condition_equal);
        else if (mType == InputDialogDefineValue.COMPARE_FLAG_MORE_THAN)
            return mContext.getString(R.string.str_compare_condition_more_than);
        else if (mType == InputDialogDefineValue.COMPARE_FLAG_LESS_THAN)
            return mContext.getString(R.string.str_compare_condition_less_than);
        else
            return "";
    }
}
