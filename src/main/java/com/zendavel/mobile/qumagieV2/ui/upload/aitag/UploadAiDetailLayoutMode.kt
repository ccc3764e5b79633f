package com.zendavel.mobile.qumagieV2.ui.upload.aitag

/**
 * Decides stacked vs side-by-side layout from the available width and height.
 */
object UploadAiDetailLayoutMode {
    /** Minimum width for the side-by-side layout. */
    const val MIN_SIDE_BY_SIDE_WIDTH_DP = 600

    /**
     * Needs landscape proportions and at least 600 dp of width; a square 700x700 stays stacked.
     */
    fun useSideBySide(widthDp: Int, heightDp: Int): Boolean =
        widthDp > heightDp && widthDp >= MIN_SIDE_BY_SIDE_WIDTH_DP
}
