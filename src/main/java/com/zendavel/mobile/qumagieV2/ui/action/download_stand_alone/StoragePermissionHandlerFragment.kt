/*
 * Bridges the suspending steps of the view model to callback-based Android screens. Each stage
 * posted through checkStage carries a continuation, which the fragment parks in pending and
 * resumes once with the answer from a permission callback, onActivityResult or a child dialog's
 * result. A WaitingResult continuation is held apart and resumed on the next onResume. Granted or
 * NotGranted ends the flow: the result goes to the parent and the dialog closes.
 */
package com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.zendavel.mobile.qumagieV2.util.Utils
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback
import com.lanmetro.base.uiv2.common.ext.setResult
import com.lanmetro.common.library.sdcard.QCL_SAFFunc
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * An invisible dialog that walks the storage permission steps of [StoragePermissionVm]: the
 * runtime storage permission, a folder grant through the document tree picker, the all-files
 * access page, and the wait for the user's return from those screens. It hands a
 * [StoragePermissionHandlerFragmentResult] to its parent and closes.
 */
class StoragePermissionHandlerFragment : DialogFragment() {

    /**
     * Any code other than these lands in the final branch of onActivityResult, so the picker code
     * Utils uses must differ from them.
     */
    companion object {
        private const val REQUEST_STORAGE = 100
        private const val REQUEST_FOLDER = 102
        private const val REQUEST_ALL_ACCESS = 103
    }

    /**
     * With no arguments bundle, or nothing stored under the class name key, the default
     * StoragePermissionHandlerFragmentArgs is used.
     */
    private val args: StoragePermissionHandlerFragmentArgs by lazy {
        @Suppress("DEPRECATION")
        arguments?.getParcelable(StoragePermissionHandlerFragmentArgs::class.java.name) ?: StoragePermissionHandlerFragmentArgs()
    }

    /**
     * The view model is built from the caller's target path and flags on first access; a null
     * targetPath becomes an empty string.
     */
    private val vm: StoragePermissionVm by viewModels {
        StoragePermissionVm.StoragePermissionFactory(
            args.targetPath ?: "",
            args.isCheckDownloadFolder,
            args.checkWriteAbility,
            args.includeMediaLocation
        )
    }

    /**
     * The step now waiting for an answer; it is cleared before resuming, since a continuation may
     * be resumed only once.
     */
    private var pending: Continuation<Boolean>? = null
    private var waiting: Continuation<Boolean>? = null
    private var dynamicPermission: QBU_DynamicPermission? = null
    /**
     * Guards finish so the result is set and the dialog dismissed at most once.
     */
    private var finished = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with the fragment as owner delivers stages only while it is at least started;
        // a new observer first receives the latest stage already posted.
        vm.checkStage.observe(this, Observer { stage -> onStage(stage) })
    }

    override fun onStart() {
        super.onStart()
        // Nothing is drawn: the steps open the system screens themselves.
        dialog?.window?.setDimAmount(0f)
    }

    private fun onStage(stage: StoragePermissionVm.PermissionStage?) {
        when (stage) {
            is StoragePermissionVm.PermissionStage.CheckStoragePermission -> {
                pending = stage.suspendIsGranted
                val permission = QBU_DynamicPermission(this, object : QBU_DynamicPermissionCallback {
                    override fun onPermissionsGranted() = resumePending(true)
                    override fun onPermissionsDenied(permissionTypes: ArrayList<Int>) = resumePending(false)
                })
                dynamicPermission = permission
                // The system's answer comes back through onRequestPermissionsResult, which hands
                // it to this object.
                permission.checkPermission(ArrayList(stage.permissions))
            }
            is StoragePermissionVm.PermissionStage.CheckSafPermission -> {
                pending = stage.suspendConfirm
                QCL_SAFFunc.chooseDocumentFolderForPermission(this, REQUEST_FOLDER, stage.path)
            }
            is StoragePermissionVm.PermissionStage.CreateOrGrantDownloadFolder -> {
                pending = stage.suspendConfirm
                // A true check answers at once; otherwise the answer waits for onActivityResult's
                // final branch.
                if (Utils.checkGrantDownloadFolderPermission(requireContext(), this)) resumePending(true)
            }
            is StoragePermissionVm.PermissionStage.GrantAllAccess -> {
                pending = stage.suspendConfirm
                // With the notice skipped the settings page opens directly; otherwise the notice's
                // confirm opens it and a refusal answers false.
                if (args.ignoreManageAllNotification) {
                    openAllFilesAccess()
                } else {
                    childFragmentManager.setFragmentResultListener(
                        ManageAllStorageNotificationDialog.CONFIRM_GET_ALL_ACCESS, this
                    ) { _, bundle ->
                        if (bundle.getBoolean(ManageAllStorageNotificationDialog.CONFIRM_GET_ALL_ACCESS)) openAllFilesAccess()
                        else resumePending(false)
                    }
                    ManageAllStorageNotificationDialog().show(childFragmentManager, null)
                }
            }
            is StoragePermissionVm.PermissionStage.WaitingResult -> waiting = stage.continuation
            StoragePermissionVm.PermissionStage.Granted -> finish(true)
            StoragePermissionVm.PermissionStage.NotGranted -> finish(false)
            else -> {}
        }
    }

    private fun openAllFilesAccess() {
        // Below Android 11 this settings page doesn't exist, so the step counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                .setData(Uri.fromParts("package", requireContext().packageName, null))
            @Suppress("DEPRECATION")
            startActivityForResult(intent, REQUEST_ALL_ACCESS)
        } else {
            resumePending(true)
        }
    }

    /**
     * A late or repeated callback finds pending null and does nothing.
     */
    private fun resumePending(granted: Boolean) {
        val continuation = pending ?: return
        pending = null
        continuation.resume(granted)
    }

    override fun onResume() {
        super.onResume()
        // Back from another screen: a flow parked on WaitingResult goes on.
        val continuation = waiting ?: return
        waiting = null
        // The value is true on every return, whatever was done on the other screen.
        continuation.resume(true)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        @Suppress("DEPRECATION")
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to the permission helper made for the current stage; with none made
        // yet, it is dropped.
        dynamicPermission?.onRequestPermissionsResult(requestCode, arrayOf(*permissions), grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_FOLDER -> {
                val ok = resultCode == Activity.RESULT_OK && data?.data != null
                if (ok) {
                    if (args.isCheckDownloadFolder) {
                        Utils.setDownloadFolderPermission(context, data, activity, requestCode, resultCode)
                    } else {
                        QCL_SAFFunc.setDocumentFolderPermission(requireActivity(), data!!.data)
                    }
                }
                resumePending(ok)
            }
            // On Android 11 and up the answer is the current all-files access state, not
            // resultCode.
            REQUEST_ALL_ACCESS -> resumePending(
                Build.VERSION.SDK_INT < Build.VERSION_CODES.R || android.os.Environment.isExternalStorageManager()
            )
            else -> {
                // The download folder picker started by Utils comes back here too.
                val ok = Utils.setDownloadFolderPermission(context, data, activity, requestCode, resultCode)
                resumePending(ok)
            }
        }
    }

    private fun finish(granted: Boolean) {
        if (finished) return
        finished = true
        // The target path and action go back with the answer so the parent knows which request it
        // ends.
        setResult(StoragePermissionHandlerFragmentResult(granted, args.targetPath, args.action))
        // Allowing state loss lets the dialog close even when the answer arrives after the host
        // saved its state.
        dismissAllowingStateLoss()
    }
}
