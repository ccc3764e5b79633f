/*
 * Lets the user browse local storage, either the download folder or every storage root, pick
 * files, and queue them as uploads to a server. The user moves through a virtual path,
 * mCurrentPath, which starts with "/" plus a localized root label; realCurrentPath turns it into a
 * real directory. refreshList either lists the storage roots directly or starts a
 * DirectoryScanner, whose results come back through currentHandler and showDirectoryContents into
 * the RecyclerView adapter. A single tap uploads at once, while multi-pick runs an ActionMode with
 * drag selection and a running mSelectCount. uploadFilesToServer queues the selected files on a
 * worker thread, and a main-thread handler then opens the background-task screen and finishes the
 * host; init must run in onStart before onResume calls refreshList, because the scanner needs the
 * handler and the mime types.
 */
package com.zendavel.mobile.qumagie.uploadfile

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.backgroundtask.QphotoBackgroundTaskActivityV2
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.component.FileItem
import com.zendavel.mobile.qumagie.common.util.Constants
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.QphotoBaseFragment
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectTouchListener
import com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener.DragSelectionProcessor
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferHelper
import com.zendavel.mobile.qumagie.service.transfer_v2.TransferServiceV2
import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager
import com.lanmetro.common.library.datastruct.QCL_Server
import com.lanmetro.common.library.sdcard.QCL_StorageHelper
import com.lanmetro.debugtools.DebugLog
import com.thekhaeng.recyclerviewmargin.LayoutMarginDecoration

import java.io.File
import java.io.IOException
import java.util.Date

import kotlinx.coroutines.launch

import org.openintents.filemanager.DirectoryContents
import org.openintents.filemanager.DirectoryScanner
import org.openintents.filemanager.IconifiedText
import org.openintents.filemanager.util.MimeTypeParser
import org.openintents.filemanager.util.MimeTypes
import org.xmlpull.v1.XmlPullParserException

/**
 * Implements DragSelectListener.View so that a DragSelectTouchListener can get its selection
 * processor from getDragSelectTouchListener.
 */
class UploadFilesListFragment : QphotoBaseFragment(), DragSelectListener.View {

    private var mRootView: View? = null
    private var mActivity: Activity? = null
    private var mContext: Context? = null
    private var mMimeTypes: MimeTypes? = null
    /**
     * Virtual path shown to the user, such as "/<root label>/A/B". A null or empty value means the
     * root, and setPath replaces it with "/" plus mRootPathName.
     */
    private var mCurrentPath: String? = null
    /**
     * Localized label used as the first segment of every virtual path. init sets it from the mode.
     */
    private var mRootPathName: String? = null
    /**
     * Read from the arguments in onAttach. It picks between the single download-folder root and
     * the list of storage roots.
     */
    private var mMode = MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER
    private var mServer : QCL_Server? = null
    private var mUploadFromPage : PSPageWrapperEntry? = null
    private var mDirectoryScanner: DirectoryScanner? = null
    /**
     * Real root directories that back the virtual path. Download mode uses only index 0, and
     * resetRootFoldersList rebuilds the list on every refresh.
     */
    private val mRootFoldersList: MutableList<String> = ArrayList()
    /**
     * Flattened rows given to the adapter: storage cards, then folders, then files, plus a back
     * row at index 0 when below the root. Click positions index into this order.
     */
    private val directoryEntries = ArrayList<IconifiedText>()
    private var loadingProgressDialog: Dialog? = null
    /**
     * Replaced by the scanner's file list in showDirectoryContents. onPrepareOptionsMenu reads it
     * to decide whether the edit action appears.
     */
    var mListFile: MutableList<IconifiedText>? = ArrayList()
    var mListDir: MutableList<IconifiedText> = ArrayList()
    var mListSdCard: MutableList<IconifiedText> = ArrayList()

    private var currentPickMode = PickMode.MODE_SINGLE_PICK
    private var mListViewAdapter: UploadFilesListAdapter? = null
    private var mListView: RecyclerView? = null
    private var mDragSelectListener: DragSelectTouchListener? = null

    private var mActionMode: ActionMode? = null
    /**
     * Number of selected files in multi-pick. It is reset to 0 on entering multi-pick and drives
     * the ActionMode title and the visibility of the upload item.
     */
    private var mSelectCount = 0
    /**
     * Created in init and bound to the thread that runs onStart. DirectoryScanner posts its
     * results here.
     */
    private var currentHandler: Handler? = null
    /**
     * Passed to DirectoryScanner as its writable-only flag. Nothing in this class sets it to true.
     */
    private var mWritableOnly = false
    private var mNoMedia = false
    private val TAG = "UploadFilesListFragment"
    /**
     * Non-null while an upload batch is being prepared. uploadFilesToServer ignores further
     * requests until the finish handler or endUploadInitialWithoutTasks clears it on the main
     * thread.
     */
    private var multiUploadInitialThread: Thread? = null
    private val mUploadTargetPath = ""




    /**
     * Receives the single message that the worker sends after it has queued every task. It clears
     * the upload guard, hides the dialog, opens the background-task activity with CLEAR_TOP, and
     * finishes the host with RESULT_OK, so this screen closes after any successful upload.
     */
    private val mMultiUploadInitializeFinishHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                multiUploadInitialThread = null
                showLoadingDialog(false)
                val intent = Intent(activity, QphotoBackgroundTaskActivityV2::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra("bg_task_page_type", 2)
                startActivity(intent)
                mActivity?.setResult(Activity.RESULT_OK)
                mActivity?.finish()
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }


    /**
     * If the base init fails, setup stops here. The container becomes mRootView, which every later
     * findViewById lookup depends on.
     */
    override fun init(containerView: ViewGroup): Boolean {
        if (!super.init(containerView))
            return false
        mActivity = activity
        mRootView = containerView
        setActionBarDisplayHomeAsUpEnabled(true)
        return true
    }

    override fun getIdFragmentContentLayout(): Int {
        return R.layout.hd_upload_file_list
    }

    override fun getActionBarTitleString(): String {
        return requireActivity().getString(R.string.upload)
    }

    override fun getActionBarSubtitleString(): String {
        return ""
    }


    override fun doCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {}

    override fun doPrepareOptionsMenu(menu: Menu) {}

    override fun doOptionsItemSelected(item: MenuItem): Boolean {
        return false
    }

    override fun hasFragmentOptionsMenu(): Boolean {
        return true
    }

