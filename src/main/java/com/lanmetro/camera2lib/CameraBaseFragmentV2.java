/*
 * Hosts a camera screen made of the preview TextureView, a top action bar, one swappable bottom
 * panel per capture mode, a mode picker and several status strips. It turns user input into
 * integer control events that reach the subclass through onCtrlEvent. The subclass answers by
 * calling refreshUI with CameraProperties and the handle*Response and
 * handleNotificationMessageEvent methods with session events, which may come from any thread and
 * are moved onto the main thread. A mode change makes a round trip: the picker sends code 0, and
 * refreshUI later swaps the bottom panel through doModeChange. The focus ring, auto-dimming and
 * the burst and time-lapse strips are driven by those same handlers and are reset in onPause.
 */
package com.lanmetro.camera2lib;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaActionSound;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.ui.widget.view.QBU_InterceptTouchRelativeLayout;
import com.lanmetro.camera2lib.camera.CaptureSession.CaptureSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.PhotoSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.TimelapseSessionCtrl;
import com.lanmetro.camera2lib.camera.CaptureSession.VideoSessionCtrl;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;
import com.lanmetro.camera2lib.sensor.OrientationDetector;
import com.lanmetro.camera2lib.view.AutoFitTextureView;
import com.lanmetro.camera2lib.view.BurstBottomStatusHolder;
import com.lanmetro.camera2lib.view.BurstTopStatusHolder;
import com.lanmetro.camera2lib.view.CameraEvSelectViewHolder;
import com.lanmetro.camera2lib.view.DebugExtraInfoHolder;
import com.lanmetro.camera2lib.view.ModePicker;
import com.lanmetro.camera2lib.view.TimelapseBottomStatusHolder;
import com.lanmetro.camera2lib.view.TimelapseTopStatusHolder;
import com.lanmetro.camera2lib.view.fragment.KeepOnStatusHolder;
import com.lanmetro.camera2lib.view.fragment.panel.BaseBottomPanelFragment;
import com.lanmetro.camera2lib.view.fragment.panel.PhotoBottomPanel;
import com.lanmetro.camera2lib.view.fragment.panel.TimelapseBottomPanel;
import com.lanmetro.camera2lib.view.fragment.panel.VideoBottomPanel;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.Set;

/**
 * Subclasses supply feature support, the default properties and the control-event sink. The
 * fragment itself listens for bottom-panel events and mode picker changes.
 */
abstract public class CameraBaseFragmentV2 extends Fragment implements BaseBottomPanelFragment.PanelEventCallback, ModePicker.OnModeChangeListener {
    static final String TAG = "CameraBaseFragmentV2";
    /**
     * Request code passed to getActivity().startActivityForResult when the settings button is
     * tapped, so the result is delivered to the activity, not to this fragment.
     */
    public static final int SETTING_RESULT_CODE = 936;
    /**
     * Keys under which photo response 4 writes the auto-burst recovery file name and count into
     * this fragment's arguments bundle.
     */
    public static final String BURST_RECOVER_RECORD_NAME = "busrt_recorver_state_file_name";
    public static final String BURST_RECOVER_RECORD_COUNT = "busrt_recorver_state_count";
    AutoFitTextureView mTextureView;
    ImageView mFocusEffectImageView;
    QBU_InterceptTouchRelativeLayout mRootView;

    TopPanelHolder mTopPanel;
    BaseBottomPanelFragment mBottomFragment;
    ModePicker mModePicker;
    CameraEvSelectViewHolder mEvSelect;
    Handler mHideFocusHandler;
    OrientationDetector mOrientationDetector;
    /**
     * Starts at -1, so the first refreshUI carrying any real mode runs doModeChange and installs a
     * bottom panel. It changes only in refreshUI and is never set from the mode picker.
     */
    private int mMode = -1;

    /**
     * When false, the root layout's dispatch listener returns true for every touch. Subclasses
     * switch it through setAllowUIControl.
     */
    private boolean mAllowUIControl = true;

    MediaActionSound mShutterSound = null;

    int mOrientation = 0;

    AutoBrightnessHelper mAutoBrightnessHelper = null;

    SystemVolumeHelper mVolumeHelper = null;

    private BurstTopStatusHolder mTopBurstStatus = null;
    private TimelapseTopStatusHolder mTopTimelapseStatus = null;
    public BurstBottomStatusHolder mBottomBurstModeStauts = null;
    public TimelapseBottomStatusHolder mBottomTimelapseModeStauts = null;
    private KeepOnStatusHolder mKeepOnStatus = null;
    private DebugExtraInfoHolder mDebugInfo = null;
    private GestureDetector mGestureDetector = null;

    /**
     * Decides whether the picker offers video and time lapse, and whether the photo panel is built
     * with burst support.
     */
    abstract protected boolean isSupportBurstAndTimelapse();
    abstract public CameraProperties getDefaultProperties();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        return inflater.inflate(R.layout.camera_main_fragment_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);
        // The inflated root must be a QBU_InterceptTouchRelativeLayout, or the cast throws. Every
        // touch passes its dispatch listener first, and that listener also restarts the auto-dim
        // timer.
        mRootView = (QBU_InterceptTouchRelativeLayout) view;
        mRootView.setDispatchTouchEventListener(mRootViewDispatchListener);
        mTextureView = (AutoFitTextureView) view.findViewById(R.id.camera_preview_autofit_textureview);
        mTextureView.setSurfaceTextureListener(mAutoFitTextureViewListener);
        mTextureView.setOnTouchListener(mClickTouchListener);

        // These holders are created before refreshUI at the end of this method, because refreshUI
        // can call doModeChange, which clears each of them and resets the top panel.
        mTopPanel = new TopPanelHolder(view.findViewById(R.id.top_action_bar));
        mTopBurstStatus = new BurstTopStatusHolder((ViewGroup) view.findViewById(R.id.top_burst_layout));
        mTopTimelapseStatus = new TimelapseTopStatusHolder((ViewGroup) view.findViewById(R.id.top_timelapse_layout));
        mBottomBurstModeStauts = new BurstBottomStatusHolder((ViewGroup) view.findViewById(R.id.bottom_burst_layout));
        mBottomTimelapseModeStauts = new TimelapseBottomStatusHolder((ViewGroup) view.findViewById(R.id.bottom_timelapse_layout));
        mKeepOnStatus = new KeepOnStatusHolder((ViewGroup) view.findViewById(R.id.info_keep_on_notify_layout));
        mDebugInfo = new DebugExtraInfoHolder((ViewGroup) view.findViewById(R.id.extra_debug_info_layout));

        ViewGroup evSelectRegion = (ViewGroup) view.findViewById(R.id.camera_ev_region);
        mEvSelect = new CameraEvSelectViewHolder(evSelectRegion);

        mOrientationDetector = new OrientationDetector(mOrientationChangeListener);
        // The shutter click is preloaded so the first photo response can play it. It is released
        // in onDestroyView.
        mShutterSound = new MediaActionSound();
        mShutterSound.load(MediaActionSound.SHUTTER_CLICK);

