/*
 * Drives the upload confirmation screen, where the user reviews the upload destination, the
 * duplicate-name rule and the HEIF mode before adding an upload task. All state lives in an
 * activity-scoped UploadItemConfirmVm, so it survives the trip to SelectUploadDestinationFragment
 * and back. Clicks reach the screen as view-model events, which open choice or message dialogs on
 * the child fragment manager. The chosen answers return through fragment results, and one shared
 * listener writes them back into the view model. A successful add either closes the hosting
 * dialogs with a result or finishes the activity, and a back press may ask the user to confirm
 * leaving first.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.common.QuMagieSharedPreferenceDefine
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgsOrNull
import com.zendavel.mobile.qumagieV2.data.DuplicatedRule
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.data.file.Type
import com.zendavel.mobile.qumagieV2.data.file.toPathString
import com.zendavel.mobile.qumagieV2.ui.base.dialogfragment.SingleChoicesDialog
import com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog
import com.zendavel.mobile.qumagieV2.ui.dialog.MessageDialog.MessageArg
import com.lanmetro.base.uiv2.common.ext.isInsideDialog
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import java.io.File
import kotlin.coroutines.resume
import kotlin.reflect.full.createInstance
import kotlinx.coroutines.launch
import kotlinx.parcelize.Parcelize

class UploadDestConfirmFragment : BaseConfirmDestinationFragment() {
    /**
     * These strings serve as fragment-result request keys, so each must stay unique.
     * CONFIRM_LEAVE_UPLOAD_SELECT_DEST is also the dialog's fragment tag.
     */
    companion object {
        const val SELECT_DUPLICATE_RESULT: String = "Select Duplicate rule result"
        const val SELECT_HEIF_MODE_RESULT: String = "Select HEIF Mode result"
        const val CONFIRM_LEAVE_UPLOAD_SELECT_DEST: String = "Confirm leave upload destination select"
    }

    @Parcelize
    data class Args(
        val disableConfirmDialog: Boolean = false
    ) : Parcelable

    /**
     * This is null when the fragment was created without arguments, and doOnBackPress treats null
     * the same as disableConfirmDialog = false.
     */
    val args by lazyArgsOrNull<Args>()

    internal val uploadVm: UploadItemConfirmVm by activityViewModels()
    /**
     * Because activityViewModels is used, the instance is shared with any other fragment in the
     * same activity that asks for UploadItemConfirmVm.
     */
    override val vm by lazy { uploadVm }

    override val loadImageCallback: ((iv: ImageView, defaultResId: Int, item: Any) -> Unit) =
        { imageView, defaultResId, item ->
            val path = when (item) {
                is FileItem -> when (item.type) {
                    is Type.File.Image, is Type.File.Audio, is Type.File.Video -> {
                        // The full path is the parent segments with the item's own path appended,
                        // so parentPath [a, b] and path c give the segments [a, b, c]. A null
                        // parentPath yields just [c].
                        val paths = item.parentPath?.toMutableList() ?: mutableListOf()
                        paths.add(item.path)
                        paths.toPathString()
                    }
                    else -> ""
                }
                is QCL_DeviceAlbumItem -> item.thumbnailPath
                is File -> item.absolutePath
                else -> ""
            }
            if (path.isNotEmpty()) Glide.with(imageView)
                .load(path)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(defaultResId)
                .error(defaultResId)
                .into(imageView)
            else {
                // Clearing cancels any earlier Glide request on a reused ImageView, so an old
                // image cannot land over the default resource set next.
                Glide.with(imageView)
                    .clear(imageView)
                imageView.setImageResource(defaultResId)
            }
        }

    /**
     * A single listener serves all three request keys registered in doOnViewCreated and dispatches
     * on the key.
     */
    private val resultCb = FragmentResultListener { requestKey, result ->
        when (requestKey) {
            SELECT_DUPLICATE_RESULT -> {
                val selectedPos = result.getInt("SelectedIndex")
                // A negative index is ignored. Otherwise the index refers to the order of
                // duplicateRuleSelections, the same list the dialog was built from.
                if (selectedPos >= 0) {
                    val selectedRule = uploadVm.duplicateRuleSelections[selectedPos]
                    uploadVm.duplicatePolicy.value = selectedRule
                }
            }

            CONFIRM_LEAVE_UPLOAD_SELECT_DEST -> {
                val result =
                    result.getInt("Message Dialog Click Result")
                // Only a click result of 0 leaves the screen. Any other value keeps the user here
                // with state untouched.
                if (result == 0) {
                    if (isInsideDialog()) findDialogHost()?.popAllDialog()
                    else findManageFragmentHost().popBackStack()
                    // The view model is reset after navigating away, so the shared activity-scoped
                    // state does not carry into a later visit.
                    uploadVm.reset()
                }
            }

            SELECT_HEIF_MODE_RESULT -> {
                val selectedPos = result.getInt("SelectedIndex")
                if (selectedPos >= 0) {
                    val selectedMode = uploadVm.heifSelections[selectedPos]
                    uploadVm.uploadHeifMode.value = selectedMode
                }
            }
        }
    }

    override fun onDestinationClick() {
        val option = uploadVm.getUploadDestInfo()
        val hosterFragment = findManageFragmentHost()
        // The pair from getUploadDestInfo is passed positionally, so its element order must match
        // the Args constructor.
        val arg = SelectUploadDestinationFragment.Args(option.first, option.second)
        val args = Bundle()
        args.putParcelable(SelectUploadDestinationFragment.Args::class.java.name, arg)
        hosterFragment.replaceFragmentToHost(
            SelectUploadDestinationFragment::class.createInstance().apply {
                this.arguments = args
            }
        )
    }

    override fun doOnBackPress(): Boolean {
        // Show alert dialog to back to upload
        val autoBack = args?.disableConfirmDialog

        // With disableConfirmDialog true, the dialog appears only when canDoAction is false;
        // otherwise false is returned so default back handling runs. With false or null args, the
        // dialog always appears and the back press is consumed.
        return if (autoBack == true) {
            if (uploadVm.canDoAction.value == false) {
                showLeaveUploadDialog()
                true
            } else {
                false
            }
        } else {
            showLeaveUploadDialog()
            true
        }
    }

    fun showLeaveUploadDialog() {
        val hint =
            childFragmentManager.findFragmentByTag(CONFIRM_LEAVE_UPLOAD_SELECT_DEST)
        // The tag lookup stops repeated back presses from stacking several identical dialogs.
        if (hint == null) {
            val arg = MessageArg(
                requestKey = CONFIRM_LEAVE_UPLOAD_SELECT_DEST,
                messageRes = R.string.confirm_leave_upload_task_message,
                showPositive = true,
                showNegative = true
            )
            val args = Bundle()
            args.putParcelable(MessageArg::class.java.name, arg)
            MessageDialog::class.createInstance().apply {
                this.arguments = args
            }.show(childFragmentManager, CONFIRM_LEAVE_UPLOAD_SELECT_DEST)
        }
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        super.doOnViewCreated(view, savedInstanceState)

        // Set toolbar title and action name.
        findToolbarOwner().setTitle(getString(com.zendavel.media.R.string.upload))
        binding.setAction(getString(com.zendavel.media.R.string.upload))

        // The listener is registered on the host's manager because SelectUploadDestinationFragment
        // is placed there by replaceFragmentToHost. If hostFragmentManager is null, no destination
        // result is received.
        findManageFragmentHost().hostFragmentManager?.apply {
            //listen destination result
            val requestKey = SelectUploadDestinationFragment.Result::class.java.name
            val resultKey = SelectUploadDestinationFragment.Result::class.java.name
            // Tying the listener to viewLifecycleOwner drops it when the view is destroyed and
            // re-adds it on the next doOnViewCreated.
            setFragmentResultListener(requestKey, viewLifecycleOwner) { rKey, result ->
                if (rKey == requestKey) {
                    val select = result.get(resultKey)
                    if (select is SelectUploadDestinationFragment.Result) {
                        uploadVm.setUserSelectedNewDestination(select.selectFolder)
                    } else {
                        Log.w(
                            "listenOnResult",
                            "Can't retrieve data with requestKey: $requestKey, bundle key: $resultKey"
                        )
                    }
                }
            }
        }

        // register duplicate policy
        uploadVm.duplicatePolicyClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            val modes = uploadVm.duplicateRuleSelections
            // If no rule is set, Skip is preselected. If the value is not in the list, indexOf
            // gives -1.
            val initSelect = modes.indexOf(uploadVm.duplicatePolicy.value ?: DuplicatedRule.Skip)
            SingleChoicesDialog.newInstance(
                requestKey = SELECT_DUPLICATE_RESULT,
                titleRes = com.zendavel.media.R.string.duplicate_file_name_policy,
                choiceResList = modes.map { it.stringId() },
                selectIndex = initSelect
            ).show(childFragmentManager, null)
        })
        // The listener is on childFragmentManager because the dialog above was shown there.
        // Results posted elsewhere would not arrive.
        childFragmentManager.setFragmentResultListener(
            SELECT_DUPLICATE_RESULT,
            viewLifecycleOwner,
            resultCb
        )

        // register heif mode
        uploadVm.uploadHeifClickHandler.event.observe(viewLifecycleOwner, EventObserver {
            val modes = uploadVm.heifSelections
            val initSelect = modes.indexOf(
                uploadVm.uploadHeifMode.value
                    ?: 2
            )
            SingleChoicesDialog.newInstance(
                requestKey = SELECT_HEIF_MODE_RESULT,
                titleRes = R.string.sett_heif_file_upload,
                choiceResList = modes.map { QuMagieSharedPreferenceDefine.HEIF.getHeifModeString(it) },
                selectIndex = initSelect
            ).show(childFragmentManager, null)
        })
        childFragmentManager.setFragmentResultListener(
            SELECT_HEIF_MODE_RESULT,
            viewLifecycleOwner,
            resultCb
        )

        // Inside a dialog, every dialog is popped, and true is posted under "Confirm add upload
        // task" to the host manager for its caller. Outside one, the whole activity is finished.
        uploadVm.addTaskSuccessEvent.observe(viewLifecycleOwner) {
            if (isInsideDialog()) {
                findDialogHost()?.apply {
                    popAllDialog()
                    this.hostManager.setFragmentResult(
                        "Confirm add upload task",
                        bundleOf("Confirm add upload task" to true)
                    )
                }
            } else {
                activity?.finish()
            }
        }

        uploadVm.checkUploadTaskEvent.observe(viewLifecycleOwner) { continuation ->
            lifecycleScope.launch {
            }.invokeOnCompletion {
                // Resume the pending check once the launched job completes.
                continuation.resume(true)
            }
        }

        // This reuses resultCb, so the leave confirmation is handled by the
        // CONFIRM_LEAVE_UPLOAD_SELECT_DEST branch there.
        childFragmentManager.setFragmentResultListener(
            CONFIRM_LEAVE_UPLOAD_SELECT_DEST,
            viewLifecycleOwner,
            resultCb
        )

    }

}
