/*
 * Holds one shared instance that wraps the base UI library's dynamic permission helpers. Each
 * check builds a fresh QBU_DynamicPermission. The two checkPermission forms store that helper on
 * the activity through setQbuDynamicPermission before asking. checkAllPermission hands the whole
 * id list to the toolbar activity.
 */
package com.zendavel.mobile.qumagie.common;

import android.app.Activity;
import android.content.Context;

import com.lanmetro.base.ui.activity.toolbar.QBU_Toolbar;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicRequestAllPermissionResult;

import java.util.ArrayList;

public class DynamicPermissionManager {

    private static final DynamicPermissionManager ourInstance = new DynamicPermissionManager();

    public static DynamicPermissionManager getInstance() {

        return ourInstance;
    }

    private DynamicPermissionManager() {
    }

    /**
     * Returns a new list on each call, so callers can change it without affecting later calls. It
     * holds the single id 200, the same id hasStoragePermission checks.
     */
    public ArrayList<Integer>getPermissionList(){
        return new ArrayList<Integer>(){{
                add(200);}};
    }

    public void checkAllPermission(QBU_Toolbar activity, QBU_DynamicRequestAllPermissionResult permissionResult){
        // A null activity skips the check, and permissionResult is never called.
        if(null == activity)  return;
        activity.firstCheckAllPermission(getPermissionList(), permissionResult);
    }


    public void checkPermission(Activity activity, int permissionId, QBU_DynamicPermissionCallback callback){
        QBU_DynamicPermission permission = new QBU_DynamicPermission(activity,callback);
        ((QBU_Toolbar)activity).setQbuDynamicPermission(permission);
        permission.checkPermission(permissionId);
    }

    public void checkPermission(Activity activity,ArrayList<Integer> permissions, QBU_DynamicPermissionCallback callback){
        QBU_DynamicPermission permission = new QBU_DynamicPermission(activity,callback);
        ((QBU_Toolbar)activity).setQbuDynamicPermission(permission);
        permission.checkPermission(permissions);
    }

    public boolean hasPermission(Context context, int permissionId){
        // Built with no activity or callback, since only the direct hasPermission query is made.
        QBU_DynamicPermission permission = new QBU_DynamicPermission();
        return permission.hasPermission(context,permissionId);
    }

    public boolean hasStoragePermission(Context context) {
        return hasPermission(context,200);
    }



}
