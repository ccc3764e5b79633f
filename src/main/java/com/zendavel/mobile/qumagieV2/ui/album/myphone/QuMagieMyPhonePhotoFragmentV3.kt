/*
 * Shows the files of one phone album in a grid and acts on a selection of them: upload to a NAS
 * folder or album, share, slide show and delete. The activity-scoped MyPhonePhotoViewModel loads
 * the files for the bucket id and answers through LiveData events that fill the grid, show
 * progress, play, share and toast. A long press asks the view model for selection mode, whose
 * enableActionMode event starts the action mode; ending the mode resets both the adapter and the
 * view model. Uploading to a new album goes through two steps: the chosen files are kept in
 * mNewAlbumEntries, and the myAlbumCreated event later uploads them with the new album's id.
 */
package com.zendavel.mobile.qumagieV2.ui.album.myphone

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.CommonResource
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.databinding.FragmentQumagieMyPhoneBinding
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.addalbum.MyAlbumAddViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.MyAlbumViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoAdapter
import com.zendavel.mobile.qumagie.fragment.qumagie.myphone.photo.MyPhonePhotoViewModel
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.backgroundtask.BackgroundTasksActivity
import com.zendavel.mobile.qumagieV2.ui.photo.QuMagiePhotoFragmentV3ShowCreateAlbumDialogClosure4
import com.zendavel.mobile.qumagieV2.util.PermissionCallback
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The photos and videos of one album on the phone: a grid to play, select, upload to the NAS or
 * to one of its albums, share to other apps and delete.
 */
class QuMagieMyPhonePhotoFragmentV3 : BaseFragment() {

    companion object {
        /**
         * The grid has four columns.
         */
        private const val SPAN_COUNT = 4
    }

    var mBaseView: View? = null
    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through safe calls.
     */
    private var mBinding: FragmentQumagieMyPhoneBinding? = null
    var mPhotoAdapter: MyPhonePhotoAdapter? = null
    /**
     * Non-null while the selection toolbar shows; taps play files only while it is null.
     */
    private var mActionMode: ActionMode? = null
    private var mAlbumName: String = ""
    /**
     * Both values come from the arguments and are empty strings when missing.
     */
    private var mBucketId: String = ""

