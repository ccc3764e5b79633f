/*
 * Shows a server's share folders as a selectable grid and lets the user choose which ones become
 * media library content sources. initUI wires the grid and the observers, then refreshList asks
 * the view model for folders in a coroutine; the result comes back through updateFolderListEvent,
 * and updateFolderList rebuilds the grid while keeping selections whose paths still exist.
 * Selections live in the view model's mSelectFileMap, keyed by folder path; selecting "homes" or
 * "home" also adds dependent folders as checked-but-disabled entries, which are drawn dimmed and
 * left out when the set button submits. The setSourceContentSuccess observer reports the outcome,
 * and on success it posts closePageEvent one second later, which finishes the activity. Subclasses
 * supply the media library API and the create-folder fragment.
 */
package com.lanmetro.base.uiv2.fragment.mmc

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.lanmetro.base.uiv2.R
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolder
import com.lanmetro.base.uiv2.fragment.mmc.model.QBU_ShareFolderData
import com.lanmetro.base.uiv2.fragment.mmc.vm.IMediaLibAPI
import com.lanmetro.base.uiv2.fragment.mmc.vm.QBW_MediaLibViewModel
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_GraphViewHolder
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Subclasses must provide getMMCAPIImpl and createShareFolderFragment; the first is read when the
 * view model is first created, the second only when the create-folder menu item is chosen.
 */
