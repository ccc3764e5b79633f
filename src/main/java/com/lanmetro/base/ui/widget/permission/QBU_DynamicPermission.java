/*
 * Runtime permission requests for an Activity or Fragment, driven by integer permission types.
 * checkPermission removes types that are already granted, builds an explanation text, maps the
 * remaining types to manifest permissions and shows a tip dialog before asking through
 * PermissionX. PermissionX results come back into onPermissionsGranted and onPermissionsDenied.
 * These store a per-permission "permanently denied" flag in shared preferences, report to the
 * QBU_DynamicPermissionCallback, and can open a dialog that leads to the system settings. Pending
 * type lists, the ask count and the dialog texts are instance fields that each checkPermission
 * call overwrites, so overlapping requests on one instance share them.
 */
package com.lanmetro.base.ui.widget.permission;

import static com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionDefineValue.*;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.lanmetro.base.ui.R;
import com.lanmetro.base.ui.permission.QBU_PermissionCallbacks;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NotificationHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QBU_DynamicPermission implements QBU_PermissionCallbacks {
    /**
     * Preferences file holding one boolean per manifest permission string; true means the latest
     * denial result found that permission permanently denied.
     */
    private static final String DYNAMIC_PERMISSION_REFERENCES_NAME = "DYNAMIC_PERMISSION_PREFERENCES";
    /**
     * Permissions shown in the most recent settings dialog; the default positive listener reads
     * them to choose which settings page to open.
     */
    List<String> mPermanentlyDeniedPerms;
    /**
     * The Activity or Fragment given to the constructor; getAvailableContext resolves the context
     * from it.
     */
    private Object mActivityOrFragment = null;
    private Context mContext = null;
    private Activity mActivity = null;
    private Fragment mFragment = null;
    private QBU_DynamicPermissionCallback mCallback = null;
    /**
     * The caller's own list, not a copy: hasMultiPermission and filterDeniedPermission remove
     * granted entries from it, so the caller sees it shrink.
     */
    private ArrayList<Integer> mPermissionTypes = null;
    private ArrayList<Integer> mOptionalPermissionTypes = null;
    /**
     * Number of manifest permissions put into the current request; onPermissionsGranted reports
     * success only when the granted list has exactly this many entries.
     */
    private int mAskPermissionCount = 0;
    private String mRedirectTitle = "";
    private String mRedirectMsg = "";
    /**
     * Text of the tip dialog shown before the system prompt, built by addUserRejectDescription.
     */
    private String mUserRejectMsg = "";
    private String mRedirectPosBtnStr = "";
    private String mRedirectNegBtnStr = "";
    /**
     * Default settings action: if the only denied permission is POST_NOTIFICATIONS, it opens the
     * notification settings; otherwise it opens this package's app details page. Any exception is
     * logged and swallowed.
     */
    private DialogInterface.OnClickListener permanentlyDeniedPosBtnClickListener = (di, i) -> {
        try {
            if( mPermanentlyDeniedPerms != null && mPermanentlyDeniedPerms.size() == 1 && Objects.equals(mPermanentlyDeniedPerms.get(0), Manifest.permission.POST_NOTIFICATIONS) ){
                QCL_NotificationHelper.gotoNotificationSettingPage(getAvailableContext());
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        .setData(Uri.fromParts("package", getAvailableContext().getPackageName(), null));
                getAvailableContext().startActivity(intent);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    };
    /**
     * Default negative action only dismisses; setCustomDialogTitleMsg can replace either listener
     * for the rest of this instance's life.
     */
    private DialogInterface.OnClickListener permanentlyDeniedNegBtnClickListener = (di, i) -> di.dismiss();

    /**
     * With this constructor there is no context, so checkPermission returns early and
     * requestPermission does nothing.
     */
    public QBU_DynamicPermission() {
    }

    /**
     * Sets mActivity so requests go through the Activity branch, and fills the default settings
     * dialog title and message from the application name and label.
     */
    public QBU_DynamicPermission(Activity mActivityOrFragment, QBU_DynamicPermissionCallback mCallback) {
        this.mActivityOrFragment = mActivityOrFragment;
        this.mActivity = mActivityOrFragment;
        this.mCallback = mCallback;

        Context context = getAvailableContext();
        if (context != null) {
            mRedirectTitle = context.getString(R.string.qbu_permission_need_permission, QCL_HelperUtil.getApplicationName(context));
            mRedirectMsg = String.format(context.getString(R.string.qbu_permission_denied_direct_to_setting_msg), context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
        }
    }

    /**
     * If the fragment is not attached yet, getActivity gives no context and the default settings
     * texts stay empty strings.
     */
    public QBU_DynamicPermission(Fragment mActivityOrFragment, QBU_DynamicPermissionCallback mCallback) {
        this.mActivityOrFragment = mActivityOrFragment;
        this.mFragment = mActivityOrFragment;
        this.mCallback = mCallback;

        Context context = getAvailableContext();
        if (context != null) {
            mRedirectTitle = context.getString(R.string.qbu_permission_need_permission, QCL_HelperUtil.getApplicationName(context));
            mRedirectMsg = String.format(context.getString(R.string.qbu_permission_denied_direct_to_setting_msg), context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
        }
    }

    /**
     * Clears the stored permanent-denial flag for every granted permission. Example: two
     * permissions were asked and two come back granted, so the callback fires; with any other
     * count nothing is reported.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        DebugLog.log("onPermissionsGranted: requestCode: " + requestCode + ":" + perms.size());

        for (String item : perms) {
            setPermanentDeniedPref(item, false);
        }
        if (mAskPermissionCount == perms.size()) {
            if (mCallback != null) {
                mCallback.onPermissionsGranted();
            }
        }
    }

    /**
     * The callback (through filterDeniedPermission) hears the outcome before the flags are
     * updated. The settings dialog appears only if some permission is now permanently denied and
     * the request was neither treated as granted nor suppressed by ignoreDeniedDialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        DebugLog.log("onPermissionsDenied: requestCode: " + requestCode + ":" + perms.size());
        boolean hasPermanentDenied = false;
        boolean canceledAll = false;
        if (mCallback != null) {
            // True here means only optional types remained, and the callback has already been told
            // the request was granted.
            canceledAll = filterDeniedPermission();
            canceledAll = mCallback.ignoreDeniedDialog() || canceledAll;
        }

        for(String item : perms){
            if (isPermissionPermanentlyDenied(item)) {
                setPermanentDeniedPref(item, true);
                hasPermanentDenied = true;
            } else {
                setPermanentDeniedPref(item, false);
            }
        }
        if ( hasPermanentDenied && !canceledAll ) {
            showPermanentlyDeniedDialog(perms);
        }
    }

    // Drops granted types; if only optional types remain denied, the request counts as granted.
    private boolean filterDeniedPermission() {
        // Assumes checkPermission has already set mPermissionTypes, so the list is not null here.
        if (!mPermissionTypes.isEmpty()) {
            ArrayList<Integer> grantedList = new ArrayList<>();
            for (int i = 0; i < mPermissionTypes.size(); i++) {
                if (hasPermission(mPermissionTypes.get(i))) {
                    grantedList.add(mPermissionTypes.get(i));
                }
            }
            mPermissionTypes.removeAll(grantedList);
        }

        // j counts the optional types that are still denied. Example: remaining [130, 220] with
        // optional [220] gives j=1, not 2, so it is reported as denied. With optional [130, 220],
        // j=2 and it is reported as granted. An empty remaining list with any non-empty optional
        // list gives 0 == 0, which also counts as granted.
        if (mOptionalPermissionTypes != null && !mOptionalPermissionTypes.isEmpty()) {
            int j = 0;
            for (int optionalPermType: mOptionalPermissionTypes) {
                for (int permType : mPermissionTypes) {
                    if (optionalPermType == permType) {
                        j++;
                        break;
                    }
                }
            }

            if (j == mPermissionTypes.size()) {
                mCallback.onPermissionsGranted();
                return true;
            }
        }

        // Callers must ensure mCallback is non-null, because both report paths dereference it.
        mCallback.onPermissionsDenied(mPermissionTypes);
        return false;
    }

    /**
     * Uses whichever host was set by the constructor; with neither set the answer is false.
     */
    private boolean isPermissionPermanentlyDenied(String manifestPerm) {
        boolean isPermanentlyDenied = false;
        if (mActivity != null) {
            isPermanentlyDenied = isPermissionPermanentlyDenied(mActivity, manifestPerm);
        } else if (mFragment != null) {
            isPermanentlyDenied = isPermissionPermanentlyDenied(mFragment, manifestPerm);
        }

        DebugLog.log("isPermissionPermanentlyDenied: manifestPerm:" + manifestPerm + " result: " + isPermanentlyDenied);

        return isPermanentlyDenied;
    }

    /**
     * The permission counts as permanently denied when it is not granted and the system no longer
     * asks for a rationale. This is only consulted after a denial result has arrived.
     */
    private boolean isPermissionPermanentlyDenied(Object activityOrFragment, String manifestPerm) {
        if (activityOrFragment instanceof Activity) {
            return ContextCompat.checkSelfPermission(mActivity, manifestPerm) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, manifestPerm);
        }
        return activityOrFragment instanceof Fragment &&
                (ContextCompat.checkSelfPermission(mFragment.requireContext(), manifestPerm) != PackageManager.PERMISSION_GRANTED
                        && !mFragment.shouldShowRequestPermissionRationale(manifestPerm));
    }


    /**
     * The key is the manifest permission string; apply writes asynchronously. A missing context
     * raises an exception that is only logged.
     */
    private void setPermanentDeniedPref(String manifestPerm, boolean isPermanentDenied) {
        try {
            SharedPreferences pref = getAvailableContext().getSharedPreferences(DYNAMIC_PERMISSION_REFERENCES_NAME, Context.MODE_PRIVATE);
            pref.edit().putBoolean(manifestPerm, isPermanentDenied).apply();
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Returns false when the key was never stored or the lookup fails.
     */
    private boolean getPermanentDeniedPref(String manifestPerm) {
        try {
            SharedPreferences pref = getAvailableContext().getSharedPreferences(DYNAMIC_PERMISSION_REFERENCES_NAME, Context.MODE_PRIVATE);
            return pref.getBoolean(manifestPerm, false);
        } catch (Exception e) {
            DebugLog.log(e);
        }
        return false;
    }

    /**
     * Closes any dialog held by QBU_DialogMgr first, then shows the settings dialog with the
     * current redirect texts and listeners.
     */
    private void showPermanentlyDeniedDialog(List<String> perms) {
        mPermanentlyDeniedPerms = perms;
        QBU_DialogMgr.getInstance().closeDialog();
        QBU_DialogManagerV2.showMessageDialog2(getAvailableContext(), mRedirectTitle, mRedirectMsg, false, "", null, mRedirectPosBtnStr, permanentlyDeniedPosBtnClickListener, mRedirectNegBtnStr, permanentlyDeniedNegBtnClickListener);
    }

    /**
     * Shows mUserRejectMsg with OK and Cancel buttons; if there is no context, no dialog appears
     * and neither listener ever runs.
     */
    private void showTipDialog(DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        Context context = getAvailableContext();
        if (context == null) {
            return;
        }

        QBU_DialogManagerV2.showAlertDialog4(context, null, mUserRejectMsg, R.string.ok, R.string.cancel, okListener, cancelListener);
    }

    public void checkPermission(final int permType) {
        checkPermission(permType, null, null, null);
    }

    /**
     * Wraps the single type in a new mutable list, because later steps remove entries from it.
     */
    public void checkPermission(final int permType, String titleStr, final String msgStr, final String posBtnStr) {
        checkPermission(new ArrayList<Integer>() {{
            add(permType);
        }}, null, null, titleStr, msgStr, posBtnStr);
    }

    /**
     * A non-empty msg replaces the generated tip text; titleStr is then ignored for the opening
     * text.
     */
    public void checkPermission(final int permType, final String msg, String titleStr, final String msgStr, final String posBtnStr) {
        checkPermission(new ArrayList<Integer>() {{
            add(permType);
        }}, null, msg, titleStr, msgStr, posBtnStr);
    }

    public void checkPermission(ArrayList<Integer> permTypes) {
        checkPermission(permTypes, null, null, null, null, null);
    }

    public void checkPermission(ArrayList<Integer> permTypes, ArrayList<Integer> optionalPermTypes) {
        checkPermission(permTypes, optionalPermTypes, null, null, null, null);
    }


    public void checkPermission(ArrayList<Integer> permTypes, String titleStr, final String msgStr, final String posBtnStr) {
        checkPermission(permTypes, null, null, titleStr, msgStr, posBtnStr);
    }

    public void checkPermission(ArrayList<Integer> permTypes, String msg, String titleStr, final String msgStr, final String posBtnStr) {
        checkPermission(permTypes, null, msg, titleStr, msgStr, posBtnStr);
    }

    /**
     * All shorter overloads end here and then in the ten-argument version, with null filling every
     * argument they omit.
     */
    public void checkPermission(ArrayList<Integer> permTypes, ArrayList<Integer> optionalPermTypes, String msg, String titleStr, final String msgStr, final String posBtnStr) {
        checkPermission(permTypes, optionalPermTypes, msg, titleStr, msgStr, posBtnStr, null, null, null, null);
    }

    /**
     * The steps run in this order: store the lists, build the tip text, set the settings dialog
     * texts, reset the count, return if the list is empty, short-circuit if everything is already
     * granted, and only then request. An empty permTypes returns with no callback at all.
     */
    public void checkPermission(ArrayList<Integer> permTypes, ArrayList<Integer> optionalPermTypes, String msg, String titleStr, final String msgStr, final String posBtnStr, String redirectTitle, final DialogInterface.OnClickListener posBtnClickListener, String redirectMsg, final DialogInterface.OnClickListener negBtnClickListener) {
        mPermissionTypes = permTypes;
        mOptionalPermissionTypes = optionalPermTypes;
        if (getAvailableContext() == null) {
            mAskPermissionCount = 0;
            return;
        }
        // Runs before granted types are removed, but it checks each type itself and describes only
        // the ungranted ones.
        addUserRejectDescription(permTypes, msg, titleStr);
        // Arguments map by position to setCustomDialogTitleMsg: msgStr sets the settings dialog
        // title, posBtnStr its message, redirectTitle the positive button text and redirectMsg the
        // negative button text.
        setCustomDialogTitleMsg(msgStr, posBtnStr, redirectTitle, posBtnClickListener, redirectMsg, negBtnClickListener);

        mAskPermissionCount = 0;
        if (getAvailableContext() == null || permTypes.isEmpty()) {
            return;
        }

        // Also strips granted types from permTypes. Example: [130, 220] with the camera granted
        // leaves [220] and returns false, so only notifications are requested.
        if (hasMultiPermission(permTypes)) {
            if (mCallback != null) {
                mCallback.onPermissionsGranted();
            }
            return;
        }

        List<String> manifestPermList = new ArrayList<>();


        for (Integer type : permTypes) {
            // 120 to 250 is the range that contains every type constant; values outside it are
            // skipped.
            if (type < 120 || type > 250) {
                continue;
            }

            String manifestPerm = getManifestPermission(type);

            if (manifestPerm.isEmpty()) {
                continue;
            }

            // Clears a stale permanent-denial flag for a permission that is granted now.
            if (hasPermission(getAvailableContext(), type)) {
                setPermanentDeniedPref(manifestPerm, false);
            }

            manifestPermList.add(manifestPerm);
            mAskPermissionCount++;
        }

        requestPermissionWithTip(manifestPermList.toArray(new String[]{}));
    }

    /**
     * Values inside the range that have no case, such as 125, also give an empty string. Both 130
     * and 131 map to CAMERA.
     */
    private String getManifestPermission(int permType) {
        if (permType < 120 || permType > 250) {
            return "";
        }

        switch (permType) {
            case TYPE_CALENDAR:
                return Manifest.permission.READ_CALENDAR;
            case TYPE_CAMERA:
                return Manifest.permission.CAMERA;
            case TYPE_CAMERA_SCAN_QR_CODE:
                return Manifest.permission.CAMERA;
            case TYPE_CONTACTS_READ:
                return Manifest.permission.READ_CONTACTS;
            case TYPE_LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case TYPE_MEDIA_LOCATION:
                return Manifest.permission.ACCESS_MEDIA_LOCATION;
            case TYPE_MICROPHONE:
                return Manifest.permission.RECORD_AUDIO;
            case TYPE_PHONE:
                return Manifest.permission.READ_PHONE_STATE;
            case TYPE_SENSORS:
                return Manifest.permission.BODY_SENSORS;
            case TYPE_SMS:
                return Manifest.permission.READ_SMS;
            case TYPE_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            case TYPE_PUSH_NOTIFICATION:
                return Manifest.permission.POST_NOTIFICATIONS;
            case TYPE_MUSIC:
                return Manifest.permission.READ_MEDIA_AUDIO;
            case TYPE_PHOTOS:
                return Manifest.permission.READ_MEDIA_IMAGES;
            case TYPE_VIDEOS:
                return Manifest.permission.READ_MEDIA_VIDEO;
        }
        return "";
    }

    // Skips the explanation dialog once any of the permissions was permanently denied before.
    private void requestPermissionWithTip(String[] permissions) {
        // If any flag is set, the system prompt is requested directly with no tip dialog.
        for (String permission: permissions) {
            if (getPermanentDeniedPref(permission)) {
                requestPermission(permissions);
                return;
            }
        }

        // OK asks the system. Cancel never asks; it reports through filterDeniedPermission, which
        // says denied unless only optional types remain.
        showTipDialog((dialogInterface, i) -> requestPermission(permissions), (dialogInterface, i) -> {
            if (mCallback != null) {
                filterDeniedPermission();
            }
        });
    }

    /**
     * Posts to the main looper from the UI thread. The Activity branch casts to FragmentActivity,
     * so the Activity must be one. A detached fragment makes this do nothing, and then no callback
     * ever arrives.
     */
    private void requestPermission(String[] permissions) {
        if (mActivity != null) {
            // Only the Activity branch adds explainReasonBeforeRequest.
            mActivity.runOnUiThread(() -> new Handler().post(() -> PermissionX.init((FragmentActivity) mActivity)
                .permissions(permissions)
                .explainReasonBeforeRequest()
                .request((allGranted, grantedList, deniedList) -> {
                    // Both branches route the result into this class's own handlers with
                    // PERMISSION_REQUEST_CODE.
                    if (allGranted) {
                        onPermissionsGranted(PERMISSION_REQUEST_CODE, grantedList);
                    } else {
                        onPermissionsDenied(PERMISSION_REQUEST_CODE, deniedList);
                    }
                })));

        } else if (mFragment != null && mFragment.getActivity() != null) {
            mFragment.getActivity().runOnUiThread(() -> new Handler().post(() -> PermissionX.init(mFragment)
                .permissions(permissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        onPermissionsGranted(PERMISSION_REQUEST_CODE, grantedList);
                    } else {
                        onPermissionsDenied(PERMISSION_REQUEST_CODE, deniedList);
                    }
                })));
        }
    }

    private boolean hasPermission(int permType) {
        return hasPermission(getAvailableContext(), permType);
    }

    public boolean hasPermission(Context context, int permType) {
        return hasPermissions(context, permType);
    }

    /**
     * The first type that maps to a manifest permission decides the result, and later types are
     * never checked. Example: (999, 130) checks only the camera. Returns false if no type maps.
     */
    public boolean hasPermissions(Context context, int... permType) {
        for (int type : permType) {
            List<String> perms = new ArrayList<>();
            String manifestPermission = getManifestPermission(type);
            if (!manifestPermission.isEmpty()) {
                perms.add(manifestPermission);
            }

            if (perms.isEmpty()) {
                continue;
            }

            for (String perm : perms) {
                int result = ContextCompat.checkSelfPermission(context, perm);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // Removes already granted types from the list; returns true only if every type was granted.
    private boolean hasMultiPermission(ArrayList<Integer> permTypes) {
        // Types outside 120 to 250 stay in the list and force false. Example: [130, 999] with the
        // camera granted leaves [999] and returns false.
        boolean hasMutilPermission = true;
        ArrayList<Integer> list = new ArrayList<>();
        for (int type: permTypes) {
            if (type < 120 || type > 250) {
                hasMutilPermission = false;
                continue;
            }

            if (hasPermission(type)) {
                list.add(type);
            } else {
                hasMutilPermission = false;
            }
        }
        if (!list.isEmpty()) {
            permTypes.removeAll(list);
        }
        return hasMutilPermission;
    }

    /**
     * Left empty because results arrive through the PermissionX callbacks in requestPermission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] perms, int[] grantResults) {

    }

    /**
     * The title is replaced whenever it is non-null, even if empty; the message only when it is
     * non-empty. Button texts fall back to OK and Cancel on every call. Needs a context for those
     * fallbacks.
     */
    private void setCustomDialogTitleMsg(String titleStr, String msgStr, String posBtnStr, DialogInterface.OnClickListener posBtnClickListener, String negBtnStr, DialogInterface.OnClickListener negBtnClickListener) {
        if (titleStr != null) {
            mRedirectTitle = titleStr;
        }

        if (!TextUtils.isEmpty(msgStr)) {
            mRedirectMsg = msgStr;
        }

        if (!TextUtils.isEmpty(posBtnStr)) {
            mRedirectPosBtnStr = posBtnStr;
        } else {
            mRedirectPosBtnStr = getAvailableContext().getString(R.string.ok);
        }

        if (posBtnClickListener != null) {
            permanentlyDeniedPosBtnClickListener = posBtnClickListener;
        }

        if (!TextUtils.isEmpty(negBtnStr)) {
            mRedirectNegBtnStr = negBtnStr;
        } else {
            mRedirectNegBtnStr = getAvailableContext().getString(R.string.cancel);
        }

        if (negBtnClickListener != null) {
            permanentlyDeniedNegBtnClickListener = negBtnClickListener;
        }
    }

    /**
     * Precondition: there must be a context, because it is dereferenced when building the text. A
     * non-empty title is appended after a blank line and suppresses the per-type lines. Otherwise
     * each ungranted type adds its line. Example: base text, then "\n\n" plus the camera line,
     * then "\n" plus the location line.
     */
    private void addUserRejectDescription(ArrayList<Integer> permTypes, String msg, String title) {
        boolean hasNotGrantedPerm = false;
        Context context = getAvailableContext();

        if (!TextUtils.isEmpty(msg)) {
            mUserRejectMsg = msg;
        } else if (TextUtils.isEmpty(title)) {
            mUserRejectMsg = String.format(context.getString(R.string.qbu_permission_rationale), QCL_HelperUtil.getApplicationName(context));
        } else {
            mUserRejectMsg = String.format(context.getString(R.string.qbu_permission_need_permission), QCL_HelperUtil.getApplicationName(context));
        }

        if (!TextUtils.isEmpty(title)) {
            addUserRejectDescription(-1, title, false);
            return;
        }

        for (int i = 0; i < permTypes.size(); i++) {
            if (!hasPermission(permTypes.get(i))) {
                addUserRejectDescription(permTypes.get(i), null, !hasNotGrantedPerm);
                hasNotGrantedPerm = true;
            }
        }
    }

    /**
     * Content, when given, is appended after a blank line and ends the call. Calendar, sensors,
     * SMS and media location add no description. Even for those, needNewline has already appended
     * a newline.
     */
    private void addUserRejectDescription(int permType, String content, boolean needNewline) {
        if (!TextUtils.isEmpty(content)) {
            mUserRejectMsg = mUserRejectMsg + "\n\n" + content;
            return;
        }

        Context context = getAvailableContext();

        if (permType < 120 || permType > 250) {
            return;
        }

        if (needNewline) {
            mUserRejectMsg += "\n";
        }

        switch (permType) {
            case TYPE_CALENDAR:
                break;
            case TYPE_CAMERA:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_camera);
                break;
            case TYPE_CAMERA_SCAN_QR_CODE:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_scan_qr_code);
                break;
            case TYPE_CONTACTS_READ:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_contacts);
                break;
            case TYPE_LOCATION:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_location);
                break;
            case TYPE_MICROPHONE:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_microphone);
                break;
            case TYPE_PHONE:
                mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_phone), context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
                break;
            case TYPE_SENSORS:
                break;
            case TYPE_SMS:
                break;
            case TYPE_STORAGE:
                mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_storage);
                break;
            case TYPE_PUSH_NOTIFICATION:
                mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_notification), QCL_HelperUtil.getApplicationName(context));
                break;
            case TYPE_MUSIC:
                mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_music), QCL_HelperUtil.getApplicationName(context));
                break;
            case TYPE_PHOTOS:
                mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_photos), QCL_HelperUtil.getApplicationName(context));
                break;
            case TYPE_VIDEOS:
                mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_videos), QCL_HelperUtil.getApplicationName(context));
                break;
        }

    }

    /**
     * Caches the first non-null context. A detached fragment yields null, so the lookup is retried
     * on the next call.
     */
    private Context getAvailableContext() {
        if (mContext == null) {
            if (mActivityOrFragment instanceof Activity) {
                mContext = (Activity) mActivityOrFragment;
            } else if (mActivityOrFragment instanceof Fragment) {
                mContext = ((Fragment) mActivityOrFragment).getActivity();
            }
        }
        return mContext;
    }
}
