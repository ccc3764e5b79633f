/*
 * Photo-mode bottom panel that turns shutter taps, shutter long presses and auto-burst toggle
 * clicks into numbered events through fireEvent. The panel and its two inner button classes share
 * isBurstEnable, isAutoBurstOn and isAutoBurstStarted. The toggle, updatePanel and resetToPreview
 * change the auto-burst flag, and ShutterButton.enterBurstMode swaps the shutter's listeners to
 * match. onAttach must run before onViewCreated, because the ShutterButton constructor reads
 * isBurstEnable. onViewCreated must run before resetToPreview or updatePanelAutoBurstState, which
 * use mShutter without a null check.
 */
package com.lanmetro.camera2lib.view.fragment.panel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanmetro.base.ui.widget.view.QBU_ArcClipProgressView;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;

public class PhotoBottomPanel extends BaseBottomPanelFragment {
    private final static String IS_BURST_ENABLE = "IS_ENABLE_BURST_SHOT";
    private ShutterButton mShutter;
    private AutoBurstButton mAutoBurst;
    /**
     * Stays true when the fragment has no arguments bundle, so burst is on unless newInstance
     * disables it.
     */
    private boolean isBurstEnable = true;
    private boolean isAutoBurstOn = false;
    /**
     * Set only through updatePanelAutoBurstState and resetToPreview; the toggle changes
     * isAutoBurstOn but never this flag.
     */
    private boolean isAutoBurstStarted = false;
    int count = 0;
    Handler mTestHandler = null;

    public static PhotoBottomPanel newInstance(boolean isEnableBurst)
    {
        Bundle bundle = new Bundle();
        PhotoBottomPanel photoBottomPanel = new PhotoBottomPanel();
        bundle.putBoolean(IS_BURST_ENABLE,isEnableBurst);
        photoBottomPanel.setArguments(bundle);
        return photoBottomPanel;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if(args!=null)
        {
            // getBoolean gives false if the bundle lacks the key.
            isBurstEnable = args.getBoolean(IS_BURST_ENABLE);
        }
    }

    @Override
    protected int getPanelLayout() {
        return R.layout.widget_photo_bottom_panel;
    }
    //FIXME:Add rotate button method
    @Override
    public void handleRotate(int angle) {
        if (!isViewCreated)
            return;
    }


    @Override
    public void updatePanel(CameraProperties cameraProperties) {
        // Returns before touching mShutter and mAutoBurst, which are null until onViewCreated
        // builds them.
        if (!isViewCreated)
            return;
        // When the stored auto-burst setting differs from the panel, the panel takes the stored
        // value.
        if(cameraProperties.getModeProperties(CameraProperties.Photo).isAutoBurst != isAutoBurstOn){
            isAutoBurstOn = cameraProperties.getModeProperties(CameraProperties.Photo).isAutoBurst;
            mShutter.enterBurstMode(isAutoBurstOn);
            mAutoBurst.updateIcon(isAutoBurstOn);
            // Fires the same event 294 as a toggle click, so listeners see the new value whichever
            // side changed it.
            fireEvent(294,isAutoBurstOn);
        }

    }

    @Override
    public void resetToPreview()
    {
        super.resetToPreview();
        // Both flags are cleared first, because enterBurstMode(false) then hides and zeroes the
        // progress arc and puts back the long-press and touch listeners.
        isAutoBurstOn = false;
        isAutoBurstStarted = false;
        mShutter.setBurstProgress(0);
        mShutter.enterBurstMode(isAutoBurstOn);
        mAutoBurst.updateIcon(isAutoBurstOn);
        // With false this shows the rotate button again, and also the toggle when burst is
        // enabled.
        updatePanelAutoBurstState(isAutoBurstStarted);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImageView mShutterBtn = view.findViewById(R.id.camera_shot_btn);
        QBU_ArcClipProgressView mProgress = view.findViewById(R.id.camera_burst_progress);
        // The constructor reads isBurstEnable and isAutoBurstOn, so it attaches long-press
        // handling only if onAttach allowed burst.
        mShutter = new ShutterButton(mShutterBtn,mProgress);
        mAutoBurst = new AutoBurstButton(view.findViewById(R.id.auto_burst_mode_btn));
        // INVISIBLE keeps the toggle's layout space when burst is disabled.
        mAutoBurst.button.setVisibility(isBurstEnable? View.VISIBLE : View.INVISIBLE);
        mRotateBtn = new RotateBtn(view.findViewById(R.id.rotate_region));
        isViewCreated = true;
        btnMap.put(mRotateBtn.itemView.getId(),mRotateBtn.itemView);
        btnMap.put(mAutoBurst.button.getId(),mAutoBurst.button);
       setupOrientationLayout();
    }

