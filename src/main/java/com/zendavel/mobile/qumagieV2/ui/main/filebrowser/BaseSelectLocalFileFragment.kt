/*
 * Runs a local file picker over a LocalFileViewModel, which the factory roots at either the
 * download folder or the storage root and can limit to video only. Each childList emission is
 * stored in currentChildList, passed to the tag search hooks, and then rendered into the grid. An
 * optional AI tag search filters the shown images by a query matched through UploadPhotoTagIndex;
 * the search menu item and the tag chips both drive that query. Selection lives in the view model,
 * and the list, breadcrumb, select-all and sort controls reflect it. doPrepareOptionMenu records
 * the consent baseline that refreshTagSearchForConsentChange compares against, and
 * doOnViewDestroyed releases the references tied to the view.
 */
package com.zendavel.mobile.qumagieV2.ui.main.filebrowser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.snackbar.Snackbar
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.databinding.SelectLocalFileContentDialog2Binding
import com.zendavel.mobile.qumagieV2.data.Direction
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragment
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentArgs
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentResult
import com.zendavel.mobile.qumagieV2.ui.aiterms.AiTermsConsentRepository
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadIndexHintGate
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadPhotoTagIndex
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagChipsController
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchBinder
import com.zendavel.mobile.qumagieV2.ui.upload.search.UploadTagSearchConsent
import com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.breadcrumb.PathBreadcrumb
import com.zendavel.mobile.qumagieV2.util.Settings
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.common.library.sdcard.QCL_File
import com.lanmetro.debugtools.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseSelectLocalFileFragment : QBU_BaseFragment(),
    PathBreadcrumb.PathLevelClickListener,
    QBU_RecycleView.OnItemClickListener,
    QBU_RecycleView.OnImageLoadingListener,
    QBU_RecycleView.OnItemSelectListener,
    QBU_RecycleView.OnItemLongClickListener {

    /**
     * The view model is created lazily on first access, so the root and video-only choice are read
     * from the abstract hooks once. Later changes in what those hooks return do not reach a view
     * model that already exists.
     */
    val vm by viewModels<LocalFileViewModel> {
        LocalFileViewModelFactory(
            if (useDownloadFolderAsRootFolder()) {
                LocalFolderContents.RootAt.DownloadFolder
            } else {
                LocalFolderContents.RootAt.StorageRoot
            },
            showVideoOnly()
        )
    }

    lateinit var binding: SelectLocalFileContentDialog2Binding
    /** 记录当前文件夹路径，用于判定换夹。 */
    private var currentFolderPath: String? = null
    private var searchMenuItem: MenuItem? = null
    private var tagChips: UploadTagChipsController? = null
    private var tagSearchBinding: UploadTagSearchBinder.Binding? = null
    /** 上次生效的标签总开关状态，供 [refreshTagSearchForConsentChange] 检测开关变化。 */
    private var tagSearchEffectiveApplied: Boolean? = null
    /**
     * An empty string means no filtering; renderFileList and filterByTagQuery both branch on
     * emptiness.
     */
    private var tagSearchQuery: String = ""
    /**
     * Holds the last childList emission. It is the single source for rendering, index building,
     * chip image paths and the selectable-items provider.
     */
    private var currentChildList: List<FileItem> = emptyList()

    override fun createConfig(builder: QBU_BaseFragment.Config.Builder): QBU_BaseFragment.Config.Builder {
        return builder.setOptionMenuId(R.menu.action_menu_select_local_file)
    }

    /**
     * At the root level (one path entry) or with no levels known, this returns false so the host
     * handles back; deeper levels clear the selection and go up one level.
     */
    override fun doOnBackPress(): Boolean {
        return vm.contents.folderLevel.value?.let { paths ->
            if (paths.size == 1) {
                false
            } else {
                vm.clearSelect()
                vm.contents.navigateUp(1)
                true
            }
        } ?: false
    }

    abstract fun showVideoOnly(): Boolean
    /**
     * Combines the stored setting, the AI terms consent and the video-only flag through
     * UploadTagSearchConsent.
     */
    private fun tagSearchEnabled(): Boolean = UploadTagSearchConsent.searchUiEnabled(
        Settings().isUploadAiTagEnabled, isAiTermsAgreed(), showVideoOnly()
    )

    /** 标签总开关综合状态（tag && agreed）。 */
    private fun aiTagEffective(): Boolean =
        UploadTagSearchConsent.aiTagEffective(Settings().isUploadAiTagEnabled, isAiTermsAgreed())

    /**
     * A detached fragment with no context counts as not agreed.
     */
    private fun isAiTermsAgreed(): Boolean =
        context?.let { AiTermsConsentRepository.currentState(it).agreed } ?: false

    /**
     * Re-checks consent on every resume, so a setting or consent changed on another screen takes
     * effect on return.
     */
    override fun onResume() {
        super.onResume()
        refreshTagSearchForConsentChange()
    }

    /**
     * 检测标签总开关综合状态变化并刷新：变 true → 按需 setup 并按当前夹建索引；
     * 变 false → 隐藏 chips，并清空非空 query、收起搜索框。
     */
    protected fun refreshTagSearchForConsentChange() {
        // Video-only pickers never get tag search, and without a view there is no binding to
        // update.
        if (showVideoOnly() || view == null) {
            return
        }
        // Returns while the baseline is null, which is the case until doPrepareOptionMenu has
        // recorded it.
        val applied = tagSearchEffectiveApplied ?: return
        val current = aiTagEffective()
        if (current == applied) {
            return
        }
        DebugLog.log(
            "[UploadSearchIndex] AI tag effective $applied -> $current " +
                "(tag=${Settings().isUploadAiTagEnabled} agreed=${isAiTermsAgreed()}), refresh search entry"
        )
        tagSearchEffectiveApplied = current
        if (current) {
            // Chips may be missing because setupTagSearch returned early when the view was created
            // while search was disabled.
            if (tagChips == null) {
                setupTagSearch()
            }
            onFolderContentChangedForTagSearch()
        } else {
            tagChips?.hide()
            if (tagSearchQuery.isNotEmpty()) {
                tagSearchQuery = ""
                // 仅在搜索框展开时收起。
                (searchMenuItem?.takeIf { it.isActionViewExpanded })?.collapseActionView()
                renderFileList()
            }
        }
        // Invalidating the menu makes doPrepareOptionMenu run again, so the search item is rebound
        // or hidden and the baseline is re-recorded.
        findToolbarOwner().invalidateOptionMenu()
    }

    /**
     * When disabled, this returns without setting anything, so tagChips stays null and a later
     * consent change can call it again.
     */
    private fun setupTagSearch() {
        if (!tagSearchEnabled()) {
            return
        }
        val fileContent = binding.fileContent
        // 可选项取按标签 query 过滤后的当前夹子项。
        vm.selectableItemsProvider = {
            if (isAdded) {
                // filterByTagQuery calls requireContext when a query is set, which would throw
                // once the fragment is detached; the provider returns an empty list in that state.
                filterByTagQuery(currentChildList)
            } else {
                emptyList()
            }
        }
        // The chips read image paths and the query lazily. Tapping a chip applies its tag and also
        // writes it into the search box, so both inputs show the same query.
        tagChips = UploadTagChipsController(
            fileContent.hsvUploadTagChips,
            fileContent.cgUploadTagChips,
            viewLifecycleOwner.lifecycleScope,
            { imagePathsOf(currentChildList) },
            { tagSearchQuery },
            { tag ->
                applyTagQuery(tag)
                tagSearchBinding?.syncQueryText(tag)
            }
        )
    }

    /** 搜索框提交：非空 query → 当前夹索引未就绪时提示「建立中」并过滤；空 → 清除过滤。 */
    private fun submitTagSearch(query: String) {
        // A query of only whitespace counts as empty; it clears the filter only when one is
        // active.
        val newQuery = query.trim()
        if (newQuery.isEmpty()) {
            if (tagSearchQuery.isNotEmpty()) {
                applyTagQuery("")
            }
            return
        }
        // The hint is checked before filtering, so an index that is still building explains sparse
        // results.
        showIndexBuildingSnackbarIfNeeded("search")
        applyTagQuery(newQuery)
    }

    /**
     * 当前夹索引建立中时以 Snackbar 提示进度百分比；索引就绪则静默。[trigger] 仅供排查日志。
     */
    private fun showIndexBuildingSnackbarIfNeeded(trigger: String) {
        // The hint covers only the images of the current folder, not subfolders.
        val folderImages = imagePathsOf(currentChildList)
        val aiTagEffective = aiTagEffective()
        val indexed = UploadPhotoTagIndex.isReadyFor(folderImages)
        val show = UploadIndexHintGate.shouldShow(aiTagEffective, indexed)
        // 排查：trigger 区分进夹 / 搜索；scope 为当前夹。
        val folderPath = (vm.contents.currentFolder.value)?.let { item ->
            (item.parentPath?.toMutableList() ?: mutableListOf()).apply { add(item.path) }.toPathString()
        }
        DebugLog.log(
            "[UploadSearchIndex] hint trigger=$trigger scope=folder($folderPath) " +
                "size=${folderImages.size} indexed=$indexed aiTag=$aiTagEffective show=$show"
        )
        if (!show) {
            return
        }
        // With no context the hint is skipped; the application context is what gets handed to the
        // IO block.
        val appCtx = context?.applicationContext ?: return
        // 在 IO 线程取进度，再回主线程弹 Snackbar。
        viewLifecycleOwner.lifecycleScope.launch {
            // The percentage is produced by the passed block on Dispatchers.IO, and the Snackbar
            // is then shown back on the main dispatcher.
            val percent = withContext(
                Dispatchers.IO,
                BaseSelectLocalFileFragmentShowIndexBuildingSnackbarIfNeededPercentClosure1x1(appCtx)
            )
            if (!isAdded) {
                return@launch // 异步返回时 fragment 可能已脱离
            }
            Snackbar.make(
                binding.root,
                getString(R.string.str_upload_ai_index_building_progress, percent),
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /** 应用新过滤 query 并重渲染列表。 */
    private fun applyTagQuery(query: String) {
        // An unchanged query skips the re-render, for example when a chip repeats the query that
        // is already active.
        if (tagSearchQuery == query) {
            return
        }
        tagSearchQuery = query
        renderFileList()
    }

    /**
     * When disabled, nothing here runs: no hint, no index build, no chip restart, and
     * currentFolderPath is not updated.
     */
    private fun onFolderContentChangedForTagSearch() {
        if (!tagSearchEnabled()) {
            return
        }
        // 进夹/刷新时提示当前夹索引状态。
        showIndexBuildingSnackbarIfNeeded("enter")
        // 以当前文件夹路径判定换夹。
        val folderPath = vm.contents.currentFolder.value?.let { item ->
            (item.parentPath?.toMutableList() ?: mutableListOf()).apply { add(item.path) }.toPathString()
        }
        // A refresh of the same folder keeps the query and the selection; only a real folder
        // change resets them.
        if (folderPath != currentFolderPath) {
            currentFolderPath = folderPath
            // 换夹时 query 非空才清空 query 与选择。
            if (tagSearchQuery.isNotEmpty()) {
                tagSearchQuery = ""
                vm.clearSelect()
                // 搜索框仍展开时收起。
                (searchMenuItem?.takeIf { it.isActionViewExpanded })?.collapseActionView()
            }
        }
        // An index build is requested on every content emission, including pull-to-refresh of the
        // same folder.
        UploadPhotoTagIndex.buildAsync(requireContext().applicationContext, imagePathsOf(currentChildList))
        tagChips?.restart()
    }

    /**
     * Only Image items count. The full path is parentPath plus the item's own path, and a null
     * parentPath gives a list holding just the item's path.
     */
    private fun imagePathsOf(items: List<FileItem>): List<String> =
        items.filter { it.type is Type.File.Image }.map { item ->
            (item.parentPath?.toMutableList() ?: mutableListOf()).apply { add(item.path) }.toPathString()
        }

    /**
     * While a query is active, folders and non-image files drop out, because only image paths can
     * appear in the match set.
     */
    private fun filterByTagQuery(items: List<FileItem>): List<FileItem> {
        if (tagSearchQuery.isEmpty()) {
            return items
        }
        // matched is checked by full path string, built the same way as in imagePathsOf.
        val matched = UploadPhotoTagIndex.search(requireContext(), tagSearchQuery, imagePathsOf(items))
        return items.filter { item ->
            item.type is Type.File.Image &&
                (item.parentPath?.toMutableList() ?: mutableListOf()).apply { add(item.path) }
                    .toPathString() in matched
        }
    }

    /** 渲染当前夹文件列表（按标签 query 过滤）。 */
    private fun renderFileList() {
        val mainContent = binding.fileContent
        // The grid is rebuilt from scratch on each render instead of being diffed.
        mainContent.rvFilelist.clearAllChild()
        val visibleItems = filterByTagQuery(currentChildList)
        // 当前夹为虚拟夹时，其下文件夹不可选。
        val needToBeSelectable = vm.contents.currentFolder.value?.isVirtual != true
        var selectedCount = 0
        var visibleIndex = 0
        visibleItems.forEach { fileItem ->
            val isSelected = vm.isFileSelected(fileItem)
            if (isSelected) {
                selectedCount += 1
            }
            if (fileItem.type is Type.Folder) {
                mainContent.rvFilelist.addFolders(fileItem, false, isSelected, needToBeSelectable)
            } else {
                mainContent.rvFilelist.addFiles(fileItem, isSelected)
            }
            visibleIndex += 1
        }
        // Reports visible selected items against visible total. For example, 10 children filtered
        // to 4, with 2 of those selected, passes (2, 4).
        vm.updateCurrentSelectedCondition(selectedCount, visibleIndex)
        mainContent.rvFilelist.notifyDataSetChanged()
        // 仅在 query 非空且无结果时显示空态。
        mainContent.setIsShowEmpty(tagSearchQuery.isNotEmpty() && visibleItems.isEmpty())
        // The empty state is only visible with an active query, so its title is always the
        // no-result text.
        mainContent.setEmptyTitle(getString(R.string.str_upload_ai_search_no_result))
        // 同步 chips 选中状态。
        tagChips?.syncSelection()
    }

    /**
     * Used as the grid's enterFolderEvent. Non-folder payloads are ignored, and the selection is
     * cleared before leaving the folder.
     */
    private val enterFolderUnderSelect = { view: View?, attached: Any? ->
        if (attached is FileItem) {
            if (attached.type is Type.Folder) {
                vm.clearSelect()
                vm.contents.navigateTo(attached)
            }
        }
        Unit
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The same view model is bound to the layout under both the ctrl and vm variables.
        binding = SelectLocalFileContentDialog2Binding.inflate(inflater, container, false).apply {
            ctrl = this@BaseSelectLocalFileFragment.vm
            this.vm = this@BaseSelectLocalFileFragment.vm
            lifecycleOwner = viewLifecycleOwner
        }
        // Confirmation runs in viewModelScope, so it continues past the destruction of the
        // fragment's view.
        vm.confirmEvent.observe(viewLifecycleOwner, EventObserver {
            vm.viewModelScope.launch(
                block = BaseSelectLocalFileFragmentOnCreateViewClosure1x1x1(this@BaseSelectLocalFileFragment)
            )
        })
        // Cancel closes every dialog of the host, not just this one.
        vm.cancelEvent.observe(viewLifecycleOwner) {
            findDialogHost().popAllDialog()
        }
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.selectFolder))
        vm.setActionMode(true)
        binding.fileContent.setHideLoading(true)
        // Chips are set up before the childList observer is registered, so they already exist when
        // the first emission calls restart.
        setupTagSearch()

        mainContent@ with(binding.fileContent) {
            setSortTitle(Settings().sortType.toString(requireContext()))
            rvFilelist.apply {
                configFolder = QBU_DisplayConfig(false, true)
                configFile = QBU_DisplayConfig(false, true)
                configNotSelectable = QBU_DisplayConfig(false, false)
                prepare()
                setDisPlayMode(1)
                setOnItemClickListener(this@BaseSelectLocalFileFragment)
                setOnItemSelectListener(this@BaseSelectLocalFileFragment)
                setOnImageLoadingListener(this@BaseSelectLocalFileFragment)
                enterFolderEvent = enterFolderUnderSelect
                // While the fast-scroll icon is dragged, pull-to-refresh is disabled. Afterwards
                // it is re-enabled only outside action mode, which matches the isInActionMode
                // observer below.
                onFastScrollIconDraggingCallback = {
                    if (it)
                        srFilebrowser.isEnabled = false
                    else
                        srFilebrowser.isEnabled =
                            this@BaseSelectLocalFileFragment.vm.isInActionMode.value != true
                }
            }

            this@BaseSelectLocalFileFragment.vm.isInActionMode.observe(viewLifecycleOwner) {
                setShowSelectAll(it)
                rvFilelist.setActionMode(it)
                srFilebrowser.isEnabled = !it
            }

            this@BaseSelectLocalFileFragment.vm.contents.childList.observe(viewLifecycleOwner) {
                // A null list is treated as an empty folder.
                currentChildList = it ?: emptyList()
                onFolderContentChangedForTagSearch()
                renderFileList()
            }

            PathBreadcrumb(rvBreadcrumb).apply {
                levelListener = this@BaseSelectLocalFileFragment
            }.also { bread ->
                this@BaseSelectLocalFileFragment.vm.contents.folderLevel.observe(viewLifecycleOwner) { paths ->
                    bread.data.updatePaths(paths) { _, path -> path.display }
                    bread.adapter.notifyDataSetChanged()
                    // Scrolls to the last crumb so the deepest level stays visible.
                    bread.layoutManager.scrollToPosition(paths.size - 1)
                }
            }

            srFilebrowser.apply {
                setOnRefreshListener {
                    this@BaseSelectLocalFileFragment.vm.contents.refresh()
                }
            }

            this@BaseSelectLocalFileFragment.vm.contents.isLoading().observe(viewLifecycleOwner) { loading ->
                srFilebrowser.isRefreshing = loading
            }

            this@BaseSelectLocalFileFragment.vm.isAllSelected.observe(viewLifecycleOwner) { allSelected ->
                ivCheck.isSelected = allSelected
            }

            this@BaseSelectLocalFileFragment.vm.selectAllItemEvent.observe(viewLifecycleOwner) { select ->
                rvFilelist.selectAll(select)

            }

            this@BaseSelectLocalFileFragment.vm.changeSortEvent.observe(viewLifecycleOwner) {
                onChangeSort()
            }

        }

        // Once a selection count is emitted, it replaces the folder-selection title set above.
        vm.selectItemSize.observe(viewLifecycleOwner) { size ->
            findToolbarOwner().setTitle(getString(R.string.str_selected, size))
        }

        vm.contents.needToGrantPermissionEvent.observe(viewLifecycleOwner, EventObserver {
            // The permission request passes action 0, with the path taken from the event pair's
            // second value.
            onStoragePermissionRequired(0, it.second)
        })

        setUpNavigationDialogResult()
    }

    /**
     * Records the consent baseline each time the menu is prepared. It binds the search view only
     * when search is enabled and hides the item otherwise.
     */
    override fun doPrepareOptionMenu(menu: Menu) {
        // 未启用标签搜索时隐藏搜索入口。
        val item = menu.findItem(R.id.search) ?: return
        searchMenuItem = item
        tagSearchEffectiveApplied = aiTagEffective()
        if (tagSearchEnabled()) {
            tagSearchBinding = UploadTagSearchBinder.bind(
                item,
                { tagSearchQuery },
                { submitTagSearch(it) },
                { applyTagQuery("") },
            )
        } else {
            item.isVisible = false
        }
    }

    /**
     * Stops the chips and drops every reference tied to the destroyed view. Resetting the provider
     * keeps the view model from calling into this fragment after the view is gone.
     */
    override fun doOnViewDestroyed() {
        tagChips?.stop()
        tagChips = null
        searchMenuItem = null
        tagSearchBinding = null
        vm.selectableItemsProvider = null
    }

    abstract fun useDownloadFolderAsRootFolder(): Boolean
    abstract fun onConfirmSelect(selectFiles: List<FileItem>)

    /**
     * A plain click only navigates into folders; files are ignored here.
     */
    override fun onItemClick(position: Int, attached: Any?) {
        if (attached is FileItem && attached.type is Type.Folder) {
            vm.contents.navigateTo(attached)
        }
    }

    override fun onItemLongClick(position: Int, attached: Any?): Boolean {
        // Action mode starts only below the root level, or at any level when rooted at the
        // download folder. The click is consumed either way.
        if ((vm.contents.folderLevel.value?.size ?: 0) > 1 || useDownloadFolderAsRootFolder()) {
            actionMode().start(0)
        }
        return true
    }

    /**
     * Audio thumbnails load through a QCL_File built from the full path, while video and image
     * thumbnails load from the path string. Disk caching is off, and the type's icon serves as
     * placeholder and error image; other types show only that icon.
     */
    override fun onImageLoadingRequest(position: Int, imageView: ImageView?, attached: Any?) {
        (attached as? FileItem)?.let { fileItem ->
            val path = if (fileItem.type is Type.File.Audio) {
                QCL_File(
                    context,
                    (fileItem.parentPath?.toMutableList() ?: mutableListOf()).apply {
                        add(fileItem.path)
                    }.toPathString()
                )
            } else {
                (fileItem.parentPath?.toMutableList() ?: mutableListOf()).apply {
                    add(fileItem.path)
                }.toPathString()
            }
            imageView?.let {
                if (fileItem.type is Type.File.Video || fileItem.type is Type.File.Image || fileItem.type is Type.File.Audio) {
                    GlideApp.with(it)
                        .load(path)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .centerCrop()
                        .placeholder(fileItem.type.defaultIconRes)
                        .error(fileItem.type.defaultIconRes)
                        .into(it)
                } else {
                    GlideApp.with(it)
                        .load(fileItem.type.defaultIconRes).into(it)
                }

            }
        }
    }


    override fun onPathLevelClick(level: Int, totalLevel: Int) {
        // Goes up by the difference in levels; for example, level 1 of 4 gives navigateUp(3), and
        // a count of zero or less does nothing.
        val count = totalLevel - level
        if (count > 0) {
            vm.clearSelect()
            vm.contents.navigateUp(count)
        }
    }

    /**
     * Keeps the selection list and the current select count moving together on each toggle.
     */
    override fun onItemSelect(position: Int, isSelect: Boolean, attached: Any?) {
        (attached as? FileItem)?.let {
            if (isSelect) {
                vm.addToSelectList(it)
                vm.increaseCurrentSelectCount()
            } else {
                vm.removeSelectList(it)
                vm.decreaseCurrentSelect()
            }
        }

    }

    private fun onChangeSort() {
        // Opened with an empty arguments bundle; its outcome is read by the "Sort & Direction
        // result" listener.
        SelectSortConditionBottomSheetDialog().apply {
            arguments = bundleOf()
        }.show(childFragmentManager, null)

    }

    /**
     * Ignores modelClass and always builds a LocalFileViewModel from the stored root and
     * video-only flag.
     */
    class LocalFileViewModelFactory(
        val rootAt: LocalFolderContents.RootAt,
        val videoOnly: Boolean
    ) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return LocalFileViewModel(rootAt, videoOnly) as T
        }
    }

    companion object {
        const val CONFIRM_ACTION = 100
    }
    /**
     * The arguments are stored under the args class name as key and shown as a child dialog.
     */
    internal fun onStoragePermissionRequired(action: Int, path: String) {
        val navigationArgs =
            StoragePermissionHandlerFragmentArgs(path, action = action)
        val bundle = Bundle().apply {
            putParcelable(StoragePermissionHandlerFragmentArgs::class.java.name, navigationArgs)
        }
        StoragePermissionHandlerFragment().apply {
            arguments = bundle
        }.show(childFragmentManager, null)

    }

    /**
     * Both the request key and the result name are the result class name; both listeners are tied
     * to the view lifecycle.
     */
    private fun setUpNavigationDialogResult() {
        val storagePermissionHandlerResultID =
            StoragePermissionHandlerFragmentResult::class.java.name
        val storagePermissionHandlerResultName =
            StoragePermissionHandlerFragmentResult::class.java.name
        with(childFragmentManager) {
            setFragmentResultListener(
                storagePermissionHandlerResultID,
                viewLifecycleOwner,
                BaseSelectLocalFileFragmentSetUpNavigationDialogResultInlinedListenOnChildResultDefaultClosure(
                    storagePermissionHandlerResultID,
                    storagePermissionHandlerResultName,
                    this,
                    this@BaseSelectLocalFileFragment
                )
            )

            setFragmentResultListener("Sort & Direction result", viewLifecycleOwner) { _, bundle ->
                val isSelected = bundle.getBoolean("SelectedIndex")
                // Only a true SelectedIndex flag triggers an update, and the new sort type and
                // direction are then re-read from Settings.
                if (isSelected) {
                    val newSortType = Settings().sortType
                    val newDirection = Settings().direction
                    with(binding.fileContent) {
                        setSortTitle(newSortType.toString(requireContext()))
                        // Ascending rotates the sort icon by 180 and descending by 0.
                        setIconRotation(
                            when (newDirection) {
                                is Direction.ASC -> {
                                    180
                                }
                                is Direction.DESC -> {
                                    0
                                }
                            }
                        )
                    }

                    // Re-sorting the contents triggers a new childList emission, and that emission
                    // is what re-renders the list.
                    vm.contents.sortBy(
                        newSortType, newDirection
                    )
                }
            }
        }
    }

}
