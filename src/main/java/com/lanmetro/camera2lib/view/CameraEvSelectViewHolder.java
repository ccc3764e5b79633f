package com.lanmetro.camera2lib.view;

import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

/**
 * The exposure (EV) picker shown after a tap to focus: a bar from the camera's lowest to its
 * highest compensation step, starting at 0. Each move reports the chosen step.
 */
public class CameraEvSelectViewHolder {
    public interface EvStepChangeListener {
        void OnEvChange(int newStep);
    }

    private final ViewGroup mRegion;
    private final SeekBar mEvBar;
    private int mEvLower = 0;
    private EvStepChangeListener mListener;

    public CameraEvSelectViewHolder(ViewGroup region) {
        mRegion = region;
        mEvBar = new SeekBar(region.getContext());
        region.addView(mEvBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mEvBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && mListener != null) {
                    mListener.OnEvChange(progress + mEvLower);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        hide();
    }

    /**
     * lower and upper are compensation steps; step is the EV of one step (not shown on the bar).
     */
    public void setEvParameter(int lower, int upper, Rational step) {
        mEvLower = lower;
        mEvBar.setMax(Math.max(0, upper - lower));
        mEvBar.setProgress(-lower);
    }

    public void show(EvStepChangeListener listener) {
        mListener = listener;
        mRegion.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mRegion.setVisibility(View.GONE);
    }
}
