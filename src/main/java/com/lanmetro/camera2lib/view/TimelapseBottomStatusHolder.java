/*
 * Shows a transient status label, used for mode-switch notices, that hides itself after a delay.
 * showModeSwitch sets the text and a background that depends on recording, places and rotates the
 * RotateLayout for the screen orientation, and restarts a 3000 ms fade. fadeHandler carries the
 * single MSG_FADE message, and hideCurrentVisible both hides the views and cancels any fade still
 * pending. Appearing and disappearing transitions on the root animate the changes.
 */
package com.lanmetro.camera2lib.view;

import android.animation.LayoutTransition;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rongi.rotate_layout.layout.RotateLayout;
import com.lanmetro.camera2lib.R;

public class TimelapseBottomStatusHolder {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_BURST_INFO = 1;
    private static final int TYPE_NOTIFY_MODE_SWITCH = 2;

    public ViewGroup rootView = null;
    public RotateLayout timelapseLayout=null;
    public TextView timelapseTextView = null;

    public TextView mCurrentVisible = null;
    private int mDisplayType = TYPE_NONE;
    /**
     * The only message code fadeHandler acts on.
     */
    private final int MSG_FADE = 10000; //Fade out;
    private final int FADE_TIME_MS = 3000; //3sec
    /**
     * The constructor uses Handler(Callback), which binds to the looper of the thread that calls
     * it. So the holder must be built on a looper thread, and the fade runs there.
     */
    private Handler fadeHandler = null;

    public TimelapseBottomStatusHolder(ViewGroup rootView)
    {
        this.rootView = rootView;

        timelapseLayout = rootView.findViewById(R.id.bottom_timelapse_layout);
        timelapseTextView = rootView.findViewById(R.id.bottom_timelapse_textView);


        fadeHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what == MSG_FADE){
                    hideCurrentVisible();
                }
                // Every message is reported as handled, including unknown codes.
                return true;
            }
        });

        setUpLayoutTransaction();

    }
    private void setUpLayoutTransaction(){
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.enableTransitionType(LayoutTransition.DISAPPEARING);
        rootView.setLayoutTransition(transition);
    }

    /**
     * Removing the pending fade first means only the latest delay counts. A show at 0 ms and
     * another at 2000 ms hide at 5000 ms, not 3000 ms.
     */
    private  void startFadeCountDown(long delayMilliseconds){


        fadeHandler.removeMessages(MSG_FADE);
        fadeHandler.sendEmptyMessageDelayed(MSG_FADE , delayMilliseconds);

    }

    public void showModeSwitch(String modeName, boolean recording, int orientation) {
        timelapseLayout.setVisibility(View.VISIBLE);
        timelapseTextView.setVisibility(View.VISIBLE);

        timelapseTextView.setText(modeName);
        // The background drawable depends on whether recording is in progress.
        timelapseTextView.setBackgroundResource(recording? R.drawable.camera_mode_change_drawable_on : R.drawable.camera_mode_change_drawable_off);
        initTimelapseBottomUI(orientation);
        startFadeCountDown(FADE_TIME_MS);
    }

    private void initTimelapseBottomUI(int orientation) {
        // Placement rules from an earlier orientation are cleared before the new ones are added.
        RelativeLayout.LayoutParams timelapseParam = (RelativeLayout.LayoutParams)timelapseLayout.getLayoutParams();
        switch(orientation){
            case Surface.ROTATION_0:
                clearPlacementRules(timelapseParam);
                timelapseParam.addRule(RelativeLayout.ABOVE, R.id.mode_pick_group);
                timelapseParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
                timelapseLayout.setAngle(0);
                break;
            // No rules or angle change here; the previous orientation's placement stays.
            case Surface.ROTATION_180: //not use
                break;
            case Surface.ROTATION_90:
                clearPlacementRules(timelapseParam);
                timelapseParam.addRule(RelativeLayout.ALIGN_PARENT_START);
                timelapseParam.addRule(RelativeLayout.CENTER_VERTICAL);
                timelapseLayout.setAngle(-90);
                break;
            case Surface.ROTATION_270:
                clearPlacementRules(timelapseParam);
                timelapseParam.addRule(RelativeLayout.ALIGN_PARENT_END);
                timelapseParam.addRule(RelativeLayout.CENTER_VERTICAL);
                timelapseLayout.setAngle(90);
                break;
        }
            // Reapplying the params makes the parent lay out again with the changed rules.
            timelapseLayout.setLayoutParams(timelapseParam);
    }

    private static void clearPlacementRules(RelativeLayout.LayoutParams param) {
        param.removeRule(RelativeLayout.ABOVE);
        param.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        param.removeRule(RelativeLayout.ALIGN_PARENT_START);
        param.removeRule(RelativeLayout.ALIGN_PARENT_END);
        param.removeRule(RelativeLayout.CENTER_VERTICAL);
    }

    /**
     * Also cancels a pending fade, so it will not fire again later.
     */
    public void hideCurrentVisible(){
        timelapseLayout.setVisibility(View.GONE);
        timelapseTextView.setVisibility(View.GONE);
        fadeHandler.removeMessages(MSG_FADE);
    }

    //Clear ALL info
    public void clearMessage(long delayMilliseconds){
        startFadeCountDown(delayMilliseconds);
    }

    public void clearMessage(){
        hideCurrentVisible();

        mDisplayType = TYPE_NONE; //Reset current display type
    }

    /**
     * Use drawable to fill on background, the BackgroundColor() and retain shape
     * @param color Specified the color
     * @param drawable Use drawable.mutate() to setup
     */
    public static void setBackgroundColorAndRetainShape(int color, Drawable drawable){

        // mutate() gives this drawable its own state, so drawables loaded from the same resource
        // keep their colour. Any type other than these three is only logged.
        if(drawable instanceof ShapeDrawable) {
            ((ShapeDrawable) drawable.mutate()).getPaint().setColor(color);
        }else if(drawable instanceof GradientDrawable){
            ((GradientDrawable) drawable.mutate()).setColor(color);
        }else if(drawable instanceof ColorDrawable){
            ((ColorDrawable)drawable.mutate()).setColor(color);
        }else{
            Log.w("BottomStatusHolder", "Not a valid background type");
        }
    }

}
