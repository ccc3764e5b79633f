/*
 * Runs a camera screen: it reads its start mode, app version and open state from the fragment
 * arguments, drives a shared camera controller, and turns numeric control codes into focus, photo,
 * video and timelapse session events. On start it checks permissions, and when they are granted it
 * starts location detection and opens the camera. The open callback either starts the preview at
 * once or sets a flag so that control code 3 starts it once the texture surface exists. onPause
 * notes whether an active capture should resume and closes the camera. The next preview start then
 * replays the matching start event. The fields mProperties, mBundleMode and the wait and resume
 * flags are shared by all these paths.
 */
package com.lanmetro.camera2lib;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermission;
import com.lanmetro.base.ui.widget.permission.QBU_DynamicPermissionCallback;
import com.lanmetro.camera2lib.camera.CameraCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.CaptureSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.PhotoSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.TimelapseSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.VideoSessionCtrl;
import com.lanmetro.camera2lib.camera.CheckRecordStateRunnable;
import com.lanmetro.camera2lib.camera.CtrlResponse;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.lanmetro.camera2lib.sensor.CameraLocationHelper;
import com.lanmetro.camera2lib.sensor.OrientationDetector;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so that system permission results can be passed on to
 * the QBU_DynamicPermission checker created in onStart.
 */
public class CameraFragmentV2 extends CameraBaseFragmentV2 implements EasyPermissions.PermissionCallbacks {
    /**
     * Holds the last instance built by newInstance and is returned by getInstance; it stays null
     * until newInstance has run at least once.
     */
    static Fragment fragment;

    /**
     * Argument keys under which newInstance stores the app version, the start mode and the
     * optional open state that onAttach reads back.
     */
    public static final String STATION_VERSION = "PhotoStationVersion";
    public static final String CAMERA_MODE = "START_MODE";
    public static final String OPEN_STATE = "CAMERA_OPEN_STATE";


    private static final int REQUEST_CAMERA_PERMISSION = 1024;


    /**
     * Stays -1 until onAttach reads the arguments; the layout code treats -1 the same as mode 0.
     */
    int mBundleMode = -1;
    String mBundleAppVersion = "";
    private CameraCtrl mCamera;
    /**
     * The current property set, replaced on mode or facing switches and read by most control
     * paths; it is null until getDefaultProperties or a switch fills it.
     */
    private CameraProperties mProperties;

    /**
     * Set when the camera opened before the texture view had a SurfaceTexture; control code 3
     * clears it and starts the preview.
     */
    private boolean mFlagWaitSurfaceAvailable = false;
    /**
     * Set before a preview restart in the low resolution video path; OnPreviewStart consumes it
     * and sends the video start event.
     */
    private boolean waitAndStart = false;

    /**
     * Comes from the arguments and is null when newInstance got no state; several start events
     * carry it along.
     */
    QCamera2.OpenState mCameraOpenState;


    public static Fragment newInstance(int mode, QCamera2.OpenState aState, String photoStationVersion) {
        fragment = new CameraFragmentV2();

        Bundle args = new Bundle();
        args.putInt(CAMERA_MODE, mode);
        args.putString(STATION_VERSION, photoStationVersion);

        // When aState is null the key is left out, so onAttach reads back null for the open state.
        if (aState != null) {
            args.putParcelable(OPEN_STATE, aState);
        }

        fragment.setArguments(args);
        return fragment;
    }

    public static Fragment getInstance() {
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the fragment has no arguments, the NullPointerException is swallowed and the fields
        // keep their defaults, leaving mBundleMode at -1.
        try {
            Bundle bundle = getArguments();
            mBundleMode = bundle.getInt(CAMERA_MODE);
            mBundleAppVersion = bundle.getString(STATION_VERSION);
            mCameraOpenState = bundle.getParcelable(OPEN_STATE);
        } catch (Exception e) {

        }

        // The controller comes from the QCamera2 instance for this activity and is prepared here,
        // before any open or preview call in this class uses it.
        mCamera = QCamera2.getInstance(getActivity()).getCameraController();
        mCamera.prepare();
    }

    @Override
    protected boolean isSupportBurstAndTimelapse() {
        return CameraPreference.isSupportBurstAndTimelapse(mBundleAppVersion,getContext());
    }

    @Override
    public CameraProperties getDefaultProperties() {
        // The result is also cached in mProperties, which the control, permission and preview
        // paths all read later.
        mProperties = CameraPreference.getDefaultPropertiesByMode(getActivity(), mBundleMode);
        return mProperties;
    }


