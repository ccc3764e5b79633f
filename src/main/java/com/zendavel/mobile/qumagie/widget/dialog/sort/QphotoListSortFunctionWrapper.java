/*
 * Converts between the sort indices kept in the private "qumagie_preferences" file under "sort_by"
 * and "sort_order" and the strings handed to callers, and opens the sorting dialog. showSortDialog
 * reads both stored indices as the dialog's starting choice. When a direction button is clicked,
 * it writes the chosen indices back and passes their string forms to the listener. Sort-by indices
 * 0 to 7 map to name, type, dbtime, modify, time, size, color and rating, with anything unknown
 * treated as 0 and "name". Order indices are 0 for "ASC" and 1 for "DESC".
 */
package com.zendavel.mobile.qumagie.widget.dialog.sort;

import android.content.Context;
import android.content.SharedPreferences;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.listener.QBU_SortingDialogOnClickListener;

public class QphotoListSortFunctionWrapper {
    /**
     * Array resource handed to the sorting dialog in showSortDialog.
     */
    public final static int SORT_ARRAY_RES_ID = R.array.sort_items;

    /**
     * Returns the raw stored index, 0 when nothing has been saved yet.
     */
    public static int getPreferenceSortByIndex(final Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return mSharedPreferences.getInt("sort_by", 0);
    }
    /**
     * Inverse of getSortByStringByIndex: "size" gives 5, while "name" and any unknown string give
     * 0. A null argument throws NullPointerException from the string switch.
     */
    public static int getSortIndexBySortByItemString(String sorItem){
        switch (sorItem){
            case "type":
                return 1;
            case "dbtime":
                return 2;
            case "modify":
                return 3;
            case "time":
                return 4;
            case "size":
                return 5;
            case "color":
                return 6;
            case "rating":
                return 7;
            case "name":
            default:
                return 0;
        }
    }
    /**
     * Converts the stored index, so an unset preference yields "name".
     */
    public static String getPreferenceSortByString(final Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return getSortByStringByIndex(mSharedPreferences.getInt("sort_by", 0));
    }
    /**
     * Out-of-range indices such as -1 or 8 fall through to "name".
     */
    public static String getSortByStringByIndex(int sortIndex){
        switch (sortIndex){
            case 1:
                return "type";
            case 2:
                return "dbtime";
            case 3:
                return "modify";
            case 4:
                return "time";
            case 5:
                return "size";
            case 6:
                return "color";
            case 7:
                return "rating";
            case 0:
            default:
                return "name";
        }
    }
    public static String getPreferenceSortOrderString(final Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return getSortOrderStringByOrderIndex(mSharedPreferences.getInt("sort_order", 0));
    }
    /**
     * Only the exact, case-sensitive "DESC" gives 1; "ASC", "desc" and any other string give 0,
     * and null throws NullPointerException.
     */
    public static int getSortOrderIndexByOrderString(String sortOrderString){
        switch (sortOrderString)
        {
            case "DESC":
                return 1;
            default:
                return 0;
        }
    }
    /**
     * Unlike the sort-by mapping, an index other than 0 or 1 returns the empty string rather than
     * a default.
     */
    public static String getSortOrderStringByOrderIndex(int sortOrder){
        switch (sortOrder)
        {
            case 1:
                return "DESC";
            case 0:
                return "ASC";
        }
        return "";
    }
    /**
     * Raw stored order index, 0 (ascending) when unset.
     */
    public static int getPreferenceSortOrder(final Context context){
        SharedPreferences mSharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return mSharedPreferences.getInt("sort_order", 0);
    }
    /**
     * Receives the sort field and order already converted to their string forms.
     */
    public interface OnSortItemListener{
        void OnSortInvoke(String sortBy,String sortOrder);
    }
    public static void showSortDialog(final Context context, final OnSortItemListener mSortListenr){
        // Declared final so the anonymous click listener below can read and write it.
        final SharedPreferences mSharedPreferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        QBU_DialogManagerV2.showSortingDialog(context, SORT_ARRAY_RES_ID
                , mSharedPreferences.getInt("sort_by", 0)
                , mSharedPreferences.getInt("sort_order", 0), new QBU_SortingDialogOnClickListener() {
                    @Override
                    public void onDirectionButtonClick(String select, int by, int order) {
                        // commit writes synchronously before the listener runs, so a listener that
                        // calls the preference getters sees the new values.
                        mSharedPreferences.edit().putInt("sort_by", by).putInt("sort_order", order).commit();
                        // The listener is optional; the choice is saved either way.
                        if(mSortListenr!=null) {
                            mSortListenr.OnSortInvoke(getSortByStringByIndex(by),getSortOrderStringByOrderIndex(order));
                        }
                    }
                });
    }
}
