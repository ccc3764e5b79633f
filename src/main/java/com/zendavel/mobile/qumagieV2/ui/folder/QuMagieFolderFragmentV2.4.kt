package com.zendavel.mobile.qumagieV2.ui.folder

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zendavel.mobile.qumagie.Interface.DragSelectListener
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.fragment.mediaplayer.MediaPlayerManagerV2
import com.zendavel.mobile.qumagie.fragment.qumagie.share.manager.ShareManager
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.ext.appendPathSegment
import com.zendavel.mobile.qumagieV2.common.ext.convertToFolderData
import com.zendavel.mobile.qumagieV2.common.ext.updateLastPathSegment
import com.zendavel.mobile.qumagieV2.listener.OnPageInfoListener
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.util.UIUtil
import com.zendavel.mobile.qumagieV2.util.AlbumChangeEvent
import com.zendavel.mobile.qumagieV2.util.AlbumChangeNotifier
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.launch

class QuMagieFolderFragmentV2 : BaseFragment(), DragSelectListener.View, OnPageInfoListener {
    internal lateinit var mTitle : String
    internal var mFolderPath : String = ""
    private var mWritable: String = ""
    private var mFabMain : FloatingActionButton? = null
    internal var mView : View? = null
    private lateinit var mFolderSwipeRefreshLayout : SwipeRefreshLayout
    private val mProgressDialog = ProgressDialog()


