/*
 * Shows the app, OS, device and firmware details for a helpdesk request, and lets the user pick a
 * product model, language and region from lists held in the activity-scoped view model. Each time
 * the fragment resumes, updateUI fills in the fixed version fields, then starts three background
 * threads; each fetches one list and posts back to the UI thread to run initialRegion,
 * initialLanguage or initialModel. Those methods build the dialog choices, pick a starting index
 * from the value already in environmentInfo, and copy the result into mCaseData when it exists.
 * The loading indicator is cleared by whichever callback finds all three init flags true. When the
 * confirm menu item is shown, it leads on to ticket submission.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.databinding.QbwHelpdeskEnvironmentBinding;
import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskActivity;
import com.lanmetro.base.wrapper2.login.ext.StringExtKt;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;
import com.lanmetro.customerportallibrary.dataStruct.QCP_ProductInfoObject;
import com.lanmetro.debugtools.DebugLog;

public class QBW_EnvironmentFrag extends QBU_BaseFragment {
    /**
     * Set from the "showNext" int argument; only the value 1 makes it true, and it controls
     * whether the confirm menu item is visible.
     */
    private boolean showNext = false;

    private QbwHelpdeskEnvironmentBinding binding;   // view의 Binding 객체

    /**
     * Obtained from the host activity's ViewModelProvider, so the environment values and dialog
     * indices written here live in the activity-scoped view model, not in this fragment.
     */
    protected QBW_HelpdeskActivity.HelodeskViewModel vm;
    /**
     * Assigned in doOnViewCreated by casting getActivity(), so a host that is not a
     * QBW_HelpdeskActivity throws ClassCastException there; updateUI uses it for the loading
     * indicator and passes it to the fetch calls.
     */
    QBW_HelpdeskActivity mActivity = null;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        // This menu resource supplies the confirm item that doPrepareOptionMenu styles and
        // doOnOptionItemSelected handles.
        return builder.setOptionMenuId(R.menu.qbw_helpdesk_environment_actions);
    }

    @Override
    protected void doOnViewCreated(View v, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If the argument is absent it defaults to 0, which leaves showNext false and the
            // confirm item hidden.
            showNext = bundle.getInt("showNext", 0) == 1;
        }

        findToolbarOwner().setTitle(getResources().getString(R.string.qbu_helpdesk_information));

        mActivity = (QBW_HelpdeskActivity) getActivity();
    }

    @Override
    protected View doCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = QbwHelpdeskEnvironmentBinding.inflate(inflater, container, false);
        vm = new ViewModelProvider(getActivity()).get(QBW_HelpdeskActivity.HelodeskViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because updateUI runs on every resume, coming back to this fragment fetches all three
        // lists again and rebuilds the dialogs.
        updateUI();
    }

    @Override
    protected void doPrepareOptionMenu(@NonNull Menu menu) {
        // Any failure while colouring the title is printed and swallowed, so the item stays as it
        // was inflated.
        try {
            MenuItem menuItem = menu.findItem(R.id.qhl_helpdesk_confirm);
            if(menuItem != null){
                menuItem.setTitle(StringExtKt.toColoredString(menuItem.getTitle().toString(), getActivity(), R.color.dn_helpdesk_confirm_btn));
                menuItem.setVisible(showNext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected boolean doOnOptionItemSelected(int itemId) {
        if (itemId == R.id.qhl_helpdesk_confirm) {
            // The current back-stack entry is popped first, and the view model is set to the
            // submit-ticket page type before the new fragment is placed.
            findManageFragmentHost().popBackStack();
                QBW_SubmitTicketFrag submitTicketFrag = new QBW_SubmitTicketFrag();
                vm.initSubmitPageData (QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_SUBMIT_TICKET);
                findManageFragmentHost().replaceFragmentToHost(submitTicketFrag);
        }
        // Returns false for every item, including the confirm item it has just handled.
        return false;
    }

    /**
     * Returns true when the model row is set up and false when an exception was caught and logged;
     * updateUI stores the result in vm.isModelInitialize.
     */
    public boolean initialModel() {
        try {
            // With no list, the not-applicable string is both shown and stored as the model, and
            // no click listener is attached.
            if (vm.productInfoList == null || vm.productInfoList.size() == 0) {
                binding.qbuTvEnvironmentProductModel.setText(com.lanmetro.customerportallibrary.R.string.not_applictable);
                vm.environmentInfo.setModel(getResources().getString(com.lanmetro.customerportallibrary.R.string.not_applictable));

            } else {
                QCP_ProductInfoObject productInfoObject = new QCP_ProductInfoObject();
                productInfoObject.setPRODUCTMODELNAME("N/A");
                productInfoObject.setDISPLAYNAME("N/A");
                // The "N/A" placeholder is inserted at index 0 unless the first entry already has
                // that model name, so repeated calls on the same list do not stack placeholders.
                if( !vm.productInfoList.get(0).getPRODUCTMODELNAME().equals(productInfoObject.getPRODUCTMODELNAME()) )
                    vm.productInfoList.add(0, productInfoObject);

                // The array is sized after the insertion, so the labels line up with the list and
                // index 0 is the placeholder's display name.
                CharSequence[] sequencesModel = new CharSequence[vm.productInfoList.size()];

                int i = 0;
                String strModel = "";
                for (QCP_ProductInfoObject productInfo: vm.productInfoList) {
                    sequencesModel[i] = productInfo.getDISPLAYNAME();
                    i++;
                }

                i = 0;
                // default model from environment info.
                if (vm.environmentInfo != null && !TextUtils.isEmpty(vm.environmentInfo.getModel())) {
                    strModel = vm.environmentInfo.getModel();
                } else {
                    strModel = "";
                }
                String strDisplayName = "";
                // match displayname first
                if (!TextUtils.isEmpty(strModel)) {
                    for (QCP_ProductInfoObject productInfo : vm.productInfoList) {
                        String strCurrentDisplayName = productInfo.getDISPLAYNAME();
                        if (!TextUtils.isEmpty(strCurrentDisplayName) && strCurrentDisplayName.equalsIgnoreCase(strModel)) {
                            strDisplayName = strCurrentDisplayName;
                            break;
                        }
                        i++;
                    }
                }
                // can't find displayname, compare productname.
                if (TextUtils.isEmpty(strDisplayName)) {
                    if (vm.environmentInfo != null && !TextUtils.isEmpty(vm.environmentInfo.getModel())) {
                        strModel = vm.environmentInfo.getModel();
                    } else {
                        strModel = "";
                    }
                    if (!TextUtils.isEmpty(strModel)) {
                        // The second pass compares model names instead and restarts i, but the
                        // display name is still what gets stored, so environmentInfo ends up
                        // holding a display name whichever pass matched.
                        i = 0;
                        for (QCP_ProductInfoObject productInfo : vm.productInfoList) {
                            String strCurrentModelName = productInfo.getPRODUCTMODELNAME();
                            if (!TextUtils.isEmpty(strCurrentModelName) && strModel.equalsIgnoreCase(strCurrentModelName)) {
                                strDisplayName = productInfo.getDISPLAYNAME();
                                break;
                            }
                            i++;
                        }
                    }
                }
                // Both are failed.
                if (TextUtils.isEmpty(strDisplayName)) {
                    // When neither pass matches, the model becomes "N/A" and the index goes back
                    // to 0, the placeholder entry.
                    strModel = "N/A";
                    vm.environmentInfo.setModel(strModel);
                    i = 0;
                } else {
                    vm.environmentInfo.setModel(strDisplayName);
                }

                // Example: with the list [N/A, A, B] and a stored model "b" that equals B's
                // display name, i is 2 and the row shows sequencesModel[2].
                vm.dialogIdxProductModel = (i < vm.productInfoList.size()) ? i : 0;

                binding.qbuTvEnvironmentProductModel.setText(sequencesModel[vm.dialogIdxProductModel]);
                // The dialog preselects the stored index; choosing an entry stores its display
                // text as the model, updates mCaseData if present, and remembers the index for the
                // next time the dialog opens.
                binding.qbuLlEnvironmentModel.setOnClickListener(view -> {
                    AlertDialog productModelDialog = new AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(sequencesModel, vm.dialogIdxProductModel, (dialog, which) -> {
                                binding.qbuTvEnvironmentProductModel.setText(sequencesModel[which]);
                                vm.environmentInfo.setModel(sequencesModel[which].toString());
                                if (vm.mCaseData != null)
                                    vm.mCaseData.setProductModel(vm.environmentInfo.getModel());
                                vm.dialogIdxProductModel = which;     //Set selected
                                dialog.dismiss();
                            }).show();
                });
            }

            // Runs after both branches, so the case data takes the default model even if the user
            // never opens the dialog.
            if( vm.mCaseData != null )
                vm.mCaseData.setProductModel(vm.environmentInfo.getModel());
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Follows the same pattern as initialModel, but it stores the API_KEY rather than the label,
     * and an unmatched stored language is kept as it is while the first entry's label is shown.
     */
    public boolean initialLanguage() {
        try {
            if (vm.languageList == null || vm.languageList.size() == 0) {
                binding.qbuTvEnvironmentLanguage.setText(com.lanmetro.customerportallibrary.R.string.not_applictable);
                vm.environmentInfo.setLanguage(getResources().getString(com.lanmetro.customerportallibrary.R.string.not_applictable));
            } else {
                CharSequence[] sequencesLanguage = new CharSequence[vm.languageList.size()];
                // Parallel arrays: the label at an index is shown and the API key at the same
                // index is stored.
                CharSequence[] sequencesLanguageAPIKEY = new CharSequence[vm.languageList.size()];

                int i = 0;
                for (QCP_DataObject dataObject : vm.languageList) {
                    sequencesLanguage[i] = dataObject.getVALUE();
                    sequencesLanguageAPIKEY[i] = dataObject.getAPI_KEY();
                    i++;
                }

                i = 0;
                boolean isInList = false;

                if( vm.environmentInfo != null && !TextUtils.isEmpty(vm.environmentInfo.getLanguage()) ) {
                    for (QCP_DataObject dataObject : vm.languageList) {
                        // An exact, case-sensitive comparison of the API key with the stored
                        // language.
                        if( dataObject.getAPI_KEY().equals(vm.environmentInfo.getLanguage()) ) {
                            isInList = true;
                            break;
                        }
                        i++;
                    }
                }

                // Example: with keys [en, de, fr], a stored "fr" gives i = 2; a stored "xx" runs
                // the loop to i = 3 with isInList false, so i becomes 0.
                i = (isInList) ? i : 0;

                vm.dialogIdxLanguage = (i < vm.languageList.size()) ? i : 0;

                binding.qbuTvEnvironmentLanguage.setText(sequencesLanguage[vm.dialogIdxLanguage]);
                binding.qbuLlEnvironmentLanguage.setOnClickListener(view -> {
                    // Uses the framework android.app.AlertDialog here, whereas the model dialog
                    // uses the androidx one.
                    android.app.AlertDialog languageDialog = new android.app.AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(sequencesLanguage, vm.dialogIdxLanguage, (dialog, which) -> {
                                binding.qbuTvEnvironmentLanguage.setText(sequencesLanguage[which]);
                                vm.environmentInfo.setLanguage(sequencesLanguageAPIKEY[which].toString());
                                if( vm.mCaseData != null )
                                    vm.mCaseData.setLanguage(vm.environmentInfo.getLanguage());
                                vm.dialogIdxLanguage = which;     //Set selected
                                dialog.dismiss();
                            }).show();
                });
            }

            // When nothing matched, this copies the original stored language into mCaseData, not
            // the key of the entry shown at index 0.
            if( vm.mCaseData != null )
                vm.mCaseData.setLanguage(vm.environmentInfo.getLanguage());
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Works like initialLanguage, but an unmatched region is overwritten, and the result goes to
     * mCaseData through setCountry.
     */
    public boolean initialRegion() {
        try {
            if (vm.countryList == null || vm.countryList.size() == 0) {
                binding.qbuTvEnvironmentRegion.setText(com.lanmetro.customerportallibrary.R.string.not_applictable);
                vm.environmentInfo.setRegion(getResources().getString(com.lanmetro.customerportallibrary.R.string.not_applictable));
            } else {
                CharSequence[] sequencesCountry = new CharSequence[vm.countryList.size()];
                CharSequence[] sequencesCountryAPIKEY = new CharSequence[vm.countryList.size()];

                int i = 0;
                for (QCP_DataObject dataObject : vm.countryList) {
                    sequencesCountry[i] = dataObject.getVALUE();
                    sequencesCountryAPIKEY[i] = dataObject.getAPI_KEY();
                    i++;
                }

                i = 0;
                boolean isInList = false;

                if (vm.environmentInfo != null && !TextUtils.isEmpty(vm.environmentInfo.getRegion())) {
                    for (QCP_DataObject dataObject : vm.countryList) {
                        if (dataObject.getAPI_KEY().equals(vm.environmentInfo.getRegion())) {
                            isInList = true;
                            break;
                        }
                        i++;
                    }
                }

                i = (isInList) ? i : 0;
                // An unmatched region is replaced with the first entry's API_KEY, the same kind of
                // value the dialog stores.
                if (!isInList) {
                    vm.environmentInfo.setRegion(vm.countryList.get(0).getAPI_KEY());
                }

                // i is already below the list size at this point, so the check only repeats that
                // bound.
                vm.dialogIdxCountry = (i < vm.countryList.size()) ? i : 0;

                binding.qbuTvEnvironmentRegion.setText(sequencesCountry[vm.dialogIdxCountry]);
                binding.qbuLlEnvironmentRegion.setOnClickListener(view -> {
                    android.app.AlertDialog countryDialog = new android.app.AlertDialog.Builder(getActivity())
                            .setSingleChoiceItems(sequencesCountry, vm.dialogIdxCountry, (dialog, which) -> {
                                binding.qbuTvEnvironmentRegion.setText(sequencesCountry[which]);
                                vm.environmentInfo.setRegion(sequencesCountryAPIKEY[which].toString());
                                if( vm.mCaseData != null )
                                    vm.mCaseData.setCountry(vm.environmentInfo.getRegion());
                                vm.dialogIdxCountry = which;   //Set selected
                                dialog.dismiss();
                            }).show();
                });
            }

            if( vm.mCaseData != null )
                vm.mCaseData.setCountry(vm.environmentInfo.getRegion());
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
        }

        // Reached only after the catch block has logged an exception.
        return false;
    }

    public void updateUI(){
        // The whole body is posted to the UI thread, so updateUI can be called from any thread
        // before it touches the views.
        requireActivity().runOnUiThread(() -> {
            try {
                // The application's label resource is placed into the app-version title format.
                String appNameWithAppVersion = String.format(getResources().getString(R.string.qbu_helpdesk_app_version),
                        getString(getActivity().getApplicationInfo().labelRes));
                binding.qbuTvEnvironmentAppVersionTitle.setText(appNameWithAppVersion);
                binding.qbuTvEnvironmentOsVersionTitle.setText(getResources().getString(R.string.qbu_helpdesk_android_version));

                if (!TextUtils.isEmpty(vm.environmentInfo.getAppVersion()))
                    binding.qbuTvEnvironmentAppVersion.setText(vm.environmentInfo.getAppVersion());

                if (!TextUtils.isEmpty(vm.environmentInfo.getDeviceInfo()))
                    binding.qbuTvEnvironmentDeviceInfo.setText(vm.environmentInfo.getDeviceInfo());

                if (!TextUtils.isEmpty(vm.environmentInfo.getOsVersion()))
                    binding.qbuTvEnvironmentOsVersion.setText(vm.environmentInfo.getOsVersion());

                // The firmware row and its divider are shown or hidden together, depending on
                // whether a firmware version is present.
                if (!TextUtils.isEmpty(vm.environmentInfo.getFirmwareVersion())) {
                    binding.qbuTvEnvironmentNasOs.setText(vm.environmentInfo.getFirmwareVersion());
                    binding.qbuLlEnvironmentNasOs.setVisibility(View.VISIBLE);
                    binding.divider.setVisibility(View.VISIBLE);
                } else {
                    binding.qbuLlEnvironmentNasOs.setVisibility(View.GONE);
                    binding.divider.setVisibility(View.GONE);
                }

                // The indicator is shown before the threads start, and the three flags are reset
                // so that flags left true by an earlier run cannot let this run's first callback
                // hide it too soon.
                if( mActivity != null )
                    mActivity.nowLoading( true );
                vm.isRegionInitialize = false;
                vm.isLanguageInitialize = false;
                vm.isModelInitialize = false;

                // Each thread blocks on one fetch and then posts its init to the UI thread;
                // because those posts run one after another on the main thread, the flag checks do
                // not race, and only the last one to finish sees all three flags true.
                new Thread(() -> {
                    vm.getSupportInfoRegion(mActivity);

                    mActivity.runOnUiThread(() -> {
                        // If initialRegion returns false, the flag stays false, so no callback in
                        // this run clears the loading indicator.
                        vm.isRegionInitialize = initialRegion();

                        if (vm.isRegionInitialize && vm.isLanguageInitialize && vm.isModelInitialize) {
                            if( mActivity != null )
                                mActivity.nowLoading(false);
                        }
                    });
                }).start();

                new Thread(() -> {
                    vm.getSupportInfoLanguage(mActivity);

                    mActivity.runOnUiThread(() -> {
                        vm.isLanguageInitialize = initialLanguage();

                        if (vm.isRegionInitialize && vm.isLanguageInitialize && vm.isModelInitialize) {
                            if( mActivity != null )
                                mActivity.nowLoading(false);
                        }
                    });
                }).start();

                new Thread(() -> {
                    // All three fetches are given mActivity, the host activity set in
                    // doOnViewCreated.
                    vm.getSupportInfoModel(mActivity);

                    mActivity.runOnUiThread(() -> {
                        // Model setup reads vm.environmentInfo.getModel() and can set it to "N/A"
                        // or a display name before copying it into mCaseData.
                        vm.isModelInitialize = initialModel();

                        if (vm.isRegionInitialize && vm.isLanguageInitialize && vm.isModelInitialize) {
                            if( mActivity != null )
                                mActivity.nowLoading(false);
                        }
                    });
                }).start();
            } catch (Exception e) {
                DebugLog.log(e);
            }
        });
    }

    @Override
    protected void doOnViewDestroyed() {

    }
}
