/*
 * Lets the user browse folders on one remote server and pick one as a destination, with subclasses
 * supplying the server, start folder and what to do on confirm or cancel. The nested view model
 * wraps a folder-only cached content source, starts it at the root or at a given folder, and turns
 * the dialog's confirm and cancel into one-shot events. The fragment binds the view model to the
 * layout and draws childList into the recycler. It mirrors folderLevel into the breadcrumb and the
 * options menu and reacts to progress and load-failure signals. New folders go through
 * CreateFolderDialog; its result becomes a FileActionViewModel task, success navigates into the
 * new folder, and a name clash offers a retry that reopens the dialog with the last name.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.QPhotoManager
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.databinding.SelectFileContentDialogBinding
import com.zendavel.mobile.qumagieV2.common.ext.getRemoteDeviceIconByProtocol
import com.zendavel.mobile.qumagieV2.common.ext.hasBits
import com.zendavel.mobile.qumagieV2.common.ext.toItemWritable
import com.zendavel.mobile.qumagieV2.data.Sort
import com.zendavel.mobile.qumagieV2.data.file.AccessBit
import com.zendavel.mobile.qumagieV2.data.file.Attrs
import com.zendavel.mobile.qumagieV2.data.file.Category
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.model.backgroundtask.FileTask
import com.zendavel.mobile.qumagieV2.model.filebrowser.BaseFileContent
import com.zendavel.mobile.qumagieV2.model.filebrowser.RemoteLoadFail
import com.zendavel.mobile.qumagieV2.model.filebrowser.cache.ProgressType
import com.zendavel.mobile.qumagieV2.model.filebrowser.cache.ShareFolderContentsCached
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import com.zendavel.mobile.qumagieV2.repository.qumagiestation.ApiConst
import com.zendavel.mobile.qumagieV2.ui.action.FileActionViewModel
import com.zendavel.mobile.qumagieV2.ui.base.dialog.ProgressDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.viewmodels.DialogControl
import com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.breadcrumb.PathBreadcrumb
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.wrapper.qid.QBW_QidLoginVm.Event
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.debugtools.DebugLog
import com.lanmetro.glidelib.ssl.ServerUrlWrapper
import kotlinx.coroutines.launch

/**
 * Abstract picker screen that also acts as the breadcrumb, item-click and image-loading listener.
 * Subclasses decide whether the destination is checked for writability and whether the recycle bin
 * folder is listed.
 */
