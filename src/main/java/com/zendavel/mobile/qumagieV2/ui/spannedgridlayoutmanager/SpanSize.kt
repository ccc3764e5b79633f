package com.zendavel.mobile.qumagieV2.ui.spannedgridlayoutmanager

/**
 * Represents how many columns (in vertical orientation) and/or rows (in horizontal orientation)
 * to take by the item.
 *
 * @param widthSize how many columns to take by the item.
 * @param heightSize how many rows to take by the item.
 * @param specifiedHeight Optional precise height in pixels. When specified, this value
 * is used instead of (heightSize * itemSize) for the vertical layout calculations.
 */
class SpanSize private constructor(
    val widthSize: Int,
    val heightSize: Int,
    val specifiedHeight: Int = UNSPECIFIED_HEIGHT
) {
    companion object {

        /** Special value indicating height is not specified and should be calculated */
        const val UNSPECIFIED_HEIGHT: Int = -1

        /**
         * The pool is shared, unbounded and not synchronized, and each of its instances is
         * returned to every caller asking for the same values.
         */
        private val pool = ArrayList<SpanSize>()

        /**
         * Returns a pooled SpanSize with the specified width and height sizes,
         * creating it on first use.
         *
         * @param widthSize how many columns to take by the item.
         * @param heightSize how many rows to take by the item.
         * @param specifiedHeight Optional precise height in pixels.
         * Defaults to UNSPECIFIED_HEIGHT for standard grid items.
         */
        fun of(
            widthSize: Int,
            heightSize: Int,
            specifiedHeight: Int = UNSPECIFIED_HEIGHT
        ): SpanSize {
            // Linear search: each distinct combination of width, height and specified height is
            // stored once, so lookups grow with the number of distinct sizes.
            for (size in pool) {
                if (size.widthSize == widthSize && size.heightSize == heightSize &&
                    size.specifiedHeight == specifiedHeight) {
                    return size
                }
            }
            val newSpanSize = SpanSize(widthSize, heightSize, specifiedHeight)
            pool.add(newSpanSize)
            return newSpanSize
        }
    }
}
