/*
 * Collects the view model's paged album flow and hands each snapshot to the fragment's adapter,
 * and shows any flow error through the fragment's snack bar.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.addalbum

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

internal class QuMagieAlbumAddFragmentSetupObserverClosure1x2x1x1(
    private val model: MyAlbumAddViewModel,
    private val fragment: QuMagieAlbumAddFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.getMyAlbumsPaging().catch {
            fragment.setSnackBar(it)
        }.collectLatest {
            fragment.mMyAlbumAddAdapter?.submitData(it)
        }
    }
}
