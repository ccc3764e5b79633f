package com.lanmetro.camera2lib;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;

/**
 * The camera screen that QCamera2.openCamera starts: it hosts CameraFragmentV2 in the mode and
 * open state of its intent, and tells QCamera2 when it opens and closes.
 */
public class CameraActivity2 extends AppCompatActivity {
    private static final String FRAGMENT_TAG = "camera";

    private boolean mForceFinish = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QCamera2.getInstance(this).registerCameraActivity(this);
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            QCamera2.OpenState openState = getIntent().getParcelableExtra(CameraFragmentV2.OPEN_STATE);
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, CameraFragmentV2.newInstance(
                            getIntent().getIntExtra(CameraFragmentV2.CAMERA_MODE, 0), openState, ""), FRAGMENT_TAG)
                    .commit();
        }
    }

    /**
     * Shows why the camera had to close; the screen closes when it is confirmed.
     */
    void closeActivityWithDialog(String message) {
        mForceFinish = true;
        QBU_DialogManagerV2.showMessageDialog(this, getString(R.string.app_name), message, false, R.string.str_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        QCamera2 camera = QCamera2.getInstance(this);
        camera.unRegisterCameraActivity();
        if (isFinishing() && camera.getCameraStateCallback() != null) {
            camera.notifyActivityClosed(mForceFinish);
        }
        super.onDestroy();
    }
}
