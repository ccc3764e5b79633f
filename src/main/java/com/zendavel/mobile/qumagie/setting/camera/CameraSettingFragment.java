/*
 * Builds the camera settings screen from an XML resource over the camera library's own preferences
 * file, then adjusts it for the server passed in the hosting activity's intent. onAttach reads
 * that server before onCreatePreferences runs updateDynamicPreference. That method shows the
 * stored instant-upload path and removes burst, time-lapse and related options when the server's
 * app version lacks support. It also shows or drops the debug category. Tapping the upload-path
 * item acquires a session on a worker thread, then opens a path picker whose choice is stored per
 * server.
 */
package com.zendavel.mobile.qumagie.setting.camera;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.preference.ListPreference;
import androidx.preference.MultiSelectListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.database.ServerLocalSettingDatabase;
import com.zendavel.mobile.qumagie.uploadfile.UploadPathSelector;
import com.lanmetro.base.ui.activity.preference.QBU_PreferenceActivity;
import com.lanmetro.base.ui.activity.preference.QBU_PreferenceFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.loginmanager.QBW_SessionManager;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_CommandResultController;
import com.lanmetro.camera2lib.camera.Properties.CameraPreference;
import com.lanmetro.common.library.datastruct.QCL_Server;
import com.lanmetro.common.library.datastruct.QCL_Session;

import java.util.HashSet;
import java.util.Set;

