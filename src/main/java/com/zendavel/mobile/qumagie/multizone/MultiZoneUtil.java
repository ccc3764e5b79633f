/*
 * Static helpers for multizone output. They map device type strings to DmcDeviceType codes and
 * icons, compare render devices and read their player status, show a yes/no dialog on the main
 * thread, and convert between "h:m:s" positions and seconds.
 */
package com.zendavel.mobile.qumagie.multizone;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.common.library.datastruct.multizone.QCL_DmcPlayerStatus;
import com.lanmetro.common.library.datastruct.multizone.QCL_RenderDeviceInfo;
import com.lanmetro.debugtools.DebugLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MultiZoneUtil
{
    /**
     * Matching is exact and case-sensitive, and any other string yields Unknown (-1). A null
     * string throws NullPointerException, since a String switch calls hashCode.
     */
    public static int getDeviceType(String typeString)
    {
        @DmcDeviceType int type = DmcDeviceType.Unknown;
        switch (typeString)
        {
            case "Nas Airplay device":
                type = DmcDeviceType.AirPlay;
                break;
            case "Nas dlna device":
                type = DmcDeviceType.DLNA;
                break;
            case "The machine device":
                type = DmcDeviceType.LocalDevice;
                break;
            case "Nas chromecast device":
                type = DmcDeviceType.ChromeCast;
                break;
        }
        return type;
    }

    /**
     * Every type other than LocalDevice, Unknown included, gets the "on" icon.
     */
    public static int getIconRes(@DmcDeviceType int type)
    {
        if (type != DmcDeviceType.LocalDevice)
            return R.drawable.qbu_ic_actionbar_multizone_on;
        return R.drawable.qbu_ic_actionbar_multizone_off;
    }

    /**
     * A null item is ignored. outputDevice values 2, 3 and 4 select the "on" drawables and any
     * other value the "off" ones; isDarkIcon chooses between the two drawables of each pair.
     */
    public static void menuItemIconChange(MenuItem it, int outputDevice ,boolean isDarkIcon)
    {

        if(it !=null)
        {
            if(outputDevice == 2 || outputDevice == 3 || outputDevice == 4)
            {
                if(isDarkIcon){
                    DebugLog.log("[Qphoto]---menuItemIconChange on darkIcon == true");
                    it.setIcon(R.drawable.qbu_ic_actionbar_multizone_on);
                }                else{
                    DebugLog.log("[Qphoto]---menuItemIconChange on darkIcon == false");
                    it.setIcon(R.drawable.ic_action_multizone_on_light);
                }
            }else {

                if(isDarkIcon){
                    DebugLog.log("[Qphoto]---menuItemIconChange off darkIcon == true");
                    it.setIcon(R.drawable.qbu_ic_actionbar_multizone_off);
                }else {
                    DebugLog.log("[Qphoto]---menuItemIconChange off darkIcon == false");
                    it.setIcon(R.drawable.ic_action_multizone);
                }

            }

        }
    }

    /**
     * Both are null-checked, but their fields are not: a null name, ID or type on d1 throws.
     * Device name, device ID and base type must all be equal.
     */
    public static boolean isSameDevice(QCL_RenderDeviceInfo d1, QCL_RenderDeviceInfo d2)
    {
        boolean sameName = false;
        boolean sameId = false;
        boolean sameType = false;
        if(d1 == null || d2 == null)
            return false;
        sameName = d1.getDeviceName().equals(d2.getDeviceName());
        sameId = d1.getDeviceID().equals(d2.getDeviceID());
        sameType = d1.getBaseDeviceType().equals(d2.getBaseDeviceType());
        return sameName && sameId && sameType;
    }

    /**
     * Exact, case-sensitive match on the base type; a null device throws.
     */
    public static boolean isLocalDevice(QCL_RenderDeviceInfo device)
    {
        if (device.getBaseDeviceType().equals("The machine device"))
            return true;
        return false;
    }

    /**
     * Requires the active flag to equal "true", ignoring case, and requires
     * isPlayingWithPhotoStation to hold.
     */
    public static boolean isActive(QCL_RenderDeviceInfo device)
    {
        if (device == null)
            return false;
        else
            return device.getActive().equalsIgnoreCase("true") && isPlayingWithPhotoStation(device);
    }

    /**
     * Any player state other than STOP counts as playing, as long as the app type is PhotoStation.
     */
    public static boolean isPlayingWithPhotoStation(QCL_RenderDeviceInfo device)
    {
        QCL_DmcPlayerStatus status = device.getDmcPlayerStatus();
        if (status == null)
            return false;
        else
            return !status.getPlayerState().equalsIgnoreCase("STOP") && status.getAppType().equalsIgnoreCase("PhotoStation");
    }

    /**
     * Stricter than isPlayingWithPhotoStation: only the PLAY state counts. A null device throws.
     */
    public static boolean hasContentPlaying(QCL_RenderDeviceInfo device)
    {
        QCL_DmcPlayerStatus status = device.getDmcPlayerStatus();
        if (status == null)
            return false;
        else
            return status.getPlayerState().equalsIgnoreCase("PLAY") && status.getAppType().equalsIgnoreCase("PhotoStation");
    }

    /**
     * Shows a non-cancelable yes/no dialog whose buttons call the given listeners.
     */
    public static void showDeviceSelectConditionDialog(final Context ct, final DialogInterface.OnClickListener positive, final DialogInterface.OnClickListener negative)
    {
        Runnable r = new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(ct);
                builder.setMessage(ct.getResources().getString(R.string.check_playback_now_playing_list_on_the_selected_device))
                        .setCancelable(false)
                        .setPositiveButton(R.string.str_yes, positive)
                        .setNegativeButton(R.string.no, negative);
                AlertDialog alert = builder.create();
                alert.show();
            }
        };

        // On the main thread the dialog is shown at once. Otherwise it is posted through the
        // Activity, or through a main-looper Handler for other contexts.
        if(Looper.myLooper() == Looper.getMainLooper())
            r.run();
        else if (ct instanceof Activity)
            ((Activity) ct).runOnUiThread(r);
        else
        {
            Handler h = new Handler(Looper.getMainLooper());
            h.post(r);
        }
    }

    /**
     * Example: "1:02:03" gives 3600 + 120 + 3 = 3723. A string with no colon or without exactly
     * three parts returns 0, and a non-numeric part throws NumberFormatException.
     */
    public static int parseTimeToSec(String DmcAgQueryPos)
    {
        if(DmcAgQueryPos.contains(":"))
        {
            String[] hms = DmcAgQueryPos.split(":");
            if(hms.length == 3)
            {
                int hour = Integer.parseInt(hms[0]);
                int min = Integer.parseInt(hms[1]);
                int sec = Integer.parseInt(hms[2]);
                DebugLog.log("[DmcController] parseTimeToSec time = " + DmcAgQueryPos + " hour = "+ hour+ " min = "+ min+ " sec = "+ sec);
                return hour*60*60 + min*60 + sec;
            }
        }
        return 0;
    }

    /**
     * Example: 3723 gives min 62, hour 1 and s 3, so the result is "1:2:3", with no zero padding.
     * parseTimeToSec reads it back as 3723.
     */
    public static String parseSecToTime(int second)
    {
        int min = second/60;
        int hour = min/60;
        int s = second%60;
        String hms =  hour+":"+min%60+":"+s;
        DebugLog.log("[DmcController] parseSecToTime time = " + second + " hms = "+ hms);
        return hms;
    }

    /**
     * getCurrTrack is treated as 1-based: "1" gives index 0, and "0" or lower is clamped to 0. A
     * null status returns 0; a non-numeric track throws.
     */
    public static int getDmcListIndex(QCL_DmcPlayerStatus playStatus)
    {
        if (playStatus != null)
        {
            int currentTrack = Integer.parseInt(playStatus.getCurrTrack()) - 1;
            return currentTrack >= 0 ? currentTrack : 0;
        }

        return 0;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DmcDeviceType
    {
        int LocalDevice = 0;
        int DLNA   = 1;
        int AirPlay = 2;
        int ChromeCast = 3;
        int Unknown = -1;
    }

}
