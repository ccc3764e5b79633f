package com.lanmetro.camera2lib.view;

import android.view.ViewGroup;

import com.github.rongi.rotate_layout.layout.RotateLayout;

/**
 * The top status of burst mode: TopStatusHolder's boards inside a layout that the bottom panel
 * turns with the device.
 */
public class BurstTopStatusHolder extends TopStatusHolder {
    public RotateLayout topBurstLayout;

    public BurstTopStatusHolder(ViewGroup root) {
        super(root);
        topBurstLayout = (RotateLayout) root;
    }
}
