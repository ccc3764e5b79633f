/*
 * Watches the clipboard while the host screen is away, so it can tell whether text was copied in
 * the authenticator app named by the package constant, and it wraps installing, launching and
 * reading from that app. A caller gets an instance from build and calls activityOnPause before
 * leaving, which clears the change flag and registers the listener. It calls activityOnResume on
 * return to stop listening. isClipboardChanged and getClipboardText then decide whether and what
 * to paste, and release unregisters the listener.
 */
package com.lanmetro.common.library.util;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

public class QCL_GoogleAuthenticatorAutoPasteUtil
        implements ClipboardManager.OnPrimaryClipChangedListener, QCL_AutoPasteUtil {

    private final static String GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2";

    private Context mContext = null;
    private ClipboardManager mClipboardManager = null;
    /**
     * Set only by the clipboard callback and cleared at each activityOnPause, so it records a
     * change made after the screen was last paused.
     */
    private boolean mClipboardChanged = false;

    /**
     * Returns null for a null context, so callers must check before use; the clipboard manager is
     * fetched once from that context and kept for later calls.
     */
    public static QCL_GoogleAuthenticatorAutoPasteUtil build(Context context){

        if(context == null){
            return null;
        }

        QCL_GoogleAuthenticatorAutoPasteUtil googleAuthenticatorAutoPasteUtil = new QCL_GoogleAuthenticatorAutoPasteUtil();
        googleAuthenticatorAutoPasteUtil.mContext = context;
        googleAuthenticatorAutoPasteUtil.mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        return googleAuthenticatorAutoPasteUtil;
    }

    public void release() {
        mClipboardManager.removePrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        mClipboardChanged = true;
    }

    public void activityOnPause() {
        // The flag is cleared before the listener is registered, so only clipboard changes after
        // this pause count.
        mClipboardChanged = false;
        mClipboardManager.addPrimaryClipChangedListener(this);
    }

    public void activityOnResume() {
        // Removing the listener here freezes the flag at its value for isClipboardChanged to read
        // after the screen returns.
        mClipboardManager.removePrimaryClipChangedListener(this);
    }

    public boolean isGoogleAuthenticatorInstalled(){

        return QCL_HelperUtil.isApplicationInstalled(mContext, GOOGLE_AUTHENTICATOR_PACKAGE_NAME);
    }

    public boolean downloadGoogleAuthenticator() {
        return QCL_HelperUtil.downloadApplication(mContext, GOOGLE_AUTHENTICATOR_PACKAGE_NAME);
    }

    /**
     * Scans the installed-application list for the exact package name before asking for its launch
     * intent. Returns false when the app isn't listed, has no launch intent, or its activity can't
     * be found.
     */
    public boolean launchGoogleAuthenticator() {
        PackageManager packageManager = mContext.getPackageManager();
        List<ApplicationInfo> appList = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo info : appList) {
            if (info.packageName == null) {
                continue;
            }

            if (GOOGLE_AUTHENTICATOR_PACKAGE_NAME.equals(info.packageName)) {
                Intent intent = packageManager.getLaunchIntentForPackage(info.packageName);
                if (intent != null) {
                    try {
                        mContext.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        return false;
                    }
                }
                break;
            }
        }

        return false;
    }

    public boolean isClipboardChanged() {
        // On platform versions above P the result is true whatever the flag holds, so callers then
        // go straight to reading the text.
        return (mClipboardChanged || Build.VERSION.SDK_INT > Build.VERSION_CODES.P);
    }

    public String getClipboardText() {

        if(mClipboardManager == null){
            return "";
        }

        // Returns an empty string rather than null whenever there is nothing to read, so callers
        // can test with isEmpty.
        if (!mClipboardManager.hasPrimaryClip()) {
            return "";
        }

        try {
            ClipData clipData = mClipboardManager.getPrimaryClip();
            // Only the first item is read; a null clip or an item without text makes the next
            // calls throw, and the catch below turns that into an empty string.
            ClipData.Item item = clipData.getItemAt(0);
            if (item == null) {
                return "";
            }

            return item.getText().toString();

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
