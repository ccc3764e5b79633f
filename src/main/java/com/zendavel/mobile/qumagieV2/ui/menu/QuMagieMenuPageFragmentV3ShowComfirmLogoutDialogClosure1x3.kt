/*
 * Creates and shows an AlertDialog from a builder configured elsewhere, as a suspend block run in
 * a coroutine scope; each run creates a new dialog.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import androidx.appcompat.app.AlertDialog
import kotlinx.coroutines.CoroutineScope

internal class QuMagieMenuPageFragmentV3ShowComfirmLogoutDialogClosure1x3(
    private val builder: AlertDialog.Builder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        builder.create().show()
    }
}
