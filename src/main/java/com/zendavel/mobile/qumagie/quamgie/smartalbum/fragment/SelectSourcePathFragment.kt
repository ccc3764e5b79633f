/*
 * Sets up the shared remote-folder picker to choose a source folder on one server and returns the
 * choice to the hosting activity. The server id travels in the arguments built by newInstance and
 * is read back in onCreate. Confirming puts the chosen FileItem into a result intent under
 * KEY_SOURCE_PATH with RESULT_OK and finishes the activity. Cancelling finishes without setting a
 * result.
 */
package com.zendavel.mobile.qumagie.quamgie.smartalbum.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle

import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.SelectRemoteFolderFragment
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

class SelectSourcePathFragment : SelectRemoteFolderFragment()
{
    private var mTargetServerId = ""

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing key yields an empty id, and so does creating the fragment without
            // newInstance.
            mTargetServerId = it.getString(KEY_TARGET_SERVER_ID, "")
        }
    }


    override fun doFolderPermissionCheck(): Boolean = false

    override fun getTargetServerID(): String
    {
        return mTargetServerId
    }

    override fun getStartPath(): FileItem?
    {
        return null
    }

    override fun showRecycleBin(): Boolean
    {
        return false
    }

    override fun onConfirm(selectFolder: FileItem)
    {
        val resultIntent = Intent()
        resultIntent.putExtra(KEY_SOURCE_PATH, selectFolder)
        activity?.setResult(RESULT_OK, resultIntent)
        activity?.finish()
    }

    /**
     * No result is set here, so the caller receives the activity's default RESULT_CANCELED.
     */
    override fun onCancel()
    {
        activity?.finish()
    }

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder
    {
        return builder
    }

    companion object
    {
        private const val KEY_TARGET_SERVER_ID = "targetServerId"
        const val KEY_SOURCE_PATH = "sourcePath"

        fun newInstance(serverId : String) = SelectSourcePathFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TARGET_SERVER_ID, serverId)
            }
        }
    }

}
