/*
 * Compares two snapshots of grid rows for DiffUtil, so that a RecyclerView can apply only the
 * inserts, removals, moves and changes between them. DiffUtil reads both sizes, uses
 * areItemsTheSame to pair rows, and calls areContentsTheSame only for pairs it has accepted, to
 * decide whether a row needs rebinding. Both checks delegate to private helpers that match on the
 * concrete subtype of each side, so rows of different subtypes never pair.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.Utils

import androidx.recyclerview.widget.DiffUtil

import com.zendavel.mobile.qumagieV2.model.photo.EmptyFooterData
import com.zendavel.mobile.qumagieV2.model.photo.GridViewData
import com.zendavel.mobile.qumagieV2.model.photo.InfoHeaderData
import com.zendavel.mobile.qumagieV2.model.photo.PhotoHeaderList
import com.zendavel.mobile.qumagieV2.model.photo.SectionData
import com.zendavel.mobile.qumagieV2.model.photo.SimpleMediaData

/**
 * Positions passed to the callbacks index straight into these two lists, so neither list may
 * change while DiffUtil is computing.
 */
class GridViewDataDiffCallback(private val oldGridViewDataList: List<GridViewData>, private val newGridViewDataList: List<GridViewData>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldGridViewDataList.size
    }

    override fun getNewListSize(): Int {
        return newGridViewDataList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isItemTheSame(oldGridViewDataList[oldItemPosition], newGridViewDataList[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return isContentTheSame(oldGridViewDataList[oldItemPosition], newGridViewDataList[newItemPosition])
    }

    /**
     * Identity differs per subtype. A header list or a section counts as the same row when its
     * inner list has the same length, an info header when its info is equal, and a media item when
     * its uid is equal. Any two footers are treated as the same row. Example: a section that grows
     * from 4 to 5 media items does not pair, so it is handled as a removal plus an insertion
     * rather than a change.
     */
    private fun isItemTheSame(oldGridViewData: GridViewData, newGridViewData: GridViewData): Boolean {
        when {
            oldGridViewData is PhotoHeaderList && newGridViewData is PhotoHeaderList -> {
                return oldGridViewData.headerDataList.size == newGridViewData.headerDataList.size
            }
            oldGridViewData is InfoHeaderData && newGridViewData is InfoHeaderData -> {
                return oldGridViewData.info == newGridViewData.info
            }
            oldGridViewData is SectionData && newGridViewData is SectionData -> {
                return oldGridViewData.mediaDataList.size == newGridViewData.mediaDataList.size
            }
            oldGridViewData is SimpleMediaData && newGridViewData is SimpleMediaData -> {
                return oldGridViewData.uid == newGridViewData.uid
            }
            oldGridViewData is EmptyFooterData && newGridViewData is EmptyFooterData -> {
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * The content check falls back to each subtype's equals, so what counts as changed depends on
     * how those types define equality; footers never count as changed.
     */
    private fun isContentTheSame(oldGridViewData: GridViewData, newGridViewData: GridViewData): Boolean {
        return when {
            oldGridViewData is PhotoHeaderList && newGridViewData is PhotoHeaderList -> {
                oldGridViewData == newGridViewData
            }
            oldGridViewData is InfoHeaderData && newGridViewData is InfoHeaderData -> {
                oldGridViewData == newGridViewData
            }
            oldGridViewData is SectionData && newGridViewData is SectionData -> {
                oldGridViewData == newGridViewData
            }
            oldGridViewData is SimpleMediaData && newGridViewData is SimpleMediaData -> {
                oldGridViewData == newGridViewData
            }
            oldGridViewData is EmptyFooterData && newGridViewData is EmptyFooterData -> {
                true
            }
            else -> {
                false
            }
        }
    }
}