        mVolumeHelper = new SystemVolumeHelper(getActivity());

        mModePicker = (ModePicker) view.findViewById(R.id.mode_select_recycle_view);
        mModePicker.setOnModeChangeListener(this);
        String photoMode = getString(R.string.str_camera_mode_photo);
        String videoMode = getString(R.string.str_camera_mode_video);
        String timeLapse = getString(R.string.str_camera_mode_time_lapse);
        // Picker indices match the mode numbers used by doModeChange: 0 photo panel, 1 video
        // panel, 2 time-lapse panel. Without burst and time-lapse support only index 0 is added,
        // and a one-button notice dialog is shown instead.
        mModePicker.addMode(0, photoMode);
        if(isSupportBurstAndTimelapse()) {
            mModePicker.addMode(1, videoMode);
            mModePicker.addMode(2, timeLapse);
        }else{
            QBU_DialogManagerV2.showMessageDialog(getActivity(),getContext().getString(R.string.app_name), getContext().getString(R.string.str_not_support_ws_feature), R.string.str_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                   // NOP
                }
            });
        }

        // Called once after all addMode calls so the picker rebuilds from the final list.
        mModePicker.notifyDataSetChange();
        mFocusEffectImageView = (ImageView) view.findViewById(R.id.camera_focus_img);
        // The default properties pick the initial mode. When they are already initialised, they
        // also fill the top bar and the panel.
        CameraProperties cameraProperities = getDefaultProperties();
        refreshUI(cameraProperities);
        // The gesture detector is assigned last. The texture view's touch listener dereferences
        // it, so it must exist before the first touch arrives.
        mAutoBrightnessHelper = new AutoBrightnessHelper();
        mGestureDetector = new GestureDetector(getContext(),mCameraGestureDetector);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stop in onPause, so orientation is tracked only while the fragment is
        // resumed.
        mOrientationDetector.start(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any pending dim but leaves the helper started. It then returns the top bar, the
        // bottom panel and every status strip to the preview state of the current mode.
        mAutoBrightnessHelper.onPauseStop();
        mTopPanel.resetToMode(mMode);
        if(mBottomFragment != null) {
            mBottomFragment.resetToPreview();
        }
        mKeepOnStatus.clearMessage();
        mTopBurstStatus.clearMessage();
        mTopTimelapseStatus.clearTopRightMessage();
        mBottomBurstModeStauts.clearMessage();
        mBottomTimelapseModeStauts.clearMessage();
        mOrientationDetector.stop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after release, so handlePhotoResponseEvent skips the click when a late
        // response arrives after the view is gone.
        if(mShutterSound != null) {
            mShutterSound.release();
            mShutterSound = null;
        }
    }

    /**
     * Every log line uses TAG and is prefixed with "[QCamera]: ".
     */
    protected void LogInternal(String message) {
        Log.i(TAG, "[QCamera]: " + message);
    }


    /**
     * Centres the focus ring on (cx, cy) in its parent's coordinates; for example, a 200 px ring
     * at (540, 960) gets x 440 and y 860. It then fades the ring from 0.25 to full alpha while
     * shrinking it from 125% to 100% over 300 ms, and schedules it to hide.
     */
    private void showFocusAnimation(int cx, int cy) {
        mFocusEffectImageView.setVisibility(View.VISIBLE);
        mFocusEffectImageView.setX(cx - mFocusEffectImageView.getWidth() / 2);
        mFocusEffectImageView.setY(cy - mFocusEffectImageView.getHeight() / 2);
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(mFocusEffectImageView, View.ALPHA, 0.25f, 1f))
                .with(ObjectAnimator.ofFloat(mFocusEffectImageView, View.SCALE_X, 1.25f, 1f))
                .with(ObjectAnimator.ofFloat(mFocusEffectImageView, View.SCALE_Y, 1.25f, 1f));
        set.setDuration(300);
        set.start();
        hideFocusView();
    }

    /**
     * Blinks the preview: a 50 ms fade to transparent, then a 150 ms fade back to opaque. before()
     * chains the two animators so they run one after the other, about 200 ms in total.
     */
    private void showShutterAnimation() {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(mTextureView, View.ALPHA, 1f, 0f).setDuration(50);
        ObjectAnimator showAnim = ObjectAnimator.ofFloat(mTextureView, View.ALPHA, 0f, 1f).setDuration(150);
        set.play(hideAnim).before(showAnim);
        set.play(showAnim);
        set.start();
    }

    /**
     * Handler() binds to the calling thread's looper, which is the main thread here because
     * callers run through executeRunnableOnUiThread. Clearing its pending callbacks first means
     * repeated taps restart the 1.5 s countdown instead of stacking several hides.
     */
    private void hideFocusView() {
        if(mHideFocusHandler == null) {
            mHideFocusHandler = new Handler();
        }else{
            mHideFocusHandler.removeCallbacksAndMessages(null);
        }
        mHideFocusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFocusEffectImageView.setVisibility(View.INVISIBLE);
            }
        }, 1_000 + 500);
    }

    /**
     * Clamps a tap so a square ring focusViewWidth wide stays fully inside the view, using the
     * same half-width on both axes. For example, a 1080×1920 view with a 200 px ring allows x from
     * 100 to 980 and y from 100 to 1820, so a tap at (50, 1900) becomes (100, 1820).
     */
    private Point getTouchPointByLimitation(int tx, int ty, View view, int focusViewWidth) {
        int leftBound = 0 + (focusViewWidth / 2);
        int rightBound = view.getWidth() - (focusViewWidth / 2);
        int upBound = 0 + (focusViewWidth / 2);
        int downBound = view.getHeight() - (focusViewWidth / 2);

        if( (tx - leftBound) < 0 || tx > rightBound) {
            if( (tx - leftBound) < 0) {
                tx = leftBound;
            }else{
                tx = rightBound;
            }
        }
        if( (ty - upBound) < 0 || ty > downBound) {
            if( (ty - upBound) < 0) {
                ty = upBound;
            }else{
                ty = downBound;
            }
        }
        return new Point(tx, ty);
    }

    /**
     * Entry point for camera state from the subclass. Null is ignored, a new mode swaps the bottom
     * panel first, and only initialised properties refresh the top bar and panel contents.
     */
    public void refreshUI(CameraProperties properties) {
        if(properties == null) {
            return;
        }
        if(mMode != properties.mode) {
            mMode = properties.mode;
            doModeChange(mMode);
        }
        if(properties.isInited()) {         //Has default camera
           refreshWithProperties(properties);
        }
    }

    /**
     * Properties must be non-null here, since mTopPanel.refresh reads properties.mode before the
     * check below. The EV selector is hidden on every refresh.
     */
    private void refreshWithProperties(CameraProperties properties) {
        mTopPanel.refresh(properties);
        if(properties != null && properties.isInited()) {
            int mode = mMode;
            mEvSelect.hide();
            // Only a panel that is already visible is updated. FragmentTransaction.commit runs
            // asynchronously, so a panel that doModeChange has just installed within the same
            // refreshUI call is not yet visible and is passed over.
            if (mBottomFragment != null && mBottomFragment.isVisible()) {
                mBottomFragment.updatePanel(properties);
            }
        }

    }

    /**
     * Centres the picker on the new mode, resets the top bar and clears every burst, time-lapse
     * and keep-on message. It then installs a fresh panel for modes 0 to 2. Any other mode sets
     * mBottomFragment to null and commits nothing, so the previous panel stays in the container.
     */
    private void doModeChange(int newMode) {
        if(mModePicker != null) { mModePicker.setCenterMode(newMode); }
        mTopPanel.resetToMode(newMode);

        mTopBurstStatus.clearMessage();
        mTopTimelapseStatus.clearTopRightMessage();
        mBottomBurstModeStauts.clearMessage();
        mBottomTimelapseModeStauts.clearMessage();
        mKeepOnStatus.clearMessage();
        switch (newMode) {
            case 0:
                // Only the photo panel takes an argument, namely whether burst is supported. The
                // video and time-lapse panels are created plain.
                mBottomFragment = PhotoBottomPanel.newInstance(isSupportBurstAndTimelapse());
                break;
            case 1:
                mBottomFragment = new VideoBottomPanel();
                break;
            case 2:
                mBottomFragment = new TimelapseBottomPanel();
                break;
            default:
                mBottomFragment = null;
        }
        if(mBottomFragment != null) {
            // replace removes whatever panel currently sits in camera_bottom_replace_target, with
            // fade-in and fade-out animations.
            getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out).replace(R.id.camera_bottom_replace_target, mBottomFragment).commit();
        }
    }

    /**
     * Volume up and volume down act as the shutter for the current panel and are always
     * consumed. Other keys return false so the caller can handle them.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.d(TAG , "keycode= " + keyCode + ", keyEvent= " + event);
            if (mBottomFragment instanceof PhotoBottomPanel) {
                ((PhotoBottomPanel) mBottomFragment).getmShutter().getmIcon().callOnClick();
            } else if (mBottomFragment instanceof VideoBottomPanel) {
                // The video panel toggles on its record state: state 0 presses start and any other
                // state presses stop. The time-lapse panel always presses its single record
                // button.
                if (((VideoBottomPanel) mBottomFragment).getRecordState() == 0) {
                    ((VideoBottomPanel) mBottomFragment).getStartRecordingBtn().callOnClick();
                } else {
                    ((VideoBottomPanel) mBottomFragment).getStopRecordBtn().callOnClick();
                }
            } else if (mBottomFragment instanceof TimelapseBottomPanel) {
                ((TimelapseBottomPanel) mBottomFragment).getmRecordBtn().callOnClick();
            }
            // The key is consumed even when no panel type matches, for example after an unknown
            // mode nulled mBottomFragment.
            return true;
        }
        return false;
    }

    /**
     * Codes 294 and 355 are handled here and are never forwarded. Code 291 first returns the top
     * bar to its non-processing state, which shows settings and flash, and is then forwarded.
     * Every other code goes straight to the subclass.
     */
    @Override
    public void onPanelTriggerEvent(int code, Object value) {
        switch (code) {
            case 291:
                mTopPanel.updateBtnWithProcessingState(false);
                sendCtrlEvent(code, value);
                break;

            case 294:
                // value must be a Boolean, or the unboxing cast throws. The choice is saved in
                // preferences before the UI changes.
                boolean autoBurstOn = (boolean)value;
                CameraPreference.Photo.setAutoMode(getActivity(),autoBurstOn);
                if(autoBurstOn) {
                    Context context = getContext();
                    SharedPreferences preferences = CameraPreference.getPreferences(context);
                    // The burst amount falls back to "10" when unset, giving a hint like "<photo
                    // number>: 10/<interval label>: <interval>". The flash is hidden while auto
                    // burst is on and shown again when it is switched off.
                    String burstAmount = preferences.getString("PHOTO_PREF_BURST_AMOUNT", "10");
                    String interval = CameraPreference.getPhotoAutoBurstIntervalString(context);
                    String hint = String.format("%s: %s/%s: %s", getString(R.string.str_photo_number), burstAmount, getString(R.string.str_burst_shut_interval), interval);
                    mTopBurstStatus.showMessage(hint, 1);
                    mTopPanel.showFlash(false);
                    mBottomBurstModeStauts.showModeSwitch(getString(R.string.str_auto_burst_enable), true, mOrientationDetector.getOrientation());
                }else{
                    mBottomBurstModeStauts.showModeSwitch(getString(R.string.str_auto_burst_disable), false, mOrientationDetector.getOrientation());
                    mTopPanel.showFlash(true);
                    mTopBurstStatus.clearMessage();
                }
                break;

            case 355:
                boolean autoTimeLapseOn = (boolean)value;
                CameraPreference.TimeLapse.setAutoMode(getActivity(),autoTimeLapseOn);
                if(autoTimeLapseOn) {
                    SharedPreferences preferences = CameraPreference.getPreferences(getContext());
                    // The stored record time goes through Long.parseLong, so a stored value that
                    // is not numeric throws NumberFormatException. When nothing is stored,
                    // "1800000" is used. The elapsed part starts at getRecordTime(0L).
                    String recordTime = CameraHelper.getRecordTime(Long.parseLong(preferences.getString("TIMELAPSE_PREF_RECORD_TIME", "1800000")));
                    String current = CameraHelper.getRecordTime(0L);
                    String shootingInterval = CameraPreference.getTimeLapseRecordIntervalString(getActivity());
                    Set<String> prefVideoSpeedSet = preferences.getStringSet("TIMELAPSE_PREF_VIDEO_SPEED",  null);
                    String speedString;
                    // With no saved speed set, the speed text falls back to "48"; otherwise the
                    // summary is built from the saved set.
                    if(prefVideoSpeedSet == null) {
                        speedString = "48";
                    }else{
                        speedString = CameraPreference.TimeLapse.getPrefVideoSpeedSummary(prefVideoSpeedSet);
                    }
                    // The template is kept in a field so handleTimelapseResponse can refill it on
                    // each tick. Here it is first formatted with the zero elapsed time.
                    autoTimelapseInfoTemplate = CameraHelper.getTimeLapseStatusStringTemplate(getActivity(), recordTime, speedString, shootingInterval);
                    String timeLapseMessage = String.format(autoTimelapseInfoTemplate, current);
                    mTopTimelapseStatus.showMessage(timeLapseMessage, 2, mOrientationDetector.getOrientation());
                    mBottomTimelapseModeStauts.showModeSwitch(getString(R.string.str_auto_time_lapse_enable), true, mOrientationDetector.getOrientation());
                }else{
                    mBottomTimelapseModeStauts.showModeSwitch(getString(R.string.str_auto_time_lapse_disable), false, mOrientationDetector.getOrientation());
                    mTopTimelapseStatus.clearTopRightMessage();
                }
                break;

            default:
                sendCtrlEvent(code, value);
        }
    }

    @Override
    public void setupCameraButtonRotate() {
        setupRotateView();
    }

    /**
     * Hands the top bar's flash and close buttons, keyed by view id, and the four status layouts
     * to the bottom panel, then calls its setupOrientationLayout. mBottomFragment must be set; the
     * panel starts this through setupCameraButtonRotate.
     */
    public void setupRotateView() {
        mBottomFragment.btnMap.put(mTopPanel.flashSwitchBtn.getId(), mTopPanel.flashSwitchBtn);
        mBottomFragment.btnMap.put(mTopPanel.closeCameraBtn.getId(), mTopPanel.closeCameraBtn);
        mBottomFragment.topBurstLayout =  mTopBurstStatus.topBurstLayout;
        mBottomFragment.topTimelapseLayout = mTopTimelapseStatus.topTimelapseLayout;
        mBottomFragment.bottomBurstLayout = mBottomBurstModeStauts.burstLayout;
        mBottomFragment.bottomTimelapseLayout = mBottomTimelapseModeStauts.timelapseLayout;
        mBottomFragment.setupOrientationLayout();
    }

    /**
     * Pins the top burst strip to its parent's end and horizontal centre, then rotates it to 90
     * degrees over 100 ms.
     */
    private void setLayoutRotatePosition() {
        RelativeLayout.LayoutParams layoutParams =  (RelativeLayout.LayoutParams)mTopBurstStatus.topBurstLayout.getLayoutParams();
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTopBurstStatus.topBurstLayout.setLayoutParams(layoutParams);

        mTopBurstStatus.topBurstLayout.animate().rotation(90).setDuration(100).start();
    }

    @Override
    public void onModeChanged(int newMode) {
        if(mMode != newMode) {
            sendCtrlEvent(0, newMode);
        }
    }

    /**
     * Sole sink for control events. Panel codes, flash (4), EV (258), tap-to-focus (257), surface
     * available (3) and mode change (0) all arrive here through sendCtrlEvent.
     */
    abstract protected void onCtrlEvent(int code, Object param);

    private void sendCtrlEvent(int code, Object param) {
        onCtrlEvent(code, param);
    }

    protected void setAllowUIControl(boolean allow) {
        mAllowUIControl = allow;
    }

    protected boolean canUIControl() {
        return mAllowUIControl;
    }

    /**
     * Response 0 places the focus ring. Response 1 updates the EV range when the payload is an
     * EvParameter and then shows the selector. Other responses are ignored.
     */
    public void handleFocusResponse(final CaptureSessionCtrl.FocusResponseEvent event) {
        executeRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.response) {
                    case 0:
                        // event.obj must be a Point, or the cast throws. The point is shifted by
                        // the texture view's left and top offsets before the ring is placed.
                        Point centerPoint = (Point) event.obj;
                        mEvSelect.hide();
                        int left = 0;
                        int top = 0;
                        if(mTextureView != null) {
                            left = mTextureView.getLeft();
                            top = mTextureView.getTop();
                        }
                        showFocusAnimation(centerPoint.x + left, centerPoint.y + top);
                        break;

                    case 1:
                        if(event.obj instanceof CameraProperties.EvParameter) {
                            CameraProperties.EvParameter evParameter = (CameraProperties.EvParameter)(event.obj);
                            mEvSelect.setEvParameter(evParameter.evLower, evParameter.evUpper, evParameter.evStep);
                        }
                        mEvSelect.show(mEvChangeListener);
                        break;
                }

            }
        });
    }

    /**
     * Photo responses run on the main thread: 0 gives shutter feedback, 1 and 2 switch the photo
     * panel's auto-burst state on and off, 3 reports burst progress, and 4 stores recovery info.
     */
    public void handlePhotoResponseEvent(final PhotoSessionCtrl.PhotoResponseEvent event) {
        executeRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (event.response) {
                    case 0:
                        showShutterAnimation();
                        // The click plays only when the ring stream volume is above zero. A
                        // missing AudioManager counts as muted.
                        boolean isMute = mVolumeHelper.checkIsMute();
                        if(mShutterSound != null && !isMute) {
                            mShutterSound.play(MediaActionSound.SHUTTER_CLICK);
                        }
                        break;

                    case 1:
                        if(mBottomFragment instanceof PhotoBottomPanel) {
                            ((PhotoBottomPanel)mBottomFragment).updatePanelAutoBurstState(true);
                            mModePicker.setVisibility(View.INVISIBLE);
                        }
                        mDebugInfo.clearMessage();
                        break;

                    case 2:
                        if(mBottomFragment instanceof PhotoBottomPanel) {
                            ((PhotoBottomPanel)mBottomFragment).updatePanelAutoBurstState(false);
                            mModePicker.setVisibility(View.VISIBLE);
                            // The burst strip clears after a 400 ms delay. The top bar returns to
                            // its non-processing state, and then the flash is hidden again, so
                            // only settings stay shown.
                            mBottomBurstModeStauts.clearMessage(400L);
                            mTopPanel.updateBtnWithProcessingState(false);
                            mTopPanel.showFlash(false);

                        }
                        break;

                    case 3:
                        if (event.obj instanceof PhotoSessionCtrl.BurstCaptureState) {
                            PhotoSessionCtrl.BurstCaptureState burstState = (PhotoSessionCtrl.BurstCaptureState) event.obj;
                            if(burstState.isAutoBurst) {
                                 if(mBottomFragment instanceof PhotoBottomPanel) {
                                     PhotoBottomPanel photoBottomPanel = (PhotoBottomPanel)mBottomFragment;
                                     // The progress animation length is interval × 1000; for
                                     // example, interval 3 gives 3000.
                                     int leftTime = burstState.interval * 1_000;
                                     photoBottomPanel.doBurstProgressRotateAnimation(leftTime);
                                  }
                            }
                            // A negative count stops here, after the progress animation, and
                            // leaves the top bar and the count strip untouched.
                            if(burstState.count < 0) {
                                return;
                            }
                            mTopPanel.updateBtnWithProcessingState(true);
                            String message;
                            // Manual burst shows the bare count, such as "7"; auto burst shows
                            // count over max, such as "4/10". When leavingShtterMode is set during
                            // a manual burst, the processing state is set and then cleared at
                            // once, so settings and flash stay visible.
                            if(!burstState.isAutoBurst) {
                                message = Integer.toString(burstState.count);
                                if(leavingShtterMode) {
                                    mTopPanel.updateBtnWithProcessingState(false);
                                }
                            }else{
                                message = String.format("%d/%d", burstState.count, burstState.max);
                            }
                            mBottomBurstModeStauts.showBurstInfo(message, mOrientationDetector.getOrientation());
                        }
                        break;

                    case 4:
                        // event.obj must be an AutoBurstRecoverInfo. Its values are written into
                        // the fragment's existing arguments bundle, and no bundle is created when
                        // there is none.
                        PhotoSessionCtrl.AutoBurstRecoverInfo autoBurstInfo = (PhotoSessionCtrl.AutoBurstRecoverInfo) event.obj;
                        int count = autoBurstInfo.count;
                        String mFileName = autoBurstInfo.fileName;
                        Bundle bundle = getArguments();
                        if (bundle != null) {
                            bundle.putInt(BURST_RECOVER_RECORD_COUNT, count);
                            bundle.putString(BURST_RECOVER_RECORD_NAME, mFileName);
                        }
                        setArguments(bundle);
                        break;
                }
            }
        });
    }

    /**
     * Video responses: 0 record state, 1 elapsed time, 2 transfer progress, 3 audio record mode.
     * The panel reference is kept only when the current panel is a VideoBottomPanel.
     */
    public void handleVideoResponseEvent(final VideoSessionCtrl.VideoResponseEvent event) {
        executeRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoBottomPanel videoBottomPanel = null;
                if(mBottomFragment instanceof VideoBottomPanel) {
                    videoBottomPanel = (VideoBottomPanel)mBottomFragment;
                }
                switch (event.response) {
                    case 0:
                        int recordState = (Integer)event.obj;
                        switch (recordState) {
                            case 0:
                                // State 0 restores brightness, shows the picker, leaves the
                                // processing state and resets the timer to 00:00 with the dot
                                // hidden. State 1 hides the picker and settings and arms auto-dim.
                                // State 2 swaps in the pause dot.
                                mAutoBrightnessHelper.stopAutoBrightnessAdjust();
                                mModePicker.setVisibility(View.VISIBLE);
                                mTopPanel.updateBtnWithProcessingState(false);
                                mTopPanel.recordTimeInfo.updateRecordTime(null);
                                break;

                            case 1:
                                SharedPreferences preferences = CameraPreference.getAppPreference(getActivity());
                                // Auto-dim is opt-in through
                                // PREFERENCE_CAMERA2LIB_CAMERA_AUTO_SCREEN_BRIGHTNESS, which
                                // defaults to off. notifyUserAct then arms the 30 s timer only if
                                // dimming was started.
                                if(preferences.getBoolean("PREFERENCE_CAMERA2LIB_CAMERA_AUTO_SCREEN_BRIGHTNESS", false)) {
                                    mAutoBrightnessHelper.startAutoBrightness();
                                }
                                mAutoBrightnessHelper.notifyUserAct();
                                mTopPanel.recordTimeInfo.updateStateDot(false);
                                mTopPanel.updateBtnWithProcessingState(true);
                                mModePicker.setVisibility(View.INVISIBLE);
                                break;

                            case 2:
                                mTopPanel.recordTimeInfo.updateStateDot(true);
                                break;

                        }
                        videoBottomPanel.updatePanelUI(recordState);
                        break;

                    case 1:
                        // event.obj must be a Long elapsed time. Passing the formatted string also
                        // makes the recording dot visible.
                        String recordTime = CameraHelper.getRecordTime((Long)event.obj);
                        mTopPanel.recordTimeInfo.updateRecordTime(recordTime);
                        break;

                    case 3:
                        videoBottomPanel.updateAudioRecordMode((Integer)event.obj);
                        break;

                    case 2:
                        // A CameraTransferInfo payload shows the transfer panel and writes its
                        // transferred and total sizes, which arrive as strings. Any other payload,
                        // including null, hides the panel.
                        if(event.obj instanceof QCamera2.CameraTransferInfo) {
                            QCamera2.CameraTransferInfo transferInfo = (QCamera2.CameraTransferInfo)event.obj;
                            if(mTopPanel.transferInfo.itmeView.getVisibility() == View.INVISIBLE) {
                                mTopPanel.transferInfo.itmeView.setVisibility(View.VISIBLE);
                            }
                            mTopPanel.transferInfo.updateTransferInfo(transferInfo.transferredFileSize, transferInfo.totalFileSize);
                        }else{
                            mTopPanel.transferInfo.itmeView.setVisibility(View.INVISIBLE);
                        }
                        break;

                }
            }
        });

    }

    /**
     * Template built by panel event 355 when auto time lapse is switched on, and reused on every
     * time-lapse tick.
     */
    private String autoTimelapseInfoTemplate = "";
    /**
     * Set by subclasses. When true, a manual-burst count update leaves the top bar in its
     * non-processing state.
     */
    protected boolean leavingShtterMode = false;
    /**
     * Time-lapse responses: 0 state change, 1 elapsed-time tick, 2 transfer progress. Unlike the
     * video handler, every panel call is guarded against a panel that is not a
     * TimelapseBottomPanel, and state 0 also fills the progress to 100.
     */
    public void handleTimelapseResponse(final TimelapseSessionCtrl.TimelapseResponseEvent event) {
        executeRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                TimelapseBottomPanel timelapseBottomPanel = null;
                if(mBottomFragment instanceof TimelapseBottomPanel) {
                    timelapseBottomPanel = (TimelapseBottomPanel)mBottomFragment;
                }
                switch (event.response) {

                    case 0:
                        int timeLapseState = (Integer) event.obj;
                        switch (timeLapseState) {
                            case 0:
                                mAutoBrightnessHelper.stopAutoBrightnessAdjust();
                                mModePicker.setVisibility(View.VISIBLE);
                                mTopPanel.updateBtnWithProcessingState(false);
                                mTopPanel.recordTimeInfo.updateRecordTime(null);
                                if (timelapseBottomPanel != null) {
                                    timelapseBottomPanel.setProgress(100);
                                }
                                break;

                            case 1:
                                SharedPreferences preferences = CameraPreference.getAppPreference(getActivity());
                                if(preferences.getBoolean("PREFERENCE_CAMERA2LIB_CAMERA_AUTO_SCREEN_BRIGHTNESS", false)) {
                                    mAutoBrightnessHelper.startAutoBrightness();
                                }
                                mAutoBrightnessHelper.notifyUserAct();
                                mTopPanel.recordTimeInfo.updateStateDot(false);
                                mTopPanel.updateBtnWithProcessingState(true);
                                mModePicker.setVisibility(View.INVISIBLE);
                                break;
                        }
                        if (timelapseBottomPanel != null) {
                            timelapseBottomPanel.updatePanelUI(timeLapseState);
                        }
                        break;

                    case 1:
                        // Converts real elapsed time to output-video time by long division by the
                        // minimum speed; for example, passTime 96000 at speed 48 gives 2000. A
                        // speed of 0 keeps the elapsed time unchanged and avoids a division by
                        // zero.
                        long speedTime = event.minVideoRecordSpeed != 0 ? event.passTime / event.minVideoRecordSpeed : event.passTime;
                        String speedTimeString = CameraHelper.getRecordTime(speedTime);
                        String passTime = CameraHelper.getRecordTime(event.passTime);
                        mTopPanel.recordTimeInfo.updateRecordTime(passTime);
                        String timeLapseMessage = String.format(autoTimelapseInfoTemplate, speedTimeString);

                        // The top strip is rewritten only while its type-2 message is showing, so
                        // ticks after auto time lapse is switched off do not bring it back.
                        if(mTopTimelapseStatus.isShow(2)) {
                            mTopTimelapseStatus.showMessage(timeLapseMessage, 2, mOrientationDetector.getOrientation());
                        }
                        // Progress is set only when remainTime is not -1, a time-lapse panel
                        // exists and totalTime is positive. For example, passTime 450000 of
                        // totalTime 1800000 gives 25.
                        if(event.remainTime == -1 || timelapseBottomPanel == null) {
                            //PASS
                        }else{
                            if(event.totalTime <= 0) {
                                //PASS
                            }else{
                                timelapseBottomPanel.setProgress((int)(((float)event.passTime/(float)event.totalTime)*100f));
                            }
                        }
                        break;

                    case 2:
                        if(event.obj instanceof QCamera2.CameraTransferInfo) {
                            QCamera2.CameraTransferInfo transferInfo = (QCamera2.CameraTransferInfo)event.obj;
                            if(mTopPanel.transferInfo.itmeView.getVisibility() != View.VISIBLE) {
                                mTopPanel.transferInfo.itmeView.setVisibility(View.VISIBLE);
                            }
                            mTopPanel.transferInfo.updateTransferInfo(transferInfo.transferredFileSize, transferInfo.totalFileSize);
                        }else{
                            mTopPanel.transferInfo.itmeView.setVisibility(View.INVISIBLE);
                        }
                        break;
                }

            }
        });
    }

    /**
     * Drops the runnable when the fragment has no activity or the activity is finishing. Otherwise
     * it runs the runnable inline on the main thread or posts it with runOnUiThread, so the handle
     * methods may be called from any thread.
     */
    private void executeRunnableOnUiThread(Runnable runnable) {
        if(getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if(Looper.myLooper() != Looper.getMainLooper()) {
            getActivity().runOnUiThread(runnable);
        }else{
            runnable.run();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a notification message to the user.
     * Display type 3 opens a message dialog for alert messages (message type 4); display type 2 is ignored;
     * any other display type updates the keep-on status area and shows a toast.
     * @param msg
     */
    public void handleNotificationMessageEvent(final QCamera2.CameraNotificationMessage msg) {
        executeRunnableOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(msg.displayType != 2 && msg.displayType != 3) {
                    int key = msg.messageType;
                    switch (key) {
                        // With a String extra, the extra is what stays on screen and what is
                        // compared to skip repeats, while the toast shows textString. Without one,
                        // textString is used for both and is always shown again. Message type 1
                        // clears the strip and toasts only when a message is present.
                        case 0:
                            if(mKeepOnStatus != null) {
                                if(msg.extra instanceof String) {
                                    String extra = (String) msg.extra;
                                    if (!mKeepOnStatus.isSameMessage(extra)) {
                                        mKeepOnStatus.showMessage((String) msg.extra);
                                        showToast(msg.textString);
                                    }
                                }else{
                                    mKeepOnStatus.showMessage(msg.textString);
                                    showToast(msg.textString);
                                }
                            }
                            break;

                        case 1:
                            if(mKeepOnStatus != null) {
                                if(mKeepOnStatus.hasMessage()) {
                                    mKeepOnStatus.clearMessage();
                                    showToast(msg.textString);
                                }
                            }
                            break;
                    }
                }else if(msg.displayType == 3) {
                    int key = msg.messageType;
                    switch (key) {
                        case 4:
                            QBU_DialogManagerV2.showMessageDialog(getActivity(),getActivity().getString(R.string.warning), msg.textString, R.string.str_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //NOP
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Long toast on the fragment's context.
     */
    private void showToast(String textString) {
        Toast.makeText(getContext(), textString, Toast.LENGTH_LONG).show();
    }

    /**
     * Wraps the top action bar: the flash, settings and close buttons plus the transfer and
     * record-time sub-panels. It keeps its own copy of mode, flash index, flash modes and facing
     * from the last refresh, and a processing flag that hides settings and flash during capture.
     */
    protected class TopPanelHolder implements View.OnClickListener {
        View itemView;
        ImageView flashSwitchBtn;
        ImageView settingBtn;
        ImageView closeCameraBtn;
        int mode = -1;
        int flashMode = 0;
        int[] flashModes;
        int facing = 0;
        boolean mProcessingFlag = false;

        TransferInfoPanel transferInfo;
        RecordTimeInfo recordTimeInfo;

        public TopPanelHolder(View itemView) {
            this.itemView = itemView;
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //NOP only prevent onClick forward to mClickTouchListener
                }
            });
            flashSwitchBtn = this.itemView.findViewById(R.id.flash_btn);
            flashSwitchBtn.setOnClickListener(this);
            settingBtn = this.itemView.findViewById(R.id.setting_btn);
            settingBtn.setOnClickListener(this);
            closeCameraBtn = this.itemView.findViewById(R.id.close_btn);
            closeCameraBtn.setOnClickListener(this);
            transferInfo = new TransferInfoPanel(this.itemView.findViewById(R.id.upload_status));
            recordTimeInfo = new RecordTimeInfo(this.itemView.findViewById(R.id.camera_video_recording_time_group));
        }

        /**
         * The flash button shows in modes 1 and 2, and in mode 0 only when auto burst is off. When
         * no flash modes are reported, the button is hidden but left enabled.
         */
        public void refresh(CameraProperties properties) {
            if(this.mode != properties.mode) {
                this.mode = properties.mode;
            }
            boolean showFlashSwitch = false;
            switch (mode) {
                case 0:
                    if(!properties.getModeProperties(CameraProperties.Photo).isAutoBurst) {
                        showFlashSwitch = true;
                    }
                    break;
                case 1:
                    showFlashSwitch = true;
                    break;

                case 2:
                    showFlashSwitch = true;
                    break;
            }
            this.flashMode = properties.flash;
            this.flashModes = properties.flashModes;
            this.facing = properties.facing;
            if(this.flashModes != null) {
                updateFlashIcon(flashMode);
                showFlash(showFlashSwitch, showFlashSwitch);
            }else{
                showFlash(false, true);
            }
        }

        /**
         * Acts only when the state changes, so repeated calls with the same value do nothing.
         */
        public void updateBtnWithProcessingState(boolean processing) {
            if(mProcessingFlag != processing)
            { mProcessingFlag = processing; }
            else
            { return; }

            if(!mProcessingFlag) {
                showSetting(true);
                showFlash(true);
            }else{
                showSetting(false);
                showFlash(false);
            }
        }

        public void showSetting(boolean visible) {
            if(settingBtn != null) {
                settingBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Shows the button only when the last refreshed facing is nonzero. Facing 0, or show set
         * to false, hides it. The button is always left enabled at full alpha.
         */
        public void showFlash(boolean show) {
            if(show) {
                if (this.facing == 0) {
                    showFlash(false, true);
                } else {
                    showFlash(true, true);
                }
            }else{
                showFlash(false, true);
            }
        }

        /**
         * A disabled button is drawn at half alpha; visibility and enabled state are set
         * independently.
         */
        private void showFlash(boolean visible, boolean enable) {
            if(flashSwitchBtn != null) {
                flashSwitchBtn.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                flashSwitchBtn.setEnabled(enable);
                flashSwitchBtn.setAlpha(enable ? 1f : 0.5f);
            }
        }

        /**
         * Flash indices 0, 1 and 2 select the off, on and auto icons; any other value keeps the
         * current icon.
         */
        private void updateFlashIcon(int flashMode) {
            switch (flashMode) {
                case 0:
                    flashSwitchBtn.setImageResource(R.drawable.ic_flash_button_off);
                    break;

                case 1:
                    flashSwitchBtn.setImageResource(R.drawable.ic_flash_button_on);
                    break;

                case 2:
                    flashSwitchBtn.setImageResource(R.drawable.ic_flash_button_auto);
                    break;
            }
        }

        /**
         * Mode 0 hides both sub-panels and shows settings. Mode 1 shows settings and falls through
         * into mode 2, which hides transfer and shows the record-time group reset to 00:00. Every
         * call forgets the flash modes, so the flash button does nothing until the next refresh,
         * and resets the bottom panel to preview.
         */
        public void resetToMode(int newMode) {
            switch (newMode) {
                case 0:
                    transferInfo.itmeView.setVisibility(View.INVISIBLE);
                    recordTimeInfo.itemView.setVisibility(View.INVISIBLE);
                    showSetting(true);
                    break;

                case 1:
                    showSetting(true);
                case 2:
                    transferInfo.itmeView.setVisibility(View.INVISIBLE);
                    recordTimeInfo.itemView.setVisibility(View.VISIBLE);
                    recordTimeInfo.updateRecordTime(null);
                    break;
            }
            flashMode = 0;
            flashModes = null;
            if(mBottomFragment != null) {
                mBottomFragment.resetToPreview();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.flash_btn) {
                if(flashModes != null) {
                    // Cycles through flash modes by index; for example, with three modes index 2
                    // wraps to 0. The new index is sent as code 4.
                    flashMode = (flashMode + 1) % flashModes.length;
                    updateFlashIcon(flashMode);
                    sendCtrlEvent(4, flashMode);
                }
            } else if (id == R.id.setting_btn) {
                // Copies the activity's CURRENT_SERVER extra into the settings intent. The result
                // returns to the activity under SETTING_RESULT_CODE.
                Intent intent = new Intent(getActivity(), CameraSettingActivity.class);
                QCL_Server currentServerInfo = getActivity().getIntent().getParcelableExtra("CURRENT_SERVER");
                intent.putExtra("CURRENT_SERVER", currentServerInfo);
                getActivity().startActivityForResult(intent, SETTING_RESULT_CODE);
            } else if (id == R.id.close_btn) {
                getActivity().finish();
            }
        }

        private class TransferInfoPanel {
            View itmeView;
            TextView uploadedSizeTextView;
            TextView savedSizeTextView;

            public TransferInfoPanel(View parent) {
                itmeView = parent;
                uploadedSizeTextView = itmeView.findViewById(R.id.camera_video_uploaded_size_textview);
                savedSizeTextView = itmeView.findViewById(R.id.camera_video_saved_size_textview);
            }

            public void updateTransferInfo(String uploadedSize, String savedSize) {
                uploadedSizeTextView.setText(uploadedSize);
                savedSizeTextView.setText(savedSize);
            }
        }

        private class RecordTimeInfo {
            View itemView;
            ImageView recordStateDot;
            TextView videoRecordingTime;

            public RecordTimeInfo(View itemView) {
                this.itemView = itemView;
                this.recordStateDot = itemView.findViewById(R.id.camera_video_recording_dot);
                this.videoRecordingTime = itemView.findViewById(R.id.camera_video_recording_time);
            }

            /**
             * Null resets the text to "00:00" and hides the dot; any other string shows the dot.
             */
            public void updateRecordTime(String recordTimeString) {
                if(recordTimeString == null) {
                    recordStateDot.setVisibility(View.INVISIBLE);
                    videoRecordingTime.setText("00:00");
                }else{
                    recordStateDot.setVisibility(View.VISIBLE);
                    videoRecordingTime.setText(recordTimeString);
                }
            }

            /**
             * Swaps the dot image between the pause and record icons without changing its
             * visibility.
             */
            public void updateStateDot(boolean isPause) {
                if(isPause) {
                    recordStateDot.setImageResource(R.drawable.camera_rec_pause);
                }else{
                    recordStateDot.setImageResource(R.drawable.camera_rec);
                }
            }
        }
    }

    /**
     * When the surface becomes available, code 3 is sent with no payload; size changes are only
     * logged. Returning true from onSurfaceTextureDestroyed lets the TextureView release the
     * SurfaceTexture itself.
     */
    final private TextureView.SurfaceTextureListener mAutoFitTextureViewListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            LogInternal("onSurfaceTextureAvailable");
            sendCtrlEvent(3, null);
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            LogInternal("onSurfaceTextureSizeChanged");
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogInternal("onSurfaceTextureDestroyed");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };

    /**
     * Sees every touch on the root before its children. Any touch restarts the auto-dim timer, and
     * the listener returns true exactly while UI control is disallowed.
     */
    QBU_InterceptTouchRelativeLayout.DispatchTouchEventListener mRootViewDispatchListener = new QBU_InterceptTouchRelativeLayout.DispatchTouchEventListener() {
        @Override
        public boolean dispatchTouchEvent(MotionEvent motionEvent) {
            mAutoBrightnessHelper.notifyUserAct();
            return !mAllowUIControl;
        }
    };

    /**
     * Texture touches go only to the gesture detector, which turns taps into focus requests and
     * horizontal swipes into mode changes.
     */
    View.OnTouchListener mClickTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            return mGestureDetector.onTouchEvent(motionEvent);
        }
    };

    /**
     * Keeps the latest reading in mOrientation. The status strips read
     * mOrientationDetector.getOrientation() directly instead.
     */
    private final OrientationDetector.OrientationListener mOrientationChangeListener = new OrientationDetector.OrientationListener() {
        private int previousOrientation = -1;
        @Override
        public void OnOrientationChanged(int orientation) {
            mOrientation = orientation;
            if(previousOrientation == -1) {
                previousOrientation = orientation;
            }else{
                previousOrientation = orientation;
            }
        }
    };

    /**
     * The mute check uses the ring stream, so the shutter follows the ringer volume rather than
     * the media volume. The application context keeps the helper from holding the activity.
     */
    private class SystemVolumeHelper {
        private Context mContext = null;
        AudioManager mAudioManager = null;
        public SystemVolumeHelper(Context context) {
            mContext = context.getApplicationContext();
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }

        public boolean checkIsMute() {
            return mAudioManager == null ? true : mAudioManager.getStreamVolume(AudioManager.STREAM_RING) == 0;
        }
    }

    /**
     * The flash stays enabled only at EV step 0; any other step disables it without changing its
     * visibility. The step is then sent as code 258.
     */
    private CameraEvSelectViewHolder.EvStepChangeListener mEvChangeListener = new CameraEvSelectViewHolder.EvStepChangeListener() {
        @Override
        public void OnEvChange(int newStep) {
            boolean flashVisible = mTopPanel.flashSwitchBtn.getVisibility() == View.VISIBLE;
            if (newStep == 0) {
                mTopPanel.showFlash(flashVisible, true);
            } else {
                mTopPanel.showFlash(flashVisible, false);
            }
            sendCtrlEvent(258, newStep);
        }
    };

    /**
     * Dims the screen after 30 s without touches once started by a recording. Start caches the
     * window brightness, each notifyUserAct restores it and restarts the timer, the timer message
     * drops brightness to 0.01, and stop restores and forgets the cache. The handler uses the main
     * looper, so window changes happen on the UI thread.
     */
    public class AutoBrightnessHelper {
        private float mResumeScreenBrightness = -1f;
        private Handler mHandler = null;
        /**
         * Message id for the dim timer, not a duration.
         */
        private int MSG_TIME_OUT_DIM_BRIGHTNESS = 1_000;
        private final int DELAY_TIME = 30_000;
        private final float MinimunBrightness = 0.01f;
        private volatile boolean isStart = false;
        private volatile boolean isDimmed = false;
        Handler.Callback mHandlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if(message.what == MSG_TIME_OUT_DIM_BRIGHTNESS) {
                    // The isStart check drops a dim message that fires after stop.
                    if(isStart) {
                        isDimmed = true;
                        adjustBrightness(MinimunBrightness);
                    }
                }
                return true;
            }
        };

        public AutoBrightnessHelper() {
            mHandler = new Handler(Looper.getMainLooper(), mHandlerCallback);
        }

        private void cacheScreenBrightness() {
            if(getActivity() == null) {
                return ;
            }
            // A value of -1 is WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, so restoring
            // it hands brightness back to the system setting.
            mResumeScreenBrightness = getActivity().getWindow().getAttributes().screenBrightness;
        }

        public void startAutoBrightness(){
            // Caching only on the first start keeps a second start from capturing an
            // already-dimmed value as the brightness to restore.
            if(!isStart) {
                cacheScreenBrightness();
                isStart = true;
            }
        }

        public void stopAutoBrightnessAdjust() {
            // isStart is cleared first so a message already in flight is ignored. The cache is
            // reset to -1 after the restore.
            isStart = false;
            if(isDimmed == true) {
                isDimmed = false;
                adjustBrightness(mResumeScreenBrightness);
            }
            mHandler.removeMessages(MSG_TIME_OUT_DIM_BRIGHTNESS);
            mResumeScreenBrightness = -1f;
        }

        /**
         * Only cancels the pending dim. isStart stays set, so the next touch after resume re-arms
         * the timer, and a dimmed screen stays dimmed until then.
         */
        public void onPauseStop() {
            if(isStart) {
                mHandler.removeMessages(MSG_TIME_OUT_DIM_BRIGHTNESS);
            }
        }

        private void adjustBrightness(float brightness) {
            // Silently skipped when the activity is gone or finishing.
            if(getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            layoutParams.screenBrightness = brightness;
            getActivity().getWindow().setAttributes(layoutParams);
        }

        /**
         * Ignored until startAutoBrightness. After that, every root touch and each recording start
         * restore brightness if dimmed and push the dim 30 s further out.
         */
        public void notifyUserAct() {
            if(!isStart) { return; }
            if(isDimmed == true) {
                isDimmed = false;
                adjustBrightness(mResumeScreenBrightness);
            }
            mHandler.removeMessages(MSG_TIME_OUT_DIM_BRIGHTNESS);
            // Removing first keeps exactly one dim message queued.
            mHandler.sendEmptyMessageDelayed(MSG_TIME_OUT_DIM_BRIGHTNESS, DELAY_TIME);
        }
    }

    /**
     * Per-gesture state is reset in onDown. Scrolls decide direction and trigger at most one mode
     * swipe, and single taps request focus.
     */
    private GestureDetector.OnGestureListener mCameraGestureDetector = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        boolean isNextScrollOnDown = false;
        float startX = 0;
        float startY = 0;
        boolean triggerd = false;
        double absDistance = 0;
        boolean enterVerticalScroll, enterHorizonScroll;
        double scrollThreshold;
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if(triggerd) {
                return true;
            }
            float xScrollDiff = Math.abs(distanceX);
            float yScrollDiff = Math.abs(distanceY);

            if(!enterVerticalScroll && !enterHorizonScroll) {
                if(xScrollDiff > yScrollDiff) {
                    enterHorizonScroll = true;
                }else{
                    enterVerticalScroll = true;
                }
            }
            absDistance = Math.sqrt(Math.pow((e2.getX() - startX), 2) + Math.pow((e2.getY() - startY), 2));
            if(absDistance > scrollThreshold) {
                if(enterHorizonScroll) {
                    triggerd = true;
                    if(e2.getX() > startX) {
                        swipeLeft();
                    }else {
                        swipeRight();
                    }
                }
            }
            return true;
        }

        private void swipeRight() {
            mModePicker.swipeRight();
        }

        private void swipeLeft() {
            mModePicker.swipeLeft();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            isNextScrollOnDown = true;
            startX = e.getX();
            startY = e.getY();
            triggerd = false;
            enterVerticalScroll = false;
            enterHorizonScroll = false;
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            screenX = metrics.widthPixels;
            screenY = metrics.heightPixels;
            // The threshold is a third of the screen width, computed by integer division; a 1080
            // px wide screen gives 360 px.
            scrollThreshold = screenX / 3;
            return true;
        }
        public int screenX;
        public int screenY;

        @Override
        public boolean onSingleTapUp(MotionEvent event) {
            Point touchPoint = getTouchPointByLimitation((int)event.getX(), (int)event.getY(), mTextureView, mFocusEffectImageView.getWidth());
            CaptureSessionCtrl.FocusPara focusPara = new CaptureSessionCtrl.FocusPara(touchPoint.x, touchPoint.y, mTextureView.getWidth(), mTextureView.getHeight(), mFocusEffectImageView.getWidth());
            sendCtrlEvent(257, focusPara);
            return true;
        }
    };

}
