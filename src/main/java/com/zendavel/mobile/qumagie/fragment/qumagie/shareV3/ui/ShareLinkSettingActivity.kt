/*
 * Hosts the share-link settings screen. onCreate reads share entries, an album and an action type
 * from the launching Intent, then passes them as start arguments to the nav_share_page graph. The
 * toolbar is bound to the same NavController, so a back press first pops destinations inside the
 * graph and finishes the activity only when nothing is left to pop. Fragments in the graph can
 * call setFullProgressVisible to show or hide a full-screen progress overlay.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.ui.base.BaseAppCompatActivity
import com.lanmetro.base.ui.widget.view.QBU_ToolbarView
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class ShareLinkSettingActivity : BaseAppCompatActivity() {
    var mToolbar: QBU_ToolbarView? = null
    /**
     * Resolved on first access, so it must not be read before the layout holding the
     * NavHostFragment is set; the cast throws if that fragment is absent.
     */
    val mainNavCtrl: NavController by lazy {
        (supportFragmentManager.findFragmentById(R.id.qbu_contentTarget) as NavHostFragment).navController
    }

    var shareEntries = arrayListOf<QCL_MediaEntry>()
    private var mShareExistedAlbum: MyAlbumItem? = null
    /**
     * Holds one of the ARG_SHARE_LINK_ACTION_TYPE_* values.
     */
    private var mShareLinkActionType = 0

    private var mShareLinkFullProgress: RelativeLayout? = null

    companion object {
        const val ARG_SHARE_ENTRIES = "shareEntries"
        const val ARG_SHARE_ALBUM = "albumItem"
        const val ARG_SHARE_LINK_ACTION_TYPE = "shareLinkActionType"
        const val ARG_SHARE_LINK_ACTION_TYPE_CREATE = 0
        const val ARG_SHARE_LINK_ACTION_TYPE_COPY = 1
        const val ARG_SHARE_LINK_ACTION_TYPE_EDIT = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        shareEntries = intent.getParcelableArrayListExtra<QCL_MediaEntry>(ARG_SHARE_ENTRIES) ?: arrayListOf()

        mShareExistedAlbum = intent.getParcelableExtra(ARG_SHARE_ALBUM)
        // A missing extra yields 0, which is ARG_SHARE_LINK_ACTION_TYPE_CREATE.
        mShareLinkActionType = intent.getIntExtra(ARG_SHARE_LINK_ACTION_TYPE, 0)

        // The layout is set before initNAVGraph and setToolbar because both resolve views from it
        // through mainNavCtrl and findViewById.
        contentView = R.layout.activity_qumagie_share_page
        initNAVGraph()
        setToolbar()
        mShareLinkFullProgress = findViewById(R.id.share_link_full_progress)
    }

    private fun setToolbar() {
        mToolbar = findViewById<View>(R.id.qbu_tb_toolbar) as QBU_ToolbarView?
        setSupportActionBar(mToolbar)
        mToolbar?.setupWithNavController(mainNavCtrl, null)
        mToolbar?.setNavigationOnClickListener{
            // Pops inside the graph first; at the graph's start destination this returns false, so
            // the superclass handling is tried, and if that also declines, the activity finishes.
            if(!mainNavCtrl.navigateUp()){
                if(!super.onSupportNavigateUp()){
                    finish()
                }
            }
        }
    }

    private fun initNAVGraph() {
        val bundle = Bundle()
        // Entries take precedence, so the album is passed only when the list is empty, for example
        // when the entries extra was missing.
        if (shareEntries.isNotEmpty()) {
            bundle.putParcelableArrayList(ARG_SHARE_ENTRIES, shareEntries)
        } else {
            bundle.putParcelable(ARG_SHARE_ALBUM, mShareExistedAlbum)
        }
        bundle.putInt(ARG_SHARE_LINK_ACTION_TYPE, mShareLinkActionType)
        mainNavCtrl.setGraph(R.navigation.nav_share_page, bundle)
    }

    fun setFullProgressVisible(visible: Boolean) {
        // This does nothing if called before onCreate has looked up the overlay.
        mShareLinkFullProgress?.visibility = if(visible){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

}
