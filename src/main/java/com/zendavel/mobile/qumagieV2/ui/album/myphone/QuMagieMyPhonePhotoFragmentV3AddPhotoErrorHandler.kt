/*
 * Hides loading progress, then shows the error in a snackbar when the base view is non-null.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import android.view.View

internal fun QuMagieMyPhonePhotoFragmentV3.handleAddPhotoError(e: Throwable) {
    this.showLoadingProgress(View.GONE)
    this.mBaseView?.let { this.setSnackBar(it, e) }
}
