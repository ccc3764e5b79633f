/*
 * Runnable that re-anchors the video fragment's bottom sheet, adjusts the info bottom spacer, then
 * lays out the HUD actions for the current configuration.
 */
package com.zendavel.mobile.qumagie.fragment.mediaplayer

class VideoPreviewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(private val childFragment: PreviewSwipeViewPagerFragment.ChildPageFragment, private val fragment: VideoPreviewFragment) : Runnable {
    override fun run() {
        // Does nothing if the child page was detached, or lost its view, before this ran.
        if (childFragment.isAdded && childFragment.view != null) {
            fragment.applyBottomSheetAnchor()
            fragment.adjustInfoBottomSpacer()
            val config = fragment.context?.resources?.configuration
            fragment.setHudActionLayout(config)
        }
    }
}
