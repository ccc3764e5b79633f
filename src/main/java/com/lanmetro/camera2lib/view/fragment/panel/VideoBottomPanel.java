/*
 * Video bottom panel with start/pause, stop and audio buttons, whose clicks become numbered
 * events. mRecordState (0, 1 or 2) is set from outside through updatePanelUI and picks both which
 * buttons show and which event the start/pause button fires. updatePanel updates the audio icon
 * from stored properties only when the camera mode is 1. Methods that touch views return early
 * until isViewCreated is true.
 */
package com.lanmetro.camera2lib.view.fragment.panel;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lanmetro.camera2lib.R;
import com.lanmetro.camera2lib.camera.Properties.CameraProperties;

public class VideoBottomPanel extends BaseBottomPanelFragment implements View.OnClickListener{
    ImageView mStartPauseRecordBtn;
    ImageView mStopRecordBtn;
    ImageView mAudioBtn;
    /**
     * 0 at start; changed only by updatePanelUI, which resetToPreview also calls.
     */
    int mRecordState = 0;

    @Override
    protected int getPanelLayout() {
        return R.layout.widget_video_bottom_panel;
    }

    @Override
    public void handleRotate(int angle) {
    }

    @Override
    public void updatePanel(CameraProperties cameraProperties) {
        if (!isViewCreated)
            return;
        // In any other mode the audio icon keeps its last image.
        if(cameraProperties.mode == 1){
         updateAudioRecordMode(cameraProperties.getModeProperties(CameraProperties.Video).audioMode);
        }

    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStartPauseRecordBtn = view.findViewById(R.id.camera_shot_btn);
        mStartPauseRecordBtn.setOnClickListener(this);

        mStopRecordBtn = view.findViewById(R.id.video_record_stop_btn);
        mStopRecordBtn.setOnClickListener(this);

        mAudioBtn = view.findViewById(R.id.audio_switch_btn);
        mAudioBtn.setOnClickListener(this);

        mRotateBtn = new RotateBtn(view.findViewById(R.id.rotate_region));
        updatePanelUI(mRecordState);
        isViewCreated = true;
        btnMap.put(mRotateBtn.itemView.getId(),mRotateBtn.itemView);
        btnMap.put(mAudioBtn.getId(),mAudioBtn);
        btnMap.put(mStartPauseRecordBtn.getId(),mStartPauseRecordBtn);
        setupOrientationLayout();
    }

    public ImageView getStartRecordingBtn(){
        return mStartPauseRecordBtn;
    }

    public ImageView getStopRecordBtn(){
        return mStopRecordBtn;
    }

    public int getRecordState(){
        return mRecordState;
    }

    public void updatePanelUI(int state){
        if(!isViewCreated)
            return;
        // Repeat states are skipped; values outside 0 to 2 are stored but change no views.
        if(mRecordState!=state) {
            mRecordState = state;
            switch (mRecordState) {
                case 0:
                    mStartPauseRecordBtn.setImageResource(R.drawable.ic_video_normal);
                    mRotateBtn.itemView.setVisibility(View.VISIBLE);
                    mAudioBtn.setVisibility(View.VISIBLE);
                    mStopRecordBtn.setVisibility(View.GONE);
                    break;
                // States 1 and 2 show the same controls and differ only in the start/pause icon:
                // pause in 1, the normal icon in 2.
                case 1:
                    mRotateBtn.itemView.setVisibility(View.GONE);
                    mAudioBtn.setVisibility(View.GONE);
                    mStopRecordBtn.setVisibility(View.VISIBLE);
                    mStartPauseRecordBtn.setImageResource(R.drawable.ic_video_pause);
                    break;
                case 2:
                    mRotateBtn.itemView.setVisibility(View.GONE);
                    mAudioBtn.setVisibility(View.GONE);
                    mStopRecordBtn.setVisibility(View.VISIBLE);
                    mStartPauseRecordBtn.setImageResource(R.drawable.ic_video_normal);
                    break;
            }
        }
    }

    public void updateAudioRecordMode(int mode){
        if(!isViewCreated)
            return;
        // Only modes 0 and 1 change the icon; other values leave it as it was.
        switch (mode){
            case 0:
                mAudioBtn.setImageResource(R.drawable.ic_mic);
                break;
            case 1:
                mAudioBtn.setImageResource(R.drawable.ic_mic_off);
                break;
        }
    }

    @Override
    public void resetToPreview(){
        // A no-op when the state is already 0.
        updatePanelUI(0);
    }

    @Override
    public void onClick(View v) {
        // The same button fires 321 in state 0, 322 in state 1 and 323 in state 2; other states
        // fire nothing.
        if(v.getId()==R.id.camera_shot_btn){
            if(mRecordState == 0){
                fireEvent(321,null);
            } else if(mRecordState == 2){
                fireEvent(323,null);
            } else if(mRecordState == 1){
                fireEvent(322,null);
            }
        } else if(v.getId() == R.id.video_record_stop_btn){
            // In state 0, when the stop button is hidden, clicks on it fire nothing.
            if(mRecordState ==1||mRecordState ==2)
              fireEvent(324,null);
        } else if(v.getId() == R.id.audio_switch_btn){
            // Fires no value; the new audio mode comes back through updatePanel or
            // updateAudioRecordMode.
            fireEvent(325,null);
        }
    }
}
