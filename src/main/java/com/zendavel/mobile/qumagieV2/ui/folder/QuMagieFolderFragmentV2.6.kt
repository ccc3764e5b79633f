package com.zendavel.mobile.qumagieV2.ui.folder

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.MenuItem
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.DeleteEvent
import com.zendavel.mobile.qumagie.fragment.mediaplayer.event.PlayStateEvent
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkSettingActivity
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagie.network.model.folder.FolderData
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.model.ViewModeConfig
import com.zendavel.mobile.qumagieV2.ui.AddToAlbumBottomSheetAdapter
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.base.dialog.DateTimePickerDialogFactory
import com.zendavel.mobile.qumagieV2.ui.base.dialog.PickerSelection
import com.zendavel.mobile.qumagieV2.ui.base.dialog.RotationRebuildDialogHolder
import com.zendavel.mobile.qumagieV2.util.SortUtil
import com.lanmetro.common.library.datastruct.QCL_MediaEntry
import com.squareup.otto.Subscribe

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

open class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {

    private var mAlbumItem: MyAlbumItem? = null
    private var mIsSharedFolder = false

    private var mFolderFileGridItemDecoration: FolderFileGridItemDecoration? = null
    private var mFolderID: String? = null
    internal var mFolderPath: String = ""

    private inner class FolderMenuBottomSheetCallback : BottomSheetCallback() {
        override fun itemCallback(itemID: Int) {
            if (itemID == R.id.rename_folder) {
                showRenameFolderDialog()
                return
            }
            super.itemCallback(itemID)
        }
    }

    private fun startToCreateShareLinks(contents: List<QCL_MediaEntry>) {
        val intent = Intent()
        intent.putParcelableArrayListExtra("shareEntries", ArrayList(contents))
        intent.putExtra("shareLinkActionType", 0)
        intent.setClass(mContext, ShareLinkSettingActivity::class.java)
        startActivityForResult(intent, 200)
    }


    private val mDateTimeDialogHolder = RotationRebuildDialogHolder<PickerSelection>()


    private lateinit var mAddPhotoToAlbumBottomSheetDialog: BottomSheetDialog


