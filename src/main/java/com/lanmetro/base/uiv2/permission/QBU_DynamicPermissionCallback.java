package com.lanmetro.base.uiv2.permission;

import java.util.List;

/**
 * Receives results in terms of the integer permission types passed to checkPermission, not
 * manifest permission names.
 */
public interface QBU_DynamicPermissionCallback {
	/**
	 * Called when all required runtime permissions are granted
	 *
	 * @param requestID 		requestID set up by checkPermission()
	 * @param grantedList	Permission types are required by user which has been granted.
	 */
	void onPermissionsGranted(int requestID, List<Integer> grantedList);
	/**
	 * Called when some of the runtime permissions are denied
	 *
	 * @param requestID	requestID set up by checkPermission()
	 * @param deniedList	Permission types are required by user which has been denied.
	 */
	void onPermissionsDenied(int requestID,List<Integer> deniedList);

	/**
	 * set whether show the dialog when request permission denied.
	 * e.g. some of the runtime permissions are permanently denied. if return false, it will show a dialog redirecting to the setting page. Otherwise it won't show dialog.
	 */
	default boolean ignoreDeniedDialog(int requestID) {
		// The default returns false, which shows the settings dialog after a permanent denial.
		return false;
	}
}
