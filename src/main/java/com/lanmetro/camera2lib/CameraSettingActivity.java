package com.lanmetro.camera2lib;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.fix.PreferenceFragmentCompat;

/**
 * The camera's settings, opened from its top bar: the settings screen that the app hands QCamera2.
 */
public class CameraSettingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            PreferenceFragmentCompat settings = QCamera2.getInstance(this).getSettingFragment();
            if (settings == null) {
                finish();
                return;
            }
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, settings).commit();
        }
    }
}
