/*
 * Fragment screen for writing a support ticket, or a reply to an existing ticket, and sending it.
 * The user can attach photos, videos, picked files and a zipped debug log. State shared with the
 * hosting activity lives in an activity-scoped view model: page type, case data, attachment list
 * and the item pending deletion. On view creation a worker thread zips the log once, then
 * refreshes the attachment list; the send menu item starts another thread that validates input,
 * creates the case or reply record through the link controller, uploads each attachment and shows
 * a result dialog. Camera and file attachments pass through permission requests keyed by codes 1,
 * 2 and 3, then activity-result launchers that enforce the 35 MB size limit.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionDefineValue;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.databinding.QbwHelpdeskSubmitFragBinding;
import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskActivity;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_NoDividerGridListView;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_SubmitAttachmentItem;
import com.lanmetro.common.library.sdcard.QCL_File;
import com.lanmetro.common.library.sdcard.QCL_Uri;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.common.library.util.QCL_CameraConfigurationManager;
import com.lanmetro.common.library.util.QCL_FileChooser;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_StorageUtils;
import com.lanmetro.customerportallibrary.dataStruct.QCP_CaseData;
import com.lanmetro.customerportallibrary.dataStruct.QCP_Response;
import com.lanmetro.customerportallibrary.parser.hr_create_reply_record_msg_response;
import com.lanmetro.customerportallibrary.support.QCP_LinkController;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.lanmetro.customerportallibrary.util.QCP_QIDInfoStroageUtil;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class QBW_SubmitTicketFrag extends QBU_BaseFragment {

    /**
     * Dialog ids passed to QBU_DialogManagerV2 and read back by the listener factories below: 1
     * only dismisses, 2 closes the screen, 3 also clears the logger file before closing, 4 deletes
     * the attachment held in the view model.
     */
    private static final int DIALOG_ID_1 = 1, DIALOG_ID_2 = 2, DIALOG_ID_3 = 3, DIALOG_ID_4 = 4;
    public static final String FORMAT_SUBJECT = "";
    /**
     * Absolute path of the file the camera app is asked to write; set just before the capture
     * intent is launched and read by takePictureVideoLauncher when the result arrives. Saved in
     * onSaveInstanceState.
     */
    private String outputFilePath = null;
    private QBW_HelpdeskActivity mActivity;
    /**
     * Drives the attachment grid; its contents are rebuilt from the view model list in
     * updateSubmitTicketInfo, and it must exist before checkLogFile runs.
     */
    private QBW_AttachmentListHelper helper;
    private static final String TITLE_FORMAT = "%s - %s - %s - %s";//app name, app version, os version, title
    public static String FOLDER_TYPE = "Folder";
    /**
     * Static, so the URI of the latest capture target is shared by every instance of this
     * fragment, not only the one that launched the camera.
     */
    public static Uri outputFileUri;
    public static final String TEMP_FOLDER_PATH = "/Qmanager/tmp/";
    /**
     * 1024 * 1024 bytes. With the 35 MB limit the largest accepted attachment is 36,700,159 bytes,
     * because checkFileSizeValid compares with a strict less-than against 36,700,160.
     */
    private static final long FILE_UNIT_MB = 1048576L;
    private static final long FILE_UNIT_KB = 1024L;
    private static final long FILE_LIMIT_MB_QNAP = 35L;
    /**
     * Pattern for camera capture file names; dots separate the time fields, so the name contains
     * no colon.
     */
    private static final String TIME_FORMATE = "yyyy-MM-dd HH.mm.ss";
    protected QBW_HelpdeskActivity.HelodeskViewModel vm;
    private QbwHelpdeskSubmitFragBinding binding;
    /**
     * Filled from a resource in doOnViewCreated and passed to LogReporter.isLogReporterEnabled
     * after a ticket is created, to decide whether the offer to turn off usage diagnostics is
     * shown.
     */
    private String mFilterString = "";

    /**
     * Registered at field initialisation, since the activity-result API needs registration before
     * the fragment starts. Turns each path returned by the file chooser into an attachment.
     */
    ActivityResultLauncher<Intent> chooserOpenFileLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                try {
                    // The chooser helper converts the returned intent into a list of path strings;
                    // the request code is passed because its shared onActivityResult expects one.
                    ArrayList<String> pathList = QCL_FileChooser.getInstance().onActivityResult(getContext(), QCL_FileChooser.REQUEST_OPEN_FILE_CHOOSER, result.getResultCode(), result.getData());
                    DebugLog.log("pathList:" + pathList);
                    if (pathList != null && !pathList.isEmpty()) {
                        for (String path : pathList) {
                            // The first over-limit file stops the loop: files earlier in the same
                            // pick stay added, while that file and any after it are dropped.
                            // Example: picking A (2 MB), B (40 MB), C (1 MB) adds only A and shows
                            // the alert.
                            if (!checkFileSizeValid(path, FILE_UNIT_MB, FILE_LIMIT_MB_QNAP)) {
                                showFileOverLimitAlert();
                                return;
                            }
                            QBW_SubmitAttachmentItem item = new QBW_SubmitAttachmentItem();
                            item.filePath = Uri.parse(path);
                            // Items are only added to the view model list here; the visible list
                            // is rebuilt from it in updateSubmitTicketInfo, which onResume calls.
                            vm.SubmitTicketAttachmentItemList.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    });

    /**
     * Result of the photo or video capture intent. The camera app writes straight into the file
     * named by outputFilePath, so the result intent's data is not read.
     */
    ActivityResultLauncher<Intent> takePictureVideoLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                // outputFilePath is restored from saved state, so it is still set when the camera
                // app returns after the process or fragment was recreated.
                if (outputFilePath != null && !outputFilePath.isEmpty()) {
                    try {
                        File f = new File(Objects.requireNonNull(outputFilePath));
                        // A cancelled capture, or one that wrote nothing, leaves no file; then
                        // nothing is added and no message is shown.
                        if (f.exists()) {
                            if (!checkFileSizeValid(f.getAbsolutePath(), FILE_UNIT_MB, FILE_LIMIT_MB_QNAP)) {
                                showFileOverLimitAlert();
                                return;
                            }
                            QBW_SubmitAttachmentItem item = new QBW_SubmitAttachmentItem();
                            // Uri.parse of a plain absolute path gives a scheme-less URI whose
                            // getPath() is that same path, which sendAttach later hands to the
                            // upload.
                            item.filePath = Uri.parse(f.getAbsolutePath());
                            vm.SubmitTicketAttachmentItemList.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DebugLog.log("Image pick error");
                }
            }
        }
    });

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        // The toolbar gets the create-ticket menu, whose info, attach and send items are handled
        // in doOnOptionItemSelected, and a close icon in place of the back arrow.
        return builder.setOptionMenuId(R.menu.qbw_helpdesk_create_ticket_actions)
                .setBackIconRes(R.drawable.qbw_close);
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model comes from the activity's provider, so it is shared with the other
        // helpdesk fragments and keeps attachments, case data and flags while this fragment is
        // replaced or recreated.
        binding = QbwHelpdeskSubmitFragBinding.inflate(inflater, container, false);
        vm = new ViewModelProvider(requireActivity()).get(QBW_HelpdeskActivity.HelodeskViewModel.class);
        return binding.getRoot();
    }

    @Override
    public boolean doOnBackPress() {
        // Only the subject and the description count as unsaved input; a filled email field alone
        // lets back close the screen without asking.
        String description = getEditTextString(binding.qbuEtSubmitTicketDescription);
        String subject = getEditTextString(binding.qbuEtSubmitTicketSubject);
        if (!TextUtils.isEmpty(description) || !TextUtils.isEmpty(subject)) {
            String message = getString(R.string.qbu_helpdesk_cancel_this_support_ticket);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setMessage(message);
            builder.setPositiveButton(getString(R.string.str_yes), (dialog, which) -> {
                findManageFragmentHost().popBackStack();
            });
            builder.setNegativeButton(getString(R.string.str_no), (dialog, which) -> {
            });
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            // Returning true consumes the back press while the dialog decides: Yes pops the
            // fragment, No leaves the screen as it is. Returning false below lets the host handle
            // back normally.
            return true;
        }
        return false;
    }

    public void showDeleteAttachConfirm(QBW_SubmitAttachmentItem item) {
        // Kept in the view model rather than a local, because the DIALOG_ID_4 positive listener
        // reads it later to know which item to remove.
        vm.SubmitTicketDeleteItem = item;
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                try {
                    int dialogId = DIALOG_ID_4;
                    // The confirmation text is the delete prompt followed, on a new line, by the
                    // item's file name.
                    String filename = getResources().getString(R.string.confrimDelete) + "\n" + vm.SubmitTicketDeleteItem.fileName;
                    QBU_DialogManagerV2.showMessageDialog_2Btn(getContext(), dialogId, "", filename, 0, null, true, R.string.ok,
                            getDialogPositiveOnClickListener(DIALOG_ID_4), false, R.string.cancel, getDialogNegativeOnClickListener(DIALOG_ID_4), false, false, null);
                } catch (Exception e) {
                    DebugLog.log(e);
                }
            });
        }

    }

    /**
     * Sets the toolbar title and visible rows by page type, restores outputFilePath, builds the
     * attachment helper and starts the one-time log check.
     */
    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        try {
            // mActivity is cast once here and used by nearly every later method; code that runs
            // before this point sees null.
            mActivity = ((QBW_HelpdeskActivity) this.getActivity());
            if (mActivity != null) {
                mActivity.nowLoading(true);
            }
            String toolbarTitle;
            // The page type in the view model selects create or response mode; anything other than
            // a new ticket also hides the email and subject rows below.
            if (vm.SubmitTickePageType == QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_SUBMIT_TICKET) {
                toolbarTitle = getString(R.string.qbu_helpdesk_create_support_ticket);
            } else if (vm.SubmitTickePageType == QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_RESPONSE) {
                toolbarTitle = getString(R.string.qbu_helpdesk_response);
            } else {
                toolbarTitle = "";
            }
            findToolbarOwner().setTitle(toolbarTitle);

            mFilterString = getString(com.lanmetro.base.ui.R.string.DEBUG_LOG_FILTER);
            try {
                // Prefills the email field from the environment info; a failure here is logged and
                // does not stop the rest of the setup.
                String email = vm.environmentInfo.getEmail();
                if (!TextUtils.isEmpty(email)) {
                    this.binding.qbuEtSubmitTicketEmail.setText(email);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }

            // The default subject is set now; createTicket later overwrites it with the formatted
            // title before sending.
            vm.mCaseData.setIssueSubject(mActivity.getDefaultSubject());
            if (vm.SubmitTickePageType == QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_SUBMIT_TICKET) {
                this.binding.qbuLlSubmitTicketEmail.setVisibility(View.VISIBLE);
                this.binding.qbuLlSubmitTicketSubject.setVisibility(View.VISIBLE);
            } else {
                this.binding.qbuLlSubmitTicketEmail.setVisibility(View.GONE);
                this.binding.qbuLlSubmitTicketSubject.setVisibility(View.GONE);
            }


            if (savedInstanceState != null) {
                // Reading with a default of "" means a bundle without the key yields an empty
                // string, which the capture callback treats the same as null.
                outputFilePath = savedInstanceState.getString("outputFilePath", "");
            }

            QBW_NoDividerGridListView hscv = this.binding.qbuHglvSubmitTicketAttachment;
            // The helper must exist before checkLogFile, because the worker thread it starts ends
            // in updateSubmitTicketInfo, which calls helper methods.
            helper = new QBW_AttachmentListHelper(mActivity, hscv, null, new AttachmentOnItemInfoClickListener());
            checkLogFile();

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doOnDynamicPermissionGranted(int requestCode, List<Integer> permissionGrantResultList) {
        // A null or empty result list starts no action.
        if (permissionGrantResultList == null || permissionGrantResultList.isEmpty()) {
            return;
        }
        DebugLog.log("0407 doOnDynamicPermissionGranted  : " + permissionGrantResultList.size());
        // Request codes: 1 photo, 2 video, 3 file browse.
        switch (requestCode) {
            case 3:
                // The chooser opens only if hasPermission confirms storage access; otherwise
                // nothing happens and no message is shown.
                if (hasPermission(QBU_DynamicPermissionDefineValue.TYPE_STORAGE)) {
                    chooserOpenFile();
                }
                break;
            case 1:
            case 2:
                boolean hasMediaPermission;
                // From Android 13 on, the camera flow asks only for the camera permission; earlier
                // versions also need storage.
                if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                    hasMediaPermission = hasPermission(QBU_DynamicPermissionDefineValue.TYPE_CAMERA);
                } else {
                    hasMediaPermission = hasPermission(QBU_DynamicPermissionDefineValue.TYPE_STORAGE, QBU_DynamicPermissionDefineValue.TYPE_CAMERA);
                }
                if (hasMediaPermission) {
                    if (hasCamera()) {
                        // For codes 1 and 2 the capture target is made first and its path stored
                        // in outputFilePath before launch, so the shared takePictureVideoLauncher
                        // can find the written file.
                        Intent intent = null;
                        if (requestCode == 1) {
                            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            File photoCameraUploadFile = getPhotoCameraUploadFile(mActivity);
                            if (photoCameraUploadFile != null) {
                                outputFilePath = photoCameraUploadFile.getAbsolutePath();
                                // QCL_Uri.fromFile receives the intent as well as the file; its
                                // result goes into EXTRA_OUTPUT so the camera app writes to that
                                // file.
                                outputFileUri = QCL_Uri.fromFile(photoCameraUploadFile, mActivity, intent);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                takePictureVideoLauncher.launch(intent);
                            } else {
                                // A null target means getCameraUploadFile found no cache folder;
                                // the user gets a toast and the camera is not opened.
                                Toast.makeText(requireContext(), "Error creating attached image file", Toast.LENGTH_SHORT).show();
                            }

                        } else if (requestCode == 2) {
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                            File videoUploadFile = getVideoCameraUploadFile(mActivity);
                            if (videoUploadFile != null) {
                                outputFilePath = videoUploadFile.getAbsolutePath();
                                outputFileUri = QCL_Uri.fromFile(videoUploadFile, mActivity, intent);
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                                takePictureVideoLauncher.launch(intent);
                            } else {
                                Toast.makeText(requireContext(), "Error creating attached video file", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // With permission granted but neither a front nor a back camera reported,
                        // an alert is shown instead of launching the intent.
                        showNoCameraAlert();
                    }
                }

                break;
        }
    }

    @Override
    protected void doOnDynamicPermissionDenied(int requestCode, List<Integer> permissionDeniedResultList) {
        if (permissionDeniedResultList == null || permissionDeniedResultList.isEmpty()) {
            return;
        }
        DebugLog.log("0407 doOnDynamicPermissionDenied  : " + permissionDeniedResultList.size());
        // Each denied code, whether for storage browsing or the camera, shows the same
        // no-permission toast.
        switch (requestCode) {
            case 3:
                Toast.makeText(mActivity, mActivity.getString(com.lanmetro.base.ui.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 2:
                Toast.makeText(mActivity, mActivity.getString(com.lanmetro.base.ui.R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();

                break;
        }

    }

    @Override
    protected boolean doOnOptionItemSelected(int itemId) {
        // The info item puts the environment screen in place of this one; createTicket later reads
        // region, model and language from vm.environmentInfo.
        if (itemId == R.id.qhl_helpdesk_create_ticket_info) {
            QBW_EnvironmentFrag environmentFrag = new QBW_EnvironmentFrag();
            findManageFragmentHost().replaceFragmentToHost(environmentFrag);
        } else if (itemId == R.id.qhl_helpdesk_create_ticket_attachment) {
            showUploadOptionMenu();
        } else if (itemId == R.id.qhl_helpdesk_create_ticket_send) {
            // The fields are read on the main thread here, and sendTicket or sendReplyRecord do
            // the rest on a new thread. In response mode only the description is sent, against the
            // case id of the ticket selected in the view model.
            try {
                String content = this.binding.qbuEtSubmitTicketDescription.getText().toString();
                if (vm.SubmitTickePageType == QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_SUBMIT_TICKET) {
                    String email = this.binding.qbuEtSubmitTicketEmail.getText().toString();
                    String subject = this.binding.qbuEtSubmitTicketSubject.getText().toString();
                    this.sendTicket("", email, subject, content, vm.SubmitTicketAttachmentItemList);
                } else if (vm.SubmitTickePageType == QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_RESPONSE) {
                    this.sendReplyRecord(vm.selectTicket.caseId, content, vm.SubmitTicketAttachmentItemList);
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        return false;
    }

    @Override
    public DialogInterface.OnClickListener getDialogNegativeOnClickListener(int dialogId) {
        // Only DIALOG_ID_4 has negative handling, a plain dismiss; other ids get a listener that
        // does nothing, and showConfirmDialog passes no negative listener at all.
        return (dialog, which) -> {
            switch (dialogId) {
                case DIALOG_ID_4:
                    dialog.dismiss();
                    break;
            }
        };
    }

    @Override
    public DialogInterface.OnClickListener getDialogPositiveOnClickListener(int dialogId) {
        // The positive action depends on the dialog id, as listed at the constants. DIALOG_ID_3
        // follows a successful reply and deletes the logger file before leaving.
        return (dialog, which) -> {
            switch (dialogId) {
                case DIALOG_ID_1: {
                    dialog.dismiss();
                }
                break;
                case DIALOG_ID_2: {
                    findManageFragmentHost().popBackStack();
                    dialog.dismiss();
                }
                break;
                case DIALOG_ID_3: {
                    LogReporter.cleanLoggerFile(getContext());
                    findManageFragmentHost().popBackStack();
                    dialog.dismiss();
                }
                break;
                case DIALOG_ID_4: {
                    try {
                        // The item is removed both from the view model list, which is what gets
                        // uploaded, and from the helper's displayed list, and then the display is
                        // rebuilt.
                        vm.SubmitTicketAttachmentItemList.remove(vm.SubmitTicketDeleteItem);
                        helper.removeAttachment(vm.SubmitTicketDeleteItem);
                        helper.setupList();
                    } catch (Exception e) {
                        DebugLog.log(e);
                    }
                }
                break;
            }
        };
    }

    public void showConfirmDialog(int dialogId, String message) {
        if (mActivity != null) {
            // Clears the loading indicator first, since callers reach this point at the end of a
            // send or a validation step, with an error or a result to show.
            mActivity.nowLoading(false);
        }
        QBU_DialogManagerV2.showMessageDialog_2Btn(getContext(), dialogId, "", message, 0, null, true, R.string.ok, getDialogPositiveOnClickListener(dialogId), false, R.string.cancel, null, false, false, null);
    }

    /**
     * Null-tolerant read: a null view or null text both give "", so callers can test the result
     * with TextUtils.isEmpty.
     */
    private String getEditTextString(EditText et) {
        if (et == null) {
            return "";
        }
        if (et.getText() == null) {
            return "";
        }
        return et.getText().toString();
    }

    public void updateSubmitTicketInfo() {
        // Posted to the UI thread because checkLogFile calls this from a worker thread;
        // requireNonNull throws if the fragment has no activity yet.
        Objects.requireNonNull(mActivity).runOnUiThread(() -> {
            try {
                // Returning here skips the loading reset at the end, so the indicator started by
                // checkLogFile stays up until its worker thread marks the check done and calls
                // this method again.
                if (!vm.isSubmitTicketCheckLogDone) {
                    return;
                }
                if (vm.SubmitTicketAttachmentItemList != null) {
                    // The helper list is cleared and rebuilt from the view model list on every
                    // call, so repeated calls from onResume do not duplicate items.
                    helper.reset();
                    for (QBW_SubmitAttachmentItem item : vm.SubmitTicketAttachmentItemList) {
                        helper.addAttachment(item);
                        helper.setupList();
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
            // lockLoading is released only once the log check has finished and the list has been
            // shown.
            vm.lockLoading = false;
            if (mActivity != null) {
                mActivity.nowLoading(false);
            }
        });
    }


    /**
     * Uses the platform EMAIL_ADDRESS pattern with matches(), so the whole string must fit;
     * leading or trailing spaces make it fail.
     */
    private boolean isValidEmailAddress(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Uploads one attachment to the given case and reply record. Only attachedUri.getPath() is
     * passed to uploadLog, and success means a non-empty returned URL; a null URI counts as
     * failure.
     */
    public boolean sendAttach(String caseId, String replyRecordId, Uri attachedUri) {
        String uploadedFileUrl = null;
        if (attachedUri != null) {
            String debugFilePath = attachedUri.getPath();
            uploadedFileUrl = vm.linkController.uploadLog(this.getContext(), debugFilePath, caseId, replyRecordId);

            DebugLog.log("uploadedFileUrl = " + uploadedFileUrl);
            if (TextUtils.isEmpty(uploadedFileUrl)) {
                DebugLog.log("upload attachment fail");
                return false;
            }
        } else {
            DebugLog.log("upload attachment fail");
            return false;
        }
        return true;
    }

    /**
     * Every item is tried even after a failure, so one bad file does not stop the rest. The result
     * is true only if all uploads succeeded, and a null or empty list gives true.
     */
    public boolean processAttachment(String caseId, String replyRecordId, List<QBW_SubmitAttachmentItem> itemList) {
        boolean result = true;
        if (itemList != null) {
            for (QBW_SubmitAttachmentItem item : itemList) {
                if (!sendAttach(caseId, replyRecordId, item.filePath)) {
                    result = false;
                }
            }
        }
        return result;
    }


    /**
     * Builds the block appended to a new ticket's description, one bracketed line each for app
     * name and version, device maker and model, Android release, firmware and NAS model. Example
     * with app "Files", version "2.1" and no firmware: "[Files Version: 2.1]" … "[Firmware
     * Version: N/A]". An exception returns the lines built so far.
     */
    public String getSystemInfoDataEng(QCP_CaseData caseData) {
        String result = "";
        try {
            String appVersionName = "";
            String apprName = "";
            apprName = this.getString(mActivity.getApplicationContext().getApplicationInfo().labelRes);
            try {
                PackageInfo appVersionInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
                appVersionName = appVersionInfo.versionName;
                appVersionName = "Version: " + appVersionName;
                result = "[" + apprName + " " + appVersionName + "]\n";
            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails the version shows as "?" but the remaining lines are
                // still added.
                result = "[" + apprName + " Version: ? ]\n";
                DebugLog.log(e);
            }

            String firmwareVersionName = caseData.getFirmwareVersion();
            if (!TextUtils.isEmpty(firmwareVersionName)) {
                firmwareVersionName = "Firmware Version: " + firmwareVersionName;
            } else {
                firmwareVersionName = "Firmware Version: N/A";
            }

            result += "[" + "Device Information: " + Build.MANUFACTURER + " " + Build.MODEL + "]\n";
            result += "[" + "Android Version: " + Build.VERSION.RELEASE + "]\n";
            result += "[" + firmwareVersionName + "]\n";
            result += "[" + "NAS Model: " + caseData.getProductModel() + "]\n";
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return result;
    }


    /**
     * Example: label "Files", versionName "2.1", release "13", subject "Cannot log in" gives
     * "Files - 2.1 - Android13 - Cannot log in", with no space after Android. On any failure the
     * bare subject is returned.
     */
    public String getTitleString(String subject) {
        try {
            PackageInfo appVersionInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);
            return String.format(TITLE_FORMAT, this.getString(mActivity.getApplicationInfo().labelRes), appVersionInfo.versionName, "Android" + Build.VERSION.RELEASE, subject);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return subject;
    }


    /**
     * Runs on the thread started by sendTicket. Validation checks the email format, subject,
     * description and environment in that order; each failure shows a DIALOG_ID_1 message and
     * returns before the loading indicator is turned on.
     */
    public void createTicket(String category, String userEmail, String subject, String content, List<QBW_SubmitAttachmentItem> itemList) {
        String email = userEmail;
        boolean sendFailFlag = true;

        if (TextUtils.isEmpty(email) || !isValidEmailAddress(email)) {
            showConfirmDialog(DIALOG_ID_1, getResources().getString(com.lanmetro.base.wrapper2.R.string.email_address_format_is_not_correct));
            return;
        }
        if (TextUtils.isEmpty(subject)) {
            showConfirmDialog(DIALOG_ID_1, getResources().getString(com.lanmetro.base.wrapper2.R.string.qbu_helpdesk_no_subject));
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showConfirmDialog(DIALOG_ID_1, getResources().getString(com.lanmetro.base.wrapper2.R.string.need_more_info_detail_for_problem));
            return;
        }
        if (!vm.checkEnvironment()) {
            showConfirmDialog(DIALOG_ID_1, getResources().getString(com.lanmetro.base.ui.R.string.send_customer_sheet_fail));
            return;
        }

        if (mActivity != null) {
            mActivity.nowLoading(true);
        }

        // The link controller is created lazily and kept in the view model, so later reply records
        // reuse it.
        if (vm.linkController == null) {
            vm.linkController = new QCP_LinkController();
        }
        if (vm.mCaseData != null) {
            vm.mCaseData.setEmail(email);
            vm.mCaseData.setIssueSubject(getTitleString(subject));
            vm.mCaseData.setCountry(vm.environmentInfo.getRegion());
            vm.mCaseData.setProductModel(vm.environmentInfo.getModel());

            DebugLog.log("mCaseData Country = " + vm.mCaseData.getCountry());
            DebugLog.log("mCaseData Country = " + vm.mCaseData.getProductModel());

            // The description sent is the user's text, a blank line, then the block from
            // getSystemInfoDataEng, which reads the model just set on the case data.
            content = content + "\n\n" + getSystemInfoDataEng(vm.mCaseData);
            vm.mCaseData.setDesception(content);
            DebugLog.log("mCaseData content = " + content);


            // The case data now holds email, formatted title, country, model and description. A
            // null response leaves sendFailFlag set and ends in the generic failure dialog.
            QCP_Response response = vm.linkController.createCase(getContext(), vm.mCaseData);
            if (response != null) {
                vm.mCaseData.setCaseId(response.getCaseId());
                vm.mCaseData.setReplyRecordId(response.getReplyRecordId());
                String contactId = response.getContactId();
                // These preferences are written as soon as any response arrives, before the ids
                // are checked.
                QCP_QIDInfoStroageUtil.setQCPSentEmail(this.getContext(), email);
                QCP_QIDInfoStroageUtil.setCountryKey(this.getContext(), vm.environmentInfo.getRegion());
                QCP_QIDInfoStroageUtil.setLanguageKey(this.getContext(), vm.environmentInfo.getLanguage());
                QCP_QIDInfoStroageUtil.setAlreadyEnableLogNewFlow(getContext());
                // Both ids are required, because attachments are uploaded against the case id and
                // the reply record id; without either, the send is treated as failed.
                if (!TextUtils.isEmpty(vm.mCaseData.getCaseId()) && !TextUtils.isEmpty(vm.mCaseData.getReplyRecordId())) {
                    sendFailFlag = false;
                    if (!TextUtils.isEmpty(contactId)) {
                        String tempUserId = QCP_QIDInfoStroageUtil.getQCPUserId(this.getContext());
                        String tempUserToken = QCP_QIDInfoStroageUtil.getQCPAccessToken(this.getContext());
                        VlinkController1_1 vlinkController = new VlinkController1_1(this.getContext());
                        // The contact id push uses the stored user id and token. Its outcome only
                        // decides whether the contact id is kept in the case data; the ticket
                        // counts as sent either way.
                        boolean result = vlinkController.putContactId(tempUserId, tempUserToken, contactId);
                        if (result) {
                            vm.mCaseData.setContactId(contactId);
                            sendFailFlag = false;
                        } else {
                            sendFailFlag = false;
                            DebugLog.log("putContactId failed");
                        }
                    }

                    // upload attachment
                    boolean uploadStatus = true;
                    // Attachments go up only after the case exists, since each upload needs the
                    // ids returned above.
                    boolean result = this.processAttachment(vm.mCaseData.getCaseId(), vm.mCaseData.getReplyRecordId(), itemList);
                    if (mActivity != null) {
                        mActivity.nowLoading(false);
                    }
                    if (!result) {
                        uploadStatus = false;
                    }
                    if (uploadStatus) {
                        // The ticket list refresh flag is set on both outcomes, because the case
                        // exists even when some attachments failed.
                        vm.mGetNewTicketList = true;
                        // With usage diagnostics on, a custom dialog thanks the user and offers to
                        // turn logging off; otherwise DIALOG_ID_2 thanks the user and closes the
                        // screen.
                        if (LogReporter.isLogReporterEnabled(getContext(), mFilterString) && mActivity != null) {
                            mActivity.runOnUiThread(() -> {
                                try {
                                    String showDialogMsg = getString(R.string.qbu_helpdesk_thank_you_for_your_feedback) + "\n\n" + getString(R.string.qbu_helpdesk_usage_diagnostics_is_no_longer_needed);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                                    builder.setMessage(showDialogMsg);

                                    builder.setPositiveButton(getString(R.string.qbu_helpdesk_disable_usage_diagnostics), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Turning diagnostics off removes the stored
                                            // preference key, closes the log reporter UI, disables
                                            // DebugLog and deletes the log file, then leaves. Both
                                            // buttons pop the fragment, and tapping outside does
                                            // not dismiss.
                                            mActivity.getSharedPreferences("qbu_preferences", Context.MODE_PRIVATE)
                                                    .edit()
                                                    .remove("diagnostic_log_enable_internal_debug_mode")
                                                    .apply();
                                            LogReporter.closeLogReportUI(mActivity);
                                            DebugLog.setEnable(false);
                                            LogReporter.cleanLoggerFile(getContext());
                                            findManageFragmentHost().popBackStack();
                                        }

                                    });
                                    builder.setNegativeButton(getString(R.string.no_thanks), (dialog, which) -> {
                                                findManageFragmentHost().popBackStack();
                                            }
                                    );
                                    final AlertDialog alertDialog = builder.create();
                                    alertDialog.setCanceledOnTouchOutside(false);
                                    alertDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        } else {
                            showConfirmDialog(DIALOG_ID_2, getResources().getString(com.lanmetro.base.wrapper2.R.string.qbu_helpdesk_thank_you_for_your_feedback));
                        }
                    } else {
                        vm.mGetNewTicketList = true;
                        showConfirmDialog(DIALOG_ID_2, getString(com.lanmetro.customerportallibrary.R.string.send_customer_sheet_attachment_fail));
                    }
                } else {
                    DebugLog.log("No caseId or replyRecordId");
                }
            } else {
                DebugLog.log("createCase failed");
            }
            // Reached when createCase returned null or gave no ids; the generic send failure
            // dialog follows.
            if (sendFailFlag) {
                if (mActivity != null) {
                    mActivity.nowLoading(false);
                }
                showConfirmDialog(DIALOG_ID_1, getString(com.lanmetro.customerportallibrary.R.string.send_customer_sheet_fail));
            }
        }
    }

    /**
     * Starts a new thread so createTicket's link controller calls and uploads run off the main
     * thread; the field values are read by the caller before the thread starts.
     */
    public void sendTicket(String category, String userEmail, String subject, String content, List<QBW_SubmitAttachmentItem> itemList) {
        new Thread(() -> {
            DebugLog.log("sendTicket email = " + userEmail);
            DebugLog.log("sendTicket subject = " + subject);
            DebugLog.log("sendTicket content = " + content);
            DebugLog.log("sendTicket itemList = " + itemList);
            dismissKeyboard();
            createTicket(category, userEmail, subject, content, itemList);
        }).start();

    }


    /**
     * Adds a reply to an existing case; only the description is validated here. Success needs a
     * result equal to "Success", ignoring case, and a non-empty replyRecordId; anything else ends
     * in the generic failure dialog.
     */
    public void createReplyRecord(String caseId, String content, List<QBW_SubmitAttachmentItem> itemList) {
        if (TextUtils.isEmpty(content)) {
            showConfirmDialog(DIALOG_ID_1, getResources().getString(com.lanmetro.base.wrapper2.R.string.need_more_info_detail_for_problem));
            return;
        }

        if (mActivity != null) {
            mActivity.nowLoading(true);
        }

        if (vm.linkController == null) {
            vm.linkController = new QCP_LinkController();
        }

        if (TextUtils.isEmpty(caseId)) {
            return;
        }

        hr_create_reply_record_msg_response response = vm.linkController.createReplyRecordMsg(getContext(), caseId, content);
        if (response != null) {
            DebugLog.log("response.result = " + response.result);
            DebugLog.log("response.replyRecordId = " + response.replyRecordId);
            DebugLog.log("response.message = " + response.message);
        }
        if (response != null && !TextUtils.isEmpty(response.result) && response.result.equalsIgnoreCase("Success")) {
            if (!TextUtils.isEmpty(response.replyRecordId)) {
                boolean uploadStatus = true;
                // Attachments go to the new reply record, not to the ticket's original record.
                boolean result = this.processAttachment(caseId, response.replyRecordId, itemList);
                if (!result) {
                    uploadStatus = false;
                }
                if (uploadStatus) {
                    vm.mGetNewTicketList = true;
                    if (mActivity != null) {
                        mActivity.nowLoading(false);
                    }
                    // On OK, DIALOG_ID_3 deletes the logger file as well as leaving the screen;
                    // the attachment-failure branch uses DIALOG_ID_2, which leaves the file in
                    // place.
                    showConfirmDialog(DIALOG_ID_3, getResources().getString(com.lanmetro.customerportallibrary.R.string.send_customer_problem_success));
                } else {
                    vm.mGetNewTicketList = true;
                    if (mActivity != null) {
                        mActivity.nowLoading(false);
                    }
                    showConfirmDialog(DIALOG_ID_2, getString(com.lanmetro.customerportallibrary.R.string.send_customer_sheet_attachment_fail));
                }
                return;
            }
            DebugLog.log("createReplyRecordMsg failed");
        }

        if (mActivity != null) {
            mActivity.nowLoading(false);
        }
        showConfirmDialog(DIALOG_ID_1, getString(com.lanmetro.customerportallibrary.R.string.send_customer_sheet_fail));
    }

    /**
     * Same threading as sendTicket: validation, the reply call and the uploads all run in
     * createReplyRecord on a new thread.
     */
    public void sendReplyRecord(String caseId, String content, List<QBW_SubmitAttachmentItem> itemList) {
        new Thread(() -> {
            DebugLog.log("sendReplyRecord caseId = " + caseId);
            DebugLog.log("endReplyRecord content = " + content);
            DebugLog.log("endReplyRecord itemList = " + itemList);
            dismissKeyboard();
            createReplyRecord(caseId, content, itemList);
        }).start();
    }


    /**
     * Hides the soft keyboard for each of the three input fields in turn; a null activity or
     * service is caught and logged.
     */
    private void dismissKeyboard() {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            inputMethodManager.hideSoftInputFromWindow(binding.qbuEtSubmitTicketEmail.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(binding.qbuEtSubmitTicketSubject.getWindowToken(), 0);
            inputMethodManager.hideSoftInputFromWindow(binding.qbuEtSubmitTicketDescription.getWindowToken(), 0);
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private void showUploadOptionMenu() {
        try {
            dismissKeyboard();
            // Option order matters: the switch below maps positions 0, 1 and 2 to photo, video and
            // local file, so adding or reordering entries means changing both.
            final ArrayAdapter adapter = new ArrayAdapter(mActivity, android.R.layout.select_dialog_item);
            adapter.add(getResources().getString(R.string.select_dialog_upload_camera));
            adapter.add(getResources().getString(R.string.select_dialog_upload_video_camera));
            adapter.add(getResources().getString(R.string.str_local_storage));
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCustomTitle(LayoutInflater.from(mActivity).inflate(R.layout.qbw_helpdesk_select_menu_title, null));
            builder.setAdapter(adapter, (dialog, which) -> {
                switch (which) {
                    case 0:
                        uploadFileFromCamera();
                        break;
                    case 1:
                        uploadVideoFromCamera();
                        break;
                    case 2:
                        openSDCardInterface();
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            });
            final AlertDialog dialog = builder.create();
            // Tapping outside closes the menu without choosing anything.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Asks for permission with request code 1; the capture itself starts in
     * doOnDynamicPermissionGranted. From Android 13 only the camera is requested, earlier storage
     * and camera together, each with its own tip and settings text naming the app.
     */
    public void uploadFileFromCamera() {
        try {
            if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                String requestTipMessage = getString(R.string.qbu_permission_camera_tip_msg, QCL_HelperUtil.getApplicationName(mActivity));
                String requestSettingMessage = getString(R.string.qbu_permission_camera_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mActivity));
                checkPermission(1, QBU_DynamicPermissionDefineValue.TYPE_CAMERA, requestTipMessage, null, requestSettingMessage);
            } else {
                checkPermission(1, new ArrayList<>(Arrays.asList(QBU_DynamicPermissionDefineValue.TYPE_STORAGE, QBU_DynamicPermissionDefineValue.TYPE_CAMERA)), getString(R.string.qbu_permission_camera_storage_tip_msg, QCL_HelperUtil.getApplicationName(mActivity)), null, getString(R.string.qbu_permission_camera_storage_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mActivity)));
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Same flow as the photo upload, but request code 2 makes the granted callback launch video
     * capture with an mp4 target.
     */
    public void uploadVideoFromCamera() {
        try {
            if (QCL_AndroidVersion.isTiramisuOrLatter()) {
                String requestTipMessage = getString(R.string.qbu_permission_camera_tip_msg, QCL_HelperUtil.getApplicationName(mActivity));
                String requestSettingMessage = getString(R.string.qbu_permission_camera_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mActivity));
                checkPermission(2, QBU_DynamicPermissionDefineValue.TYPE_CAMERA, requestTipMessage, null, requestSettingMessage);
            } else {
                checkPermission(2, new ArrayList<>(Arrays.asList(QBU_DynamicPermissionDefineValue.TYPE_STORAGE, QBU_DynamicPermissionDefineValue.TYPE_CAMERA)), getString(R.string.qbu_permission_camera_storage_tip_msg, QCL_HelperUtil.getApplicationName(mActivity)), null, getString(R.string.qbu_permission_camera_storage_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mActivity)));
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    private void openSDCardInterface() {
        // From Android 13 the chooser opens directly with no storage request; earlier versions go
        // through request code 3 first.
        if (QCL_AndroidVersion.isTiramisuOrLatter()) {
            chooserOpenFile();
        } else {
            checkPermission(3, QBU_DynamicPermissionDefineValue.TYPE_STORAGE, getString(R.string.qbu_permission_browse_file_tip_msg, QCL_HelperUtil.getApplicationName(mActivity)), null, getString(R.string.qbu_permission_browse_file_permanently_denied_msg, QCL_HelperUtil.getApplicationName(mActivity)));
        }
    }

    public static File getVideoCameraUploadFile(Context context) {
        return getCameraUploadFile(context, "mp4");
    }

    public static File getPhotoCameraUploadFile(Context context) {
        return getCameraUploadFile(context, "jpg");
    }

    /**
     * Gives a File for a new capture, named by the current time plus the given extension, inside
     * the app's internal "ticket_temp" cache folder. Returns null for a null context or when that
     * cache folder is missing.
     */
    public static File getCameraUploadFile(Context context, String fileExt) {
        if (context != null) {
            File photoUploadFolder = QCL_StorageUtils.getInternalCacheDir(context, "ticket_temp");
            if (photoUploadFolder != null && photoUploadFolder.exists()) {
                QCL_File folder = new QCL_File(context, photoUploadFolder.getAbsolutePath());
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // The pattern uses 24-hour "HH", so captures twelve hours apart within a day get
                // different names.
                String destPath = new SimpleDateFormat(TIME_FORMATE, Locale.TAIWAN).format(new Date()) + "." + fileExt;
                DebugLog.log("destPath: " + destPath);
                QCL_File photoUploadFile = new QCL_File(context, folder + "/" + destPath);
                DebugLog.log("getPhotoameraUploadFilephotoUploadFile.getAbsolutePath(): " + photoUploadFile.getAbsolutePath() + " photoUploadFile.getPath(): " + photoUploadFile.getPath());
                return photoUploadFile;
            }
        }
        return null;
    }

    /**
     * Example: app_name "Files" gives "/Files/tmp/"; with no context the fixed TEMP_FOLDER_PATH is
     * returned.
     */
    public static String getTempFolderPath(Context context) {
        if (context != null) {
            return "/".concat(context.getString(R.string.app_name)).concat("/tmp/");
        } else {
            return TEMP_FOLDER_PATH;
        }
    }


    /**
     * Display name for the zipped log attachment. Example: label "Files", version "2.1", maker
     * "Maker", model "M1", release "13" gives "Files-2.1-Maker.M1-13-Log.zip". Any failure returns
     * "".
     */
    private String getLogFileName() {
        try {
            String appName = "";
            String appVersionName = "";
            String osVersion = Build.VERSION.RELEASE;
            String deviceName = Build.MANUFACTURER + "." + Build.MODEL;
            PackageInfo appVersionInfo = Objects.requireNonNull(mActivity).getPackageManager().getPackageInfo(Objects.requireNonNull(mActivity).getPackageName(), 0);
            appName = this.getString(Objects.requireNonNull(mActivity).getApplicationInfo().labelRes);
            appVersionName = appVersionInfo.versionName;
            return appName + "-" + appVersionName + "-" + deviceName + "-" + osVersion + "-Log" + ".zip";
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return "";
    }

    /**
     * Runs once per view model: the flag stops the log from being zipped again when the fragment
     * is recreated. The loading indicator and lockLoading stay on until the worker thread ends in
     * updateSubmitTicketInfo.
     */
    private void checkLogFile() {
        if (!vm.isSubmitTicketCheckLogDone) {
            if (mActivity != null) {
                mActivity.nowLoading(true);
            }
            vm.lockLoading = true;
            try {
                new Thread(() -> {
                    // On the first visit the list may still be null, so it is created here before
                    // any item is added.
                    if (vm.SubmitTicketAttachmentItemList == null) {
                        vm.SubmitTicketAttachmentItemList = new ArrayList<>();
                    }
                    // A null URI means no log zip was produced; the ticket then starts with no
                    // attachments.
                    Uri logZipUri = LogReporter.zipLogger(mActivity);
                    if (logZipUri != null) {
                        String filename = this.getLogFileName();
                        QBW_SubmitAttachmentItem item = new QBW_SubmitAttachmentItem();
                        item.fileName = filename;
                        item.filePath = logZipUri;
                        vm.SubmitTicketAttachmentItemList.add(item);
                    }
                    // Set only after the item is added, so updateSubmitTicketInfo, which checks
                    // this flag, sees the log entry whenever one was made.
                    vm.isSubmitTicketCheckLogDone = true;
                    updateSubmitTicketInfo();
                }).start();
            } catch (Exception e) {
                DebugLog.log(e);
                vm.isSubmitTicketCheckLogDone = true;
                vm.lockLoading = false;
                if (mActivity != null) {
                    mActivity.nowLoading(false);
                }
            }

        }
    }

    /**
     * Size check in bytes: a file passes when its length is below unitSize * limitSize. Example:
     * with 1 MB units and a limit of 35, 36,700,160 bytes fail and 36,700,159 pass.
     */
    private boolean checkFileSizeValid(String filePath, long unitSize, long limitSize) {
        File f = new File(filePath);
        long size = f.length();
        return size < unitSize * limitSize;
    }

    private void chooserOpenFile() {
        // The chooser intent comes from the shared helper, and its result is handled by
        // chooserOpenFileLauncher.
        Intent intent = QCL_FileChooser.getInstance().getChooser(getContext(), null);
        chooserOpenFileLauncher.launch(intent);
    }

    public boolean hasCamera() {
        // Either a front or a back camera is enough.
        if (QCL_CameraConfigurationManager.checkFrontFacingCameraExist() || QCL_CameraConfigurationManager.checkBackFacingCameraExist()) {
            return true;
        }
        return false;
    }

    public void showNoCameraAlert() {
        // Not cancellable with back; only the confirm button closes it.
        new AlertDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(R.string.warning)
                .setMessage(R.string.no_camera_device)
                .setPositiveButton(mActivity.getResources().getString(R.string.confirm), (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    public void showFileOverLimitAlert() {
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                // Each "20" in the over-limit message is replaced with "35", so the text matches
                // FILE_LIMIT_MB_QNAP.
                String content = getResources().getString(R.string.over20m).replace("20", "35");
                showConfirmDialog(DIALOG_ID_1, content);
            });
        }
    }

    /**
     * Attached to the attachment list through the helper; tapping an item's info area asks to
     * delete that item. The cast expects the list to hold QBW_SubmitAttachmentItem objects.
     */
    public class AttachmentOnItemInfoClickListener implements QBU_RecycleView.OnItemInfoClickListener {
        @Override
        public void OnItemInfoClick(int position, View view, Object item) {
            showDeleteAttachConfirm((QBW_SubmitAttachmentItem) item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in doOnViewCreated.
        outState.putString("outputFilePath", outputFilePath);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the attachment list whenever the screen returns, picking up items the chooser
        // or camera callbacks added while the fragment was in the background.
        updateSubmitTicketInfo();
    }

    @Override
    protected void doOnViewDestroyed() {

    }
}
