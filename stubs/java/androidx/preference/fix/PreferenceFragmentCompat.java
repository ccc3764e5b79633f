// Stand-in for the "preference fix" PreferenceFragmentCompat (androidx.preference.fix, a library that
// no registry serves; the served takisoft preferencex keeps another package): androidx's
// PreferenceFragmentCompat, whose host callbacks are handed this type.
package androidx.preference.fix;

import androidx.preference.Preference;
import androidx.preference.PreferenceScreen;

public abstract class PreferenceFragmentCompat extends androidx.preference.PreferenceFragmentCompat {

    public interface OnPreferenceStartFragmentCallback {
        boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref);
    }

    public interface OnPreferenceStartScreenCallback {
        boolean onPreferenceStartScreen(PreferenceFragmentCompat caller, PreferenceScreen pref);
    }

    /** A preference that names a fragment goes to the host's callback first. */
    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference.getFragment() != null && getActivity() instanceof OnPreferenceStartFragmentCallback
                && ((OnPreferenceStartFragmentCallback) getActivity()).onPreferenceStartFragment(this, preference)) {
            return true;
        }
        return super.onPreferenceTreeClick(preference);
    }

    @Override
    public void onNavigateToScreen(PreferenceScreen preferenceScreen) {
        if (getActivity() instanceof OnPreferenceStartScreenCallback) {
            ((OnPreferenceStartScreenCallback) getActivity()).onPreferenceStartScreen(this, preferenceScreen);
        }
    }
}
