/*
 * Watches battery broadcasts and tells registered listeners when the power source changes.
 * Listeners sit in a static map by key: startMonitor adds one and registers the receiver if it is
 * not yet registered, and stopMonitor removes one and unregisters once the map is empty. Only a
 * change in USB, AC or wireless charging since the last broadcast reaches listeners, and the
 * listener keyed "QsyncService" also makes Qsync tasks restart or cancel according to the
 * charge-only setting.
 */
package com.zendavel.mobile.qumagie.common.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.qsync.QsyncService;
import com.lanmetro.debugtools.DebugLog;

import java.util.HashMap;

/**
 * The singleton to monitor battery, and has 3 states.
 * isUsbCharge: the device UsbCharge state changed. 
 * isACCharge: the device ACCharge state changed. 
 * isWirelessCharge: the device WirelessCharge state changed.
 *
 */
public final class BatteryMonitorReceiver extends BroadcastReceiver{
    private static BatteryMonitorReceiver sInstance = null;
    /**
     * Static flag that keeps registerReceiver and unregisterReceiver paired, so the receiver is
     * registered at most once at a time.
     */
    private static boolean isRegister = false;
    private static HashMap<String, IPowerConnection> mHashMap = new HashMap<>();
    /**
     * Last seen charging flags; all start false, so a first broadcast while unplugged notifies
     * nobody.
     */
    private static boolean mUsbCharge = false;
    private static boolean mACCharge = false;
    private static boolean mWirelessCharge = false;

    private BatteryMonitorReceiver(){
    }

    /**
     * Created lazily on the first call, with no locking.
     */
    public static BatteryMonitorReceiver getInstance(){
        if(sInstance == null)
            sInstance = new BatteryMonitorReceiver();
        return sInstance;
    }

    public void startMonitor(Context context, String key, IPowerConnection powerConnection){
        if(mHashMap != null)
            mHashMap.put(key, powerConnection);
        setRegister(context);
    }

    public void stopMonitor(Context context, String key){
        if(mHashMap != null)
            mHashMap.remove(key);
        if(mHashMap.size() == 0)
            stopReceiver(context);
    }

    private void setRegister(Context context){
        if(isRegister == false){
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state
            // to onReceive right away.
            context.registerReceiver(this, intentFilter);
            isRegister = true;
        }
    }

    public void stopReceiver(Context context){
        if(context != null && isRegister){
            context.unregisterReceiver(this);
            isRegister = false;
        }
    }

    /**
     * Updates the power connection state and notifies the registered listeners when it changes.
     * */
    @Override
    public void onReceive(Context context, Intent intent){
        // A missing extra gives -1, which matches none of the plugged constants and so counts as
        // unplugged.
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean usbCharge = (plugged == BatteryManager.BATTERY_PLUGGED_USB);
        boolean acCharge = (plugged == BatteryManager.BATTERY_PLUGGED_AC);
        boolean wirelessCharge = (plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS);

        DebugLog.log("BatteryMonitor, mapSize:"+mHashMap.size()+", usbCharge:"+usbCharge+", acCharge:"+acCharge+", wirelessCharge:"+wirelessCharge);
        // Comparing with the cached flags makes broadcasts that change only the battery level do
        // nothing.
        if(mUsbCharge != usbCharge || mACCharge != acCharge || mWirelessCharge != wirelessCharge){
            mUsbCharge = usbCharge;
            mACCharge = acCharge;
            mWirelessCharge = wirelessCharge;
            IPowerConnection iPowerConnection;
            for(String key : mHashMap.keySet()){
                iPowerConnection = mHashMap.get(key);
                if(key.equals("QsyncService")){
                    // Any of the three sources counts as plugged in, and that result is published
                    // to CommonResource for auto upload before any task is touched.
                    boolean powerPlugIn = mACCharge | mUsbCharge | mWirelessCharge;
                    CommonResource.setChargingForAutoUpload(powerPlugIn);
                    int autoChargeValue = CommonResource.getAutoBatteryChargeValue(context);
                    // Tasks move only when the auto charge value is 1: plugging in restarts tasks
                    // that failed under charge-only, unplugging cancels running ones into that
                    // failed state, and both need QsyncService to be ready.
                    if(autoChargeValue == 1){
                        if(powerPlugIn){
                            if(QsyncService.isReady()){
                                QsyncService.startAllChargeOnlyFailedTasks();
                            }
                        }else{
                            if(QsyncService.isReady()){
                                QsyncService.cancelAllRunningTasksToChargeOnlyFail();
                            }
                        }
                    }
                }
                // Every listener, QsyncService included, gets the new flags from this broadcast.
                iPowerConnection.onPowerChanged(usbCharge, acCharge, wirelessCharge);
                DebugLog.log("BatteryMonitor, onPowerChanged:"+key);
            }
        }
    }

    public interface IPowerConnection{
        void onPowerChanged(boolean usbCharge, boolean acCharge, boolean wirelessCharge);
    }
}
