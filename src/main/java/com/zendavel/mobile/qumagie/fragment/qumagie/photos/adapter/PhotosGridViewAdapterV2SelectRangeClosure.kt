/*
 * Coroutine body that selects or deselects every item from start to end inclusive. It keeps the
 * adapter's selected list and video count in step with each item's flag, then refreshes the
 * action-mode title once.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter

import kotlinx.coroutines.CoroutineScope

internal class PhotosGridViewAdapterV2SelectRangeClosure(
    private val start: Int,
    private val end: Int,
    private val adapter: PhotosGridViewAdapterV2,
    private val selected: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        with(adapter) {
            for (i in start..end) {
                // Positions whose media-type lookup returns null are left untouched.
                getMediaType(i)?.let { mediaType ->
                    // Type 1 entries are skipped
                    if (mSimpleData[i].type != 1) {
                        if (selected) {
                            // Only items whose flag actually changes adjust the list and count, so
                            // selecting an already selected item adds no duplicate and leaves the
                            // count unchanged.
                            if (!mSimpleData[i].isSelected) {
                                mSelectedData.add(mSimpleData[i])
                                if (mediaType == "video")
                                    ++selectVideoCount
                            }
                        } else {
                            if (mSimpleData[i].isSelected) {
                                mSelectedData.removeAll { it.id == mSimpleData[i].id }
                                if (mediaType == "video")
                                    --selectVideoCount
                            }
                        }
                        mSimpleData[i].isSelected = selected
                        notifyItemChanged(i, 1)
                    }
                }
            }
            // The title is refreshed once, after the whole range, not for each item.
            updateActionModeTitle()
        }
    }
}
