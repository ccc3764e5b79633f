package com.zendavel.mobile.qumagie.fragment.mediaplayer

// Orders pairs by their first value, largest first.
class VideoPreviewFragmentTranscodeQualityBottomSheetDialogInlinedSortByDescendingClosure2<T> : Comparator<T?> {
    /**
     * Same descending order for non-null first values.
     */
    override fun compare(o: T?, o1: T?): Int {
        return compareValues((o1 as Pair<Int, String?>).first, (o as Pair<Int, String?>).first)
    }
}
