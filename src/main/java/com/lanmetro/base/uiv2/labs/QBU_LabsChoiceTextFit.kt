package com.lanmetro.base.uiv2.labs

import android.graphics.text.LineBreakConfig
import android.os.Build
import android.os.LocaleList
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.lanmetro.base.uiv2.R
import kotlin.math.roundToInt

/**
 * Decides how a choice label should fit a given button width:
 *  1. try the label with the authored horizontal padding;
 *  2. if a word does not fit on one line, retreat to a compact padding;
 *  3. if the words still do not fit, let the renderer hyphenate.
 *
 * This class only decides padding and hyphenation.
 */
internal object QBU_LabsChoiceTextFit {

    private const val HYPHENATION_BREAK_STRATEGY = Layout.BREAK_STRATEGY_HIGH_QUALITY

    /** The compact horizontal padding of the retreat step, in dp. */
    const val REDUCED_HORIZONTAL_PADDING_DP = 4

    /** The concrete state applied to a choice button for one available width. */
    internal data class Fit(
        val paddingStartPx: Int,
        val paddingEndPx: Int,
        val reducedPadding: Boolean,
        val hyphenated: Boolean
    )

    /**
     * Computes and applies the fit for [button]. Returns the applied [Fit],
     * or `null` while the button has no width yet.
     */
    fun apply(button: TextView): Fit? {
        val fit = fitFor(button) ?: return null

        // Capture the breaking baseline exactly once, before the first drift.
        val base = button.getTag(R.id.qbu_labs_choice_text_fit_base_breaking) as? Base
            ?: Base(
                paddingStart = button.paddingStart,
                paddingEnd = button.paddingEnd,
                breakStrategy = button.breakStrategy,
                hyphenationFrequency = button.hyphenationFrequency,
                textLocales = button.textLocales
            ).also { button.setTag(R.id.qbu_labs_choice_text_fit_base_breaking, it) }

        // Turn off auto-sizing; the text itself is never touched here.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(
            button,
            android.widget.TextView.AUTO_SIZE_TEXT_TYPE_NONE
        )
        /**
         * Lines are unbounded so a hyphenated or wrapped label is never cut off.
         */
        if (button.maxLines != Int.MAX_VALUE) button.maxLines = Int.MAX_VALUE
        if (button.paddingStart != fit.paddingStartPx || button.paddingEnd != fit.paddingEndPx) {
            // Only touch the padding when a value really changes, so a
            // settled width settles the layout.
            button.setPaddingRelative(
                fit.paddingStartPx,
                button.paddingTop,
                fit.paddingEndPx,
                button.paddingBottom
            )
        }
        /**
         * Breaking is restored from the captured baseline, not from the button's current values,
         * which may already hold hyphenation from an earlier call.
         */
        applyBreaking(button, base, fit.hyphenated)
        return fit
    }

    /** The width the button text can occupy at its current size. */
    fun availableWidthOf(button: TextView): Int =
        button.width - button.totalPaddingLeft - button.totalPaddingRight

    /**
     * The fit [button] needs at its current width, computed without touching
     * the button. `null` until the button has a real width.
     */
    fun fitFor(button: TextView): Fit? {
        if (button.width <= 0) return null

        // Without a stored baseline the current padding and breaking are taken as authored, so a
        // fit measured before the first apply starts from the view as it stands.
        val base = button.getTag(R.id.qbu_labs_choice_text_fit_base_breaking) as? Base
            ?: Base(
                paddingStart = button.paddingStart,
                paddingEnd = button.paddingEnd,
                breakStrategy = button.breakStrategy,
                hyphenationFrequency = button.hyphenationFrequency,
                textLocales = button.textLocales
            )

        val density = button.resources.displayMetrics
        val reducedPaddingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            REDUCED_HORIZONTAL_PADDING_DP.toFloat(),
            density
        ).roundToInt()

        // Space taken by compound drawables (total padding minus the view's
        // own padding) is never available to the text.
        val appliedPadding = (button.totalPaddingLeft - button.paddingLeft) +
            (button.totalPaddingRight - button.paddingRight)
        // Example: width 300 px, no drawables, authored padding 24 px each side, leaves 252 px for
        // the text.
        val textAvailableAtBase = button.width - appliedPadding -
            base.paddingStart -
            base.paddingEnd
        // Each side shrinks only down to the compact padding and never grows; with 24 px authored
        // and 4 dp at density 2 (8 px), 300 px leaves 284 px.
        val textAvailableReduced = button.width - appliedPadding -
            minOf(base.paddingStart, reducedPaddingPx) -
            minOf(base.paddingEnd, reducedPaddingPx)

        val words = wordsToKeepWhole(button.text)
        // Layout flags are mirrored from the button so the single-line answer
        // matches the one the renderer actually gives.
        val paint = TextPaint(button.paint).also { it.textLocales = base.textLocales }
        val layoutOptions = LayoutOptions.of(button)
        val fitsWithBasePadding = wordsFitOnOneLine(
            words, paint, textAvailableAtBase, base, layoutOptions
        )
        // The reduced check runs only when the authored padding fails, saving a second round of
        // layouts.
        val fitsWithReducedPadding = fitsWithBasePadding ||
            wordsFitOnOneLine(words, paint, textAvailableReduced, base, layoutOptions)

        return fit(
            fitsWithBasePadding,
            fitsWithReducedPadding,
            base.paddingStart,
            base.paddingEnd,
            reducedPaddingPx
        )
    }

    /**
     * The pure retreat rule: the authored padding while the words fit on
     * one line, else the compact padding, else hyphenation.
     */
    fun fit(
        fitsWithBasePadding: Boolean,
        fitsWithReducedPadding: Boolean,
        basePaddingStartPx: Int,
        basePaddingEndPx: Int,
        reducedPaddingPx: Int
    ): Fit {
        if (fitsWithBasePadding) {
            return Fit(
                basePaddingStartPx,
                basePaddingEndPx,
                reducedPadding = false,
                hyphenated = false
            )
        }
        // Hyphenation is only reached together with the compact padding, never at the authored
        // padding.
        return Fit(
            minOf(basePaddingStartPx, reducedPaddingPx),
            minOf(basePaddingEndPx, reducedPaddingPx),
            reducedPadding = true,
            hyphenated = !fitsWithReducedPadding
        )
    }

    /** Whether [button] needs hyphenation at its current width. */
    fun needsHyphenationFor(button: TextView): Boolean =
        fitFor(button)?.hyphenated == true

    /** The whitespace-separated, non-empty words of [text]. */
    fun wordsToKeepWhole(text: CharSequence): List<String> =
        text.trim().split(WHITESPACE).filter { it.isNotEmpty() }

    private fun wordsFitOnOneLine(
        words: List<String>,
        paint: TextPaint,
        availableWidthPx: Int,
        base: Base,
        layoutOptions: LayoutOptions
    ): Boolean =
        words.isEmpty() || words.all { word ->
            availableWidthPx > 0 &&
                layout(
                    word,
                    paint,
                    availableWidthPx,
                    base.breakStrategy,
                    layoutOptions
                ).lineCount == 1
        }

    /**
     * A measuring-only layout with hyphenation off. [LayoutOptions] mirrors
     * the button's line-break style and bounds-for-width settings on the
     * API levels that have them.
     */
    private fun layout(
        text: String,
        paint: TextPaint,
        width: Int,
        breakStrategy: Int,
        layoutOptions: LayoutOptions
    ): Layout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
            .setBreakStrategy(breakStrategy)
            .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE)
            .apply {
                // Both styles are needed together to build a config; below API 33 they are null
                // and the builder default stays.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                    layoutOptions.lineBreakStyle != null &&
                    layoutOptions.lineBreakWordStyle != null
                ) {
                    setLineBreakConfig(
                        LineBreakConfig.Builder()
                            .setLineBreakStyle(layoutOptions.lineBreakStyle)
                            .setLineBreakWordStyle(layoutOptions.lineBreakWordStyle)
                            .build()
                    )
                }
                // Bounds-for-width exists only from API 35; below it the builder is left
                // unchanged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
                    setUseBoundsForWidth(layoutOptions.useBoundsForWidth)
                }
            }
            .build()

    private fun applyBreaking(button: TextView, base: Base, hyphenate: Boolean) {
        // The hyphenated state forces a fixed strategy; the non-hyphenated state restores the
        // captured baseline, so returning to a wider width undoes the drift.
        val strategy = if (hyphenate) HYPHENATION_BREAK_STRATEGY else base.breakStrategy
        val frequency = if (hyphenate) Layout.HYPHENATION_FREQUENCY_FULL else base.hyphenationFrequency
        // Hyphenation patterns are per locale, so hyphenating uses the
        // resource configuration's locales.
        val locales = if (hyphenate) button.resources.configuration.locales else base.textLocales
        // Each property is written only when it differs, so repeated calls at the same width do
        // not relayout the text.
        if (button.breakStrategy != strategy) button.breakStrategy = strategy
        if (button.hyphenationFrequency != frequency) button.hyphenationFrequency = frequency
        // The comparison is by value, so an equal but distinct locale list causes no write.
        if (button.textLocales != locales) button.textLocales = locales
    }

    private class Base(
        val paddingStart: Int,
        val paddingEnd: Int,
        val breakStrategy: Int,
        val hyphenationFrequency: Int,
        val textLocales: LocaleList
    )

    private class LayoutOptions(
        val lineBreakStyle: Int?,
        val lineBreakWordStyle: Int?,
        val useBoundsForWidth: Boolean
    ) {
        companion object {
            fun of(button: TextView): LayoutOptions =
                LayoutOptions(
                    lineBreakStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        button.lineBreakStyle
                    } else {
                        null
                    },
                    lineBreakWordStyle = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        button.lineBreakWordStyle
                    } else {
                        null
                    },
                    useBoundsForWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM &&
                        button.useBoundsForWidth
                )
        }
    }

    /**
     * Runs of any whitespace count as one separator; trimming first avoids empty words at the
     * ends.
     */
    private val WHITESPACE = "\\s+".toRegex()
}
