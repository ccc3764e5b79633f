package com.lanmetro.base.uiv2.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.permissionx.guolindev.PermissionX;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.dialog.manager.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_NotificationHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Runs runtime permission requests for one Activity or Fragment through PermissionX. Callers pass
 * integer permission types, which this class maps to manifest permission names. Before asking, it
 * shows a tip dialog explaining why the permissions are needed. It remembers each permanent denial
 * in shared preferences, and after a permanent denial it offers a dialog that opens the system
 * settings page.
 */
public class QBU_DynamicPermission implements QBU_PermissionCallbacks {
	/**
	 * Name of the shared preferences file. Each key is a manifest permission string and each value
	 * says whether that permission was last seen permanently denied.
	 */
	private static final String DYNAMIC_PERMISSION_REFERENCES_NAME = "DYNAMIC_PERMISSION_PREFERENCES";
	private Object mActivityOrFragment = null;
	private Context mContext = null;
	private Activity mActivity = null;
	private Fragment mFragment = null;
	private QBU_DynamicPermissionCallback mCallback = null;
	/**
	 * This holds the caller's own list, not a copy, so removing granted types here also changes
	 * the list the caller passed in.
	 */
	private ArrayList<Integer> mPermissionTypes = null;//Permission types user asked. (only account this types of permissions)
	private ArrayList<Integer> mOptionalPermissionTypes = null;
	/**
	 * Reset to 0 on every checkPermission call. It then counts only the in-range types that map to
	 * a manifest permission and are actually requested.
	 */
	private int mAskPermissionCount = 0;//Permissions that need to ask for user. (remove granted permissions)
	private String mRedirectTitle = "";//Title of show dialog for redirect to setting page.
	private String mRedirectMsg = "";//Message of show dialog for redirect to setting page.
	private String mUserRejectMsg = "";//Message of show dialog for tell user why we need the permissions.
	/**
	 * Stays -1 until setCustomDialogTitleMsg runs, which replaces any value of 0 or less with
	 * R.string.ok.
	 */
	private int mRedirectPosBtnStrResID = -1;//String resource ID of redirect dialog positive button.
	private int mRedirectNegBtnStrResID = -1;//String resource ID of redirect dialog negative button.

	public QBU_DynamicPermission() {

	}