abstract class QBU_MMCListFolderFragment : QBU_BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    /**
     * Root view stored by onCreateView; later lookups and the Snackbar anchor go through it, so it
     * must be set before initUI runs.
     */
    var mView: View? = null
    private var server: QCL_Server? = null
    private var listViewLayout: LinearLayout? = null
    /**
     * Refilled in place by getShareFolderList_2 through safe casts to ArrayList; if another List
     * type were assigned here, those casts would yield null and the refill would silently add
     * nothing.
     */
    protected var shareFolderList: List<QBU_ShareFolder>? = ArrayList()
    private var mGridListView: QBU_HeaderGridListViewCustom? = null
    private var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * When true, startSetMMC first looks for selected paths under "homes/" and asks for
     * confirmation before applying.
     */
    protected var needCheckHomeFolderInPath = false
    /**
     * Any failure, such as a missing manage host, is printed and swallowed; the result is always
     * true.
     */
    protected fun gotoCreateShareFolderPage(): Boolean {
        try {
            val h = findManageFragmentHost()
            h.replaceFragmentToHost(createShareFolderFragment())
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }

    private fun getAppSelectedIcon(): Int {
        return R.drawable.icon_menu_checkbox_select
    }

    private fun getAppSelectNormalIcon(): Int {
        return R.drawable.icon_menu_checkbox_unselect
    }

    /**
     * Id of the single header group that every folder item is added to; assigned in initUI.
     */
    private var folderGroupId = 0
    private var mActivity: Activity? = null
    private var folderItemViewType = 0
    /**
     * The two configs differ only in their second constructor flag; the list rebuilt after a home
     * selection gives the no-check config to disabled entries.
     */
    private val folderItemConfig = QBU_DisplayConfig(false, true)
    private val folderItemNoCheckConfig = QBU_DisplayConfig(false, false)
    private var mBtnSet: Button? = null
    /**
     * Created lazily by the factory on first access, which happens in setObserver during initUI,
     * so getMMCAPIImpl must be able to answer by then; being fragment-scoped, it keeps
     * mSelectFileMap across view recreation.
     */
    val mMediaLibViewModel: QBW_MediaLibViewModel by viewModels {
        MediaLibViewModelFactory(getMMCAPIImpl())
    }

    /**
     * Returns a QBW_MediaLibViewModel whatever class is asked for; the unchecked cast holds
     * because the delegate above requests only that class.
     */
    class MediaLibViewModelFactory(val mediaLibAPI: IMediaLibAPI) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return QBW_MediaLibViewModel(mediaLibAPI) as T
        }
    }

    /**
     * Inflated without attaching to the container, as the fragment framework attaches the returned
     * view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?):  View? {
        mView = inflater.inflate(R.layout.qbu_fragment_sharefolderview_v2, container, false)
        return mView
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        initUI(view)
    }

    override fun doOnViewDestroyed() {

    }

    /**
     * Clears the companion's snapshot and fetch flag, which all instances share, so the next
     * screen takes a fresh snapshot on its first fetch.
     */
    override fun doOnBackPress(): Boolean {
        resetValue()
        return super.doOnBackPress()
    }
    /**
     * Observers are registered before refreshList posts any event. An exception at any step skips
     * the rest of the setup but is only printed, and the result is always true.
     */
    fun initUI(containerView: View?): Boolean {
        try {
            // The "server" argument is optional; without it the server name view shows no text.
            val b = arguments
            if (b != null) {
                if (b.containsKey("server")) server =
                    b.getParcelable(
                        "server"
                    )
            }
            findToolbarOwner().setHomeAsUp(true)
            findToolbarOwner().setToolbarIcon(R.drawable.qbu_ic_icon_action_close)
            findToolbarOwner().setTitle(requireContext().getString(R.string.select_source))
            mActivity = activity
            setObserver()
            // Clears the shared folder list until updateFolderList stores the freshly fetched one.
            QBU_ShareFolderData.setSystemShareFolderList(null)
            val t = mView?.findViewById<View>(R.id.top_msg) as? TextView
            if (t != null) {
                val desc = String.format(requireContext().getString(R.string.str_set_content_source_folder_description),requireContext().getString(R.string.app_name))
                t.text = desc
            }
            val serverTv = mView?.findViewById<View>(R.id.server_name) as? TextView
            if (serverTv != null) {
                // The display model name is used only when the server has no name.
                val serverName = server?.name ?: server?.displayModelName
                serverTv.text = serverName
            }
            mSwipeRefreshLayout = mView?.findViewById<View>(R.id.filelist_swipeRefresh) as? SwipeRefreshLayout
            mSwipeRefreshLayout?.setOnRefreshListener(this)
            // Pull-to-refresh stays disabled; reloading goes through refreshList instead.
            mSwipeRefreshLayout!!.isEnabled = false
            mGridListView =
                mView?.findViewById<View>(R.id.fileContentListView) as? QBU_HeaderGridListViewCustom
            // The non-null assertion throws if the grid view is missing, which ends setup through
            // the catch below.
            mGridListView!!.setAppSelectIcon(getAppSelectedIcon(), getAppSelectNormalIcon())
            listViewLayout = mView?.findViewById<View>(R.id.MediaCenterListLayout) as? LinearLayout
            if (mGridListView != null) {
                mGridListView!!.prepare()
                mGridListView!!.setColumnCount(getFolderViewColumns(resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE))
                val viewPair = mGridListView!!.registerLayoutPair(
                    GridFolderHolder::class.java,
                    R.layout.qbu_base_grid_folder_item_v2
                )
                // The same layout pair is used for both view modes, so grid and list items look
                // identical.
                folderItemViewType = mGridListView!!.registerViewModeLayoutMapping(
                    viewPair,
                    viewPair
                ) // default with same grid and list item layout
                folderGroupId = mGridListView!!.addHeaderGroup(
                    "",
                    folderItemViewType,
                    QBU_DisplayConfig(false, false),
                    null,
                    0,
                    0,
                    null)
                mGridListView!!.setDisPlayMode(1)
                // Click and image-loading callbacks do nothing; all selection logic lives in
                // onItemSelect.
                mGridListView!!.setOnItemClickListener { _, _ -> }
                mGridListView!!.setOnImageLoadingListener { _, _, _ -> }
                mGridListView!!.setOnItemSelectListener(object : QBU_RecycleView.OnItemSelectListener {
                    // Selecting adds an entry with the disabled flag cleared only when the path
                    // has no entry yet; an existing entry, such as one added by a home selection,
                    // keeps its flag. Deselecting removes the entry whatever its flag.
                    override fun onItemSelect(position: Int, isSelect: Boolean, attachObject: Any) {
                        val folder = attachObject as QBU_ShareFolder
                        val folderPath = folder.path
                        if (isSelect) {
                            if (mMediaLibViewModel.mSelectFileMap!![folderPath] == null) {
                                mMediaLibViewModel.mSelectFileMap!![folderPath] =
                                    QBU_ShareFolder(
                                        folder.name,
                                        folder.path,
                                        false
                                    ) // clear the flag of isCheckButNoEnable
                            }
                        } else {
                            if (mMediaLibViewModel.mSelectFileMap!![folderPath] != null) {
                                mMediaLibViewModel.mSelectFileMap!!.remove(folderPath)
                            }
                        }
                        val foldername = folder.name
                        // only the home folders affect the other items, so only then the list is rebuilt
                        var rebuildList = true
                        // Names are compared ignoring case. Example: selecting "homes" also adds
                        // "home" and "Qsync" as disabled entries, and deselecting it removes both;
                        // selecting "home" affects only "Qsync".
                        if (foldername.equals(FOLDER_HOMES, ignoreCase = true)) {
                            updateSelectMap(FOLDER_HOME, isSelect)
                            updateSelectMap(FOLDER_QSYNC, isSelect)
                        } else if (foldername.equals(FOLDER_HOME, ignoreCase = true)) {
                            updateSelectMap(FOLDER_QSYNC, isSelect)
                        } else {
                            rebuildList = false
                        }
                        // Every folder is re-added; it is checked when a map entry has its path,
                        // and that entry becomes the item data, so its disabled flag drives both
                        // the display config and the dimmed check icon in GridFolderHolder.
                        if (rebuildList) {
                            mGridListView!!.clearAllChild()
                            mGridListView!!.setActionMode(true)
                            for (folderTemp in shareFolderList!!) {
                                var checkButNoEnable = folderTemp
                                var checked = false
                                if (mMediaLibViewModel.mSelectFileMap!= null && mMediaLibViewModel.mSelectFileMap!!.size > 0) {
                                    for (tempPath in mMediaLibViewModel.mSelectFileMap!!.keys) {
                                        val fs = mMediaLibViewModel.mSelectFileMap!![tempPath]
                                        if (fs != null && fs.path == folderTemp.path) {
                                            checked = true
                                            checkButNoEnable = fs // pick the flag of isCheckButNoEnable
                                            break
                                        }
                                    }
                                }
                                DebugLog.log(" folderTemp.name: " + checkButNoEnable.name)
                                DebugLog.log(" folderTemp.isCheckButNoEnable: " + checkButNoEnable.isCheckButNoEnable)
                                if (checkButNoEnable.isCheckButNoEnable) { // need to check but no enable
                                    mGridListView!!.addItem(
                                        checkButNoEnable.name,
                                        checked,
                                        checkButNoEnable,
                                        folderItemNoCheckConfig,
                                        folderGroupId
                                    )
                                } else {
                                    mGridListView!!.addItem(
                                        checkButNoEnable.name,
                                        checked,
                                        checkButNoEnable,
                                        folderItemConfig,
                                        folderGroupId
                                    )
                                }
                            }
                            mGridListView!!.notifyDataSetChanged(false)
                            mGridListView!!.setVisibility(View.VISIBLE)
                            mView?.findViewById<View>(R.id.NoSuchTypeFileNoticeLayout)
                                ?.setVisibility(View.GONE)
                        }
                        // Disabled entries count too, so the button stays enabled while any entry
                        // exists, even one that will not be submitted.
                        updateButton(mMediaLibViewModel.mSelectFileMap!!.size > 0)
                    }
                })
            }
            mBtnSet = containerView?.findViewById(R.id.setButton)
            // Starts disabled until a selection is made or restored.
            updateButton(false)
            refreshList()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return true
    }
    private fun setObserver() {
        // The result key is the request code as a string; only RESULT_CREATE_SHARE_FOLDER_OK
        // triggers a reload of the folder list.
        setFragmentResultListener(REQUEST_CREATE_SHARE_FOLDER.toString()) { requestKey, bundle ->
            val result = bundle.getInt("result")
            if (result == RESULT_CREATE_SHARE_FOLDER_OK) {
                refreshList()
            }
        }
        mMediaLibViewModel.setSourceContentSuccess.observe(viewLifecycleOwner){ result ->
            if (result) {
                DebugLog.log("0618 setMMCContent result: "+result)
                // Inside this branch rs is always 1, the value closePage treats as success.
                val rs = if (result) 1 else 0
                // The one-second delay on the main looper lets the success Snackbar appear before
                // closePage finishes the activity.
                Handler(Looper.getMainLooper()).postDelayed({
                    mMediaLibViewModel.closePageEvent.postValue(Event(rs))
                }, 1000)
                mMediaLibViewModel.showProgressDlg.postValue(Event(false))
                Snackbar.make(
                    mView!!,
                    resources.getString(R.string.str_set_content_source_successfully),
                    Snackbar.LENGTH_LONG
                ).show()
            } else {
                // On failure only a dismissible error dialog is shown; the page stays open so the
                // user can retry.
                mMediaLibViewModel.showProgressDlg.postValue(Event(false))
                QBU_DialogManagerV2.showMessageDialog_1Btn(
                    mActivity,
                    0,
                    resources.getString(R.string.error),
                    resources.getString(R.string.str_fail_to_set_content_source),
                    R.string.ok
                ) { di, _ ->
                    di!!.dismiss()
                }
            }
        }
        // Each event is read through getContentIfNotHandled, and only a non-null result is acted
        // on.
        mMediaLibViewModel.showProgressDlg.observe(viewLifecycleOwner){event ->
            event.getContentIfNotHandled()?.let {data ->
                if(data){
                    QBU_MMCUtils.showLoadingDialog(requireContext(),true)
                }else{
                    QBU_MMCUtils.showLoadingDialog(requireContext(),false)
                }
            }
        }
        mMediaLibViewModel.showProgressDlgWithMsg.observe(viewLifecycleOwner){event ->
            event.getContentIfNotHandled()?.let {data ->
                QBU_MMCUtils.showLoadingDialog(requireContext(),true,data)
            }
        }
        mMediaLibViewModel.closePageEvent.observe(viewLifecycleOwner){ event ->
            event.getContentIfNotHandled()?.let {data -> closePage(data) }
        }
        // This event is the only path from the background fetch back to the grid rebuild.
        mMediaLibViewModel.updateFolderListEvent.observe(viewLifecycleOwner){ event ->
            event.getContentIfNotHandled()?.let { updateFolderList() }
        }
    }

    /**
     * Both fields live in the companion object, so resetting them here affects every instance and
     * GridFolderHolder.
     */
    private fun resetValue(){
        currentSystemQBUShareFolderList = null
        alreadyFetchFolderList = false
    }
    /**
     * Runs in lifecycleScope, so the work is tied to the fragment's lifecycle. Each returned entry
     * yields one folder from its first dataList item, with pictureTitle as the name and prefix as
     * the path; an entry with an empty dataList throws, is caught below and leaves the list only
     * partly filled.
     */
    private fun getShareFolderList_2(): Boolean {
        lifecycleScope.launch {
            try {
                val tempList = mMediaLibViewModel.getSharedFolderList()
                if (shareFolderList != null) {
                    (shareFolderList as? ArrayList<QBU_ShareFolder>)?.clear()
                } else {
                    shareFolderList = ArrayList()
                }
                if (tempList != null && tempList.size > 0) {
                    for (sharedFolder in tempList) {
                        // the first item gives the share folder name and path
                        (shareFolderList as? ArrayList<QBU_ShareFolder>)?.add(
                            QBU_ShareFolder(
                                sharedFolder.dataList[0].pictureTitle,
                                sharedFolder.dataList[0].prefix
                            )
                        )
                    }
                }

                // The snapshot is taken only on the first fetch after a reset, so later reloads,
                // such as after creating a folder, keep the old one; a new folder "Media" is then
                // absent from the snapshot and gets the new-folder icon.
                if(!alreadyFetchFolderList) {
                    alreadyFetchFolderList = true
                    currentSystemQBUShareFolderList = shareFolderList?.toMutableList()
                }

            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Posted even after a failed fetch, so the grid reflects whatever the list holds and
            // the progress dialog is closed; it is skipped when the coroutine was cancelled.
            if(isActive) {
                mMediaLibViewModel.updateFolderListEvent.postValue(Event(Unit))
            }
        }
        // The folders arrive later through updateFolderListEvent; this result says nothing about
        // the fetch.
        return true
    }
    /**
     * A null or empty list sends nothing and only closes the progress dialog, so the user sees no
     * message. Paths are sent in the order of the given list.
     */
    private fun setMMCContent(folderList: List<QBU_ShareFolder>?): Boolean {
        if (folderList != null && folderList.size != 0) {
            try {
                val folders = ArrayList<String>()
                for (folder in folderList) {
                    folders.add(folder.path)
                }
                mMediaLibViewModel.setSourceContent(folders)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } else {
            mMediaLibViewModel.showProgressDlg.postValue(Event(false))
        }
        return true
    }
    /**
     * Runs on every selection change; setting the listener again replaces the previous one, so a
     * click starts only one apply. mActivity must already be set by initUI.
     */
    private fun updateButton(isEnable: Boolean) {
        if (mBtnSet != null) {
            mBtnSet?.isEnabled = isEnable
            mBtnSet?.text = mActivity!!.resources.getString(R.string.str_set)
            mBtnSet?.setOnClickListener { startSetMMC() }
        }
    }

    /**
     * A name that matches no fetched folder is ignored. Selecting adds a disabled entry or marks
     * an existing one disabled, so even a folder picked directly becomes disabled and is no longer
     * submitted; deselecting removes the entry either way.
     */
    private fun updateSelectMap(folderName: String, isSelect: Boolean) {
        try {
            val folder: QBU_ShareFolder? = getFolderItem(folderName)
            if (folder != null) {
                if (isSelect) {
                    if (mMediaLibViewModel.mSelectFileMap!![folder.path] == null) {
                        mMediaLibViewModel.mSelectFileMap!![folder.path] =
                            QBU_ShareFolder(folder.name, folder.path, true) // Mark the flag of isCheckButNoEnable
                    }else{
                        val fs: QBU_ShareFolder = mMediaLibViewModel.mSelectFileMap!![folder.path]!!
                        fs.isCheckButNoEnable = true
                    }
                } else {
                    if (mMediaLibViewModel.mSelectFileMap!![folder.path] != null) {
                        mMediaLibViewModel.mSelectFileMap!!.remove(folder.path)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the first folder whose name matches ignoring case, or null for an empty or missing
     * list.
     */
    private fun getFolderItem(folderName: String): QBU_ShareFolder? {
        if (shareFolderList != null && shareFolderList!!.size != 0) {
            for (folder in shareFolderList!!) {
                if (folder.name.equals(folderName, ignoreCase = true)) {
                    return folder
                }
            }
        }
        return null
    }

    /**
     * The progress dialog opened here is closed by updateFolderList once the fetch event arrives.
     */
    private fun refreshList() {
        mMediaLibViewModel.showProgressDlg.postValue(Event(true))
        getShareFolderList_2()
    }

    /**
     * Makes sure the selection map exists and is empty, creating it when null.
     */
    private fun resetData() {
        if(mMediaLibViewModel.mSelectFileMap == null){
            mMediaLibViewModel.mSelectFileMap = ConcurrentHashMap()
        }else{
            mMediaLibViewModel.mSelectFileMap!!.clear()
        }
    }

    private fun startSetMMC() {
        if(needCheckHomeFolderInPath) { checkHomeFolderInPath() }else{ startSetMMCInternal() }
    }

    /**
     * Disabled entries are skipped. Example: after selecting "homes", the map holds homes
     * (enabled) plus home and Qsync (disabled), so only the homes path is sent.
     */
    private fun startSetMMCInternal(){
        mMediaLibViewModel.showProgressDlgWithMsg.postValue(Event(resources.getString(R.string.str_applying)))
        val folders = ArrayList<QBU_ShareFolder>()
        for (path in mMediaLibViewModel.mSelectFileMap!!.keys) {
            val folder = mMediaLibViewModel.mSelectFileMap!![path]!!
            if (!folder.isCheckButNoEnable) { folders.add(folder)
            }
        }
        setMMCContent(folders)
    }

    /**
     * The test is a case-sensitive prefix match on "homes/", so a key of just "homes" or one
     * starting with "/homes/" does not trigger the dialog.
     */
    private fun checkHomeFolderInPath(){
        var found = false
        for (path in mMediaLibViewModel.mSelectFileMap!!.keys) {
            if (path.startsWith(FOLDER_HOMES + "/")) {
                found = true
                break
            }
        }
        if (found) {
            // Confirming applies the selection as is; cancelling only closes the dialog and keeps
            // the selection.
            QBU_DialogManagerV2.showMessageDialog_2Btn(context,
                0, requireContext().getString(R.string.str_set_content_source_include_home_path_title),
                null,
                getDialogCustomView(),
                true, R.string.str_set,
                { _, _ ->
                    // Set MMC
                    startSetMMCInternal()
                },
                true, R.string.cancel,
                { di, _ -> di?.dismiss() },
                true, true
            )
        } else {
            startSetMMCInternal()
        }
    }

    /**
     * Builds the dialog body as HTML: the description with a "learn more" anchor to
     * setHomePathFaqUrl, two line breaks, then the reminder. LinkMovementMethod makes the anchor
     * tappable.
     */
    private fun getDialogCustomView(): View {
        val view = View.inflate(requireContext(),
            R.layout.custom_dialog_check_home_path,
            null
        )
        val moreInfoLabel = requireContext().getString(R.string.qbu_learn_more)
        val more = "<a href=\"$setHomePathFaqUrl\">$moreInfoLabel</a>"
        val msg1 =  String.format(requireContext().getString(R.string.str_set_content_source_include_home_path_desc),requireContext().getString(R.string.app_name))
        val desc = msg1 + more
        val msg2 = String.format(requireContext().getString(R.string.str_remind_home_folder),requireContext().getString(R.string.app_name))
        val msg = Html.fromHtml(
            desc + "<br><br>" + msg2,
            Html.FROM_HTML_MODE_LEGACY
        )
        val tv = view.findViewById<TextView>(R.id.tv_msg)
        tv.text = msg
        tv.movementMethod = LinkMovementMethod.getInstance()
        return view
    }
    /**
     * A result of 1 sets RESULT_OK and finishes the activity; any other value shows an error
     * dialog whose button finishes it without setting a result. The progress dialog is closed both
     * before and after, even when an exception is caught.
     */
    private fun closePage(result: Int) {
        try {
            mMediaLibViewModel.showProgressDlg.postValue(Event(false))
            if (result == 1) { //setMMC success
                mActivity!!.setResult(Activity.RESULT_OK)
                mActivity!!.finish()
            } else {
                val msg = resources.getString(R.string.str_unknown_error)
                QBU_DialogManagerV2.showMessageDialog_1Btn(mActivity,
                    0,
                    resources.getString(R.string.error),
                    msg,
                    R.string.ok
                ) { _, _ -> mActivity!!.finish() }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        mMediaLibViewModel.showProgressDlg.postValue(Event(false))
    }

    /**
     * Old selections are copied, the map is cleared, and only entries whose paths are still in the
     * fetched list are put back. The restored entries take the disabled flag of the fetched
     * folder, not of the old entry. Example: the map held A and B and the new list has A and C, so
     * only A stays selected and the button is enabled.
     */
    private fun updateFolderList() {
        try {
            mGridListView!!.clearAllChild()
            QBU_ShareFolderData.setSystemShareFolderList(shareFolderList)
            if (shareFolderList != null && shareFolderList!!.size > 0) {
                val oriSelectMap: ConcurrentHashMap<String, QBU_ShareFolder> =
                    ConcurrentHashMap<String, QBU_ShareFolder>()
                oriSelectMap.putAll(mMediaLibViewModel.mSelectFileMap!!)
                mMediaLibViewModel.mSelectFileMap!!.clear()
                mGridListView!!.setActionMode(true)
                for (folder in shareFolderList!!) {
                    var selected = false
                    if(oriSelectMap.size > 0) {
                        for(path in oriSelectMap.keys){
                            val of = oriSelectMap[path]
                            if (of != null && of.path == folder.path) {
                                selected = true
                                mMediaLibViewModel.mSelectFileMap!![folder.path] = QBU_ShareFolder(folder.name,
                                    folder.path,
                                    folder.isCheckButNoEnable
                                )
                                updateButton(true)
                                break
                            }
                        }
                    }
                    // Every item here uses the normal config; the no-check config is applied only
                    // by the rebuild in onItemSelect.
                    mGridListView!!.addItem(folder.name, selected, folder, folderItemConfig, folderGroupId)
                }
                mGridListView!!.notifyDataSetChanged(false)
                mGridListView!!.setVisibility(View.VISIBLE)
                mView?.findViewById<View>(R.id.NoSuchTypeFileNoticeLayout)?.setVisibility(View.GONE)
            } else {
                // With no folders the selection is cleared and the empty-notice layout replaces
                // the grid.
                mMediaLibViewModel.mSelectFileMap!!.clear()
                mGridListView!!.setVisibility(View.GONE)
                mView?.findViewById<View>(R.id.NoSuchTypeFileNoticeLayout)?.setVisibility(View.VISIBLE)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // Runs even after an exception, so the progress dialog opened by refreshList is always
        // closed.
        mMediaLibViewModel.showProgressDlg.postValue(Event(false))
    }

    override fun onRefresh() {

    }

    /**
     * The count comes from an integer resource, which can vary with resource qualifiers such as
     * orientation.
     */
    private fun getFolderViewColumns(isLandScape: Boolean): Int {
        val columnCount = resources.getInteger(R.integer.qbu_folder_view_grid_span_count)
        return columnCount
    }

    abstract fun createShareFolderFragment(): QBU_CreateShareFolderFragment

    /**
     * Binds a QBU_ShareFolder item: the check icon is always visible and dimmed to 0.3 alpha for
     * disabled entries. The folder icon becomes the new-folder drawable when the name is missing
     * from the companion snapshot.
     */
    class GridFolderHolder(itemView: View) : QBU_GraphViewHolder(itemView) {
        var mTitle: TextView? = itemView.findViewById<View>(R.id.qbu_base_item_tittle) as TextView
        var mFolderIcon: ImageView? = itemView.findViewById<View>(R.id.qbu_base_item_graph) as ImageView

        override fun extraDataBind(extraData: Any) {
            try {
                val folderItem = extraData as QBU_ShareFolder
                if (mTitle != null) {
                    mTitle?.text = folderItem.name
                }
                mCheckIcon.setVisibility(View.VISIBLE)
                if (folderItem.isCheckButNoEnable) { // mark the special item
                    mCheckIcon.setAlpha(0.3f)
                } else {
                    mCheckIcon.setAlpha(1.0f)
                }
                if(!hasDuplicate(folderItem.name) && mFolderIcon!= null){
                    mFolderIcon?.setImageResource(R.drawable.icon_icon_folder_new)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


        /**
         * Exact, case-sensitive name comparison against the shared snapshot; a null snapshot, as
         * after resetValue and before the next fetch, yields false.
         */
        private fun hasDuplicate(foldername:String):Boolean{
            if(currentSystemQBUShareFolderList != null) {
                for (sf in currentSystemQBUShareFolderList!!) {
                    if(sf.name.equals(foldername)){ return true }
                }
            }
            return false
        }
    }

    fun hasFragmentOptionsMenu(): Boolean {
        return true
    }

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder
    }

    open val SUPPORT_CREATE_SHARE_FOLDER_VERSION: String = "2.4.0"

    open val isSupportCreateShareFolder: Boolean = true

    /**
     * Only the create-share-folder item is handled here; other ids go to the base class.
     */
    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        if (itemId == R.id.create_share_folder) {
            gotoCreateShareFolderPage()
            return true
        }
        return super.doOnOptionItemSelected(itemId)
    }

    /**
     * Called once by the view model factory when mMediaLibViewModel is first read.
     */
    abstract fun getMMCAPIImpl(): IMediaLibAPI

    /**
     * Values here are process-wide and shared by every instance of this fragment and by
     * GridFolderHolder.
     */
    companion object {
        private const val FOLDER_HOME = "home"
        private const val FOLDER_HOMES = "homes"
        private const val FOLDER_QSYNC = "Qsync"
        const val REQUEST_SET_MMC_FOLDER: Int = 1280
        /**
         * Its string form is the fragment result key that setObserver listens on.
         */
        const val REQUEST_CREATE_SHARE_FOLDER: Int = 1792
        const val RESULT_CREATE_SHARE_FOLDER_OK: Int = 1808
        /**
         * The language segment is computed once, when the companion object is initialized; the
         * value is the link target in the home-path dialog.
         */
        var setHomePathFaqUrl: String = "https://www.nas-vendor.example/" + QCL_HelperUtil.getLanguageString(true) + "/how-to/faq/article/why-cant-i-set-the-home-folder-as-a-content-source"
        /**
         * Written by the first fetch after a reset and read by GridFolderHolder.hasDuplicate.
         */
        var currentSystemQBUShareFolderList:List<QBU_ShareFolder>? = listOf()
        var alreadyFetchFolderList:Boolean = false
    }
}
