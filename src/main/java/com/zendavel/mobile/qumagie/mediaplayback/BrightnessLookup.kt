package com.zendavel.mobile.qumagie.mediaplayback

/**
 * Converts linear brightness values into the 0..65535 gamma space and
 * computes the relative position of a value inside a range.
 */
object BrightnessLookup {
    private const val A = 0.17883277f
    private const val B = 0.28466892f
    private const val C = 0.5599107f
    private const val R = 0.5f

    const val GAMMA_SPACE_MIN = 0
    const val GAMMA_SPACE_MAX = 65535

    fun getPercentage(value: Double, min: Int, max: Int): Double {
        // Values outside min..max clamp to 1.0 or 0.0.
        if (value > max) return 1.0
        if (value < min) return 0.0
        return (value - min) / (max - min)
    }

    fun convertLinearToGammaFloat(value: Float, min: Float, max: Float): Int {
        // The value is normalized to 0..1 and then scaled by 12 before the curve is chosen.
        var result = MathUtils.norm(min, max, value)
        result *= 12
        result =
            if (result <= 1) {
                MathUtils.sqrt(result) * R
            } else {
                A * MathUtils.log(result - B) + C
            }
        return Math.round(MathUtils.lerp(GAMMA_SPACE_MIN, GAMMA_SPACE_MAX, result))
    }
}
