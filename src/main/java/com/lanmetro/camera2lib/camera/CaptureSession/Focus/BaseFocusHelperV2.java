/*
 * Drives one autofocus, and optionally one AE precapture, through a numbered state machine that
 * advances on each camera capture result. `doFocusProcess` enters state 1, which asks the listener
 * to trigger focus. Each `updateCaptureResult` then checks the reported AF and AE states against
 * the current step. Every transition goes through `setStateChange`, which records the state,
 * notifies the listener and, when entering 1 or 4, asks it to send the matching trigger. Focus
 * type 2 goes on from the lock (3) through AE precapture (4, 5) to state 6; other types stop at 3.
 */
package com.lanmetro.camera2lib.camera.CaptureSession.Focus;

import android.hardware.camera2.CaptureResult;
import android.util.Log;

public class BaseFocusHelperV2 extends FocusHelperV2 {
    private static final boolean SHOW_LOG = true;
    public final String TAG = "BaseFocusHelperV2";

    /**
     * Set to -1 until the first result arrives; AE and flash are overwritten by every result,
     * while AF is also compared against its previous value.
     */
    Integer mAfState = -1, mAeState = -1, mFlashState = -1;
    boolean AePreCaptureConfirm = false;

    @Override
    public void updateCaptureResult(CaptureResult result) {
        boolean afChanged = false;
        // afChanged only gates log lines, so repeated identical AF states are logged once rather
        // than on every frame.
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (afState != mAfState) {
            afChanged = true;
            mAfState = afState;
        }
        mAeState = result.get(CaptureResult.CONTROL_AE_STATE);
        mFlashState = result.get(CaptureResult.FLASH_STATE);
        // States 0 and 6, and any value without a case, ignore results, so the machine stays put
        // until `reset` or a new `startFocusProcess`.
        switch (mFocusState) {
            case 0: // idle
                break;
            case 1: { // waiting for focus trigger
                if (afChanged) {
                    Log("WAITING_FOCUS_TRIGGER CaptureState AF_STATE :" + mAfState);
                }
                // A null AF state, meaning the result reports none, counts as the trigger having
                // taken effect, so the sequence cannot stall waiting for it.
                if (mAfState == null) {
                        setStateChange(2);
                } else {
                    if (mAfState == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                            setStateChange(2);
                    } else if (!isSupportAf) {
                        setStateChange(2);
                        Log("Af not supported, - WAITING_FOCUS_TRIGGER");
                    }
                }
                break;
            }
            case 2: { // waiting for focus lock
                if (mAfState == null) {
                    Log("FOCUS_LOCKED CaptureState AF_STATE :" + mAfState);
                    setStateChange(3);
                }else {
                    // PASSIVE_FOCUSED is accepted alongside both locked states as a confirmed
                    // focus.
                    if ((CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == mAfState)
                            || (CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == mAfState)
                            || (CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == mAfState)
                            ) {
                        Log("FOCUS_LOCKED CaptureState AF_STATE :" + mAfState);
                        setStateChange(3);
                    }else {
                        if (afChanged){
                            Log("WAITING_FOCUS_LOCK CaptureState AF_STATE :" + mAfState);
                        }
                        // AF not supported: confirm the focus lock anyway
                        if (!isSupportAf) {
                            Log("FOCUS_LOCKED in FocusIgnore");
                            setStateChange(3);
                        }
                    }
                }
                break;
            }
            case 3: { // focus lock confirmed
                // focus type 2 continues with the AE precapture sequence
                if (mFocusType == 2) {
                        setStateChange(4);
                }
                break;
            }

            case 4: { // waiting for AE precapture trigger
                Log("WAITING_AE_PRECAPTURE_TRIGGER CONTROL_AE_STATE :" + mAeState);
                // A null AE state is treated as the precapture having started.
                if ((mAeState == null) || (mAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE)   ||
                        (mAeState == CaptureResult.CONTROL_AE_STATE_SEARCHING)) {
                    setStateChange(5);
                }
                break;
            }
            case 5: { // waiting for AE to converge
                if (mAeState == null) {
                    Log("WAITING_AE_CONVERGED CONTROL_AE_STATE : null");
                    setStateChange(6);
                }else{
                    // FLASH_REQUIRED counts as converged, because exposure will not settle further
                    // without the flash; 6 is the final state.
                    if (mAeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || mAeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        Log("WAITING_AE_CONVERGED CONTROL_AE_STATE :" + mAeState);
                        setStateChange(6);
                    }
                }
                break;
            }
        }
    }

    @Override
    protected void doFocusProcess(int focusType) {
        // Clears values cached from an earlier run; the focusType argument is unused because
        // `startFocusProcess` already stored it in mFocusType.
        mAfState = -1;mAeState = -1;mFlashState = -1;
        // Entering 1 sends triggerFocusSequence.
        setStateChange(1);
    }
    @Override
    protected void setStateChange(int state, boolean withoutCtrl) {
        // The state is recorded before the listener runs. If the listener forces another state
        // through the ctrl, that later value is what mFocusState keeps. The trigger switch below
        // still acts on this call's state.
        super.setStateChange(state, withoutCtrl);
        if(withoutCtrl){
            // Changes made through StateCtrl pass withoutCtrl true, so that nested notification
            // carries a null ctrl.
            callback().OnStateChange(mFocusType, state, null);
        }else{
            callback().OnStateChange(mFocusType, state, mStateCtrl);
        }
        // Only entering 1 or 4 sends a request to the camera; the other states just wait for
        // results.
        switch(state){
            case 0:
                break;
            case 1:
                callback().triggerFocusSequence();
                break;
            case 2:
                break;
            case 3:
                break;

            case 4:
                callback().triggerAePreCapture();
                break;
        }
    }
    protected void Log(String message){
        if(SHOW_LOG) {
            Log.i(TAG, message);
        }
    }

}