    /**
     * Inflates the refresh and edit actions. onPrepareOptionsMenu sets the edit item's visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.activity_upload_files_list_actions, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        if (mActivity == null)
            return
        // Only adjusted outside multi-pick. Edit shows only when the current listing has at least
        // one file, because folders cannot be selected. For example, a folder holding only
        // subfolders hides it.
        if (mActionMode == null) {
            val isHasFile = mListFile != null && mListFile!!.size > 0
            menu.findItem(R.id.action_edit)?.isVisible = isHasFile
        }
        super.onPrepareOptionsMenu(menu)
    }


    /**
     * Refresh rescans the current directory, and edit enters multi-pick with an empty selection.
     * The base handler still runs and its result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_refresh -> {
                refreshList()
            }
            R.id.action_edit -> {
                changePickMode(PickMode.MODE_MULTI_PICK)
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Handles back in a fixed order. It first closes an open ActionMode and consumes the key.
     * Otherwise it cancels a running scan, returns to single pick, and, unless already at the
     * root, goes up one level. It returns false at the root so the host can handle back itself.
     */
    fun keyDownEvent(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mActionMode != null) {
                mActionMode!!.finish()
                return true
            }
            if (mDirectoryScanner != null) {
                mDirectoryScanner!!.cancel = true
                mDirectoryScanner = null
            }
            if (currentPickMode != PickMode.MODE_SINGLE_PICK) {
                changePickMode(PickMode.MODE_SINGLE_PICK)
            }
            // Trims the last segment, so "/Root/A/B" becomes "/Root/A". Comparing with "/" plus
            // mRootPathName stops the trimming at the virtual root.
            if (mCurrentPath != null && mCurrentPath!!.isNotEmpty() && mCurrentPath != "/" + mRootPathName) {
                mCurrentPath = mCurrentPath!!.substring(0, mCurrentPath!!.lastIndexOf("/"))
                refreshList()
                return true
            }
        }
        return false
    }

    /**
     * Runs on every onStart. It recreates the scan handler, reloads mime types, rebuilds the
     * roots, picks the root label, wires the breadcrumbs, and forces single pick, so refreshList
     * in onResume always finds a handler and mime types.
     */
    private fun init() {
        currentHandler = object : Handler() {
            override fun handleMessage(message: Message) {
                this@UploadFilesListFragment.handleMessage(message)
            }
        }
        getMimeTypes()
        resetRootFoldersList()
        when (mMode) {
            MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER -> {
                mRootPathName = mActivity!!.getString(R.string.localFolder)
            }
            MODE_PATH_UPLOAD_FROM_SD_CARD_FOLDER -> {
                mRootPathName = mActivity!!.getString(R.string.str_sd_card)
            }
        }
        // All four breadcrumb views share pathEvent, which works out from the view id which
        // segment was clicked.
        val pathTextViews = intArrayOf(R.id.CurrentPath, R.id.CurrentPath2, R.id.CurrentPath3, R.id.CurrentPath4)
        for (i in 0..3) {
            val pathTextView = mRootView!! .findViewById<View>(pathTextViews[i])
            pathTextView?.setOnClickListener(pathEvent)
        }
        // The first call finds and configures the RecyclerView, and later calls reuse it.
        mListView = getListView()

        val listAdapter = listAdapter
        // A long press on a file is how multi-pick usually starts (see onItemLongClick).
        listAdapter?.setOnLongClickListener(onItemLongClick)
        val gridview = mRootView!!.findViewById<View>(R.id.MediaCenterGridView) as GridView
        // Starting in single pick installs singleEvent and backEvent on the adapter before any
        // rows arrive.
        changePickMode(PickMode.MODE_SINGLE_PICK)
    }

    /**
     * Parses R.xml.mimetypes into the MimeTypes object that each DirectoryScanner uses to type
     * files. A parse or read error becomes a RuntimeException, which aborts onStart.
     */
    private fun getMimeTypes() {
        val mimeTypesParser = MimeTypeParser()
        val `in` = resources.getXml(R.xml.mimetypes)
        try {
            mMimeTypes = mimeTypesParser.fromXmlResource(`in`)
        } catch (e: XmlPullParserException) {
            throw RuntimeException("PreselectedChannelsActivity: XmlPullParserException")
        } catch (e: IOException) {
            throw RuntimeException("PreselectedChannelsActivity: IOException")
        }
    }

    /**
     * Re-initializes on every start, so returning from the background rebuilds handlers and roots
     * before onResume refreshes.
     */
    override fun onStart() {
        super.onStart()
        init()
    }

    /**
     * The server comes from the host activity's "server" intent extra and is later needed for the
     * transfer task's server ID and the path selector. Without arguments the mode stays at the
     * download folder.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mServer = activity.intent.getParcelableExtra<QCL_Server>("server")
        mContext = activity
        if (arguments != null){
            mMode = requireArguments().getInt(PARAM_MODE)
        }

    }

    /**
     * Closes the host with RESULT_CANCELED when the login session is not initialized, then reloads
     * the listing.
     */
    override fun onResume() {
        super.onResume()
        if (!QBW_SessionManager.getSingletonObject().isInited) {
            requireActivity().setResult(Activity.RESULT_CANCELED)
            requireActivity().finish()
        }
        refreshList()
    }

    /**
     * Finishing the ActionMode runs onDestroyActionMode, which clears every item's selection.
     */
    override fun onDestroy() {
        super.onDestroy()
        DebugLog.log("onDestroy")
        if (mActionMode != null) {
            mActionMode!!.finish()
        }
    }

    /**
     * Clears every list and detaches both adapters so the view is empty while reloading. In
     * storage mode at the virtual root it builds the list of storage roots directly. Otherwise it
     * starts a DirectoryScanner whose result arrives later as message 500. Exceptions are only
     * logged, which leaves the list empty.
     */
    private fun refreshList() {
        try {
            DebugLog.log("++++++")
            // Flags a scan that is still running to cancel before a new scanner is created.
            if (mDirectoryScanner != null) {
                mDirectoryScanner!!.cancel = true
            }
            DebugLog.log("directoryEntries.clear(), mListDir.clear(), mListFile.clear(), mListSdCard.clear()")
            directoryEntries.clear()
            mListDir.clear()
            mListFile!!.clear()
            mListSdCard.clear()
            mRootView!!.findViewById<View>(R.id.NoSuchTypeFileNoticeLayout)!!.visibility = View.GONE
            var currentDirectory: File? = null
            // Detached here and reattached by showDirectoryContents once the new rows exist.
            setListAdapter(null)
            setGridAdapter(null)
            // Rebuilt so that realCurrentPath maps against the storage paths reported now.
            resetRootFoldersList()
            var realPath = realCurrentPath
            var isHasSetPath = false
            // realCurrentPath is null in storage mode when the virtual path is the root or matches
            // no storage root (it then resets mCurrentPath to null), so both cases show the root
            // list.
            if (realPath == null && (mMode == MODE_PATH_UPLOAD_FROM_SD_CARD_FOLDER)) {
                val imageOptions1 = resources.getDrawable(R.drawable.icons_folder_default)
                val holder = DirectoryContents()
                val sd = ArrayList<IconifiedText>()
                val dirs = ArrayList<IconifiedText>()
                val files = ArrayList<IconifiedText>()
                QCL_StorageHelper.determineStorageOptions(mActivity)
                val storagePathSize = QCL_StorageHelper.getPaths().size
                // Each existing storage path becomes a folder row named after its last segment,
                // with everything before the last "/" as its parent. For example, "/storage/card"
                // gives name "card" and parent "/storage".
                for (i in 0 until storagePathSize) {
                    realPath = QCL_StorageHelper.getPaths()[i]
                    val currentDirectory1 = File(realPath)
                    if (currentDirectory1.exists()) {
                        val currentPath = currentDirectory1.absolutePath
                        val currentDir = currentDirectory1.name
                        val lastMdate = currentDirectory1.lastModified()
                        val mdate = Date(lastMdate)
                        val isDirectory = currentDirectory1.isDirectory
                        val currentParent = currentPath.substring(0, currentPath.lastIndexOf("/"))
                        dirs.add(IconifiedText(currentDir, "", imageOptions1, mdate, isDirectory, currentParent))
                    }
                }
                // The card and file lists stay empty, so every storage root is listed as a folder.
                holder.listSdCard = sd
                holder.listDir = dirs
                holder.listFile = files
                showDirectoryContents(holder)
                isHasSetPath = true
            }
            // In download mode realPath comes from mRootFoldersList[0], so it is non-null whenever
            // a download folder was found.
            if (!isHasSetPath) {
                if (realPath != null)
                    currentDirectory = File(realPath)
                DebugLog.log("mDirectoryScanner = new DirectoryScanner()")
                DebugLog.log("currentDirectory: $currentDirectory")
                DebugLog.log("mSdCardPath: ")
                DebugLog.log("directoriesOnly: false")
                DebugLog.log("mWritableOnly: $mWritableOnly")
                mDirectoryScanner = DirectoryScanner(currentDirectory, mActivity, currentHandler, mMimeTypes, "", mWritableOnly, false)
                DebugLog.log("mDirectoryScanner.start()")
                mDirectoryScanner!!.start()
                DebugLog.log("------")
            }
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Runs on the handler's thread with scanner output. Codes other than the two below are
     * ignored.
     */
    private fun handleMessage(message: Message) {
        when (message.what) {
            // scanned directory contents are ready
            500 -> {
                val holder = message.obj as DirectoryContents
                showDirectoryContents(holder)
            }
            // an item icon has been updated
            502 -> {
                if (message.obj != null) {
                    notifyIconChanged()
                }
            }
        }
    }

    /**
     * Appends in order. A null collection throws on the !!, and the caller's try block catches it.
     */
    private fun addAllElements(list: MutableList<IconifiedText>, collection: List<IconifiedText>?) {
        val listOffset = collection!!.size
        for (i in 0..listOffset - 1) {
            list.add(collection[i])
        }
    }

    /**
     * Takes the new sd, folder, and file lists and replaces the fragment's lists. In download mode
     * with no files it only shows noFileLayout. Otherwise it merges the rows, refreshes the
     * options menu and breadcrumbs, toggles the list against the notice, writes a count summary,
     * and reattaches the adapter.
     */
    private fun showDirectoryContents(contents: DirectoryContents) {
        try {
            // The scan is done, so back and refresh no longer have a scanner to cancel.
            mDirectoryScanner = null
            if (contents.listDir != null) {
                DebugLog.log("contents.listDir.size(): " + contents.listDir.size)
            }
            mListSdCard = contents.listSdCard
            mListDir = contents.listDir
            mListFile = contents.listFile
            // In download mode a folder with subfolders but zero files is still shown as having no
            // data.
            if (mMode == MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER && mListFile!!.size == 0) {
                setPath()
                showNoDataLayout(true)
                return
            }
            showNoDataLayout(false)
            mNoMedia = contents.noMedia
            directoryEntries.ensureCapacity(mListSdCard.size + mListDir.size + mListFile!!.size)
            addAllElements(directoryEntries, mListSdCard)
            addAllElements(directoryEntries, mListDir)
            addAllElements(directoryEntries, mListFile)
            mActivity!!.invalidateOptionsMenu()
            // Must run after the rows are merged, because setPath inserts or removes the back row
            // at index 0 of directoryEntries.
            setPath()
            mRootView!!.findViewById<View>(R.id.MediaCenterListLayout).visibility = if (directoryEntries.size > 0) View.VISIBLE else View.GONE
            mRootView!!.findViewById<View>(R.id.NoSuchTypeFileNoticeLayout).visibility = if (directoryEntries.size > 0) View.GONE else View.VISIBLE
            // With no rows only the "no such type" notice is shown, and the adapter stays
            // detached.
            if (directoryEntries.size <= 0) {
                return
            }
            // Builds a summary such as "3 folders, 1 file" from string resources, using the
            // singular form when a count is 1 and leaving a part out when its count is 0.
            var fileNumbers = if (mListDir.size > 0) {
                mListDir.size.toString() + " " + getString(if (mListDir.size > 1) R.string.folders else R.string.folder)
            } else {
                ""
            }
            if (mListFile!!.size > 0) {
                fileNumbers = fileNumbers + (if (fileNumbers.isNotEmpty()) ", " else "") + mListFile!!.size + " " +
                        getString(if (mListFile!!.size > 1) R.string.files else R.string.file)
            }
            val fileNumbersView = mRootView!!.findViewById<View>(R.id.FileNumbers) as TextView
            fileNumbersView.text = fileNumbers
            // Hands over the rows, including any back row, so adapter positions match
            // directoryEntries indices.
            listAdapter!!.setListItems(directoryEntries)
            setListAdapter(listAdapter)
        } catch (e: Exception) {
            DebugLog.log(e)
        }
    }

    /**
     * Splitting on "/" yields an empty first element, so "/R/A/B" becomes ["", "R", "A", "B"] with
     * size 4. Size above 2 means below the root, which needs a back row. Four breadcrumb views
     * show the segments, and deeper paths show only the last four.
     */
    private fun setPath() {
        val tids = intArrayOf(R.id.CurrentPath, R.id.CurrentPath2, R.id.CurrentPath3, R.id.CurrentPath4)
        if (mCurrentPath == null || mCurrentPath!!.isEmpty()) {
            mCurrentPath = "/" + mRootPathName
        }
        val tempCurrentPath = mCurrentPath!!
        DebugLog.log("tempCurrentPath = $tempCurrentPath")
        val currentPaths = tempCurrentPath.split("/".toRegex()).toTypedArray()
        // At most one back row is kept. It is added when below the root and removed again at the
        // root.
        if (currentPaths.size > 2) {
            if (!(!directoryEntries.isEmpty() && directoryEntries[0].isBack)) {
                directoryEntries.add(0, IconifiedText(true))
            }
        } else {
            if (!directoryEntries.isEmpty() && directoryEntries[0].isBack) {
                directoryEntries.removeAt(0)
            }
        }
        for (i in 1..4) {
            val v = mRootView!!.findViewById<View>(tids[i - 1]) as TextView
            // View i shows segment i when there are at most four segments. Otherwise it shows
            // segment i+size-5. For example, "/R/A/B/C/D" has size 6, so the views show A, B, C,
            // D. Views past the last segment become invisible.
            if (currentPaths.size > 1 && i < currentPaths.size) {
                v.visibility = View.VISIBLE
                // View i is focusable only when i < size-2. For "/R/A/B" only the first view is
                // focusable.
                v.isFocusable = i < currentPaths.size - 2
                if (4 >= currentPaths.size - 1) {
                    v.text = currentPaths[i]
                } else {
                    v.text = currentPaths[i + currentPaths.size - 4 - 1]
                }
            } else {
                v.visibility = View.INVISIBLE
                v.isFocusable = false
            }
            if (i == 4) {
                break
            }
        }
    }

    /**
     * Posts to the UI thread, so callers on any thread can toggle noFileLayout.
     */
    private fun showNoDataLayout(isShowNoDataLayout: Boolean) {
        mActivity!!.runOnUiThread {
            Log.d(TAG, "[showNoDataLayout] visible= $isShowNoDataLayout")
            mRootView!!.findViewById<View>(R.id.noFileLayout)!!.visibility = if (isShowNoDataLayout) View.VISIBLE else View.GONE
        }
    }

    /**
     * Builds the processor that DragSelectTouchListener drives. Its handler reads isSelected on
     * adapter items and applies dragged ranges, using the mode from Constants.DRAG_SELECTION_MODE.
     */
    override fun getDragSelectTouchListener(): DragSelectionProcessor {
        val handler: DragSelectionProcessor.ISelectionHandler = object : DragSelectionProcessor.ISelectionHandler {
            override fun getSelection(): HashSet<Int> {
                val selections = HashSet<Int>()
                val itemCount = listAdapter!!.itemCount
                for (i in 0 until itemCount) {
                    if (listAdapter!!.getItem(i).isSelected) {
                        selections.add(i)
                    }
                }
                return selections
            }

            override fun isSelected(index: Int): Boolean {
                return listAdapter!!.getItem(index).isSelected
            }

            // Applies the inclusive range start..end. Folders are refused and unchecked. An
            // oversized image shows a toast and returns, which leaves that item and the rest of
            // the range untouched. mSelectCount changes only when an item actually flips, so
            // dragging 2..4 with item 3 already selected adds 2.
            override fun updateSelection(start: Int, end: Int, isSelected: Boolean, calledFromOnStart: Boolean) {
                if (listAdapter == null) return
                for (i in start..end) {
                    val file = listAdapter!!.getItem(i)
                    // At the storage root realCurrentPath is null, so the item's own absolutePath
                    // serves as its parent directory.
                    val realPath = realCurrentPath ?: file.absolutePath
                    if (!File(realPath, file.text).isDirectory) {
                        val imageMimeType: String = file.mime
                        if (imageMimeType.startsWith("image/") && !isAvailableImageSize(file)) {
                            Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                            return
                        }
                        if ((!file.isSelected) && isSelected) {
                            mSelectCount++
                        } else if (file.isSelected && (!isSelected)) {
                            mSelectCount--
                        }
                        file.isSelected = isSelected
                        selectCountChanged(mSelectCount)
                    } else {
                        Toast.makeText(mActivity, mActivity!!.getString(R.string.str_cannot_upload_folder), Toast.LENGTH_SHORT).show()
                        setListItemChecked(i, false)
                    }
                    notifyItemChanged(i)
                }
            }
        }
        return DragSelectionProcessor(handler).withMode(Constants.DRAG_SELECTION_MODE)
    }

    override fun deinit() {}

    override fun doConfigurationChanged(newConfig: Configuration) {}

    override fun processBackPressed(): Boolean {
        return false
    }

    companion object {
        const val MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER = 0
        const val MODE_PATH_UPLOAD_FROM_SD_CARD_FOLDER = 1
        const val PARAM_MODE = "MODE"
        /**
         * Creates the fragment with its mode under PARAM_MODE and the page entry under
         * "page_content".
         */
        @JvmStatic
        fun newInstance(uploadMode: Int,mPage: PSPageWrapperEntry?) : UploadFilesListFragment {
            var fragment = UploadFilesListFragment()
            var bundle =  Bundle()
            bundle.putInt(PARAM_MODE, uploadMode)
            bundle.putParcelable("page_content", mPage)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Tap in single pick, with the row position read from the view tag. A folder extends the
     * virtual path and rescans. A file, unless it is an oversized image, is marked selected and
     * uploaded at once. uploadFilesToServer sends every selected row, so any row still marked goes
     * too.
     */
    private val singleEvent = View.OnClickListener { view ->
        val tag = view.tag
        val position = tag as Int
        val adapter = listAdapter ?: return@OnClickListener
        val file = adapter.getItem(position)
        var currentPath = realCurrentPath
        if (currentPath == null) {
            currentPath = file.absolutePath
        }
        if (!File(currentPath, file.text).isDirectory) {
            val mimetype = file.mime
            if (mimetype.startsWith("image/") && !isAvailableImageSize(file)) {
                Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            file.isSelected = true
            // Without page info there is no destination, so the tap ends after marking the file.
            if (mPageInfo == null)
                return@OnClickListener
            if (SystemConfig.SELECTMENU_TYPE != Constants.MENU_FOLDER_VIEW) {
                // The path selector is used only outside the folder-view menu type and when the
                // destination setting is 0. Otherwise the current page's path is used, or "" when
                // it has none.
                if (SystemConfig.getUploadDestinationConfig(mContext) == 0) {
                    // The selector replies with a message whose obj is the chosen remote path. Any
                    // obj that is not a String ends the reply without uploading.
                    UploadPathSelector.showUploadPathSelector(activity, mServer, object : Handler() {
                        override fun handleMessage(msg: Message) {
                            // the selector hands back the chosen destination
                            val selectedPath = msg.obj as? String ?: return
                            uploadFilesToServer(selectedPath)
                        }
                    }, SystemConfig.SELECTMENU_TYPE)
                } else {
                    // lifecycleScope runs this on the main thread and drops it if the fragment's
                    // lifecycle ends first. The upload work itself moves to a worker thread.
                    lifecycleScope.launch {
                        uploadFilesToServer(if (mPageInfo.pathInfo != null) mPageInfo.pathInfo.path else "")
                    }
                }
            } else {
                uploadFilesToServer(if (mPageInfo.pathInfo != null) mPageInfo.pathInfo.path else "")
            }
        } else {
            // For example, "/Root/A" plus "B" gives "/Root/A/B", which realCurrentPath maps before
            // the rescan.
            mCurrentPath += "/" + file.text
            refreshList()
        }
    }

    /**
     * Tap in multi-pick. It toggles a file's selection and moves mSelectCount by one. Folders are
     * refused and unchecked, and oversized images are refused without toggling.
     */
    private val updateItemCheckedStatusEvent = View.OnClickListener { view ->
        val tag = view.tag
        val position = tag as Int
        val adapter = listAdapter ?: return@OnClickListener
        val file = adapter.getItem(position)
        val realPath = realCurrentPath ?: file.absolutePath
        if (!File(realPath, file.text).isDirectory) {
            val imageMimeType: String = file.mime
            if (imageMimeType.startsWith("image/") && !isAvailableImageSize(file)) {
                Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                return@OnClickListener
            }
            file.isSelected = !file.isSelected
            mSelectCount += if (file.isSelected) 1 else -1
            selectCountChanged(mSelectCount)
        } else {
            Toast.makeText(mActivity, mActivity!!.getString(R.string.str_cannot_upload_folder), Toast.LENGTH_SHORT).show()
            setListItemChecked(position, false)
        }
        notifyItemChanged(position)
    }

    /**
     * Only one batch runs at a time, and a call made while the worker is running does nothing. The
     * worker collects the selected non-folder rows as realCurrentPath + "/" + name, builds one
     * upload TransferTask per file carrying album, policy, and target data, and queues each task.
     * It then signals the finish handler, or resets quietly when nothing was queued.
     */
    protected fun uploadFilesToServer(uploadPath: String?) {
        if (multiUploadInitialThread == null) {
            // Shown on the main thread before the worker starts. Only the finish handler or
            // endUploadInitialWithoutTasks hides it.
            showLoadingDialog(true)
            multiUploadInitialThread = Thread {
                try {
                    var filePath = realCurrentPath
                    val uploadFilePaths: MutableList<String> = ArrayList()
                    val adapter = listAdapter
                    val itemCount = adapter?.itemCount ?: 0
                    for (i in 0 until itemCount) {
                        val file = adapter!!.getItem(i)
                        if (file.isSelected && (!file.isDirectory)) {
                            uploadFilePaths.add(filePath + "/" + file.text)
                        }
                    }
                    // With nothing selected, the finish handler is not sent. The loading dialog is
                    // dismissed and multiUploadInitialThread is cleared on the main thread instead.
                    if (uploadFilePaths.size != 0) {
                        var albumName = ""
                        var albumId = ""
                        // Without an album on the page, the album name and id stay as empty
                        // strings.
                        val album = mPageInfo?.albumContent
                        if (album != null) {
                            albumName = album.albumName
                            albumId = album.albumId
                        }
                        val count = uploadFilePaths.size
                        for (i in 0 until count) {
                            filePath = uploadFilePaths[i]
                            val fileObj = File(filePath)
                            if (!fileObj.isDirectory) {
                                val file = FileItem.valueOf(fileObj)
                                file.albumId = albumId
                                file.setAlbumName(albumName)
                                // Both the user policy and the target path come from the same
                                // remote uploadPath, which is also the task's remote path.
                                file.setUserPolicy(PathInfoWrapper.getUserPolicyByPath(uploadPath))
                                file.setTargetPath(uploadPath)
                                // Read for each file, so every task carries the network policy in
                                // effect when it was queued.
                                var networkPolicy : Int = TransferHelper.getNetworkPolicy(activity)
                                var builder : TransferTask.Builder = TransferTask.Builder()
                                        .setName(file.name)
                                        .setServerID(mServer!!.uniqueID)
                                        .setAction(1)
                                        .setLocalFilePath(file.path)
                                        .setRemoteFilePath(uploadPath)
                                        .setAlbumId(file.albumId)
                                        .setFileSize(file.size.toLong())
                                        .setNetworkPolicy(networkPolicy)
                                var uploadTask : TransferTask? = builder.Build()
                                // Each task is added to the Upload queue inside the callback given
                                // to acquireTransferService.
                                QPhotoManager.getInstance().acquireTransferService({
                                    it.doAsyncWith(TransferServiceV2.Upload)
                                        .addTask(uploadTask)
                                })
                            }
                        }
                        // Sent once after the loop. Its handler then leaves this screen.
                        mMultiUploadInitializeFinishHandler.sendEmptyMessage(0)
                    } else {
                        endUploadInitialWithoutTasks()
                    }
                } catch (e: Exception) {
                    DebugLog.log(e)
                    // An error anywhere in preparation still clears the guard and the dialog, so
                    // the user can try again.
                    endUploadInitialWithoutTasks()
                }
            }
            multiUploadInitialThread!!.start()
        }
    }

    /**
     * Acts only on the main thread. Calls from other threads do nothing, which is why the worker
     * goes through handlers. The dialog is created once and reused.
     */
    private fun showLoadingDialog(boolShow: Boolean) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                if (boolShow) {
                    if (loadingProgressDialog == null)
                        loadingProgressDialog = QBU_DialogManagerV2.showTransparentDialog(mActivity, false, true, "")
                    if (loadingProgressDialog != null)
                        if (!loadingProgressDialog!!.isShowing) {
                            Log.i("showLoadingDialog()", "showing loadingProgressDialog")
                            loadingProgressDialog!!.show()
                        }
                } else {
                    if (loadingProgressDialog != null)
                        if (loadingProgressDialog!!.isShowing) {
                            Log.i("showLoadingDialog()", "dismissing loadingProgressDialog")
                            loadingProgressDialog!!.dismiss()
                        }
                }
            } catch (e: Exception) {
                DebugLog.log(e)
            }
        }
    }

    /**
     * Posts to the main looper so that the guard reset and the dialog dismissal both happen where
     * showLoadingDialog works.
     */
    private fun endUploadInitialWithoutTasks() {
        Handler(Looper.getMainLooper()).post {
            multiUploadInitialThread = null
            showLoadingDialog(false)
        }
    }

    private fun notifyIconChanged() {
        notifyListDataSetChanged()
    }

    /**
     * Tap on the back row. It leaves multi-pick and keeps segments 1..size-2: "/Root/A/B" becomes
     * "/Root/A". At "/Root" the result is "", which setPath turns back into "/Root".
     */
    private val backEvent = View.OnClickListener {
        if (currentPickMode != PickMode.MODE_SINGLE_PICK) {
            changePickMode(PickMode.MODE_SINGLE_PICK)
        }
        if (mCurrentPath == null || mCurrentPath!!.isEmpty()) {
            mCurrentPath = "/" + mRootPathName
        }
        val tempCurrentPath = mCurrentPath!!
        val currentPaths = tempCurrentPath.split("/".toRegex()).toTypedArray()
        var newCurrentPath = ""
        if (currentPaths.size - 2 > 0) {
            for (i in 1 until currentPaths.size - 1) {
                newCurrentPath = "$newCurrentPath/${currentPaths[i]}"
            }
        }
        mCurrentPath = newCurrentPath
        refreshList()
    }

    /**
     * NONE reattaches the adapter, enables long click, makes a tap open or upload, hides
     * checkboxes, and enables folder rows. MULTIPLE disables long click on the list, makes a tap
     * toggle, installs drag selection, shows checkboxes, and disables folder rows. Other values
     * return without a redraw.
     */
    private fun setListChoiceMode(choiceMode: Int) {
        var listView = getListView() ?: return
        val adapter = listAdapter
        when (choiceMode) {
            ListView.CHOICE_MODE_NONE -> {
                setListAdapter(adapter)
                listView.isLongClickable = true
                adapter!!.setBackOnClickListener(backEvent)
                adapter.setOnItemClickListener(singleEvent)
                adapter.enableCheckBox(false)
                adapter.enableFolderSelect(true)
            }
            ListView.CHOICE_MODE_MULTIPLE -> {
                listView.isLongClickable = false

                adapter!!.setBackOnClickListener(backEvent)
                adapter.setOnItemClickListener(updateItemCheckedStatusEvent)
                // The drag listener is built once. On later entries it is removed and added back,
                // so it stays registered only once.
                if (mDragSelectListener == null) {
                    mDragSelectListener = DragSelectTouchListener().withSelectListener(getDragSelectTouchListener())
                } else {
                    listView.removeOnItemTouchListener(mDragSelectListener!!)
                }
                mListView!!.addOnItemTouchListener(mDragSelectListener!!)
                adapter.enableCheckBox(true)
                adapter.enableFolderSelect(false)
            }
            else -> return
        }
        notifyListDataSetChanged()
    }

    /**
     * The first call finds the RecyclerView, gives it a vertical LinearLayoutManager, turns off
     * nested scrolling, and adds a 16dp margin decoration. Later calls return the same instance.
     */
    private fun getListView(): RecyclerView? {
        if (mListView == null) {
            mListView = mRootView!!.findViewById<View>(R.id.MediaCenterListView) as RecyclerView
            mListView?.isNestedScrollingEnabled = false
            mListView?.layoutManager = LinearLayoutManager(context)
            mListView?.addItemDecoration(LayoutMarginDecoration(1, Utils.convertDpToPixels(context, 16f)))
        }
        return mListView
    }

    /**
     * Created on first access and then reused, so one adapter lives across refreshes and receives
     * new rows through setListItems.
     */
    private val listAdapter: UploadFilesListAdapter
        private get() {
            if (mListViewAdapter == null) {
                mListViewAdapter = UploadFilesListAdapter(context)
            }
            return mListViewAdapter!!
        }

    /**
     * Passing null detaches the adapter, which refreshList uses to blank the list.
     */
    private fun setListAdapter(adapter: UploadFilesListAdapter?) {
        val rv = getListView() ?: return
        rv.adapter = adapter

    }

    private fun setListItemChecked(position: Int, checked: Boolean) {
        if (listAdapter == null) return
        val adapter = listAdapter
        adapter!!.setItemChecked(position, checked)
    }

    private fun notifyListDataSetChanged() {
        if (listAdapter == null) return
        val adapter = listAdapter
        adapter!!.notifyDataSetChanged()
    }

    private fun notifyItemChanged(position: Int) {
        val adapter = listAdapter
        adapter!!.notifyItemChanged(position)
    }

    private fun getGridAdapter(): ListAdapter? {
        val gridView = mRootView!!.findViewById<View>(R.id.MediaCenterGridView) as GridView
        return gridView.adapter
    }

    /**
     * Only refreshList sets this, with null, which clears the grid.
     */
    private fun setGridAdapter(adapter: ListAdapter?) {
        val gridView = mRootView!!.findViewById<View>(R.id.MediaCenterGridView) as GridView
        gridView.adapter = adapter
    }

    /**
     * Download mode keeps the single folder from Utils.getDownloadFolder. Storage mode keeps every
     * path from QCL_StorageHelper. If getPaths returns null the list stays empty, which makes
     * realCurrentPath null.
     */
    private fun resetRootFoldersList() {
        mRootFoldersList.clear()
        when (mMode) {
            MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER -> {
                mRootFoldersList.add(Utils.getDownloadFolder(mActivity))
            }
            MODE_PATH_UPLOAD_FROM_SD_CARD_FOLDER -> {
                QCL_StorageHelper.determineStorageOptions(mActivity)
                if (QCL_StorageHelper.getPaths() == null) {
                    return
                }
                var i = 0
                val j = QCL_StorageHelper.getPaths().size
                while (i < j) {
                    mRootFoldersList.add(QCL_StorageHelper.getPaths()[i])
                    i++
                }
            }
        }
    }

    // Maps the displayed path (rooted at mRootPathName) onto the real storage path
    private val realCurrentPath: String?
        get() {
            // Without roots, no virtual path can be mapped.
            if (mRootFoldersList.size <= 0) return null
            when (mMode) {
                MODE_PATH_UPLOAD_FROM_DOWNLOAD_FOLDER -> {
                    // Replaces the first "/"+label with the download folder. With label "Local"
                    // and folder "/x/Download", "/Local/Pics" maps to "/x/Download/Pics". An empty
                    // path maps to the folder itself.
                    return if (mCurrentPath != null && mCurrentPath!!.isNotEmpty()) mCurrentPath!!.replaceFirst("/" + mRootPathName, mRootFoldersList[0]) else mRootFoldersList[0]
                }
                MODE_PATH_UPLOAD_FROM_SD_CARD_FOLDER -> {
                    // Each storage root appears as "/"+label+"/"+its last segment. With label "SD"
                    // and root "/storage/card", "/SD/card/DCIM" maps to "/storage/card/DCIM". A
                    // path that matches no root resets mCurrentPath to null, and the root itself
                    // returns null.
                    if (mCurrentPath != null && mCurrentPath!!.isNotEmpty() && mCurrentPath != "/" + mRootPathName) {
                        QCL_StorageHelper.determineStorageOptions(mActivity)
                        for (i in 0 until QCL_StorageHelper.getPaths().size) {
                            val realRootPath = QCL_StorageHelper.getPaths()[i]
                            val mockRootPath = "/" + mRootPathName + realRootPath.substring(realRootPath.lastIndexOf("/"))
                            if (mCurrentPath == mockRootPath || mCurrentPath!!.startsWith("$mockRootPath/")) {
                                return mCurrentPath!!.replace(mockRootPath, realRootPath)
                            }
                        }
                        mCurrentPath = null
                    }
                    return null
                }
            }
            return null
        }

    /**
     * Tap on a breadcrumb. It leaves multi-pick and cuts the path back to the clicked segment. The
     * fourth view and the current last segment do nothing. For example, "/R/A/B" with the first
     * view clicked becomes "/R".
     */
    private val pathEvent = View.OnClickListener { v ->
        val id = v.id
        if (currentPickMode != PickMode.MODE_SINGLE_PICK) {
            changePickMode(PickMode.MODE_SINGLE_PICK)
        }
        if (mCurrentPath == null || mCurrentPath!!.isEmpty() || mCurrentPath!!.length <= 0) {
            mCurrentPath = "/" + mRootPathName
        }
        val tempCurrentPath = mCurrentPath!!
        val currentPaths = tempCurrentPath.split("/".toRegex()).toTypedArray()
        val pathIds = intArrayOf(R.id.CurrentPath, R.id.CurrentPath2, R.id.CurrentPath3, R.id.CurrentPath4)
        // Stays 4 when the id matches no breadcrumb, and the next check then returns.
        var currentClickIndex = 4
        for (i in 0..3) {
            if (id == pathIds[i]) {
                currentClickIndex = i
                break
            }
        }
        if (currentClickIndex + 1 >= 4) {
            return@OnClickListener
        }
        var newCurrentPath = ""
        // Shallow paths keep segments 1..index+1. Deeper paths use offset size-5+index. For
        // "/R/A/B/C/D" (size 6), a click on the second view (showing B) gives offset 2 and keeps
        // R, A, B, so the result is "/R/A/B".
        if (4 >= currentPaths.size - 1) {
            if (currentClickIndex + 1 == currentPaths.size - 1) {
                return@OnClickListener
            }
            if (currentClickIndex >= 0) {
                run {
                    var i = 0
                    while (true) {
                        newCurrentPath = "$newCurrentPath/${currentPaths[i + 1]}"
                        if (i == currentClickIndex) {
                            break
                        }
                        i++
                    }
                }
            }
        } else {
            val offset = currentPaths.size - 5 + currentClickIndex
            if (offset >= 0) {
                var i = 0
                while (true) {
                    newCurrentPath = "$newCurrentPath/${currentPaths[i + 1]}"
                    if (i == offset) {
                        break
                    }
                    i++
                }
            }
        }
        mCurrentPath = newCurrentPath
        refreshList()
    }

    /**
     * Single pick ends any ActionMode, whose callback clears selections, and then installs the
     * single-tap listeners. Multi-pick resets mSelectCount, starts the support ActionMode, and
     * installs the toggle and drag listeners. currentPickMode is updated last.
     */
    private fun changePickMode(mode: PickMode) {
        when (mode) {
            PickMode.MODE_SINGLE_PICK -> {
                if (mActionMode != null) {
                    mActionMode!!.finish()
                }
                setListChoiceMode(ListView.CHOICE_MODE_NONE)
            }
            PickMode.MODE_MULTI_PICK -> {
                mSelectCount = 0
                // The cast needs an AppCompatActivity host, because startSupportActionMode belongs
                // to it.
                mActionMode = (mActivity as AppCompatActivity).startSupportActionMode(mActionModeCallback)
                setListChoiceMode(ListView.CHOICE_MODE_MULTIPLE)
            }
            else -> return
        }
        currentPickMode = mode
    }

    /**
     * In single pick, a long press on a file enters multi-pick, makes this row the drag start, and
     * selects it unless it is an oversized image. A long press on a folder is refused and returns
     * false. In multi-pick it toggles like a tap and moves the drag start here.
     */
    private val onItemLongClick = View.OnLongClickListener { view ->
        val tag = view.tag
        val position = tag as Int
        val adapter = listAdapter
        if (currentPickMode != PickMode.MODE_MULTI_PICK) {
            adapter ?: return@OnLongClickListener true
            val file = adapter.getItem(position)
            val realPath = realCurrentPath ?: file.absolutePath
            if (File(realPath, file.text).isDirectory) {
                Toast.makeText(mActivity, mActivity!!.getString(R.string.str_cannot_upload_folder), Toast.LENGTH_SHORT).show()
                return@OnLongClickListener false
            }
            changePickMode(PickMode.MODE_MULTI_PICK)
            if (mDragSelectListener != null) {
                mDragSelectListener!!.setStartSelectPosition(position)
            }

            val mimetype = file.mime
            if (mimetype.startsWith("image/") && !isAvailableImageSize(file)) {
                Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                return@OnLongClickListener true
            }
            file.isSelected = true
            setListItemChecked(position, true)
            // Sets the count to 1 directly, which matches the 0 that changePickMode just set.
            selectCountChanged(1)
            notifyListDataSetChanged()
        } else if (mDragSelectListener != null) {
            val file = adapter!!.getItem(position)
            var currentPath = realCurrentPath
            if (currentPath == null) {
                currentPath = file.absolutePath
            }
            if (!File(currentPath, file.text).isDirectory) {
                val mimetype = file.mime
                if (mimetype.startsWith("image/") && !isAvailableImageSize(file)) {
                    Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                    return@OnLongClickListener true
                }

                file.isSelected = !file.isSelected
                mSelectCount += if (file.isSelected) 1 else -1
                selectCountChanged(mSelectCount)
            } else {
                Toast.makeText(mActivity, mActivity!!.getString(R.string.str_cannot_upload_folder), Toast.LENGTH_SHORT).show()
                setListItemChecked(position, false)
            }
            notifyItemChanged(position)
            mDragSelectListener!!.setStartSelectPosition(position)
        }
        false
    }



    /**
     * Drives the contextual bar that stays open for the whole of multi-pick. Closing it by any
     * route clears all selections.
     */
    private val mActionModeCallback: ActionMode.Callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.cab_upload_files_list_actions, menu)
            return true
        }

        // Upload is visible only while at least one file is selected. selectCountChanged
        // invalidates the mode so this check runs again.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            intArrayOf(R.id.action_upload).forEach { resId ->
                menu.findItem(resId)?.let {
                    it.isVisible = mSelectCount > 0
                }
            }
            return true
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            val itemId = item.itemId
            // Acts as a toggle. If any eligible file (not a folder, not selected, not an oversized
            // image) is unselected, every eligible file is selected. Otherwise all are cleared.
            // For example, with 5 eligible files all already selected, the count becomes 0.
            if (itemId == R.id.action_select_all) {
                val adapter = listAdapter
                val listOffset = adapter?.itemCount ?: 0
                var selected = false
                run {
                    var i = 0
                    while (i < listOffset) {
                        val currentItem = adapter.getItem(i)
                        if (!currentItem.isDirectory && !currentItem.isSelected &&
                                !(currentItem.mime.startsWith("image/") && !isAvailableImageSize(currentItem))) {
                            selected = true
                            break
                        }
                        ++i
                    }
                }
                var selectCount = 0
                var i = 0
                while (i < listOffset) {
                    val file = adapter.getItem(i)
                    if (!file.isDirectory) {
                        val imageMimeType: String = file.mime
                        if (imageMimeType.startsWith("image/") && !isAvailableImageSize(file)) {
                            // Each oversized image in the list shows its own toast on every press
                            // and is left as it was.
                            Toast.makeText(activity, QPhotoManager.getInstance().nasInfoHelper.getUploadRestrictString(requireActivity()), Toast.LENGTH_SHORT).show()
                            ++i
                            continue
                        }
                        file.isSelected = selected
                        setListItemChecked(i, selected)
                        if (selected) {
                            ++selectCount
                        }
                    }
                    ++i
                }
                // The count is rebuilt from scratch here instead of adjusted, so clearing gives
                // exactly 0.
                selectCountChanged(selectCount)
                notifyListDataSetChanged()
                return true
            } else if (itemId == R.id.action_upload) {
                // Outside the folder-view menu type the destination comes from the path selector
                // or the page path, depending on the upload-destination setting. In folder view it
                // always comes from the page path, or "" when there is none.
                if (mPageInfo.menuType != Constants.MENU_FOLDER_VIEW) {
                    if (SystemConfig.getUploadDestinationConfig(mContext) == 0) {
                        UploadPathSelector.showUploadPathSelector(activity, mServer, object : Handler() {
                            override fun handleMessage(msg: Message) {
                                // the selector hands back the chosen destination
                                val selectedPath = msg.obj as? String ?: return
                                uploadFilesToServer(selectedPath)
                            }
                        }, SystemConfig.SELECTMENU_TYPE)
                    } else {
                        lifecycleScope.launch {
                            uploadFilesToServer(if (mPageInfo.pathInfo != null) mPageInfo.pathInfo.path else "")
                        }
                    }
                } else {
                    val uploadPath = if (mPageInfo.pathInfo != null) mPageInfo.pathInfo.path else ""
                    uploadFilesToServer(uploadPath)
                }
                return true
            }
            return false
        }

        // Ignores any mode other than the current one. mActionMode is cleared first so
        // selectCountChanged does nothing during teardown. Then every row is unselected and
        // unchecked, and the fragment drops back to single pick if it is still in multi-pick.
        override fun onDestroyActionMode(mode: ActionMode) {
            if (mActionMode !== mode) {
                return
            }
            mActionMode = null
            val adapter = listAdapter
            val listOffset = adapter?.itemCount ?: 0
            var i = 0
            while (i < listOffset) {
                adapter!!.getItem(i).isSelected = false
                setListItemChecked(i, false)
                ++i
            }
            if (currentPickMode == PickMode.MODE_MULTI_PICK) {
                changePickMode(PickMode.MODE_SINGLE_PICK)
            }
        }
    }

    /**
     * Does nothing outside an ActionMode. The title shows the count, or nothing at zero, and
     * invalidate updates the upload item's visibility.
     */
    private fun selectCountChanged(selectCount: Int) {
        if (mActionMode == null)
            return
        mSelectCount = selectCount
        mActionMode!!.title = if (mSelectCount > 0) mSelectCount.toString() else null
        mActionMode!!.invalidate()
    }

    /**
     * With inJustDecodeBounds only the image dimensions are read, not the pixels, and they are
     * checked against SystemConfig.canPhotoUpload(height, width). If decodeFile throws, the file
     * is treated as acceptable.
     */
    private fun isAvailableImageSize(file: IconifiedText): Boolean {
        val option = BitmapFactory.Options()
        option.inJustDecodeBounds = true
        try {
            BitmapFactory.decodeFile(file.path, option)
            if (!SystemConfig.canPhotoUpload(option.outHeight, option.outWidth)) {
                return false
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Single pick opens folders or uploads at once. Multi-pick selects files through the
     * ActionMode.
     */
    private enum class PickMode {
        MODE_SINGLE_PICK, MODE_MULTI_PICK
    }
}