    public void startBurstProgressingEffect(){
    }

    public void updatePanelAutoBurstState(boolean isAutoBurstStarted)
    {
        this.isAutoBurstStarted = isAutoBurstStarted;
        // While a burst runs, the shutter loses its long-press and touch listeners, so only taps
        // reach it.
        mShutter.enterBurstMode(isAutoBurstStarted);
        // When burst is disabled the toggle keeps the INVISIBLE set in onViewCreated.
        if(isBurstEnable)
            mAutoBurst.button.setVisibility(isAutoBurstStarted? View.GONE : View.VISIBLE);
        mRotateBtn.itemView.setVisibility(isAutoBurstStarted? View.GONE : View.VISIBLE);
    }



    public void setBurstProgress(int value){
        // Ignored before onViewCreated; ShutterButton also drops the value unless auto-burst is
        // on.
        if(mShutter!=null)
            mShutter.setBurstProgress(value);
    }

    public void doBurstProgressRotateAnimation(long duration){
        if(mShutter!=null)
            mShutter.mProgress.doCyclingAnimationIn(duration);
    }

    public ShutterButton getmShutter(){
        return mShutter;
    }

    private class AutoBurstButton implements View.OnClickListener{
        ImageView button;

        public AutoBurstButton(ImageView v){
            button = v;
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Changes only the flag and icon; unlike updatePanel it does not call enterBurstMode.
            isAutoBurstOn = !isAutoBurstOn;
            updateIcon(isAutoBurstOn);
            fireEvent(294,isAutoBurstOn);
        }

        public void updateIcon(boolean isAuto){
            button.setImageResource(isAuto?R.drawable.ic_photo_auto_on:R.drawable.ic_photo_auto_off);
        }
    }



    /**
     * Wraps the shutter icon and burst progress arc; this makes a tap, a long press and the
     * release after a long press into separate events.
     */
    public class ShutterButton implements View.OnTouchListener, View.OnClickListener , View.OnLongClickListener{
        private ImageView mIcon=null;
        private QBU_ArcClipProgressView mProgress;
        private boolean longPressTrigger = false;
        public ShutterButton(ImageView v, QBU_ArcClipProgressView progressView){
            mIcon = v;
            mIcon.setOnClickListener(this);
            // Without burst, only clicks are wired, so onLongClick and onTouch never run.
            if(isBurstEnable){
                mIcon.setOnLongClickListener(this);
                mIcon.setOnTouchListener(this);
            }
            mProgress = progressView;
            mIcon.setClickable(true);
            enterBurstMode(isAutoBurstOn);
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            // For example, with the toggle on, the first tap fires 292, and once
            // updatePanelAutoBurstState(true) marks the burst started, the next tap fires 293.
            if(isAutoBurstOn){
                // Drops the long-press and touch listeners so holding the shutter during
                // auto-burst cannot also fire 290.
                enterBurstMode(true);
                if(isAutoBurstStarted)
                    fireEvent(293,null);
                else
                    fireEvent(292,null);

            }
            else {
                fireEvent(289, null);
            }
        }

        public void enterBurstMode(boolean isBurst){
            if (isBurst) {
                mProgress.setVisibility(View.VISIBLE);
                mIcon.setOnLongClickListener(null);
                mIcon.setOnTouchListener(null);
            } else{
                mProgress.setVisibility(View.GONE);
                mProgress.setProgress(0);
                mIcon.setOnClickListener(this);
                if(isBurstEnable) {
                    mIcon.setOnLongClickListener(this);
                    mIcon.setOnTouchListener(this);
                }}
        }

        public void setBurstProgress(int value){
            if(isAutoBurstOn)
                mProgress.setProgress(value);
        }

        @Override
        public boolean onLongClick(View v) {
            longPressTrigger = true;
            fireEvent(290,false);
            // Returning true consumes the long click, so Android does not also call onClick when
            // the finger lifts.
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only the end of a gesture matters here; 291 pairs with the 290 fired by onLongClick.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){
                if(longPressTrigger)
                {
                    fireEvent(291,false);
                }
                // Cleared on every ACTION_UP or ACTION_CANCEL, so a later plain tap does not fire 291.
                longPressTrigger = false;
            }
            // Returning false lets the view keep its own handling, which is what detects clicks
            // and long clicks.
            return false;
        }

        public void performClick(){
            if(mIcon!=null){
                // Runs the click listener in code, so onClick's branching on the auto-burst flags
                // applies.
                mIcon.performClick();
            }
        }


        public void requestFocus(){
            if(mIcon!=null)
                mIcon.requestFocus();
        }

        public View getmIcon(){
            return mIcon;
        }
    }


}
