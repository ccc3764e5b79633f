/*
 * Returns a Camera2Controller on API 21 (Lollipop) and above, and null on older devices.
 */
package com.lanmetro.camera2lib.camera;

import android.os.Build;

@Deprecated
public class CameraControlWrapper {

    public static CameraControllerInterface getControlInterface(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return new Camera2Controller();
        }
        return null;
    }

}
