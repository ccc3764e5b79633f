package com.zendavel.mobile.qumagie.fragment.mediaplayer

/**
 * Runs once the bottom sheet has been laid out. Syncs the photo's bottom-sheet anchor
 * and info-bar spacer, then re-applies the HUD action layout for the current configuration.
 *
 * The [PreviewSwipeViewPagerFragment.ChildPageFragment] guard skips the work when the
 * fragment is no longer added or has no view.
 */
class PhotoViewFragmentInitBottomSheetInlinedRunWhenLaidOutClosure(
    private val childFragment: PreviewSwipeViewPagerFragment.ChildPageFragment,
    private val photoFragment: PhotoViewFragment
) : Runnable {

    override fun run() {
        // The runnable can fire after the page is removed or its view destroyed, so the layout
        // calls are skipped then.
        if (childFragment.isAdded && childFragment.view != null) {
            photoFragment.applyBottomSheetAnchor()
            photoFragment.adjustInfoBottomSpacer()
            // A null context passes a null configuration through to the HUD layout.
            photoFragment.setHudActionLayout(photoFragment.context?.resources?.configuration)
        }
    }
}
