/*
 * Shows the fragment's bottom progress bar while paging appends more items, and hides it
 * otherwise.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import android.view.View
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

internal class QuMagieAlbumAddFragmentSetupRecyclerViewClosure2x1(private val fragment: QuMagieAlbumAddFragment) : suspend (CombinedLoadStates) -> Unit {
    override suspend fun invoke(state: CombinedLoadStates) {
        // Refresh or prepend loading alone leaves the bar GONE, and only an append in Loading
        // makes it VISIBLE.
        fragment.setBottomProgressBar(if (state.append is LoadState.Loading) View.VISIBLE else View.GONE)
    }
}
