/*
 * Handles the result of a permission request by dismissing the bottom sheet in both outcomes. When
 * permissions are granted it runs the deferred task after the dismissal; when any are denied it
 * shows a no-permission toast and never runs the task.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie;

import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;

import java.util.ArrayList;

class QuMagieBaseFragmentClosure7 implements QBU_DynamicPermissionCallback {
    final QuMagieBaseFragment fragment;
    final BottomSheetDialog dialog;
    final Runnable taskAfterCheck;

    QuMagieBaseFragmentClosure7(QuMagieBaseFragment qBaseFragment, BottomSheetDialog bottomSheetDialog, Runnable runnable) {
        this.fragment = qBaseFragment;
        this.dialog = bottomSheetDialog;
        this.taskAfterCheck = runnable;
    }

    @Override
    public void onPermissionsGranted() {
        dialog.dismiss();
        taskAfterCheck.run();
    }

    @Override
    public void onPermissionsDenied(ArrayList<Integer> denyList) {
        Toast.makeText(fragment.mActivity, fragment.getResources().getString(R.string.str_collection_no_permission), Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
