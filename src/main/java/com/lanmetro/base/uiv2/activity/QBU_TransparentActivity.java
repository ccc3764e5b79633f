package com.lanmetro.base.uiv2.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Activity with no content of its own that shows one dialog fragment, and finishes when that
 * dialog goes away.
 */
public abstract class QBU_TransparentActivity extends AppCompatActivity {

    private static final String START_FRAGMENT_TAG = "QBU_TransparentActivity start fragment";

    /**
     * The dialog this activity shows.
     */
    protected abstract DialogFragment createStartFragment();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                // A dialog destroyed for a configuration change comes back with the activity.
                if (START_FRAGMENT_TAG.equals(f.getTag()) && !isChangingConfigurations()) {
                    finish();
                }
            }
        }, false);
        // After recreation the fragment manager restores the dialog itself.
        if (savedInstanceState == null) {
            createStartFragment().show(getSupportFragmentManager(), START_FRAGMENT_TAG);
        }
    }
}