    /**
     * Codes with bit 0x100 set go to the UI branch and all others to the internal branch. For
     * example 289 is 0x121, so it takes the UI branch, while 3 takes the internal one.
     */
    @Override
    protected void onCtrlEvent(int ctrl, Object aValue) {
        // controls with bit 0x100 set are UI controls, only handled while UI control is allowed
        if ((ctrl & 0x100) > 0) {

            // A UI event that arrives while UI control is off is dropped without being queued.
            if(!canUIControl()){
                return;
            }

            // Start events go through checkModeStartRecordState and are only sent when its
            // runnable runs. Stop-style events (354, 291, 293, 322 to 324) are sent at once with
            // orientation 0 and a null state.
            switch (ctrl) {
                case 257:
                    mCamera.sendCtrlEvent(new CaptureSessionCtrl.FocusEvent(0, aValue));
                    break;
                case 258:
                    mCamera.sendCtrlEvent(new CaptureSessionCtrl.FocusEvent(1, aValue));
                    break;
                case 353:
                    {
                        // aValue must be a Boolean here, since a null would throw on unboxing. The
                        // orientation is read now, so the event uses the orientation at the time
                        // of the request, not the time the check finishes.
                        boolean isAutoMode = (boolean) aValue;
                        int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);
                        QCamera2.getInstance(getActivity()).checkModeStartRecordState(getActivity(),mBundleMode,mCameraOpenState, new CheckRecordStateRunnable() {
                            @Override
                            public void run() {
                                if(isAutoMode) {
                                    mCamera.sendCtrlEvent(new TimelapseSessionCtrl.TimelapseEvent(2, orientation,mCameraOpenState));
                                }else{
                                    mCamera.sendCtrlEvent(new TimelapseSessionCtrl.TimelapseEvent(0, orientation,mCameraOpenState));
                                }
                            }
                        });

                    }
                    break;
                case 354:
                    mCamera.sendCtrlEvent(new TimelapseSessionCtrl.TimelapseEvent(1, 0, null));
                    break;
                case 289: {
                    int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);
                    QCamera2.getInstance(getActivity()).checkModeStartRecordState(getActivity(),mBundleMode,mCameraOpenState, new CheckRecordStateRunnable() {
                        @Override
                        public void run() {
                            mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(0, orientation,mCameraOpenState));
                        }
                    });
                }
                break;
                case 290: {
                    int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);
                    QCamera2.getInstance(getActivity()).checkModeStartRecordState(getActivity(),mBundleMode,mCameraOpenState, new CheckRecordStateRunnable() {
                        @Override
                        public void run() {
                            mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(1, orientation,mCameraOpenState));
                        }
                    });
                    // leavingShtterMode is cleared by codes 290 and 292 and set by 291.
                    leavingShtterMode = false;
                }
                break;
                case 291: {
                    mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(2, 0,null));
                    leavingShtterMode = true;
                }
                break;
                case 292: {
                    leavingShtterMode = false;
                    int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);
                    // aValue is optional; when it is non-null it must be an AutoBurstRecoverInfo.
                    // OnPreviewStart passes one carrying the saved burst count and file name.
                    PhotoSessionCtrl.AutoBurstRecoverInfo info = null;
                    if(aValue != null){
                        info = (PhotoSessionCtrl.AutoBurstRecoverInfo)aValue;
                    }

                    // The anonymous runnable can only capture a final local, so the possibly
                    // reassigned info is copied here.
                    final PhotoSessionCtrl.AutoBurstRecoverInfo finalInfo = info;
                    QCamera2.getInstance(getActivity()).checkModeStartRecordState(getActivity(),mBundleMode,mCameraOpenState, new CheckRecordStateRunnable() {
                        @Override
                        public void run() {
                            if(finalInfo != null){
                                mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(3, orientation,mCameraOpenState,finalInfo));
                            }else {
                                mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(3, orientation,mCameraOpenState));
                            }
                        }
                    });
                }
                break;
                case 293:
                    mCamera.sendCtrlEvent(new PhotoSessionCtrl.PhotoEvent(4, 0,null));
                    break;
                case 321: {
                    int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);

                    // The record state check runs only when an open state exists and reports a
                    // network connection; in every other case recording starts directly.
                    if (mCameraOpenState != null && mCameraOpenState.hasNetworkConnection) {
                        // UI control stays off while the check is pending, and the runnable turns
                        // it back on first.
                        setAllowUIControl(false);
                        QCamera2.getInstance(getActivity()).checkModeStartRecordState(getActivity(), mBundleMode, mCameraOpenState, new CheckRecordStateRunnable() {
                            @Override
                            public void run() {
                                setAllowUIControl(true);
                                final CameraProperties.VideoProperties videoProperties = mProperties.getModeProperties(CameraProperties.Video);
                                // login methods 5 and 6 record in low resolution
                                if (getLoginMethod() == 5 || getLoginMethod() == 6) {
                                    videoProperties.isTUTK_LowResolutionMode = true;
                                    // If the configured output size differs from TUTK_SIZE, the
                                    // preview is restarted rather than recording started at once.
                                    // waitAndStart makes OnPreviewStart send video start event 0
                                    // after the restart. If the size already matches, recording
                                    // starts immediately.
                                    if (!videoProperties.outputSize.equals(CameraPreference.Video.TUTK_SIZE)) {
                                        // The warning appears only while the stored setting allows
                                        // it. Ticking the box stores the opposite of its checked
                                        // state, OK restarts the preview as in the no-dialog path,
                                        // and Cancel finishes the activity.
                                        if (CameraPreference.showTUTKConnectionWarning(getActivity())) {
                                            String message = getActivity().getString(R.string.str_video_record_under_tutk_support_message, "240P");
                                            QBU_DialogManagerV2.showMessageDialog2WithVersionCheck(getActivity(), getActivity().getString(R.string.app_name), message, true, getActivity().getString(R.string.str_do_not_show_this_message_again)
                                                    , new CompoundButton.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                                            CameraPreference.setTUTKConnectionWarningDisplaySetting(getActivity(), !isChecked);
                                                        }
                                                    }
                                                    , getActivity().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {

                                                            waitAndStart = true;
                                                            mCamera.leavePreview();
                                                            mCamera.startPreview(mPreviewSurfaceCallback, CameraFragmentV2.this);
                                                        }
                                                    }
                                                    , getActivity().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            getActivity().finish();
                                                        }
                                                    });


                                        } else {
                                            waitAndStart = true;
                                            mCamera.leavePreview();
                                            mCamera.startPreview(mPreviewSurfaceCallback, CameraFragmentV2.this);
                                        }
                                    } else {
                                        mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(0, orientation, mCameraOpenState));
                                    }

                                } else {
                                    // Clears the low resolution flag so that a value left over
                                    // from an earlier session does not carry into a normal
                                    // recording.
                                    videoProperties.isTUTK_LowResolutionMode = false;
                                    mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(0, orientation, mCameraOpenState));
                                }

                            }
                        });
                    } else {
                        mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(0, orientation, mCameraOpenState));
                    }
                }
                break;
                case 322:
                    mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(1, 0, null));
                    break;
                case 323:
                    mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(2, 0, null));
                    break;
                case 324:
                    mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(3, 0, null));
                    break;
                case 325:
                    // toggle the audio mode of video mode
                    if (mProperties.mode == 1) {
                        CameraProperties.VideoProperties videoProperties = mProperties.getModeProperties(CameraProperties.Video);
                        if (videoProperties.audioMode == 0) {
                            videoProperties.audioMode = 1;
                        } else {
                            videoProperties.audioMode = 0;
                        }
                        mCamera.updateProperty(mProperties, 2);
                    }
                    break;
            }
        } else {
            switch (ctrl) {
                case 0: {
                    // aValue must be an int mode. Defaults for the new mode replace mProperties
                    // and the camera is reopened with them.
                    mBundleMode = (int) aValue;//UI Mode switch
                    mProperties = CameraPreference.getDefaultPropertiesByMode(getActivity(), mBundleMode);
                    mCamera.openCamera(mProperties, mOpenCameraCallback);
                }
                break;
                case 1: {
                    // Flips the stored facing: 0 becomes 1 and any non-zero value becomes 0. It is
                    // written under CAMERA_FACING before the defaults are reloaded and the camera
                    // reopened.
                    int facing =1;
                    if (mProperties.facing != 0){
                        facing =0;
                    }

                    CameraPreference.updateInt (getActivity(), "CAMERA_FACING", facing);
                    mProperties = CameraPreference.getDefaultPropertiesByMode(getActivity(), mBundleMode);
                    mCamera.openCamera(mProperties, mOpenCameraCallback);
                }
                break;
                case 2:
                    int mode = (int) aValue;
                    // Only mode 0 restarts the preview; other values are ignored.
                    if (mode == 0) {
                        mCamera.leavePreview();
                        mCamera.startPreview(mPreviewSurfaceCallback, this);
                    }
                    break;
                case 3:
                    // the surface became available after the camera was opened
                    if (mFlagWaitSurfaceAvailable) {
                        mFlagWaitSurfaceAvailable = false;
                        // The preview starts only when the controller reports state 3; otherwise
                        // the cleared flag means nothing happens.
                        if (mCamera.isState(3)) {
                            mCamera.startPreview(mPreviewSurfaceCallback, this);
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                            // Modes 0 and -1 place the texture view above mode_pick_group and
                            // other modes center it. This matches the layout chosen in
                            // OnCameraOpened.
                            if(mBundleMode == 0|| mBundleMode == -1){
                                layoutParams.addRule(RelativeLayout.ABOVE, R.id.mode_pick_group);
                            }else{
                                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                            }
                            mTextureView.setLayoutParams(layoutParams);
                        }
                    }
                    break;
                case 4:
                    // aValue must be an int; the flash value is stored on the shared properties
                    // and pushed with updateProperty and 1.
                    int flash = (int) aValue;
                    mProperties.flash = flash;
                    mCamera.updateProperty(mProperties, 1);
                    break;
            }
        }
    }


    /**
     * Bus subscriber for control responses; it takes no action.
     */
    @Subscribe
    public void HandleCtrlResponse(CtrlResponse event) {
    }

    /**
     * Each of these bus subscribers hands its event straight to the base class handler of the same
     * name.
     */
    @Subscribe
    public void handleFocusResponse(final CaptureSessionCtrl.FocusResponseEvent event){
        super.handleFocusResponse(event);
    }

    @Subscribe
    public void handlePhotoResponseEvent(final PhotoSessionCtrl.PhotoResponseEvent event) {
        super.handlePhotoResponseEvent(event);
    }

    @Subscribe
    public void handleVideoResponseEvent(final VideoSessionCtrl.VideoResponseEvent event){
        super.handleVideoResponseEvent(event);
    }

    @Subscribe
    public void handleTimelapseResponse(final TimelapseSessionCtrl.TimelapseResponseEvent event){
        super.handleTimelapseResponse(event);
    }

    @Subscribe
    public void handleNotificationMessageEvent(final QCamera2.CameraNotificationMessage event) {
        super.handleNotificationMessageEvent(event);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Recreated on every onStart; it stays null before the first onStart, and the permission
     * forwarders then do nothing.
     */
    QBU_DynamicPermission mPermissionChecker = null;

    @Override
    public void onStart() {
        super.onStart();

        // Grant leads to handleOnPermissionGranted. A denial is still accepted when exactly one ID
        // is missing and it is 160; any other denial shows a toast and finishes the activity.
        mPermissionChecker = new QBU_DynamicPermission(this, new QBU_DynamicPermissionCallback() {
            @Override
            public void onPermissionsGranted() {

                handleOnPermissionGranted();
            }

            @Override
            public void onPermissionsDenied(ArrayList<Integer> notGrantedPermissionIDs) {

                // only permission 160 missing is still accepted
                if (notGrantedPermissionIDs.size() == 1 && notGrantedPermissionIDs.get(0) == 160) {
                    handleOnPermissionGranted();
                } else {
                    Toast.makeText(getActivity(),getResources().getString(R.string.str_collection_no_permission),Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            }
        });
        // Requests IDs 130, 200, 160 and 150. The second list, built with double brace
        // initialization, passes 160 and 150 separately to checkPermission.
        ArrayList<Integer> requestPermissions = new ArrayList<>();
        requestPermissions.add(130);
        requestPermissions.add(200);
        requestPermissions.add(160);
        requestPermissions.add(150);
        mPermissionChecker.checkPermission(requestPermissions, new ArrayList<Integer>() {{
            add(160);
            add(150);
        }});
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Passes the raw result to EasyPermissions with the checker as the callback receiver, so
        // its callbacks get the outcome.
        if(mPermissionChecker != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, mPermissionChecker);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        // Forwards denials to the checker only once onStart has created it.
        if(mPermissionChecker != null) {
            mPermissionChecker.onPermissionsDenied(requestCode, perms);
        }
    }

    /**
     * Without properties it returns before opening anything. Otherwise the order is showcase
     * check, location start, cache folder check, and opening the camera last.
     */
    public void handleOnPermissionGranted(){
        // start detect gps data

        if(mProperties == null){
            return;
        }

        QCamera2.getInstance(getActivity()).getCameraStateCallback().checkShouldShowShowCase(getActivity(),mProperties.mode,mTopPanel.settingBtn);

        // An IllegalArgumentException shows the GPS dialog and any other exception is only
        // printed. In either case execution continues and the camera is still opened.
        try {
            CameraLocationHelper.getInstance().startLocationDetect(getActivity());

            // check gps enabled
            if (!CameraLocationHelper.getInstance().checkLocationServiceEnabled(getActivity())) {
                showErrorDialog(com.lanmetro.camera2lib.R.string.str_check_gps_enabled);
            }

        } catch (IllegalArgumentException e) {
            showErrorDialog(R.string.str_check_gps_enabled);
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        CameraPreference.checkInstantCacheFolder(getActivity());

        mCamera.openCamera(mProperties, mOpenCameraCallback);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }


    /**
     * Shows an app-titled message dialog with one OK button whose handler does no work.
     */
    private void showErrorDialog(int resStrId) {
        QBU_DialogManagerV2.showMessageDialog(getActivity()
                , getContext().getString(R.string.app_name)
                , getContext().getString(resStrId)
                , R.string.str_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    /**
     * Set only in onPause and cleared the first time OnPreviewStart sees it, so each pause
     * triggers at most one replay.
     */
    private boolean mAutoResumeFlag = false;

    @Override
    public void onPause() {
        // An active capture means mode 1 with modeState 1 or 2, mode 2 with modeState 1, or mode 0
        // with modeState 2. For example, mode 1 in modeState 2 with the preference set to true
        // sets the flag, while mode 2 in modeState 2 does not.
        QCamera2.CameraState state = mCamera.getCameraState();
        if(state != null) {
            // resume only while recording video, running timelapse or bursting photos
            boolean check = false;
            if(state.mode == 1){
                if((state.modeState == 1) || (state.modeState == 2)){
                    check = true;
                }
            }else if(state.mode == 2){
                if (state.modeState == 1){
                    check = true;
                }
            }else if(state.mode == 0){
                if (state.modeState == 2){
                    check = true;
                }
            }
            if(check){
                SharedPreferences sharedPref = CameraPreference.getAppPreference(getActivity());
                boolean flag = sharedPref.getBoolean("PREFERENCE_CAMERA2LIB_CAMERA_PHONE_CALL_RESUME",false);



                Log.i("CameraFragmentV2","AutoResume:"+flag);
                if (flag) {
                    mAutoResumeFlag = true;
                }
            }
        }

        // The camera is closed and location detection ended even when the state is null or the
        // capture was idle.
        mCamera.closeCamera(true);

        CameraLocationHelper.getInstance().endLocationDetect();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * Preview callback handed to every startPreview call; it supplies the surface and window size
     * and reacts to the preview starting and closing.
     */
    private CameraCtrl.PreviewCallback mPreviewSurfaceCallback = new CameraCtrl.PreviewCallback() {
        @Override
        public void OnPreviewClose() {
            // UI control stays off from the preview closing until OnPreviewStart turns it back on.
            setAllowUIControl(false);
        }

        @Override
        public Size getWindowSize() {
            // Returns null when there is no texture view yet.
            if (mTextureView != null) {
                return new Size(mTextureView.getWidth(), mTextureView.getHeight());
            }
            return null;
        }

        @Override
        public Surface acquireSurface(final Size previewSize) {
            if (mTextureView != null) {

                // The aspect ratio change is posted to the main looper so that the view update
                // runs on the UI thread. Width and height are swapped here: a 1920x1080 preview
                // sets the ratio to 1080 by 1920, while the buffer below stays at 1920x1080.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
                    }
                });

                SurfaceTexture texture = mTextureView.getSurfaceTexture();
                if (texture != null) {
                    // The buffer size is set only when a texture exists, and before the Surface is
                    // built from it.
                    texture.setDefaultBufferSize(previewSize.getWidth(), previewSize.getHeight());
                }

                return new Surface(mTextureView.getSurfaceTexture());
            }

            return null;
        }

        @Override
        public void OnError(int errorCode, Object... args) {

        }

        @Override
        public void OnPreviewStart() {

            // Replays the start event for the mode that was active at pause time on the UI thread.
            // All three codes used (292, 321, 353) have bit 0x100, so they pass through
            // canUIControl.
            if(mAutoResumeFlag){
                Log.i("CameraFragmentV2","OnPreviewStart: autoResume"+mAutoResumeFlag);
                mAutoResumeFlag = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (mBundleMode) {
                            case 0:
                                CameraProperties.PhotoProperties photoProperties = mProperties.getModeProperties(CameraProperties.Photo);
                                int resumeCaptureCnt = 0;
                                String lastUrl = null;
                                Bundle bundle = getArguments();
                                if(bundle!= null){
                                    bundle = getArguments();
                                    // Reads the saved burst count and file name, then writes the
                                    // count back as 0 so that a later resume does not reuse it.
                                    resumeCaptureCnt = bundle.getInt("busrt_recorver_state_count");
                                    lastUrl = bundle.getString("busrt_recorver_state_file_name");
                                    Log.i("CameraFragmentV2","OnPreviewStart: autoResume Burst recorver idx"+resumeCaptureCnt);
                                    bundle.putInt("busrt_recorver_state_count",0);
                                    setArguments(bundle);
                                }

                                onCtrlEvent(292, new PhotoSessionCtrl.AutoBurstRecoverInfo(resumeCaptureCnt,lastUrl));
                                setAllowUIControl(true);
                                break;
                            case 1://video
                                onCtrlEvent(321, null);
                                setAllowUIControl(true);
                                break;
                            case 2:// timelapse
                                CameraProperties.TimelapseProperties timelapseProperties = mProperties.getModeProperties(CameraProperties.Timelapse);
                                // isAutoTimelapse becomes aValue, which matches the Boolean cast
                                // done for code 353.
                                onCtrlEvent(353, timelapseProperties.isAutoTimelapse);
                                setAllowUIControl(true);
                                break;
                        }
                    }
                });

            }

            // Set by the low resolution video path: after the restarted preview is up, UI control
            // is re-enabled and video start event 0 is sent with the current orientation.
            if (waitAndStart) {
                waitAndStart = false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAllowUIControl(true);
                        final int orientation = OrientationDetector.getSurfaceDefineOrientation(mOrientation);
                        mCamera.sendCtrlEvent(new VideoSessionCtrl.VideoEvent(0, orientation, mCameraOpenState));
                    }
                });

            }else{
                setAllowUIControl(true);
            }
        }

        @Override
        public void OnPropertiesUpdate(CameraProperties property) {
            // Property changes from the controller are reflected in the UI through refreshUI.
            refreshUI(property);
        }

        @Override
        public QCamera2.OpenState getOpenState() {
            return mCameraOpenState;
        }
    };

    /**
     * Open callback used by every openCamera call in this class.
     */
    private CameraCtrl.OpenCameraCallback mOpenCameraCallback = new CameraCtrl.OpenCameraCallback() {
        @Override
        public void OnCameraOpened(CameraProperties property) {
            // With a ready texture the layout is set and the preview starts now. Otherwise
            // mFlagWaitSurfaceAvailable defers the start to control code 3.
            if (mTextureView.getSurfaceTexture() != null) {

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
                if(mBundleMode == 0|| mBundleMode == -1){
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.mode_pick_group);
                }else{
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                }
                mTextureView.setLayoutParams(layoutParams);

                mCamera.startPreview(mPreviewSurfaceCallback, CameraFragmentV2.this);
            } else {
                mFlagWaitSurfaceAvailable = true;
            }
        }

        @Override
        public void OnError(int errorCode, Object... args) {

            // error code 3: insufficient storage space
            if (errorCode == 3) {
                // The toast is shown only while the activity is not finishing, and every error,
                // including code 3, is logged below.
                if (!getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), R.string.str_insufficient_storeage_space, Toast.LENGTH_LONG).show();
                        }
                    });
                }

            }
            LogInternal("OpenCallback - OnError : errorCode :" + errorCode);
        }

        @Override
        public void OnCameraClosed() {
        }
    };


    @Override
    protected void LogInternal(String aMessage) {
        // Every internal message is logged at info level under the class tag with a QCamera
        // prefix.
        Log.i("CameraFragmentV2", "[QCamera]: " + aMessage);
    }
}
