package com.lanmetro.camera2lib.view;

import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.github.rongi.rotate_layout.layout.RotateLayout;

/**
 * The bottom status of burst mode: BottomStatusHolder's mode-switch and burst lines inside a
 * layout turned to stay upright for the device orientation (a Surface.ROTATION_* value).
 */
public class BurstBottomStatusHolder extends BottomStatusHolder {
    public RotateLayout burstLayout;

    public BurstBottomStatusHolder(ViewGroup root) {
        super(root);
        burstLayout = (RotateLayout) root;
    }

    public void showModeSwitch(String modeName, boolean enabled, int orientation) {
        showLayout(orientation);
        showModeSwitch(modeName, enabled);
    }

    public void showBurstInfo(String message, int orientation) {
        showLayout(orientation);
        showBurstInfo(message);
    }

    private void showLayout(int orientation) {
        burstLayout.setVisibility(View.VISIBLE);
        switch (orientation) {
            case Surface.ROTATION_90:
                burstLayout.setAngle(-90);
                break;
            case Surface.ROTATION_270:
                burstLayout.setAngle(90);
                break;
            default:
                burstLayout.setAngle(0);
                break;
        }
    }
}
