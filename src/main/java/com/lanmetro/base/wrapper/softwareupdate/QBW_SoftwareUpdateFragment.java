/*
 * Builds the settings page for checking for app updates, opening the release change log and
 * toggling an automatic check at app start. State lives in the nested AppUpdateModel view model:
 * clicks raise one-shot events, and the model runs the check on a worker thread and posts a result
 * code string. The fragment observes that code to show a message, start an update or install, or
 * show a new-version dialog. A waiting-dialog handler is created on the first check click and is
 * torn down by the model's completion callback or in onDestroyView. Subclasses may supply the
 * version and application name; empty values fall back to defaults.
 */
package com.lanmetro.base.wrapper.softwareupdate;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.ui.activity.fragment.QBU_BaseFragment;
import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogManagerV2;
import com.lanmetro.base.wrapper.R;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.common.library.util.QCL_SoftwareUpdateHelper;
import com.lanmetro.debugtools.DebugLog;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class QBW_SoftwareUpdateFragment extends QBU_BaseFragment {
    /**
     * Fetched in onAttach from a provider scoped to this fragment, so it outlives configuration
     * changes and keeps its LiveData values.
     */
    private AppUpdateModel vm;

    /**
     * Non-null only while a waiting dialog exists, which also means the completion callback is
     * registered with the model; messages 1 and 2 show and hide the dialog.
     */
    private Handler mProgressHandler;
    /**
     * The model calls this from the thread that completes the update check, so it moves to the UI
     * thread before touching the handler, then dismisses the dialog, clears the handler and
     * unregisters itself.
     */
    private Runnable mOnSoftwareUpdateCompleteRunnable = new Runnable() {
        @Override
        public void run() {
            final Activity activity = getActivity();
            if (activity == null) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because onDestroyView may already have
                    // dismissed and cleared it.
                    if (mProgressHandler != null) {
                        // 2: hide the waiting dialog
                        mProgressHandler.sendEmptyMessage(2);
                        mProgressHandler = null;
                        vm.setOnSoftwareUpdateComplete(null);
                    }
                }
            });
        }
    };

    /**
     * Registered in onCreate; its result callback only logs the result code.
     */
    private ActivityResultLauncher<IntentSenderRequest> activityResultLauncher;

    /**
     * Returning null or an empty string makes onCreate use the version from
     * QBW_SoftwareUpdateManager instead.
     */
    protected abstract String getNewVersion();

    /**
     * Returning null or an empty string makes onCreate use the host activity's package name
     * instead.
     */
    protected abstract String getApplicationName();

    public static class AppUpdateModel extends AndroidViewModel {

        /**
         * Holds the last code returned by the update check; it is written on the worker thread.
         */
        private String resultedForSWUpdate = "0";

        /**
         * Written on the worker thread and read on the main thread, hence volatile; it keeps a
         * second check from starting while one runs.
         */
        private volatile boolean isLoading = false;

        private String mApplicationName;

        /**
         * Set and cleared by the fragment; whenComplete reads it once into a local before running
         * it.
         */
        private Runnable onSoftwareUpdateCompleteCallback;

        /**
         * The application context, so the view model does not hold on to an activity.
         */
        private final Context ctx;

        private final SingleLiveEvent<Void> checkUpdateClickEvent;

        private final MutableLiveData<Boolean> checkUpdateOnAppOpen;

        private final SingleLiveEvent<Void> showChangeLogClickEvent;

        private final SingleLiveEvent<String> showMessageDialogOnceEvent;

        public AppUpdateModel(@NonNull Application application) {
            super(application);

            ctx = getApplication().getApplicationContext();
            checkUpdateClickEvent = new SingleLiveEvent<>();
            checkUpdateOnAppOpen = new MutableLiveData<>();
            showChangeLogClickEvent = new SingleLiveEvent<>();
            showMessageDialogOnceEvent = new SingleLiveEvent<>();

            /* Initialize checkUpdateOnAppOpen from the saved preference */
            checkUpdateOnAppOpen.setValue(QCL_SoftwareUpdateHelper.isAutoSoftwareUpdateEnabled(ctx));

            // LiveData hands its current value to a newly added observer, so this first writes
            // back the value just loaded; each later change from the switch is then saved.
            checkUpdateOnAppOpen.observeForever(new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean newCheckUpdateOnAppOpen) {
                    /* Save the preference */
                    QCL_SoftwareUpdateHelper.setAutoSoftwareUpdate(ctx, newCheckUpdateOnAppOpen);
                }
            });
            // Each check-button event starts checkSoftwareUpdate.
            checkUpdateClickEvent.observeForever(new Observer<Void>() {
                @Override
                public void onChanged(Void unused) {
                    checkSoftwareUpdate();
                }
            });
        }

        void setApplicationName(final String applicationName) {
            mApplicationName = applicationName;
        }

        void setOnSoftwareUpdateComplete(final Runnable onSoftwareUpdateCompleteRunnable) {
            onSoftwareUpdateCompleteCallback = onSoftwareUpdateCompleteRunnable;
        }

        /**
         * A click while a check is running returns at once; the flag is cleared in whenComplete
         * whether the task finished or threw, so a failed check does not block later ones.
         */
        private void checkSoftwareUpdate() {
            if (isLoading) return;
            isLoading = true;
            // A new executor is created per check and shut down when the check completes.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            CompletableFuture.runAsync(() -> {
                // Blocking call; the fragment's result observer decides what each returned string
                // means.
                resultedForSWUpdate = QBW_SoftwareUpdateManager.checkSoftwareUpdateStatus(ctx, mApplicationName);
                // postValue because this runs on the worker thread; if the check throws, nothing
                // is posted and no message appears.
                showMessageDialogOnceEvent.postValue(resultedForSWUpdate);
            }, executorService).whenComplete((result, exception) -> {
                isLoading = false;
                executorService.shutdown();
                // Copied to a local so a clear from the UI thread cannot null it between the check
                // and the call.
                final Runnable callback = onSoftwareUpdateCompleteCallback;
                if (null != callback) {
                    callback.run();
                }
            });

        }

        public Context getCtx() {
            return ctx;
        }

        public SingleLiveEvent getCheckUpdateClickEvent() {
            return checkUpdateClickEvent;
        }

        public MutableLiveData<Boolean> getCheckUpdateOnAppOpen() {
            return checkUpdateOnAppOpen;
        }

        public SingleLiveEvent getShowChangeLogClickEvent() {
            return showChangeLogClickEvent;
        }

        public SingleLiveEvent<String> getShowMessageDialogOnceEvent() {
            return showMessageDialogOnceEvent;
        }
    }

    @Override
    protected int getIdFragmentContentLayout() {
        return R.layout.qbu_software_update_fragment;
    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Using this fragment as the provider owner ties the model to the fragment's lifetime, not
        // the activity's.
        vm = new ViewModelProvider(this).get(AppUpdateModel.class);
    }

    private String mNewVersion;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: a subclass returning "" gets the manager's version, while one returning "3.2.1"
        // keeps that string.
        if(TextUtils.isEmpty(getNewVersion())) {
            mNewVersion = QBW_SoftwareUpdateManager.getNewVersion();
        }else{
            mNewVersion = getNewVersion();
        }
        // The update check uses this name, and the change-log handler also looks it up as a
        // package name to get the app label.
        String departmentName;
        if (TextUtils.isEmpty(getApplicationName())) {
            if (getActivity() != null) {
                departmentName = getActivity().getPackageName();
            } else {
                departmentName = null;
            }
        } else {
            departmentName = getApplicationName();
        }
        vm.setApplicationName(departmentName);
        // registerForActivityResult has to be called before the fragment is started, hence
        // onCreate.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(), result -> {
                    DebugLog.log("result= " + result.getResultCode());
                });
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        @Nullable TextView checkUpdateImmediatelyView = getView().findViewById(R.id.qbu_IDTV_CHECK_SOFTWARE_VERSION_IMMEDIATELY);
        if (null != checkUpdateImmediatelyView) {
            checkUpdateImmediatelyView.setOnClickListener(v -> {
                // The handler and completion callback are set up once per view; later clicks reuse
                // them and only show the dialog again.
                if (null == mProgressHandler) {
                    mProgressHandler = QBU_DialogManagerV2.getWaitingDialogHandler(getActivity(), "", false, null);
                    vm.setOnSoftwareUpdateComplete(mOnSoftwareUpdateCompleteRunnable);
                }

                if (null != mProgressHandler) {
                    // 1: show the waiting dialog
                    mProgressHandler.sendEmptyMessage(1);
                }

                // If a check is already running, the model ignores this event, but the dialog
                // shown above is still hidden when that running check completes.
                vm.getCheckUpdateClickEvent().triggerClick();
            });
        }

        @Nullable TextView softwareVersionLog = getView().findViewById(R.id.qbu_IDTV_SOFTWARE_VERSION_LOG);
        if (null != softwareVersionLog) {
            softwareVersionLog.setOnClickListener(v -> vm.getShowChangeLogClickEvent().triggerClick());
        }

        final @Nullable SwitchCompat autoCheckUpdateOnAppOpen = getView().findViewById(R.id.qbu_SwitchLogger_AUTO_CHECK_SOFTWARE_VERSION);
        if (null != autoCheckUpdateOnAppOpen) {
            // Set before the listener is attached, so the initial state does not trigger a write.
            autoCheckUpdateOnAppOpen.setChecked(Boolean.TRUE.equals(vm.getCheckUpdateOnAppOpen().getValue()));
            autoCheckUpdateOnAppOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    MutableLiveData<Boolean> checkUpdateOnAppOpenData = vm.getCheckUpdateOnAppOpen();
                    Boolean checkUpdateOnAppOpen = checkUpdateOnAppOpenData.getValue();
                    // Flips the stored value instead of using isChecked, e.g. stored true becomes
                    // false; this matches the switch as long as nothing else changes the LiveData.
                    boolean newValue = !Boolean.TRUE.equals(checkUpdateOnAppOpen);
                    checkUpdateOnAppOpenData.setValue(newValue);
                }
            });
        }

        vm.getShowChangeLogClickEvent().observe(getViewLifecycleOwner(), (unused) -> {
            String link = "";
            try {
                PackageManager pm = requireContext().getPackageManager();
                // Throws if mApplicationName is not an installed package; the catch only logs, and
                // the view intent below is still started.
                ApplicationInfo app_info = pm.getApplicationInfo(vm.mApplicationName, 0);
                // %1s is a plain string of minimum width 1; the first argument is the language
                // string and the second the application label, with " CN" added for the China
                // edition.
                link = String.format("https://www.vendor.example/%1s/product_x_down/firmware_log.php?kw="
                        .concat("Vendor %2s Android")
                        .concat(QBW_SoftwareUpdateManager.isChinaDistributionEdition(requireContext()) ? " CN" : "")
                        , QCL_HelperUtil.getLanguageString(), pm.getApplicationLabel(app_info).toString());
                // Escapes only spaces, e.g. the label "My App" becomes "My%20App"; other
                // characters are left as they are.
                link = link.replace(" ", "%20");
                DebugLog.log(link);
            } catch (Exception e) {
                DebugLog.log(e);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException aex) {
                // Reached when no app can handle the link, so a toast is shown instead of the
                // exception propagating.
                Toast.makeText(requireContext(), R.string.str_please_check_you_have_appropriate_application_to_open_it, Toast.LENGTH_SHORT).show();
            }
        });
        vm.getShowMessageDialogOnceEvent().observe(getViewLifecycleOwner(), (resultCode) -> {
            String message = "";
            // Codes: "0" already latest, "1" start update, "2" cannot reach server, "4" install
            // downloaded package, "5" upgrade failed; any other non-empty string goes to the
            // new-version dialog.
            switch (resultCode) {
                case "0":
                    message = getString(R.string.qbu_is_currently_the_latest_version);
                    break;
                case "1":
                    QBW_SoftwareUpdateManager.startUpdateApp(getContext());
                    return;
                case "2":
                    message = getString(R.string.qbu_can_not_connect_to_server_try_again);
                    break;
                case "4":
                    QBW_SoftwareUpdateManager.startInstallDownloadedApp(requireContext());
                    return;
                case "5":
                    message = getString(R.string.str_app_upgrade_fail);
                    break;
                default:
                    if(!TextUtils.isEmpty(resultCode)) {
                        QBU_DialogManagerV2.showNewVersionReleaseDialog(getContext(),resultCode,mNewVersion,false);
                        return;
                    }
                    // An empty code falls through with no message, so nothing is shown.
                    break;
            }
            // Only "0", "2" and "5" arrive here with a message; the action cases return earlier.
            if (!message.isEmpty()) {
                QBU_DialogManagerV2.showMessageDialog(getContext(),
                        null, message, true, R.string.ok, null);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Hides the dialog and unregisters the callback, so a check that finishes later does not
        // touch this view's handler.
        if (mProgressHandler != null) {
            // 2: hide the waiting dialog
            mProgressHandler.sendEmptyMessage(2);
            mProgressHandler = null;
            vm.setOnSoftwareUpdateComplete(null);
        }
        super.onDestroyView();
    }

    @Override
    public String getActionBarTitleString() {
        return getString(R.string.qbu_software_version_check_and_update_log);
    }

    // The page is set up in onViewCreated and has no menu, subtitle or back handling of its own.
    @Override
    protected boolean init(ViewGroup view) {
        return true;
    }

    @Override
    protected void deinit() {
    }

    /**
     * No options menu, so the menu hooks below do nothing and no item is handled.
     */
    @Override
    protected boolean hasFragmentOptionsMenu() {
        return false;
    }

    @Override
    protected void doConfigurationChanged(Configuration newConfig) {
    }

    @Override
    protected void doCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    @Override
    protected void doPrepareOptionsMenu(Menu menu) {
    }

    @Override
    protected boolean doOptionsItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public String getActionBarSubtitleString() {
        return null;
    }

    @Override
    public boolean processBackPressed() {
        return false;
    }
}
