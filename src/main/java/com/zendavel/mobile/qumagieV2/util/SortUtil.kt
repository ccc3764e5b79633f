/*
 * Stores and translates the sort choices for photo, folder, album and shared-album lists. Every
 * choice is an integer index kept in the SharedPreferences file "qumagie_preferences". The
 * page-aware getters and setters pick a key from the page's menu type, and from the album type for
 * menu type 4, and they fall back to a default that depends on the page. Other methods turn an
 * index into a sort string constant, a radio button id, a label resource or an order icon. Album
 * and shared-album lists use their own keys and their own index tables.
 */
package com.zendavel.mobile.qumagieV2.util

import android.content.Context

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.lanmetro.debugtools.DebugLog

object SortUtil {
    /**
     * Index-to-string getters return these values, e.g. getSortOptionString(7) returns "color".
     */
    const val SORT_BY_DATE_TAKEN = "time"
    const val SORT_BY_MODIFIED_DATE = "modify"
    const val SORT_BY_DATE_IMPORTED = "dbtime"
    const val SORT_BY_TYPE = "type"
    const val SORT_BY_RATING = "rating"
    const val SORT_BY_TITLE = "name"
    const val SORT_BY_FILE_SIZE = "size"
    const val SORT_BY_COLOR_LABEL = "color"
    const val SORT_BY_NAME = "filename"

    const val SORT_BY_ORDER_ASC = "asc"
    const val SORT_BY_ORDER_DESC = "desc"

