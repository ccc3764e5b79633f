/*
 * Time-lapse bottom panel with a record button, an auto-time-lapse switch and a progress arc. A
 * record tap fires 353 or 354 depending on mRecordState. A switch tap flips isAutoTimelapse and
 * fires 355 with the new value; updatePanel does the same when the stored setting differs.
 * updatePanelUI sets mRecordState from outside and shows or hides controls to match. setProgress
 * caches the last value and only touches the arc when it changes.
 */
package com.lanmetro.camera2lib.view.fragment.panel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanmetro.base.ui.widget.view.QBU_ArcClipProgressView;
import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;

public class TimelapseBottomPanel extends BaseBottomPanelFragment implements View.OnClickListener {
    ImageView mRecordBtn;
    QBU_ArcClipProgressView mArcProgress;
    ImageView mAutoTimelapseBtn;
    private boolean isAutoTimelapse = false;
    /**
     * Starts at -1, so a first setProgress(-1) is skipped and leaves the arc as the layout set it.
     */
    int mProgress = -1;
    /**
     * Starts at 0, so updatePanelUI(0) before any other state changes no views.
     */
    int mRecordState = 0;

    @Override
    protected int getPanelLayout() {
        return R.layout.widget_timelapse_bottom_panel;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mRotateBtn = new RotateBtn(view.findViewById(R.id.rotate_region));
        mRecordBtn = view.findViewById(R.id.camera_shot_btn);
        mRecordBtn.setOnClickListener(this);
        mArcProgress = view.findViewById(R.id.camera_timelapse_progress);
        mAutoTimelapseBtn = view.findViewById(R.id.auto_timelapse_switch_btn);
        mAutoTimelapseBtn.setOnClickListener(this);
        isViewCreated = true;
        btnMap.put(mRotateBtn.itemView.getId(),mRotateBtn.itemView);
        btnMap.put(mAutoTimelapseBtn.getId(),mAutoTimelapseBtn);
        setupOrientationLayout();
    }

    //FIXME:Add rotate button method
    @Override
    public void handleRotate(int angle) {

    }

    @Override
    public void resetToPreview(){

        super.resetToPreview();
        // Clears the flag without firing 355, unlike the switch click and updatePanel.
        isAutoTimelapse = false;
        mAutoTimelapseBtn.setImageResource(isAutoTimelapse?R.drawable.ic_time_lapse_on:R.drawable.ic_time_lapse_off);
        // Changes views only if mRecordState was not already 0.
        updatePanelUI(0);
    }
    public ImageView getmRecordBtn(){
        return mRecordBtn;
    }
    @Override
    public void updatePanel(CameraProperties cameraProperties) {
        if (!isViewCreated)
            return;
        if (cameraProperties.getModeProperties(CameraProperties.Timelapse).isAutoTimelapse != isAutoTimelapse) {
            // Any mismatch with the stored setting copies the stored value.
            isAutoTimelapse = cameraProperties.getModeProperties(CameraProperties.Timelapse).isAutoTimelapse;
            // The event goes out before the icon changes, carrying the copied value.
            fireEvent(355, isAutoTimelapse);
            mAutoTimelapseBtn.setImageResource(isAutoTimelapse?R.drawable.ic_time_lapse_on:R.drawable.ic_time_lapse_off);
        }
    }

    /**
     * For example, setProgress(30) shows the arc at 30, a repeat 30 does nothing, and
     * setProgress(-5) hides the arc and zeroes it.
     */
    public void setProgress(int progress){
        if(mArcProgress!=null)
        {
            if(progress!=mProgress) {
                mProgress = progress;
                // Zero counts as visible progress; only negative values hide the arc.
                if(mProgress >= 0) {
                    if(mArcProgress.getVisibility()!=View.VISIBLE)
                        mArcProgress.setVisibility(View.VISIBLE);
                    mArcProgress.setProgress(mProgress);
                }
                else
                {
                    mArcProgress.setVisibility(View.GONE);
                    mArcProgress.setProgress(0);
                }
            }
        }
    }



    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.camera_shot_btn){
            // Any state other than 0 fires 354, including values other than 1.
            if(mRecordState == 0){
                fireEvent(353,isAutoTimelapse);
            } else {
                fireEvent(354,isAutoTimelapse);
            }

        } else if(v.getId() == R.id.auto_timelapse_switch_btn){
            isAutoTimelapse = !isAutoTimelapse;
            fireEvent(355, isAutoTimelapse);
            mAutoTimelapseBtn.setImageResource(isAutoTimelapse ? R.drawable.ic_time_lapse_on : R.drawable.ic_time_lapse_off);
        }
    }

    public void updatePanelUI(int state){
        if(!isViewCreated)
            return;
        // A repeat of the current state is ignored; values other than 0 and 1 are stored but
        // change no views.
        if(mRecordState!=state) {
            mRecordState = state;
            switch (mRecordState) {
                case 0:
                    mRotateBtn.itemView.setVisibility(View.VISIBLE);
                    mRecordBtn.setImageResource(R.drawable.ic_time_lapse_normal);
                    mRotateBtn.itemView.setVisibility(View.VISIBLE);
                    mAutoTimelapseBtn.setVisibility(View.VISIBLE);
                    mArcProgress.setProgress(-1);
                    break;
                case 1:
                    // State 1 hides the rotate button and the auto switch so neither can be used
                    // in this state.
                    mRotateBtn.itemView.setVisibility(View.GONE);
                    mRecordBtn.setImageResource(R.drawable.ic_time_lapse_active_bg);
                    mAutoTimelapseBtn.setVisibility(View.GONE);
                    mArcProgress.setProgress(0);
                    break;
            }
        }
    }

}
