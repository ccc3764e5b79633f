/*
 * Implements a suspend function that ignores its scope argument and sets the captured bitmap
 * drawable as the chip's icon.
 */
package com.zendavel.mobile.qumagieV2.ui.searchview

import android.graphics.drawable.BitmapDrawable

import com.google.android.material.chip.Chip

import kotlinx.coroutines.CoroutineScope

internal class QuMagieSearchFragmentV3AddChipToGroupClosure1x2x1(
    private val chip: Chip,
    private val drawable: BitmapDrawable
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Chip is a View, so this assignment needs the main thread.
        chip.chipIcon = drawable
    }
}
