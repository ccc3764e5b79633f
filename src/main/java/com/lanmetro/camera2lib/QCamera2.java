/*
 * Launches a camera activity and relays its events through one shared instance for the whole
 * process. openCamera asks an optional host CameraStateCheckCallback for the network type, the
 * wifi-only setting and the free space. It may ask the user to confirm, then starts
 * CameraActivity2 with extras that describe the open state. The activity registers itself, so that
 * notifications, forced closes and open-state lookups reach it. Messages go out on an Otto Bus
 * created with ThreadEnforcer.ANY, and the same bus delivers CaptureEvents back to
 * handleCaptureEvent. hasTaskSubmit records whether a capture finished; notifyActivityClosed
 * reports it and then resets it.
 */
package com.lanmetro.camera2lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.preference.fix.PreferenceFragmentCompat;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.camera2lib.camera.Camera2ControllerV2;
import com.lanmetro.camera2lib.camera.CameraCtrl;
import com.lanmetro.camera2lib.camera.CheckRecordStateRunnable;
import com.lanmetro.camera2lib.recorder.CaptureEvent;
import com.lanmetro.camera2lib.recorder.CaptureListener;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

public class QCamera2
{
    private static final String TAG = "QCamera2";

    /**
     * Gates the private Log helper; while this is true, every call to it reaches Log.i.
     */
    public static final boolean CAMERA_GLOBAL_DEBUG_INFO = true;

    /**
     * The single shared instance, created on demand by getInstance.
     */
    private static QCamera2 mInstance;
    private CaptureListener mListener;
    private Context mCtx;
    private Bus mBus;
    private CameraCtrl mCameraController;
    /**
     * Hooks supplied by the host. When this is null, openCamera skips every check and
     * checkModeStartRecordState does nothing.
     */
    private CameraStateCheckCallback mStateCallback = null;

    boolean isRegisted = false;

    /**
     * Delegates to the host callback and returns null when no callback is set.
     */
    public PreferenceFragmentCompat getSettingFragment()
    {
        if (mStateCallback != null)
        {
            return mStateCallback.getSettingFragment();
        }
        return null;
    }
    /**
     * Event posted on the bus by sendNotifyMessage; the constants in DisplayType and MessageType
     * give the codes used for displayType and messageType.
     */
    public static class CameraNotificationMessage
    {
        final int displayType;
        final int messageType;
        final String textString;
        final Object extra;

        public CameraNotificationMessage(int _displayType, int _messageType, String _textString)
        {
            displayType = _displayType;
            messageType = _messageType;
            textString = _textString;
            extra = null;
        }

        /**
         * extra carries the first optional argument passed to sendNotifyMessage.
         */
        public CameraNotificationMessage(int _displayType, int _messageType, String _textString, Object _extra)
        {
            displayType = _displayType;
            messageType = _messageType;
            textString = _textString;
            extra = _extra;
        }
    }

    public @interface DisplayType
    {
        int Toast = 1;
        int ExtraDebugInfo = 2;
        int Dialog = 3;
    }

    public @interface MessageType
    {
        int UnSpecific = -1;

        int NetworkUnstable = 0;
        int NetworkRecover = 1;
        int TaskDeleted = 2;
        int TaskCompleted = 3;

        int WARNING = 4;
    }

    /**
     * Plain holder that pairs a capture group number with the transferred and total sizes, both
     * kept as strings.
     */
    public static class CameraTransferInfo
    {
        public int captureGroup;
        public String transferredFileSize;
        public String totalFileSize;

        public CameraTransferInfo(int _captureGroup, String _transferredFileSize, String _totalFileSize)
        {
            captureGroup = _captureGroup;
            transferredFileSize = _transferredFileSize;
            totalFileSize = _totalFileSize;
        }
    }

    /**
     * Network conditions captured when the camera opens. They travel to CameraActivity2 as the
     * CAMERA_OPEN_STATE extra and getCameraOpenState reads them back. openCamera fills
     * hasNetworkConnection with its canOpenTaskDirectly result, so the field is false whenever the
     * user had to confirm a local-only open.
     */
    public static class OpenState implements Parcelable
    {
        public int openConnectionType;
        public boolean hasNetworkConnection;
        public boolean isWifiOnly;

