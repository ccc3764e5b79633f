/*
 * Lets the user change the identity of a set of media entries by hosting a navigation graph for
 * that flow. onCreate reads the entries and a face id from the launching intent and passes them to
 * the graph's start destination as arguments. Only then does it wire the toolbar to the nav
 * controller, because setupWithNavController needs a graph to be set already.
 */
package com.zendavel.mobile.qumagieV2.ui.editidentity

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.base.BaseAppCompatActivity
import com.zendavel.mobile.qumagieV2.ui.toolbar.QuMagie_ToolbarView
import com.lanmetro.common.library.datastruct.QCL_MediaEntry

class EditIdentityActivity: BaseAppCompatActivity() {
    //UI
    var mToolbar: QuMagie_ToolbarView? = null

    /**
     * Lazy, so the layout holding fragment_container must be set before first use; the cast throws
     * if that view is not a NavHostFragment.
     */
    private val mainNavCtrl: NavController by lazy { (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment).navController }
    private var editEntries: ArrayList<QCL_MediaEntry> = arrayListOf()
    private var faceID: String = ""

    companion object {
        const val ARG_EDIT_ENTRIES = "edit_entries"
        const val ARG_FACE_ID = "face_id"
        const val ARG_IS_EDIT_IDENTITY = "is_edit_identity"
        const val REQUEST_EDIT_IDENTITY = 301
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        contentView = R.layout.activity_edit_identity

        // Missing extras leave an empty list and an empty face id.
        intent?.let { data ->
            editEntries = data.getParcelableArrayListExtra(ARG_EDIT_ENTRIES) ?: arrayListOf()
            faceID = data.extras?.getString(ARG_FACE_ID) ?: ""
        }

        initNAVGraph()
        setToolbar()
    }

    private fun initNAVGraph() {
        val bundle = Bundle()
        // With no entries the start destination gets an empty bundle, so the face id is dropped as
        // well.
        if (editEntries.isNotEmpty()) {
            bundle.putParcelableArrayList(ARG_EDIT_ENTRIES, editEntries)
            bundle.putString(ARG_FACE_ID, faceID)
        }
        mainNavCtrl.setGraph(R.navigation.nav_edit_identity, bundle)
    }

    private fun setToolbar() {
        mToolbar = findViewById(com.zendavel.media.R.id.toolbar)
        setSupportActionBar(mToolbar)

        mToolbar?.let {
            it.setupWithNavController(mainNavCtrl, null)
        }
    }
}
