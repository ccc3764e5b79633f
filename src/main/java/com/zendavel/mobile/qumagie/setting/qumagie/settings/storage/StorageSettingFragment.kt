/*
 * Shows the storage settings screen and hands its work to a StorageSettingPresenter. After the
 * view is created, it asks the presenter for the download folder's used size and the cache size,
 * then displays whatever strings arrive through the three setters. Tapping the folder-size row
 * opens a single-choice dialog: the chosen index goes to the presenter and the chosen label is
 * shown at once. The clear-cache button opens a confirmation dialog that calls clearCache only on
 * confirm. The button's width after layout decides which of two clear-cache buttons is visible.
 */
package com.zendavel.mobile.qumagie.setting.qumagie.settings.storage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.setting.qumagie.settings.QuMagieSettingBaseFragment
import com.zendavel.mobile.qumagie.common.util.Utils

class StorageSettingFragment : QuMagieSettingBaseFragment(), StorageSettingContract.View {

    lateinit var mView: View

    lateinit var mPresenter: StorageSettingPresenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built here, before the view exists, because initUI calls it right after
        // the layout is inflated.
        mPresenter = StorageSettingPresenter(this, mActivity)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.qumagie_storage_setting, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
    }

    override fun getTitleString() = R.string.str_manage_device_storage

    fun initUI(view: View) {
        // Both size requests are started before any dialog can be opened, so the labels fill in as
        // results come back through the setters.
        mPresenter.startGetDownloadFolderUsedSizeThread()
        mPresenter.startGetCahceSizeThread()
        requireView().findViewById<LinearLayout>(R.id.ll_download_folder_size).setOnClickListener { showSelectDownloadLimitDialog() }

        // clear cache button may be shown as small button or large button
        requireView().findViewById<Button>(R.id.btn_clear_cache).post{
            // Runs inside post because the button's width is 0 until layout has measured it. If
            // the button is 100 dp wide or less, that small button stays and gets the click
            // handler. A wider button is hidden and the large variant is used instead.
            if (requireView().findViewById<Button>(R.id.btn_clear_cache).width  <= Utils.convertDpToPixels(context, 100.0f)) {
                requireView().findViewById<Button>(R.id.btn_clear_cache).setOnClickListener { showCacheSettingDialog() }
                requireView().findViewById<Button>(R.id.btn_clear_cache).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_clear_cache_large).visibility = View.GONE
            } else {
                requireView().findViewById<Button>(R.id.btn_clear_cache).visibility = View.GONE
                requireView().findViewById<Button>(R.id.btn_clear_cache_large).visibility = View.VISIBLE
                requireView().findViewById<Button>(R.id.btn_clear_cache_large).setOnClickListener { showCacheSettingDialog() }
            }
        }
    }

    override fun setDownloadFolderSize(folderSize: String) {
        // Posts to the UI thread so any caller thread can use this setter. The view check drops
        // updates that arrive after the fragment's view has been destroyed, where requireView
        // would throw.
        mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            requireView().findViewById<TextView>(R.id.tv_folder_size).text = folderSize
        }
    }

    override fun setDownloadFolderUsedSize(usedSize: String) {
        mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            // The same str_cache_used format wraps both the folder's used size and the cache size.
            val usedString = String.format(getString(R.string.str_cache_used), usedSize)
            requireView().findViewById<TextView>(R.id.tv_used_size).text = usedString
        }
    }

    override fun setCacheSize(cacheSize: String) {
        mActivity.runOnUiThread {
            if (view == null) return@runOnUiThread
            val usedString = String.format(getString(R.string.str_cache_used), cacheSize)
            requireView().findViewById<TextView>(R.id.tv_used_cache_size).text = usedString
        }
    }

    private fun showSelectDownloadLimitDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)

        builder.setTitle(getString(R.string.folder_size))
        val downloadFolderLimitList = resources.getTextArray(R.array.limit_droplist)
        // The checked item comes from the presenter's stored selection, and the tapped index i
        // indexes both the presenter limit and limit_droplist.
        builder.setSingleChoiceItems(downloadFolderLimitList,mPresenter.downloadFolderLimitSelection ) { di, i ->
            mPresenter.setDownloadFolderLimit(i)
            val limit = downloadFolderLimitList[i].toString()
            // The label text is written straight into tv_folder_size, so the row updates without
            // waiting for the presenter.
            setDownloadFolderSize(limit)
            di.dismiss()
        }

        builder.setNegativeButton(getString(R.string.cancel)) { di, _ ->
            di.dismiss()
        }

        val dialog = builder.create()
        dialog.show()
    }

    fun showCacheSettingDialog() {
        val builder = AlertDialog.Builder(mActivity, R.style.AlertDialogTheme)

        // Because setCancelable(false) is set, the dialog closes only through its buttons, and
        // only the positive button clears the cache.
        builder.setMessage(R.string.confirm_to_delete_cache).setCancelable(false)
            .setPositiveButton(R.string.confirm) { _, _ ->
                mPresenter.clearCache()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                //empty
            }
        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }
}
