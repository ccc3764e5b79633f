/*
 * Base preference fragment that passes unhandled preference clicks to the hosting activity, turns
 * on the up button once its view exists, and opens dialogs for the library's own preference types.
 * Dialogs are looked up in order: first the subclass's onDisplayCustomPreferenceDialogFragment,
 * then built-in creation for number input, time picker and least-select-one multi-select
 * preferences, and finally the base class for anything else.
 */
package com.lanmetro.base.ui.activity.preference;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;
import androidx.preference.fix.PreferenceFragmentCompat;

import com.lanmetro.base.ui.activity.base.QBU_Base;
import com.lanmetro.base.ui.activity.drawertoolbar.QBU_DrawerWithFixLeftRight;
import com.lanmetro.base.ui.widget.preference.QBU_NumberInputPreference;
import com.lanmetro.base.ui.widget.preference.QBU_TimePickerPreference;
import com.lanmetro.base.ui.widget.preference.multiselect.QBU_LeastSeletOneMultiSelectPreference;
import com.lanmetro.base.ui.widget.preference.multiselect.QBU_MultiSelectPreferenceDialog;

public abstract class QBU_PreferenceFragment extends PreferenceFragmentCompat {
    /**
     * Subclasses return a dialog for any preference they handle themselves, or null to fall
     * through to the built-in types.
     */
    public abstract DialogFragment onDisplayCustomPreferenceDialogFragment(Preference preference);

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        // When the base class does not handle the click, an activity that implements the
        // start-fragment callback gets it; its answer is returned, and otherwise the base class
        // result is returned.
        boolean b = super.onPreferenceTreeClick(preference);
        if (!b) {
            if (getActivity() instanceof OnPreferenceStartFragmentCallback) {
                return ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference);
            }
        }
        return b;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarDisplayHomeAsUpEnabled(true);
    }

    public void setActionBarDisplayHomeAsUpEnabled(boolean bEnable) {
        Activity a = getActivity();
        if (a != null) {
            // The checks run in order and the first matching activity type handles the call; the
            // platform action bar is used only for activities that are not AppCompat. A missing
            // activity or action bar leaves everything unchanged.
            if (a instanceof QBU_DrawerWithFixLeftRight) {
                ((QBU_DrawerWithFixLeftRight) a).setActionBarDisplayHomeAsUpEnabled(bEnable);
            } else if (a instanceof QBU_Base) {
                ((QBU_Base) a).setActionBarDisplayHomeAsUpEnabled(bEnable);
            } else if (a instanceof AppCompatActivity) {
                ActionBar ab = ((AppCompatActivity) a).getSupportActionBar();
                if (null != ab) {
                    ab.setDisplayHomeAsUpEnabled(bEnable);
                }
            } else {
                android.app.ActionBar _b = a.getActionBar();
                if (null != _b) {
                    _b.setDisplayHomeAsUpEnabled(bEnable);
                }
            }
        }
    }


    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        DialogFragment f = onDisplayCustomPreferenceDialogFragment(preference);
        if (null == f) {
            if (preference instanceof QBU_NumberInputPreference) {
                f = ((QBU_NumberInputPreference) preference).CreateDialogFragment();
            } else if (preference instanceof QBU_TimePickerPreference) {
                f = ((QBU_TimePickerPreference) preference).CreateDialogFragment();
                // The time picker dialog gets the preference key added to whatever arguments it
                // already has; when it has none, a one-entry bundle is created.
                Bundle bundle = f.getArguments();
                if (bundle == null) {
                    bundle = new Bundle(1);
                }
                bundle.putString("key", preference.getKey());
                f.setArguments(bundle);
            } else if (preference instanceof QBU_LeastSeletOneMultiSelectPreference) {
                f = QBU_MultiSelectPreferenceDialog.newInstance(preference.getKey());
            }
        }

        if (null != f) {
            // The dialog is shown with this fragment as its target, request code zero, under a
            // fixed tag.
            f.setTargetFragment(this, 0);
            f.show(this.getFragmentManager(), "android.support.v7.preference.PreferenceFragment.DIALOG");
        } else {
            // Any preference that no branch matched gets the base class's default dialog handling.
            super.onDisplayPreferenceDialog(preference);
        }
    }
}
