/*
 * Provides a screen for creating a share folder on a server, where the user enters a name and
 * picks a storage pool when isQTSHero(mServer) is true, or a disk volume otherwise. onCreateView
 * inflates the layout and doOnViewCreated calls initUI, which registers the view model observers,
 * attaches the name watcher and restores the earlier name and selection from
 * QBW_MediaLibViewModel. It then loads the pool or volume list in a coroutine. Each edit is
 * validated and refreshes the menu, and the set action appears only for a valid name with a
 * non-empty list. Tapping it checks for duplicates and asks the view model to create the folder,
 * whose success LiveData leads to closePage.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCUtils.isQTSHero
import com.lanmetro.base.uiv2.fragment.mmc.QBU_MMCUtils.showLoadingDialog
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_PoolInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderData
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_VolumeInfoItem
import com.lanmetro.base.uiv2.fragment.mmc.vm.IMediaLibAPI
import com.lanmetro.base.uiv2.fragment.mmc.vm.QBW_MediaLibViewModel
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Subclasses supply the media library API and the target server; the fragment builds its view
 * model and picks between its pool and volume paths from these.
 */
abstract class QBU_CreateShareFolderFragment : QBU_BaseFragment() {
    companion object {
        private const val K = 1024L
        private const val M = K * 1024
        private const val G = M * 1024

        /**
         * Upper bound on folder name length in characters; validFolderName rejects anything
         * longer.
         */
        private const val NAME_LENGTH_LIMIT = 64

        /**
         * Sentinel returned by validFolderName for an acceptable name; callers compare against it
         * with ==, and every other return value is a localized error message.
         */
        private const val ValidFolderName = "valid_folder_name"
    }

    abstract val mMCAPIImpl: IMediaLibAPI
    abstract val server: QCL_Server

    /**
     * Holds the view inflated in onCreateView, which initUI then stores as mRootView.
     */
    private var mView: View? = null

    private var mRootView: View? = null

    private var mProgressDialog: Dialog? = null

    private var mEditFolderName: TextInputEditText? = null
    private var mEditFolderNameLayout: TextInputLayout? = null

    private var mBottomSheetDialogFragment: QBU_SingleChoiceBottomSheetDialogFragment? = null

    private var mDiskErrorText: TextView? = null
    private var mDiskVolumeText: TextView? = null

    /**
     * Labels parallel to mDiskInfo or mPoolInfo by index, rebuilt each time getDiskListAndUpdateUI
     * loads a list.
     */
    private var mDisplayDiskList: Array<String?> = arrayOfNulls(0)

    /**
     * Reads the abstract server once, on first use, and keeps that instance afterwards.
     */
    private val mServer: QCL_Server by lazy {
        server
    }
    /**
     * Filled by getDiskListAndUpdateUI and indexed by the position the bottom sheet reports, so
     * the sheet and the listener must see the same list.
     */
    private var mPoolInfo: List<QBU_PoolInfoItem> = emptyList()
    private var mDiskInfo: List<QBU_VolumeInfoItem> = emptyList()

    /**
     * The factory lambda runs on first access, so mMCAPIImpl must already be available when the
     * view model is first read.
     */
    val mMediaLibViewModel: QBW_MediaLibViewModel by viewModels { MediaLibViewModelFactory(mMCAPIImpl) }

    /**
     * Ignores modelClass and always builds QBW_MediaLibViewModel, so the unchecked cast holds only
     * when that class is requested.
     */
    class MediaLibViewModelFactory(val mediaLibAPI: IMediaLibAPI) : ViewModelProvider.NewInstanceFactory() {
        @NonNull
        override fun <T : ViewModel> create(@NonNull modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return QBW_MediaLibViewModel(mediaLibAPI) as T
        }
    }

