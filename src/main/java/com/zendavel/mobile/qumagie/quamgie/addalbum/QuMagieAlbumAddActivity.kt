/*
 * Hosts the add-to-album fragment under a toolbar. The media ids and local-file flag arrive as
 * intent extras and are handed to the fragment when the UI is built. A centered progress overlay
 * can be shown or hidden through setLoading.
 */
package com.zendavel.mobile.qumagie.quamgie.addalbum

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.QuMagieAlbumAddFragment
import com.lanmetro.base.ui.activity.fragment.QBU_MainFrameFragment
import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar

class QuMagieAlbumAddActivity : QBU_Toolbar() {
    private var mMediaEntryIds: ArrayList<String>? = null
    private var mLocalFile: Boolean = false
    private var mRootView: RelativeLayout? = null
    private var mProgressLayoutViewCenter: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbu_main_frame_fragment_with_toolbar)
        if (intent != null) {
            // A missing idList leaves this null, and initUI then passes an empty list to the
            // fragment.
            mMediaEntryIds = intent.getStringArrayListExtra("idList")
            mLocalFile = intent.getBooleanExtra("localFile", false)
        }
        initUI()
    }

    override fun initMainFrameControl(savedInstanceState: Bundle?): Boolean {
        initUI()
        setActionBarDisplayHomeAsUpEnabled(true)
        return true
    }

    override fun processBackPressed(): Boolean {
        super.onBackPressed()
        return true
    }

    /**
     * Extras must be read before this runs, since the fragment is built from mLocalFile and
     * mMediaEntryIds.
     */
    private fun initUI() {
        mToolbar = findViewById(R.id.qbu_tb_toolbar)
        mRootView = findViewById(R.id.qbu_rl_main_container)
        // Inflated with the root for its layout params but not attached; setLoading attaches it on
        // demand.
        mProgressLayoutViewCenter = LayoutInflater.from(this).inflate(R.layout.widget_progressbar_center_filled, mRootView, false)
        // Clickable so taps on the overlay don't reach the views beneath it while loading.
        mProgressLayoutViewCenter?.isClickable = true
        setActionBarTitle(R.string.str_add_to_album)

//         replace fragment
        mMainFrameFragment = supportFragmentManager.findFragmentById(
            R.id.qbu_fragment_main_container
        ) as QBU_MainFrameFragment?
        replaceFragmentToMainContainer(
            QuMagieAlbumAddFragment.newInstance(
                mLocalFile, mMediaEntryIds ?: arrayListOf()
            ),
            false
        )
    }

    /**
     * Only VISIBLE and GONE act; any other value, such as INVISIBLE, is ignored. VISIBLE needs the
     * overlay detached first, because a view can have only one parent.
     */
    fun setLoading(visible: Int) {
        if (mProgressLayoutViewCenter != null) {
            when(visible) {
                View.VISIBLE -> {
                    mRootView?.addView(mProgressLayoutViewCenter)
                }
                View.GONE -> {
                    if (mRootView != null) {
                        mRootView?.removeView(mProgressLayoutViewCenter)
                    }
                }
            }
        }
    }

}
