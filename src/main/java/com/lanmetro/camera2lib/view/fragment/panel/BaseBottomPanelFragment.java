/*
 * Base class for bottom camera panels. Subclasses supply the layout and react to camera properties
 * and rotation. Events go to a callback chosen at attach time, taken from the parent fragment
 * first and then the host activity. Once setupOrientationLayout has run, a sensor listener reduces
 * raw angles to four rotation codes, animates every view in btnMap and repositions the burst and
 * timelapse status layouts. Repeated codes are skipped and the 180 code moves nothing. onResume
 * enables the listener and onPause disables it. Subclasses must assign the four RotateLayout
 * fields before a rotation is delivered, because the placement methods dereference them.
 */
package com.lanmetro.camera2lib.view.fragment.panel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseBottomPanelFragment extends Fragment {
    /**
     * fireEvent delivers panel events through onPanelTriggerEvent, and setupCameraButtonRotate is
     * called on every onResume.
     */
    public interface PanelEventCallback {
        void onPanelTriggerEvent(int event, Object data);

        void setupCameraButtonRotate();
    }

    private PanelEventCallback mCallback = null;
    protected boolean isViewCreated = false;

    /**
     * Returning 0 makes onCreateView return null, so the fragment has no view.
     */
    protected abstract int getPanelLayout();

    public abstract void updatePanel(CameraProperties properties);

    public abstract void handleRotate(int degrees);

    public void resetToPreview() {
    }

    ;
    private String TAG = "BaseBottomPanelFragment";

    protected LayoutOrientationDetector layoutOrientationDetector;
    protected RotateBtn mRotateBtn;

    public RotateLayout topBurstLayout;
    public RotateLayout topTimelapseLayout;
    public RotateLayout bottomBurstLayout;
    public RotateLayout bottomTimelapseLayout;

    /**
     * Every view stored here is rotated on each rotation change; only the values are used, and the
     * keys just identify entries.
     */
    public HashMap<Integer, View> btnMap = new HashMap<Integer, View>();

    /**
     * Codes 1 to 4 equal the detector's private constants, so the codes it reports match these
     * cases.
     */
    final int ROTATION_0 = 1, ROTATION_90 = 2, ROTATION_180 = 3,
            ROTATION_270 = 4;

    /**
     * Events are silently dropped when neither the parent fragment nor the context implements the
     * callback.
     */
    protected void fireEvent(int event, Object data) {
        if (mCallback != null)
            mCallback.onPanelTriggerEvent(event, data);
    }

    /**
     * Registers itself as the click listener of the given view, which must contain the
     * front_back_switch_middle_icon ImageView.
     */
    protected class RotateBtn implements View.OnClickListener {
        View itemView;
        ImageView innerCamera;

        public RotateBtn(View btn) {
            itemView = btn;
            itemView.setOnClickListener(this);
            innerCamera = (ImageView) btn.findViewById(R.id.front_back_switch_middle_icon);
        }

        @Override
        public void onClick(View view) {
            // Event 1 with no data is sent before the animation starts.
            fireEvent(1, null);
            AnimatorSet set1 = new AnimatorSet();
            innerCamera.getRotationY();
            // scaleX goes 1 to 0 to 1 over 500 ms, so the icon squeezes shut horizontally and
            // reopens.
            ObjectAnimator animator1 = ObjectAnimator.ofFloat(innerCamera, "scaleX", 1.0f, 0.0f, 1.0f);
            animator1.setDuration(500);
            set1.playTogether(animator1);
            set1.start();
        }

        private float turn180Degree(float currentValue, boolean isInner) {
            // For example, 270 with isInner gives (270+180)%360 = 90, while 90 without it gives
            // -90, because Java's % keeps the dividend's sign.
            return (currentValue + (isInner ? 1 : -1) * 180) % 360;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment wins when both it and the activity implement the interface;
        // otherwise mCallback stays null.
        if (getParentFragment() != null && getParentFragment() instanceof PanelEventCallback) {
            mCallback = (PanelEventCallback) getParentFragment();
        } else if (context instanceof PanelEventCallback) {
            mCallback = (PanelEventCallback) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutID = getPanelLayout();
        if (layoutID != 0) {
            View view = inflater.inflate(layoutID, container, false);

            return view;

        }
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty listener makes the root clickable, so taps on empty panel areas are consumed
        // and do not reach views beneath it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public void setupOrientationLayout() {
        // Guarded so repeated calls keep one detector. getActivity() must be non-null, so call
        // this while attached. Nothing in this class enables the detector until the next onResume.
        if (layoutOrientationDetector == null) {
            layoutOrientationDetector = new LayoutOrientationDetector(getActivity()) {
                @Override
                public void onSimpleOrientationChanged(int rotation) {
                    switch (rotation) {
                        // The rotation codes map to view angles 0, -90, 180 and 90; codes 90 and
                        // 270 get the opposite sign.
                        case ROTATION_0:
                            rotateView(btnMap, 0, rotation);
                            break;
                        case ROTATION_90:
                            rotateView(btnMap, -90, rotation);
                            break;
                        case ROTATION_180:
                            rotateView(btnMap, 180, rotation);
                            break;
                        case ROTATION_270:
                            rotateView(btnMap, 90, rotation);
                            break;
                    }
                }

                private void rotateView(HashMap<Integer, View> views, int rotation, int layout) {
                    for (Map.Entry<Integer, View> entry : views.entrySet()) {
                        // Animates to an absolute angle over 100 ms, so repeated events do not add
                        // up rotations.
                        entry.getValue().animate().rotation(rotation).setDuration(100).start();
                    }
                    // Repositioning starts right after the animations are launched, without
                    // waiting for them to finish.
                    setLayoutRotatePosition(layout);
                }
            };
        }
    }

    /**
     * Last rotation code applied to the status layouts; -1 means none yet.
     */
    int currentLayout = -1,
            previousLayout = -1;

    private void setLayoutRotatePosition(int layout) {
        currentLayout = layout;
        // Repeated codes return early. For example, two ROTATION_90 events reposition only once.
        if (previousLayout == currentLayout)
            return;
        previousLayout = currentLayout;
        switch (layout) {
            case ROTATION_0:
                setupAutoBurstInfoUI(ROTATION_0);
                setupAutoTimelapseInfoUI(ROTATION_0);
                setupBottomStatusView(ROTATION_0);
                break;
            case ROTATION_90:
                setupAutoBurstInfoUI(ROTATION_90);
                setupAutoTimelapseInfoUI(ROTATION_90);
                setupBottomStatusView(ROTATION_90);
                break;
            case ROTATION_180:
                // The code is recorded, but the status layouts keep the placement from the
                // previous rotation.
                break;
            case ROTATION_270:
                setupAutoBurstInfoUI(ROTATION_270);
                setupAutoTimelapseInfoUI(ROTATION_270);
                setupBottomStatusView(ROTATION_270);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if( mCallback != null)
            mCallback.setupCameraButtonRotate();

        if (layoutOrientationDetector != null)
            layoutOrientationDetector.enable();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (layoutOrientationDetector != null)
            layoutOrientationDetector.disable();
    }

    private void setupBottomStatusView(int layout) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBurstLayout.getLayoutParams();
        RelativeLayout.LayoutParams paramsTopStatus = (RelativeLayout.LayoutParams) bottomTimelapseLayout.getLayoutParams();
        // Rules are cleared first so an earlier orientation's alignment does not stay combined
        // with the new one. Going from 90 to 270, for example, ALIGN_PARENT_END would otherwise
        // remain alongside ALIGN_PARENT_START.
        removeBottomLayoutRule(params);
        removeBottomLayoutRule(paramsTopStatus);
        switch (layout) {
            case ROTATION_0:
                // For ROTATION_0 and ROTATION_270 only visible layouts get a new angle and rules;
                // hidden ones are left with their rules cleared.
                if (bottomBurstLayout != null && bottomBurstLayout.getVisibility() == View.VISIBLE
                        ) {
                    bottomBurstLayout.setAngle(0);
                    params.addRule(RelativeLayout.ABOVE, R.id.mode_pick_group);
                    params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    bottomBurstLayout.setLayoutParams(params);
                }
                if (bottomTimelapseLayout != null && bottomTimelapseLayout.getVisibility() == View.VISIBLE
                        ) {
                    bottomTimelapseLayout.setAngle(0);
                    paramsTopStatus.addRule(RelativeLayout.ABOVE, R.id.mode_pick_group);
                    // The timelapse layout centres in the parent, while the burst layout only
                    // centres horizontally.
                    paramsTopStatus.addRule(RelativeLayout.CENTER_IN_PARENT);
                    bottomTimelapseLayout.setLayoutParams(paramsTopStatus);
                }
                break;
            case ROTATION_90:
                // Unlike the other cases, ROTATION_90 updates both layouts whether visible or not.
                if (bottomBurstLayout != null) {
                    bottomBurstLayout.setAngle(90);
                    params.addRule(RelativeLayout.ALIGN_PARENT_END);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bottomBurstLayout.setLayoutParams(params);
                }
                if (bottomTimelapseLayout != null) {
                    bottomTimelapseLayout.setAngle(90);
                    paramsTopStatus.addRule(RelativeLayout.ALIGN_PARENT_END);
                    paramsTopStatus.addRule(RelativeLayout.CENTER_VERTICAL);
                    bottomTimelapseLayout.setLayoutParams(paramsTopStatus);
                }
                break;
            case ROTATION_180:
                break;
            case ROTATION_270:
                if (bottomBurstLayout != null && bottomBurstLayout.getVisibility() == View.VISIBLE
                        ) {
                    bottomBurstLayout.setAngle(-90);
                    params.addRule(RelativeLayout.ALIGN_PARENT_START);
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    bottomBurstLayout.setLayoutParams(params);
                }
                if (bottomTimelapseLayout != null && bottomTimelapseLayout.getVisibility() == View.VISIBLE
                        ) {
                    bottomTimelapseLayout.setAngle(-90);
                    paramsTopStatus.addRule(RelativeLayout.ALIGN_PARENT_START);
                    paramsTopStatus.addRule(RelativeLayout.CENTER_VERTICAL);
                    bottomTimelapseLayout.setLayoutParams(paramsTopStatus);
                }
                break;
        }
    }

    /**
     * Clears exactly the three rules setupAutoTimelapseInfoUI can add.
     */
    private void removeTopTimelapseLayoutRule(RelativeLayout.LayoutParams params) {
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.removeRule(RelativeLayout.BELOW);
    }
    /**
     * Clears exactly the five rules setupBottomStatusView can add.
     */
    private void removeBottomLayoutRule(RelativeLayout.LayoutParams params) {
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.removeRule(RelativeLayout.CENTER_VERTICAL);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.removeRule(RelativeLayout.ABOVE);
    }

    private void setupAutoTimelapseInfoUI(int degrees) {
        // Edits the live params, so the old rules must be removed first. The layout always sits
        // below top_action_bar: angle 0 at the end edge, 90 at the start edge, -90 at the end
        // edge.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topTimelapseLayout.getLayoutParams();
        removeTopTimelapseLayoutRule(params);
        switch (degrees) {
            case ROTATION_0:
                topTimelapseLayout.setAngle(0);
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                topTimelapseLayout.setLayoutParams(params);
                break;
            case ROTATION_90:
                topTimelapseLayout.setAngle(90);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                topTimelapseLayout.setLayoutParams(params);
                break;
            case ROTATION_180:
                break;
            case ROTATION_270:
                topTimelapseLayout.setAngle(-90);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                topTimelapseLayout.setLayoutParams(params);
                break;
        }
    }

    private void setupAutoBurstInfoUI(int degrees) {
        // A fresh wrap-content params object is built each call, so no rule or margin from an
        // earlier rotation survives.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        switch (degrees) {
            case ROTATION_0:
                topBurstLayout.setAngle(0);
                params.addRule(RelativeLayout.BELOW, R.id.top_action_bar);
                // setMargins takes left, top, right and bottom in pixels, so the 10 px gap falls
                // on the top, left or right side depending on the case.
                params.setMargins(0, 10, 0, 0);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                topBurstLayout.setLayoutParams(params);
                break;
            case ROTATION_90: {
                topBurstLayout.setAngle(90);
                params.addRule(RelativeLayout.ALIGN_PARENT_START);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.removeRule(RelativeLayout.BELOW);
                params.setMargins(10, 0, 0, 0);
                topBurstLayout.setLayoutParams(params);
            }
            break;
            case ROTATION_180:
                break;
            case ROTATION_270: {
                topBurstLayout.setAngle(-90);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                params.removeRule(RelativeLayout.BELOW);
                params.setMargins(0, 0, 10, 0);
                topBurstLayout.setLayoutParams(params);
            }
            break;
        }
    }


    /**
     * Turns raw sensor angles into rotation codes 1 to 4 and reports a code only when the
     * simplified reading changes.
     */
    public static abstract class LayoutOrientationDetector extends OrientationEventListener {
        private int prevOrientation = ORIENTATION_UNKNOWN;
        /**
         * Starts at 0, which matches no code, so the first in-range reading is always reported.
         */
        private int rotation = 0;
        private final int ROTATION_0 = 1, ROTATION_90 = 2, ROTATION_180 = 3, ROTATION_270 = 4;

        public LayoutOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Snap the raw angle to one of four rotations; angles between the ranges keep the current one
            int simpleOrientation = ORIENTATION_UNKNOWN;
            // Readings of 340 or more select ROTATION_0 every time, while 0 to 19 select it only
            // when it is not current. Gaps such as 20 to 69 leave simpleOrientation unknown. For
            // example, 80 gives ROTATION_90; 45 after that gives unknown.
            if (orientation >= 340 || orientation >= 0 && orientation < 20 && rotation != ROTATION_0) {
                rotation = ROTATION_0;
                simpleOrientation = ROTATION_0;
            } else if (orientation >= 70 && orientation < 110 && rotation != ROTATION_90) {
                rotation = ROTATION_90;
                simpleOrientation = ROTATION_90;
            } else if (orientation >= 160 && orientation < 200 && rotation != ROTATION_180) {
                rotation = ROTATION_180;
                simpleOrientation = ROTATION_180;
            } else if (orientation >= 250 && orientation < 290 && rotation != ROTATION_270) {
                rotation = ROTATION_270;
                simpleOrientation = ROTATION_270;
            }
            // Raw unknown readings change nothing. A reading in a gap resets prevOrientation to
            // unknown without a callback, so the next matching code is reported again.
            if (prevOrientation != simpleOrientation && (orientation != ORIENTATION_UNKNOWN)) {
                prevOrientation = simpleOrientation;
                if (simpleOrientation != ORIENTATION_UNKNOWN) {
                    onSimpleOrientationChanged(rotation);
                }
            }
        }

        /**
         * Receives one of the codes 1 to 4, never the unknown value.
         */
        public abstract void onSimpleOrientationChanged(int simpleOrientation);
    }
}
