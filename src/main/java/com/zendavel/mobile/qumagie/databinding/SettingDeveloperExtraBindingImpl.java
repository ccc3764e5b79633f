/*
 * Wires each row of the developer-extra settings screen to a click handler supplied by ControlVm.
 * The constructor collects fifteen views: a ScrollView root, thirteen numbered TextViews and
 * tvLabOption. setViewModel marks bit 0x1 and schedules a rebind; executeBindings then reads every
 * handler from the view model and attaches each one to its row with setOnSingleClickEvent. Nothing
 * is observed, so handlers are read again only when setViewModel or invalidateAll runs.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Two dirty bits are used: 0x1 for a new view model and 0x2 for full invalidation. executeBindings
 * tests only their union 0x3, so either case rebinds all fourteen rows.
 */
public class SettingDeveloperExtraBindingImpl extends SettingDeveloperExtraBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public SettingDeveloperExtraBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 15-slot array. Slot 0 is the ScrollView, slots 1 to 13 are the rows
        // kept as mboundView fields, and slot 14 is tvLabOption, which the base class holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingDeveloperExtraBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields: this binding registers no LiveData or observables, so
        // onFieldChange can answer false every time.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvLabOption.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first pass attaches handlers even before a view
        // model is set; in that case every row gets null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 directly; an earlier 0x1 needs no keeping because the mask 0x3
                // treats both bits the same.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 177 is accepted. Any other id returns false and leaves state untouched,
        // and a value that is not a ControlVm throws ClassCastException.
        boolean variableSet = true;
            if (177 == variableId) {
                setViewModel((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.SettingExtraDeveloperOptionFragment.ControlVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.SettingExtraDeveloperOptionFragment.ControlVm ViewModel) {
        // Store, mark, notify, then request: the bit must be set before requestRebind so the
        // scheduled pass rebinds.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no change can be reported here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared together under the lock, so a setViewModel during binding
        // leaves a new bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.SettingExtraDeveloperOptionFragment.ControlVm viewModel = mViewModel;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler aiDescStatusOverrideClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler glideOptionClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler aiWriteFailureInjectClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler autoTestClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler testPreferenceClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler aiChatRegressionClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler automatedThumbnailPerformanceTestClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler fileListVisualPerformanceTestEventClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler deviceIconClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler aiTermsVersionOverrideClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler aiTermsWriteFailureInjectClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler sendLogReporterEventClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler testAppUpdateClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler labOptionClickHandler = null;

        // With a null view model every local stays null, and each row receives a null handler in
        // the block below.
        if ((dirtyFlags & 0x3L) != 0) {

                // Getters are called once per pass. Example: replacing a handler inside the same
                // ControlVm after binding does not reach the views, because no flag is set until
                // setViewModel or invalidateAll runs.
                if (viewModel != null) {
                    // read viewModel.getAiDescStatusOverrideClickHandler()
                    aiDescStatusOverrideClickHandler = viewModel.getAiDescStatusOverrideClickHandler();
                    // read viewModel.getGlideOptionClickHandler()
                    glideOptionClickHandler = viewModel.getGlideOptionClickHandler();
                    // read viewModel.getAiWriteFailureInjectClickHandler()
                    aiWriteFailureInjectClickHandler = viewModel.getAiWriteFailureInjectClickHandler();
                    // read viewModel.getAutoTestClickHandler()
                    autoTestClickHandler = viewModel.getAutoTestClickHandler();
                    // read viewModel.getTestPreferenceClickHandler()
                    testPreferenceClickHandler = viewModel.getTestPreferenceClickHandler();
                    // read viewModel.getAiChatRegressionClickHandler()
                    aiChatRegressionClickHandler = viewModel.getAiChatRegressionClickHandler();
                    // read viewModel.getAutomatedThumbnailPerformanceTestClickHandler()
                    automatedThumbnailPerformanceTestClickHandler = viewModel.getAutomatedThumbnailPerformanceTestClickHandler();
                    // read viewModel.getFileListVisualPerformanceTestEventClickHandler()
                    fileListVisualPerformanceTestEventClickHandler = viewModel.getFileListVisualPerformanceTestEventClickHandler();
                    // read viewModel.getDeviceIconClickHandler()
                    deviceIconClickHandler = viewModel.getDeviceIconClickHandler();
                    // read viewModel.getAiTermsVersionOverrideClickHandler()
                    aiTermsVersionOverrideClickHandler = viewModel.getAiTermsVersionOverrideClickHandler();
                    // read viewModel.getAiTermsWriteFailureInjectClickHandler()
                    aiTermsWriteFailureInjectClickHandler = viewModel.getAiTermsWriteFailureInjectClickHandler();
                    // read viewModel.getSendLogReporterEventClickHandler()
                    sendLogReporterEventClickHandler = viewModel.getSendLogReporterEventClickHandler();
                    // read viewModel.getTestAppUpdateClickHandler()
                    testAppUpdateClickHandler = viewModel.getTestAppUpdateClickHandler();
                    // read viewModel.getLabOptionClickHandler()
                    labOptionClickHandler = viewModel.getLabOptionClickHandler();
                }
        }
        // Rows pair with handlers as follows: 1 autoTest, 2 deviceIcon, 3 testPreference, 4
        // sendLogReporter, 5 glideOption, 6 aiChatRegression, 7 aiDescStatusOverride, 8
        // aiWriteFailureInject, 9 aiTermsVersionOverride, 10 aiTermsWriteFailureInject, 11
        // fileListVisualPerformanceTest, 12 automatedThumbnailPerformanceTest, 13 testAppUpdate.
        if ((dirtyFlags & 0x3L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView1, autoTestClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView10, aiTermsWriteFailureInjectClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView11, fileListVisualPerformanceTestEventClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView12, automatedThumbnailPerformanceTestClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView13, testAppUpdateClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView2, deviceIconClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView3, testPreferenceClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView4, sendLogReporterEventClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView5, glideOptionClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView6, aiChatRegressionClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView7, aiDescStatusOverrideClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView8, aiWriteFailureInjectClickHandler);
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.mboundView9, aiTermsVersionOverrideClickHandler);
            // tvLabOption is the only row exposed through the base class, and it is bound in the
            // same pass as the numbered rows.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.tvLabOption, labOptionClickHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
