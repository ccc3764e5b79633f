/*
 * Sorts camera ids by lens facing into front, back and external lists as they are added, and looks
 * up one id per facing. getCameraId returns the first id added for that facing, or null when none
 * was added or the facing is none of the three.
 */
package com.lanmetro.camera2lib.camera;

import android.hardware.camera2.CameraCharacteristics;

import java.util.ArrayList;

public class CameraList {
    ArrayList<String> mFrontList = new ArrayList<>();
    ArrayList<String> mBackList = new ArrayList<>();
    ArrayList<String> mExtList = new ArrayList<>();
    public CameraList() {
    }

    /**
     * Any other facing value matches no case and the id is dropped; adding an id twice stores it
     * twice.
     */
    public void addCamera(String id, @Constants.Facing int facing) {
        switch (facing) {
            case CameraCharacteristics.LENS_FACING_FRONT:
                mFrontList.add(id);
                break;
            case CameraCharacteristics.LENS_FACING_BACK:
                mBackList.add(id);
                break;
            case CameraCharacteristics.LENS_FACING_EXTERNAL:
                mExtList.add(id);
                break;
        }
    }

    public String getCameraId(@Constants.Facing int facing) {
        String id = null;
        switch (facing) {
            case CameraCharacteristics.LENS_FACING_FRONT:
                if (mFrontList.size() > 0) {
                    id = mFrontList.get(0);
                }
                break;
            case CameraCharacteristics.LENS_FACING_BACK:
                if (mBackList.size() > 0) {
                    id = mBackList.get(0);
                }
                break;
            case CameraCharacteristics.LENS_FACING_EXTERNAL:
                if (mExtList.size() > 0) {
                    id = mExtList.get(0);
                }
                break;
        }
        return id;
    }
}
