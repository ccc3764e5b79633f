/*
 * Comparator for sorting media entries. An entry with a null dateModified, or a null entry, sorts
 * after every dated entry.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo

import com.lanmetro.common.library.datastruct.QCL_MediaEntry

// Orders entries by modification date, newest first
class MyPhonePhotoViewModelGetMediaEntryTaskInlinedSortByDescendingClosure : Comparator<QCL_MediaEntry?> {
    override fun compare(r1: QCL_MediaEntry?, r2: QCL_MediaEntry?): Int {
        return compareValues(r2?.dateModified, r1?.dateModified)
    }
}
