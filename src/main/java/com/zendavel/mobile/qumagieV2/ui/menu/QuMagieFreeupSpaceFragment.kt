/*
 * Shows the local media that is ready to be deleted to free up space and runs that delete through
 * the activity-scoped FreeupSpaceViewModel, whose LiveData the layout binds to. A button click
 * goes to showDeleteConfirmDialog, which calls deleteFiles with mQPhotoOperationManagerCallback,
 * and that callback feeds start, progress, permission requests and the end result back into the
 * view model. On Android R and later the system asks the user to approve the MediaStore delete,
 * and its result comes back through onActivityResult. The deletingLocalFiles and continueDelete
 * flags live in the view model, so they outlast this fragment's view.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.SystemConfig
import com.zendavel.mobile.qumagie.databinding.FragmentFreeupSpaceBinding
import com.zendavel.mobile.qumagie.fragment.QPhotoOperationManagerCallback
import com.zendavel.mobile.qumagie.model.Event
import com.zendavel.mobile.qumagie.transferstatus.PhotoUtils
import com.zendavel.mobile.qumagieV2.QuMagieMainActivity
import com.zendavel.mobile.qumagieV2.ui.BaseFragment
import com.zendavel.mobile.qumagieV2.viewmodel.settings.FreeupSpaceViewModel
import com.lanmetro.common.library.util.QCL_AndroidVersion
import com.lanmetro.debugtools.DebugLog

class QuMagieFreeupSpaceFragment : BaseFragment() {
    val TAG = "QuMagieFreeupSpaceFragment"
    lateinit var binding: FragmentFreeupSpaceBinding
    /**
     * Scoped to the activity, so a delete started on an earlier visit is still visible through
     * deletingLocalFiles when the fragment is created again.
     */
    val freeupSpaceViewModel: FreeupSpaceViewModel by activityViewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Saved here so mContext is already set when onCreateView uses it.
        mContext = context
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Runs before the binding exists; the layout then reads the description through vm.
        freeupSpaceViewModel.refreshDescription(mContext)
        binding = FragmentFreeupSpaceBinding.inflate(inflater, container, false)
        // Lets the bound LiveData update the layout only while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = freeupSpaceViewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollToBottom()


        initViewModel()

        binding.btnFreeupSpace.setOnClickListener {
            // The loading state is set before the dialog opens: the pre-R path clears it once the
            // dialog is shown, while the R and later path leaves it to the callback.
            freeupSpaceViewModel.isLoading.value = true
            showDeleteConfirmDialog(mQPhotoOperationManagerCallback)
            qapFUVM.onFunctionTrigger("free_up_space")
        }

        // deletingLocalFiles is read right after checkDeleteThreadAlive. If a delete is still
        // marked as running, the size label shows the deleting text and the button stays disabled
        // instead of reloading the list.
        freeupSpaceViewModel.isLoading.value = true
        freeupSpaceViewModel.checkDeleteThreadAlive()
        if (freeupSpaceViewModel.deletingLocalFiles) {
            freeupSpaceViewModel.freeupSpaceSize.postValue(mContext.getString(com.zendavel.media.R.string.str_deleting))
            freeupSpaceViewModel.freeupBtnEnable.postValue(false)
        } else {
            // The list loads here only once the ready-to-delete database migration is flagged;
            // otherwise the createReadyToDeleteDBDone observer loads it later.
            if (SystemConfig.isUploadReadyToDeleteDBMigrate(QuMagieApp.context))
                freeupSpaceViewModel.getReadyToDeletedFiles()
        }
    }

    override fun onResume() {
        super.onResume()
        // The toolbar belongs to the activity, so the title is set again on every resume.
        setBottomNavVisible(View.GONE)

        (requireActivity() as QuMagieMainActivity).mToolbar.setTitle(
            mContext.getString(
                R.string.str_free_up_space
            )
        )
    }

    /**
     * Every update goes through postValue, so these methods can be called from any thread.
     */
    private val mQPhotoOperationManagerCallback: QPhotoOperationManagerCallback =
        object : QPhotoOperationManagerCallback {
            override fun onOperationStart() {
                freeupSpaceViewModel.isLoading.postValue(true)
            }

            override fun onOperationProcessing(progress: Int) {
            }

            override fun onOperationEnd(reason: QPhotoOperationManagerCallback.EndReason) {
                DebugLog.log("[QPhotoOperationManagerCallback] onOperationEnd, result= $reason")
                with(freeupSpaceViewModel) {
                    // Whatever the reason, the flag is reset, the button is enabled and the list
                    // is reloaded before the snackbar is shown.
                    deletingLocalFiles = false
                    freeupBtnEnable.postValue(true)
                    isLoading.postValue(false)
                    getReadyToDeletedFiles()

                }
                // Only REASON_SUCCESS shows the done message; any other reason shows the
                // partial-failure message.
                if (reason == QPhotoOperationManagerCallback.EndReason.REASON_SUCCESS) {
                    ((QuMagieMainActivity.mActivity as? QuMagieMainActivity)?.showGlobalSnackbar(
                        com.zendavel.media.R.string.deleteDone
                    ))
                } else {
                    ((QuMagieMainActivity.mActivity as? QuMagieMainActivity)?.showGlobalSnackbar(
                        R.string.str_delete_some_backup_file_fail
                    ))
                }
            }

            override fun onSDCardNoPermission(uriString: String) {
                // Asks the user to grant folder access for the SD card path in uriString.
                PhotoUtils.showChooseDocumentFolderForPermission(
                    mContext,
                    this@QuMagieFreeupSpaceFragment,
                    uriString
                )
            }

            override fun onMediaStoreDeletePermissionGrant(
                pendingIntent: PendingIntent?,
                continueDelete: Boolean
            ) {
                // Without a request there is nothing to approve, so the operation ends as a
                // failure and continueDelete is cleared.
                if (pendingIntent == null) {
                    DebugLog.log("MediaStore delete request unavailable, ending free-up operation")
                    freeupSpaceViewModel.continueDelete = false
                    onOperationEnd(QPhotoOperationManagerCallback.EndReason.REASON_FAIL)
                    return
                }

                try {
                    // The request code must match the check in onActivityResult, or the granted
                    // result is ignored.
                    startIntentSenderForResult(
                        pendingIntent.intentSender,
                        SystemConfig.REQUEST_DELETE_BY_MEDIASTORE,
                        null,
                        0,
                        0,
                        0,
                        null
                    )
                    // continueDelete is stored only after the system dialog has launched, and
                    // loading is cleared while that dialog is up.
                    freeupSpaceViewModel.continueDelete = continueDelete
                    freeupSpaceViewModel.isLoading.postValue(false)
                } catch (exception: Exception) {
                    // Any error while launching the request ends the operation as a failure.
                    DebugLog.log("e: " + exception.message)
                    freeupSpaceViewModel.continueDelete = false
                    onOperationEnd(QPhotoOperationManagerCallback.EndReason.REASON_FAIL)
                }
            }

            override fun onUpdateDeleteProgress(countLeft: Int) {
                try {
                    val value =
                        String.format(
                            mContext.getString(R.string.str_delete_items_msg),
                            java.lang.String.valueOf(countLeft)
                        )
                    freeupSpaceViewModel.backupItemString.postValue(value)
                    // For example, countLeft 3 puts "3" into the message and keeps the button
                    // disabled; it is enabled only at 0.
                    freeupSpaceViewModel.freeupBtnEnable.postValue(countLeft == 0)
                } catch (e: Exception) {
                    // Formatting errors are logged and not rethrown.
                    Log.e(TAG, "" + e.message)
                }
            }

            override fun setDeletingLocalFile(value: Boolean) {

                // The size label shows the deleting text while value is true, and freeupSize
                // formatted as bytes otherwise.
                freeupSpaceViewModel.deletingLocalFiles = value
                freeupSpaceViewModel.freeupSpaceSize.postValue(
                    if (value)
                        mContext.getString(com.zendavel.media.R.string.str_deleting)
                    else
                        freeupSpaceViewModel.convertBytesToString(freeupSpaceViewModel.freeupSize)
                )
            }

        }

    private fun initViewModel() {
        // Each event is read through getContentIfNotHandled; a null or empty message shows no
        // snackbar.
        freeupSpaceViewModel.toastMsg.observe(viewLifecycleOwner) { event: Event<String> ->
            val msg = event.getContentIfNotHandled()
            if (msg != null && msg.isNotEmpty()) {
                setSnackBar(binding.getRoot(), msg)
            }
        }
        // This app-wide signal reloads the list when the ready-to-delete database build reports
        // true.
        QuMagieApp.createReadyToDeleteDBDone.observe(
            viewLifecycleOwner
        ) { event: Event<Boolean> ->
            val data = event.getContentIfNotHandled()
            if (data != null && data) {
                freeupSpaceViewModel.getReadyToDeletedFiles()
            }
        }
    }

    private fun showDeleteConfirmDialog(callback: QPhotoOperationManagerCallback) {
        // Before Android R, a confirm dialog shows the number of entries. From R on, deleteFiles
        // is called directly, and the system consent request arrives through
        // onMediaStoreDeletePermissionGrant.
        if (!QCL_AndroidVersion.isROrLatter()) {
            val myAlertDialog: AlertDialog =
                AlertDialog.Builder(mContext,
                    R.style.AlertDialogTheme)
                    .setMessage(
                        mContext.getString(
                            R.string.str_delete_photo_permanently,
                            freeupSpaceViewModel.readyDeleteMediaEntries.value?.size.toString()
                        )
                    )
                    .setCancelable(false)
                    .setPositiveButton(com.zendavel.media.R.string.btnOK) { dialogInterface: DialogInterface?, i: Int ->
                        freeupSpaceViewModel.deleteFiles(
                            callback
                        )
                    }
                    .setNegativeButton(com.zendavel.qtshttp.R.string.cancel) { dialogInterface: DialogInterface, i: Int -> dialogInterface.cancel() }
                    .create()
            myAlertDialog.show()
            // Choosing Cancel closes the dialog and deletes nothing.
            freeupSpaceViewModel.isLoading.postValue(false)
        } else {
            freeupSpaceViewModel.deleteFiles(callback)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for the same request code used in startIntentSenderForResult continues
        // the delete.
        if (requestCode == SystemConfig.REQUEST_DELETE_BY_MEDIASTORE && resultCode == Activity.RESULT_OK) {
            freeupSpaceViewModel.completeMediaStoreDelete()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        scrollToBottom()
    }

    fun scrollToBottom() {
        // Posted so that it runs after layout, when the content height is known and fullScroll
        // reaches the real bottom.
        binding.scrollView.post {
            binding.scrollView.fullScroll(
                View.FOCUS_DOWN
            )
        }
    }
}
