/*
 * Login activity that copies the share-page flag and shared content URIs out of its launch intent,
 * clears the intent's extras, then builds its login fragment with that flag. The copying runs
 * first in onCreate, so mFromSharePage and sharedUris are set before any base-class setup runs.
 */
package com.zendavel.mobile.qumagie.login

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.lanmetro.common.library.datastruct.QCL_Server

open class QuMagieLoginV2 : BaseToolbarActivity() {
    var selServer: QCL_Server? = null
    var quMagieLoginFragmentV2: QuMagieLoginFragmentV2? = null
    var sharedUris: List<Uri> = emptyList()
        private set
    private var mFromSharePage = false

    // Reads the share data from the launch intent and drops its extras before the base activity is set up.
    override fun onCreate(savedInstanceState: Bundle?) {
        sanitizeLaunchIntent()
        super.onCreate(savedInstanceState)
    }

    /**
     * With no intent nothing changes. Otherwise the category and clip data are copied into fields
     * first. replaceExtras(null) then removes every extra, while the category and clip data stay
     * on the intent.
     */
    private fun sanitizeLaunchIntent() {
        val launchIntent = intent ?: return

        mFromSharePage = flagFromSharePage(launchIntent)
        sharedUris = shareUris(launchIntent)
        launchIntent.replaceExtras(null as Bundle?)
    }

    private fun flagFromSharePage(launchIntent: Intent): Boolean {
        return launchIntent.hasCategory(CATEGORY_FROM_SHARE_PAGE)
    }

    private fun shareUris(launchIntent: Intent): List<Uri> {
        // Items without a URI are skipped, so the list can be shorter than itemCount. Missing clip
        // data gives an empty list.
        val clipData = launchIntent.clipData ?: return emptyList()
        val shareUris = mutableListOf<Uri>()
        for (i in 0 until clipData.itemCount) {
            clipData.getItemAt(i).uri?.let(shareUris::add)
        }
        return shareUris
    }

    override fun createInitialFragment(): Fragment {
        // The created fragment is kept in a field so the activity can reach it later.
        return QuMagieLoginFragmentV2.newInstance(mFromSharePage).also {
            quMagieLoginFragmentV2 = it
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity at once, so super.onKeyDown never sees the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    companion object {
        val REQUEST_CODE_QID_LOGIN = 10
        const val CATEGORY_FROM_SHARE_PAGE = "com.zendavel.mobile.qumagie.category.FROM_SHARE_PAGE"
    }
}
