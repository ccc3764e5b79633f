/*
 * Shows the sort dialogs and keeps the chosen sort settings as integer indexes in the private
 * "qumagie_preferences" store. Each dialog preselects a radio button from the stored index. On
 * Apply it hands the listener the position of the checked button within its group, and it stores
 * nothing itself, so callers save the choice with the setters. The index-to-id and index-to-string
 * switches assume the radio buttons in the layouts are in the same order, because the same index
 * passes through all of them. Separate keys hold the settings for the all-photo page.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.zendavel.mobile.qumagie.R;

public class SortUtil {
    /**
     * getSortOptionString returns these sort field names by stored option index, and asc and desc
     * are the two sort order values.
     */
    public static final String SORT_BY_DATE_TAKEN = "time";
    public static final String SORT_FILE_BY_DATE_TAKEN = "date";
    public static final String SORT_BY_MODIFIED_DATE = "modify";
    public static final String SORT_BY_DATE_IMPORTED = "dbtime";
    public static final String SORT_BY_TYPE = "type";
    public static final String SORT_BY_RATING = "rating";
    public static final String SORT_BY_TITLE = "name";
    public static final String SORT_BY_FILE_SIZE = "size";
    public static final String SORT_BY_COLOR_LABEL = "color";
    public static final String SORT_BY_ORDER_ASC = "asc";
    public static final String SORT_BY_ORDER_DESC = "desc";

    /**
     * Both values count from 0 among the children of their radio group.
     */
    public interface OnGridDialogBtnClickListener {
        void onPostiveBtnClick(int sortOptionIndex, int sortOrderIndex);
    }

    /**
     * Preselects from the shared option and order keys, not the all-photo ones. Cancel only
     * dismisses the dialog, so the listener is not called and no setting changes.
     */
    public static void showGridSortDialog(Context context, OnGridDialogBtnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sort_gridview, null);
        RadioGroup sortOptionsGroup = view.findViewById(R.id.sort_options);
        RadioGroup sortOrderGroup = view.findViewById(R.id.sort_order);
        sortOptionsGroup.check(getSortOptionCheckedId(context));
        sortOrderGroup.check(getSortOrderCheckedId(context));
        builder.setView(view);
        builder.setPositiveButton(R.string.str_btn_apply, (dialog, which) -> {
            // The position is where the checked button sits in its group. For example, the third
            // child gives 2, which the switches below read as date imported.
            int optionIndex = sortOptionsGroup.indexOfChild(view.findViewById(sortOptionsGroup.getCheckedRadioButtonId()));
            int orderIndex = sortOrderGroup.indexOfChild(view.findViewById(sortOrderGroup.getCheckedRadioButtonId()));
            listener.onPostiveBtnClick(optionIndex, orderIndex);
        });
        builder.setNegativeButton(R.string.str_btn_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface OnTimelineDialogBtnClickListener {
        void onPositiveBtnClick(int orderIndex);
    }

    /**
     * Uses the same stored order key as the grid dialog and offers no sort field.
     */
    public static void showTimelineSortDialog(Context context, OnTimelineDialogBtnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sort_timeline, null);
        RadioGroup sortOrderGroup = view.findViewById(R.id.sort_order);
        sortOrderGroup.check(getSortOrderCheckedId(context));
        builder.setView(view);
        builder.setPositiveButton(R.string.str_btn_apply, (dialog, which) -> {
            int orderIndex = sortOrderGroup.indexOfChild(view.findViewById(sortOrderGroup.getCheckedRadioButtonId()));
            listener.onPositiveBtnClick(orderIndex);
        });
        builder.setNegativeButton(R.string.str_btn_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public interface OnStackDisplayDialogBtnClickListener {
        void onPositiveBtnClick(int optionIndex);
    }

    /**
     * A groupType of "0" preselects expand, and any other value preselects collapse.
     */
    public static void showStackDisplayDialog(Context context, String groupType, OnStackDisplayDialogBtnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_sort_stack, null);
        RadioGroup sortOrderGroup = view.findViewById(R.id.sort_order);
        sortOrderGroup.check(groupType.equals("0") ? R.id.order_expand : R.id.order_collapse);
        builder.setView(view);
        builder.setPositiveButton(R.string.str_btn_apply, (dialog, which) -> {
            int orderIndex = sortOrderGroup.indexOfChild(view.findViewById(sortOrderGroup.getCheckedRadioButtonId()));
            // The reported value is flipped: the group's first child reports 1 and every other
            // position reports 0.
            orderIndex = orderIndex == 0 ? 1 : 0;
            listener.onPositiveBtnClick(orderIndex);
        });
        builder.setNegativeButton(R.string.str_btn_cancel, (dialog, which) -> dialog.dismiss());
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Maps the stored index to a radio id. An index outside 0 to 7, such as 9 or -1, falls back to
     * date taken, the same as the default 0.
     */
    public static int getSortOptionCheckedId(Context context) {
        int checkedId;
        int index = getSortOptionCheckedIndex(context);
        switch (index) {
            case 0:
                checkedId = R.id.option_date_taken;
                break;
            case 1:
                checkedId = R.id.option_modified_date;
                break;
            case 2:
                checkedId = R.id.option_date_imported;
                break;
            case 3:
                checkedId = R.id.option_type;
                break;
            case 4:
                checkedId = R.id.option_rating;
                break;
            case 5:
                checkedId = R.id.option_title;
                break;
            case 6:
                checkedId = R.id.option_file_size;
                break;
            case 7:
                checkedId = R.id.option_color_label;
                break;
            default:
                checkedId = R.id.option_date_taken;
        }
        return checkedId;
    }

    /**
     * Returns 0, which means date taken, when nothing has been stored yet.
     */
    public static int getSortOptionCheckedIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("qumagie_sort_options", 0);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * get made right after returns the new index.
     */
    public static void setSortOptionCheckedIndex(Context context, int index) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qumagie_sort_options", index);
        editor.apply();
    }

    /**
     * Kept under its own key so the all-photo page can sort independently; the dialogs and string
     * getters here read only the shared keys.
     */
    public static int getAllPhotoPageSortOptionCheckedIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("qumagie_all_photo_sort_options", 0);
    }

    public static void setAllPhotoPageSortOptionCheckedIndex(Context context, int index) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qumagie_all_photo_sort_options", index);
        editor.apply();
    }

    /**
     * Index 0 gives ascending; 1 and any other value give descending.
     */
    public static int getSortOrderCheckedId(Context context) {
        int checkedId;
        int index = getSortOrderCheckedIndex(context);
        switch (index) {
            case 0:
                checkedId = R.id.order_asc;
                break;
            case 1:
                checkedId = R.id.order_desc;
                break;
            default:
                checkedId = R.id.order_desc;
        }
        return checkedId;
    }

    /**
     * Defaults to 1, so sorting is descending until a choice is saved.
     */
    public static int getSortOrderCheckedIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("qumagie_sort_order", 1);
    }

    public static void setSortOrderCheckedIndex(Context context, int index) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qumagie_sort_order", index);
        editor.apply();
    }

    public static int getAllPhotoPageSortOrderCheckedIndex(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        return preferences.getInt("qumagie_all_photo_sort_order", 1);
    }

    public static void setAllPhotoPageSortOrderCheckedIndex(Context context, int index) {
        SharedPreferences preferences = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("qumagie_all_photo_sort_order", index);
        editor.apply();
    }

    /**
     * Turns the stored index into a sort field name; for example, a stored 6 gives "size", and
     * unknown indexes give "time".
     */
    public static String getSortOptionString(Context context) {
        String option;
        int index = getSortOptionCheckedIndex(context);
        switch (index) {
            case 0:
                option = SORT_BY_DATE_TAKEN;
                break;
            case 1:
                option = SORT_BY_MODIFIED_DATE;
                break;
            case 2:
                option = SORT_BY_DATE_IMPORTED;
                break;
            case 3:
                option = SORT_BY_TYPE;
                break;
            case 4:
                option = SORT_BY_RATING;
                break;
            case 5:
                option = SORT_BY_TITLE;
                break;
            case 6:
                option = SORT_BY_FILE_SIZE;
                break;
            case 7:
                option = SORT_BY_COLOR_LABEL;
                break;
            default:
                option = SORT_BY_DATE_TAKEN;
        }
        return option;
    }

    /**
     * The switch always overwrites the initial "asc", and an unset preference reads as 1, which
     * gives "desc".
     */
    public static String getSortOrderString(Context context) {
        String order = "asc";
        int index = getSortOrderCheckedIndex(context);
        switch (index) {
            case 0:
                order = "asc";
                break;
            case 1:
                order = "desc";
                break;
            default:
                order = "desc";
        }
        return order;
    }
}
