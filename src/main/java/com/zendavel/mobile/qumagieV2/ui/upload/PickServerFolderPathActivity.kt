/*
 * Hosts PickServerFolderPathFragment and holds the intent extra keys and stage values that the
 * fragment reads and writes.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import androidx.fragment.app.Fragment

import com.zendavel.mobile.qumagieV2.ui.base.BaseToolbarActivity

class PickServerFolderPathActivity : BaseToolbarActivity() {

    companion object {
        const val SELECT_SERVER_ID = "Select_Sever_Id"
        const val SELECT_SEVER = "Select_Sever"
        const val UPLOAD_PATH = "Upload Path"

        /**
         * Stage values for the fragment: 0 before anything, 1 once server selection has started, 2
         * (1 shl 1) once folder selection has started.
         */
        const val NONE = 0
        const val STAGE_PICK_SERVER = 1
        const val SELECT_FOLDER = 1 shl 1
    }

    override fun createInitialFragment(): Fragment? {
        return PickServerFolderPathFragment()
    }

}
