/*
 * Receives the outcome of a QBU_DynamicPermission request; returning true from ignoreDeniedDialog
 * suppresses its settings dialog.
 */
package com.lanmetro.base.ui.widget.permission;

import java.util.ArrayList;

public interface QBU_DynamicPermissionCallback {
    void onPermissionsGranted();

    void onPermissionsDenied(ArrayList<Integer> permissionTypes);

    default boolean ignoreDeniedDialog() {
        return false;
    }
}