    /**
     * Only the album and shared-album option tables return this value.
     */
    const val SORT_BY_CREATE_TIME = "create"
    @Deprecated("deprecated way to get sort option")
    fun getCheckedSortOption(context: Context?): Int {
        // Reads a single global key, not the per-page keys used below; a null context gives 0.
        return context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("qumagie_sort_options", 0) ?: 0
    }
    /**
     * The default is 0 (date taken), or 5 (title) when menuType is 3. The stored value is read
     * from the per-page key. A stored 8 (filename) is replaced by the default when filename sort
     * is not supported. Example: a folder page with 8 stored on a device without support returns
     * 5. A null pageInfo reads "sort_option_photo_page" with default 0.
     */
    fun getCheckedSortOption(context: Context, pageInfo: PSPageWrapperEntry?): Int {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        var defaultSortOption = 0
        // Folder pages default to sorting by title
        if (pageInfo?.menuType == 3) {
            defaultSortOption = 5
        }
        val sortOption = prefs.getInt(getSortOptionPreferenceKey(pageInfo), defaultSortOption)

        // The check runs on read and the stored 8 is left in place, so it applies again once
        // support reports true.
        if (sortOption == 8 && !com.zendavel.mobile.qumagie.common.util.Utils.supportFilenameSortSearch(context)) {
            DebugLog.log("Filename sort not support, return default sort option")
            return defaultSortOption
        }

        return sortOption
    }
    /**
     * Writes to the same key the getter reads. apply() commits asynchronously, but a following
     * read in this process already sees the new value.
     */
    fun setCheckedSortOption(context: Context, sortOption: Int, pageInfo: PSPageWrapperEntry?) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt(getSortOptionPreferenceKey(pageInfo), sortOption)
        editor.apply()
    }
    /**
     * The default is 1 (descending), except folder pages, which default to 0 (ascending). The
     * stored value is returned unchecked.
     */
    fun getCheckedSortOrder(context: Context, pageInfo: PSPageWrapperEntry?): Int {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        var defaultOrder = 1
        if (pageInfo?.menuType == 3) {
            defaultOrder = 0
        }
        return prefs.getInt(getSortOrderPreferenceKey(pageInfo), defaultOrder)
    }
    fun setCheckedSortOrder(context: Context, sortOrder: Int, pageInfo: PSPageWrapperEntry?) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt(getSortOrderPreferenceKey(pageInfo), sortOrder)
        editor.apply()
    }
    /**
     * Note the parameter order: order first, then option.
     */
    interface SortDialogClickListener {
        fun onApplySorting(checkedSortOrder: Int, checkedSortOption: Int)
    }

    /**
     * Goes through the page-aware getter, so the filename-support fallback also applies to the
     * returned string.
     */
    fun getSortOptionString(context: Context, pageInfo: PSPageWrapperEntry?): String {
        val optionIndex = getCheckedSortOption(context, pageInfo)
        return getSortOptionString(optionIndex)
    }

    @Deprecated("deprecated way to get sort option string")
    fun getSortOptionString(context: Context?): String {
        return SORT_BY_DATE_TAKEN
    }

    /**
     * Unknown indexes, negatives included, fall back to date taken. Index 7 yields "color", while
     * the radio-id and label tables below send 7 to their date-taken entries.
     */
    fun getSortOptionString(checkedSortOption: Int): String {
        return when (checkedSortOption) {
            5 -> SORT_BY_TITLE
            3 -> SORT_BY_TYPE
            2 -> SORT_BY_DATE_IMPORTED
            1 -> SORT_BY_MODIFIED_DATE
            0 -> SORT_BY_DATE_TAKEN
            4 -> SORT_BY_RATING
            8 -> SORT_BY_NAME
            6 -> SORT_BY_FILE_SIZE
            7 -> SORT_BY_COLOR_LABEL
            else -> SORT_BY_DATE_TAKEN
        }
    }

    fun getSortOrderString(context: Context, pageInfo: PSPageWrapperEntry?): String {
        val orderIndex = getCheckedSortOrder(context, pageInfo)
        return getSortOrderString(orderIndex)
    }

    @Deprecated("deprecated way to get sort order string")
    fun getSortOrderString(context: Context?): String {
        return SORT_BY_ORDER_DESC
    }

    /**
     * Only 0 means ascending; 1, 2 or -1 all give "desc".
     */
    fun getSortOrderString(checkedSortOrder: Int): String {
        return when (checkedSortOrder) {
            0 -> SORT_BY_ORDER_ASC
            else -> SORT_BY_ORDER_DESC
        }
    }

    // Album pages (menu type 4) are further split by album type
    private fun getSortOrderPreferenceKey(pageInfo: PSPageWrapperEntry?): String {
        // A null pageInfo and any unlisted menu type share the photo-page key. Album type 24
        // shares the search-result key with menu type 31, so both read and write one stored order.
        return when (pageInfo?.menuType) {
            3 -> {
                "sort_order_folder_page"
            }
            4 -> {
                // pageInfo is non-null here, because a null pageInfo yields a null subject, which
                // cannot match 4.
                when (pageInfo!!.albumContent.albumType) {
                    24 -> {
                        "sort_order_search_result"
                    }
                    21 -> {
                        "sort_order_video_page"
                    }
                    else -> {
                        "sort_order_album_photo_page"
                    }
                }
            }
            31 -> {
                "sort_order_search_result"
            }
            32 -> {
                "sort_order_image_search_result"
            }
            else -> {
                "sort_order_photo_page"
            }
        }
    }

    private fun getSortOptionPreferenceKey(pageInfo: PSPageWrapperEntry?): String {
        // Mirrors the order-key table with the "sort_option_" prefix. Change both tables together
        // so that a page's option and order stay under matching keys.
        return when (pageInfo?.menuType) {
            3 -> {
                "sort_option_folder_page"
            }
            4 -> {
                when (pageInfo!!.albumContent.albumType) {
                    24 -> {
                        "sort_option_search_result"
                    }
                    21 -> {
                        "sort_option_video_page"
                    }
                    else -> {
                        "sort_option_album_photo_page"
                    }
                }
            }
            31 -> {
                "sort_option_search_result"
            }
            32 -> {
                "sort_option_image_search_result"
            }
            else -> {
                "sort_option_photo_page"
            }
        }
    }

    /**
     * Shared albums keep their own key, separate from the "qumagie_myalbum_sort_options" key.
     */
    fun setShareAlbumSortOptionCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_share_album_sort_options", checkedIndex)
        editor.apply()
    }

    fun getShareAlbumSortOptionCheckedIndex(context: Context?): Int {
        // The default 2 maps to "create" in getShareAlbumSortingOptionString.
        return context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("qumagie_share_album_sort_options", 2) ?: 2
    }

    @JvmStatic
    fun getAlbumSortOptionCheckedIndex(context: Context?): Int {
        return context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("qumagie_myalbum_sort_options", 2) ?: 2
    }

    fun setAlbumSortOptionCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_myalbum_sort_options", checkedIndex)
        editor.apply()
    }

    /**
     * Every index other than 0 and 1 gives "create", e.g. 5 → "create". The album table below
     * returns "name" for unknown indexes.
     */
    fun getShareAlbumSortingOptionString(index: Int): String {
        return when (index) {
            0 -> SORT_BY_TITLE
            1 -> SORT_BY_MODIFIED_DATE
            else -> SORT_BY_CREATE_TIME
        }
    }

    @JvmStatic
    fun getAlbumSortingOptionString(index: Int): String {
        return when (index) {
            0 -> SORT_BY_TITLE
            1 -> SORT_BY_MODIFIED_DATE
            2 -> SORT_BY_CREATE_TIME
            else -> SORT_BY_TITLE
        }
    }

    fun setShareAlbumSortOrderCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_share_album_sort_order", checkedIndex)
        editor.apply()
    }

    @JvmStatic
    fun getAlbumSortOrderCheckedIndex(context: Context?): Int {
        // The default 1 maps to "desc".
        return context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("qumagie_myalbum_sort_order", 1) ?: 1
    }

    fun setAlbumSortOrderCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_myalbum_sort_order", checkedIndex)
        editor.apply()
    }

    fun getShareAlbumSortOrderCheckedIndex(context: Context?): Int {
        return context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("qumagie_share_album_sort_order", 1) ?: 1
    }

    @JvmStatic
    fun getAlbumSortingOrderString(index: Int): String {
        // Unknown indexes fall back to ascending here, but to descending in the shared-album
        // table: index 2 gives "asc" here and "desc" there.
        return when (index) {
            0 -> SORT_BY_ORDER_ASC
            1 -> SORT_BY_ORDER_DESC
            else -> SORT_BY_ORDER_ASC
        }
    }

    fun getShareAlbumSortingOrderString(index: Int): String {
        return when (index) {
            0 -> SORT_BY_ORDER_ASC
            else -> SORT_BY_ORDER_DESC
        }
    }

    fun setShareAlbumFilterCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_share_album_list_filter", checkedIndex)
        editor.apply()
    }

    @JvmStatic
    fun getAlbumFilterCheckedIndex(context: Context): Int {
        // Needs a non-null context. The default 0 maps to "allAlbumTree".
        return context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE).getInt("qumagie_myalbum_list_filter", 0)
    }

    fun setAlbumFilterCheckedIndex(context: Context, checkedIndex: Int) {
        val prefs = context.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putInt("qumagie_myalbum_list_filter", checkedIndex)
        editor.apply()
    }

    @JvmStatic
    fun getAlbumFilterCountString(index: Int): String {
        return when (index) {
            0 -> "allAlbumTree"
            1 -> "albumTree"
            2 -> "smartAlbumTree"
            else -> "allAlbumTree"
        }
    }

    /**
     * Reads the folder-page key directly, with the same default 5 the page-aware getter uses for
     * menu type 3. It skips the filename-support check, so a stored 8 yields "filename".
     */
    fun getFolderSortOptionString(context: Context?): String {
        return getSortOptionString(
            context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("sort_option_folder_page", 5) ?: 5
        )
    }

    /**
     * The default 0 matches getCheckedSortOrder for folder pages and gives "asc".
     */
    fun getFolderSortOrderString(context: Context?): String {
        return getSortOrderString(
            context?.getSharedPreferences("qumagie_preferences", Context.MODE_PRIVATE)?.getInt("sort_order_folder_page", 0) ?: 0
        )
    }

    /**
     * Inverse of getSortOptionCheckedId. No id maps to 7, and unknown ids give 0 (date taken).
     */
    fun getCheckedSortOptionById(id: Int): Int {
        return when (id) {
            R.id.rb_sort_by_title -> 5
            R.id.rb_sort_by_type -> 3
            R.id.rb_sort_by_date_import -> 2
            R.id.rb_sort_by_modified_date -> 1
            R.id.rb_sort_by_date_taken -> 0
            R.id.rb_sort_by_rating -> 4
            R.id.rb_sort_by_name -> 8
            R.id.rb_sort_by_file_size -> 6
            else -> 0
        }
    }

    /**
     * Any id other than the ascending button, including an unrelated id, gives 1 (descending).
     */
    fun getCheckedSortOrderById(id: Int): Int {
        return when (id) {
            R.id.rb_sort_order_asc -> 0
            else -> 1
        }
    }

    fun getSortOptionCheckedId(checkedSortOption: Int): Int {
        return when (checkedSortOption) {
            5 -> R.id.rb_sort_by_title
            3 -> R.id.rb_sort_by_type
            2 -> R.id.rb_sort_by_date_import
            1 -> R.id.rb_sort_by_modified_date
            0 -> R.id.rb_sort_by_date_taken
            4 -> R.id.rb_sort_by_rating
            8 -> R.id.rb_sort_by_name
            6 -> R.id.rb_sort_by_file_size
            else -> R.id.rb_sort_by_date_taken
        }
    }

    /**
     * Indexes 8 and 6 take their labels from com.zendavel.media.R rather than this module's R.
     */
    fun getSortOptionDisplayStrResId(checkedSortOption: Int): Int {
        return when (checkedSortOption) {
            5 -> R.string.edit_photo_name
            3 -> R.string.edit_photo_type
            2 -> R.string.edit_photo_date_imported
            1 -> R.string.edit_photo_modified_date
            0 -> R.string.edit_photo_date_taken
            4 -> R.string.edit_photo_rating
            8 -> com.zendavel.media.R.string.str_file_name
            6 -> com.zendavel.media.R.string.str_file_size
            else -> R.string.edit_photo_date_taken
        }
    }

    fun getSortOrderCheckedId(checkedSortOrder: Int): Int {
        return when (checkedSortOrder) {
            0 -> R.id.rb_sort_order_asc
            else -> R.id.rb_sort_order_desc
        }
    }

    /**
     * Same 0-only-ascending rule as getSortOrderString, applied to the menu icon.
     */
    fun getSortOrderDisplayResId(checkedSortOrder: Int): Int {
        return when (checkedSortOrder) {
            0 -> R.drawable.icon_menu_sorting_ascending
            else -> R.drawable.icon_menu_sorting_descending
        }
    }
}
