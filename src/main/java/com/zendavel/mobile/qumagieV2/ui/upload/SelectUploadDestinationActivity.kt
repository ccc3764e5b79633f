package com.zendavel.mobile.qumagieV2.ui.upload

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment

/**
 * Standalone Activity for upload destination selection.
 */
class SelectUploadDestinationActivity : BaseToolbarActivity() {

    companion object {
        /** Intent extra key for the pre-selected server ID. */
        const val EXTRA_TARGET_SERVER_ID = "target_server_id"

        /** Intent result extra key for the upload destination. */
        const val ARG_UPLOAD_DESTINATION = "upload_destination"
    }

    private var mTargetServerId: String = ""


    override fun createDefaultParentFragment(): QBU_ParentFragment =
        SelectUploadDestinationParentFragment.newInstance(mTargetServerId)



    // ---------------------------------------------------------------------------
    // BaseToolbarActivity lifecycle
    // ---------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate because the parent fragment is created from this id; a
        // missing extra becomes an empty string.
        mTargetServerId = intent?.getStringExtra(EXTRA_TARGET_SERVER_ID) ?: ""
        super.onCreate(savedInstanceState)
    }

    // Not used — handled by createDefaultParentFragment()
    override fun createInitialFragment(): Fragment? = null

    override fun initialFragmentStackName(): String? = "SelectUploadDestination"
}