    internal fun showAddPhotoToMyAlbumDialog(selectedList: List<FolderData>) {
        setLoadingProgress(View.VISIBLE)
        // A new dialog is created on every call, so listeners set afterwards on the shared adapter
        // replace those from any earlier call rather than adding to them.
        mAddPhotoToAlbumBottomSheetDialog = addPhotoToAlbumBottomSheetDialog()
        mAddPhotoToAlbumBottomSheetDialog.show()
        // Tied to the view lifecycle so paging collection stops when the view is destroyed;
        // collectLatest drops work for an older page emission once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            mMyalbumViewModel.getMyAlbumPaging()
                .catch(QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x1(this@QuMagieFolderFragmentV2))
                .collectLatest(QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogClosure1x2(this@QuMagieFolderFragmentV2))
        }
        addToAlbumBottomSheetAdapter.setOnShowBottomsheetListener(object : AddToAlbumBottomSheetAdapter.OnShowBottomSheetListener {
            override fun onShow(isShow: Boolean) {
                // The spinner shown at the start stays up until the adapter reports the sheet is
                // shown, whatever the value of isShow.
                setLoadingProgress(View.GONE)
            }
        })
        addToAlbumBottomSheetAdapter.setOnItemClicklistener(object : AddToAlbumBottomSheetAdapter.OnItemClicklistener {
            override fun onAddToAlbumClick(album: MyAlbumItem) {
                mAddPhotoToAlbumBottomSheetDialog.dismiss()
                // Stored so startAddFileToAlbum can later read the chosen album after the
                // coroutine below finishes its work.
                mAlbumItem = album
                viewLifecycleOwner.lifecycleScope.launch(
                    block = QuMagieFolderFragmentV2ShowAddPhotoToMyAlbumDialogOnAddToAlbumClickClosure3x1(
                        this@QuMagieFolderFragmentV2, selectedList, album
                    )
                )
            }

            override fun onAddToNewAlbumClick() {
                mAddPhotoToAlbumBottomSheetDialog.dismiss()
                mMyAlbumAddViewModel.updatePhotoVideoListFromFoldrData(selectedList)
                showCreateAlbumDialog()
            }
        })
    }

    fun startAddFileToAlbum(newDataList: List<FolderData>){
        // Requires mAlbumItem to have been set by onAddToAlbumClick first; calling this before an
        // album was picked throws a NullPointerException.
        mMyAlbumAddViewModel.addToAlbum(newDataList, mAlbumItem!!, false, false)
    }


    private fun showCreateAlbumDialog() {
        val dialogView = layoutInflater.inflate(R.layout.qumagie_edittext_dialog, null)
        val mAlertDialog = AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
        val editText = dialogView.findViewById<View>(R.id.et_album_name) as EditText
        editText.hint = Utils.getCurrentDateTime()
        // Caps the album name at 128 characters as typed.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(128))
        mAlertDialog.setTitle(R.string.new_album)
        mAlertDialog.setPositiveButton(R.string.str_btn_apply) { _, _ ->
            val title: String
            // An empty field falls back to the hint, which holds the current date and time, so a
            // blank entry still yields a named album; typed text is trimmed of leading and
            // trailing whitespace and control characters.
            title = if (editText.text.toString().isEmpty()) {
                editText.hint.toString()
            } else {
                editText.text.toString().trim { it <= ' ' }
            }
            mMyAlbumAddViewModel.createMyAlbum(title)
        }
        mAlertDialog.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog, _ -> dialog.dismiss() }
        val dialog = mAlertDialog.create()
        dialog.setCanceledOnTouchOutside(true)
        // The view is set on the created dialog before show() so it is laid out with the buttons;
        // getButton only returns a non-null button after show(), which is why the watcher is
        // attached last.
        dialog.setView(dialogView)
        dialog.show()
        val okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        editText.addTextChangedListener(QuMagieFolderFragmentV2ShowCreateAlbumDialogClosure4(okButton))
    }

    private fun navigateToMyAlbumPhotosPage(album: MyAlbumItem) {
        val bundle = Bundle()
        bundle.putInt("albumType", 5)
        bundle.putParcelable("myAlbumItem", album)
        getNavCtrl()?.navigate(R.id.action_open_album_photo_page,bundle)
    }

    internal fun showMoveFilesToTrashCanDialog() {
        // Copied with toList() so later selection changes in the adapter do not alter the list
        // handed to the view model.
        val selectedList = mFolderFileAdapter.getSelectFileList().toList()
        mFolderFileViewModel.showMoveFilesToTrashCanDialog(selectedList)
    }

    private fun showMoveFilesToTrashCanDialog(dialogMessage: String, listener: DialogInterface.OnClickListener) {
        val title = com.zendavel.media.R.string.delete
        AlertDialog.Builder(mContext, R.style.AlertDialogTheme).setTitle(title)
            .setMessage(dialogMessage)
            .setPositiveButton(com.zendavel.media.R.string.delete) { dialog, which ->
                listener.onClick(dialog, which)
                // The listener runs before dismissal, so it still receives the live dialog and the
                // button id.
                dialog.dismiss()
            }.setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialog: DialogInterface, _ -> dialog.dismiss() }.show()
    }

    internal fun showEditDateTimeDialog() {
        val selectedList = mFolderFileAdapter.getSelectFileList().toList()
        mFolderFileViewModel.showEditDateTimeDialog(selectedList)
    }

    private fun showEditDateTimeDialog(formatTime: String) {
        // The holder takes the current orientation so it can rebuild the picker after a rotation.
        mDateTimeDialogHolder.show(
            DateTimePickerDialogFactory.selectionOf(formatTime),
            resources.configuration.orientation
        )
    }


    @Subscribe
    fun onEvent(event: PlayStateEvent) {
        // Only play-state events that carry a DeleteEvent move a file to the trash; other events
        // are ignored here.
        if (event.extra is DeleteEvent) {
            mFolderFileViewModel.moveFileToTrashCan(event.playIdx, (event.extra as DeleteEvent).deleteItem)
        }
    }

    private val folderFileGridItemDecoration: FolderFileGridItemDecoration
        get() {
            // Built lazily because the dimension lookups need resources, which are only reachable
            // once the fragment is attached.
            if (mFolderFileGridItemDecoration == null) {
                val folderOffset = resources.getDimensionPixelSize(R.dimen.folder_grid_space)
                val fileOffset = resources.getDimensionPixelSize(R.dimen.file_grid_space)
                mFolderFileGridItemDecoration = FolderFileGridItemDecoration(folderOffset, fileOffset)
            }
            // The getter is the only writer of the backing field and sets it just above, so the
            // non-null assertion cannot fail; one instance is reused across calls.
            return mFolderFileGridItemDecoration!!
        }

    fun actionSetAsCover() {
        // Assumes at least one selected item and that the first one is a FolderData; an empty
        // selection or another type throws.
        val folder = mFolderFileAdapter.getSelectFileList()[0] as FolderData
        mFolderFileViewModel.setAsAlbumCover(folder, mFolderID)
    }

    override fun getPageInfo(): PSPageWrapperEntry {
        return mFolderFileViewModel.getPageInfo()
    }

    override fun startSelectMode() {
        startActionMode()
    }

    override fun startSlideShow() {
        // The flag is set before playback starts so the player treats this as a slide show
        // launched from the list.
        MediaPlayerManagerV2.getInstance().setFromPhotoListToStartSlideShow(true)
        mFolderFileViewModel.playAllFileWithPlayMode(2)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.more) {
            // The top destination gets the menu that includes view mode; deeper pages use the
            // photo/video variant.
            val menuId = if (isTopDestination) R.menu.action_menu_main_more_with_view_mode else R.menu.action_menu_main_more_photo_video_with_view_mode
            // The anchor view is never attached, so the popup only serves to inflate a Menu, which
            // is then shown in a bottom sheet instead.
            val popupMenu = PopupMenu(mContext, View(mContext))
            popupMenu.menuInflater.inflate(menuId, popupMenu.menu)
            popupMenu.menu.findItem(R.id.slide_show)?.apply {
                isVisible = mFolderFileViewModel.isFileExist()
            }
            popupMenu.menu.findItem(R.id.rename_folder)?.apply {
                // Rename is offered only when the device context supports folder create/rename and
                // the folder is not shared.
                isVisible = Utils.supportCreateOrRenameFolder(requireContext()) && !mIsSharedFolder
            }
            showBottomSheetDialog(popupMenu.menu, FolderMenuBottomSheetCallback())
        }
        // Falls through to the superclass even after handling "more", so the item is not consumed
        // here.
        return super.onOptionsItemSelected(item)
    }


    override fun showViewModeDialog() {
        val sortOrder = SortUtil.getCheckedSortOrder(mContext, mFolderFileViewModel.getPageInfo())
        val sortOption = SortUtil.getCheckedSortOption(mContext, mFolderFileViewModel.getPageInfo())
        showViewModeDialog(ViewModeConfig(
            3,
            false, true, mFolderPath.isNotEmpty(), mFolderFileViewModel.getPreferLayout(), sortOrder, sortOption
        ), object : ViewModeDialogClickListener {
            override fun onLayoutOptionClick(selectedLayout: Int) {
                mFolderFileViewModel.updatePreferLayout(selectedLayout)
                // Layout change and usage are reported after the preference is stored.
                qapDSVM.onLayoutChange(qapDSVM.getLayoutKey(selectedLayout))
                qapFUVM.onFunctionTrigger("display_setting")
            }

            override fun onGridTypeClick(preferencesSpanLayout: Int) {
            }

            override fun onSortByClick() {
                showSortDialog(sortOrder, sortOption)
                qapFUVM.onFunctionTrigger("sort")
            }
        })
    }


    private fun showSortDialog(sortOrder: Int, sortOption: Int) {
        showSortDialog(3, sortOrder, sortOption, object : SortUtil.SortDialogClickListener {
            override fun onApplySorting(selectedSortOrder: Int, selectedSortOption: Int) {
                // Order and option are saved per page before the adapter and page info are
                // updated, and loadData(true) reloads with the new sort.
                SortUtil.setCheckedSortOrder(mContext, selectedSortOrder, mFolderFileViewModel.getPageInfo())
                SortUtil.setCheckedSortOption(mContext, selectedSortOption, mFolderFileViewModel.getPageInfo())
                mFolderFileAdapter.setSortOption(selectedSortOption)
                mFolderFileViewModel.updatePageInfoBySort(selectedSortOrder, selectedSortOption)
                loadData(true)
            }
        })
    }

    private fun checkPreferLayout() {
        // The default of -1 is passed when no layout preference has been stored.
        val preferLayout = SystemConfig.getLayoutPreference(mContext, 3, -1)
        mFolderFileViewModel.updatePreferLayout(preferLayout)
    }
}
