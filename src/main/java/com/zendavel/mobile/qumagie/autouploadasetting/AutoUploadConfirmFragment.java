/*
 * Reads the staged NAS id and folder from the private preferences when the view is created, fills
 * the two labels, and ties four switches to integer preferences that are written as soon as they
 * are toggled. Done runs apply, which writes the choice onto the server object, saves it through
 * the server controller and removes the two staged keys, then finishes the activity with
 * RESULT_OK. Cancel finishes without a result and leaves the staged keys in place. The binding
 * exists only between onCreateView and onDestroyView.
 */
package com.zendavel.mobile.qumagie.autouploadasetting;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zendavel.mobile.qumagie.common.CommonResource;
import com.zendavel.mobile.qumagie.common.ServerRuntimeDataManager;
import com.zendavel.mobile.qumagie.databinding.HdAudouploadConfirmBinding;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;

/**
 * The last step of the auto upload setup: shows the NAS and folder chosen in the earlier steps
 * (staged as "auto_upload_select_nasid_temp" and "auto_upload_select_folder_temp"), lets the
 * upload rules be switched (Wi-Fi only, only while charging, original file names, skip the
 * download folder), and on Done sets auto upload on that NAS to that folder. "auto_upload_process_type"
 * 1 and 2 set up the photo auto upload, anything else the monitored folder.
 */
public class AutoUploadConfirmFragment extends Fragment {
    /**
     * The preferences file that the staged choices and the switch values are read from and written
     * to.
     */
    private static final String PREFERENCES = "qumagie_preferences";

    private HdAudouploadConfirmBinding mBinding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment attaches the returned root itself.
        mBinding = HdAudouploadConfirmBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final SharedPreferences preferences = requireContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // Resolved once here; Done later applies to this same server object.
        final QCL_Server server = stagedServer(preferences);
        mBinding.destinationNasSelect.setText(server == null ? "" : server.getName());
        mBinding.destinationFolderSelect.setText(preferences.getString("auto_upload_select_folder_temp", ""));

        // Values never stored fall back to these defaults: Wi-Fi only and original file names are
        // on (1), charging only and skipping the download folder are off (0).
        bindSwitch(mBinding.wifiOnlyBtn, preferences, "wifi_only_atuo_upload", 1);
        bindSwitch(mBinding.autoUploadChargeOnlyBtn, preferences, "battery_charge_atuo_upload", 0);
        bindSwitch(mBinding.useOrinameAutoUploadBtn, preferences, "photo_upload_use_original_filename", 1);
        bindSwitch(mBinding.skipDownloadFolderBtn, preferences, "skip_downloadfolder", 0);

        // Switch changes stay saved after Cancel, because each toggle has already written its
        // preference.
        mBinding.cancelButton.setOnClickListener(v -> requireActivity().finish());
        mBinding.doneButton.setOnClickListener(v -> {
            apply(preferences, server);
            // RESULT_OK is set even when apply returned early without changing anything.
            requireActivity().setResult(Activity.RESULT_OK);
            requireActivity().finish();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment does not keep the destroyed views alive.
        mBinding = null;
    }

    private static QCL_Server stagedServer(SharedPreferences preferences) {
        QBW_ServerController controller = ServerRuntimeDataManager.getServerController();
        String serverId = preferences.getString("auto_upload_select_nasid_temp", "");
        // With no controller or an empty staged id, no lookup is made and the result is null.
        return controller == null || serverId.isEmpty() ? null : controller.getServer(serverId);
    }

    /** The rule switches are stored as 1 and 0 under the keys the auto upload reads. */
    private static void bindSwitch(CompoundButton button, final SharedPreferences preferences, final String key, int defaultValue) {
        button.setChecked(preferences.getInt(key, defaultValue) == 1);
        // Each toggle saves at once with an asynchronous apply, storing 1 for checked and 0 for
        // unchecked.
        button.setOnCheckedChangeListener((b, isChecked) -> preferences.edit().putInt(key, isChecked ? 1 : 0).apply());
    }

    private void apply(SharedPreferences preferences, QCL_Server server) {
        String folder = preferences.getString("auto_upload_select_folder_temp", "");
        // Without a server or a folder nothing is applied, and the staged keys are kept.
        if (server == null || folder.isEmpty()) {
            return;
        }
        // A type never stored counts as 1, so the photo auto upload is set up.
        int processType = preferences.getInt("auto_upload_process_type", 1);
        if (processType == 1 || processType == 2) {
            server.setEnableAutoUpload(true);
            server.setPhotoAutoUploadAllPath(folder, "");
            // The second argument is 1 for a QGenie server and 0 otherwise; the monitored-folder
            // branch below passes 2.
            CommonResource.updateAutoUploadMonitorPath(requireContext(), server.isQGenie() ? 1 : 0, folder, "");
        } else {
            server.setMonitorFolderServer(true);
            server.setMonitorFolderUploadAllPath(folder, "");
            CommonResource.updateAutoUploadMonitorPath(requireContext(), 2, folder, "");
        }
        QBW_ServerController controller = ServerRuntimeDataManager.getServerController();
        if (controller != null) {
            // Saved under the server's unique id, so the change outlives this screen.
            controller.updateServer(server.getUniqueID(), server);
        }
        // The staged keys are cleared only after a successful apply.
        preferences.edit().remove("auto_upload_select_nasid_temp").remove("auto_upload_select_folder_temp").apply();
    }
}
