/*
 * Base for camera capture-session controllers. It holds the context, an Otto bus, the preview
 * callback and an integer session state that subclasses move through setStateChange. Subclasses
 * build, preview and close sessions through the abstract methods, and exchange the focus events
 * declared here over the bus.
 */
package com.lanmetro.camera2lib.camera.CaptureSession;

import android.content.Context;
import android.hardware.camera2.CameraDevice;
import android.os.Handler;
import android.util.Log;

import com.lanmetro.camera2lib.camera.CameraCtrl;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.squareup.otto.Bus;

abstract public class CaptureSessionCtrl
{
    private static final boolean DEBUG_LOG = true;
    public interface SessionStateListener {
        void onSessionStateChange(int state);
    }

    Context mContext;
    /**
     * Starts at 0. Subclasses change it only through setStateChange, so the listener hears each
     * new value.
     */
    int mSessionState = 0;
    SessionStateListener mListener;
    CameraCtrl.PreviewCallback mPreviewCallback;
    private Bus mBus;
    /**
     * One flag covers whatever object was registered. A second attachBus before detachBus is
     * ignored, and detachBus without an earlier attach does nothing.
     */
    private boolean isRegisterBus = false;

    public CaptureSessionCtrl(Context context, Bus bus)
    {
        mContext = context;
        mBus = bus;
    }

    public void release()
    {
        // After this, postEvent quietly drops events instead of posting them.
        mBus = null;
    }

    protected void postEvent(Object event) {
        if (mBus != null)
            mBus.post(event);
    }

    protected void attachBus(Object object) {
        if (!isRegisterBus) {
            isRegisterBus = true;
            mBus.register(object);
        }
    }

    protected void detachBus(Object object) {
        if (isRegisterBus) {
            isRegisterBus = false;
            mBus.unregister(object);
        }
    }

    protected void Log(Class tag, String msg)
    {
        if(DEBUG_LOG)
            Log.i(tag.getSimpleName(), "[QCamera]: "+msg);
    }

    protected void setStateChange(int state)
    {
        // Setting the current state again does nothing; for example, two calls with 1 notify the
        // listener once.
        if(mSessionState != state) {
            mSessionState = state;
            if(mListener != null)
                mListener.onSessionStateChange(mSessionState);
        }
    }

    abstract public void createPreviewSession(CameraProperties properties, CameraDevice device, CameraCtrl.PreviewCallback callback, SessionStateListener listener, Handler handler);
    abstract public void notifyPropertiesChange(int state);
    abstract public void startPreview();
    abstract public void closeSession(boolean forceClose);
    abstract public int getStateCode();

    /**
     * With action 0, obj carries a FocusPara holding the touch position.
     */
    public static class FocusEvent {
        public int action;
        public Object obj;
        public FocusEvent(int action, Object obj)
        {
            this.action = action;
            this.obj = obj;
        }
    }

    /**
     * Sent back after focusing starts; response 0 carries the touch Point.
     */
    public static class FocusResponseEvent {
        public int response;
        public Object obj;
        public FocusResponseEvent(int response, Object obj)
        {
            this.response = response;
            this.obj = obj;
        }
    }

    /**
     * Touch position and view size are in view pixels, and focusSize sets the metering area size
     * used when they are mapped to sensor coordinates.
     */
    public static class FocusPara {
        public int    touchX;
        public int    touchY;
        public int    viewWidth;
        public int    viewHeight;
        public int    focusSize;
        public FocusPara(int x, int y, int width, int height, int size){
            this.touchX = x;
            this.touchY = y;
            this.viewWidth = width;
            this.viewHeight = height;
            this.focusSize = size;
        }
    }

}
