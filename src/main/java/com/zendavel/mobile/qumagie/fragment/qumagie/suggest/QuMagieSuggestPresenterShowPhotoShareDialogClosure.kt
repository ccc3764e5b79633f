/*
 * Handles the two choices of a share dialog for one fixed list of ids: make a share link, or share
 * the files themselves. A created link is handed to the chosen app, and a failed link is shown as
 * a snackbar.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.suggest

import com.android.volley.VolleyError
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnLinkCreateListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.listener.OnShareSelectListener
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.fragment.qumagie.share.model.AppInfo
import com.lanmetro.base.ui.activity.toolbar.QuMagie_Toolbar

class QuMagieSuggestPresenterShowPhotoShareDialogClosure(private val presenter: QuMagieSuggestPresenter, private val shardIds: ArrayList<String>) : OnShareSelectListener {
    override fun onCreateLinkSelected() {
        ShareManager.createShareLink(presenter.mContext, shardIds, object : OnLinkCreateListener {
            override fun linkCreateCopyComplete(content: String, appInfo: AppInfo) {
                ShareManager.shareLinkLaunchApp(presenter.mContext, content, appInfo)
            }


            override fun linkCreateFail(error: VolleyError) {
                presenter.mView.showSnackBar(error)
            }

        })
    }

    override fun onShareFileSelected() {
        // Files are shared only after the permission callback grants access. A denial shows a
        // snackbar instead and never calls shareFiles.
        ShareManager.prepareShareFiles(presenter.mContext, object : QuMagie_Toolbar.PermissionCallback {
            override fun onPermissionGranted() {
                presenter.shareFiles(shardIds)
            }

            override fun onPermissionDenied() {
                presenter.mView.showSnackBar(presenter.mContext.getString(R.string.str_collection_no_permission))
            }
        })
    }


}
