package com.lanmetro.base.uiv2.aiterms

import android.content.res.Configuration

/**
 * The pure, [android.view.View]-free layout arithmetic of [QBU_AiTermsDialogFragment], hoisted out so
 * it is unit-testable.
 */
internal object QBU_AiTermsDialogLayout {

    /** The number of body lines the card must leave visible before it is compacted. */
    const val MIN_VISIBLE_BODY_LINES = 4

    /**
     * The compact level the card needs for [cardHeight]. When the card is shorter than [minCardHeight],
     * hiding the icon is tried first (if regaining [iconGain] is enough), otherwise the intro is inlined.
     * The level only ever steps up: a level below [current] is never returned.
     */
    fun compactLevel(
        current: CompactLevel,
        cardHeight: Int,
        iconGain: Int,
        bodyLineHeight: Int,
        cardVerticalPadding: Int,
    ): CompactLevel {
        val minHeight = minCardHeight(bodyLineHeight, cardVerticalPadding)
        if (cardHeight < minHeight) {
            // Hiding the icon only helps if its gain alone reaches the minimum, e.g. minHeight
            // 100, cardHeight 90, iconGain 15 gives HIDE_ICON; iconGain 5 gives INLINE_INTRO.
            val level = if (iconGain > 0 && cardHeight + iconGain >= minHeight) {
                CompactLevel.HIDE_ICON
            } else {
                CompactLevel.INLINE_INTRO
            }
            // Compares ordinals, so it depends on CompactLevel being declared least to most
            // compact; a taller card later never drops back a level.
            if (level.ordinal > current.ordinal) return level
        }
        return current
    }

    /**
     * The view id accessibility focus should move to: `null` when touch exploration is off,
     * otherwise the previously focused view, or [titleId] if none was focused.
     */
    fun accessibilityFocusTarget(touchExplorationEnabled: Boolean, focusedViewId: Int?, titleId: Int): Int? {
        // Returning null tells the caller not to move focus at all when touch exploration is off.
        if (!touchExplorationEnabled) return null
        return focusedViewId ?: titleId
    }

    /**
     * The scroll fraction `scrollY / (contentHeight - viewportHeight)` of a body scroller, clamped to
     * `0..1`. A non-overflowing viewport (`contentHeight <= viewportHeight`) has nothing to scroll, so
     * its fraction is `0` ("at top").
     */
    fun scrollFraction(scrollY: Int, contentHeight: Int, viewportHeight: Int): Float {
        val range = contentHeight - viewportHeight
        // Also avoids dividing by zero when content and viewport are the same height.
        if (range <= 0) return 0f
        // Clamped because overscroll can report scrollY outside 0..range; e.g. scrollY 150 over
        // range 100 gives 1.0.
        return (scrollY.toFloat() / range.toFloat()).coerceIn(0f, 1f)
    }

    /**
     * Converts a fraction to the matching pixel offset on a scroller, the inverse of [scrollFraction].
     * The fraction is clamped to `0..1`. A non-overflowing viewport (`contentHeight <= viewportHeight`)
     * stays pinned at `0` (top).
     */
    fun scrollYFor(fraction: Float, contentHeight: Int, viewportHeight: Int): Int {
        val maxY = contentHeight - viewportHeight
        if (maxY <= 0) return 0
        // Rounds to nearest, e.g. fraction 0.5 over maxY 101 gives 51 (50.5 rounds up).
        return Math.round(fraction.coerceIn(0f, 1f) * maxY)
    }

    /**
     * Maps a focus target on either intro view to the intro variant that is currently shown
     * ([introInlineId] when [inlineVisible], otherwise [introId]); any other target is returned unchanged.
     */
    fun introFocusCounterpart(targetId: Int, introId: Int, introInlineId: Int, inlineVisible: Boolean): Int {
        if (targetId != introId && targetId != introInlineId) return targetId
        // Keeps focus on the intro variant that is visible after a compact change, so focus is not
        // sent to a hidden view.
        return if (inlineVisible) introInlineId else introId
    }

    /** Whether both the viewport and the content have been measured. */
    fun isScrollMeasurable(viewportHeight: Int, contentHeight: Int): Boolean =
        viewportHeight > 0 && contentHeight > 0

    /** The card height that leaves [MIN_VISIBLE_BODY_LINES] body lines visible. */
    fun minCardHeight(bodyLineHeight: Int, cardVerticalPadding: Int): Int =
        bodyLineHeight * MIN_VISIBLE_BODY_LINES + cardVerticalPadding

    /** Whether a configuration change to [newOrientation] needs the layout to be rebuilt. */
    fun needsRelayout(inflatedOrientation: Int, newOrientation: Int): Boolean =
        // ORIENTATION_UNDEFINED is never treated as a change.
        newOrientation != Configuration.ORIENTATION_UNDEFINED && newOrientation != inflatedOrientation

    /** How far the card has been compacted; ordered from least to most compact. */
    enum class CompactLevel {
        /**
         * Declaration order is load-bearing: compactLevel compares ordinals to only ever step up.
         */
        NONE,
        HIDE_ICON,
        INLINE_INTRO,
    }
}
