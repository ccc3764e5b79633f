/*
 * Builds the view for choosing how new uploads are organized into folders and shows it in a
 * dialog. buildCustomView inflates the layout, maps each radio button and its description to an
 * integer structure code, and checks the button for the current code. It reports each tap through
 * onStructureSelected. showDialog takes that view, so callers build it first, and shows it with
 * this object's dialog ID, a title and a cancel action.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import com.zendavel.mobile.qumagie.R
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2

object FolderStructDialogHelper {

    const val CUSTOM_DIALOG_FOLDER_STRUCT_ID = 101

    fun showDialog(
        context: Context,
        customView: View,
        onCancel: (DialogInterface) -> Unit
    ) {
        // A choice reaches the caller through onStructureSelected when it is tapped, not on
        // confirm. The first click listener takes no action, and the cancel listener hands the
        // dialog to onCancel.
        QBU_DialogManagerV2.showMessageDialog_2Btn(
            context,
            CUSTOM_DIALOG_FOLDER_STRUCT_ID,
            context.getString(R.string.str_organize_new_uploads),
            null,
            customView,
            false,
            0,
            DialogInterface.OnClickListener { _, _ ->
            },
            true,
            com.zendavel.qtshttp.R.string.cancel,
            DialogInterface.OnClickListener { dialog, _ -> onCancel(dialog) },
            true,
            true
        )
    }

    fun buildCustomView(
        context: Context,
        currentStructure: Int?,
        onStructureSelected: (Int) -> Unit
    ): View {
        val view = View.inflate(
            context,
            R.layout.dialog_single_choice_folder_struct_with_submessage,
            null
        )

        val rbMerge = view.findViewById<RadioButton>(R.id.rb_merge)
        val rbSource = view.findViewById<RadioButton>(R.id.rb_source)
        val rbAlbum = view.findViewById<RadioButton>(R.id.rb_album)
        val rbYear = view.findViewById<RadioButton>(R.id.rb_year)
        val rbYearMonth = view.findViewById<RadioButton>(R.id.rb_year_month)

        val tvMergeDesc = view.findViewById<TextView>(R.id.tv_merge_description)
        val tvSourceDesc = view.findViewById<TextView>(R.id.tv_source_description)
        val tvAlbumDesc = view.findViewById<TextView>(R.id.tv_album_description)
        val tvYearDesc = view.findViewById<TextView>(R.id.tv_year_description)
        val tvYearMonthDesc = view.findViewById<TextView>(R.id.tv_year_month_description)

        // A button and its description report the same code, so tapping tv_album_description gives
        // 0. An unmatched id falls back to 1, the same default the preselection below uses.
        val listener = View.OnClickListener {
            val selectedStruct = when (it.id) {
                R.id.rb_merge, R.id.tv_merge_description -> 1
                R.id.rb_source, R.id.tv_source_description -> 2
                R.id.rb_album, R.id.tv_album_description -> 0
                R.id.rb_year, R.id.tv_year_description -> 3
                R.id.rb_year_month, R.id.tv_year_month_description -> 4
                else -> 1
            }
            onStructureSelected(selectedStruct)
        }

        // The safe call skips any view the layout does not contain.
        listOf(
            rbMerge,
            rbSource,
            rbAlbum,
            rbYear,
            rbYearMonth,
            tvMergeDesc,
            tvSourceDesc,
            tvAlbumDesc,
            tvYearDesc,
            tvYearMonthDesc
        ).forEach { it?.setOnClickListener(listener) }

        // Setting isChecked here does not fire the click listener, so preselection never reports a
        // choice. A null or unknown code, such as 7, checks rbMerge.
        when (currentStructure) {
            2 -> rbSource?.isChecked = true
            0 -> rbAlbum?.isChecked = true
            3 -> rbYear?.isChecked = true
            4 -> rbYearMonth?.isChecked = true
            else -> rbMerge?.isChecked = true
        }

        return view
    }
}
