package com.zendavel.mobile.qumagieV2.ui.photoeditor

import kotlinx.coroutines.CoroutineScope

// Shows the fragment's current bitmap in the crop view, if the view exists.
internal class QuMagiePhotoEditorFragmentDisplayCropImageClosure1x1(
    private val fragment: QuMagiePhotoEditorFragment
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Returns null instead of failing when the crop view is not created yet, so callers cannot
        // tell "shown" from "skipped".
        return fragment.mCropImageView?.setImageBitmap(fragment.mBitmap)
    }
}
