/*
 * Static entry point for device icon lookups. initContext must run first to store the application
 * context. Each public call then passes through checkInit, which builds one shared DeviceIconImp
 * on first use and forwards the call to it. Icon data and paths, style colours, update checks, the
 * region flag, callbacks and debug info all come from that delegate. release drops the delegate
 * but keeps the context, so the next call builds a fresh one.
 */
package com.zendavel.deviceicon;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zendavel.deviceicon.imp.DeviceIconImp;
import com.zendavel.deviceicon.imp.IDeviceIcon;
import com.zendavel.deviceicon.imp.IconData;
import com.zendavel.deviceicon.imp.IconPath;

public class QnapDeviceIcon {
    /**
     * Created lazily by checkInit; null before the first call and after release.
     */
    private static IDeviceIcon mDelegation;

    private static Context mCtx;
    public static final String STYLE_ANDROID_TV = "androidtv";
    public static final String STYLE_LIGHT = "light";
    public static final String STYLE_DARK = "dark";
    /**
     * Keeps the application context rather than ctx itself, so an activity passed in is not held
     * by this static field.
     */
    public static void initContext(Context ctx) {
        mCtx = ctx.getApplicationContext();
    }

    /**
     * Clears only the delegate reference. The context stays set, so checkInit rebuilds the
     * delegate on the next call.
     */
    public static void release() {
        if(mDelegation != null) {
            mDelegation = null;
        }
    }

    public static @NonNull IconData get(String modelName) {
        checkInit();
        return mDelegation.get(modelName);
    }

    public static @NonNull IconPath getPath(String modelName) {
        checkInit();
        return mDelegation.getPath(modelName);
    }

    /**
     * Passes the lifecycle owner along with the callback to the delegate's two-argument
     * addCallback.
     */
    public static void observeDataChange(@NonNull LifecycleOwner owner, IDeviceIcon.DataChangeCallback callback) {
        checkInit();
        mDelegation.addCallback(owner, callback);
    }

    public static void addCallback(IDeviceIcon.DataChangeCallback callback) {
        checkInit();
        mDelegation.addCallback(callback);
    }

    public static void removeCallback(IDeviceIcon.DataChangeCallback callback) {
        checkInit();
        mDelegation.removeCallback(callback);
    }

    public static @Nullable String getColor(String style) {
        checkInit();
        return mDelegation.getStyleColorString(style);
    }

    public static void checkUpdate(int level) {
        checkInit();
        mDelegation.checkUpdate(level);
    }

    public static void setChina(boolean flag) {
        checkInit();
        mDelegation.setChinaRegion(flag);
    }

    public static void deleteNASIconFolder() {
        checkInit();
        mDelegation.deleteNASIconFolder();
    }

    public static boolean setColorStyle(String style) {
        checkInit();
        return mDelegation.setColorStyle(style);
    }

    public static @NonNull String getCurrentStyleColorString() {
        checkInit();
        return mDelegation.getCurrentStyleColor();
    }

    public static @Nullable IDeviceIcon.DbInfo getUsingDbInfo() {
        checkInit();
        return mDelegation.getDbInfo();
    }

    public static @NonNull IDeviceIcon.DebugConfig getDebugConfig() {
        checkInit();
        return mDelegation.getDebugConfig();
    }

    /**
     * Throws IllegalStateException if initContext was never called. Otherwise it creates the
     * delegate once and reuses it until release.
     */
    private static void checkInit() throws IllegalStateException {
        if(mDelegation == null) {
            if(mCtx == null) {
                throw new IllegalStateException("Must call initContext to setup first !!");
            } else {
                mDelegation = new DeviceIconImp(mCtx);
            }
        }
    }
}