public class CameraSettingFragment extends QBU_PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Read from the activity intent in onAttach and null when the intent lacks it; while null, the
     * upload-path and version-dependent adjustments are skipped and tapping the upload path does
     * nothing.
     */
    private QCL_Server mServer = null;
    /**
     * Waiting-dialog handler created in onViewCreated; the upload worker thread sends it message 1
     * before acquiring a session and message 2 after.
     */
    private Handler mProgressHandler = null;
    /**
     * Shared with the session request so that the back key on the waiting dialog can cancel it.
     */
    protected QBW_CommandResultController mCommandResultController = new QBW_CommandResultController();
    private final String UPLOAD_PATH_KEY = "camera_instant_upload_path";

    private int debugTriggerCount = 0;
    private PreferenceCategory mDebugCategory = null;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // The file name must be set before inflating, so that the XML preferences read and write
        // the camera library's settings file instead of the default one.
        getPreferenceManager().setSharedPreferencesName("CAMERA2_LIB_CONFIG");
        setPreferencesFromResource(R.xml.camera_setting, "CAMERA2_LIB_CONFIG");
        // Relies on mServer already being set, since onAttach runs before this callback.
        updateDynamicPreference();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String s) {
        Log.i("CameraSettingFragment", "Key :" + s);
        // Only the debug-visibility flag is handled; isHide is true when the flag is now false or
        // absent, so switching debug off refreshes the root screen.
        if(s.equals("DEBUG_PREFERENCE_SHOW_HIDE")) {
            boolean isHide = !sharedPreferences.getBoolean(s, false);
            if (isHide && getActivity() instanceof QBU_PreferenceActivity) {
                ((QBU_PreferenceActivity) getActivity()).refreshRootFragment();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Activity act = getActivity();
        if (act != null) {
            Intent intent = act.getIntent();
            if (intent != null) {
                mServer = (QCL_Server) intent.getParcelableExtra("CURRENT_SERVER");
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The key listener returns true for every key, so the dialog consumes all key events; only
        // release of the back key cancels the pending session request.
        mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (mCommandResultController != null) {
                        mCommandResultController.cancel();
                    }
                }
                return true;
            }
        });
    }

    private void updateDynamicPreference() {
        Preference uploadPathPreference = findPreference(UPLOAD_PATH_KEY);
        if (mServer != null) {
            // The path is stored per server unique ID; when no path or an empty one is stored, the
            // summary keeps its XML default.
            ServerLocalSettingDatabase st_database = new ServerLocalSettingDatabase(getContext());
            String instantUploadPath = st_database.getInstantUploadPath(mServer.getUniqueID());
            st_database.close();
            if (instantUploadPath != null && !instantUploadPath.isEmpty()) {
                uploadPathPreference.setSummary(instantUploadPath);
            }

            // For servers whose app version lacks burst and time-lapse support, this removes those
            // groups, the resolution group, three recording options in the direct-upload category
            // and two description items.
            if (!CameraPreference.isSupportBurstAndTimelapse(mServer.getPhotoStationAppVersion(), getContext())) {
                PreferenceCategory category = (PreferenceCategory) findPreference("burst_group");
                getPreferenceScreen().removePreference(category);
                category = (PreferenceCategory) findPreference("timelapse_group");
                getPreferenceScreen().removePreference(category);
                category = (PreferenceCategory) findPreference("resolution_group");
                getPreferenceScreen().removePreference(category);

                category = (PreferenceCategory) findPreference("camera_directly_upload_setting");
                Preference removePref = category.findPreference("PREFERENCE_CAMERA2LIB_CAMERA_CONTINUOUS_RECORDING");
                category.removePreference(removePref);
                removePref = category.findPreference("PREFERENCE_CAMERA2LIB_CAMERA_PHONE_CALL_RESUME");
                category.removePreference(removePref);
                removePref = category.findPreference("PREFERENCE_CAMERA2LIB_CAMERA_AUTO_SCREEN_BRIGHTNESS");
                category.removePreference(removePref);
                removePref  = findPreference("KEEP_RECORDING_DESCRIPTION");
                getPreferenceScreen().removePreference(removePref);
                removePref  = findPreference("RESUME_VIDEO_RECORDING_DESCRIPTION");
                getPreferenceScreen().removePreference(removePref);
            } else {
                // Supported servers get live summaries, and the speed summary is recomputed from
                // the chosen set whenever it changes.
                final MultiSelectListPreference timelapseVideoSpeed = (MultiSelectListPreference) findPreference("TIMELAPSE_PREF_VIDEO_SPEED");
                timelapseVideoSpeed.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        preference.setSummary(CameraPreference.TimeLapse.getPrefVideoSpeedSummary((Set<String>) newValue));
                        return true;
                    }

                });
                timelapseVideoSpeed.setSummary(CameraPreference.TimeLapse.getPrefVideoSpeedSummary(timelapseVideoSpeed.getValues()));

                final ListPreference frameIntervalPreference = (ListPreference) findPreference("TIMELAPSE_PREF_FRAME_INTERVAL");
                // Changing the frame interval rebuilds the speed entries for the new interval and
                // resets the selection to only the first allowed speed, without restoring earlier
                // picks.
                frameIntervalPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                    @Override
                    public boolean onPreferenceChange(Preference preference, Object newValue) {
                        String str = (String) newValue;
                        // Never allow to uncheck the default setting
                        updateTimeLapseEntry(timelapseVideoSpeed,str,true, false);
                        return true;
                    }
                });
                // The first pass on screen creation keeps previously selected speeds that are
                // still allowed for the stored interval.
                updateTimeLapseEntry(timelapseVideoSpeed,frameIntervalPreference.getValue(),true, true);

                // Appends the localized seconds unit to each displayed entry of both interval
                // lists; entry values are left untouched, so the stored values are unaffected.
                String sec = " " + getString(R.string.qbu_sec);
                ListPreference interval = (ListPreference) findPreference("PHOTO_PREF_BURST_INTERVAL");
                if (interval != null) {
                    CharSequence[] entries = interval.getEntries();
                    for (int i = 0; i < entries.length; i++) {
                        entries[i] = entries[i].toString() + sec;
                    }
                    interval.setEntries(entries);
                }
                interval = (ListPreference) findPreference("TIMELAPSE_PREF_FRAME_INTERVAL");
                if (interval != null) {
                    CharSequence[] entries = interval.getEntries();
                    for (int i = 0; i < entries.length; i++) {
                        entries[i] = entries[i].toString() + sec;
                    }
                    interval.setEntries(entries);
                }
            }
        }

        Preference emptyPref = findPreference("DEBUG_TRIGGER_EMPTY_PREFERENCE");
        mDebugCategory  = (PreferenceCategory)findPreference("CAMERA_DEBUG_CATEGORY");
        // Debug items appear only when the debug flag in the camera library preferences is true.
        // Then the empty trigger item is removed and the device item shows manufacturer and model
        // on two lines. Otherwise the whole debug category is removed.
        boolean debugshow = CameraPreference.getPreferences(getContext()).getBoolean("DEBUG_PREFERENCE_SHOW_HIDE", false);
        if(debugshow)
            getPreferenceScreen().removePreference(emptyPref);

        if(debugshow) {
            Preference devicePref =  mDebugCategory.findPreference("CAMERA_DEVICE_INFO");

            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            String sum = "Manufacturer:"+manufacturer+System.lineSeparator() +"Model:"+model;
            devicePref.setSummary(sum);

        }
        else
            getPreferenceScreen().removePreference(mDebugCategory);

    }

    /**
     * Rebuilds the time-lapse speed choices for a frame interval value. It finds the interval's
     * index i, optionally selects the speed value at that same index, and when restoring keeps
     * earlier picks at index i or higher. For example, with the value at index 2, speed index 2 is
     * selected and earlier picks at indexes 0 and 1 are dropped. Values are set before entries,
     * and the summary uses the new set.
     */
    private void updateTimeLapseEntry(MultiSelectListPreference timelapseVideoSpeed, String value, boolean mustEnableFirstEntry,boolean previousEntryRestore) {
        CharSequence[] entries = CameraPreference.TimeLapse.getPrefVideoSpeedEntries(getActivity(), value);
        CharSequence[] entryValues = CameraPreference.TimeLapse.getPrefVideoSpeedEntryValues(getActivity(), value);
        String[] prefValues = getResources().getStringArray(R.array.time_lapse_speed_value_set);
        String[] itnterVal =  getResources().getStringArray(R.array.time_lapse_interval_value);

        Set<String> previousSelected = timelapseVideoSpeed.getValues();
        Set<String> currentSelected = new HashSet<>();

        // The same index is used into the speed-value array, so the two resource arrays are read
        // as parallel.
        int i = 0;
        for ( String s : itnterVal) {
            if(s.equals(value)) break;
            i++;
        }

        if(mustEnableFirstEntry) {
            currentSelected.add(prefValues[i]);
        }

        if(previousEntryRestore) {
            while (i < prefValues.length) {
                if (previousSelected.contains(prefValues[i]))
                    currentSelected.add(prefValues[i].toString());
                i++;
            }
        }

        timelapseVideoSpeed.setValues(currentSelected);
        timelapseVideoSpeed.setEntryValues(entryValues);
        timelapseVideoSpeed.setEntries(entries);
        timelapseVideoSpeed.setSummary(CameraPreference.TimeLapse.getPrefVideoSpeedSummary(currentSelected));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered only while resumed and removed in onPause, so changes made
        // while paused trigger no refresh.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if(preference != null && (preference.getKey() != null)) {
            String key = preference.getKey();
            switch (key) {
                // A tap on the upload path opens the selector and is consumed; a tap on the debug
                // trigger item is consumed with no action.
                case UPLOAD_PATH_KEY:
                    prepareUploadPathSelector(preference);
                    return true;
                case "DEBUG_TRIGGER_EMPTY_PREFERENCE":
                    return true;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Session acquisition blocks, so it runs on a new thread. The picker is then shown on the UI
     * thread only if a session with a non-empty sid was obtained and the fragment still has an
     * activity.
     */
    private void prepareUploadPathSelector(Preference preference) {
        try {
            final QCL_Server server = mServer;
            if (server != null) {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressHandler.sendEmptyMessage(1);
                        QCL_Session session = QBW_SessionManager.acquireSingletonObject().acquireSession(server, mCommandResultController);
                        mProgressHandler.sendEmptyMessage(2);
                        final Activity activity = getActivity();
                        if(session !=null && !session.getSid().isEmpty() && activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // This handler is created on the UI thread, so its callbacks
                                    // run there. Message 1 carries the chosen path in obj; a
                                    // non-empty path is saved for this server and shown as the
                                    // summary.
                                    UploadPathSelector.showUploadPathSelector(getActivity(), server, new Handler() {
                                        @Override
                                        public void handleMessage(Message msg) {
                                            if (msg.what == 1) {
                                                String path = (String) msg.obj;
                                                if (!path.isEmpty()) {
                                                    ServerLocalSettingDatabase st_database = new ServerLocalSettingDatabase(getActivity());
                                                    st_database.setInstantUploadPath(server.getUniqueID(), path);
                                                    st_database.close();
                                                    if (preference != null) {
                                                        preference.setSummary(path);
                                                    }
                                                }
                                            }
                                        }
                                    }, -1);
                                }
                            });
                        }
                    }
                });
                thread.start();
            }
        } catch (Exception e) {
        }
    }


    @Override
    public DialogFragment onDisplayCustomPreferenceDialogFragment(Preference preference) {
        return null;
    }
}