    private fun setupObserver() {
        // Most observers unwrap contentIfNotHandled so one-shot events such as dialogs, toasts and
        // navigation run once and do not replay when the view is recreated. State values such as
        // visibility flags are observed directly instead.
        mFolderFileViewModel.progressbarVisibility.observe(viewLifecycleOwner) { event ->
            event.contentIfNotHandled?.let { visibility -> setLoadingProgress(visibility) }
        }
        mFolderFileViewModel.folderFileArrayList.observe(viewLifecycleOwner){ mediaItems ->
            updateFolderFile(mediaItems)
            // The spinner is hidden one second after the list arrives rather than at once. The
            // delayed runnable is not tied to the view lifecycle, so it can still run after the
            // view is gone.
            Handler(Looper.getMainLooper()).postDelayed({ setLoadingProgress(View.GONE) }, 1000)
        }
        mFolderFileViewModel.folderArrayListLiveData.observe(viewLifecycleOwner){ folder ->
            updateFolder(folder)
            // Uses the same one second delayed hide as the file list, so either the folder or the
            // file result can end the loading state, whichever comes last.
            Handler(Looper.getMainLooper()).postDelayed({ setLoadingProgress(View.GONE)}, 1000)
        }
        mFolderFileViewModel.errorPageVisible.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { visible -> setErrorPage(visible) }
        }
        mFolderFileViewModel.snackBarInfo.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { message -> setSnackBar(mView, message) }
        }
        mFolderFileViewModel.noSourceContent.observe(viewLifecycleOwner){
            onNoSource -> showNoSourceContent(onNoSource)
        }

        mFolderFileViewModel.enableSwipeRefreshLayout.observe(viewLifecycleOwner){
            enable -> mFolderSwipeRefreshLayout.isEnabled = enable
        }
        mFolderFileViewModel.showPlayer.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { toPlayData ->
                MediaPlayerManagerV2.getInstance()
                    .prepareToPlay(
                        mContext,
                        toPlayData.playlist,
                        toPlayData.position,
                        toPlayData.playMode
                    )
            }
        }

        mFolderFileViewModel.enableActionMode.observe(viewLifecycleOwner){
            tobeEnable ->  if(tobeEnable) startActionMode() else closeActionMode()
        }

        mFolderFileViewModel.toastMessage.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let{ msg -> toastMessage(msg) }
        }

        mFolderFileViewModel.showShareDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { shareLinkItem -> showShareDialog(shareLinkItem) }
        }

        mFolderFileViewModel.createShareLinks.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { shareLinkItem -> startToCreateShareLinks(shareLinkItem) }
        }

        mFolderFileViewModel.showShareFilesDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { ShareManager.shareFiles(mContext, it) }
        }

        mFolderFileViewModel.fullScreenProgress.observe(viewLifecycleOwner){
            // setLoading exists only on QuMagieMainActivity. Under any other host this signal is
            // silently ignored.
            tobeVisible -> if(mContext is QuMagieMainActivity) { (mContext as QuMagieMainActivity).setLoading(tobeVisible)
            }
        }
        mFolderFileViewModel.showMoveToTrashCanDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?. let { item ->  showMoveFilesToTrashCanDialog(item){
                dialog, which -> mFolderFileViewModel.moveSelectedFilesToTrashCan()
            } }
        }
        mFolderFileViewModel.showEditDateTimeDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { formatTime ->  showEditDateTimeDialog(formatTime) }
        }
        mFolderFileViewModel.refreshList.observe(viewLifecycleOwner){
            // A refresh event always forces a full reload, bypassing any cached listing.
            event -> event.contentIfNotHandled?.let { loadData(true) }
        }
        mFolderFileViewModel.fabUploadVisibility.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { toBeVisibile -> setMainFabVisible(mFabMain, toBeVisibile) }
        }
        mFolderFileViewModel.fabAiChatVisibility.observe(viewLifecycleOwner) {
            event -> event.contentIfNotHandled?.let { toBeVisible -> setFabAiChatVisible(toBeVisible) }
        }
        mFolderFileViewModel.refreshPhotoPage.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { isForce -> mGlobalViewModel.refreshPhotoPage(isForce) }
        }
        mFolderFileViewModel.refreshVideoPage.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {isForce -> mGlobalViewModel.refreshVideoPage(isForce) }
        }
        mFolderFileViewModel.preferLayoutChange.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { newLayout->
            SystemConfig.setLayoutPreference(mContext, 3, -1, newLayout)
            // Capture the first visible item before switching layouts, because the new layout
            // resets the list and the old scroll position would otherwise be lost.
            val currentPosition = findFirstVisibleFolderFileId()
            changePreferLayout(newLayout)
            // Restore by item id rather than by adapter position, since the same item sits at a
            // different position once the grid or list span changes.
            scrollToPositionByFirstVisibleItemId(currentPosition)
        }
        }
        mFolderFileViewModel.openDetailInfo.observe(viewLifecycleOwner, QuMagieFolderFragmentV2SetupObserverClosure1x23())

        mFolderFileViewModel.showProgressDialog.observe(viewLifecycleOwner){
            msg -> msg.contentIfNotHandled?.let { mProgressDialog.show(requireContext(), it, false) }
        }

        // Dismissal ignores the event payload, so every emission closes the dialog, including one
        // that is redelivered after the view is recreated.
        mFolderFileViewModel.dismissProgressDialog.observe(viewLifecycleOwner){
            mProgressDialog.dismiss()
        }

        mFolderFileViewModel.showFolderOperationFailDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { showFolderOperationFailDialog(it) }
        }
        mFolderFileViewModel.showMessageDialog.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { (resId, additionalMessage) ->
                AlertDialog.Builder(mContext, R.style.AlertDialogTheme)
                    .setMessage(getString(resId, additionalMessage))
                    .setPositiveButton(com.zendavel.media.R.string.confirm, null)
                    .show()
            }
        }

        mFolderFileViewModel.renameFolderSuccess.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { newName ->
                mTitle = newName
                (mContext as QuMagieMainActivity).mToolbar.title = newName
                DebugLog.log("Rename folder success, new folder name: $newName")
                // Only the last path segment is replaced, so the parent path stays valid and later
                // page info and reloads target the renamed folder.
                mFolderPath = mFolderPath.updateLastPathSegment(newName)
                DebugLog.log("Rename folder success, new folder path: $mFolderPath")
                // The view model must receive the new path before loadData, or the reload would
                // still query the old folder name.
                mFolderFileViewModel.updatePageInfo(mFolderPath, mWritable)

                // Force a reload because the listing under the old path is stale after a rename.
                loadData(true)

                //Set request key to tell FolderFragment we already renamed some folder name so we have to reload data
                findNavController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("request_key_reload_folder_list", 1)
            }
        }

        // The new folder path is built from the current folder, so the created folder is always a
        // direct child of the page being shown.
        mFolderFileViewModel.createFolderSuccess.observe(viewLifecycleOwner) { createdFolder ->
            createdFolder.contentIfNotHandled?.let { (isFromHome, createdFolderName) ->
                val newFolderPath = mFolderPath.appendPathSegment(createdFolderName)
                // Jump to newly created folder page
                val bundle = bundleOf(
                    "folderArgs" to FolderArgs(
                        createdFolderName,
                        newFolderPath,
                        "1",
                        isFromHome
                    )
                )
                // The previous entry's reload key is set after navigating. It is consumed when the
                // user eventually returns to the folder list, and the value 0 here versus 1 for a
                // rename lets that page tell the two causes apart.
                navCtrl?.navigate(
                    R.id.action_open_folder_file_page,
                    bundle
                )
                //Set request key to tell FolderFragment we created a new folder so we have to reload data
                findNavController().previousBackStackEntry
                    ?.savedStateHandle
                    ?.set("request_key_reload_folder_list", 0)
            }
        }

        mFolderFileViewModel.mUpdateQAPDisplaySetting.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { currentIsGridPreference ->
            qapDSVM.onLayoutChange(
                qapDSVM.getLayoutKey(currentIsGridPreference)
            ) }
        }

        //--- [ViewModel GlobalObserver ] ---///
        mGlobalViewModel.refreshPage.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {
                // Only a true payload rebuilds the page. It re-evaluates the login-dependent
                // layout, reruns the post-init steps and then refreshes the options menu so its
                // items match the new state.
                if(it){

                    showLayoutByLoginStatus()
                    actionAfterInitUI(true)

                    requireActivity().invalidateOptionsMenu()

                }
        } }

        mGlobalViewModel.mOpenNewEditPhoto.observe(viewLifecycleOwner) {
            event -> event.contentIfNotHandled?.let {
            // A single converted item is played at index 0, so the player opens exactly on the
            // newly edited photo.
            val folderFileList = listOf(it.convertToFolderData())
            mFolderFileViewModel.playSelectedFile(folderFileList, 0)
        } }
        //--- [ViewModel GlobalObserver ] ---///

        mMyAlbumAddViewModel.progressBarVisibility.observe(viewLifecycleOwner){
            status -> if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).setLoading(status)
            }
        }

        mMyAlbumAddViewModel.snackBarError.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let { error -> setSnackBar(mView, error) }
        }

        mMyAlbumAddViewModel.addedToExistAlbumSnackbar.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {
            if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).showAddToExistAlbumSnackBar(it){
                    // The snackbar action navigates to the album the items were added to, taken
                    // from the event payload.
                    _ -> mMyAlbumAddViewModel.navigateToAlbum(it.albumItem)
                }
            }
        } }

        mMyAlbumAddViewModel.navigateToAlbum.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {
            navigateToMyAlbumPhotosPage(it)
        } }

        mMyAlbumAddViewModel.myAlbumCreated.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {
            // A freshly created album is immediately filled with the pending selection, which
            // chains album creation into adding the files to it.
            mMyAlbumAddViewModel.addToAlbum(it, true, false)
        } }

        mMyAlbumAddViewModel.addedToNewAlbumSnackbar.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let{
            if(mContext is QuMagieMainActivity){
                (mContext as QuMagieMainActivity).showAddToNewAlbumSnackBar(it)
            }
        } }

        mMyAlbumAddViewModel.refreshAlbums.observe(viewLifecycleOwner){
            event -> event.contentIfNotHandled?.let {
            AlbumChangeNotifier.publish(AlbumChangeEvent.ListChanged())
        } }

        mMyAlbumAddViewModel.showSelectHomeFolderDialogInFolderPage.observe(viewLifecycleOwner) {
            event ->
            event.contentIfNotHandled?.let { selectedFiles ->
                UIUtil.showSelectHomeFolderDialog(mContext) { _ ->
                    startAddFileToAlbum(selectedFiles)
                }
            }
        }

        lifecycleScope.launch {
            // The collector runs only while the view is at least RESUMED. Collection is cancelled
            // on pause and restarted on resume, and repeatOnLifecycle itself suspends until the
            // view lifecycle is destroyed.
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.RESUMED,
                QuMagieFolderFragmentV2SetupObserverClosure4x1(this@QuMagieFolderFragmentV2)
            )
        }

        mSettingGeneralViewModel.cacheClearEvent.observe(viewLifecycleOwner) { requestCode ->
            if (mFolderFileViewModel.shouldReloadAfterClearCache(requestCode)) {
                DebugLog.log("Cache cleared, reload folder page")
                reloadPage(R.id.nav_folder_page)
            }
        }
    }

}