abstract class SelectRemoteFolderFragment : QBU_BaseFragment(), PathBreadcrumb.PathLevelClickListener,
    QBU_RecycleView.OnItemClickListener, QBU_RecycleView.OnImageLoadingListener {

    /**
     * Needed because FolderTreeViewModel takes constructor arguments. targetServerId and startPath
     * are only read when the view model is first created.
     */
    class FolderTreeViewModelFactory(
        var targetServerId : String,
        val startPath : FileItem? = null
    ) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a FolderTreeViewModel, so the unchecked cast
            // holds only when that class is requested, as the vm delegate below does.
            return FolderTreeViewModel(targetServerId, startPath) as T
        }
    }

    /**
     * Scoped to the fragment through viewModels, so it and its loaded contents outlive view
     * recreation and are released in onCleared.
     */
    class FolderTreeViewModel(val targetServerId: String, val startPath: FileItem?) : BaseFileBrowserViewModel(), DialogControl{
        /**
         * The three flags are fixed at false, so the shared layout hides the check icon, the
         * collapse-all icon and the sort title in this picker.
         */
        override val showCheckIcon: MutableLiveData<Boolean> = MutableLiveData(false)
        override val showCollapseAllGroupIcon: MutableLiveData<Boolean> = MutableLiveData(false)
        override val showSortTitle: MutableLiveData<Boolean> = MutableLiveData(false)


        /**
         * Lists folders only, with My Favorite included at the root. appendScope ties the source's
         * work to viewModelScope, so it is cancelled when the view model is cleared.
         */
        override val contents =
            ShareFolderContentsCached(targetServerId, onlyFolder = true, rootContainMyFavorite = true, checkCreateTime = true).also {
                it.appendScope(viewModelScope)
            }

        private val loading: LiveData<Boolean> = contents.isLoading()

        override val progressType: LiveData<ProgressType> = contents.progressType


        /**
         * Confirm is allowed only below the root and when the deepest level is not virtual. For
         * example, levels [root] give false, and [root, Public] give true unless Public is
         * virtual.
         */
        private val confirmEnable: LiveData<Boolean> = contents.folderLevel.map {
            it.size > 1 && !it.last().isVirtual()
        }
        private val _confirmEvent = MutableLiveData<Event<Unit>>()
        val confirmEvent: LiveData<Event<Unit>> = _confirmEvent
        private val _cancelEvent = MutableLiveData<Event<Unit>>()
        val cancelEvent: LiveData<Event<Unit>> = _cancelEvent

        /**
         * Runs once per view model instance, so a view recreated after rotation reuses what was
         * already loaded instead of starting again.
         */
        init {
            viewModelScope.launch {
                if(startPath == null) {
                    contents.initContentWithRoot()
                } else {
                    contents.startContentWith(startPath)
                }
            }
        }


        override val isLoading: LiveData<Boolean> get() = loading

        override val isConfirmEnable: LiveData<Boolean> get() = confirmEnable

        /**
         * Wrapped in Event so the EventObserver in the fragment handles each confirm only once.
         */
        override fun confirm() {
            _confirmEvent.value = Event(Unit)
        }

        override fun cancel() {
            _cancelEvent.value = Event(Unit)
        }


        override fun onCleared() {
            contents.release()
        }


        /**
         * True only when the current folder's attr is a ShareFolder whose permissionBit equals the
         * Write bit exactly, since it is compared with == rather than a bit test. A null folder or
         * any other attr type gives false.
         */
        fun isCurrentFolderWritable(): Boolean {
            val attr = contents.currentFolder.value?.attr
            if (attr is Attrs.ShareFolder) {
                return (contents.currentFolder.value?.attr as Attrs.ShareFolder).permissionBit == AccessBit.Write.bit
            }
            return false
        }

        /**
         * Joins parentPath plus the folder's own path with toPathString, for example parentPath
         * [Public, Photos] and path Trips. If there is no current folder, path is null. Without
         * NAS info for the server, info is null and the user name falls back to empty before both
         * go to Utils.checkPathWritable.
         */
        fun checkCurrentFolderAsDestination(): Utils.PathWritableResult {
            val path : String? = contents.currentFolder.value?.let { item ->
                (item.parentPath?.toMutableList() ?: mutableListOf()).apply { add(item.path) }.toPathString()
            }
            val info = QPhotoManager.getInstance()?.nasInfoHelper?.getInfo(targetServerId)
            val nasUserName = info?.userName ?: ""
            val result = Utils.checkPathWritable(info, nasUserName, path, contents.currentFolder.value?.attr?.toItemWritable())
            DebugLog.log("[checkCurrentFolderAsDestination] $path, result= $result")
            return result
        }

    }

    /**
     * Assigned in onCreateView; reading it before then throws because it is lateinit.
     */
    lateinit var binding: SelectFileContentDialogBinding
    /**
     * Lazily created with the factory. getTargetServerID and getStartPath matter only for the
     * first instance, because later lookups return the retained view model.
     */
    val vm by viewModels<FolderTreeViewModel> {
        FolderTreeViewModelFactory(
            getTargetServerID(),
            getStartPath()
        )
    }
    /**
     * Shown while a file task runs, driven by taskLoading below.
     */
    val progress = ProgressDialog()
    private val actionVm by viewModels<FileActionViewModel>()
    /**
     * Remembers the last requested folder name so the retry dialog after a name clash can refill
     * it. It is kept across recreation through onSaveInstanceState.
     */
    private var lastCreateFolderName: String? = null
    /**
     * Decides whether breadcrumb level 0 is labelled My Favorite or My NAS.
     */
    var isMyFavoriteRoot: Boolean = false



    /**
     * At the root level (size 1) it returns false so the host handles back. Otherwise it goes up
     * one level and consumes the press. A null level list also takes the navigate-up branch.
     */
    override fun doOnBackPress(): Boolean {
        return if (vm.contents.folderLevel.value?.size == 1) {
            false
        } else {
            vm.contents.navigateUp(1)
            true
        }
    }

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder.setOptionMenuId(R.menu.add_folder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = SelectFileContentDialogBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // The layout reads loading, confirm-enable and flag state and calls confirm or cancel
        // through this DialogControl.
        binding.ctrl = vm
        return binding.root
    }
    /**
     * Written only when a name exists, so a missing key restores as null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        lastCreateFolderName?.let {
            outState.putString(KEY_LAST_CREATE_FOLDER_NAME, it)
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        // A saved name wins. Otherwise the field keeps any value it already holds from this
        // fragment instance.
        lastCreateFolderName = savedInstanceState?.getString(KEY_LAST_CREATE_FOLDER_NAME) ?: lastCreateFolderName

        findToolbarOwner().setTitle(getString(R.string.str_select_folder))
        binding.fileContent.srFilebrowser.setOnRefreshListener {
            // A swipe refresh passes byUser as false, the same as the refresh after a file task.
            vm.contents.refresh(false)
        }
        binding.fileContent.setEmptyIconRes(R.drawable.ic_icon_img_empty_nofile)
        binding.fileContent.setEmptyTitle(getString(R.string.empty_no_file_title))
        binding.fileContent.rvFilelist.apply {
            configFolder = QBU_DisplayConfig(false, false)
            configFile = QBU_DisplayConfig(false, true)
            prepare()
            setDisPlayMode(1)
            setOnItemClickListener(this@SelectRemoteFolderFragment)
            setOnImageLoadingListener(this@SelectRemoteFolderFragment)
            // Both the end-reached and special-position callbacks page in more items through
            // loadMore.
            setOnDataEndReachedListener {
                vm.contents.loadMore()
            }
            setOnDataSpecialPosReachedListener {
                vm.contents.loadMore()
            }
            // While the fast-scroll thumb is dragged, parents are told not to intercept touches
            // and swipe refresh is disabled so the drag is not taken as a pull. Refresh is
            // re-enabled when dragging stops.
            onFastScrollIconDraggingCallback = {
                if(it) {
                    requestDisallowInterceptTouchEvent(true)
                }
                binding.fileContent.srFilebrowser.isEnabled = !it
            }
            // The popup shows the first letter of the name under file-name sort (for example V for
            // Vacation) and the formatted date under modified-date sort. It is empty for share
            // roots, other sorts and non-FileItem entries.
            setOnFastScrollPopupTextListener { _, any ->
                val item = (any as? FileItem)
                if(item != null && item.type !is Type.Folder.ShareRoot) {
                    val sortType = (vm.contents as? BaseFileContent)?.currentSort
                    when {
                        sortType == Sort.FileName -> item.name.first().toString()
                        sortType == Sort.ModifiedDate -> item.attr?.formattedScrollTagDate ?: ""
                        else -> ""
                    }
                } else {
                    ""
                }
            }

        }


        // Rebuilds the whole list on each emission. A null list only clears and notifies, and an
        // empty list turns on the empty view.
        vm.contents.childList.observe(viewLifecycleOwner) { childList ->
            binding.fileContent.rvFilelist.apply {
                clearAllChild()
                if(childList == null) {
                    notifyDataSetChanged()
                    return@observe
                }
                binding.fileContent.setIsShowEmpty(childList.isEmpty())
                // The grouping mode is chosen from the first item alone. If it carries the
                // MyFavorite bit, every item goes into either the favorite group or the NAS group;
                // otherwise folders and files are added flat.
                if (childList.isNotEmpty() && (childList.first().category.hasBits(Category.MyFavorite))) {
                    childList.forEach { item ->
                        if (item.category.hasBits(Category.MyFavorite)) {
                            addMyfavoriteFolderGroup(item)
                        } else {
                            addNasFolderGroup(item)
                        }
                    }
                } else {
                    childList.forEach { item ->
                        when (item.type) {
                            is Type.Folder -> {
                                // The @Recycle folder is listed only when the subclass's
                                // showRecycleBin allows it.
                                if (item.name == "@Recycle") {
                                    if( showRecycleBin()){
                                        addFolders(item)
                                    }
                                } else {
                                    addFolders(item)
                                }
                            }

                            else -> {
                                addFiles(item)
                            }
                        }
                    }
                }
                notifyDataSetChanged()
            }
        }

        // Taken from whatever folder is current when the view is created, and false when there is
        // none yet. onItemClick updates it later.
        isMyFavoriteRoot = vm.contents.currentFolder.value.let { item ->
            item?.category?.hasBits(Category.MyFavorite)?: false
        }

        binding.fileContent.rvBreadcrumb.apply breadcrumbView@{

            PathBreadcrumb(this).apply {
                levelListener = this@SelectRemoteFolderFragment
                vm.contents.folderLevel.observe(viewLifecycleOwner) { levels ->
                    findToolbarOwner().invalidateOptionMenu()
                    // At the root the breadcrumb is hidden, and its paths are only updated when
                    // deeper.
                    if(levels.size == 1) {
                        this@breadcrumbView.visibility = View.GONE
                    } else {
                        this@breadcrumbView.visibility = View.VISIBLE
                        // Level 0 is labelled My Favorite or My NAS from isMyFavoriteRoot. Virtual
                        // levels get a fixed display name from ApiConst, and the rest show their
                        // own display text.
                        this.data.updatePaths(levels) { index, path ->
                            if(index == 0){
                                if(isMyFavoriteRoot) {
                                    getString(com.zendavel.media.R.string.qcl_my_favorite)
                                } else {
                                    getString(R.string.my_nas)
                                }
                            } else if (path.isVirtual()) {
                                ApiConst.getFixDisplayName(requireContext(), path.display)
                            }else {
                                path.display
                            }
                        }
                        adapter.notifyDataSetChanged()
                        // Keeps the deepest crumb in view.
                        layoutManager.scrollToPosition(levels.size -1)
                    }
                }
            }
        }

        // Loading shows the full-screen loader and blocks swipe refresh. RemoteFetching swaps it
        // for the toolbar indicator. LoadMore changes nothing, and any other state resets the
        // loader, swipe refresh and indicator.
        vm.contents.progressType.observe(viewLifecycleOwner) { progressType ->
            when (progressType) {
                ProgressType.Loading -> {
                    binding.fileContent.setHideLoading(false)
                    binding.fileContent.srFilebrowser.isEnabled = false
                }

                ProgressType.RemoteFetching -> {
                    binding.fileContent.srFilebrowser.isRefreshing = false
                    binding.fileContent.setHideLoading(true)
                    findToolbarOwner().showProgressIndicate(true)
                }

                ProgressType.LoadMore -> {

                }

                else -> {
                    binding.fileContent.setHideLoading(true)
                    binding.fileContent.srFilebrowser.isEnabled = true
                    binding.fileContent.srFilebrowser.isRefreshing = false
                    findToolbarOwner().showProgressIndicate(false)
                }
            }

        }

        // Only RemoteLoadFail values produce a toast, and permission denied uses the long
        // duration. Other failures are ignored here.
        vm.contents.loadFailEvent.observe(viewLifecycleOwner, EventObserver {
            if(it is RemoteLoadFail){
                when( it ) {
                    RemoteLoadFail.NoNetwork -> {
                        Toast.makeText(context,com.zendavel.media.R.string.noNetwork,Toast.LENGTH_SHORT).show()
                    }
                    RemoteLoadFail.FolderNotExist -> {
                        Toast.makeText(context,com.zendavel.media.R.string.error_file_does_not_exists,Toast.LENGTH_SHORT).show()
                    }
                    RemoteLoadFail.PermissionDenied -> {
                        Toast.makeText(context,com.zendavel.media.R.string.str_permission_denied, Toast.LENGTH_LONG).show()
                    }
                    RemoteLoadFail.CannotConnectToRemoteServer -> {
                        Toast.makeText(context,com.zendavel.media.R.string.remote_server_connect_failed_msg,Toast.LENGTH_SHORT).show()
                    }
                    RemoteLoadFail.SessionVerifyFail -> {
                        Toast.makeText(context,R.string.connection_error,Toast.LENGTH_SHORT).show()
                    }
                    else -> { }
                }
            }
        })

        // When the subclass asks for the check, the current folder must pass
        // checkCurrentFolderAsDestination, or the refusal message is shown instead. Without the
        // check it is passed straight to onConfirm. With no current folder, nothing happens either
        // way.
        vm.confirmEvent.observe(viewLifecycleOwner, EventObserver {
            if (doFolderPermissionCheck()) {
                val result = vm.checkCurrentFolderAsDestination()
                if(result.canBeDestination) {
                    vm.contents.currentFolder.value?.let {
                        onConfirm(it)
                    }
                } else {
                    MessageDialog.newInstance(msgRes =  result.refusalMessageRes).show(childFragmentManager, null)
                }
            } else {
                vm.contents.currentFolder.value?.let {
                    onConfirm(it)
                }
            }
        })

        vm.cancelEvent.observe(viewLifecycleOwner) {
            onCancel()
        }

        // The progress dialog follows taskLoading. Pressing back while it shows cancels the
        // running task and consumes the press.
        actionVm.taskExecuteModel.taskLoading.observe(viewLifecycleOwner) {
            if (it) {
                progress.show(requireContext(), onBack = {
                    actionVm.taskExecuteModel.cancelRunning()
                    true
                })
            } else {
                progress.dismiss()
            }
        }


        // Empty or null names are ignored. Otherwise the name is remembered for a possible retry,
        // and a CreateFolder task starts in the current folder on the target server.
        childFragmentManager.setFragmentResultListener("newFolderName", viewLifecycleOwner) { _, bundle ->
            val newFolderName = bundle.getString("newFolderName")
            if (!TextUtils.isEmpty(newFolderName)) {
                lastCreateFolderName = newFolderName
                actionVm.taskExecuteModel.executeTask(FileTask.CreateFolder(vm.contents.currentFolder.value!!, newFolderName!!), getTargetServerID())
            }
        }

        // A click result of 0 reopens CreateFolderDialog filled with the last name, and a missing
        // result defaults to -1. Nothing is shown once the fragment manager has saved state.
        childFragmentManager.setFragmentResultListener(REQ_CREATE_FOLDER_ALREADY_EXISTS_RETRY, viewLifecycleOwner) { _, bundle ->
            if(bundle.getInt("Message Dialog Click Result", -1) == 0 && !childFragmentManager.isStateSaved) {
                CreateFolderDialog().apply {
                    arguments = CreateFolderDialog.createArgs(lastCreateFolderName)
                }.show(childFragmentManager, null)
            }
        }

        // After creation the view moves into the new folder by its name.
        actionVm.taskExecuteModel.createFolderSuccessEvent.observe(viewLifecycleOwner) {
            vm.contents.navigateToFolderNotExist(it.fileName)
        }

        // The error string is formatted with the folder name for CreateFolder tasks and with an
        // empty string for any other task.
        actionVm.taskExecuteModel.showErrorDialogEvent.observe(viewLifecycleOwner) {
            val errorMsgRes = it.second
            val errorMsg = getString(errorMsgRes, (it.first as? FileTask.CreateFolder)?.fileName.orEmpty())
            MessageDialog.newInstance(message = errorMsg).show(childFragmentManager, null)
        }

        actionVm.taskExecuteModel.refreshEvent.observe(viewLifecycleOwner) {
            vm.contents.refresh(byUser = false)
        }

        // A name clash offers Retry and Cancel under the retry request key handled above. Every
        // dialog here is skipped after state is saved, because showing it then would throw.
        actionVm.taskExecuteModel.createFolderExistEvent.observe(viewLifecycleOwner) {
            if (!childFragmentManager.isStateSaved) {
                MessageDialog.newInstance(
                    requestKey = REQ_CREATE_FOLDER_ALREADY_EXISTS_RETRY,
                    msgRes = R.string.str_name_already_exists,
                    showPositive = true,
                    showNegative = true,
                    positiveStringId = com.zendavel.media.R.string.retry,
                    negativeStringId = com.zendavel.qtshttp.R.string.cancel
                ).show(childFragmentManager, null)
            }
        }

        actionVm.taskExecuteModel.createFolderNoPermissionEvent.observe(viewLifecycleOwner) {
            if (!childFragmentManager.isStateSaved) {
                MessageDialog.newInstance(msgRes = R.string.str_no_write_permission_to_folder).show(childFragmentManager, null)
            }
        }

        actionVm.taskExecuteModel.createFolderUnknownErrorEvent.observe(viewLifecycleOwner) {
            if (!childFragmentManager.isStateSaved) {
                MessageDialog.newInstance(msgRes = com.zendavel.media.R.string.str_unknown_error).show(childFragmentManager, null)
            }
        }
    }

    /**
     * The toolbar belongs to the host, so an indicator turned on by RemoteFetching is switched off
     * when this view goes away.
     */
    override fun doOnViewDestroyed() {
        findToolbarOwner().showProgressIndicate(false)
    }

    /**
     * Goes up the difference between the two counts; for example, totalLevel 4 and level 1
     * navigate up 3.
     */
    override fun onPathLevelClick(level: Int, totalLevel: Int) {
        val count = totalLevel - level
        vm.contents.navigateUp(count)
    }



    /**
     * Only folders react to a click. A locked hybrid-mount encrypted folder shows a warning picked
     * by its owner: no owner, the logged-in user, or someone else. Other folders are opened, and
     * the My Favorite flag is updated only in that last branch.
     */
    override fun onItemClick(position: Int, attached: Any?) {
        val item = attached as? FileItem ?: return
        if( item.type is Type.Folder ){
            item.type.let { type->
                if( type is Type.Folder.HybridMountEncryptFolder ){
                    if( type.isLock ){
                        val resourceId = if ( type.owner.isEmpty() ) R.string.hybridmount_encrypt_folder_warn_message_no_owner else {
                            if( type.owner == ServerConnectionManager.getLoginServer()?.username ){
                                R.string.hybridmount_encrypt_folder_warn_message_for_mount_owner
                            }else{
                                R.string.hybridmount_encrypt_folder_warn_message_for_not_owner
                            }
                        }
                        MessageDialog.newInstance(msgRes = resourceId).show(childFragmentManager, null)
                    }else{
                        vm.contents.navigateTo(item)
                    }
                }else{
                    vm.contents.navigateTo(item)
                    isMyFavoriteRoot = item.category.hasBits(Category.MyFavorite)
                }
            }
        }
    }

    /**
     * At the root, or before any levels exist, the menu is cleared so no folder can be created
     * there.
     */
    override fun doPrepareOptionMenu(menu: Menu) {
        if ((vm.contents.folderLevel.value?.size ?: 0) <= 1) {
            menu.clear()
        }
    }

    /**
     * Creating is offered only where isCurrentFolderWritable holds; otherwise a no-permission
     * message appears. Returns true for the handled item and delegates every other id.
     */
    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        when (itemId) {
            R.id.file_action_add_folder -> {
                if (vm.isCurrentFolderWritable()) {
                    CreateFolderDialog().apply {
                        arguments = bundleOf()
                    }.show(childFragmentManager, null)
                } else {
                    MessageDialog.newInstance(msgRes = R.string.str_no_write_permission_to_folder).show(childFragmentManager, null)
                }
            }
            else -> {
                return super.doOnOptionItemSelected(itemId)
            }
        }
        return true
    }

    /**
     * Remote cloud roots with an icon URL load it through ServerUrlWrapper, keyed by the item's
     * cacheKey, at size 100, with the default icon as placeholder and on error. An empty URL gives
     * the default icon. Remote devices use a protocol icon, and all other items use their type's
     * default icon. A remote root without a RemoteFolder attr loads nothing.
     */
    override fun onImageLoadingRequest(position: Int, imageView: ImageView?, attached: Any?) {

        val serverId = getTargetServerID()
        val item = (attached as? FileItem)
        if (item != null && imageView != null) {
            when (item.type) {
                is Type.Folder.ShareRoot.RemoteCloud -> {
                    val cloudFileInfo: Attrs.RemoteFolder? = item.attr as? Attrs.RemoteFolder
                    if (cloudFileInfo != null) {
                        if (cloudFileInfo.iconUrl.isEmpty()) {
                            GlideApp.with(this)
                                .load(item.type.defaultIconRes)
                                .into(imageView)
                        } else {
                            GlideApp.with(this)
                                .load(ServerUrlWrapper(serverId, cloudFileInfo.iconUrl, item.cacheKey))
                                .centerCrop()
                                .override(100)
                                .placeholder(item.type.defaultIconRes)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .error(item.type.defaultIconRes)
                                .into(imageView)
                        }
                    }
                }
                is Type.Folder.ShareRoot.RemoteDevice -> {
                    val remoteDeviceInfo: Attrs.RemoteFolder? = item.attr as? Attrs.RemoteFolder
                    if (remoteDeviceInfo != null) {
                        imageView.setImageResource(getRemoteDeviceIconByProtocol(remoteDeviceInfo.protocol))
                    }
                }
                else -> {
                    GlideApp.with(this)
                        .load(item.type.defaultIconRes)
                        .into(imageView)
                }
            }
        }
    }

    /**
     * Keys for the saved name and the name-clash retry dialog result.
     */
    companion object {
        private const val KEY_LAST_CREATE_FOLDER_NAME = "last_create_folder_name"
        private const val REQ_CREATE_FOLDER_ALREADY_EXISTS_RETRY = "req_create_folder_already_exists_retry"
    }

    /**
     * Read once when the view model is first created and again for each create-folder task and
     * icon load.
     */
    abstract fun getTargetServerID(): String
    /**
     * A null start path makes the view model open at the root.
     */
    abstract fun getStartPath(): FileItem?

    abstract fun onConfirm(selectFolder: FileItem)
    /**
     * Called for every cancel event from the layout.
     */
    abstract fun onCancel()
    /**
     * When true, confirm first checks that the current folder can be a destination.
     */
    abstract fun doFolderPermissionCheck(): Boolean
    abstract fun showRecycleBin(): Boolean

}
