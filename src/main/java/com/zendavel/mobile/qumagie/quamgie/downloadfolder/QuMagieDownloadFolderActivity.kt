/*
 * Puts one QphotoDownloadFolderFragmentV2, made by newInstance(null), into the window's content
 * view the first time the screen is created.
 */
package com.zendavel.mobile.qumagie.quamgie.downloadfolder

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.zendavel.mobile.qumagie.fragment.localfolder.QphotoDownloadFolderFragmentV2

/**
 * Shows the app's download folder on the phone (QphotoDownloadFolderFragmentV2) on its own screen.
 */
class QuMagieDownloadFolderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation, the fragment manager restores the fragment with its saved state, and
        // replacing it again would throw that state away.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, QphotoDownloadFolderFragmentV2.newInstance(null))
                .commit()
        }
    }
}
