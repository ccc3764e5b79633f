/*
 * Draws a rounded chip with bold text and an empty gap on one side. The constructor measures the
 * text once, and the intrinsic size adds padding and gaps to that measurement. draw() fills the
 * bounds minus the gaps and centers the text vertically inside them.
 */
package com.lanmetro.base.uiv2.labs

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import kotlin.math.ceil

class QBU_LabsOptionChipDrawable(
    private val text: String,
    backgroundColor: Int,
    textColor: Int,
    textSizePx: Float,
    private val paddingHorizontal: Int,
    private val paddingVertical: Int,
    private val cornerRadius: Float,
    private val gapLeft: Int,
    private val gapRight: Int,
) : Drawable() {

    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = backgroundColor
    }
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = textColor
        textSize = textSizePx
        typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Rounded up so the chip is not narrower than the measured text.
     */
    private val textWidth: Int = ceil(textPaint.measureText(text)).toInt()
    private val textHeight: Int = textPaint.fontMetricsInt.let { it.descent - it.ascent }
    private val chipRect: RectF = RectF()

    /**
     * Example: gapLeft 8, padding 12, text 40 and gapRight 0 give 8 + 24 + 40 + 0 = 72.
     */
    override fun getIntrinsicWidth(): Int =
        gapLeft + paddingHorizontal * 2 + textWidth + gapRight

    override fun getIntrinsicHeight(): Int =
        textHeight + paddingVertical * 2

    override fun draw(canvas: Canvas) {
        val bounds = bounds
        chipRect.set(
            bounds.left + gapLeft.toFloat(),
            bounds.top.toFloat(),
            bounds.right - gapRight.toFloat(),
            bounds.bottom.toFloat(),
        )
        canvas.drawRoundRect(chipRect, cornerRadius, cornerRadius, backgroundPaint)

        val fm = textPaint.fontMetrics
        // Moves the baseline so the middle of ascent..descent lands on the chip's center; with
        // ascent -20 and descent 5 the baseline is centerY + 7.5.
        val baseline = chipRect.centerY() - (fm.ascent + fm.descent) / 2f
        canvas.drawText(text, chipRect.left + paddingHorizontal, baseline, textPaint)
    }

    /**
     * Alpha and the color filter go to both paints so background and text change together.
     */
    override fun setAlpha(alpha: Int) {
        backgroundPaint.alpha = alpha
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        backgroundPaint.colorFilter = colorFilter
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = android.graphics.PixelFormat.TRANSLUCENT
}
