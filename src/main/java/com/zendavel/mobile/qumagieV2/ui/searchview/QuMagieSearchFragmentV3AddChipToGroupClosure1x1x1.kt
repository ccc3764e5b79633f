/*
 * Implements a suspend function that ignores its coroutine scope and sets the captured drawable as
 * the captured chip's icon.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import android.graphics.drawable.BitmapDrawable

import com.google.android.material.chip.Chip

import kotlinx.coroutines.CoroutineScope

// Applies the loaded bitmap as the chip's icon
internal class QuMagieSearchFragmentV3AddChipToGroupClosure1x1x1(
    private val chip: Chip,
    private val drawable: BitmapDrawable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Chip is a View, so this must run on the main thread.
        chip.chipIcon = drawable
    }
}
