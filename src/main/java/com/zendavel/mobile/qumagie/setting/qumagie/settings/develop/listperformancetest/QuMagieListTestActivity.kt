package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.database.qumagie.photo.QuMagieDatabase
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.cachemanager.QuMagieCacheUtil
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.folder.QuMagieFolderFragmentV2
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts the list load test. It runs TestModeManager's configured number of rounds and returns the
 * per-round timings to the caller as the activity result.
 */
class QuMagieListTestActivity : QuMagieMainActivity() {

    companion object {
        private const val TAG = "QuMagieListTestActivity"
    }

    /**
     * Counts the completed rounds. It is compared with getTestRounds() to decide between finishing
     * and starting another round.
     */
    private var currentTestRound = 0

    /**
     * Wall-clock start of the current round. It is reset before every round, so each recorded
     * entry covers exactly one round.
     */
    private var testStartTime = 0L
    /**
     * This list and testImagesCount are parallel, with one entry per round at the same index.
     */
    private val testTimeConsumptions = ArrayList<Long>()
    private val testImagesCount = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize test mode before super.onCreate
        setupTestMode()

        super.onCreate(savedInstanceState)
        // Navigation runs only after clearCache returns, so the first round starts from an empty
        // database and empty Glide caches.
        lifecycleScope.launch {
            // Clear all cache data to ensure test starts fresh
            clearCache()

            // Initialize test round
            currentTestRound = 0

            DebugLog.log("QuMagieListTestActivity: Created with config:\n${TestModeManager.getTestConfigSummary()}")
            // Navigate to the specified test page if configured
            navigateToTestPageIfNeeded()
        }
    }

    private fun setupTestMode() {
        // Check if test mode is already initialized
        if (!TestModeManager.isInTestMode()) {
            // Fallback: if test mode is not set, enable it here
            DebugLog.log("WARNING: QuMagieListTestActivity launched but TestModeManager not initialized!")
            TestModeManager.setTestMode(true)
        }

        // Note: Results will be returned via Activity result when test completes
        DebugLog.log("QuMagieListTestActivity: Test environment initialized")
    }

    /**
     * Set bottom navigation selection without triggering actual navigation
     */
    private fun setBottomNavSelectionWithoutNavigation(testPageType: String) {
        bottomNav?.apply {
            // Temporarily disable the listener to prevent navigation
            setOnItemSelectedListener(null)

            // Set the selected item visually based on test page type
            val selectedItemId = when (testPageType) {
                "GALLERY" -> R.id.nav_photo_page
                "FOLDER" -> R.id.nav_folder_page
                "ALBUM" -> R.id.nav_album_page
                "VIDEO" -> R.id.nav_video_page
                else -> R.id.nav_photo_page
            }

            // This assignment happens while the listener is null, so changing the highlight fires
            // no navigation.
            this.selectedItemId = selectedItemId
            DebugLog.log("QuMagieListTestActivity: Set bottom nav selection to $testPageType (ID: $selectedItemId)")

            // Re-enable the listener but make it do nothing (no navigation)
            setOnItemSelectedListener { item ->
                // Prevent any navigation during test
                DebugLog.log("QuMagieListTestActivity: Bottom nav clicked (${item.title}), but navigation blocked during test")
                // Returning false keeps the highlight set above while the user taps other items.
                false // Return false to prevent selection change
            }
        }
    }

    private fun navigateToTestPageIfNeeded() {
        val testPageType = TestModeManager.getTestPageType()

        // Set bottom navigation selection without triggering navigation
        setBottomNavSelectionWithoutNavigation(testPageType)

        // Round one's timer starts after the initial cache clear, so clearing time is not counted
        // for this round.
        testStartTime = System.currentTimeMillis()

        val folderPath = TestModeManager.getTestFolderPath()
        DebugLog.log("QuMagieListTestActivity: Test start - rounds: ${TestModeManager.getTestRounds()}, page: $testPageType, folder: $folderPath")

        // FOLDER uses the folder test page, every other page type uses the photo test page
        val fragment: BaseFragment = when (testPageType) {
            "FOLDER" -> {
                // Create folder fragment with test folder arguments
                QuMagieFolderTestFragment().apply {
                    // For example, "/Photos/2020" gives "2020", while "" or a path ending in "/"
                    // gives "Root".
                    val folderName = folderPath.substringAfterLast("/").takeIf { it.isNotEmpty() } ?: "Root"
                    val folderArgs = QuMagieFolderFragmentV2.FolderArgs(
                        title = folderName,
                        folderPath = folderPath,
                        folderWritable = "0",
                        folderID = "1"
                    )
                    arguments = bundleOf("folderArgs" to folderArgs)
                }.also {
                    DebugLog.log("QuMagieListTestActivity: Created QuMagieFolderTestFragmentV2 with path: $folderPath")
                }
            }
            else -> {
                // Use test version of photo fragment
                QuMagiePhotoTestFragment().also {
                    DebugLog.log("QuMagieListTestActivity: Created QuMagiePhotoTestFragmentV3 for GALLERY page")
                }
            }
        }

        // Get the main fragment's child fragment manager and replace the content
        mainFragment?.let { mainFragment ->
            val contentFragment = mainFragment.childFragmentManager.findFragmentById(R.id.qbu_contentTarget)

            contentFragment?.let { currentFragment ->
                // Replace the current content fragment
                val childFragmentManager = currentFragment.childFragmentManager
                // commitNow applies the replacement synchronously. If either the main fragment or
                // its content fragment is absent, no test fragment is shown and no round ever
                // reports.
                childFragmentManager
                    .beginTransaction()
                    .replace(R.id.qbu_contentTarget, fragment)
                    .commitNow()
            }
        }
    }

    /**
     * Called when image display is completed and all images are loaded
     * This method is called from the Fragment to report completion
     */
    fun onImagesDisplayCompleted(imageCount: Int, lastImageLoadedTimeMillis: Long) {
        // finishTestAndReturnResult turns test mode off, so a late report after the last round is
        // ignored instead of adding an extra round.
        if (!TestModeManager.isInTestMode()) {
            return // Not in test mode, ignore
        }

        // Both times come from System.currentTimeMillis(). For example, a start of 1000 and a last
        // image at 4500 records 3500 ms.
        val timeConsumption = lastImageLoadedTimeMillis - testStartTime
        testTimeConsumptions.add(timeConsumption)
        testImagesCount.add(imageCount)
        currentTestRound++

        val totalRounds = TestModeManager.getTestRounds()
        DebugLog.log("QuMagieListTestActivity: Round $currentTestRound/$totalRounds completed. Time: $timeConsumption ms, Images: $imageCount (last image loaded at: $lastImageLoadedTimeMillis)")

        // Using ">=" means a configured round count of zero or less still ends after the first
        // round.
        if (currentTestRound >= totalRounds) {
            // All test rounds completed, clean up and return results
            finishTestAndReturnResult()
        } else {
            // Clean up caches and start next round
            reloadPhotosForTest()
        }
    }

    /**
     * Finish test and return results to calling Activity
     */
    private fun finishTestAndReturnResult() {
        // Disable test mode
        TestModeManager.setTestMode(false)

        // Create test result data
        val testResult = TestResult(
            testTimeConsumptions.toList(),
            testImagesCount.toList()
        )

        // Prepare result intent
        val resultIntent = Intent().apply {
            // TestResult must be storable as an Intent extra under the key "TestResult", which is
            // read by the caller.
            putExtra("TestResult", testResult)
        }

        // The caller receives this only if it started the activity for a result.
        setResult(Activity.RESULT_OK, resultIntent)
        DebugLog.log("QuMagieListTestActivity: Test completed. Returning results: $testResult")

        finish()
    }

    /**
     * Reload photos for next test round
     */
    fun reloadPhotosForTest() {
        // The refresh is posted only after clearCache finishes, so the next round loads against
        // empty caches.
        lifecycleScope.launch {
            clearCache()
            // As in round one, the timer starts after the cache clear, so clearing time is not
            // counted.
            testStartTime = System.currentTimeMillis()
            // Instead of directly refreshing fragment, trigger page refresh through ViewModel
            mGlobalViewModel.refreshPage.postValue(Event(true))
            DebugLog.log("QuMagieListTestActivity: Triggered page refresh for next test round")
        }
    }

    /**
     * Clears the NAS related database, the media table and Glide's disk and memory caches
     */
    suspend fun clearCache() {
        // Database deletion and Glide's clearDiskCache are blocking and must not run on the main
        // thread.
        withContext(Dispatchers.IO) {
            val startTime = System.currentTimeMillis()
            QuMagieCacheUtil.deleteNASrelatedDB(CommonResource.getSelectedSession().server.uniqueID)
            QuMagieDatabase.getInstance(applicationContext).mediaDao().nukeTable()
            GlideApp.get(applicationContext).clearDiskCache()
            DebugLog.log("QuMagieListTestActivity: Glide disk cache cleared")

            // Clear Glide's memory cache on main thread
            withContext(Dispatchers.Main) {
                // Glide requires clearMemory to be called on the main thread, hence the switch
                // back.
                GlideApp.get(applicationContext).clearMemory()
                DebugLog.log("QuMagieListTestActivity: Glide memory cache cleared")
            }

            val endTime = System.currentTimeMillis()
            val duration = endTime - startTime
            DebugLog.log("QuMagieListTestActivity: All caches cleared, time= $duration ms")
        }
    }

    override fun onDestroy() {
        // These lists live only as long as this instance. Results survive only through the Intent
        // built in finishTestAndReturnResult.
        testTimeConsumptions.clear()
        testImagesCount.clear()
        DebugLog.log("QuMagieListTestActivity: Test mode cleaned up, preserving static mActivity for original instance")
        super.onDestroy()
    }
}
