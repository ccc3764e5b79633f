/*
 * Same focus state machine as the base V2 helper, except that focus type 2 runs an AE precapture
 * before autofocus. Type 2 starts at PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER, which sends a
 * precapture request, and waits for AE to start and converge. PRE_FLASH_CONVERGE then moves to
 * state 1 to trigger focus. After the lock (3), type 2 jumps to 5, which sends a second precapture
 * and waits for convergence to reach 6. Type 1 goes 1, 2, 3 and stops.
 */
package com.lanmetro.camera2lib.camera.CaptureSession.Focus;

import android.hardware.camera2.CaptureResult;
import android.util.Log;

public class SamsungFocusHelper extends FocusHelperV2 {
    private static final boolean SHOW_LOG = true;
    public final String TAG = "SamsungFocusHelper";
    // using V2 state as default
    // add pre Ae sequence

    protected static final int PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER=0x400;
    /**
     * The pre-flash states use values far above 0 to 6, so they share the mFocusState switch
     * without colliding with the main steps.
     */
    protected static final int PRE_FLASH_AE_WAITING_CONVERGED = 0x401;
    protected final static int PRE_FLASH_CONVERGE = 0x402;

    /**
     * Set to -1 until the first result arrives; AF is also compared against its previous value,
     * only for logging.
     */
    Integer mAfState = -1, mAeState = -1, mFlashState = -1;

    @Override
    public void updateCaptureResult(CaptureResult result) {
        boolean afChanged = false;
        Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
        if (afState != mAfState) {
            afChanged = true;
            mAfState = afState;
        }
        mAeState = result.get(CaptureResult.CONTROL_AE_STATE);
        mFlashState = result.get(CaptureResult.FLASH_STATE);
        // States 0 and 6 have no case, so results are ignored there until `reset` or a restart.
        switch (mFocusState) {
            case 0: // idle
                break;
            case 1: { // waiting for focus trigger
                if (afChanged) {
                    Log("WAITING_FOCUS_TRIGGER CaptureState AF_STATE :" + mAfState);
                }
                // A null AF state, or no AF support, lets the trigger step pass so the sequence
                // cannot stall.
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
                } else {
                    if ((CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == mAfState)
                            || (CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == mAfState)
                            || (CaptureResult.CONTROL_AF_STATE_PASSIVE_FOCUSED == mAfState)
                            ) {
                        Log("FOCUS_LOCKED CaptureState AF_STATE :" + mAfState);
                        setStateChange(3);
                    } else {
                        if (afChanged) {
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
                // focus type 2 goes straight to waiting for AE convergence
                if (mFocusType == 2) {
                    setStateChange(5);
                }
                break;
            }

            case 4: { // waiting for AE precapture trigger
                Log("WAITING_AE_PRECAPTURE_TRIGGER CONTROL_AE_STATE :" + mAeState);
                // This class never enters 4 itself; it is reached only if the listener forces it
                // through StateCtrl, and entering it sends no request.
                if ((mAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE)   ||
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
                    // FLASH_REQUIRED counts as converged; 6 is the final state.
                    if (mAeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || mAeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        Log("WAITING_AE_CONVERGED CONTROL_AE_STATE :" + mAeState);
                        setStateChange(6);
                    }
                }
                break;
            }
            // samsung pre flash procedure
            case PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER: {
                // A null AE state, PRECAPTURE or SEARCHING all show the first precapture has been
                // picked up.
                if ((mAeState == null) || (mAeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) || (mAeState == CaptureResult.CONTROL_AE_STATE_SEARCHING)) {
                    setStateChange(PRE_FLASH_AE_WAITING_CONVERGED);
                }
                break;
            }
            case PRE_FLASH_AE_WAITING_CONVERGED: {
                if (mAeState == null) {
                    Log("PRE_FLASH_AE_WAITING_CONVERGED CONTROL_AE_STATE : null");
                    setStateChange(PRE_FLASH_CONVERGE);
                }else {
                    // Converged or FLASH_REQUIRED ends the pre-flash metering; null is accepted
                    // too so devices without AE state still continue.
                    if (mAeState == CaptureResult.CONTROL_AE_STATE_CONVERGED || mAeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED) {
                        Log("PRE_FLASH_AE_WAITING_CONVERGED CONTROL_AE_STATE :" + mAeState);
                        setStateChange(PRE_FLASH_CONVERGE);
                    }
                }
                break;
            }

            case PRE_FLASH_CONVERGE: {
                // Advances on the next result whatever AE reports, and entering 1 triggers the
                // focus sequence.
                Log("PRE_FLASH_CONVERGE CONTROL_AE_STATE :" + mAeState);
                setStateChange(1);
                break;
            }
        }
    }

    @Override
    protected void doFocusProcess(int focusType) {
        mAfState = -1;mAeState = -1;mFlashState = -1;
        // Focus types other than 1 and 2 only clear the cached values; no state change or
        // notification happens.
        switch (focusType){
            case 1:
                setStateChange(1);
                break;
            case 2:
                // for Samsung
                setStateChange(PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER);
                break;
        }
    }
    @Override
    protected void setStateChange(int state, boolean withoutCtrl) {
        super.setStateChange(state, withoutCtrl);
        if(withoutCtrl){
            callback().OnStateChange(mFocusType, state, null);
        }else{
            callback().OnStateChange(mFocusType, state, mStateCtrl);
        }
        // Entering 1 sends the focus trigger; entering 5 or
        // PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER sends an AE precapture. Any other state only
        // notifies.
        switch(state){
            case 0:
                break;
            case 1:
                callback().triggerFocusSequence();
                break;
            case 2:
                break;
            case 5:
                //send precapture
                callback().triggerAePreCapture();
                break;
            case 3:
                break;

            case 4:
                break;
            case PRE_FLASH_AE_WAITING_PRECAPTURE_TRIGGER:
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
