/*
 * Shows one short message at a time at the bottom of the camera view, either burst information or
 * a mode-switch notice, and hides it after a delay. Each show call hides whichever label was
 * visible if the message kind changes, then updates the text and restarts a three-second
 * countdown. The countdown posts a message to a Handler whose callback hides the current label.
 * mDisplayType and mCurrentVisible hold the shared state that the show, hide and clear methods
 * read and reset. A LayoutTransition on the root view animates the labels appearing and
 * disappearing.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmetro.camera2lib.R;

public class BottomStatusHolder {

    public TextView mBurstInfo=null;
    public TextView mModeChange=null;


    public TextView mCurrentVisible=null;

    public ViewGroup rootView;



    private static final int TYPE_NONE=0;
    private static final int TYPE_BURST_INFO=1;
    private static final int TYPE_NOTIFY_MODE_SWITCH=2;



    /**
     * Records which label is showing; a show call of a different kind first hides the current one,
     * and every hide resets this to TYPE_NONE.
     */
    private int mDisplayType=TYPE_NONE;


    private final int MSG_FADE=10000;

    /**
     * The default hide delay: 3*1000 = 3000 ms.
     */
    private final int FADE_TIME_MS=3*1000;

    public BottomStatusHolder(ViewGroup rootviewgroup) {
        rootView = rootviewgroup;
        mBurstInfo=(TextView)rootView.findViewById(R.id.mode_info_textView);
        mModeChange=(TextView)rootView.findViewById(R.id.mode_switch_textView);

        // Handler(Callback) binds to the looper of the thread running the constructor, so fade
        // messages are handled on that thread.
        fadeHandler=new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if(msg.what==MSG_FADE){
                    hideCurrentVisible();
                }
                return true;
            }
        });
        setUpLayoutTransaction();
    }

    private void setUpLayoutTransaction(){
        LayoutTransition lt = new LayoutTransition();
        lt.enableTransitionType(LayoutTransition.APPEARING);
        lt.enableTransitionType(LayoutTransition.DISAPPEARING);
        rootView.setLayoutTransition(lt);
    }



    private Handler fadeHandler=null;

    private void startFadeCountDown(long delay){

        // Clearing any pending fade first lets each call restart the timer instead of stacking
        // messages: a show at 0 s and another at 2 s hides the label at 5 s, not at 3 s.
        fadeHandler.removeMessages(MSG_FADE);
        fadeHandler.sendEmptyMessageDelayed(MSG_FADE,delay);
    }

    //input string and color
    public void  showModeSwitch(String s,boolean mainLens){
        // When this kind is already showing, only the text and background change and the label is
        // not hidden and shown again.
        if(mDisplayType!=TYPE_NOTIFY_MODE_SWITCH) {
            hideCurrentVisible();
            mDisplayType = TYPE_NOTIFY_MODE_SWITCH;
            mModeChange.setVisibility(View.VISIBLE);
            mCurrentVisible=mModeChange;
        }
        mModeChange.setText(s);
        // mainLens picks between the on and off background drawables.
        mModeChange.setBackgroundResource(mainLens?R.drawable.camera_mode_change_drawable_on:R.drawable.camera_mode_change_drawable_off);
        startFadeCountDown(FADE_TIME_MS);
    }

    public void  showBurstInfo(String s){
        if(mDisplayType!=TYPE_BURST_INFO) {
            hideCurrentVisible();
            mDisplayType = TYPE_BURST_INFO;
            mBurstInfo.setVisibility(View.VISIBLE);
            mCurrentVisible=mBurstInfo;
        }
        // s must be non-null, or toCharArray throws before any text changes.
        char cs[] = s.toCharArray();
        mBurstInfo.setText("");
        mBurstInfo.setText(cs, 0, cs.length);
        startFadeCountDown(FADE_TIME_MS);
    }

    public void hideCurrentVisible(){
        if(mCurrentVisible!=null)
        mCurrentVisible.setVisibility(View.GONE);
        mDisplayType=TYPE_NONE;
        // Also cancels any pending fade, so an earlier countdown cannot hide a label shown later.
        fadeHandler.removeMessages(MSG_FADE);

    }

    public void  clearMessage(long delaymsailliseconds){


        // Replaces any pending countdown; with a delay of 0, the hide runs on the handler's next
        // pass.
        startFadeCountDown(delaymsailliseconds);
    }
    public void  clearMessage(){
        hideCurrentVisible();
        mDisplayType=TYPE_NONE;
    }

    /**
     * Method to retain shape to the drawable, when setting background color to view which has ShapeDrawable, GradientDrawable or ColorDrawable.
     * Use ColorDrawable will cause shape be reset to rectangle.
     */
    public static void setBackgroundColorAndRetainShape(int backgroundColor, Drawable tempDrawable) {
        // mutate() gives this drawable its own state, so the colour change does not spread to
        // other drawables loaded from the same resource.
        if(tempDrawable instanceof ShapeDrawable){
            ((ShapeDrawable) tempDrawable.mutate()).getPaint().setColor(backgroundColor);
        }else if(tempDrawable instanceof GradientDrawable){
            ((GradientDrawable) tempDrawable.mutate()).setColor(backgroundColor);
        }else if(tempDrawable instanceof ColorDrawable){
            ((ColorDrawable) tempDrawable.mutate()).setColor(backgroundColor);
        } else {
            // Any other drawable type is left unchanged and only a warning is logged.
            Log.w("BottomStatusHolder", "Not a valid background type");
        }
    }
}
