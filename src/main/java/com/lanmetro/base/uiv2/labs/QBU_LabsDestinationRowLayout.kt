package com.lanmetro.base.uiv2.labs

import android.content.Context
import android.graphics.Typeface
import android.icu.text.BreakIterator
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lanmetro.base.uiv2.R
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * Destination row with a name column at the start, an optional action and an optional chevron
 * at the end.
 *
 * The chevron is measured first and keeps its full size. The action stays beside the name unless
 * its longest unbreakable segment does not fit next to the name's minimum width; it is then
 * stacked under the name and may use the row's width left of the chevron.
 * [isActionStacked] reports which of the two layouts the last measurement chose.
 */
class QBU_LabsDestinationRowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    /** Whether the last measurement stacked the action under the name. */
    var isActionStacked = false
        private set

    /** Longest line-break segment of the label, cached per text and paint setup. */
    private val labelSegmentCache = SegmentWidthCache()

    /**
     * The narrowest the name column can get without splitting a word of the label or
     * squeezing the tag.
     */
    private val nameMinWidth: Int
        get() {
            val labelWidth = labelSegmentCache.widthOf(label) +
                label.compoundPaddingLeft + label.compoundPaddingRight +
                horizontalMargins(label)
            val tagWidth = if (tag.visibility != View.GONE) {
                ceil(tag.paint.measureText(tag.text.toString())).toInt() +
                    tag.compoundPaddingLeft + tag.compoundPaddingRight + horizontalMargins(tag)
            } else {
                0
            }
            // The tag is measured as one unbroken run, so its full text width counts, while the
            // label only needs its longest word.
            return maxOf(labelWidth, tagWidth) +
                nameColumn.paddingLeft + nameColumn.paddingRight
        }

    /**
     * Kept apart from the label cache because each cache holds only one text's result.
     */
    private val actionSegmentCache = SegmentWidthCache()

    private lateinit var nameColumn: View
    private lateinit var label: TextView
    private lateinit var tag: TextView
    private lateinit var action: TextView
    private lateinit var chevron: View

    override fun onFinishInflate() {
        super.onFinishInflate()
        nameColumn = findViewById(R.id.ll_destination_name_column)
        label = findViewById(R.id.tv_destination_label)
        tag = findViewById(R.id.tv_destination_tag)
        action = findViewById(R.id.tv_destination_view)
        chevron = findViewById(R.id.iv_destination_chevron)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val verticalPadding = paddingTop + paddingBottom
        // With no width constraint the row sizes to its children's natural widths; otherwise the
        // given size is used even for AT_MOST, then resolveSize caps it.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            naturalWidth(widthMeasureSpec, heightMeasureSpec, verticalPadding)
        } else {
            MeasureSpec.getSize(widthMeasureSpec)
        }
        val contentWidth = (width - paddingLeft - paddingRight).coerceAtLeast(0)

        val chevronWidth = if (chevron.visibility != View.GONE) {
            // Measured before anything else so its full width is reserved before the action and
            // name share the rest.
            measureChildWithMargins(chevron, widthMeasureSpec, 0, heightMeasureSpec, 0)
            chevron.measuredWidth + horizontalMargins(chevron)
        } else {
            0
        }
        val nameMargins = horizontalMargins(nameColumn)
        val hasAction = action.visibility != View.GONE
        var actionWidth = 0
        // Reset on every pass so a hidden action never leaves the previous pass's layout in place.
        isActionStacked = false

        if (hasAction) {
            val actionMargins = horizontalMargins(action)
            val actionExtra = action.compoundPaddingLeft + action.compoundPaddingRight
            // Example: content 300, chevron 24, name margins 8, name minimum 120, action margins 8
            // leave 140 for an inline action; negative results always stack.
            val widthForInline = contentWidth - chevronWidth - nameMargins - nameMinWidth - actionMargins
            // Stack when the action's longest unbreakable segment does not fit beside the
            // name at its minimum width.
            isActionStacked = widthForInline < actionSegmentCache.widthOf(action) + actionExtra
            // Inline, the action gets what the name's minimum leaves; stacked, it gets the
            // whole width left of the chevron.
            val availableForAction = if (isActionStacked) {
                contentWidth - chevronWidth - actionMargins
            } else {
                widthForInline
            }
            val actionWidthSpec = MeasureSpec.makeMeasureSpec(
                availableForAction.coerceAtLeast(0), MeasureSpec.AT_MOST,
            )
            action.measure(actionWidthSpec, childHeightSpec(heightMeasureSpec, action, verticalPadding))
            // A stacked action leaves actionWidth at 0, so it takes no width from the name column.
            if (!isActionStacked) actionWidth = action.measuredWidth + actionMargins
        }

        // The name column takes whatever the chevron and an inline action leave, exactly; a
        // stacked action leaves actionWidth at 0 so the name spans to the chevron.
        val nameWidth = (contentWidth - chevronWidth - nameMargins - actionWidth).coerceAtLeast(0)
        nameColumn.measure(
            MeasureSpec.makeMeasureSpec(nameWidth, MeasureSpec.EXACTLY),
            childHeightSpec(heightMeasureSpec, nameColumn, verticalPadding),
        )

        val nameHeight = nameColumn.outerHeight
        val chevronHeight = if (chevron.visibility != View.GONE) {
            chevron.outerHeight
        } else {
            0
        }
        val actionHeight = if (hasAction) action.outerHeight else 0
        // Stacked, name and action add up vertically and only the chevron sits beside them;
        // inline, the tallest of the three sets the height.
        val height = (if (isActionStacked) {
            val actionStack = nameHeight + actionHeight
            max(actionStack, chevronHeight)
        } else {
            max(nameHeight, max(actionHeight, chevronHeight))
        }) + verticalPadding
        setMeasuredDimension(
            resolveSize(max(width, suggestedMinimumWidth), widthMeasureSpec),
            resolveSize(max(height, suggestedMinimumHeight), heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val width = r - l
        val topInset = paddingTop
        val insetHeight = b - t - paddingTop - paddingBottom
        val startInset = paddingStart
        var endLimit = width - paddingEnd

        if (chevron.visibility != View.GONE) {
            val margins = chevron.layoutParams as MarginLayoutParams
            // Positions are computed left to right and mirrored by place, so the end margin is
            // applied on the right here.
            val chevronLeft = endLimit - margins.marginEnd - chevron.measuredWidth
            place(chevron, chevronLeft, chevron.centeredTop(topInset, insetHeight), width)
            // Later children are placed against this limit, so the action ends just before the
            // chevron's start margin.
            endLimit -= chevron.measuredWidth + horizontalMargins(chevron)
        }

        val nameMargins = nameColumn.layoutParams as MarginLayoutParams
        val hasAction = action.visibility != View.GONE
        val actionMargins = action.layoutParams as MarginLayoutParams
        if (hasAction && isActionStacked) {
            val stackHeight = nameColumn.outerHeight + action.outerHeight
            // Clamped at zero so a stack taller than the row starts at the top inset and overflows
            // downward, never above the padding.
            val nameTop = topInset + ((insetHeight - stackHeight) / 2).coerceAtLeast(0) + nameMargins.topMargin
            place(nameColumn, startInset + nameMargins.marginStart, nameTop, width)
            // The action starts below the name's bottom margin plus its own top margin, and is
            // aligned to the end beside the chevron.
            val actionTop = nameTop + nameColumn.measuredHeight + nameMargins.bottomMargin + actionMargins.topMargin
            place(action, endLimit - actionMargins.marginEnd - action.measuredWidth, actionTop, width)
        } else {
            place(nameColumn, startInset + nameMargins.marginStart, nameColumn.centeredTop(topInset, insetHeight), width)
            if (hasAction) {
                val left = endLimit - actionMargins.marginEnd - action.measuredWidth
                place(action, left, action.centeredTop(topInset, insetHeight), width)
            }
        }
    }

    /**
     * Row width for an unspecified width spec: the padding plus each visible child's measured
     * width and margins. Children declared with a width of 0 are measured at their content width.
     */
    private fun naturalWidth(widthMeasureSpec: Int, heightMeasureSpec: Int, verticalPadding: Int): Int {
        var width = paddingLeft + paddingRight
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val margins = child.layoutParams as MarginLayoutParams
            // A width of 0 would measure the child to nothing under an unspecified spec, so it is
            // treated as wrap content here.
            val childWidth = if (margins.width == 0) {
                LayoutParams.WRAP_CONTENT
            } else {
                margins.width
            }
            val childWidthSpec = getChildMeasureSpec(
                widthMeasureSpec,
                margins.leftMargin + margins.rightMargin,
                childWidth,
            )
            child.measure(childWidthSpec, childHeightSpec(heightMeasureSpec, child, verticalPadding))
            width += child.measuredWidth + margins.leftMargin + margins.rightMargin
        }
        return width
    }

    /** Height spec for a child, leaving out the row's vertical padding and the child's margins. */
    private fun childHeightSpec(parentSpec: Int, child: View, verticalPadding: Int): Int {
        val margins = child.layoutParams as MarginLayoutParams
        return getChildMeasureSpec(
            parentSpec,
            verticalPadding + margins.topMargin + margins.bottomMargin,
            margins.height,
        )
    }

    private val View.outerHeight: Int
        get() {
            val margins = layoutParams as MarginLayoutParams
            return measuredHeight + margins.topMargin + margins.bottomMargin
        }

    private fun View.centeredTop(innerTop: Int, innerHeight: Int): Int {
        val margins = layoutParams as MarginLayoutParams
        // An odd leftover pixel goes below the child, since integer division rounds down; a child
        // taller than the space gets a negative offset and overflows both edges.
        return innerTop + margins.topMargin + (innerHeight - outerHeight) / 2
    }

    /**
     * Lays a child out at a start offset given in LTR coordinates, mirrored across the row
     * when the layout direction is RTL.
     */
    private fun place(child: View, startX: Int, top: Int, rowWidth: Int) {
        // The mirror uses the child's measured width, so a start offset of 0 lands flush with the
        // right edge in RTL.
        val left = if (layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            rowWidth - startX - child.measuredWidth
        } else {
            startX
        }
        child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
    }

    /**
     * Every child gets margin params, which the measure and layout code casts to without checking.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)
    override fun generateDefaultLayoutParams(): LayoutParams = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)
    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
    /**
     * Children show pressed state at once, since this row does not scroll.
     */
    override fun shouldDelayChildPressedState() = false

    private companion object {
        /**
         * Children without margin params count as having no horizontal margins.
         */
        fun horizontalMargins(view: View): Int =
            (view.layoutParams as? MarginLayoutParams)?.run { leftMargin + rightMargin } ?: 0

        /**
         * @return the width of the text's widest line-break segment, trailing whitespace left
         * out. Breaks come from [BreakIterator] with the text's own locale.
         */
        fun longestSegmentWidth(textView: TextView): Int {
            val string = textView.text.toString()
            // An empty text has no segments; it needs no width.
            if (string.isEmpty()) return 0
            val breaker = BreakIterator.getLineInstance(textView.textLocale).apply { setText(string) }
            var longest = 0f
            var start = breaker.first()
            var end = breaker.next()
            while (end != BreakIterator.DONE) {
                // A segment keeps the whitespace after its word; leave that out of the width.
                var visibleEnd = end
                // Stops at the segment start, so a segment of only whitespace ends up empty and is
                // skipped.
                while (visibleEnd > start && string[visibleEnd - 1].isWhitespace()) {
                    visibleEnd--
                }
                if (visibleEnd > start) {
                    longest = max(longest, textView.paint.measureText(string, start, visibleEnd))
                }
                start = end
                end = breaker.next()
            }
            // Rounded up so an integer width never clips the last glyph.
            return ceil(longest).toInt()
        }
    }

    /**
     * Caches a text view's longest segment width against the text, locale and paint settings
     * that affect it.
     */
    private class SegmentWidthCache {
        private var text: String? = null
        private var textSize = Float.NaN
        private var typeface: Typeface? = null
        private var locale: Locale? = null
        private var letterSpacing = Float.NaN
        private var width = 0

        fun widthOf(textView: TextView): Int {
            val newText = textView.text.toString()
            val paint = textView.paint
            val newLocale = textView.textLocale
            // NaN never equals itself, so the first call always computes; later calls recompute
            // only when text, size, typeface, locale or letter spacing change.
            val unchanged = newText == text && paint.textSize == textSize &&
                paint.typeface == typeface && newLocale == locale &&
                paint.letterSpacing == letterSpacing
            if (!unchanged) {
                width = longestSegmentWidth(textView)
                text = newText
                textSize = paint.textSize
                typeface = paint.typeface
                locale = newLocale
                letterSpacing = paint.letterSpacing
            }
            return width
        }
    }
}
