/*
 * Measures and positions two children found by id, a label and a tag. The tag sits after the label
 * on one row, or below it when their combined outer widths exceed the width inside the padding.
 * onMeasure measures each visible child, asks placementOf for the placement and stores it in
 * placement, which onLayout reads, so layout follows the latest measure pass. On one row both
 * children are centered vertically via sameLineTops; when wrapped, both start at the start edge.
 * Offsets are counted from the start edge and mirrored for right-to-left in place.
 */
package com.lanmetro.base.uiv2.labs

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.lanmetro.base.uiv2.R
import kotlin.math.max

/**
 * Lays out a feature label and its optional destination tag:
 *  - Label and tag on the same line when both fit.
 *  - Tag wraps to a new line below the label when both cannot fit horizontally.
 *  - LTR/RTL-aware.
 *
 * The two children are identified by id, not by index.
 */
class QBU_LabsTitleTagLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ViewGroup(context, attrs, defStyleAttr) {

    enum class Placement { SAME_LINE, WRAPPED }

    /**
     * Written only by onMeasure and read by onLayout; externally read-only.
     */
    var placement: Placement = Placement.SAME_LINE
        private set

    private var nameView: View? = null
    private var tagView: View? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
        // A child whose id is not found stays null and is then treated like a GONE child in both
        // measure and layout.
        nameView = findViewById(R.id.tv_destination_label)
        tagView = findViewById(R.id.tv_destination_tag)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val paddingH = paddingLeft + paddingRight
        val paddingV = paddingTop + paddingBottom
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val size = MeasureSpec.getSize(widthMeasureSpec)

        // Only GONE hides a child; an INVISIBLE child still takes space and can force wrapping.
        val nameV = nameView?.takeIf { it.isVisible }
        val tagV = tagView?.takeIf { it.isVisible }

        // Resolve margins so leftMargin/rightMargin reflect start/end for the current
        // layout direction.
        nameV?.let { (it.layoutParams as MarginLayoutParams).resolveLayoutDirection(layoutDirection) }
        tagV?.let { (it.layoutParams as MarginLayoutParams).resolveLayoutDirection(layoutDirection) }

        val availableWidth: Int
        val naturalNameWidth: Int
        val naturalTagWidth: Int

        // With no width limit the available width is set to the sum of both outer widths, so
        // placementOf can never return WRAPPED here (sum > sum is false).
        if (widthMode == MeasureSpec.UNSPECIFIED) {
            // Intrinsic pass: measure each child unconstrained.
            if (nameV != null) measureChild(nameV, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec, paddingV)
            if (tagV != null) measureChild(tagV, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec, paddingV)
            availableWidth = outerWidth(nameV) + outerWidth(tagV)
            naturalNameWidth = outerWidth(nameV)
            naturalTagWidth = outerWidth(tagV)
        } else {
            // Constrained pass: measure each child AT_MOST the available width.
            availableWidth = (size - paddingH).coerceAtLeast(0)
            // Each child may claim the whole row minus its own margins; whether both fit together
            // is decided afterwards by placementOf.
            if (nameV != null) measureChild(nameV, atMost(availableWidth - horizontalMargins(nameV)), heightMeasureSpec, paddingV)
            if (tagV != null) measureChild(tagV, atMost(availableWidth - horizontalMargins(tagV)), heightMeasureSpec, paddingV)
            naturalNameWidth = outerWidth(nameV)
            naturalTagWidth = outerWidth(tagV)
        }

        placement = placementOf(naturalNameWidth, naturalTagWidth, availableWidth)

        val innerHeight = outerHeight(nameV)
        val tagHeight = outerHeight(tagV)

        // Example: outer widths 120 and 60 with heights 20 and 16 give 180 by 20 on one row, or
        // 120 by 36 when wrapped.
        val (contentWidth, contentHeight) = when (placement) {
            Placement.SAME_LINE -> (naturalNameWidth + naturalTagWidth) to max(innerHeight, tagHeight)
            Placement.WRAPPED -> max(naturalNameWidth, naturalTagWidth) to (innerHeight + tagHeight)
        }

        // EXACTLY keeps the given width; otherwise resolveSize caps content plus padding at an
        // AT_MOST limit.
        val measuredWidth = if (widthMode == MeasureSpec.EXACTLY) size else resolveSize(max(contentWidth + paddingH, suggestedMinimumWidth), widthMeasureSpec)
        val measuredHeight = resolveSize(max(contentHeight + paddingV, suggestedMinimumHeight), heightMeasureSpec)

        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val nameV = nameView?.takeIf { it.isVisible }
        val tagV = tagView?.takeIf { it.isVisible }
        val top = paddingTop
        val nameOuterHeight = outerHeight(nameV)
        val tagOuterHeight = outerHeight(tagV)
        val width = r - l