    /**
     * Scoped to the activity, so other fragments of the activity share these instances;
     * mMyAlbumAddViewModel belongs to this fragment alone.
     */
    val mMyPhonePhotoViewModel: MyPhonePhotoViewModel by activityViewModels()
    private val mMyAlbumViewModel: MyAlbumViewModel by activityViewModels()
    private val mMyAlbumAddViewModel: MyAlbumAddViewModel by viewModels()
    /** The files that go into the album being created. */
    private var mNewAlbumEntries: List<QCL_MediaEntry> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for this fragment to take part in the toolbar's options menu.
        setHasOptionsMenu(true)
        mAlbumName = arguments?.getString("album_name") ?: ""
        mBucketId = arguments?.getString("bucket_id") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentQumagieMyPhoneBinding.inflate(inflater, container, false)
        mBinding = binding
        mBaseView = binding.root
        // A new adapter is made with each view, so a recreated view starts with no selection.
        val adapter = MyPhonePhotoAdapter(mContext)
        mPhotoAdapter = adapter
        binding.recyclerviewMyPhone.layoutManager = GridLayoutManager(mContext, SPAN_COUNT)
        binding.recyclerviewMyPhone.adapter = adapter
        adapter.setClickedListener(object : MyPhonePhotoAdapter.ClickedListener {
            override fun onFileClicked(position: Int) {
                // In selection mode a tap is left to the adapter, which reports selection changes
                // through onActionModeItemClicked.
                if (mActionMode == null) mMyPhonePhotoViewModel.playFile(position)
            }

            override fun onActionModeItemClicked() {
                updateActionModeTitle()
            }

            override fun onItemLongClicked(position: Int) {
                // Only the view model is told here; its enableActionMode event then calls
                // startActionMode.
                if (mActionMode == null) mMyPhonePhotoViewModel.toggleActionMode(true)
            }
        })
        binding.photoSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is stopped at once; the loading indicator comes from the
            // mLoadingProgress event.
            mMyPhonePhotoViewModel.loadFiles(true)
            binding.photoSwipeRefreshLayout.isRefreshing = false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set before the bucket is handed over and files are loaded. loadFiles
        // receives true only on a first creation and false on a restore.
        setupObserver()
        mMyPhonePhotoViewModel.mBucketId = mBucketId
        mMyPhonePhotoViewModel.setListItemsListener(mBucketId, true)
        mMyPhonePhotoViewModel.loadFiles(savedInstanceState == null)
    }

    override fun onResume() {
        super.onResume()
        (activity as? QuMagieMainActivity)?.let {
            // Done on each resume, so the back icon, the album title and the hidden bottom bar
            // return after another screen changed them.
            it.setNavigationIconAsBack()
            it.setToolbarTitle(mAlbumName)
        }
        setBottomNavVisible(View.GONE)
    }

    override fun onDestroyView() {
        // The bucket listener is removed and the action mode finished while the view still exists;
        // the binding is cleared after super.
        mMyPhonePhotoViewModel.setListItemsListener(mBucketId, false)
        mActionMode?.finish()
        super.onDestroyView()
        mBinding = null
        mBaseView = null
    }

    private fun setupObserver() {
        mMyAlbumAddViewModel.myAlbumCreated.observe(viewLifecycleOwner, Observer { event ->
            val album = event.getContentIfNotHandled() ?: return@Observer
            // The stored entries go to the default upload path and are added to the album just
            // created.
            upload(SystemConfig.getUploadDestinationPath(mContext), album.iPhotoAlbumId, mNewAlbumEntries)
        })
        val owner = viewLifecycleOwner
        mMyPhonePhotoViewModel.mMediaEntriesLiveData.observe(owner, Observer { event ->
            val entries = event.getContentIfNotHandled() ?: return@Observer
            // A new ArrayList is submitted each time; an empty list shows the no-file layout
            // instead.
            mPhotoAdapter?.submitList(ArrayList(entries))
            mBinding?.noFileLayoutAll?.root?.visibility = if (entries.isEmpty()) View.VISIBLE else View.GONE
        })
        mMyPhonePhotoViewModel.mLoadingProgress.observe(owner, Observer { visibility ->
            if (visibility != null) showLoadingProgress(visibility)
        })
        mMyPhonePhotoViewModel.enableActionMode.observe(owner, Observer { enable ->
            if (enable == true) startActionMode() else mActionMode?.finish()
        })
        // mShowPlayer is nullable, so when it is null no player observer is set. Each event
        // unpacks into list, index and mode.
        mMyPhonePhotoViewModel.mShowPlayer?.observe(owner, Observer { event ->
            val (list, index, mode) = event.getContentIfNotHandled() ?: return@Observer
            MediaPlayerManagerV2.getInstance().prepareToPlay(mContext, list, index, mode)
        })
        mMyPhonePhotoViewModel.mShowBackgroundTaskPage.observe(owner, Observer { event ->
            if (event.getContentIfNotHandled() == true) startActivity(Intent(mContext, BackgroundTasksActivity::class.java))
        })
        mMyPhonePhotoViewModel.mShowShareFilesDialog.observe(owner, Observer { event ->
            val uris = event.getContentIfNotHandled() ?: return@Observer
            ShareManager.shareFiles(mContext, uris)
        })
        mMyPhonePhotoViewModel.mToastMessage.observe(owner, Observer { event ->
            val message = event.getContentIfNotHandled() ?: return@Observer
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
        })
    }

    fun showLoadingProgress(visibility: Int) {
        // Does nothing once the view is gone.
        mBinding?.loadingProgress?.root?.visibility = visibility
    }

    private fun startActionMode() {
        // Stops a second action mode; mActionMode stays null when the activity is not a
        // QuMagieMainActivity.
        if (mActionMode != null) return
        mActionMode = (activity as? QuMagieMainActivity)?.startSupportActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mPhotoAdapter?.toggleActionMode(true)
                mode.menuInflater.inflate(R.menu.multi_select_mode_device_photo, menu)
                return true
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                val hasSelection = mPhotoAdapter?.selectedEntries?.isNotEmpty() == true
                // With nothing selected, only select_all stays visible; with one or more files
                // selected, every item shows. updateActionModeTitle calls invalidate, which runs
                // this again.
                for (i in 0 until menu.size()) menu.getItem(i).isVisible = hasSelection || menu.getItem(i).itemId == R.id.select_all_menu
                return true
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Every id returns true, including ids not listed here.
                when (item.itemId) {
                    R.id.upload_photo -> uploadSelected()
                    // The login check comes first, because the album list comes from the NAS.
                    R.id.copy_to_album_menu -> if (!inNonLoginedStateAndShowSnackbarMsg()) showAddToAlbumDialog()
                    R.id.share_now -> showShareOrSlideShowSheet()
                    R.id.delete_menu -> confirmDelete()
                }
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // mActionMode is cleared before the view model is told. The view model's false
                // event then finds no mode to finish and does not loop back here.
                mActionMode = null
                mPhotoAdapter?.toggleActionMode(false)
                mMyPhonePhotoViewModel.toggleActionMode(false)
            }
        })
        updateActionModeTitle()
    }

    /** Offers sharing the chosen files or a slide show of them. */
    private fun showShareOrSlideShowSheet() {
        val menu: Menu = androidx.appcompat.view.menu.MenuBuilder(mContext)
        android.view.MenuInflater(mContext).inflate(R.menu.qumagie_photo_action_mode_more_menu, menu)
        val keep = setOf(R.id.share, R.id.slide_show)
        // Items are removed from the end so that the indexes still to be visited do not shift.
        // Only share and slide_show remain.
        for (i in menu.size() - 1 downTo 0) {
            val id = menu.getItem(i).itemId
            if (id !in keep) menu.removeItem(id)
        }
        showBottomSheetDialog(menu, QuMagieMyPhonePhotoFragmentV3ActionItemClickListener(this))
    }

    private fun updateActionModeTitle() {
        // The title is the selected count, such as "3", and invalidate refreshes which items show.
        mActionMode?.title = (mPhotoAdapter?.selectedEntries?.size ?: 0).toString()
        mActionMode?.invalidate()
    }

    /**
     * toList makes a snapshot, so later selection changes do not alter a list already passed on;
     * without an adapter the list is empty.
     */
    private fun selected(): List<QCL_MediaEntry> = mPhotoAdapter?.selectedEntries?.toList() ?: emptyList()

    /** Shares the chosen files with another app once storage access is granted. */
    fun prepareShareFiles() {
        // The selection is captured before the permission request, so the files shared are the
        // ones chosen at the call even if selection mode has ended by then.
        val entries = selected()
        ShareManager.prepareShareFiles(mContext, object : PermissionCallback {
            override fun onPermissionGranted() {
                mMyPhonePhotoViewModel.shareFiles(mContext, entries)
            }

            override fun onPermissionDenied() {
                Toast.makeText(mContext, com.zendavel.media.R.string.str_collection_no_permission, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /** Uploads the chosen files to a NAS folder picked in the path selector. */
    private fun uploadSelected() {
        if (inNonLoginedStateAndShowSnackbarMsg()) return
        val entries = selected()
        // With no selected session or server, the method returns without any message.
        val server = CommonResource.getSelectedSession()?.server ?: return
        UploadPathSelector.showUploadPathSelector(requireActivity(), server, object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                val path = msg.obj as? String
                // Only a result with what == 1 and a non-empty path starts an upload; anything
                // else is dropped.
                if (msg.what != 1 || TextUtils.isEmpty(path)) return
                // A null album id uploads to the folder only.
                upload(path, null, entries)
            }
        }, SystemConfig.SELECTMENU_TYPE)
    }

    private fun upload(path: String?, albumId: String?, entries: List<QCL_MediaEntry>) {
        // When the view model hands back the upload configs, finishUpload receives them with
        // false.
        mMyPhonePhotoViewModel.upload(path, albumId, entries) { configs ->
            mMyPhonePhotoViewModel.finishUpload(configs, false)
        }
        // The action mode ends as soon as the upload is requested, without waiting for it to
        // finish.
        mActionMode?.finish()
    }

    /** Picks one of the NAS albums; the files go to its upload folder and into the album. */
    private fun showAddToAlbumDialog() {
        // The selection is captured before the sheet opens, since picking an album or a new one
        // uses these files.
        val entries = selected()
        val dialog = addPhotoToAlbumBottomSheetDialog()
        dialog.show()
        // Each opening of the sheet starts a collection on the view's lifecycle scope.
        // collectLatest drops a page list that is still being handled when a new one arrives, and
        // errors go to handleAddPhotoError.
        viewLifecycleOwner.lifecycleScope.launch {
            mMyAlbumViewModel.getMyAlbumPaging()
                .catch { handleAddPhotoError(it) }
                .collectLatest { submitAddToAlbumData(it) }
        }
        // The sheet's rows report that it shows (the adapter calls this on each bind), as on the other screens.
        addToAlbumBottomSheetAdapter.setOnShowBottomsheetListener(object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(show: Boolean) = showLoadingProgress(View.GONE)
        })
        addToAlbumBottomSheetAdapter.setOnItemClicklistener(object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(albumItem: MyAlbumItem?) {
                // The sheet closes first; a null album then only closes it.
                dialog.dismiss()
                val album = albumItem ?: return
                // An empty or missing upload folder falls back to the default destination; for
                // example, uploadDir "" uses SystemConfig.getUploadDestinationPath.
                val path = album.uploadDir?.takeIf { it.isNotEmpty() } ?: SystemConfig.getUploadDestinationPath(mContext)
                upload(path, album.iPhotoAlbumId, entries)
            }

            override fun onAddToNewAlbumClick() {
                dialog.dismiss()
                showCreateAlbumDialog(entries)
            }
        })
    }

    /** Names a new NAS album; once the NAS has made it, the files go to the upload folder and into it. */
    private fun showCreateAlbumDialog(entries: List<QCL_MediaEntry>) {
        // Kept for the myAlbumCreated observer in setupObserver, which uploads these files once
        // the album exists.
        mNewAlbumEntries = entries
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val editText = dialogView.findViewById<EditText>(R.id.et_album_name)
        editText.hint = com.zendavel.mobile.qumagie.common.util.Utils.getCurrentDateTime()
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))
        val dialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(R.string.new_album)
            .setPositiveButton(R.string.str_btn_apply) { _, _ ->
                // An empty name takes the hint, the current date and time.
                val title = if (editText.text.toString().isEmpty()) editText.hint.toString()
                else editText.text.toString().trim { it <= ' ' }
                // The view model creates the album; the upload waits for its myAlbumCreated event.
                mMyAlbumAddViewModel.createMyAlbum(title)
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { d, _ -> d.dismiss() }
            .create()
        dialog.setView(dialogView)
        dialog.show()
        // getButton is called after show(), because only then does it return the positive button.
        editText.addTextChangedListener(QuMagiePhotoFragmentV3ShowCreateAlbumDialogClosure4(dialog.getButton(DialogInterface.BUTTON_POSITIVE)))
    }

    private fun confirmDelete() {
        // A copy is taken, so the list to delete does not change if the selection changes while
        // the dialog is open. An empty selection shows no dialog.
        val entries = ArrayList(selected())
        if (entries.isEmpty()) return
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
            .setTitle(com.zendavel.media.R.string.delete)
            .setMessage(getString(R.string.really_delete_multiselect, entries.size.toString()))
            .setPositiveButton(com.zendavel.media.R.string.delete) { d, _ ->
                mMyPhonePhotoViewModel.deleteFiles(entries)
                // Deletion is requested first, then the action mode ends and the dialog closes.
                mActionMode?.finish()
                d.dismiss()
            }
            .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { d, _ -> d.dismiss() }
            .show()
    }

    /** Drops the files deleted in the viewer from this grid. */
    fun updateDataDeletedInViewer(deletedEntries: ArrayList<QCL_MediaEntry>) {
        // Handled entirely by the view model; the grid changes when its media-entries event
        // arrives.
        mMyPhonePhotoViewModel.updateDataDeletedInViewer(deletedEntries)
    }
}
