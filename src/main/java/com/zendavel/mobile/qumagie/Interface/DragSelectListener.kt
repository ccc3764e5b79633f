/*
 * Declares two contracts for drag selection: a view supplies an optional selection processor, and
 * an adapter applies range selections and returns the selected indices.
 */
package com.zendavel.mobile.qumagie.Interface

import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor

import java.util.HashSet

interface DragSelectListener {
    interface View {
        fun getDragSelectTouchListener(): DragSelectionProcessor?
    }

    interface Adapter {
        fun selectRange(start: Int, end: Int, selected: Boolean)
        fun getSelection(): HashSet<Int>
    }
}
