/*
 * Shows a folder-picker AlertDialog over the device's storage paths in one of two modes: picking a
 * single folder, with a Default shortcut and extra handling for a read-only card, or ticking
 * several subfolders of one card folder. Each public entry asks for storage permission first and,
 * once it is granted, a private show builds the dialog, binds a ListView to one of the two
 * adapters and reports the result through OnChooseFolderDialogListener. An adapter's folderChanged
 * rebuilds the rows, puts a display title in the header TextView and stores the real current path
 * in that view's tag. The click handlers and the OK button read the current path from that tag.
 * Static fields hold the read-only card path and its app folder, and both the single-folder dialog
 * and checkIsDefaultPath use them. Each first folderChanged runs after dialog.show so that the OK
 * button exists when it is enabled or disabled.
 */
package com.zendavel.mobile.qumagie.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.DynamicPermissionManager;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.common.library.sdcard.QCL_SAFFunc;
import com.lanmetro.common.library.sdcard.QCL_StorageHelper;
import com.lanmetro.common.library.sdcard.QCL_StorageInfo;
import com.lanmetro.common.library.util.QCL_AndroidVersion;
import com.lanmetro.debugtools.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChooseSDCardSubFolderDialog {

    /**
     * The first storage path that isWritablePath rejects, found by the single-folder show. It
     * stays "" until one is found, and a later call that finds none leaves the old value in place.
     */
    public static String mReadOnlySdcardPath = "";
    /**
     * Built as the read-only path plus "/Android/data/<package>/", ending in a slash;
     * checkIsDefaultPath tests selections against this prefix.
     */
    public static String mDefaultExternalStoragePath = "";
    /**
     * The "localfolder/" subfolder of the app folder above; it is created and returned when the
     * user picks the default row for a read-only card.
     */
    public static String mDefaultExternalStorageLocalFolderPath = "";

    /**
     * Checks permission with request code 200 and opens the single-folder dialog only from the
     * granted callback. The result is returned before either callback can run, so it stays false
     * and does not report whether the dialog opened.
     */
    static public boolean showWithStoragePermission(final Activity activity, final String rootFolder, final String defaultFolder, final OnChooseFolderDialogListener listener) {
        boolean isSuccess = false;
        DynamicPermissionManager.getInstance().checkPermission(activity, 200, new QBU_DynamicPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                show(activity, rootFolder, defaultFolder, listener);
            }

            @Override
            public void onPermissionsDenied(ArrayList<Integer> permissionList) {
                // On denial only a toast is shown and the listener is never called.
                Toast.makeText(activity, activity.getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }
        });
        return isSuccess;
    }

    /**
     * Builds and shows the single-folder dialog. It returns false and shows nothing when the
     * activity or listener is null, when the helper has no paths, or when the layout lacks one of
     * its views. rootFolder must be non-null and non-empty because its last character is read; a
     * null defaultFolder hides the Default button.
     */
    static private boolean show(final Activity activity, final String rootFolder, final String defaultFolder, final OnChooseFolderDialogListener listener) {
        if (activity == null || listener == null)
            return false;

        // determineStorageOptions runs first because getPaths is read right after it, and a null
        // array ends the call.
        QCL_StorageHelper.determineStorageOptions(activity);
        if (QCL_StorageHelper.getPaths() == null)
            return false;
        // Copy of the storage paths. A click in the root listing picks from this list by row
        // position, so its order must match the rows.
        final List<String> sdCardsPathList = new ArrayList<String>();
        for (int i = 0; i < QCL_StorageHelper.getPaths().length; ++i)
            sdCardsPathList.add(QCL_StorageHelper.getPaths()[i]);

        String rootFolderFinal = rootFolder;
        // Only one trailing slash is stripped, so "/storage/x/" becomes "/storage/x". Tags then
        // hold paths without a trailing slash, which the "/" joining in the click handler relies
        // on.
        if (rootFolder.charAt(rootFolder.length() - 1) == '/')
            rootFolderFinal = rootFolder.substring(0, rootFolder.length() - 1);

        String defaultFolderFinal = defaultFolder;
        if (defaultFolder != null && defaultFolder.charAt(defaultFolder.length() - 1) == '/')
            defaultFolderFinal = defaultFolder.substring(0, defaultFolder.length() - 1);


        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View contentView = layoutInflater.inflate(R.layout.hd_content_choose_folder, null);
        if (contentView == null)
            return false;
        // The header shows a display title, while its tag holds the real current path that every
        // handler reads as the selection.
        final TextView tv = (TextView) contentView.findViewById(R.id.IDTV_CURRENT_FOLDER);
        if (tv == null)
            return false;
        ListView lv = (ListView) contentView.findViewById(R.id.IDLV_FOLDERS);
        if (lv == null)
            return false;


        AlertDialog.Builder b = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
        b.setTitle(R.string.selectFolder);
        b.setView(contentView);

        b.setCancelable(true);
        // Once the dialog is shown, the View.OnClickListener set directly on this button below
        // takes over its click handling, so that listener decides what OK does.
        b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String selectPath = (String) tv.getTag();
                if (isWritablePath(activity, selectPath) || checkIsDefaultPath(selectPath)) {
                  //do nothing
                }else {
                    Toast.makeText(activity, R.string.other_path_note, Toast.LENGTH_LONG).show();
                }

                dialog.dismiss();

                final List<String> resultPathList = new ArrayList<String>();
                resultPathList.add(selectPath);
                listener.onChooseFolder(resultPathList);
            }
        });
        b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The Default button is added only when a default folder is given, and it reports the
        // slash-stripped default without any writability check.
        if (defaultFolder != null) {
            final String folderDefault = defaultFolderFinal;
            b.setNeutralButton(R.string.default_btn, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    final List<String> resultPathList = new ArrayList<String>();
                    resultPathList.add(folderDefault);
                    listener.onChooseFolder(resultPathList);
                }
            });
        }
        // getButton is used only after show below, since the buttons are looked up on the shown
        // dialog.
        final AlertDialog dialog = b.create();

        // Records the first non-writable storage path and its app folders in the static fields.
        // For example, "/storage/sdcard1" yields
        // "/storage/sdcard1/Android/data/<package>/localfolder/". If every path is writable, the
        // fields keep whatever an earlier call stored.
        for(int i=0; i< sdCardsPathList.size(); i++) {
            if(!isWritablePath(activity, sdCardsPathList.get(i))) {
                mReadOnlySdcardPath = sdCardsPathList.get(i);
                if(!mReadOnlySdcardPath.isEmpty()) {
                    mDefaultExternalStoragePath = mReadOnlySdcardPath +"/Android/data/"+ activity.getPackageName()+"/";
                    mDefaultExternalStorageLocalFolderPath = mDefaultExternalStoragePath+"localfolder/";
                }
                break;
            }
        }

        final FolderAdapter folderAdapter = new FolderAdapter(activity, sdCardsPathList, layoutInflater, tv);
        lv.setAdapter(folderAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String clickItemString = (String) folderAdapter.getItem(position);
                    if (clickItemString == null)
                        return;
                    String selectPath = (String) tv.getTag();
                    // In the root listing the row position indexes sdCardsPathList directly, so a
                    // row opens the full storage path rather than its bare folder name.
                    if (folderAdapter.isInRoot() && clickItemString.equals(UP_ONE_LEVEL) == false) {
                        clickItemString = sdCardsPathList.get(position);
                        if (!isWritablePath(activity, clickItemString)) {
                            // read-only card: offer the app's default folder or another path
                            folderAdapter.folderChanged(dialog);
                        } else {
                            // A writable card is browsed like any folder, and the tag becomes the
                            // card path.
                            folderAdapter.folderChanged(dialog, clickItemString);
                        }
                    } else if (folderAdapter.isIsSpecialProcess()) {
                       // The default row's label comes from the same format string and the same
                       // getSdcardNumber input (the first non-writable path) that the adapter
                       // used, so endsWith matches that row. The app's local folder is then
                       // created and returned.
                       if(!mReadOnlySdcardPath.isEmpty() && clickItemString.endsWith(String.format(activity.getString(R.string.sdcard_default_path), getSdcardNumber(mReadOnlySdcardPath)))) {
                            if(!mDefaultExternalStorageLocalFolderPath.isEmpty()){
                                File destFile = new File(mDefaultExternalStorageLocalFolderPath);
                                // mkdirs also creates any missing parent folders; a failure is
                                // quiet and the path is still returned.
                                destFile.mkdirs();
                            }
                            dialog.dismiss();

                            final List<String> resultPathList = new ArrayList<String>();
                            resultPathList.add(mDefaultExternalStorageLocalFolderPath);
                            listener.onChooseFolder(resultPathList);
                        } else if(!mReadOnlySdcardPath.isEmpty() && clickItemString.endsWith(activity.getString(R.string.other_path))) {
                            folderAdapter.folderChanged(dialog, mReadOnlySdcardPath);
                        } else {
                            // The only remaining row here is "..", which goes up from the path
                            // held before special mode.
                            processUpOneLevel(dialog, folderAdapter, selectPath);
                        }
                    } else if (selectPath.equals("/")) {
                        folderAdapter.folderChanged(dialog, selectPath + clickItemString);
                    } else if (clickItemString.equals(UP_ONE_LEVEL) == false) {
                        folderAdapter.folderChanged(dialog, selectPath + "/" + clickItemString);
                    } else {
                        processUpOneLevel(dialog, folderAdapter, selectPath);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // show comes before the getButton calls and before the first folderChanged, so the OK
        // button exists when it is overridden and enabled.
        dialog.show();

        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String selectPath = (String) tv.getTag();
                    // A writable path, or one under the app's default folder, passes silently.
                    // Otherwise, Lollipop and later get the folder-access prompt and earlier
                    // versions get a toast. In every case the dialog closes and the path is still
                    // reported to the listener.
                    if (isWritablePath(activity, selectPath) || checkIsDefaultPath(selectPath)) {
                        //do nothing
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            showChooseDocumentFolderForPermission(activity,selectPath);
                        } else {
                            Toast.makeText(activity, R.string.other_path_note, Toast.LENGTH_LONG).show();
                        }
                    }
                    dialog.dismiss();
                    final List<String> resultPathList = new ArrayList<String>();
                    resultPathList.add(selectPath);
                    listener.onChooseFolder(resultPathList);
                }
            });
        }

        // First listing: a root that matches no card shows the card list with OK disabled, and a
        // path inside a card opens it with OK enabled.
        folderAdapter.folderChanged(dialog, rootFolderFinal);

        return true;
    }

    /**
     * Same permission wrapper for the multi-select dialog. Here too the false result is returned
     * before any callback runs.
     */
    static public boolean showWithStoragePermission(final Activity activity, final String rootFolder, final OnChooseFolderDialogListener listener) {
        boolean isSuccess = false;
        DynamicPermissionManager.getInstance().checkPermission(activity, 200, new QBU_DynamicPermissionCallback() {
            @Override
            public void onPermissionsGranted() {
                show(activity, rootFolder, listener);
            }

            @Override
            public void onPermissionsDenied(ArrayList<Integer> permissionList) {
                Toast.makeText(activity, activity.getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
            }
        });
        return isSuccess;
    }

    /**
     * Builds the multi-select dialog, with the same preconditions as the single-folder show.
     * Exceptions raised after the storage paths are found are logged, and true is still returned.
     */
    static private boolean show(final Activity activity, final String rootFolder, final OnChooseFolderDialogListener listener) {
        if (activity == null || listener == null)
            return false;

        QCL_StorageHelper.determineStorageOptions(activity);
        if (QCL_StorageHelper.getPaths() == null)
            return false;

        try {
            final List<String> sdCardsPathList = new ArrayList<>();
            for (int i = 0; i < QCL_StorageHelper.getPaths().length; ++i)
                sdCardsPathList.add(QCL_StorageHelper.getPaths()[i]);

            String rootFolderFinal = rootFolder;
            if (rootFolder.charAt(rootFolder.length() - 1) == '/')
                rootFolderFinal = rootFolder.substring(0, rootFolder.length() - 1);


            LayoutInflater layoutInflater = LayoutInflater.from(activity);
            View contentView = layoutInflater.inflate(R.layout.hd_content_choose_folder, null);
            if (contentView == null)
                return false;
            final TextView tv = contentView.findViewById(R.id.IDTV_CURRENT_FOLDER);
            if (tv == null)
                return false;
            ListView lv =  contentView.findViewById(R.id.IDLV_FOLDERS);
            if (lv == null)
                return false;

            // The adapter is created before the buttons because the OK handler reads its check
            // flags.
            final MonitorFolderAdapter monitorFolderAdapter = new MonitorFolderAdapter(activity, sdCardsPathList, layoutInflater, tv);
            AlertDialog.Builder b = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
            b.setTitle(R.string.selectFolder);
            b.setView(contentView);

            b.setCancelable(true);
            // Nothing replaces this handler after show, so it runs on OK. It joins each ticked
            // name to the tag path: tag "/storage/x/DCIM" with "Camera" ticked gives
            // "/storage/x/DCIM/Camera". OK is enabled only while a box is ticked.
            b.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String selectPath = (String) tv.getTag();
                    dialog.dismiss();

                    final List<String> monitorFolderSelectList = monitorFolderAdapter.getMonitorFolderSelectList(selectPath);
                    listener.onChooseFolder(monitorFolderSelectList);
                }
            });
            b.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            final AlertDialog dialog = b.create();
            lv.setAdapter(monitorFolderAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String clickItemString = (String) monitorFolderAdapter.getItem(position);
                    if (clickItemString == null)
                        return;

                    String selectPath = (String) tv.getTag();
                    // A root click opens the card by position; this mode has no read-only special
                    // list.
                    if (monitorFolderAdapter.isInRoot() && clickItemString.equals(UP_ONE_LEVEL) == false) {
                        clickItemString = sdCardsPathList.get(position);
                        monitorFolderAdapter.folderChanged(dialog, clickItemString);
                    } else if (selectPath.equals("/")) {
                        monitorFolderAdapter.folderChanged(dialog, selectPath + clickItemString);
                        //disable ok button - multi folder
                        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                        }
                    } else if (clickItemString.equals(UP_ONE_LEVEL) == false) {
                        monitorFolderAdapter.clickCheck(clickItemString);
                        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled( monitorFolderAdapter.hasCheckItem() );
                        }
                    } else {
                        processUpOneLevel(dialog, monitorFolderAdapter, selectPath);
                    }
                }
            });
            dialog.show();

            // Runs after show so folderChanged can find the OK button and disable it.
            monitorFolderAdapter.folderChanged(dialog, rootFolderFinal);
        } catch (Exception e){
            DebugLog.log(e);
        }

        return true;
    }

    /**
     * Finds the first storage entry for which isHasSubPath(selectPath, its absolute path) holds,
     * and fills the prompt with the path, that storage's UUID and the app name. With no match, the
     * raw path is the message. A null or empty storage list gives only a toast.
     */
    private static void showChooseDocumentFolderForPermission(final Activity activity,final String selectPath) {
        try {
            String infoStr = selectPath;
            List<QCL_StorageInfo> storageInfoList = QCL_SAFFunc.getStorageInfo(activity);

            if(storageInfoList != null && storageInfoList.size() > 0){
                for (QCL_StorageInfo qcl_storageInfo : storageInfoList){
                    if(QCL_StorageHelper.isHasSubPath(selectPath,qcl_storageInfo.mAbsolutePath)){
                        infoStr = String.format(activity.getResources().getString(R.string.choose_sdcard_permission), selectPath, qcl_storageInfo.mUUID, activity.getResources().getString(R.string.app_name));
                        break;
                    }
                }
            } else {
                Toast.makeText(activity, R.string.other_path_note, Toast.LENGTH_LONG).show();
                return;
            }

            QBU_DialogManagerV2.showMessageImageDialog(activity, activity.getResources().getString(R.string.app_name), infoStr ,
                    activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QCL_SAFFunc.chooseDocumentFolderForPermission(activity, 100);   //100: choose document;
                        }
                    }, activity.getResources().getString(R.string.cancel),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Toast.makeText(activity, R.string.other_path_note, Toast.LENGTH_LONG).show();
                        }
                    }

            );
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves to the parent by cutting at the last slash: "/storage/sdcard1/DCIM" becomes
     * "/storage/sdcard1". A last slash at index 1 maps to "/". "/a" cuts to "", which
     * folderChanged turns into "/". A path with no slash is left unchanged.
     */
    public static void processUpOneLevel(AlertDialog dialog, FolderAdapter folderAdapter, String selectPath) {
        int lastIndex = selectPath.lastIndexOf("/");
        if (lastIndex < 0)
            return;
        if (lastIndex == 1)
            folderAdapter.folderChanged(dialog, "/");
        else
            folderAdapter.folderChanged(dialog, selectPath.substring(0, lastIndex));
    }

    /**
     * Same parent step as above, applied to the multi-select adapter.
     */
    public static void processUpOneLevel(AlertDialog dialog, MonitorFolderAdapter monitorFolderAdapter, String selectPath) {
        int lastIndex = selectPath.lastIndexOf("/");
        if (lastIndex < 0)
            return;
        if (lastIndex == 1)
            monitorFolderAdapter.folderChanged(dialog, "/");
        else
            monitorFolderAdapter.folderChanged(dialog, selectPath.substring(0, lastIndex));
    }

    /**
     * Null is not writable, and before KitKat every non-null path counts as writable. From KitKat
     * on, canWrite must agree and the sdcard digit rule below applies.
     */
    public static boolean isWritablePath(Context context, String path) {
        Boolean isWritable = false;
        if (path == null) {
            return isWritable;
        }

        try {
            File clickedFile = new File(path);
            DebugLog.log("clickedFile.getAbsolutePath(): " + clickedFile.getAbsolutePath());
            DebugLog.log("clickedFile.getPath(): " + clickedFile.getPath());
            if (QCL_AndroidVersion.isKitKatOrLater()) { // android 4.4及更新的版本
                if (QCL_StorageHelper.canWrite(context, clickedFile.getAbsolutePath()) == true ){

                    // a numbered sdcard path (e.g. sdcard1) is treated as not writable
                    String sdcard = clickedFile.getAbsolutePath();
                    // A path counts as writable only if the helper allows writing and, when it
                    // contains "sdcard", no non-zero digit appears in that path segment.
                    if (sdcard.contains("sdcard")) {
                        Pattern pattern = Pattern.compile("[^0-9]");
                        // The segment runs from just after the slash before the first "sdcard"
                        // (index 0 if there is none) to the next slash or the end. For example,
                        // "/storage/sdcard0/DCIM" gives "sdcard0", then "0", and 0 is not above
                        // zero, so the path is writable.
                        int segmentStart = sdcard.lastIndexOf('/', sdcard.indexOf("sdcard")) + 1;
                        int segmentEnd = sdcard.indexOf('/', sdcard.indexOf("sdcard"));
                        Matcher matcher = pattern.matcher(segmentEnd < 0 ? sdcard.substring(segmentStart) : sdcard.substring(segmentStart, segmentEnd));
                        sdcard = matcher.replaceAll("").trim();

                        // Every digit in the "sdcard" path segment is concatenated, so
                        // "/storage/sdcard1" gives 1 (not writable) and "/mnt/sdcard" gives ""
                        // (writable); a digit run too long for a long throws
                        // NumberFormatException, which is caught below as not writable.
                        if (sdcard != null && !sdcard.equals("") && Long.parseLong(sdcard) > 0) {
                            isWritable = false;
                        }else {
                            isWritable = true;
                        }
                    }else {
                        isWritable = true;
                    }

                }else{
                    //路径有不可读写权限
                    isWritable = false;
                }
            } else {
                isWritable = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            isWritable = false;
        }
        return isWritable;
    }

    /**
     * Returns the digits of the first path segment that has any: "/storage/sdcard1" gives "1" and
     * "/storage/emulated/0" gives "0". Null, "" and "/" (which splits into no segments) give "1".
     * A path whose segments have no digits ends with the last segment's empty result, so
     * "/storage/sdcard" gives "".
     */
    private static String getSdcardNumber(String filePath) {
        if (filePath == null || filePath.equals(""))
            return "1";    //get default

        Pattern pattern;
        Matcher matcher;
        String sdcard = "1";
        try {
            String[] subFolder = filePath.split("/");
            if (subFolder == null || subFolder.length <= 0)
                return sdcard;

            for (int i = 0; i < subFolder.length; ++i) {
                pattern = Pattern.compile("[^0-9]");
                matcher = pattern.matcher(subFolder[i]);
                sdcard = matcher.replaceAll("").trim();

                if (sdcard != null && !sdcard.equals("")) {
                    return sdcard;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sdcard;
    }


    /**
     * Lists folder names for the current path. mIsInRoot marks the card listing, whose rows line
     * up with the storage paths. mIsSpecialProcess marks the three-row list offered for a
     * read-only card.
     */
    private static class FolderAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<String> mSDCardsPathList = null;
        private LayoutInflater mLayoutInflater = null;
        private TextView mFolderTextView = null;
        private List<String> mFoldersList = null;
        private boolean mIsInRoot = false;
        private boolean mIsSpecialProcess = false;
        /**
         * Found in the constructor the same way show finds the static field. It drives the default
         * row's label and the title in special mode.
         */
        private String mReadOnlySdcarPath = "";

        public FolderAdapter(Context context, List<String> sdCardsPathList, LayoutInflater layoutInflater, TextView folderTextView) {
            mContext = context;
            mLayoutInflater = layoutInflater;
            mSDCardsPathList = sdCardsPathList;
            mFolderTextView = folderTextView;
            mFoldersList = new ArrayList<>();

            for(int i=0; i< mSDCardsPathList.size(); i++) {
                if(!isWritablePath(mContext, mSDCardsPathList.get(i))) {
                    mReadOnlySdcarPath = mSDCardsPathList.get(i);
                    break;
                }
            }
        }

        public boolean isInRoot() {
            return mIsInRoot;
        }

        public boolean isIsSpecialProcess() { return mIsSpecialProcess;  }

        /**
         * Builds the special list: "..", the default label numbered from the read-only card, and
         * the other-path label. The tag and the OK button are left as they were, so OK still
         * reports the previously shown path.
         */
        public void folderChanged(AlertDialog dialog) {
            try{
                mFoldersList.clear();

                String title = "";
                String defaultPath = "";
                if (mContext != null) {
                    defaultPath = String.format(mContext.getString(R.string.sdcard_default_path), getSdcardNumber(mReadOnlySdcarPath));
                }
                mFoldersList.add(UP_ONE_LEVEL);
                mFoldersList.add(defaultPath);
                mFoldersList.add(mContext.getString(R.string.other_path));
                mIsInRoot=false;
                mIsSpecialProcess = true;

                if(!mReadOnlySdcarPath.isEmpty())
                {
                    // For example, "/storage/sdcard1" gives the title "sdcard1".
                    int lastCharacterIndex = mReadOnlySdcarPath.lastIndexOf("/") + 1;
                    title = mReadOnlySdcarPath.substring(lastCharacterIndex, mReadOnlySdcarPath.length());
                }

                if(!title.isEmpty()){
                    mFolderTextView.setText(title);
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Lists the directories in selectPath, treating null or "" as "/".
         */
        public void folderChanged(AlertDialog dialog, String selectPath) {
            try {
                if (selectPath == null || selectPath.length() <= 0)
                    selectPath = "/";
                mFoldersList.clear();
                int sdcardIndex = -1;
                boolean isMatched = false;
                // The first storage path that is a string prefix of selectPath decides the card.
                // If none matches, the root listing is shown.
                for (int i = 0; i < mSDCardsPathList.size(); ++i) {
                    if (selectPath.startsWith(mSDCardsPathList.get(i))) {
                        sdcardIndex = i;
                        isMatched = true;
                        break;
                    }
                }

                File[] contents = null;
                String title = "";
                mIsSpecialProcess = false;
                // Outside every card, the rows are the last names of the storage paths that are
                // directories, under a generic storage title.
                if (isMatched == false) {
                    mIsInRoot = true;
                    contents = new File[mSDCardsPathList.size()];
                    for (int i = 0; i < mSDCardsPathList.size(); ++i)
                        contents[i] = new File(mSDCardsPathList.get(i));
                    title = mContext.getString(R.string.str_sd_card);
                } else {
                    mIsInRoot = false;

                    String[] directs = selectPath.split("/");
                    // ".." is added whenever the split gives more than one part, including at the
                    // card root itself. Going up from "/storage/sdcard1" therefore reaches
                    // "/storage", which matches no card and returns to the root listing.
                    if (directs.length > 1)
                        mFoldersList.add(UP_ONE_LEVEL);

                    title = mSDCardsPathList.get(sdcardIndex);
                    // Everything before the card's last segment is replaced by the storage label.
                    // With card "/storage/sdcard1" and path "/storage/sdcard1/DCIM", "/storage" is
                    // replaced, giving "<label>/sdcard1/DCIM".
                    int lastCharacterIndex = title.lastIndexOf("/");
                    title = selectPath.replace(title.subSequence(0, lastCharacterIndex), mContext.getString(R.string.str_sd_card));

                    // listFiles returns null for an unreadable folder, leaving only the ".." row.
                    contents = new File(selectPath).listFiles();
                }

                // OK is enabled only while inside a card.
                if (dialog != null) {
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    if (button != null)
                        button.setEnabled(isMatched);
                }

                if (contents != null && contents.length > 0) {
                    for (int i = 0; i < contents.length; ++i) {
                        if (contents[i].isDirectory())
                            mFoldersList.add(contents[i].getName());
                    }
                }

                // Sorted with String.compareTo, ".." included. '.' sorts before digits and
                // letters, so ".." usually comes first. The root listing is not sorted, so its
                // rows keep storage order for the position lookup.
                if (isMatched == true) {
                    Collections.sort(mFoldersList, new Comparator<String>() {
                        @Override
                        public int compare(String lhs, String rhs) {
                            return lhs.compareTo(rhs);
                        }
                    });
                }

                mFolderTextView.setText(title);
                // The tag is the single source of the current path for the click handlers and OK.
                mFolderTextView.setTag(selectPath);
                notifyDataSetChanged();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return mFoldersList == null ? 0 : mFoldersList.size();
        }

        @Override
        public Object getItem(int position) {
            return position >= 0 && position < getCount() ? mFoldersList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the recycled row view, and each branch sets the visibility of both layouts so a
         * recycled row does not keep another mode's layout.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = mLayoutInflater.inflate(R.layout.hd_folder_listview_item, null);
            if (view == null)
                return null;

            String item = (String) getItem(position);
            ImageView image = (ImageView) view.findViewById(R.id.listImage);
            if(image != null)
            {
                image.setImageResource(".." .equals(item) ? R.drawable.ico_undo : R.drawable.icons_folder_default);
                image.setVisibility(View.VISIBLE);
            }

            LinearLayout mainInfoLayout = (LinearLayout) view.findViewById(R.id.linearLayout_MainInfo) ;
            LinearLayout mainInfoCenterLayout = (LinearLayout) view.findViewById(R.id.linearLayout_MainInfoCenter) ;

            TextView titleView = (TextView) view.findViewById(R.id.ItemTitle);
            if (titleView != null) {
                titleView.setText(item);

                // In special mode the ".." row hides both layouts, and the other rows show their
                // label centred without an icon.
                if(mIsSpecialProcess) {
                    if (item.equals(UP_ONE_LEVEL)) {
                        mainInfoLayout.setVisibility(View.GONE);
                        mainInfoCenterLayout.setVisibility(View.GONE);
                    }else {
                        titleView.setVisibility(View.VISIBLE);
                        if (image != null) {
                            image.setVisibility(View.GONE) ;
                        }

                        TextView titleCenterView = (TextView) view.findViewById(R.id.ItemTitleCenter);
                        if(titleCenterView != null){
                            titleCenterView.setText(item);
                        }

                        mainInfoLayout.setVisibility(View.GONE);
                        mainInfoCenterLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    mainInfoLayout.setVisibility(View.VISIBLE);
                    mainInfoCenterLayout.setVisibility(View.GONE);
                }
            }
            return view;
        }

    }

    /**
     * Appends "/" so the app folder given without its trailing slash still matches:
     * ".../Android/data/<package>" becomes ".../Android/data/<package>/". The result is false
     * while no read-only card has been recorded.
     */
    public static boolean checkIsDefaultPath(String selectPath) {
        selectPath += "/";
        return !mDefaultExternalStoragePath.isEmpty() && selectPath.startsWith(mDefaultExternalStoragePath);
    }

    public interface OnChooseFolderDialogListener {
        public void onChooseFolder(List<String> pathList);
    }

    /**
     * Row label used for going up; both getView methods also compare against the literal "..".
     */
    static private final String UP_ONE_LEVEL = "..";

    /**
     * Like FolderAdapter, but each row carries a check flag. The flags last only for the current
     * listing, because folderChanged rebuilds the row objects.
     */
    private static class MonitorFolderAdapter extends BaseAdapter {
        private Context mContext = null;
        private List<String> mSDCardsPathList = null;
        private LayoutInflater mLayoutInflater = null;
        private TextView mFolderTextView = null;
        private List<MonitorFolderObject> mFoldersList = null;
        private boolean mIsInRoot = false;
        private boolean mIsSpecialProcess = false;

        public MonitorFolderAdapter(Context context, List<String> sdCardsPathList, LayoutInflater layoutInflater, TextView folderTextView) {
            mContext = context;
            mLayoutInflater = layoutInflater;
            mSDCardsPathList = sdCardsPathList;
            mFolderTextView = folderTextView;
            mFoldersList = new ArrayList<>();
        }

        public boolean isInRoot() {
            return mIsInRoot;
        }

        public boolean isIsSpecialProcess() { return mIsSpecialProcess;  }

        /**
         * Joins each ticked name to rootStr with "/", in row order; with nothing ticked the list
         * is empty.
         */
        public List<String> getMonitorFolderSelectList(String rootStr) {
            List<String> monitorPathList = new ArrayList<>();
            if(mFoldersList != null && mFoldersList.size() > 0) {
                for(int i=0 ; i< mFoldersList.size() ; i++){
                    if(mFoldersList.get(i).isCheck())
                        monitorPathList.add(rootStr + "/"+ mFoldersList.get(i).getName());
                }
            }
            return monitorPathList;
        }

        public boolean hasCheckItem() {
            if(mFoldersList != null && mFoldersList.size() > 0) {
                for (int i = 0; i < mFoldersList.size(); i++) {
                    if (mFoldersList.get(i).isCheck()) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Toggles the first row whose name matches, then notifies the list so the checkbox
         * redraws.
         */
        public void clickCheck (String select) {
            if(mFoldersList != null && mFoldersList.size() > 0) {
                for (int i = 0; i < mFoldersList.size(); i++) {
                    if (mFoldersList.get(i).getName().equals(select)) {
                        mFoldersList.get(i).clickCheck();
                        break;
                    }
                }
                notifyDataSetChanged();
            }
        }

        /**
         * Works like FolderAdapter's listing, but skips folders that CommonResource.isHiddenFile
         * reports as hidden and always disables OK until a box is ticked. This version has no
         * try/catch.
         */
        public void folderChanged(AlertDialog dialog, String selectPath) {
            if (selectPath == null || selectPath.length() <= 0)
                selectPath = "/";
            mFoldersList.clear();
            int sdcardIndex = -1;
            boolean isMatched = false;
            for (int i = 0; i < mSDCardsPathList.size(); ++i) {
                if (selectPath.startsWith(mSDCardsPathList.get(i))) {
                    sdcardIndex = i;
                    isMatched = true;
                    break;
                }
            }

            File[] contents = null;
            String title = "";
            mIsSpecialProcess = false;
            if (isMatched == false) {
                mIsInRoot = true;
                contents = new File[mSDCardsPathList.size()];
                for (int i = 0; i < mSDCardsPathList.size(); ++i)
                    contents[i] = new File(mSDCardsPathList.get(i));
                title = mContext.getString(R.string.str_sd_card);
            } else {
                mIsInRoot = false;

                String[] directs = selectPath.split("/");
                if (directs.length > 1)
                    mFoldersList.add(new MonitorFolderObject(UP_ONE_LEVEL));

                title = mSDCardsPathList.get(sdcardIndex);
                int lastCharacterIndex = title.lastIndexOf("/");
                title = selectPath.replace(title.subSequence(0, lastCharacterIndex), mContext.getString(R.string.str_sd_card));

                contents = new File(selectPath).listFiles();
            }

            if (dialog != null) {
                Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setEnabled(false); //multi select
                }
            }

            if (contents != null && contents.length > 0) {
                for (int i = 0; i < contents.length; ++i) {
                    if (contents[i].isDirectory() && !CommonResource.isHiddenFile(contents[i].getAbsolutePath()))
                        mFoldersList.add(new MonitorFolderObject(contents[i].getName()));
                }
            }

            if (isMatched == true) {
                // Sorting rebuilds the row objects from their names, so every check flag starts
                // cleared.
                List<String> sortSTringList = new ArrayList<>();
                for(int i=0; i< mFoldersList.size(); i++) {
                    sortSTringList.add(mFoldersList.get(i).getName());
                }
                Collections.sort(sortSTringList, new Comparator<String>() {
                    @Override
                    public int compare(String lhs, String rhs) {
                        return lhs.compareTo(rhs);
                    }
                });

                mFoldersList.clear();
                for(int i=0; i< sortSTringList.size() ; i++) {
                    mFoldersList.add(new MonitorFolderObject(sortSTringList.get(i)));
                }
            }

            mFolderTextView.setText(title);
            mFolderTextView.setTag(selectPath);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mFoldersList == null ? 0 : mFoldersList.size();
        }

        @Override
        public Object getItem(int position) {
            return position >= 0 && position < getCount() ? mFoldersList.get(position).getName() : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null)
                view = mLayoutInflater.inflate(R.layout.hd_folder_listview_item, null);
            if (view == null)
                return null;

            String item = (String) getItem(position);
            ImageView image = (ImageView) view.findViewById(R.id.listImage);
            if(image != null)
            {
                image.setImageResource(".." .equals(item) ? R.drawable.ico_undo : R.drawable.qbu_ic_filetype_folder);
                image.setVisibility(View.VISIBLE);
            }

            //set the select area, "..",not set.
            CheckBox cb = (CheckBox)view.findViewById(R.id.multiSelect_cb);
            if(cb != null){
                // The checkbox appears only below the root and never on ".."; its state is looked
                // up by name because rows are recycled.
                if (mIsInRoot == false && !(".." .equals(item))) {
                    cb.setVisibility(View.VISIBLE);
                    if(mFoldersList != null && mFoldersList.size() > 0){
                        for(int i=0; i< mFoldersList.size(); i++) {
                          if(mFoldersList.get(i).getName().equals(item)) {
                              cb.setChecked(mFoldersList.get(i).isCheck());
                              break;
                          }
                        }
                    }
                } else { //".." not show area select
                    cb.setVisibility(View.GONE);
                }
            }

            LinearLayout mainInfoLayout = (LinearLayout) view.findViewById(R.id.linearLayout_MainInfo) ;
            LinearLayout mainInfoCenterLayout = (LinearLayout) view.findViewById(R.id.linearLayout_MainInfoCenter) ;

            TextView titleView = (TextView) view.findViewById(R.id.ItemTitle);
            if (titleView != null) {
                titleView.setText(item);
                titleView.setVisibility(View.VISIBLE);
                mainInfoLayout.setVisibility(View.VISIBLE);
                mainInfoCenterLayout.setVisibility(View.GONE);
            }

            return view;
        }
    }

    /**
     * Holds one folder name and its tick state; clickCheck flips the flag, and reset clears both
     * fields.
     */
    private static class MonitorFolderObject {
        private String folderName = "";
        private boolean isCheck = false;

        public MonitorFolderObject(String folderName){
            this.folderName = folderName;
            this.isCheck = false;
        }

        public void reset(){
            this.folderName = "";
            this.isCheck = false;
        }

        public void clickCheck(){
            this.isCheck = !isCheck ;
        }
        public boolean isCheck(){
            return isCheck;
        }

        public String getName(){
            return this.folderName;
        }
    }
}