        public static final Parcelable.Creator<OpenState> CREATOR = new Parcelable.Creator<OpenState>() {
            @Override
            public OpenState createFromParcel(Parcel in) {
                return new OpenState(in);
            }

            @Override
            public OpenState[] newArray(int size) {
                return new OpenState[size];
            }
        };

        public OpenState(int _openConnectionType, boolean _hasNetworkConection, boolean _isWifiOnly)
        {
            openConnectionType = _openConnectionType;
            hasNetworkConnection = _hasNetworkConection;
            isWifiOnly = _isWifiOnly;
        }

        public OpenState(){}

        /**
         * Reads an int and then two bytes, where any nonzero byte means true, in the same order
         * writeToParcel writes them. Changing only one side breaks unparcelling.
         */
        protected OpenState(Parcel in) {

            openConnectionType = in.readInt();
            hasNetworkConnection = in.readByte() != 0;
            isWifiOnly = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(openConnectionType);
            dest.writeByte((byte) (hasNetworkConnection ? 1 : 0));
            dest.writeByte((byte) (isWifiOnly ? 1 : 0));
        }

    }

    /**
     * Snapshot of camera state returned by the controller; mode and modeState start at -1 until
     * set.
     */
    public static class CameraState
    {
        public boolean isOpen = false;
        public int mode = -1, modeState = -1;
    }



    /**
     * Registering this object on its own bus is what lets handleCaptureEvent receive CaptureEvents
     * posted there. ThreadEnforcer.ANY accepts posts from any thread, and Otto runs the handlers
     * on the posting thread.
     */
    public QCamera2(Context ctx)
    {
        mCtx = ctx;
        mBus = new Bus(ThreadEnforcer.ANY);
        mAsyncThread = new QCL_EasyHandlerThread();
        mBus.register(this);

    }

    
    public interface CameraStateCheckCallback
    {
        interface LoginMethodCallback
        {
            void OnGetLoginMethod(int methods);
        }

        int getCurrentNetworkType();
        boolean isWifiOnly();

        long getCameraAvailableFreeSpace();

        void checkLoginType(LoginMethodCallback loginMethodCallback);

        void notifyCameraActivityClose(boolean forceFinish , boolean hasCaptured);

        boolean checkShouldShowShowCase(Activity context, int mode , View view);

        PreferenceFragmentCompat getSettingFragment();

    }

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the application
     * context is kept, so the shared instance holds no Activity.
     */
    public static synchronized QCamera2 getInstance(Context context)
    {
        if (null == mInstance) {
            mInstance = new QCamera2(context.getApplicationContext());
        }

        return mInstance;
    }

    //for checking camera activity
    CameraActivity2 mCameraActivity = null;

    /**
     * Set by the camera activity. While it is non-null, tryCloseCamera, sendNotifyMessage and
     * getCameraOpenState act on that activity.
     */
    void registerCameraActivity(CameraActivity2 _CameraActivity)
    {
        mCameraActivity = _CameraActivity;
    }

    void unRegisterCameraActivity()
    {
        mCameraActivity = null;
    }

    QCL_EasyHandlerThread mAsyncThread;

    /**
     * Drops null events silently and does nothing when there is no bus.
     */
    public void postEvent(Object event)
    {
        if (mBus != null && event != null)
        {
            mBus.post(event);
        }
    }

