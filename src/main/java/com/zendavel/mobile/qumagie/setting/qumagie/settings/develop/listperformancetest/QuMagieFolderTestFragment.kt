/*
 * Reuses the folder screen and, in test mode, opens a configured folder and reports once per round
 * when images finish loading. onViewCreated reads TestModeManager, posts a delayed navigation and
 * registers an adapter listener. That listener passes the image count and load time to the hosting
 * QuMagieListTestActivity. The hasReportedTestCompletion flag allows a single report per round. A
 * refreshing loadData in test mode clears it, and so does onDestroyView.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.mediaplayback.PhotoDisplayUtil
import com.zendavel.mobile.qumagieV2.ui.folder.QuMagieFolderFragmentV2
import com.zendavel.mobile.qumagieV2.ui.folder.adapter.FolderFileAdapter
import com.lanmetro.debugtools.DebugLog

/**
 * QuMagieFolderTestFragmentV2
 * 專門用於效能測試的 QuMagieFolderFragmentV2 wrapper
 *
 * 功能：
 * 1. 檢測測試模式
 * 2. 監聽圖片載入完成
 * 3. 回傳測試結果
 * 4. 繼承所有原有功能
 */
class QuMagieFolderTestFragment : QuMagieFolderFragmentV2() {

    companion object {
        private const val TAG = "QuMagieFolderTestFragmentV2"
    }

    /**
     * Set to true after the current round's first report, and blocks further reports until it is
     * cleared.
     */
    private var hasReportedTestCompletion = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.log("QuMagieFolderTestFragmentV2: Fragment created in test mode")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 檢查是否為測試模式
        if (TestModeManager.isInTestMode()) {
            val testFolderPath = TestModeManager.getTestFolderPath()

            // An empty path skips navigation and logs nothing, since only a null path is logged
            // below. The listener is registered in either case.
            if (!testFolderPath.isNullOrEmpty()) {
                DebugLog.log("QuMagieFolderFragmentV2: Test mode detected, navigating to folder: $testFolderPath")

                // 延遲導航到測試資料夾
                Handler(Looper.getMainLooper()).postDelayed({
                    // Example: the path a/b/photos gives the name photos, while a path ending in a
                    // slash gives an empty name.
                    val folderArgs = QuMagieFolderFragmentV2.FolderArgs(
                        testFolderPath.split("/").last(),
                        testFolderPath,
                        "1",
                        ""
                    )

                    val args = bundleOf("folderArgs" to folderArgs)

                    try {
                        findNavController().navigate(
                            R.id.action_open_folder_file_page,
                            args
                        )
                        DebugLog.log("QuMagieFolderFragmentV2: Successfully navigated to test folder")
                    } catch (e: Exception) {
                        DebugLog.log("QuMagieFolderFragmentV2: Failed to navigate to test folder: ${e.message}")
                    }
                }, 300)  // 延遲 300ms
            } else if (testFolderPath == null) {
                DebugLog.log("QuMagieFolderFragmentV2: Test mode enabled but no test folder path provided")
            }

            // 設定圖片載入監聽器
            setupPerformanceTestListener()
            DebugLog.log("$TAG: Performance test listener set up")
        }
    }

    private fun setupPerformanceTestListener() {
        // 監聽最後一張圖片Load完成
        mFolderFileAdapter.setOnDataUpdateCompleteListener(object :
            FolderFileAdapter.OnDataUpdateCompleteListener {
            override fun onDataUpdateComplete(imageCount: Int, lastImageLoadedTimeMillis: Long) {
                // Only the first update with at least one image is reported. An update with zero
                // images leaves the flag clear, so a later update can still report.
                if (!hasReportedTestCompletion && imageCount > 0) {
                    hasReportedTestCompletion = true
                    reportTestCompletion(imageCount, lastImageLoadedTimeMillis)
                }
            }
        })
    }

    /**
     * If the host is not a QuMagieListTestActivity, the result is dropped, but the log line below
     * still runs.
     */
    private fun reportTestCompletion(imageCount: Int, lastImageLoadedTimeMillis: Long) {
        // 回報測試結果給 Activity
        (activity as? QuMagieListTestActivity)?.onImagesDisplayCompleted(
            imageCount,
            lastImageLoadedTimeMillis
        )

        DebugLog.log("$TAG: Test completion reported - images: $imageCount, time: $lastImageLoadedTimeMillis")
    }

    /**
     * Only a refresh in test mode starts a new round. Plain loads keep the flag set, so no second
     * report is made.
     */
    override fun loadData(refresh: Boolean) {
        // 重置測試狀態
        if (refresh && TestModeManager.isInTestMode()) {
            hasReportedTestCompletion = false

            // 停止圖片載入追蹤
            PhotoDisplayUtil.getInstance()?.stopImageLoadingTracking()

            DebugLog.log("$TAG: Test mode reset for new round")
        }
        super.loadData(refresh)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the flag lets a recreated view report again.
        hasReportedTestCompletion = false
        DebugLog.log("$TAG: View destroyed, reset test flag")
    }
}
