/*
 * A full-screen toolbar dialog that hosts SelectLocalFileUploadFragment and hands it a copy of its
 * own launch arguments.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.lanmetro.base.uiv2.fragment.dialog.QBU_FullScreenToolbarDialogFragment

class SelectLocalFileUploadFullScreenDialog : QBU_FullScreenToolbarDialogFragment() {

    companion object {
        const val TAG = "SelectLocalFileUploadFullScreenDialog"
        const val SELECT_LOCAL_FILE_ARGS = "select local file args"
    }

    /**
     * Throws if the dialog was shown without this argument.
     */
    private val args: SelectLocalFileUploadDialogArgs by lazy {
        arguments?.getParcelable<SelectLocalFileUploadDialogArgs>(SELECT_LOCAL_FILE_ARGS)!!
    }

    override fun createInitialFragment(): Fragment {
        // Each field is copied into a new args object under the same key, which the fragment's
        // args property reads back.
        return SelectLocalFileUploadFragment().apply {
            arguments = bundleOf(
                SELECT_LOCAL_FILE_ARGS to SelectLocalFileUploadDialogArgs(
                    args.uploadToString,
                    args.albumId,
                    args.videoOnly,
                    args.downloadFolderAsRoot
                )
            )
        }
    }

    override fun showUpAtRoot(): Boolean {
        return true
    }
}
