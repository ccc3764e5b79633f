package com.zendavel.mobile.qumagie.mediaplayback

/**
 * The few float helpers BrightnessLookup needs to map a linear brightness onto the gamma curve.
 */
object MathUtils {
    /** Where value lies between start and stop, as a fraction (0 at start, 1 at stop). */
    fun norm(start: Float, stop: Float, value: Float): Float = (value - start) / (stop - start)

    fun sqrt(value: Float): Float = kotlin.math.sqrt(value)

    /** Natural logarithm. */
    fun log(value: Float): Float = kotlin.math.ln(value)

    /** The point at fraction amount between start and stop. */
    fun lerp(start: Int, stop: Int, amount: Float): Float = start + (stop - start) * amount
}
