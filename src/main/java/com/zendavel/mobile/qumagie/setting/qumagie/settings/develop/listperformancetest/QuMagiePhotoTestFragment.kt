/*
 * Performance-test version of the photo grid fragment: in test mode it attaches a completion
 * listener to the grid adapter and reports the first non-empty completion of each round to the
 * hosting QuMagieListTestActivity. The listener is attached in onViewCreated, after super has
 * built the view. A flag limits reports to one per round. Refreshing loads in test mode and view
 * destruction clear that flag.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.os.Bundle
import android.view.View
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3
import com.zendavel.mobile.qumagieV2.ui.photo.adapter.PhotosGridViewAdapterV3
import com.lanmetro.debugtools.DebugLog

/**
 * Test version of QuMagiePhotoFragmentV3 with performance test functionality
 */
class QuMagiePhotoTestFragment : QuMagiePhotoFragmentV3() {

    companion object {
        private const val TAG = "QuMagiePhotoTestFragmentV3"
    }

    /**
     * Set on the first report, so later adapter callbacks in the same round are ignored.
     */
    private var hasReportedTestCompletion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.log("QuMagiePhotoTestFragmentV3: Fragment created in test mode")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Test mode is checked only here; if it is off when the view is created, no listener is
        // attached and this fragment reports nothing.
        if (TestModeManager.isInTestMode()) {
            setupPerformanceTestListener()
            DebugLog.log("QuMagiePhotoTestFragmentV3: Performance test listener set up")
        }
    }

    /**
     * Setup listener to detect when image display is completed
     */
    private fun setupPerformanceTestListener() {
        // Find the adapter in the grid view and set the test completion listener
        val adapter = mPhotosGridView?.mAdapter
        // If the grid view or adapter is null, or the adapter is another type, no listener is
        // attached.
        if (adapter is PhotosGridViewAdapterV3) {
            adapter.onDataUpdateCompleteListener = (object : PhotosGridViewAdapterV3.OnDataUpdateCompleteListener {
                override fun onDataUpdateComplete(imageCount: Int, lastImageLoadedTimeMillis: Long) {
                    // Zero-image updates are skipped; for updates of 0, then 120, then 130 images,
                    // only 120 is reported.
                    if (!hasReportedTestCompletion && imageCount > 0) {
                        hasReportedTestCompletion = true
                        reportTestCompletion(imageCount, lastImageLoadedTimeMillis)
                    }
                }
            })
        }
    }

    /**
     * Report test completion to the hosting TestActivity
     */
    private fun reportTestCompletion(imageCount: Int, lastImageLoadedTimeMillis: Long) {
        // Under any other host activity the report is dropped, but it is still logged.
        val testActivity = activity as? QuMagieListTestActivity
        testActivity?.onImagesDisplayCompleted(imageCount, lastImageLoadedTimeMillis)

        DebugLog.log("QuMagiePhotoTestFragmentV3: Test completion reported - images: $imageCount, time: $lastImageLoadedTimeMillis")
    }

    override fun loadData(refresh: Boolean) {
        // Reset test completion flag when starting new data load
        if (refresh && TestModeManager.isInTestMode()) {
            // Cleared before super.loadData starts the new load, so the next round's completion
            // can be reported.
            hasReportedTestCompletion = false
            PhotoDisplayUtil.instance?.stopImageLoadingTracking()
            DebugLog.log("QuMagiePhotoTestFragmentV3: Test flag reset for new round")
        }
        super.loadData(refresh)
    }

    override val holdsGalleryTopLoading: Boolean
        get() = false

    override fun onDestroyView() {
        super.onDestroyView()
        // Also cleared on view teardown, so a recreated view can report again.
        hasReportedTestCompletion = false
        DebugLog.log( "QuMagiePhotoTestFragmentV3: View destroyed, reset test flag")
    }
}
