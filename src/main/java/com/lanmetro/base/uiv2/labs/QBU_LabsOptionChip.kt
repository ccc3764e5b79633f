/*
 * Builds an inline chip for a line of text. span() reads the chip's sizes from resources into a
 * QBU_LabsOptionChipDrawable wrapped in an ImageSpan. append() attaches that span after the text,
 * and contentDescription() gives the matching spoken label.
 */
package com.lanmetro.base.uiv2.labs

import android.content.Context
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import com.lanmetro.base.uiv2.R

object QBU_LabsOptionChip {

    const val PLACEHOLDER: String = "\u2060\ufffc"

    const val DESCRIPTION_SEPARATOR: String = ", "

    /**
     * With null or empty chipText only the text is returned; otherwise "Size" and "XL" give "Size,
     * XL".
     */
    fun contentDescription(text: CharSequence, chipText: CharSequence?): String {
        return if (chipText.isNullOrEmpty()) {
            text.toString()
        } else {
            "$text$DESCRIPTION_SEPARATOR$chipText"
        }
    }

    fun span(
        context: Context,
        chipText: String,
        background: Int,
        textColor: Int,
        isRtlText: Boolean,
    ): ImageSpan {
        val resources = context.resources
        val gap = resources.getDimensionPixelSize(R.dimen.qbu_labs_option_chip_gap)
        val (gapLeft, gapRight) = gapSides(isRtlText, gap)
        val drawable = QBU_LabsOptionChipDrawable(
            text = chipText,
            backgroundColor = background,
            textColor = textColor,
            textSizePx = resources.getDimension(R.dimen.qbu_labs_option_chip_text_size),
            paddingHorizontal = resources.getDimensionPixelSize(R.dimen.qbu_labs_option_chip_padding_horizontal),
            paddingVertical = resources.getDimensionPixelSize(R.dimen.qbu_labs_option_chip_padding_vertical),
            cornerRadius = resources.getDimension(R.dimen.qbu_labs_option_chip_corner_radius),
            gapLeft = gapLeft,
            gapRight = gapRight,
        )
        // ImageSpan sizes and places the drawable by its bounds, so they are set to the intrinsic
        // size here.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)

        return ImageSpan(drawable, alignmentFor(Build.VERSION.SDK_INT))
    }

    fun append(text: CharSequence, span: ImageSpan): SpannableStringBuilder {
        return SpannableStringBuilder(text).apply {
            // The span covers only the last placeholder character (length - 1 to length), so the
            // original text keeps its own characters and spans.
            append(PLACEHOLDER)
            setSpan(
                span,
                length - 1,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
    }

    /**
     * ImageSpan.ALIGN_CENTER exists only from API 29 (Q); older versions fall back to bottom
     * alignment.
     */
    fun alignmentFor(sdkInt: Int): Int =
        if (sdkInt >= Build.VERSION_CODES.Q) {
            ImageSpan.ALIGN_CENTER
        } else {
            ImageSpan.ALIGN_BOTTOM
        }

    /**
     * Returns the (left, right) gap. The chip follows the text, so the gap sits between them: on
     * the left for left-to-right text and on the right for right-to-left text.
     */
    fun gapSides(isRtlText: Boolean, gap: Int): Pair<Int, Int> =
        if (isRtlText) {
            0 to gap
        } else {
            gap to 0
        }
}
