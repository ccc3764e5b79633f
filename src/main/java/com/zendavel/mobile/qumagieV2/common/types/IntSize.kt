/*
 * Packs the width into the upper 32 bits of one Long and the height into the lower 32 bits.
 */
package com.zendavel.mobile.qumagieV2.common.types

@JvmInline
value class IntSize private constructor(private val packedValue: Long) {

    companion object {
        /**
         * The mask keeps a negative height from overwriting the width. For example, of(3, -1)
         * gives 0x3FFFFFFFF, and the height reads back as -1.
         */
        fun of(width: Int, height: Int): IntSize = IntSize(
            (width.toLong() shl 32) or (height.toLong() and 0xFFFFFFFFL)
        )

        val Zero: IntSize = IntSize(0L)
    }

    val width: Int get() = (packedValue shr 32).toInt()

    val height: Int get() = (packedValue and 0xFFFFFFFFL).toInt()

    val aspectRatio: Float
        get() = if (height == 0) 0f else width.toFloat() / height.toFloat()

    operator fun component1(): Int = width
    operator fun component2(): Int = height

    override fun toString(): String = "IntSize($width, $height)"
}
