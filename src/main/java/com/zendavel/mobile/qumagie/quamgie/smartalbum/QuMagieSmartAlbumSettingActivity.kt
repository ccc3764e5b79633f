/*
 * Hosts the smart album settings fragment, passing it the album id, the edit flag and, when
 * editing, a config map read from the intent. The toolbar home button first pops any child
 * fragment. The final back step returns the fragment's collected config as the activity result in
 * edit mode, then finishes.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.smartalbum.QuMagieSmartAlbumSettingFragment
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment

class QuMagieSmartAlbumSettingActivity : QBU_Toolbar() {
    companion object {
        /**
         * These keys serve as input extras, and SMART_ALBUM_CONFIG is also the result extra.
         */
        const val ALBUM_ID = "album_id"
        const val IS_EDIT_SMART_ALBUM = "is_edit_album"
        const val SMART_ALBUM_CONFIG = "smart_album_config"
    }

    private lateinit var mAlbumId: String
    private var mIsEditSmartAlbum = false
    private var mSmartAlbumConfig: Map<String, Any>? = null
    private var mFragment: QuMagieSmartAlbumSettingFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing album id becomes an empty string.
        mAlbumId = intent.getStringExtra(ALBUM_ID) ?: ""
        mIsEditSmartAlbum = intent.getBooleanExtra(IS_EDIT_SMART_ALBUM, false)

        if (mIsEditSmartAlbum) {
            @Suppress("UNCHECKED_CAST")
            mSmartAlbumConfig = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra(
                    SMART_ALBUM_CONFIG,
                    HashMap::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra(
                    SMART_ALBUM_CONFIG
                )
            }) as? Map<String, Any>
        }
    }

    private fun initUI() {
        mToolbar = findViewById(R.id.qbu_tb_toolbar)
        mMainFrameFragment = supportFragmentManager.findFragmentById(
            R.id.qbu_fragment_main_container
        ) as QBU_MainFrameFragment
        setHomeAsUpAtZeroStack(true)

        mFragment =
            QuMagieSmartAlbumSettingFragment.newInstance(mAlbumId, mIsEditSmartAlbum, mSmartAlbumConfig)
        replaceFragmentToMainContainer(
            mFragment as QuMagieSmartAlbumSettingFragment,
            false
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (mMainFrameFragment.childFragmentBackStackEntryCount > 0) {
                mMainFrameFragment.popChildFragmentBackStack()
            } else {
                processBackPressed()
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        initUI()
        return true
    }

    override fun processBackPressed(): Boolean {
        if (mIsEditSmartAlbum) {
            mFragment?.collectSmartAlbumConfig()?.let {
                // Copied into a HashMap so the extra is Serializable; the result is written back
                // onto the launching intent.
                val bundleClone = HashMap<String, Any>(it)
                intent.putExtra(SMART_ALBUM_CONFIG, bundleClone)
                setResult(Activity.RESULT_OK, intent)
            }
        }
        // Finishes in every case. Without edit mode or a collected config no result is set, so the
        // caller sees RESULT_CANCELED.
        finish()
        return true
    }

}
