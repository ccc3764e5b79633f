/*
 * Watches the clipboard while the host screen is in the background, so text copied in another app
 * can be picked up on return, and helps install or open the authenticator app. build supplies the
 * context and clipboard manager that every other method relies on. The expected order is
 * activityOnPause, which clears the flag and starts listening, then activityOnResume, which stops
 * listening. After that, isClipboardChanged and getClipboardText report what happened in between,
 * and release drops the listener when the controller is discarded.
 */
package com.zendavel.mobile.qumagie.controller.autoupload;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lanmetro.debugtools.DebugLog;

import java.util.List;

public class GoogleAuthenticatorAutoPasteCtrl implements ClipboardManager.OnPrimaryClipChangedListener {

    private static final String GOOGLE_AUTHENTICATOR_PACKAGE_NAME = "com.google.android.apps.authenticator2";
    private Context mContext = null;
    private ClipboardManager mClipboardManager = null;
    private boolean mClipboardChanged = false;


    /**
     * Returns null for a null context, so callers must check the result before calling anything
     * else.
     */
    public static GoogleAuthenticatorAutoPasteCtrl build(Context ctx)
    {
        if(ctx == null)
            return null;
        GoogleAuthenticatorAutoPasteCtrl ctrl = new GoogleAuthenticatorAutoPasteCtrl();
        ctrl.mContext = ctx;
        ctrl.mClipboardManager = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        return ctrl;
    }


    public void release()
    {
        mClipboardManager.removePrimaryClipChangedListener(this);
    }

    @Override
    public void onPrimaryClipChanged() {
        // Runs only between activityOnPause and activityOnResume, the window in which this object
        // is registered as a listener.
        mClipboardChanged = true;
    }

    public void activityOnPause()
    {
        // Cleared before registering, so a change left over from an earlier background period is
        // not reported again.
        mClipboardChanged = false;
        mClipboardManager.addPrimaryClipChangedListener(this);
    }

    public void activityOnResume()
    {
        mClipboardManager.removePrimaryClipChangedListener(this);
    }

    /**
     * Scans the whole installed-application list and compares package names exactly; returns true
     * only on a match.
     */
    public boolean isGoogleAuthenticatorInstalled()
    {
        List<ApplicationInfo> packages = mContext.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if(packageInfo.packageName != null && GOOGLE_AUTHENTICATOR_PACKAGE_NAME.equals(packageInfo.packageName))
                return true;
        }
        return false;
    }

    public boolean downloadGoogleAuthenticator()
    {
        // Tries the store app's market scheme first; if no activity handles it, the same details
        // page is opened through the web address instead. Returns true whenever no exception
        // escapes.
        try {
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + GOOGLE_AUTHENTICATOR_PACKAGE_NAME)));
        }catch(ActivityNotFoundException ex)
        {
            DebugLog.log(ex);
            mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+ GOOGLE_AUTHENTICATOR_PACKAGE_NAME)));
        }

        return true;
    }

    public boolean launchGoogleAuthenticator()
    {
        // Stays null when the package is absent or has no launchable activity, and that case leads
        // to a false result.
        Intent intent = null;
        PackageManager manager = mContext.getPackageManager();
        List<ApplicationInfo> packageInfoList = manager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packageInfoList)
        {
            if(packageInfo.packageName != null && GOOGLE_AUTHENTICATOR_PACKAGE_NAME.equals(packageInfo.packageName)) {
                intent = manager.getLaunchIntentForPackage(packageInfo.packageName);
                break;
            }
        }
        if(intent != null)
        {
            try {
                mContext.startActivity(intent);
                return true;
            }catch(ActivityNotFoundException ex)
            {
                DebugLog.log(ex);
            }
        }
        return false;
    }

    public boolean isClipboardChanged()
    {
        return mClipboardChanged;
    }

    /**
     * Reads only the first item of the primary clip. Returns null when there is no clip, no first
     * item, or the item carries no text, for example a clip that holds only a URI.
     */
    public String getClipboardText()
    {
        if(!mClipboardManager.hasPrimaryClip())
            return null;
        ClipData clipData = mClipboardManager.getPrimaryClip();
        ClipData.Item clipItem = clipData.getItemAt(0);
        if(clipItem == null)
            return null;
        CharSequence text = clipItem.getText();
        if(text == null)
            return null;
        return text.toString();
    }
}
