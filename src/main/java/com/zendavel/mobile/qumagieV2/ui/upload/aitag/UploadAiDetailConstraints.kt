/*
 * Builds the two layouts of the detail overlay as ConstraintSets. captureStacked clones whatever
 * constraints the overlay has at call time, so it must run while the stacked layout is applied.
 * buildSideBySide copies that snapshot and rewires only the image, the content scroll view and the
 * loading view.
 */
package com.zendavel.mobile.qumagieV2.ui.upload.aitag

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.zendavel.mobile.qumagie.R

/**
 * Stacked and side-by-side ConstraintSets for the detail overlay.
 * [captureStacked] snapshots the current layout; [buildSideBySide] puts the image on the left half and
 * the content and loading views to its right.
 */
object UploadAiDetailConstraints {
    /**
     * Fraction of the parent width given to the image. On a 900dp-wide overlay the image gets
     * 450dp, and the content gets the remaining 450dp.
     */
    const val IMAGE_WIDTH_PERCENT = 0.5f
    private const val UNUSED_PERCENT = 1f

    fun captureStacked(overlay: ConstraintLayout): ConstraintSet =
        ConstraintSet().apply { clone(overlay) }

    fun buildSideBySide(stacked: ConstraintSet): ConstraintSet {
        // Works on a copy so that the stacked set can still be applied to switch back.
        val landscape = ConstraintSet().apply { clone(stacked) }

        // Removes the stacked start/end anchors so that only the left/right connections below set
        // the horizontal position.
        landscape.clear(R.id.iv_upload_ai_detail_image, ConstraintSet.START)
        landscape.clear(R.id.iv_upload_ai_detail_image, ConstraintSet.END)
        // Pinned to the parent's left, top and bottom. There is no right anchor, so the width
        // comes from the percentage set below.
        landscape.connect(R.id.iv_upload_ai_detail_image, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        landscape.connect(R.id.iv_upload_ai_detail_image, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        landscape.connect(R.id.iv_upload_ai_detail_image, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        landscape.constrainDefaultHeight(R.id.iv_upload_ai_detail_image, ConstraintSet.MATCH_CONSTRAINT)
        landscape.constrainPercentHeight(R.id.iv_upload_ai_detail_image, UNUSED_PERCENT)
        landscape.constrainHeight(R.id.iv_upload_ai_detail_image, ConstraintSet.MATCH_CONSTRAINT)
        // A MATCH_CONSTRAINT width with the percent default sizes the image to IMAGE_WIDTH_PERCENT
        // of the parent width.
        landscape.constrainWidth(R.id.iv_upload_ai_detail_image, ConstraintSet.MATCH_CONSTRAINT)
        landscape.constrainDefaultWidth(R.id.iv_upload_ai_detail_image, ConstraintSet.MATCH_CONSTRAINT_PERCENT)
        landscape.constrainPercentWidth(R.id.iv_upload_ai_detail_image, IMAGE_WIDTH_PERCENT)

        landscape.clear(R.id.sv_upload_ai_detail_content, ConstraintSet.START)
        landscape.clear(R.id.sv_upload_ai_detail_content, ConstraintSet.END)
        // The content spans from the image's right edge to the parent's right edge, at full
        // height.
        landscape.connect(R.id.sv_upload_ai_detail_content, ConstraintSet.LEFT, R.id.iv_upload_ai_detail_image, ConstraintSet.RIGHT)
        landscape.connect(R.id.sv_upload_ai_detail_content, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        landscape.connect(R.id.sv_upload_ai_detail_content, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        landscape.connect(R.id.sv_upload_ai_detail_content, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        landscape.clear(R.id.layout_upload_ai_detail_loading, ConstraintSet.START)
        landscape.clear(R.id.layout_upload_ai_detail_loading, ConstraintSet.END)
        // The loading view takes the same area as the content, so it covers the text but not the
        // image.
        landscape.connect(R.id.layout_upload_ai_detail_loading, ConstraintSet.LEFT, R.id.iv_upload_ai_detail_image, ConstraintSet.RIGHT)
        landscape.connect(R.id.layout_upload_ai_detail_loading, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        landscape.connect(R.id.layout_upload_ai_detail_loading, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        landscape.connect(R.id.layout_upload_ai_detail_loading, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

        return landscape
    }
}
