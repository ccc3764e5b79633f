/*
 * Builds a screen for creating a shared folder. It loads volumes and storage pools on a background
 * thread, lets the user pick one in a single-choice dialog, checks the typed name, then hands the
 * name and the chosen entry to a subclass. Subclasses supply the disk list, the upload info text,
 * the creation step and the cancel step. The create action stays disabled until the name is
 * non-empty and a disk list has loaded, because both text edits and the load result invalidate the
 * options menu. The outcome comes back through a handler that either finishes the activity with a
 * result code or shows an error dialog.
 */
package com.lanmetro.base.ui.activity.mmc;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.debugtools.DebugLog;

import java.util.List;

public abstract class QBU_CreateShareFolderFragment extends QBU_BaseFragment {
    private static final long M = 1024 * 1024;
    private static final long K = 1024;
    private static final long G = 1024 * 1024 * 1024;
    /**
     * Limit in UTF-8 bytes, not characters, as used by lessThan64Char.
     */
    private static final int NAME_LENGTH_LIMIT = 64;
    private View mRootView = null;
    private Activity mActivity = null;
    private EditText mNewFolderNameEditText = null;
    /**
     * Index into mDiskInfo and mDisplayDiskList of the chosen entry. It starts at 0 to match the
     * first entry that the loader shows by default, and it is passed as the checked item when the
     * chooser opens.
     */
    private int mDiskVolumeValue = 0;
    private TextView mDiskVolumeText = null;
    /**
     * Written by the loader thread in getDiskListAndUpdateUI and read on the UI thread. It stays
     * null, or empty, when loading yields nothing, which keeps the create action disabled.
     */
    protected List<QBU_UserHomeFolderVolumePoolItem> mDiskInfo = null;
    /**
     * Labels parallel to mDiskInfo, so a dialog index maps straight to a list entry. An entry that
     * is neither a volume nor a pool leaves a null label.
     */
    private String[] mDisplayDiskList;
    private Dialog mProgressDialog;
    @Override
    public String getActionBarTitleString() {
        return getResources().getString(R.string.str_create_share_folder);
    }
    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_fragment_createfolder;
    }
    @Override
    protected boolean hasFragmentOptionsMenu() {
        return true;
    }
    @Override
    public boolean processBackPressed() {
        return false;
    }
    /**
     * Entry passed to createShareFolder. It is set on the UI thread by updateDiskUI and stays null
     * until the first load succeeds.
     */
    private QBU_UserHomeFolderVolumePoolItem mSelectVolume = null;
    @Override
    protected boolean init(ViewGroup rootView) {
        try {
            this.mRootView = rootView;
            this.mActivity = this.getActivity();
            try {
                String infoString = String.format(getResources().getString(R.string.str_you_can_upload_the_file), getUplpadFileDisplayInfo());
                ((TextView) this.mRootView.findViewById(R.id.message_info)).setText(infoString);
                mNewFolderNameEditText = (EditText) this.mRootView.findViewById(R.id.createFoldernameEditText);
                mNewFolderNameEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    // Re-running doPrepareOptionsMenu on each edit is what enables or disables the
                    // create action as the name becomes empty or non-empty.
                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            mActivity.invalidateOptionsMenu();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mDiskVolumeText = (TextView) mRootView.findViewById(R.id.DiskVolumeText);
                // This listener is later replaced or removed by updateDiskVolumeErrorUI once the
                // load finishes.
                this.mRootView.findViewById(R.id.diskvolume_info).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSingleChooseDialog(R.string.str_disk_volume,
                                mDisplayDiskList,
                                mDiskVolumeValue,
                                mChangeDiskVolumeListener);
                    }
                });

            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            updateErrorUI(false, "");
            getDiskListAndUpdateUI();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * Picking an item calls the given listener with its index; the cancel button only closes the
     * dialog, and the selection is kept unchanged.
     */
    private void showSingleChooseDialog(int title, String[] items, int selectItem, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setTitle(title);
        builder.setSingleChoiceItems(items, selectItem, listener);
        builder.setNegativeButton(R.string.cancel, null);
        AlertDialog dialogList = builder.create();
        dialogList.setCanceledOnTouchOutside(true);
        dialogList.show();
    }
    /**
     * Stores the picked index and shows that entry. Because mDisplayDiskList was built in the same
     * order, index which in the dialog is the same entry as mDiskInfo.get(which).
     */
    private DialogInterface.OnClickListener mChangeDiskVolumeListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                }
                mDiskVolumeValue = which;
                updateDiskUI(mDiskInfo.get(which));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * getDiskVolumeList runs on a new thread, so subclasses may block in it. Every UI change from
     * here goes through runOnUiThread inside the helper methods.
     */
    private void getDiskListAndUpdateUI() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                showProgressDlg();
                mDiskInfo = getDiskVolumeList();
                // A null or empty result takes the error branch, which clears the disk text and
                // detaches the chooser so an empty list can never be opened.
                if (mDiskInfo != null && mDiskInfo.size() > 0) {
                    mDisplayDiskList = new String[mDiskInfo.size()];
                    for (int i = 0; i < mDiskInfo.size(); i++) {
                        String volString = "";
                        if (mDiskInfo.get(i).isVolume()) {
                            volString = mDiskInfo.get(i).volumeLabel;
                            mDisplayDiskList[i] = volString;
                        } else if (mDiskInfo.get(i).isPool()) {
                            // Pools have no label, so they are named by the localized pool word
                            // followed by the pool ID, for example the pool word then " 2".
                            volString = String.format("%1$s %2$d", getResources().getString(R.string.storage_pool), mDiskInfo.get(i).poolID);
                            mDisplayDiskList[i] = volString;
                        }
                    }
                    updateDiskVolumeErrorUI(false);
                    // The first entry becomes the default selection, matching the initial
                    // mDiskVolumeValue of 0.
                    updateDiskUI(mDiskInfo.get(0));
                } else {
                    updateDiskVolumeErrorUI(true);
                }
                dismissProgressDlg();
            }
        }).start();
    }
    /**
     * Posts to the UI thread, so it can be called from the loader thread. It records the entry as
     * the selection before formatting its free space.
     */
    protected void updateDiskUI(final QBU_UserHomeFolderVolumePoolItem diskInfo) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                    mSelectVolume = diskInfo;
                try {
                    String display = "";
                    if (diskInfo.isVolume()) {
                        // Negative sizes are clamped to 0 in the item itself, so the clamped value
                        // is what later code sees.
                        if (diskInfo.freeSize < 0) {
                            diskInfo.freeSize = 0;
                        }
                        DebugLog.log("freeSize :" + diskInfo.freeSize);
                        display = diskInfo.volumeLabel + " (" + getResources().getString(R.string.str_free_size) +
                                " " + diskInfo.freeSize + " GB)";
                    } else if (diskInfo.isPool()) {
                        if (diskInfo.freesize_bytes < 0) {
                            diskInfo.freesize_bytes = 0;
                        }
                        DebugLog.log("freesize_bytes :" + diskInfo.freesize_bytes);
                        double size = diskInfo.freesize_bytes;
                        // Bytes are converted to GB by dividing by 1024^3. For example, 5368709120
                        // bytes gives 5.0, printed as "5.00 GB". Values of 0 or 1 are kept as they
                        // are and print as "0.00" or "1.00".
                        if (diskInfo.freesize_bytes > 1) {
                            size = diskInfo.freesize_bytes / (double) G;
                        }

                        String poolTitle = String.format("%1$s %2$d", getResources().getString(R.string.storage_pool), diskInfo.poolID);
                        String value = String.format("%.2f", Double.valueOf(size));
                        display = poolTitle + " (" + getResources().getString(R.string.str_free_size) + " " + value + " GB)";
                    }
                    DebugLog.log("display :" + display);
                    mDiskVolumeText.setText(display);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    protected abstract List<QBU_UserHomeFolderVolumePoolItem> getDiskVolumeList();
    protected abstract String getUplpadFileDisplayInfo();
    /**
     * Touches views directly and does not post to the UI thread, so it must be called on it; init
     * and the menu handler both are.
     */
    private void updateErrorUI(boolean showError, String errorMessage) {

        try {
            if (showError) {
                ((TextView) this.mRootView.findViewById(R.id.createFoldernameTitle)).setTextColor(mActivity.getResources().getColor(R.color.qbu_error_message_color));
                mRootView.findViewById(R.id.create_folder_divider).setBackgroundResource(R.drawable.qbu_error_message);
                mRootView.findViewById(R.id.error_message).setVisibility(View.VISIBLE);
                ((TextView) this.mRootView.findViewById(R.id.error_message)).setText(errorMessage);
            } else {
                ((TextView) this.mRootView.findViewById(R.id.createFoldernameTitle)).setTextColor(mActivity.getResources().getColor(R.color.text_color_primary));
                mRootView.findViewById(R.id.create_folder_divider).setBackgroundResource(R.drawable.divider_list_item);
                mRootView.findViewById(R.id.error_message).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Runs once per load, after the list has been built, and toggles between the error look with
     * no chooser and the normal look with the chooser attached.
     */
    private void updateDiskVolumeErrorUI(final boolean showError) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (showError) {
                        ((TextView) mRootView.findViewById(R.id.DiskVolumeText)).setText("");
                        mRootView.findViewById(R.id.disk_list_divider).setBackgroundResource(R.drawable.qbu_error_message);
                        mRootView.findViewById(R.id.diskvolume_info).setOnClickListener(null);
                    } else {
                        mRootView.findViewById(R.id.disk_list_divider).setBackgroundResource(R.drawable.divider_list_item);
                        mRootView.findViewById(R.id.diskvolume_info).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSingleChooseDialog(R.string.str_disk_volume,
                                        mDisplayDiskList,
                                        mDiskVolumeValue,
                                        mChangeDiskVolumeListener);
                            }
                        });
                    }
                    // The loaded list now decides whether the create action is enabled, so the
                    // menu is rebuilt.
                    mActivity.invalidateOptionsMenu();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
        MenuInflater inflater = mActivity.getMenuInflater();
        if (menu != null) {
            menu.clear();
        }
        inflater.inflate(R.menu.qbu_create_sharefolder_option_actions, menu);
        try {
            if (!TextUtils.isEmpty(mNewFolderNameEditText.getText().toString()) &&
                    mDiskInfo != null && mDiskInfo.size() != 0) {

            } else {
                MenuItem menuItem = menu.findItem(R.id.action_set);
                if (menuItem != null) {
                    menuItem.setEnabled(false);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {

    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_set) {
            updateErrorUI(false, "");
            String folderName = mNewFolderNameEditText.getText().toString();
            if (hasDuplicate(folderName)) {
                updateErrorUI(true, mActivity.getResources().getString(R.string.str_this_folder_name_has_already_existed));
            } else {
                String err = hasErrorFolderName(folderName);
                if (!TextUtils.isEmpty(err)) {
                    updateErrorUI(true, mActivity.getResources().getString(R.string.str_format_error) + " " + err);
                } else {
                    dismissKeyboard();
                    updateErrorUI(false, "");
                    showProgressDlg();
                    createShareFolder(folderName, mSelectVolume);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void dismissKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mNewFolderNameEditText
                    .getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the message for the first rule the name breaks, or an empty string when it passes.
     * Only one message is shown at a time, so "a:b." reports the forbidden character and not the
     * trailing dot.
     */
    private String hasErrorFolderName(String foldername) {
        String result = "";
        if (containSpecialSymbol(foldername)) {
            result = getResources().getString(R.string.str_the_folder_name_cannot_contain_follow);
        } else if (startWithSpecialSymbol(foldername)) {
            result = getResources().getString(R.string.str_folder_name_cannot_begin_with);
        } else if (endWithDot(foldername)) {
            result = getResources().getString(R.string.str_folder_name_cannot_end_with);
        } else if (containConsecutiveApaces(foldername)) {
            result = getResources().getString(R.string.str_the_folder_name_cannot_contain);
        } else if (beginOrEndWithSpace(foldername)) {
            result = getResources().getString(R.string.str_the_folder_name_cannot_begin);
        } else if (lessThan64Char(foldername)) {
            result = getResources().getString(R.string.str_the_folder_name_must_contain);
        }
        return result;
    }
    /**
     * Compares case-insensitively against the system share folder list, so "Public" matches an
     * existing "public". A null or empty list never counts as a duplicate.
     */
    private boolean hasDuplicate(String foldername) {
        boolean ret = false;
        if (QBU_ShareFolderData.getSystemShareFolderList() == null || QBU_ShareFolderData.getSystemShareFolderList().size() == 0) {
            return ret;
        }
        try {
            for (QBU_ListFolderFragment.ShareFolder folder : QBU_ShareFolderData.getSystemShareFolderList()) {
                if (folder.name.equalsIgnoreCase(foldername)) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private boolean containSpecialSymbol(String filename) {
        boolean ret = false;
        try {
            ret = filename.contains("/") || filename.contains("'")
                    || filename.contains("|") || filename.contains("\\")
                    || filename.contains(":") || filename.contains("?")
                    || filename.contains("*") || filename.contains("<")
                    || filename.contains(">") || filename.contains("\"")
                    || filename.contains("`") || filename.contains("=")
                    || filename.contains("[") || filename.contains("]")
                    || filename.contains("+") || filename.contains(",")
                    || filename.contains(";") || filename.contains("%");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private boolean startWithSpecialSymbol(String filename) {
        boolean ret = false;
        try {
            if (filename.startsWith("_sn_") || filename.startsWith("_sn_bk")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    private boolean endWithDot(String filename) {
        boolean ret = false;
        try {
            if (filename.endsWith(".")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private boolean containConsecutiveApaces(String filename) {
        boolean ret = false;
        try {
            if (filename.contains("  ")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    private boolean beginOrEndWithSpace(String filename) {
        boolean ret = false;
        try {
            if (filename.startsWith(" ") || filename.endsWith(" ")) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Returns true when the name is longer than NAME_LENGTH_LIMIT in UTF-8 bytes. For example, 22
     * characters of three bytes each come to 66 bytes and fail, although that is only 22
     * characters. If encoding throws, it returns false.
     */
    private boolean lessThan64Char(String filename) {
        boolean ret = false;
        try {
            if (filename.getBytes("UTF-8").length > NAME_LENGTH_LIMIT) {
                ret = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    protected abstract boolean createShareFolder(String folderName, QBU_UserHomeFolderVolumePoolItem disk_item);

    /**
     * Creates the dialog only when none exists, so repeated calls never stack dialogs. Any
     * dismissal, including the one in dismissProgressDlg, triggers the dismiss listener and so
     * calls cancel().
     */
    protected void showProgressDlg() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog == null) {
                        mProgressDialog = QBU_DialogManagerV2.showTransparentDialog(mActivity, false, true, "");
                        mProgressDialog
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        cancel();
                                    }
                                });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears the reference even when the dialog is no longer showing, so the next showProgressDlg
     * builds a fresh one.
     */
    protected void dismissProgressDlg() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mProgressDialog != null && mProgressDialog.isShowing()) {
                        mProgressDialog.dismiss();
                    }
                    mProgressDialog = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    protected abstract void cancel();

    /**
     * Messages sent here decide how the page ends, and only runs that happen on the main looper
     * act. what == 1 sets result code 1808 and finishes the activity. Any other value shows an
     * error dialog whose button finishes the activity.
     */
    protected Handler mclosePageHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                try {
                    dismissProgressDlg();
                    if (msg.what == 1) {
                        mActivity.setResult(1808);
                        mActivity.finish();
                    } else {
                        String errMsg = getResources().getString(R.string.str_unknown_error);
                        QBU_DialogManagerV2.showAlertDialog3(mActivity, getResources()
                                        .getString(R.string.error), errMsg, -1, false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mActivity.finish();
                                    }
                                }, null, null, true, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dismissProgressDlg();
            }
        }
    };
    @Override
    protected void deinit() {

    }
}
