package com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest

import android.util.Log

/**
 * Test Mode Manager - Manages test mode state and configuration.
 */
object TestModeManager {
    private const val TAG = "TestModeManager"
    
    /**
     * Each field is volatile, so a write from one thread is visible to readers on others, but a
     * group of setter calls is not atomic and a reader may see a mix of old and new values.
     */
    @Volatile
    private var isTestMode: Boolean = false
    
    @Volatile
    private var testPageType: String = "GALLERY"
    
    @Volatile
    private var testFolderPath: String = ""
    
    @Volatile
    private var testRounds: Int = 3
    
    /**
     * Set test mode
     */
    @JvmStatic
    fun setTestMode(enabled: Boolean) {
        isTestMode = enabled
        Log.d(TAG, "Test mode ${if (enabled) "ENABLED" else "DISABLED"}")
    }
    
    /**
     * Check if in test mode
     */
    @JvmStatic
    fun isInTestMode(): Boolean = isTestMode
    
    /**
     * Set test page type
     */
    @JvmStatic
    fun setTestPageType(pageType: String) {
        testPageType = pageType
        Log.d(TAG, "Test page type set to: $pageType")
    }
    
    /**
     * Get test page type
     */
    @JvmStatic
    fun getTestPageType(): String = testPageType
    
    /**
     * Set test folder path
     */
    @JvmStatic
    fun setTestFolderPath(path: String) {
        testFolderPath = path
        Log.d(TAG, "Test folder path set to: $path")
    }
    
    /**
     * Get test folder path
     */
    @JvmStatic
    fun getTestFolderPath(): String = testFolderPath
    
    /**
     * Set test rounds (number of test iterations)
     */
    @JvmStatic
    fun setTestRounds(rounds: Int) {
        // The value is stored as given. Zero or a negative count is not rejected here.
        testRounds = rounds
        Log.d(TAG, "Test rounds set to: $rounds")
    }
    
    /**
     * Get test rounds
     */
    @JvmStatic
    fun getTestRounds(): Int = testRounds
    
    /**
     * Reset all test configuration to defaults
     */
    @JvmStatic
    fun reset() {
        // These defaults must match the field initializers above, so that reset() restores the
        // same state as a fresh start.
        isTestMode = false
        testPageType = "GALLERY"
        testFolderPath = ""
        testRounds = 3
        Log.d(TAG, "Test mode RESET to defaults")
    }
    
    /**
     * Get test configuration summary
     */
    @JvmStatic
    fun getTestConfigSummary(): String {
        // trimIndent strips the common leading indent, so the summary lines start at column zero.
        // An empty folder path is shown as "N/A".
        return """
            Test Mode: ${if (isTestMode) "ENABLED" else "DISABLED"}
            Page Type: $testPageType
            Folder Path: ${testFolderPath.ifEmpty { "N/A" }}
            Test Rounds: $testRounds
        """.trimIndent()
    }
}
