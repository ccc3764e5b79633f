/*
 * Keeps a working copy of the checked values in mNewValues. The copy comes from the preference on
 * first creation and from the saved state after a re-creation, and changes as boxes are ticked.
 * Each tick also refreshes the OK button, which is enabled only while the copy is non-empty. On a
 * positive close, a changed, non-empty copy is passed to the preference's change listener and is
 * stored only if that listener accepts it.
 */
package com.lanmetro.base.ui.widget.preference.multiselect;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.PreferenceDialogFragmentCompat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The dialog of a {@link QBU_LeastSeletOneMultiSelectPreference}: the entries with check boxes,
 * where OK stays disabled while nothing is checked, so at least one value is always kept.
 */
public class QBU_MultiSelectPreferenceDialog extends PreferenceDialogFragmentCompat {

    private static final String SAVE_STATE_VALUES = "QBU_MultiSelectPreferenceDialog.values";
    private static final String SAVE_STATE_CHANGED = "QBU_MultiSelectPreferenceDialog.changed";

    /**
     * The working selection edited by the check boxes; the preference itself is untouched until
     * the dialog closes with OK.
     */
    private final Set<String> mNewValues = new HashSet<>();
    /**
     * True once any tick really added or removed a value; ticking a box on and then off again
     * still leaves it true.
     */
    private boolean mPreferenceChanged;

    public static QBU_MultiSelectPreferenceDialog newInstance(String key) {
        QBU_MultiSelectPreferenceDialog fragment = new QBU_MultiSelectPreferenceDialog();
        Bundle b = new Bundle(1);
        b.putString(ARG_KEY, key);
        fragment.setArguments(b);
        return fragment;
    }

    private MultiSelectListPreference getListPreference() {
        return (MultiSelectListPreference) getPreference();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so a second onCreate on the same instance cannot merge old values with new
        // ones.
        mNewValues.clear();
        if (savedInstanceState == null) {
            mNewValues.addAll(getListPreference().getValues());
            mPreferenceChanged = false;
        } else {
            ArrayList<String> saved = savedInstanceState.getStringArrayList(SAVE_STATE_VALUES);
            if (saved != null) {
                mNewValues.addAll(saved);
            }
            mPreferenceChanged = savedInstanceState.getBoolean(SAVE_STATE_CHANGED, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A Bundle holds no Set, so the values go in as an ArrayList and come back through
        // getStringArrayList in onCreate.
        outState.putStringArrayList(SAVE_STATE_VALUES, new ArrayList<>(mNewValues));
        outState.putBoolean(SAVE_STATE_CHANGED, mPreferenceChanged);
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        super.onPrepareDialogBuilder(builder);
        MultiSelectListPreference preference = getListPreference();
        CharSequence[] entries = preference.getEntries();
        CharSequence[] values = preference.getEntryValues();
        if (entries == null || values == null) {
            throw new IllegalStateException("QBU_LeastSeletOneMultiSelectPreference needs entries and entryValues");
        }
        // The checked state of each entry value, matched as a string against the working set. For
        // example, values {"a", "b"} with mNewValues {"b"} give {false, true}. The array follows
        // entryValues, so entries and entryValues are expected to line up.
        boolean[] checked = new boolean[values.length];
        for (int i = 0; i < values.length; i++) {
            checked[i] = mNewValues.contains(values[i].toString());
        }
        builder.setMultiChoiceItems(entries, checked, (dialog, which, isChecked) -> {
            String value = values[which].toString();
            // add and remove return true only when the set actually changes, so ticking a box that
            // is already in that state never turns the flag on.
            mPreferenceChanged |= isChecked ? mNewValues.add(value) : mNewValues.remove(value);
            updatePositiveButton(dialog);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // DialogFragment shows its dialog in super.onStart, and before that getButton finds no OK
        // button, so the first refresh happens here.
        updatePositiveButton(getDialog());
    }

    private void updatePositiveButton(DialogInterface dialog) {
        // Both the AppCompat and the platform AlertDialog are handled; a null button is skipped.
        if (dialog instanceof AlertDialog) {
            android.widget.Button ok = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            if (ok != null) {
                ok.setEnabled(!mNewValues.isEmpty());
            }
        } else if (dialog instanceof android.app.AlertDialog) {
            android.widget.Button ok = ((android.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
            if (ok != null) {
                ok.setEnabled(!mNewValues.isEmpty());
            }
        }
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        // The empty check repeats the OK-button rule, so an empty set is never stored.
        if (positiveResult && mPreferenceChanged && !mNewValues.isEmpty()) {
            MultiSelectListPreference preference = getListPreference();
            // A fresh copy is handed over, so later edits of mNewValues are not made on the set
            // passed to the preference.
            Set<String> values = new HashSet<>(mNewValues);
            if (preference.callChangeListener(values)) {
                preference.setValues(values);
            }
        }
        // Reset on every close, whatever the result.
        mPreferenceChanged = false;
    }

}
