package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * `tag -> displayName(tag)` adapter, the equivalent of
 * `viewModel::displayName`.
 */
internal class UploadAiReviewViewModelIsDuplicateTagClosure2(
    private val viewModel: UploadAiReviewViewModel,
) : (String) -> String {
    /**
     * Maps a raw tag to its display name, so duplicate checks compare the names users see.
     */
    override fun invoke(tag: String): String = viewModel.displayName(tag)
}