    /**
     * With a state callback, the camera opens only if at least 150 MB is free. Without one, it
     * launches at once with no open state and no server.
     */
    public void openCamera(final Activity context, final int startMode, final QCL_Server currentServer)
    {
        if (mStateCallback != null) {
            int networkType = mStateCallback.getCurrentNetworkType();
            boolean isWifiOnly = mStateCallback.isWifiOnly();
            long availableFreeSize = mStateCallback.getCameraAvailableFreeSpace();
            final boolean canOpenTaskDirectly;
            String errorMsg, errorDetail;
            // 150 * 1024 * 1024 = 157,286,400 bytes; at 157,286,399 bytes the insufficient-space
            // dialog is shown instead.
            boolean hasFreeSpace = availableFreeSize >= (150L * 1024L * 1024L);//150MB

            // 1: no network, 3: non-wifi connection
            if (networkType == 1) {
                errorMsg = mCtx.getString(R.string.str_network_disconnected);
                errorDetail = mCtx.getString(R.string.str_store_camera_output_on_local_device_no_network);
                canOpenTaskDirectly = false;
            } else if (networkType == 3 && isWifiOnly) {
                errorMsg = mCtx.getString(R.string.str_wifi_disconnected);
                errorDetail = mCtx.getString(R.string.str_store_camera_output_on_local_device_no_wifi);
                canOpenTaskDirectly = false;
            }else
            {
                errorMsg = null;
                errorDetail = null;
                canOpenTaskDirectly = true;
            }
            if (hasFreeSpace)
            {
                // Example: networkType 1 with 200 MB free builds OpenState(1, false, isWifiOnly),
                // and the user is asked before opening.
                final OpenState openState = new OpenState(networkType ,canOpenTaskDirectly , isWifiOnly);
                if (!canOpenTaskDirectly)
                {
                    // Choosing yes opens the camera anyway, recording canOpenTaskDirectly as
                    // false; the no listener does nothing, so the camera stays closed.
                    QBU_DialogManagerV2.showMessageDialog2(context, errorMsg, errorDetail, false, "", null,
                            context.getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openCameraInternal(context, startMode, openState , currentServer);
                                }
                            }, context.getResources().getString(R.string.str_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                } else
                {
                    openCameraInternal(context, startMode, openState , currentServer);
                }
            }else
            {
                // Below the free-space threshold the camera never opens, whatever the network; OK
                // only dismisses the dialog.
                String msg = mCtx.getString(R.string.str_insufficient_storeage_space);
                QBU_DialogManagerV2.showMessageDialog(context,mCtx.getString(R.string.warning),msg, R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }



        }
        else
        {
            openCameraInternal(context, startMode, null, currentServer);
        }
    }

    /**
     * Closes the controller before the activity shows its closing dialog; has no effect when no
     * activity is registered.
     */
    public void tryCloseCamera(String errorMessage)
    {
        if (mCameraActivity != null)
        {
            ///forceshutdown
            mCameraController.closeCamera(false);
            mCameraActivity.closeActivityWithDialog(errorMessage);
        }
    }

    /**
     * Messages are dropped while no activity is registered or while it is finishing. Only the
     * first extra argument is forwarded and any others are ignored.
     */
    public void sendNotifyMessage(int displayType, int messageType, String msg, Object... extraData)
    {
        if (mCameraActivity != null && !mCameraActivity.isFinishing()) {
            Log("sendNotifyMessage", "displayType :" + displayType + " messageType:" + messageType + " msg:" + msg);
            if (extraData != null && extraData.length > 0)
            {
                postEvent(new CameraNotificationMessage(displayType, messageType, msg, extraData[0]));
            }
            else {
                postEvent(new CameraNotificationMessage(displayType, messageType, msg));
            }
        }
    }

    /**
     * Returns the extra that openCameraInternal stored. It is null when no activity is registered
     * or when the camera was opened without a state callback.
     */
    public OpenState getCameraOpenState()
    {
        if (mCameraActivity != null)
        {
            return (OpenState) mCameraActivity.getIntent().getParcelableExtra("CAMERA_OPEN_STATE");
        }

        return null;
    }

    /**
     * Decides whether recording may start in the given mode. The runnable runs at once when there
     * is no callback-based open state or when that state recorded no connection. Otherwise the
     * current network type selects either a login check or an error dialog.
     */
    public void checkModeStartRecordState(final Activity context, int mode, OpenState openState , final CheckRecordStateRunnable runnableAfterCheck)
    {
        if (mStateCallback != null) {
            String errorMsg = null;
            boolean checkLoginType = false;
            if (openState != null && openState.hasNetworkConnection) {
                int networkType = mStateCallback.getCurrentNetworkType();
                switch (networkType) {
                    // non-wifi connection
                    case 3:
                        if (openState.isWifiOnly)
                        {
                            // Modes 1 and 2 get one message and every other mode gets the other,
                            // both for a non-wifi connection while wifi-only is set.
                            if (mode == 1 || mode == 2)
                            {
                                errorMsg = mCtx.getString(R.string.str_wifi_disconnect_unable_to_record_video);
                            }
                            else {
                                errorMsg = mCtx.getString(R.string.str_no_wifi_connection_unable_to_record_photo);
                            }
                        }else
                        {
                            checkLoginType = true;
                        }
                        break;
                    case 2:
                        checkLoginType = true;
                        break;
                    // no network
                    case 1:
                        if (mode == 1 || mode == 2) {
                            errorMsg = mCtx.getString(R.string.str_nonetwork_stop_record);
                        } else {
                            errorMsg = mCtx.getString(R.string.str_no_connection_unable_to_record_photo);
                        }
                        break;
                }
                if (checkLoginType)
                {
                    if (openState.hasNetworkConnection)
                    {
                        // Only mode 1 waits for the asynchronous login-method lookup; other modes
                        // run the runnable immediately on the calling thread.
                        if (mode == 1)
                        {
                            mStateCallback.checkLoginType(new CameraStateCheckCallback.LoginMethodCallback() {
                                @Override
                                public void OnGetLoginMethod(int methods) {
                                    // A negative method value drops the runnable, so nothing
                                    // starts. Otherwise the method is stored and the runnable is
                                    // posted to the main looper, so it runs on the UI thread
                                    // whatever thread delivers the callback.
                                    if (methods >= 0)
                                    {
                                        runnableAfterCheck.setLoginMethod(methods);
                                        Handler handler = new Handler(Looper.getMainLooper());
                                        handler.post(runnableAfterCheck);
                                    }
                                }
                            });
                        }else
                        {
                            runnableAfterCheck.run();
                        }
                    }else
                    {
                        runnableAfterCheck.run();
                    }
                }
                else
                {
                    // Reached for no network, or for a non-wifi connection with wifi-only set;
                    // dismissing the dialog finishes the given activity.
                    QBU_DialogManagerV2.showMessageDialog(context, mCtx.getString(R.string.app_name),
                            errorMsg, R.string.str_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    context.finish();
                                }
                            });
                }

            }else
            {
                runnableAfterCheck.run();
            }
        }
    }


    /**
     * CURRENT_SERVER is added only together with the open state, so without a callback the
     * activity receives only START_MODE.
     */
    private void openCameraInternal(Activity context, int startMode, OpenState openState , QCL_Server currentServer)
    {
        Intent intent = new Intent(context, CameraActivity2.class);

        intent.putExtra("START_MODE", startMode);
        if (openState != null)
        {
            intent.putExtra("CAMERA_OPEN_STATE", openState);
            intent.putExtra("CURRENT_SERVER", currentServer);
        }
        context.startActivity(intent);
    }


    /**
     * Created on the first call and shares this object's bus.
     */
    public CameraCtrl getCameraController()
    {
        if (mCameraController == null)
        {
            mCameraController = new Camera2ControllerV2(mCtx, mBus);
        }
        return mCameraController;
    }

    public void setCaptureListener(CaptureListener listener)
    {
        mListener = listener;
    }

    public void setStateCheckCallback(CameraStateCheckCallback callback)
    {
        mStateCallback = callback;
    }

    public CameraStateCheckCallback getCameraStateCallback()
    {
        return mStateCallback;
    }

    /**
     * Set by each capture event delivered while a listener exists; cleared by
     * notifyActivityClosed.
     */
    boolean hasTaskSubmit = false;

    /**
     * Called by Otto for each posted CaptureEvent. With no listener the event is ignored and
     * hasTaskSubmit is left unchanged.
     */
    @Subscribe
    public void handleCaptureEvent(CaptureEvent event)
    {
        if (mListener != null)
        {
            hasTaskSubmit = true;
            mListener.OnCaptureFinish(event);
        }
    }

    private void Log(String method, String msg)
    {
        if (CAMERA_GLOBAL_DEBUG_INFO) {
            Log.i(TAG, method + " : " + msg);
        }
    }

    /**
     * Reports hasTaskSubmit to the host, then resets it so the next camera session starts at
     * false. It relies on a state callback having been set.
     */
    public void notifyActivityClosed(boolean forceFinish)
    {
        mStateCallback.notifyCameraActivityClose(forceFinish , hasTaskSubmit);

        if (hasTaskSubmit)
            hasTaskSubmit = false;
    }

    /**
     * Returns null until getCameraController has created the controller.
     */
    public CameraState getCameraState()
    {
        if (mCameraController != null) {
            return mCameraController.getCameraState(); }

        return null;
    }
}