    /**
     * Rules run in order and the first failing one decides the message. Example: a 65-character
     * name fails the length check, "a " fails the space check, "a  b" fails the double-space check
     * and "x?y" fails the character check. An empty name gets the same message as an overlong one.
     */
    fun validFolderName(name: String): String {
        if (name.isEmpty() || name.length >= NAME_LENGTH_LIMIT + 1) {
            return resources.getString(R.string.str_name_exceed_max)
        }

        if (name.startsWith(" ") || name.endsWith(" ")) {
            return resources.getString(R.string.str_name_cannot_begin_space)
        }

        // Two consecutive spaces anywhere in the name, not only at the ends, are rejected.
        if (name.contains("  ")) {
            return resources.getString(R.string.str_name_cannot_include_space)
        }

        if (name.endsWith(".")) {
            return resources.getString(R.string.str_name_cannot_end_with_dot)
        }

        if (name.startsWith("_sn_") || name.startsWith("_sn_bk")) {
            return resources.getString(R.string.str_name_cannot_begin_with_sn)
        }

        // Any single occurrence of one of these characters makes the name invalid.
        val charSet = charArrayOf('\"', '+', '=', '/', '\\', ':', '|', '*', '?', '<', '>', ';', '[', ']', '%', '`', '\'')
        for (c in name.toCharArray()) {
            if (charSet.contains(c)) {
                return resources.getString(R.string.str_name_cannot_contain_follow_string)
            }
        }
        return ValidFolderName
    }

