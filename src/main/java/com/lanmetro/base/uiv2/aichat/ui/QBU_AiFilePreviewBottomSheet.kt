/*
 * Shows a bottom sheet with a title, an optional description and a vertical list of file rows
 * built from three parallel lists. newInstance packs the values into the fragment arguments, and
 * onViewCreated reads them back, so the sheet can be rebuilt from its arguments alone.
 * FileItemAdapter matches the lists by index, and the name list alone sets the row count.
 */
package com.lanmetro.base.uiv2.aichat.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanmetro.base.uiv2.R

/**
 * QBU_AiFilePreviewBottomSheet
 *
 * File-type preview bottom sheet for AI chat file attachments.
 * Displays a titled list of file entries (icon, name, date) plus a plain-text description.
 */
class QBU_AiFilePreviewBottomSheet : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "QBU_AiFilePreviewBottomSheet"

        private const val KEY_TITLE = "title"
        private const val KEY_DESCRIPTION = "description"
        private const val KEY_FILE_NAMES = "fileNames"
        private const val KEY_FILE_DATES = "fileDates"
        private const val KEY_FILE_ICON_RES = "fileIconRes"

        /**
         * The three lists are stored as given and should hold one entry per file in the same
         * order; nothing here checks that their lengths agree.
         */
        fun newInstance(
            title: String,
            description: String,
            fileNames: ArrayList<String>,
            fileDates: ArrayList<String>,
            fileIconRes: ArrayList<Int>
        ): QBU_AiFilePreviewBottomSheet = QBU_AiFilePreviewBottomSheet().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
                putString(KEY_DESCRIPTION, description)
                putStringArrayList(KEY_FILE_NAMES, fileNames)
                putStringArrayList(KEY_FILE_DATES, fileDates)
                putIntegerArrayList(KEY_FILE_ICON_RES, fileIconRes)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.qbu_sheet_aichat_file_preview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments nothing is bound, and the layout keeps its inflated contents.
        val args = arguments ?: return
        // Missing keys fall back to empty text and empty lists, so the sheet still opens, with
        // zero rows.
        val title = args.getString(KEY_TITLE, "")
        val description = args.getString(KEY_DESCRIPTION, "")
        val fileNames = args.getStringArrayList(KEY_FILE_NAMES) ?: arrayListOf()
        val fileDates = args.getStringArrayList(KEY_FILE_DATES) ?: arrayListOf()
        val fileIconRes = args.getIntegerArrayList(KEY_FILE_ICON_RES) ?: arrayListOf()

        view.findViewById<TextView>(R.id.tv_title).text = title

        view.findViewById<TextView>(R.id.tv_description).apply {
            // An empty description is hidden with GONE, so it takes no space in the layout.
            if (description.isNotEmpty()) {
                text = description  // plain setText
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }

        view.findViewById<RecyclerView>(R.id.rv_file_list).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = FileItemAdapter(fileNames, fileDates, fileIconRes)
        }
    }

    /**
     * Binds row i from names[i], dates[i] and icons[i]; shorter date or icon lists do not crash,
     * because getOrElse fills the gaps.
     */
    private class FileItemAdapter(
        private val names: List<String>,
        private val dates: List<String>,
        private val icons: List<Int>
    ) : RecyclerView.Adapter<FileItemAdapter.VH>() {

        class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivIcon: ImageView = itemView.findViewById(R.id.iv_file_icon)
            val tvName: TextView = itemView.findViewById(R.id.tv_file_name)
            val tvDate: TextView = itemView.findViewById(R.id.tv_file_date)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
            VH(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.qbu_row_aichat_file_item, parent, false)
            )

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.tvName.text = names.getOrElse(position) { "" }
            holder.tvDate.text = dates.getOrElse(position) { "" }
            // Zero means no icon. For example, three names with two icons leave row 2's icon
            // INVISIBLE, which keeps its space so the names stay aligned. Both branches set
            // visibility because recycled holders keep the state of their previous row.
            val iconRes = icons.getOrElse(position) { 0 }
            if (iconRes != 0) {
                holder.ivIcon.setImageResource(iconRes)
                holder.ivIcon.visibility = View.VISIBLE
            } else {
                holder.ivIcon.visibility = View.INVISIBLE
            }
        }

        /**
         * The count follows names only, so any dates or icons beyond it are never shown.
         */
        override fun getItemCount() = names.size
    }
}
