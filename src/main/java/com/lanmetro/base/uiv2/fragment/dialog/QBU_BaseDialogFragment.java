/*
 * Supplies a DialogFragment base that owns a dynamic-permission helper and connects it to the
 * fragment lifecycle. The helper is built and restored in onCreate and saved in
 * onSaveInstanceState. The framework's raw permission result is split into granted and denied
 * lists before it reaches the helper. The helper reports back through a private callback, which
 * forwards to two protected hooks that subclasses override. Before onCreate the helper is null, so
 * the check calls do nothing and the has-permission calls return false.
 */
package com.lanmetro.base.uiv2.fragment.dialog;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.permissionx.guolindev.PermissionX;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermission;
import com.lanmetro.base.uiv2.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.uiv2.permission.QBU_PermissionCallbacks;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class QBU_BaseDialogFragment extends DialogFragment implements QBU_PermissionCallbacks {

    /**
     * Null until onCreate runs; every public entry point except onSaveInstanceState checks for
     * null before using it.
     */
    private QBU_DynamicPermission mDynamicPermission = null;

    /**
     * Passed to the helper at construction, so the helper's results reach the overridable hooks as
     * lists of permission-group ids.
     */
    private final QBU_DynamicPermissionCallback mDynamicPermissionCbk =
            new QBU_DynamicPermissionCallback() {
                @Override
                public void onPermissionsGranted(int requestCode, List<Integer> permissions) {
                    doOnDynamicPermissionGranted(requestCode, permissions);
                }

                @Override
                public void onPermissionsDenied(int requestCode, List<Integer> permissions) {
                    doOnDynamicPermissionDenied(requestCode, permissions);
                }
            };

    protected void doOnDynamicPermissionGranted(int requestCode, List<Integer> permissionItems) {
        // Do nothing by default.
    }

    protected void doOnDynamicPermissionDenied(int requestCode, List<Integer> permissionItems) {
        // Do nothing by default.
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before state is restored into it, so this order matters;
        // savedInstanceState is null on a first creation.
        mDynamicPermission = new QBU_DynamicPermission(this, mDynamicPermissionCbk);
        mDynamicPermission.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mDynamicPermission.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The framework result is split into granted and denied lists and passed to the helper.
        if(mDynamicPermission != null) {
            List<String> grantedList = new ArrayList<>();
            List<String> deniedList = new ArrayList<>();
            // Bounding by both array lengths keeps a length mismatch from indexing past either
            // array.
            for(int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if(grantResults[i] == PackageManager.PERMISSION_GRANTED)
                    grantedList.add(permissions[i]);
                else
                    deniedList.add(permissions[i]);
            }
            // With permissions [A, B] and results [GRANTED, DENIED], deniedList is [B] and only
            // the denied path runs, so B is reported and A is dropped. An empty result array also
            // takes the denied path, with an empty list.
            if(grantResults.length > 0 && deniedList.isEmpty())
                mDynamicPermission.onPermissionsGranted(requestCode, grantedList);
            else
                mDynamicPermission.onPermissionsDenied(requestCode, deniedList);
        } else {
            DebugLog.log("mDynamicPermission is null");
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Do nothing by default.
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Unlike the granted callback above, a denial is forwarded to the helper.
        if(mDynamicPermission != null)
            mDynamicPermission.onPermissionsDenied(requestCode, perms);
    }

    public void checkPermission(int inRequestCode, List<Integer> permGroups) {
        // Converts the list to an array so the varargs overload does the work.
        checkPermission(inRequestCode, permGroups.toArray(new Integer[0]));
    }

    public void checkPermission(int inRequestCode, Integer... permGroups) {
        if(mDynamicPermission != null)
            mDynamicPermission.checkPermission(inRequestCode, permGroups);
    }

    public void checkPermission(int inRequestCode, int permGroupId, String message, String exTitle, String exDescription) {
        if(mDynamicPermission != null)
            mDynamicPermission.checkPermission(inRequestCode, permGroupId, message, exTitle, exDescription);
    }

    public void checkPermission(int inRequestCode, List<Integer> permGroups, String message, String exTitle, String exDescription) {
        // Hands the helper a copy, so later changes to the caller's list do not reach it.
        if(mDynamicPermission != null)
            mDynamicPermission.checkPermission(inRequestCode, new ArrayList<Integer>(permGroups), message, exTitle, exDescription);
    }

    public void checkPermission(int inRequestCode, List<Integer> permGroups, List<Integer> optionalPermGroups, String message, String exTitle, String exDescription) {
        // Copies both the required and the optional group lists for the same reason.
        if(mDynamicPermission != null)
            mDynamicPermission.checkPermission(inRequestCode, new ArrayList<Integer>(permGroups), new ArrayList<Integer>(optionalPermGroups), message, exTitle, exDescription);
    }

    public boolean hasPermission(List<Integer> permGroups) {
        if(mDynamicPermission != null)
            return mDynamicPermission.hasPermission(permGroups.toArray(new Integer[0]));
        else
            return false;
    }

    public boolean hasPermission(Integer... permGroups) {
        if(mDynamicPermission != null)
            return mDynamicPermission.hasPermission(permGroups);
        else
            return false;
    }
}