        when (placement) {
            Placement.SAME_LINE -> {
                // Tops are measured to each child's outer (margin) box; place adds the top margin.
                val (nameTop, tagTop) = sameLineTops(top, nameOuterHeight, tagOuterHeight)
                if (nameV != null) place(nameV, 0, nameTop, width)
                // The tag starts right after the label's full outer width, so the label's end
                // margin separates them.
                if (tagV != null) place(tagV, outerWidth(nameV), tagTop, width)
            }
            Placement.WRAPPED -> {
                // Label occupies the first line; the tag wraps below, start-aligned.
                if (nameV != null) place(nameV, 0, top, width)
                // Wrapped tag sits directly below the label's outer box, both with start offset
                // zero.
                if (tagV != null) place(tagV, 0, top + outerHeight(nameV), width)
            }
        }
    }

    /**
     * startOffsetOnLine is counted from the start edge inside padding. In RTL it is mirrored:
     * width 200, paddingRight 8, offset 50, end margin 4, measured width 30 give left
     * 200-8-50-4-30 = 108.
     */
    private fun place(child: View, startOffsetOnLine: Int, outerTop: Int, layoutWidth: Int) {
        val lp = child.layoutParams as MarginLayoutParams
        val topInLayout = outerTop + lp.topMargin
        val leftInLayout = if (layoutDirection == LAYOUT_DIRECTION_RTL) {
            layoutWidth - paddingRight - startOffsetOnLine - lp.rightMargin - child.measuredWidth
        } else {
            paddingLeft + startOffsetOnLine + lp.leftMargin
        }
        child.layout(
            leftInLayout,
            topInLayout,
            leftInLayout + child.measuredWidth,
            topInLayout + child.measuredHeight,
        )
    }

    private fun measureChild(child: View, widthSpec: Int, parentHeightSpec: Int, paddingVertical: Int) {
        val lp = child.layoutParams as MarginLayoutParams
        // The child's height spec is derived from the parent's minus vertical padding and this
        // child's own vertical margins, honoring lp.height.
        val heightSpec = getChildMeasureSpec(
            parentHeightSpec,
            paddingVertical + lp.topMargin + lp.bottomMargin,
            lp.height,
        )
        child.measure(widthSpec, heightSpec)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams =
        MarginLayoutParams(p)

    /**
     * ViewGroup replaces params that fail this check via generateLayoutParams(p), which the
     * MarginLayoutParams casts in this class depend on.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams

    override fun shouldDelayChildPressedState(): Boolean = false

    private fun outerWidth(view: View?): Int {
        if (view == null) return 0
        val lp = view.layoutParams as MarginLayoutParams
        return view.measuredWidth + lp.leftMargin + lp.rightMargin
    }

    private fun outerHeight(view: View?): Int {
        if (view == null) return 0
        val lp = view.layoutParams as MarginLayoutParams
        return view.measuredHeight + lp.topMargin + lp.bottomMargin
    }

    private fun horizontalMargins(view: View): Int {
        val lp = view.layoutParams as MarginLayoutParams
        return lp.leftMargin + lp.rightMargin
    }

    /**
     * Negative widths, e.g. margins larger than the available width, are clamped to zero before
     * building the AT_MOST spec.
     */
    private fun atMost(max: Int): Int =
        MeasureSpec.makeMeasureSpec(max.coerceAtLeast(0), MeasureSpec.AT_MOST)

    /**
     * Null-tolerant so a missing child and a GONE child are treated alike.
     */
    private val View?.isVisible: Boolean get() = this != null && visibility != GONE

    companion object {
        /**
         * Placement decision: when both children have a width (each including its margins)
         * and together exceed the available width, the tag wraps; otherwise both stay on
         * the same line.
         */
        fun placementOf(labelOuterWidth: Int, tagOuterWidth: Int, availableWidth: Int): Placement =
            if (labelOuterWidth != 0 && tagOuterWidth != 0 && labelOuterWidth + tagOuterWidth > availableWidth) {
                // A zero-width child on either side never triggers wrapping, e.g. 0 and 300 in a
                // width of 100 stay SAME_LINE.
                Placement.WRAPPED
            } else {
                Placement.SAME_LINE
            }

        /**
         * Vertical positions for the two children on the SAME_LINE placement. Both children
         * are vertically centered within the row height.
         */
        fun sameLineTops(innerTop: Int, labelOuterHeight: Int, tagOuterHeight: Int): SameLineTops {
            // Integer division rounds the offset down: heights 20 and 15 put the tag 2 pixels
            // below innerTop and the label at innerTop.
            val rowHeight = max(labelOuterHeight, tagOuterHeight)
            return SameLineTops(
                labelTop = innerTop + (rowHeight - labelOuterHeight) / 2,
                tagTop = innerTop + (rowHeight - tagOuterHeight) / 2,
            )
        }
    }

    /**
     * Top edges, including top margin space, for label and tag on a single row.
     */
    data class SameLineTops(val labelTop: Int, val tagTop: Int)
}