	public QBU_DynamicPermission(Activity parent, QBU_DynamicPermissionCallback callback) {
		mActivityOrFragment = parent;
		mActivity = parent;
		mCallback = callback;

		// For a Fragment that is not attached yet this is null, and the default redirect title and
		// message stay empty strings.
		Context context = getAvailableContext();
		if (context != null) {
			this.mRedirectTitle = context.getString(R.string.qbu_permission_need_permission, QCL_HelperUtil.getApplicationName(context));
			this.mRedirectMsg = String.format(context.getString(R.string.qbu_permission_denied_direct_to_setting_msg),
					context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
		}
	}

	public QBU_DynamicPermission(Fragment parent, QBU_DynamicPermissionCallback callback) {
		mActivityOrFragment = parent;
		mFragment = parent;
		mCallback = callback;
		Context context = getAvailableContext();
		if (context != null) {
			this.mRedirectTitle = context.getString(R.string.qbu_permission_need_permission, QCL_HelperUtil.getApplicationName(context));
			this.mRedirectMsg = String.format(context.getString(R.string.qbu_permission_denied_direct_to_setting_msg),
					context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		DebugLog.log("onPermissionsGranted: requestCode: " + requestCode + ":" + perms.size());
		// Nothing is reported unless a callback exists and types were requested.
		if (mCallback != null && mPermissionTypes != null && !mPermissionTypes.isEmpty()) {
			ArrayList<Integer> permissionTypesTemp = new ArrayList<>();
			// Checks the current grant state of every requested type, not only the perms
			// PermissionX returned. Any type granted here also has its stored permanent-denial
			// flag cleared.
			for (int i = 0; i < mPermissionTypes.size(); i++) {
				if (hasPermission(mPermissionTypes.get(i))) {
					setPermanentDeniedPref(getManifestPermission(mPermissionTypes.get(i)), false);
					permissionTypesTemp.add(mPermissionTypes.get(i));
				}
			}

			// The app callback fires only when every requested type is granted. A partial grant
			// produces no callback from this method.
			if (permissionTypesTemp.size() == mPermissionTypes.size()) {
				mCallback.onPermissionsGranted(requestCode, permissionTypesTemp);
			}
		}
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		DebugLog.log("onPermissionsDenied: requestCode: " + requestCode + ":" + perms.size());
		boolean canShowDialog = false;
		boolean ignoreDialogShow = false;
		if (mCallback != null) {
			// This runs before the loop below and always reports to the callback, either as
			// granted when only optional types remain or as denied. It also strips the granted
			// types from mPermissionTypes.
			boolean allDenied = filterDeniedPermission(requestCode);
			// The settings dialog is suppressed when the app asks for that, and also when the only
			// types still denied are optional.
			ignoreDialogShow = (mCallback.ignoreDeniedDialog(requestCode) || allDenied);
		}

		// A flag is stored for every denied perm so that the next request can skip the tip dialog
		// and go straight to the system request.
		for (String perm : perms) {
			boolean permanentlyDenied = isPermissionPermanentlyDenied(perm);
			if (permanentlyDenied) {
				canShowDialog = true;
				setPermanentDeniedPref(perm, true);
			} else {
				setPermanentDeniedPref(perm, false);
			}
		}

		if (canShowDialog && !ignoreDialogShow) {
			showPermanentlyDeniedDialog(perms);
		}
	}

	//after a denial, drop the granted types from mPermissionTypes. if only optional types remain, report granted to the app, otherwise report the remaining types as denied.
	private boolean filterDeniedPermission(int requestCode) {
		ArrayList<Integer> permissionTypesTemp = new ArrayList<>();
		if (mPermissionTypes != null && !mPermissionTypes.isEmpty()) {
			for (int i = 0; i < mPermissionTypes.size(); i++) {
				if (hasPermission(mPermissionTypes.get(i))) {
					permissionTypesTemp.add(mPermissionTypes.get(i));
				}
			}
			// Done in place, so the list given to the denied callback, and to the caller's
			// original list, holds only types that are not yet granted.
			mPermissionTypes.removeAll(permissionTypesTemp);
		}
		if (mOptionalPermissionTypes != null && !mOptionalPermissionTypes.isEmpty()) {
			int isOptionalPermissionCount = 0;
			// Counts the optional types that are still denied. For example, with required types
			// [130, 150] and optional types [150]: if 130 is granted, the remaining list is [150],
			// the count is 1 and the size is 1, so the result is reported as granted with [130].
			for (int optionalPermissionType : mOptionalPermissionTypes) {
				for (Integer permissionType : mPermissionTypes) {
					if (optionalPermissionType == permissionType) {
						isOptionalPermissionCount++;
						break;
					}
				}
			}
			//optional permission count equals total permission count. it means all in optional.
			if (isOptionalPermissionCount == mPermissionTypes.size()) {
				// The granted list holds only the types found granted above. The optional types
				// that are still denied are left out.
				mCallback.onPermissionsGranted(requestCode, permissionTypesTemp);
				return true;
			}
		}

		// Needs a non-null mCallback.
		mCallback.onPermissionsDenied(requestCode, mPermissionTypes);
		return false;
	}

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

	//not granted and no rationale to show means the user chose not to be asked again.
	private boolean isPermissionPermanentlyDenied(Object activityOrFragment, String permission) {
		if (activityOrFragment instanceof Activity) {
			return ((ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED)
					&& !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission));
		} else if (activityOrFragment instanceof Fragment) {
			return ((ContextCompat.checkSelfPermission(mFragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED)
					&& !mFragment.shouldShowRequestPermissionRationale(permission));
		}

		return false;
	}

	/**
	 * Failures, such as a null context, are logged and the flag is left unchanged.
	 */
	private void setPermanentDeniedPref(String permission, boolean value) {
		try {
			getAvailableContext().getSharedPreferences(
					DYNAMIC_PERMISSION_REFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(permission, value).apply();
		} catch (Exception e) {
			DebugLog.log(e);
		}
	}

	/**
	 * A missing key, or any failure, reads as not permanently denied.
	 */
	private boolean getPermanentDeniedPref(String permission) {
		try {
			return getAvailableContext().getSharedPreferences(
					DYNAMIC_PERMISSION_REFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(permission, false);
		} catch (Exception e) {
			DebugLog.log(e);
		}
		return false;
	}

	/**
	 * Kept so the positive button of the redirect dialog knows which permissions led to it.
	 */
	List<String> mPermanentlyDeniedPerms;

	private void showPermanentlyDeniedDialog(List<String> permanentlyDeniedPerms) {
		mPermanentlyDeniedPerms = permanentlyDeniedPerms;
		// Closes any dialog open through QBU_DialogMgr before showing the redirect dialog.
		QBU_DialogMgr.getInstance().closeDialog();

		QBU_DialogManagerV2.showMessageDialog_2Btn(getAvailableContext(), 0, mRedirectTitle, mRedirectMsg, 0, null, true, mRedirectPosBtnStrResID, permanentlyDeniedPosBtnClickListener,
				true, mRedirectNegBtnStrResID, permanentlyDeniedNegBtnClickListener,
				false, false, null);
	}

	/**
	 * setCustomDialogTitleMsg can replace this listener. A later request with a null listener
	 * restores the default one.
	 */
	private DialogInterface.OnClickListener permanentlyDeniedPosBtnClickListener = (dialog, which) -> {
		try {
			//only notification open app setting page to open the notification setting page.
			if (mPermanentlyDeniedPerms != null && mPermanentlyDeniedPerms.size() == 1) {
				if (Objects.equals(mPermanentlyDeniedPerms.get(0), Manifest.permission.POST_NOTIFICATIONS)) {
					QCL_NotificationHelper.gotoNotificationSettingPage(getAvailableContext());
					return;
				}
			}
			// Opens this package's details screen in system settings.
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getAvailableContext().getPackageName(), null));
			getAvailableContext().startActivity(intent);
		} catch (Exception e) {
			DebugLog.log(e);
		}
	};

	private final DialogInterface.OnClickListener defaultPermanentlyDeniedPosBtnClickListener = permanentlyDeniedPosBtnClickListener;

	private DialogInterface.OnClickListener permanentlyDeniedNegBtnClickListener = (dialog, which) -> dialog.dismiss();

	private void showTipDialog(DialogInterface.OnClickListener posBtnClickListener, final DialogInterface.OnClickListener negBtnClickListener) {
		Context context = getAvailableContext();
		if (context == null) {
			return;
		}
		// The tip text comes from mUserRejectMsg, which addUserRejectDescription rebuilds on each
		// checkPermission call.
		QBU_DialogManagerV2.showMessageDialog_2Btn(context, 0, null, mUserRejectMsg, 0, null, true, R.string.ok, posBtnClickListener, true, R.string.cancel, negBtnClickListener, false, false, null);

	}

	/**
	 * Check specifc Android 23 runtime permission
	 *
	 * @param requestID          This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions List of QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 */
	public void checkPermission(int requestID, Integer... dynamicPermissions) {
		// Boxes the varargs into a mutable list, because the main overload removes granted entries
		// from it.
		ArrayList<Integer> dynamicPermissionList = new ArrayList<>();
		int length = dynamicPermissions.length;
		for (int i = 0; i < length; i++) {
			dynamicPermissionList.add(dynamicPermissions[i]);
		}

		checkPermission(requestID, dynamicPermissionList, null, null, null, null, null);
	}

	/**
	 * Check specifc Android 23 runtime permission
	 *
	 * @param requestID             This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermission     QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param userRejectDescription Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle         Title of show dialog for redirect to setting page.
	 * @param redirectMessage       Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, int dynamicPermission, String userRejectDescription, String redirectTitle,
								String redirectMessage) {
		// A mutable single-item list, for the same reason.
		ArrayList<Integer> typeList = new ArrayList<Integer>() {
			{
				add(dynamicPermission);
			}
		};
		checkPermission(requestID, typeList, null, null, userRejectDescription, redirectTitle, redirectMessage);
	}

	/**
	 * Check specifc Android 23 runtime permission
	 *
	 * @param requestID             This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermission     QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param userRejectMessage     Use this if u want use custom message for explain why need this permission to user.
	 * @param userRejectDescription Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle         Title of show dialog for redirect to setting page.
	 * @param redirectMessage       Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, int dynamicPermission, String userRejectMessage, String userRejectDescription,
								String redirectTitle, String redirectMessage) {
		ArrayList<Integer> typeList = new ArrayList<Integer>() {
			{
				add(dynamicPermission);
			}
		};
		checkPermission(requestID, typeList, null, userRejectMessage, userRejectDescription, redirectTitle, redirectMessage);
	}

	/**
	 * @param requestID          This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions) {
		checkPermission(requestID, dynamicPermissions, null, null, null, null, null);
	}

	/**
	 * @param requestID                  This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions         QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param optionalDynamicPermissions Permission types which may stay denied.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, ArrayList<Integer> optionalDynamicPermissions) {
		checkPermission(requestID, dynamicPermissions, optionalDynamicPermissions, null, null, null, null);
	}

	/**
	 * @param requestID             This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions    QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param userRejectDescription Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle         Title of show dialog for redirect to setting page.
	 * @param redirectMessage       Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, String userRejectDescription,
								String redirectTitle, String redirectMessage) {
		checkPermission(requestID, dynamicPermissions, null, null, userRejectDescription, redirectTitle, redirectMessage);
	}

	/**
	 * @param requestID                  This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions         QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param optionalDynamicPermissions Permission types which may stay denied.
	 * @param userRejectDescription      Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle              Title of show dialog for redirect to setting page.
	 * @param redirectMessage            Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, ArrayList<Integer> optionalDynamicPermissions,
								String userRejectDescription, String redirectTitle,
								String redirectMessage) {
		checkPermission(requestID, dynamicPermissions, optionalDynamicPermissions, null, userRejectDescription, redirectTitle,
				redirectMessage);
	}

	/**
	 * @param requestID             This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions    QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param userRejectMessage     Use this if u want use custom message for explain why need this permission to user.
	 * @param userRejectDescription Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle         Title of show dialog for redirect to setting page.
	 * @param redirectMessage       Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, String userRejectMessage, String userRejectDescription,
								String redirectTitle, String redirectMessage) {
		checkPermission(requestID, dynamicPermissions, null, userRejectMessage, userRejectDescription, redirectTitle, redirectMessage);
	}

	/**
	 * @param requestID                  This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions         QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param optionalDynamicPermissions Permission types which may stay denied.
	 * @param userRejectMessage          Use this if u want use custom message for explain why need this permission to user.
	 * @param userRejectDescription      Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle              Title of show dialog for redirect to setting page.
	 * @param redirectMessage            Message of show dialog for redirect to setting page.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, ArrayList<Integer> optionalDynamicPermissions,
								String userRejectMessage, String userRejectDescription,
								String redirectTitle, String redirectMessage) {
		checkPermission(requestID, dynamicPermissions, optionalDynamicPermissions, userRejectMessage, userRejectDescription,
				redirectTitle, redirectMessage, -1, null, -1, null);
	}

	/**
	 * Check specifc Android 23 runtime permission
	 *
	 * @param requestID                     This is use to catch which permissions request has been completed. Use this in QBU_DynamicPermissionCallback.
	 * @param dynamicPermissions            QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param optionalDynamicPermissions    Permission types which may stay denied.
	 * @param userRejectMessage             Use this if u want use custom message for explain why need this permission to user.
	 * @param userRejectDescription         Extra description appended to the tip message instead of the per-permission descriptions.
	 * @param redirectTitle                 Title of show dialog for redirect to setting page.
	 * @param redirectMessage               Message of show dialog for redirect to setting page.
	 * @param posBtnStrResID                Positive button's String ResID.
	 * @param posBtnClickListener           Positive Button click listener.
	 *                                      If posBtnClickListener == null, it will use default clickListener which will redirect user to setting page.
	 * @param negBtnStrResID                Negative button's String ResID.
	 * @param negBtnClickListener           Negative Button click listener.
	 *                                      If negBtnClickListener == null, it will use default clickListener which will dismiss dialog only.
	 */
	public void checkPermission(int requestID, ArrayList<Integer> dynamicPermissions, ArrayList<Integer> optionalDynamicPermissions,
								String userRejectMessage, String userRejectDescription,
								String redirectTitle, String redirectMessage,
								int posBtnStrResID, DialogInterface.OnClickListener posBtnClickListener,
								int negBtnStrResID, DialogInterface.OnClickListener negBtnClickListener) {
		// The redirect texts and button IDs are stored before the early return below, so they
		// apply to later denial handling even when no request is made.
		mPermissionTypes = dynamicPermissions;
		mOptionalPermissionTypes = optionalDynamicPermissions;
		// Builds the tip message. It does nothing while no context is available.
		addUserRejectDescription(dynamicPermissions, userRejectMessage, userRejectDescription);
		setCustomDialogTitleMsg(redirectTitle, redirectMessage, posBtnStrResID, posBtnClickListener, negBtnStrResID, negBtnClickListener);
		mAskPermissionCount = 0;
		// With no context or no types there is no callback at all.
		if (getAvailableContext() == null || dynamicPermissions == null || dynamicPermissions.isEmpty()) {
			return;
		}

		// On a partial grant this also removes the already granted types from dynamicPermissions.
		// The loop below then sees only the types still missing.
		boolean result = hasMultiPermission(dynamicPermissions);
		if (result) {
			if (mCallback != null) {
				// The callback gets the caller's full list unchanged, because nothing is removed
				// when all types are granted.
				mCallback.onPermissionsGranted(requestID, dynamicPermissions);
			}
		} else {
			//must separate above block, because if has permission multi check, has to remove granted permission first, then add non-granted permission to manifestPermissionList.
			List<String> manifestPermissionList = new ArrayList<>();
			int length = dynamicPermissions.size();
			for (int i = 0; i < length; i++) {
				int permissionType = dynamicPermissions.get(i);
				//only request runtime permissions
				if (permissionType < 120 || permissionType > 262) {
					continue;
				}
				String manifestPermission = getManifestPermission(permissionType);
				// In-range numbers with no case, such as 121, map to an empty string and are
				// skipped.
				if (!manifestPermission.isEmpty()) {
					if (hasPermission(getAvailableContext(), permissionType)) {
						//set false to reset(apply) the denied-preferences if already granted.
						setPermanentDeniedPref(manifestPermission, false);
					}
					// Added even when already granted; PermissionX then reports it among the
					// granted perms.
					manifestPermissionList.add(manifestPermission);
					mAskPermissionCount++;
				}
			}
			// The tip dialog still appears even if the array is empty because no type mapped.
			requestPermissionWithTip(requestID, manifestPermissionList.toArray(new String[0]));
		}
	}

	/**
	 * Returns "" for any type with no mapping. Callers treat "" as not requestable and not
	 * granted.
	 */
	private String getManifestPermission(int dynamicPermission) {
		if (dynamicPermission < 120 || dynamicPermission > 262) {
			return "";
		}
		switch (dynamicPermission) {
			case QBU_DynamicPermissionDefineValue.TYPE_CALENDAR:
				return android.Manifest.permission.READ_CALENDAR;
			case QBU_DynamicPermissionDefineValue.TYPE_CAMERA:
			// Both camera types request the same manifest permission. They differ only in the
			// explanation text added in addUserRejectDescription.
			case QBU_DynamicPermissionDefineValue.TYPE_CAMERA_SCAN_QR_CODE:
				return android.Manifest.permission.CAMERA;
			case QBU_DynamicPermissionDefineValue.TYPE_CONTACTS_READ:
				return android.Manifest.permission.READ_CONTACTS;
			case QBU_DynamicPermissionDefineValue.TYPE_LOCATION:
				return android.Manifest.permission.ACCESS_FINE_LOCATION;
			case QBU_DynamicPermissionDefineValue.TYPE_MICROPHONE:
				return android.Manifest.permission.RECORD_AUDIO;
			case QBU_DynamicPermissionDefineValue.TYPE_PHONE:
				return android.Manifest.permission.READ_PHONE_STATE;
			case QBU_DynamicPermissionDefineValue.TYPE_SENSORS:
				return android.Manifest.permission.BODY_SENSORS;
			case QBU_DynamicPermissionDefineValue.TYPE_SMS:
				return android.Manifest.permission.READ_SMS;
			case QBU_DynamicPermissionDefineValue.TYPE_STORAGE:
				return android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
			case QBU_DynamicPermissionDefineValue.TYPE_MEDIA_LOCATION:
				return android.Manifest.permission.ACCESS_MEDIA_LOCATION;
			case QBU_DynamicPermissionDefineValue.TYPE_PHOTOS:
				return android.Manifest.permission.READ_MEDIA_IMAGES;
			case QBU_DynamicPermissionDefineValue.TYPE_VIDEOS:
				return android.Manifest.permission.READ_MEDIA_VIDEO;
			case QBU_DynamicPermissionDefineValue.TYPE_MUSIC:
				return android.Manifest.permission.READ_MEDIA_AUDIO;
			case QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION:
				return android.Manifest.permission.POST_NOTIFICATIONS;
			case QBU_DynamicPermissionDefineValue.TYPE_BLUETOOTH_SCAN:
				return android.Manifest.permission.BLUETOOTH_SCAN;
			case QBU_DynamicPermissionDefineValue.TYPE_BLUETOOTH_CONNECT:
				return android.Manifest.permission.BLUETOOTH_CONNECT;
			case QBU_DynamicPermissionDefineValue.TYPE_BLUETOOTH_ADMIN:
				return Manifest.permission.BLUETOOTH_ADMIN;
			default:
				return "";
		}
	}

	/**
	 * If any of these perms was permanently denied before, the tip dialog is skipped. The system
	 * request then returns a denial at once, which leads to the settings dialog.
	 */
	private void requestPermissionWithTip(final int requestID, final String[] manifestPerms) {
		boolean alreadyShowPermanentlyDeniedDialog = false;
		for (String manifestPerm : manifestPerms) {
			boolean permanentlyDenied = getPermanentDeniedPref(manifestPerm);
			if (permanentlyDenied) {
				requestPermission(requestID, manifestPerms);
				alreadyShowPermanentlyDeniedDialog = true;
				break;
			}
		}

		if (!alreadyShowPermanentlyDeniedDialog) {
			showTipDialog(
					(dialog, which) -> requestPermission(requestID, manifestPerms),
					(dialog, which) -> {
						if (mCallback != null) {
							filterDeniedPermission(requestID);
						}
					}
			);
		}
	}

	/**
	 * An Activity parent must be a FragmentActivity, or the cast throws. Both branches send
	 * results through this class's own callbacks.
	 */
	private void requestPermission(int requestID, String[] manifestPerms) {
		if (mActivity != null) {
			PermissionX.init((FragmentActivity) mActivity).permissions(manifestPerms)
					.request((allGranted, grantedList, deniedList) -> {
						if (allGranted) {
							QBU_DynamicPermission.this.onPermissionsGranted(requestID, grantedList);
						} else {
							QBU_DynamicPermission.this.onPermissionsDenied(requestID, deniedList);
						}
					});
		} else if (mFragment != null) {
			PermissionX.init(mFragment).permissions(manifestPerms)
					.request((allGranted, grantedList, deniedList) -> {
						if (allGranted) {
							QBU_DynamicPermission.this.onPermissionsGranted(requestID, grantedList);
						} else {
							QBU_DynamicPermission.this.onPermissionsDenied(requestID, deniedList);
						}
					});
		}
	}

	/**
	 * Test if all Android 23 runtime permission has already been granted
	 *
	 * @param dynamicPermissions List of QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @return return true if all permissions has been granted, otherwise return false.
	 */
	public boolean hasPermission(Integer... dynamicPermissions) {
		ArrayList<Integer> dynamicPermissionList = new ArrayList<>();
		int length = dynamicPermissions.length;
		for (int i = 0; i < length; i++) {
			dynamicPermissionList.add(dynamicPermissions[i]);
		}

		return hasMultiPermission(dynamicPermissionList);
	}

	public boolean hasPermission(Integer dynamicPermission) {
		return hasPermission(getAvailableContext(), dynamicPermission);
	}

	/**
	 * Unmapped types always count as not granted.
	 */
	public boolean hasPermission(Context context, int dynamicPermission) {
		String manifestPermission = getManifestPermission(dynamicPermission);
		return !manifestPermission.isEmpty() && ContextCompat.checkSelfPermission(context, manifestPermission) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean hasPermissions(Context context, Integer... dynamicPermissions) {
		boolean anyMapped = false;
		for (int permissionType : dynamicPermissions) {
			List<String> manifestPermissionList = new ArrayList<>();
			String manifestPermission = getManifestPermission(permissionType);
			if (!manifestPermission.isEmpty()) {
				manifestPermissionList.add(manifestPermission);
			}

			if (!manifestPermissionList.isEmpty()) {
				for (String manifestPerm : manifestPermissionList) {
					if (ContextCompat.checkSelfPermission(context, manifestPerm) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
				anyMapped = true;
			}
		}

		return anyMapped;
	}

	/**
	 * Out-of-range types count as not granted. Granted types are removed from the list, in place,
	 * only when at least one type is missing. When everything is granted, the list stays
	 * untouched.
	 */
	private boolean hasMultiPermission(ArrayList<Integer> dynamicPermissions) {
		ArrayList<Integer> grantedPermissionType = new ArrayList<>();
		boolean allGranted = true;
		for (int permissionType : dynamicPermissions) {
			if (permissionType >= 120 && permissionType <= 262) {
				if (hasPermission(permissionType)) {
					grantedPermissionType.add(permissionType);
				} else {
					allGranted = false;
				}
			} else {
				allGranted = false;
			}
		}
		//not all granted, so remove the granted types and keep only the ones still to ask.
		if (!allGranted && !grantedPermissionType.isEmpty()) {
			dynamicPermissions.removeAll(grantedPermissionType);
		}

		return allGranted;
	}

	/**
	 * Set custom redirect dialog's title, message and buttons' String ResID, Click trigger.
	 *
	 * @param redirectDialogTitle Title of show dialog for redirect to setting page.
	 * @param redirectDialogMsgId Message of show dialog for redirect to setting page.
	 * @param posBtnStrResID      Positive button's String ResID.
	 * @param posBtnClickListener Positive Button click listener.
	 * @param negBtnStrResID      Negative button's String ResID.
	 * @param negBtnClickListener Negative Button click listener.
	 */
	private void setCustomDialogTitleMsg(String redirectDialogTitle, String redirectDialogMsgId,
										 int posBtnStrResID, DialogInterface.OnClickListener posBtnClickListener,
										 int negBtnStrResID, DialogInterface.OnClickListener negBtnClickListener) {
		// A null or empty argument keeps the current text, which is the default built in the
		// constructor or the value from an earlier call.
		if (redirectDialogTitle != null && !redirectDialogTitle.isEmpty()) {
			this.mRedirectTitle = redirectDialogTitle;
		}
		if (redirectDialogMsgId != null && !redirectDialogMsgId.isEmpty()) {
			this.mRedirectMsg = redirectDialogMsgId;
		}
		// 0 and -1 both fall back to the default OK and Cancel labels.
		if (posBtnStrResID > 0) {
			mRedirectPosBtnStrResID = posBtnStrResID;
		} else {
			mRedirectPosBtnStrResID = R.string.ok;
		}

		// A null positive listener restores the default redirect listener. A null negative
		// listener keeps whatever listener was set before.
		if (posBtnClickListener != null) {
			permanentlyDeniedPosBtnClickListener = posBtnClickListener;
		} else {
			permanentlyDeniedPosBtnClickListener = defaultPermanentlyDeniedPosBtnClickListener;
		}
		if (negBtnStrResID > 0) {
			mRedirectNegBtnStrResID = negBtnStrResID;
		} else {
			mRedirectNegBtnStrResID = R.string.cancel;
		}

		if (negBtnClickListener != null) {
			permanentlyDeniedNegBtnClickListener = negBtnClickListener;
		}
	}

	/**
	 * @param dynamicPermissions List of QBU_Permission.DynamicPermission (ex. QBU_Permission.DYNAMIC_PERMISSION_CAMERA).
	 * @param userRejectMessage  Use this if u want use custom message for explain why need this permission to user.
	 * @param strReplaceApp      Extra description appended instead of the per-permission descriptions.
	 */
	private void addUserRejectDescription(ArrayList<Integer> dynamicPermissions,
										  String userRejectMessage, String strReplaceApp) {
		Context context = getAvailableContext();
		if (context == null) {
			return;
		}
		// A custom message replaces the default opening sentence. The descriptions below are still
		// appended to it.
		if (!TextUtils.isEmpty(userRejectMessage)) {
			mUserRejectMsg = userRejectMessage;
		} else {
			if (TextUtils.isEmpty(strReplaceApp)) {
				// Without an extra description, the general rationale sentence is used. With one,
				// the need-permission sentence is used, and the description follows it after a
				// blank line.
				mUserRejectMsg = String.format(context.getString(R.string.qbu_permission_rationale), QCL_HelperUtil.getApplicationName(context));
			} else {
				mUserRejectMsg = String.format(context.getString(R.string.qbu_permission_need_permission), QCL_HelperUtil.getApplicationName(context));
			}
		}

		// An extra description replaces every per-permission line.
		if (!TextUtils.isEmpty(strReplaceApp)) {
			addUserRejectDescription(-1, strReplaceApp, false);
			return;
		}
		int realAddCount = 0;
		// Only types that are not yet granted get a line. The first one is preceded by an extra
		// newline so that a blank line separates it from the opening sentence.
		for (int i = 0; i < dynamicPermissions.size(); i++) {
			if (!hasPermission(dynamicPermissions.get(i))) {
				addUserRejectDescription(dynamicPermissions.get(i), null, realAddCount == 0);
				realAddCount++;
			}
		}
	}

	/**
	 * Appends one line to mUserRejectMsg. Types with no case here, such as calendar, location
	 * media, sensors, SMS or Bluetooth, add only the spacing newline when addNewLine is true.
	 */
	private void addUserRejectDescription(int dynamicPermission, String strReplaceApp, boolean addNewLine) {
		if (!TextUtils.isEmpty(strReplaceApp)) {
			mUserRejectMsg += "\n\n" + strReplaceApp;
			return;
		}
		Context context = getAvailableContext();
		// Out-of-range types add nothing, not even the spacing newline.
		if (dynamicPermission < 120 || dynamicPermission > 262) {
			return;
		}
		if (addNewLine) {
			mUserRejectMsg += "\n";
		}
		if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_CAMERA) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_camera);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_CAMERA_SCAN_QR_CODE) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_scan_qr_code);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_CONTACTS_READ) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_contacts);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_LOCATION) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_location);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_MICROPHONE) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_microphone);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_PHONE) {
			mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_phone),
					context.getString(context.getApplicationContext().getApplicationInfo().labelRes));
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_STORAGE) {
			mUserRejectMsg += "\n" + context.getString(R.string.qbu_permission_descr_storage);
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_PUSH_NOTIFICATION) {
			mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_notification), QCL_HelperUtil.getApplicationName(context));
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_MUSIC) {
			mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_music), QCL_HelperUtil.getApplicationName(context));
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_PHOTOS) {
			mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_photos), QCL_HelperUtil.getApplicationName(context));
		} else if (dynamicPermission == QBU_DynamicPermissionDefineValue.TYPE_VIDEOS) {
			mUserRejectMsg += "\n" + String.format(context.getString(R.string.qbu_permission_descr_videos), QCL_HelperUtil.getApplicationName(context));
		}
	}

	/**
	 * Caches the first non-null context. For a Fragment that is not attached yet, this returns
	 * null and tries again on the next call.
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

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		//results are delivered through the PermissionX callbacks in requestPermission()
	}

	/**
	 * Only the type lists survive recreation. The texts, listeners and request counter are not
	 * saved.
	 */
	public void onSaveInstanceState(Bundle outState) {
		if (mPermissionTypes != null) {
			outState.putIntegerArrayList("DynamicPermissionTypes", mPermissionTypes);
		}
		if (mOptionalPermissionTypes != null) {
			outState.putIntegerArrayList("DynamicOptionalPermissionTypes", mOptionalPermissionTypes);
		}
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// Missing keys restore as null, which the callbacks treat as "nothing requested".
			mPermissionTypes = savedInstanceState.getIntegerArrayList("DynamicPermissionTypes");
			mOptionalPermissionTypes = savedInstanceState.getIntegerArrayList("DynamicOptionalPermissionTypes");
		}
	}
}