    override fun getFragmentTitle(): String {
        return resources.getString(R.string.str_create_share_folder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        mView = inflater.inflate(R.layout.qbu_fragment_create_share_folder_v2, container, false)

        return mView
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI(mView)
    }

    /**
     * Always returns true; failures are only logged. The text listener is attached before setText,
     * so the restored name passes through validation and the menu refresh just like typed input.
     */
    fun initUI(containerView: View?): Boolean {
        try {
            findToolbarOwner().setHomeAsUp(true)
            findToolbarOwner().setToolbarIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)

            findToolbarOwner().setTitle(requireContext().getString(R.string.str_create_share_folder))

            setHasOptionsMenu(true)

            mRootView = containerView

            // Observers are tied to viewLifecycleOwner, so this must run after the view exists.
            setObserver()
            try {
                mEditFolderName = mRootView?.findViewById(R.id.edit_folder_name)

                mEditFolderName?.addTextChangedListener(folderNameTextChangelistener)
                mEditFolderName?.setText(mMediaLibViewModel.newCreateShareFolderName)

                mEditFolderNameLayout = mRootView?.findViewById(R.id.layout_folder_name)

                mDiskVolumeText = mRootView?.findViewById(R.id.DiskVolumeText)
                mRootView?.findViewById<View>(R.id.diskvolume_info)?.setOnClickListener {
                    showDiskVolumeList()
                }
                mDiskErrorText = mRootView?.findViewById(R.id.tv_disk_error)

                // Shows the previously chosen pool or volume right away, before the fresh list
                // arrives from the server.
                if (isQTSHero(mServer)) {
                    mMediaLibViewModel.selectedPoolInfo?.let {
                        updatePoolUI(it)
                    }
                } else {
                    mMediaLibViewModel.selectedDiskInfo?.let {
                        updateDiskUI(it)
                    }
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }

            // Runs asynchronously; the label shown above may be replaced once the list loads.
            getDiskListAndUpdateUI()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return true
    }

    private fun setObserver() {
        // On success this only posts a close event; the page closes through the closePageEvent
        // observer below. On failure the loading dialog is hidden and a snackbar reports the
        // error.
        mMediaLibViewModel.createShareFolderSuccess.observe(viewLifecycleOwner) { isSuccess ->
            if (isSuccess) {
                mMediaLibViewModel.closePageEvent.postValue(Event(1))

            } else {
                showLoadingDialog(requireContext(), false)
                mRootView!!.let {
                    val errorStr = resources.getString(
                        R.string.str_fail_to_create_share_folder
                    )
                    Snackbar.make(
                        it,
                        errorStr,
                        Snackbar.LENGTH_LONG
                    ).show()
                }
            }
        }

        // getContentIfNotHandled makes each posted event close the page at most once, even if the
        // observer is attached again.
        mMediaLibViewModel.closePageEvent.observe(viewLifecycleOwner) { event ->
            event.getContentIfNotHandled()?.let {
                closePage(it)
            }
        }
    }

    /**
     * The error state clears the volume label, marks the divider and disables the picker. The
     * normal state restores the divider and picker. Both refresh the options menu so the set
     * action follows the list's availability.
     */
    protected fun updateDiskVolumeErrorUI(showError: Boolean) {
        try {
            if (showError) {
                mRootView!!.findViewById<TextView>(R.id.DiskVolumeText).text = ""
                mRootView!!.findViewById<View>(R.id.disk_list_divider).setBackgroundResource(
                    R.drawable.qbu_error_message
                )
                mRootView!!.findViewById<View>(R.id.diskvolume_info).setOnClickListener(null)
                if (mDiskErrorText != null) {
                    mDiskErrorText!!.visibility = View.VISIBLE
                }
            } else {
                mRootView!!.findViewById<View>(R.id.disk_list_divider).setBackgroundResource(
                    R.drawable.divider_list_item
                )
                mRootView!!.findViewById<View>(R.id.diskvolume_info).setOnClickListener {
                    showDiskVolumeList()
                }
                if (mDiskErrorText != null) {
                    mDiskErrorText!!.visibility = View.GONE
                }
            }
            requireActivity().invalidateOptionsMenu()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    /**
     * The menu is cleared and inflated again each time it is prepared. Example: the name "docs"
     * with an empty pool list on a QTS hero server leaves the set action hidden.
     */
    override fun doPrepareOptionMenu(menu: Menu) {
        super.doPrepareOptionMenu(menu)

        val activity = requireActivity()
        val menuInflater = activity.menuInflater
        menu.clear()
        menuInflater.inflate(R.menu.qbu_menu_create_sharefolder, menu)

        try {
            val folderName: String = mEditFolderName!!.text.toString()
            val isSetMenuItemVisible: Boolean
            val setMenuItem: MenuItem = menu.findItem(R.id.action_set)
            if (isQTSHero(mServer)) {
                isSetMenuItemVisible = (!TextUtils.isEmpty(folderName) && mPoolInfo != null && mPoolInfo.size != 0
                        && validFolderName(folderName) == ValidFolderName)
            } else {
                isSetMenuItemVisible = (!TextUtils.isEmpty(folderName) && mDiskInfo != null && mDiskInfo.size != 0
                        && validFolderName(folderName) == ValidFolderName)
            }
            setMenuItem.isVisible = isSetMenuItemVisible
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always consumes action_set. A duplicate name only sets an error on the field. Otherwise the
     * keyboard is hidden and a loading dialog is shown until the success observer or closePage
     * dismisses it.
     */
    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.action_set -> {
                val isReturnTrue = true
                val folderName: String = mEditFolderName!!.text.toString()

                if (hasDuplicateFolderName(folderName)) {
                    val errorString = requireActivity().resources.getString(
                        R.string.str_this_folder_name_has_already_existed
                    )
                    mEditFolderNameLayout?.error = errorString
                } else {
                    dismissKeyboard()
                    showLoadingDialog(requireContext(), true)
                    createShareFolder(folderName)
                }

                return isReturnTrue
            }

            else -> return super.doOnOptionItemSelected(itemId)
        }
    }

    private fun dismissKeyboard() {
        try {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mEditFolderName!!.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A result of 1 posts a fragment result to the caller and pops this page. Any other value
     * shows an error dialog whose button finishes the whole activity.
     */
    private fun closePage(result: Int) {
        try {
            showLoadingDialog(requireContext(), false)

            if (result == 1) {
                setFragmentResult(
                    "1792", bundleOf(
                        "result" to 1808
                    )
                )
                findManageFragmentHost().popBackStack()
            } else {
                val errorMessage = resources.getString(R.string.str_unknown_error)
                QBU_DialogManagerV2.showMessageDialog_1Btn(requireActivity(),
                    0,
                    resources.getString(R.string.error),
                    errorMessage,
                    R.string.ok
                ) { dialog: DialogInterface?, which: Int ->
                    requireActivity().finish()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        showLoadingDialog(requireContext(), false)
    }

    /**
     * Matching ignores case, so "Public" clashes with an existing "public". A null or empty system
     * list reports no duplicate, and an exception while iterating keeps whatever result was found
     * before it.
     */
    private fun hasDuplicateFolderName(folderName: String): Boolean {
        var hasDuplicateName = false

        if (QBU_ShareFolderData.getSystemShareFolderList() == null || QBU_ShareFolderData.getSystemShareFolderList()?.size == 0
        ) return false

        try {
            for (folder in QBU_ShareFolderData.getSystemShareFolderList()!!) {
                val isEqual = folder.name.equals(folderName, ignoreCase = true)

                if (isEqual) {
                    hasDuplicateName = true
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hasDuplicateName
    }

    /**
     * A negative free size is clamped to "0" on the item itself. The label joins the pool ID with
     * the byte count converted by convertBytesToGB. A non-numeric size throws
     * NumberFormatException, which leaves both the label and the stored selection unchanged.
     */
    fun updatePoolUI(poolInfoItem: QBU_PoolInfoItem) {
        try {
            if (poolInfoItem.pool.freesize_bytes.toLong() < 0.toLong()) poolInfoItem.pool.freesize_bytes = "0"

            DebugLog.log("freeSize :" + poolInfoItem.pool.freesize_bytes)

            val diskLabelInfo =
                poolInfoItem.pool.poolID.toString() + " (" + resources.getString(R.string.str_free_size) + " " + mMediaLibViewModel.convertBytesToGB(
                    poolInfoItem.pool.freesize_bytes.toLong()
                ) + " GB)"
            DebugLog.log("display :$diskLabelInfo")
            mDiskVolumeText?.text = diskLabelInfo
            mMediaLibViewModel.selectedPoolInfo = poolInfoItem
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Unlike the pool path, freeSize is shown as stored with "GB" appended, and no conversion is
     * done. It is parsed as an Int only for the negative check, and a null value counts as 0.
     */
    fun updateDiskUI(disk: QBU_VolumeInfoItem) {
        try {
            if ((disk.qbuVolume?.freeSize?.toInt() ?: 0) < 0) disk.qbuVolume?.freeSize = "0"

            DebugLog.log("freeSize :" + disk.qbuVolume?.freeSize)
            val diskLabelInfo =
                disk.qbuVolume?.volumeLabel + " (" + resources.getString(R.string.str_free_size) + " " + disk.qbuVolume?.freeSize + " GB)"
            DebugLog.log("display :$diskLabelInfo")
            mDiskVolumeText?.text = diskLabelInfo
            mMediaLibViewModel.selectedDiskInfo = disk
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * An empty name sends nothing. With no selection the pool or volume value falls back to "1".
     * The return value is always false and the caller ignores it.
     */
    private fun createShareFolder(folderName: String): Boolean {
        if (TextUtils.isEmpty(folderName) == false) {
            try {
                if (isQTSHero(mServer)) {
                    mMediaLibViewModel.createQTSHeroShareFolder(
                        folderName,
                        mMediaLibViewModel.selectedPoolInfo?.pool?.poolID ?: "1"
                    )
                } else {
                    mMediaLibViewModel.createShareFolder(
                        folderName,
                        mMediaLibViewModel.selectedDiskInfo?.qbuVolume?.volumeValue ?: "1"
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return false
    }

    /**
     * Launched in the view lifecycle scope, so it is cancelled when the view is destroyed. A
     * loading dialog covers the whole load. An empty list, including one caused by a failed
     * request, switches to the error UI.
     */
    private fun getDiskListAndUpdateUI() {
        viewLifecycleOwner.lifecycleScope.launch {
            showLoadingDialog(requireContext(), true)

            if (isQTSHero(mServer) == false) {
                mDiskInfo = getDiskVolumeList()
                if (mDiskInfo.isNotEmpty()) {
                    mDisplayDiskList = arrayOfNulls(mDiskInfo.size)
                    for (i in mDiskInfo.indices) {
                        mDisplayDiskList[i] = mDiskInfo[i].qbuVolume?.volumeLabel
                    }

                    // show disk volume
                    updateDiskVolumeErrorUI(false)
                    // Keeps the earlier selection if the view model has one; otherwise the first
                    // volume becomes the selection through updateDiskUI.
                    val item = mMediaLibViewModel.selectedDiskInfo ?: mDiskInfo[0]
                    updateDiskUI(item)

                } else {
                    // show error UI
                    updateDiskVolumeErrorUI(true)
                }
            } else {
                mPoolInfo = getDiskPoolList()
                if (mPoolInfo.isNotEmpty()) {
                    mDisplayDiskList = arrayOfNulls(mPoolInfo.size)
                    for (i in mPoolInfo.indices) {
                        mDisplayDiskList[i] = mPoolInfo[i].pool.poolID
                    }

                    // show disk volume
                    updateDiskVolumeErrorUI(false)
                    val item = mMediaLibViewModel.selectedPoolInfo ?: mPoolInfo[0]
                    updatePoolUI(item)

                } else {
                    // show error UI
                    updateDiskVolumeErrorUI(true)
                }
            }
            showLoadingDialog(requireContext(), false)
        }
    }

    /**
     * CancellationException is rethrown so coroutine cancellation still propagates. Any other
     * failure is logged and yields an empty list.
     */
    private suspend fun getDiskVolumeList(): List<QBU_VolumeInfoItem> {
        var diskVolume: List<QBU_VolumeInfoItem> = emptyList()
        try {
            diskVolume = mMediaLibViewModel.getVolumeInfo()
            return diskVolume
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return diskVolume
    }

    /**
     * Follows the same error handling as getDiskVolumeList, applied to the pool request.
     */
    private suspend fun getDiskPoolList(): List<QBU_PoolInfoItem> {
        var poolList: List<QBU_PoolInfoItem> = emptyList()
        try {
            poolList = mMediaLibViewModel.getQTSHeroPoolInfo()
            return poolList
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return poolList
    }

    /**
     * The sheet receives the current list and mDiskVolumeValue as the selected position. Because
     * it is built from mPoolInfo or mDiskInfo at tap time, it reflects the latest load.
     */
    private fun showDiskVolumeList() {
        if (isQTSHero(mServer)) {
            mBottomSheetDialogFragment = QBU_SingleChoiceBottomSheetDialogFragment.createPoolFrag(
                mPoolInfo,
                mMediaLibViewModel.mDiskVolumeValue,
                mChangeDiskVolumeListener,
                server
            )
        } else {
            mBottomSheetDialogFragment = QBU_SingleChoiceBottomSheetDialogFragment.createDiskFrag(
                mDiskInfo,
                mMediaLibViewModel.mDiskVolumeValue,
                mChangeDiskVolumeListener,
                server
            )
        }
        mBottomSheetDialogFragment?.show(requireActivity().supportFragmentManager ,mBottomSheetDialogFragment?.tag)
    }

    /**
     * Closes the sheet, records the chosen position in the view model, and then updates the label
     * and stored selection from the matching list. An out-of-range position is caught and logged.
     */
    var mChangeDiskVolumeListener: OnChangeDiskVolumeListener = object : OnChangeDiskVolumeListener {
        override fun onDiskChanged(position: Int) {
            try {
                if (mBottomSheetDialogFragment != null) mBottomSheetDialogFragment!!.dismiss()
                mMediaLibViewModel.mDiskVolumeValue = position
                if (isQTSHero(mServer)) {
                    updatePoolUI(mPoolInfo[position])
                } else {
                    updateDiskUI(mDiskInfo[position])
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    interface OnChangeDiskVolumeListener {
        fun onDiskChanged(position: Int)
    }

    /**
     * Only afterTextChanged does any work. A valid name clears the field error and is saved to the
     * view model. An invalid name shows its message and leaves the last valid name saved. The menu
     * is refreshed after every edit.
     */
    protected val folderNameTextChangelistener: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            try {
                val validFolderName = validFolderName(s.toString())
                if (validFolderName != ValidFolderName) {
                    mEditFolderNameLayout?.error = validFolderName
                } else {
                    mEditFolderNameLayout?.error = null
                    mMediaLibViewModel.newCreateShareFolderName = s.toString()
                }

                requireActivity().invalidateOptionsMenu()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Nothing is released here; the view fields are reassigned the next time initUI runs.
     */
    override fun doOnViewDestroyed() {

    }
}
