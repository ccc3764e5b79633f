/*
 * Bound service that watches phone call state and tells CameraEventManager when a call is answered
 * and when the phone returns to idle. onCreate registers an inner receiver for the PHONE_STATE
 * broadcast and onDestroy removes it, so the receiver lives as long as the service does. The
 * receiver remembers whether ringing was seen, so going off hook counts as answered only after a
 * ring. Clients reach the instance through the Binder that onBind returns.
 */
package com.lanmetro.camera2lib.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lanmetro.camera2lib.camera.CameraEventManager;

public class PhoneStateService extends Service {
    private final IBinder mBinder = new Binder();

    /**
     * One receiver instance serves the whole life of the service, so its hasNewCall flag persists
     * between broadcasts.
     */
    private TelephonyManagerReceiver mReceiver = new TelephonyManagerReceiver();

    public class Binder extends android.os.Binder {
        public PhoneStateService getService() {
            // Return this instance of PhoneStateService so clients can call public methods
            return PhoneStateService.this;
        }
    }

    public PhoneStateService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /*
        do not let the OS recreate the service after killing it
         */
        return START_NOT_STICKY;
    }

    @Override
    public void onCreate() {
        Log.i("PhoneStateService", "registerReceiver");
        registerReceiver(mReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReceiver);
    }

    public class TelephonyManagerReceiver extends BroadcastReceiver {
        /**
         * Set on ringing and cleared on idle, telling an off-hook after an incoming ring apart
         * from an off-hook without one.
         */
        boolean hasNewCall = false;

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                String state = extras.getString(TelephonyManager.EXTRA_STATE);

                extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
                if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                    Log.i("PhoneStateService", "TelephonyManagerReceiver, Phone Ringing");
                    hasNewCall = true;
                }
                // Off hook after ringing sends notifyResumeRecord(true); off hook with no prior
                // ring, such as an outgoing call, only logs.
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    Log.i("PhoneStateService", "TelephonyManagerReceiver, EXTRA_STATE_OFFHOOK");
                    if (hasNewCall) {
                        Log.i("PhoneStateService", "TelephonyManagerReceiver, Call got answered");
                        CameraEventManager.getInstance().notifyResumeRecord(true);
                    } else {
                        Log.i("PhoneStateService", "TelephonyManagerReceiver, Call not answered");
                    }
                }
                // Idle ends any call sequence: the flag resets, and notifyResumeRecord(false) is
                // sent on every idle broadcast.
                if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    Log.i("PhoneStateService", "TelephonyManagerReceiver, EXTRA_STATE_IDLE");
                    hasNewCall = false;
                    CameraEventManager.getInstance().notifyResumeRecord(false);
                }
            }
        }
    }
}
