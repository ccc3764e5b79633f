package com.zendavel.mobile.qumagieV2.ui.aichat

import android.content.Context
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.GlideApp
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.shareV3.ui.ShareLinkDialogFragmentV3
import com.zendavel.mobile.qumagie.network.model.albums.MyAlbumItem
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.common.DynamicPermission
import com.zendavel.mobile.qumagieV2.common.DynamicPermissionManager
import com.zendavel.mobile.qumagieV2.model.share.ShareLinkSettings
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.AlbumCreateHelper
import com.zendavel.mobile.qumagieV2.ui.aichat.executor.QuMagieAiChatCommandExecutor
import com.zendavel.mobile.qumagieV2.ui.aichat.picker.AiChatFlatPickerFragment
import com.zendavel.mobile.qumagieV2.ui.aichat.picker.AiChatLocationPickerFragment
import com.zendavel.mobile.qumagieV2.ui.aichat.picker.AiChatPickerDialogFragment
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatColorConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_AiChatConfig
import com.lanmetro.base.uiv2.aichat.core.QBU_ChatItem
import com.lanmetro.base.uiv2.aichat.core.QBU_SuggestionCard
import com.lanmetro.base.uiv2.aichat.core.QBU_SuggestionGroup
import com.lanmetro.base.uiv2.aichat.core.QBU_SuggestionItem
import com.lanmetro.base.uiv2.aichat.ui.QBU_AiChatFragment
import com.lanmetro.base.uiv2.aichat.ui.QBU_AiMediaPreviewBottomSheet
import com.lanmetro.base.uiv2.aichat.ui.QBU_BaseAiChatViewModel
import com.lanmetro.common.library.util.QCL_HelperUtil
import com.lanmetro.debugtools.DebugLog
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

class QuMagieAiChatFragment : QBU_AiChatFragment() {

    override fun provideViewModel(): QBU_BaseAiChatViewModel {
        return ViewModelProvider(this)[QuMagieAiChatViewModel::class.java]
    }

    /**
     * setConfig must run before super.onViewCreated, because the base class builds its UI from the
     * config during that call; swapping the order would set up the chat with no QuMagie executor,
     * colors or suggestions.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Apply QuMagie config before super.onViewCreated() triggers setup
        setConfig(buildConfig())

        super.onViewCreated(view, savedInstanceState)
        // The toolbar back button goes through the activity's dispatcher; a host callback set via
        // setOnBackPressed takes it first.
        registerHostBackHandler()

        // Runs after super.onViewCreated so the RecyclerView exists and has its animator; a null
        // view or a non-SimpleItemAnimator leaves animations untouched.
        suppressInPlaceChangeAnimation(view)

        // Observe composer-hidden state so the input UI collapses while the ViewModel asks for it.
        observeHideComposer(view)
        // Provide the album chip-flow input resources to the ViewModel.
        provideAlbumInputResources()
        // Registered with viewLifecycleOwner, so this must stay after super.onViewCreated; a
        // picker result delivered while no view exists is held by the FragmentManager instead of
        // being lost.
        registerPickerResultListener()
    }

    companion object {
        private const val TAG = "QuMagieAiChatFragment"
        const val ARG_SCOPE_TYPE = "scope_type"
        const val ARG_SCOPE_VALUE = "scope_value"
        const val ARG_SCOPE_NAME = "scope_name"

        const val SCOPE_GLOBAL = "global"
        const val SCOPE_ALBUM = "album"
        const val SCOPE_FOLDER = "folder"
        const val SCOPE_VIDEO = "video"

        /**
         * Fragment Result key for picker commits.
         */
        private const val PICKER_REQUEST_KEY = "aichat_picker_result"

        // Request code for dynamic storage permission
        private const val REQUEST_CODE_STORAGE_PERMISSION = 1001

