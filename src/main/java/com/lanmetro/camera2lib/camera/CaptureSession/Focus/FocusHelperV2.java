/*
 * Base for the focus state machines: it holds the current state, the focus type and AF support. It
 * routes every transition through `setStateChange`, which subclasses override to notify a listener
 * and send camera triggers.
 */
package com.lanmetro.camera2lib.camera.CaptureSession.Focus;

import android.hardware.camera2.CaptureResult;

public abstract class FocusHelperV2 {
    /**
     * 0 means idle; it changes only through `setStateChange`.
     */
    protected int mFocusState = 0;
    protected int mFocusType;
    protected boolean isSupportAf = false;

    abstract public void updateCaptureResult(CaptureResult result);
    abstract protected void doFocusProcess(int focusType);
    public interface Callback {
        void OnStateChange(int focusType, int state, StateCtrl ctrl);
        void triggerFocusSequence();
        void triggerAePreCapture();
    }
    public interface StateCtrl{
        void setState(int state);
    }
    /**
     * The type is stored before `doFocusProcess` runs, so every notification in the new run
     * carries it.
     */
    public void startFocusProcess(int focusType){
        mFocusType = focusType;
        doFocusProcess(mFocusType);
    }
    /**
     * Notifies the listener of state 0 and makes `updateCaptureResult` ignore later results;
     * cached AF and AE values are left as they are.
     */
    public void reset(){
        setStateChange(0);
    }
    public void setAFSupportState(boolean support){
        isSupportAf = support;
    }
    private Callback mCallback;
    private Callback mDummyCallback = new Callback() {
        @Override
        public void OnStateChange(int focusType, int state, StateCtrl ctrl) {
        }

        @Override
        public void triggerFocusSequence() {
        }

        @Override
        public void triggerAePreCapture() {}
    };
    /**
     * Lets the listener force a state from within OnStateChange; it calls `setStateChange` with
     * withoutCtrl true.
     */
    protected StateCtrl mStateCtrl = new StateCtrl(){
        @Override
        public void setState(int state) {
            setStateChange(state, true);
        }
    };
    public void setStateChangeLisetner(Callback callback){
        mCallback = callback;
    }
    protected void setStateChange(int state){
        setStateChange(state, false);
    }
    /**
     * Only records the state; notification and triggers live in subclass overrides.
     */
    protected void setStateChange(int state, boolean withoutCtrl){
        mFocusState = state;
    }
    /**
     * Falls back to a no-op listener, so state changes before `setStateChangeLisetner` are
     * silently dropped rather than needing null checks.
     */
    protected Callback callback(){
        if(mCallback!= null){
            return mCallback;
        }
        return mDummyCallback;
    }
}
