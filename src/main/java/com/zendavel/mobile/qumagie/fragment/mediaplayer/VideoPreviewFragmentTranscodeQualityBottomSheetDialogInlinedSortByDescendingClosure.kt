package com.zendavel.mobile.qumagie.fragment.mediaplayer

// Orders pairs by their first value, largest first.
class VideoPreviewFragmentTranscodeQualityBottomSheetDialogInlinedSortByDescendingClosure<T> : Comparator<T?> {
    /**
     * Arguments are swapped to compare o1 with o, giving descending order; null first values sort
     * last.
     */
    override fun compare(o: T?, o1: T?): Int {
        return compareValues((o1 as Pair<Int?, String?>).first,
            (o as Pair<Int?, String?>).first
        )
    }
}