        /**
         * Creates a new instance of [QuMagieAiChatFragment].
         *
         * @param scopeType Type of the current view (See [SCOPE_GLOBAL], [SCOPE_ALBUM], etc.).
         * @param scopeValue Unique identifier for the scope (folderPath, albumId, etc.).
         * @param scopeName Display name for context injection.
         * @return A new instance of QuMagieAiChatFragment.
         */
        fun newInstance(scopeType: String = SCOPE_GLOBAL, scopeValue: String? = null, scopeName: String? = null): QuMagieAiChatFragment {
            return QuMagieAiChatFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_SCOPE_TYPE, scopeType)
                    scopeValue?.let { putString(ARG_SCOPE_VALUE, it) }
                    scopeName?.let { putString(ARG_SCOPE_NAME, it) }
                }
            }
        }
    }

    /**
     * Suppress the default cross-fade on in-place item changes. Only the animation on
     * in-place updates is disabled.
     */
    private fun suppressInPlaceChangeAnimation(view: View) {
        view.findViewById<RecyclerView>(R.id.rv_chat_messages)?.itemAnimator?.let { animator ->
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }
        }
    }

    /**
     * Listen for Picker Fragment Result events on [PICKER_REQUEST_KEY]. Scoped with
     * `viewLifecycleOwner` so the listener auto-detaches when the view is destroyed.
     */
    private fun registerPickerResultListener() {
        // The picker bundle keys must match what the picker fragments write. Missing field, id and
        // label reach the ViewModel as empty strings, while missing location kind and district ids
        // stay null.
        childFragmentManager.setFragmentResultListener(PICKER_REQUEST_KEY, viewLifecycleOwner) { _, bundle ->
            val qmVm = viewModel as? QuMagieAiChatViewModel ?: return@setFragmentResultListener
            qmVm.handlePickerResult(
                bundle.getString("result_field") ?: "",
                bundle.getString("result_id") ?: "",
                bundle.getString("result_label") ?: "",
                bundle.getString("result_location_kind"),
                bundle.getString("result_district_ids")
            )
        }
    }

    /**
     * Hand the ViewModel everything it needs to drive the album chip-flow input UI. Called
     * once from [onViewCreated].
     */
    private fun provideAlbumInputResources() {
        val ctx = requireContext()
        // This and the other casts quietly skip the work when the base class supplies a different
        // ViewModel type, so the flows here only take effect with QuMagieAiChatViewModel.
        val qmVm = viewModel as? QuMagieAiChatViewModel ?: return
        qmVm.setAlbumInputResources(
            QuMagieAiChatViewModel.AlbumInputResources(
                AlbumCreateHelper(ctx.applicationContext),
                { Utils.getCurrentDateTime() ?: "" },
                ctx.getString(R.string.str_operation_fail),
                ctx.getString(R.string.aichat_error_nas_disconnected)
            )
        )
    }

    /**
     * Collapses the input bar (the grandparent of `et_chat_input`) according to the
     * ViewModel's composer-hidden state. If the layout doesn't match, this logs and
     * no-ops instead of crashing the host.
     */
    private fun observeHideComposer(rootView: View) {
        val editText = rootView.findViewById<View>(R.id.et_chat_input)
        if (editText == null) {
            DebugLog.log("$TAG: observeHideComposer skipped — et_chat_input not found in QBU2 layout")
            return
        }
        // Walk two levels up from the EditText to reach the input-bar container.
        val container = editText.parent?.parent as? View
        if (container == null) {
            DebugLog.log("$TAG: observeHideComposer skipped — input-bar parent walk failed (QBU2 layout changed?)")
            return
        }

        val vm = viewModel as? QuMagieAiChatViewModel ?: return
        // repeatOnLifecycle(STARTED) stops collecting when the view stops and starts again on
        // return, and everything is cancelled once the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                QuMagieAiChatFragmentObserveHideComposerClosure1x1(vm, container)
            )
        }
    }

    private fun buildConfig(): QBU_AiChatConfig {
        // A missing scope type falls back to global. Scope value and name stay null when
        // newInstance was given null, because those keys are only written when non-null.
        val scopeType = arguments?.getString(ARG_SCOPE_TYPE) ?: SCOPE_GLOBAL
        val scopeValue = arguments?.getString(ARG_SCOPE_VALUE)
        val scopeName = arguments?.getString(ARG_SCOPE_NAME)
        // The album name is only shown for album scope; other scopes still pass scopeName to the
        // executor.
        val albumName = if (scopeType == SCOPE_ALBUM) scopeName else null

        // Path breadcrumb decomposition
        var pathBreadcrumb: List<String>? = null
        if (scopeType == SCOPE_FOLDER && scopeName != null) {
            // Leading and trailing slashes are dropped and empty segments removed, so
            // "/Photos//2020/" becomes ["Photos", "2020"], and "/" gives an empty list rather than
            // null.
            pathBreadcrumb = scopeName.trim('/').split("/").filter { it.isNotEmpty() }
        }

        // The executor gets the application context so it does not hold on to this fragment's
        // activity.
        val commandExecutor = QuMagieAiChatCommandExecutor(
            context = requireContext().applicationContext,
            scopeType = scopeType,
            scopeValue = scopeValue,
            scopeName = scopeName
        ).apply {
            // Show the share-link dialog once the album share link is created; `view.post`
            // avoids re-entering mid-dispatch.
            onShareLinkCreated = { albumId, photoCount, videoCount, coverFileName, coverType ->
                view?.post {
                    showShareLinkDialog(albumId, photoCount, videoCount, coverFileName, coverType)
                }
            }
            // Storage permission check used by the executor.
            storagePermissionChecker = QuMagieAiChatFragmentBuildConfigExecutorClosure1x2(this@QuMagieAiChatFragment)
        }

        val ctx = requireContext()
        val colorConfig = buildColorConfig()
        // The returned ViewModel is not used here; ViewModelProvider hands back the same instance
        // for this fragment, so calling again creates nothing new.
        provideViewModel()

        // Register the callback bundle with the view-type dispatcher. Each method is a thin
        // forwarder into the ViewModel, so the dispatcher stays Fragment-side.
        val customViewHolderFactories = mapOf(
            QBU_ChatItem.Type.CUSTOM to QuMagieAiChatCustomViewHolderFactory(buildCustomChatCallbacks())
        )

        // The suggestion texts reuse their display string as the query, so changing a string
        // resource also changes what gets sent.
        return QBU_AiChatConfig(
            executor = commandExecutor,
            viewHolderFactories = customViewHolderFactories,
            colorConfig = colorConfig,
            titleText = ctx.getString(R.string.aichat_title),
            welcomeTitle = ctx.getString(R.string.aichat_welcome_title),
            welcomeSubtitle = ctx.getString(R.string.aichat_welcome_subtitle),
            suggestionCards = buildSuggestionCards(),
            sourceLabel = albumName,
            sourcePaths = pathBreadcrumb,
            disclaimerText = ctx.getString(R.string.aichat_disclaimer),
            suggestionSheetTitle = ctx.getString(R.string.aichat_sheet_title),
            suggestionSheetDescription = ctx.getString(R.string.aichat_sheet_description),
            suggestionGroups = buildSuggestionGroups(),
            cancelledOperationText = ctx.getString(R.string.aichat_cancelled_operation),
            fallbackText = ctx.getString(R.string.aichat_unknown_command)
        )
    }

    /**
     * Builds the [QuMagieAiChatCustomViewHolderFactory.Callbacks] bundle that bridges BubbleView
     * interactions from the dispatcher into ViewModel state mutations. Each method forwards to
     * the corresponding entry point on [QuMagieAiChatViewModel].
     */
    private fun buildCustomChatCallbacks(): QuMagieAiChatCustomViewHolderFactory.Callbacks {
        return object : QuMagieAiChatCustomViewHolderFactory.Callbacks {
            override fun onPickerEntryChipTapped(
                field: String,
                currentSelectedChipId: String?,
                visibleChipIds: Set<String>
            ) {
                // Stash BubbleView's rendered chip set BEFORE launching the picker.
                (viewModel as? QuMagieAiChatViewModel)?.stashPickerEntryVisibleIds(visibleChipIds)
                // The visible ids must be stashed before this call, because
                // buildPickerLaunchContext may read them when it builds the picker list.
                launchPickerForField(field, currentSelectedChipId)
            }

            override fun onAddAlbumChipTapped(
                originAction: String,
                originParams: Map<String, String>
            ) {
                (viewModel as? QuMagieAiChatViewModel)?.handleAddAlbumChip(originAction, originParams)
            }

            override fun onAlbumInputCancel() {
                (viewModel as? QuMagieAiChatViewModel)?.handleAlbumInputCancel()
            }

            override fun onAlbumInputFocusChanged(focused: Boolean) {
                // Input typing box focus hides/restores the main composer.
                (viewModel as? QuMagieAiChatViewModel)?.setComposerHidden(focused)
            }

            override fun onAlbumInputApply(
                albumName: String,
                originAction: String,
                originParams: Map<String, String>
            ) {
                val qmVm = viewModel as? QuMagieAiChatViewModel ?: return
                qmVm.handleAlbumInputApply(albumName, originAction, originParams)
            }

            override fun onTransientChipDiscarded(
                transientChipId: String,
                newSelectedChipId: String,
                newSelectedChipLabel: String,
                newSelectedLocationKind: String?,
                newSelectedDistrictIds: String?,
            ) {
                (viewModel as? QuMagieAiChatViewModel)?.handleTransientChipDiscarded(
                    transientChipId = transientChipId,
                    newSelectedChipId = newSelectedChipId,
                    newSelectedChipLabel = newSelectedChipLabel,
                    newSelectedLocationKind = newSelectedLocationKind,
                    newSelectedDistrictIds = newSelectedDistrictIds,
                )
            }

            override fun onCandidateBubbleCancel() {
                (viewModel as? QuMagieAiChatViewModel)?.universalCancel(emitAudit = true)
            }

            override fun onCandidateBubbleConfirm(
                customType: String,
                field: String,
                selectedChipId: String,
                selectedChipLabel: String,
                selectedLocationKind: String?
            ) {
                (viewModel as? QuMagieAiChatViewModel)?.handleCandidateBubbleConfirm(
                    field, selectedChipId, selectedChipLabel, selectedLocationKind
                )
            }

            override fun onCandidateBubbleChipSelected(selectedChipId: String) {
                (viewModel as? QuMagieAiChatViewModel)?.handleCandidateBubbleChipSelected(selectedChipId)
            }
        }
    }

    /**
     * Launches the field-specific picker Fragment (Location pattern for location, Flat
     * pattern otherwise) with the launch context built by the ViewModel. Results come back
     * through the listener registered on [PICKER_REQUEST_KEY].
     */
    private fun launchPickerForField(field: String, currentSelectedChipId: String?) {
        val qmVm = viewModel as? QuMagieAiChatViewModel ?: return
        val ctx = requireContext()
        // A null launch context means the ViewModel has nothing to pick, and then no picker is
        // shown.
        val launchCtx = qmVm.buildPickerLaunchContext(field, currentSelectedChipId) { f ->
            resolvePickerTitle(ctx, f)
        } ?: return

        // Only the literal field "location" opens the location picker, which carries location kind
        // and district ids; every other field uses the flat picker.
        val picker: AiChatPickerDialogFragment = if (field == "location") {
            AiChatLocationPickerFragment.newInstance(
                PICKER_REQUEST_KEY,
                launchCtx.title,
                launchCtx.fullList,
                launchCtx.currentSelectedId,
                launchCtx.currentLocationKind,
                launchCtx.currentDistrictIds
            )
        } else {
            AiChatFlatPickerFragment.newInstance(
                PICKER_REQUEST_KEY,
                field,
                launchCtx.title,
                launchCtx.fullList,
                launchCtx.currentSelectedId
            )
        }
        // Shown on childFragmentManager, the same manager whose listener is registered for
        // PICKER_REQUEST_KEY; showing it elsewhere would mean results never arrive.
        picker.show(childFragmentManager, "aichat_picker")
    }

    private fun resolvePickerTitle(ctx: Context, field: String): String {
        // An unknown field falls back to the generic album title.
        val resId = when (field) {
            "people" -> R.string.str_ai_album_people
            "thing" -> R.string.str_ai_album_things
            "location" -> R.string.str_ai_album_places
            else -> R.string.str_album
        }
        return ctx.getString(resId)
    }

    private fun buildColorConfig(): QBU_AiChatColorConfig {
        val ctx = requireContext()
        return QBU_AiChatColorConfig.create(ctx).copy(
            primaryColor = ContextCompat.getColor(ctx, R.color.primary_color),
            titleBarColor = ContextCompat.getColor(ctx, R.color.textview_color_secondary),
            responseTextColor = ContextCompat.getColor(ctx, R.color.textview_color_secondary),
            hintTextColor = ContextCompat.getColor(ctx, R.color.qm_aichat_hint_text),
            disabledTextColor = ContextCompat.getColor(ctx, R.color.qm_aichat_disabled_text)
        )
    }

    private fun buildSuggestionCards(): List<QBU_SuggestionCard> {
        val ctx = requireContext()
        return listOf(
            QBU_SuggestionCard(
                iconRes = R.drawable.ic_aichat_card_photo,
                text = ctx.getString(R.string.aichat_card_search_text),
                actionLabel = ctx.getString(R.string.aichat_card_search_label),
                command = ctx.getString(R.string.aichat_card_search_text)
            ),
            QBU_SuggestionCard(
                iconRes = R.drawable.ic_aichat_card_upload,
                text = ctx.getString(R.string.aichat_card_upload_text),
                actionLabel = ctx.getString(R.string.aichat_card_upload_label),
                command = ctx.getString(R.string.aichat_card_upload_text)
            )
        )
    }

    private fun buildSuggestionGroups(): List<QBU_SuggestionGroup> {
        val ctx = requireContext()
        return listOf(
            QBU_SuggestionGroup(
                items = listOf(
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_search,
                        text = ctx.getString(R.string.aichat_sheet_item_search),
                        command = ctx.getString(R.string.aichat_sheet_item_search)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_upload,
                        text = ctx.getString(R.string.aichat_sheet_item_upload),
                        command = ctx.getString(R.string.aichat_sheet_item_upload)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_card_favorite,
                        text = ctx.getString(R.string.aichat_sheet_item_favorites),
                        command = ctx.getString(R.string.aichat_sheet_item_favorites)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_share,
                        text = ctx.getString(R.string.aichat_sheet_item_share),
                        command = ctx.getString(R.string.aichat_sheet_item_share)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_pause,
                        text = ctx.getString(R.string.aichat_sheet_item_pause_upload),
                        command = ctx.getString(R.string.aichat_sheet_item_pause_upload)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_resume,
                        text = ctx.getString(R.string.aichat_sheet_item_resume_upload),
                        command = ctx.getString(R.string.aichat_sheet_item_resume_upload)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_sleep,
                        text = ctx.getString(R.string.aichat_sheet_item_sleep_mode),
                        command = ctx.getString(R.string.aichat_sheet_item_sleep_mode)
                    ),
                    QBU_SuggestionItem(
                        iconRes = R.drawable.ic_aichat_freeup,
                        text = ctx.getString(R.string.aichat_sheet_item_free_space),
                        command = ctx.getString(R.string.aichat_sheet_item_free_space)
                    )
                )
            )
        )
    }

    /**
     * Requests the storage permission on the main thread and suspends until the user grants
     * or denies it. Returns `false` when the host activity is not a [QuMagieMainActivity].
     */
    internal suspend fun checkStoragePermission(): Boolean {
        // Permission UI must run on the main thread, so callers from any dispatcher switch here
        // first.
        return withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val hostActivity = activity as? QuMagieMainActivity
                if (hostActivity == null) {
                    // Without a QuMagieMainActivity host, for example once the fragment is
                    // detached, the call resolves to denied at once instead of hanging.
                    continuation.resume(false)
                } else {
                    val permissions = DynamicPermissionManager.getStoragePermissionList()
                    val applicationName = QCL_HelperUtil.getApplicationName(hostActivity)
                    DynamicPermissionManager.checkPermissions(
                        hostActivity,
                        DynamicPermission(
                            requestCode = REQUEST_CODE_STORAGE_PERMISSION,
                            permissions = permissions,
                            userRejectDlgMsg = hostActivity.getString(
                                com.zendavel.media.R.string.qbu_permission_descr_photos,
                                applicationName
                            ),
                            redirectSettingDlgMsg = hostActivity.getString(R.string.aichat_upload_permission_denied)
                        ),
                        QuMagieAiChatFragmentCheckStoragePermissionClosure2x1x1(continuation),
                        QuMagieAiChatFragmentCheckStoragePermissionClosure2x1x2(continuation)
                    )
                }
            }
        }
    }

    /** Shows the share-link dialog for the given album. */
    private fun showShareLinkDialog(
        albumId: String,
        albumPhotoCount: Int,
        albumVideoCount: Int,
        albumCoverFileName: String,
        albumCoverType: String
    ) {
        // MyAlbumItem stores counts as strings, so the ints are converted here.
        val albumItem = MyAlbumItem().apply {
            iPhotoAlbumId = albumId
            photoCount = albumPhotoCount.toString()
            videoCount = albumVideoCount.toString()
            iAlbumCover = albumCoverFileName
            coverType = albumCoverType
        }
        // Action type 1 shares an existing album (the one the chat just created).
        val shareSettings = ShareLinkSettings(
            albumItem = albumItem,
            actionType = 1
        )
        val dialog = ShareLinkDialogFragmentV3.newInstance(shareSettings)
        // Shown on parentFragmentManager, so the dialog is not tied to this fragment's child
        // manager.
        dialog.show(parentFragmentManager, "share_link_dialog")
    }

    override fun onNavigationAction(action: String, extras: Map<String, Any>?) {
        // Diagnostic log confirming navigation signals reach the Fragment.
        DebugLog.log("[AiChat] onNavigationAction: action=$action")
        super.onNavigationAction(action, extras)
        // A host (e.g. AiChatDialogFragment) that registered a listener handles the navigation.
        navigationActionListener?.invoke(action, extras ?: emptyMap())
    }

    /** Host callback for back presses on the chat screen; null leaves back to the activity. */
    private var backPressedAction: (() -> Unit)? = null

    /** Host callback for navigation actions coming from the chat. */
    private var navigationActionListener: ((action: String, params: Map<String, Any?>) -> Unit)? = null

    /** Lets a host handle back presses (the toolbar back button and system back) itself. */
    fun setOnBackPressed(action: () -> Unit) {
        backPressedAction = action
    }

    /** Lets a host receive the chat's navigation actions. */
    fun setOnNavigationAction(listener: (action: String, params: Map<String, Any?>) -> Unit) {
        navigationActionListener = listener
    }

    /** Sends back presses to the host callback while one is set and this view is alive. */
    private fun registerHostBackHandler() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : androidx.activity.OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val action = backPressedAction
                    if (action != null) {
                        action()
                    } else {
                        // No host handler: let the next callback (or the activity) handle it.
                        isEnabled = false
                        requireActivity().onBackPressedDispatcher.onBackPressed()
                    }
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // BottomSheetDialogFragment (QBU image preview) does not survive
        // configuration changes. Re-create it from saved args.
        val fm = childFragmentManager
        // Nothing is done unless a preview sheet with this tag is currently shown and still has
        // its arguments.
        val existingSheet = fm.findFragmentByTag(
            "QBU_AiMediaPreviewBottomSheet"
        ) as? QBU_AiMediaPreviewBottomSheet ?: return
        val args = existingSheet.arguments ?: return
        // The old sheet is dismissed first; executePendingTransactions then removes it at once so
        // the new sheet can reuse the tag without findFragmentByTag finding two.
        existingSheet.dismiss()
        // Synchronously remove from FragmentManager so the same tag can be reused
        fm.executePendingTransactions()
        val newSheet = QBU_AiMediaPreviewBottomSheet()
        newSheet.arguments = args
        // The image loader is not part of the arguments, so it has to be set again on the new
        // sheet.
        newSheet.imageLoader = onCreateMediaImageLoader()
        newSheet.show(fm, "QBU_AiMediaPreviewBottomSheet")
    }

    override fun onCreateMediaImageLoader(): ((ImageView, String) -> Unit)? {
        return { imageView: ImageView, url: String ->
            val thumbnailSize = (128 * imageView.context.resources.displayMetrics.density).toInt()
            val requestOptions = RequestOptions()
                .override(thumbnailSize, thumbnailSize)
                .centerCrop()
                .timeout(30_000)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.color.secondary_background_color)
                .error(R.drawable.icon_photo_default)

            // Anything beginning with "http" (which also covers https) is loaded as a URL; every
            // other string is treated as a local file path.
            val model: Any = if (url.startsWith("http")) {
                url
            } else {
                Uri.fromFile(File(url))
            }

            GlideApp.with(imageView.context)
                .asBitmap()
                .load(model)
                .apply(requestOptions)
                .into(imageView)
        }
    }
}
