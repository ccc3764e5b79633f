/*
 * Shows a list of radio-button rows for picking one storage pool or one disk volume, and reports
 * the picked row's index to a listener. QBU_MMCUtils.isQTSHero(server) decides which list is used,
 * and it is checked the same way in getItemCount and onBindViewHolder. The two factory methods
 * fill one list and leave the other null. The current choice lives in selectedItemIndex, which all
 * holders share. A row click updates it, redraws the old and new rows so one radio stays checked,
 * then calls onDiskChanged.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.lanmetro.base.uiv2.R
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import com.lanmetro.common.library.datastruct.QCL_Server

import java.util.Locale

class QBU_SingleChoiceAdapter(
    private val poolInfoList: List<QBU_PoolInfoItem>?,
    private val diskInfoList: List<QBU_VolumeInfoItem>?,
    private var selectedItemIndex: Int,
    private val onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener,
    private val server: QCL_Server
) : RecyclerView.Adapter<QBU_SingleChoiceAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val radioButton: RadioButton = itemView.findViewById(R.id.radioButton)
        private val textView: TextView = itemView.findViewById(R.id.textView)

        fun bind(volumeInfo: QBU_VolumeInfoItem?, position: Int) {
            // The volume row shows its label and freeSize as given, with " GB" added and no unit
            // conversion, unlike pool rows.
            textView.text = "${volumeInfo?.qbuVolume
                ?.volumeLabel + 
                    " (${itemView.resources.getString(R.string.str_free_size)} ${
                    volumeInfo?.qbuVolume?.freeSize}" +
                    " GB)"
            }"
            // This is recomputed on every bind, so redrawing the previously selected row is what
            // clears its check.
            radioButton.isChecked = position == selectedItemIndex


            itemView.setOnClickListener {
                // Keep the old index before overwriting it so that row can be redrawn unchecked.
                val previousSelectedPosition = selectedItemIndex
                // adapterPosition gives the holder's position at click time, while the bound
                // position may have gone stale since the listener was set.
                selectedItemIndex = adapterPosition
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedItemIndex)
                // The listener receives only the row index, not the item, so the caller must look
                // the item up in its own list.
                onChangeDiskVolumeListener.onDiskChanged(selectedItemIndex)
            }
        }
        fun bind(poolInfo: QBU_PoolInfoItem?, position: Int) {
            // A missing free size counts as 0 bytes and shows as "0.0 GB".
            textView.text = "${poolInfo?.pool?.poolID + " (${itemView.resources.getString(R.string.str_free_size)} ${convertBytesToGB(poolInfo?.pool?.freesize_bytes?.toLong() ?: 0L)}" + " GB)"}"
            radioButton.isChecked = position == selectedItemIndex


            itemView.setOnClickListener {
                val previousSelectedPosition = selectedItemIndex
                selectedItemIndex = adapterPosition
                notifyItemChanged(previousSelectedPosition)
                notifyItemChanged(selectedItemIndex)
                onChangeDiskVolumeListener.onDiskChanged(selectedItemIndex)
            }
        }

        /**
         * Rounds to two decimals through formatted text. For example, 1234567890 bytes /
         * 1073741824 = 1.1497… becomes "1.15", then 1.15. 5368709120 bytes gives 5.0, which
         * displays as "5.0".
         */
        private fun convertBytesToGB(bytes: Long): Double {
            val doubleBytes = bytes.toDouble()
            val gb = doubleBytes / (1024 * 1024 * 1024)
            // Locale.US keeps '.' as the decimal separator so the text parses back
            return String.format(Locale.US, "%.2f", gb).toDouble()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.qbu_single_choice_item, parent, false)
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The list for the active branch must be non-null. The factory used has to agree with
        // isQTSHero for this server.
        if (QBU_MMCUtils.isQTSHero(server)) {
            holder.bind(poolInfoList!![position], position)
        } else {
            holder.bind(diskInfoList!![position], position)
        }
    }

    override fun getItemCount(): Int {
        return if (QBU_MMCUtils.isQTSHero(server)) {
            poolInfoList?.size ?: 0
        } else {
            diskInfoList?.size ?: 0
        }
    }

    companion object {
        /**
         * Pool mode: use this when isQTSHero(server) is true.
         */
        fun createDiskPoolAdapter(
            poolInfoList: List<QBU_PoolInfoItem>?,
            selectedItemIndex: Int,
            onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener,
            server: QCL_Server
        ): QBU_SingleChoiceAdapter {
            return QBU_SingleChoiceAdapter(
                poolInfoList = poolInfoList,
                diskInfoList = null,
                selectedItemIndex = selectedItemIndex,
                onChangeDiskVolumeListener = onChangeDiskVolumeListener,
                server = server
            )
        }

        /**
         * Volume mode: use this when isQTSHero(server) is false.
         */
        fun createDiskVolumeAdapter(
            diskInfoList: List<QBU_VolumeInfoItem>?,
            selectedItemIndex: Int,
            onChangeDiskVolumeListener: QBU_CreateShareFolderFragment.OnChangeDiskVolumeListener,
            server: QCL_Server
        ): QBU_SingleChoiceAdapter {
            return QBU_SingleChoiceAdapter(
                poolInfoList = null,
                diskInfoList = diskInfoList,
                selectedItemIndex = selectedItemIndex,
                onChangeDiskVolumeListener = onChangeDiskVolumeListener,
                server = server
            )
        }
    }
}
