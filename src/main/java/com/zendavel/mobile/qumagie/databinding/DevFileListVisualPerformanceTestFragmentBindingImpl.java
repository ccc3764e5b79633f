/*
 * Binds the list visual performance test layout to its TestVm. Each of five LiveData values on the
 * vm (result, path, times, pathSelected, hasResult) is observed in its own slot and sets one bit
 * of mDirtyFlags when it changes. setVm sets a vm bit, and invalidateAll sets a bit for the values
 * that never change. executeBindings copies and clears those bits, reads only the LiveData whose
 * own bit or the vm bit is set, and pushes the values into the summary text, the start/stop
 * button, the item input and the included setting row. Text typed into tiItems flows back into
 * vm.times through an inverse listener, so that field is two-way.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class DevFileListVisualPerformanceTestFragmentBindingImpl extends DevFileListVisualPerformanceTestFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // mapBindings fills a 10-slot array. Slot 3, the FrameLayout later typed as ivDestination,
        // contains an include of setting_base_item_with_action_hint, and that include's binding
        // goes into slot 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(3, 
            new String[] {"setting_base_item_with_action_hint"},
            new int[] {5},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_base_item_with_action_hint});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions are stored at slots 6 to 9, so the
        // constructor can hand them to the base class.
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.rv_current_server, 6);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.til_items, 7);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.tv_page_type_label, 8);
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.spinner_page_type, 9);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Binding of the included setting row. Setters, invalidation, pending checks and the lifecycle
     * owner are all forwarded to it.
     */
    @Nullable
    private final com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener tiItemsandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each text change of tiItems once executeBindings has installed the watcher. It
        // reads the current text and writes it into vm.times, and does nothing if the vm or its
        // times LiveData is null. The setValue call reaches onChangeVmTimes, which sets flag 0x4,
        // so tiItems is rebound from the same value.
        @Override
        public void onChange() {
            // Inverse of vm.times.getValue()
            //         is vm.times.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tiItems);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm.times
            androidx.lifecycle.MutableLiveData<java.lang.String> vmTimes = null;
            // vm.times.setValue((java.lang.String) callbackArg_0)
            boolean vmTimesJavaLangObjectNull = false;
            // vm
            com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.DevListVisualLoadingPerformanceTestFragment.TestVm vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmTimes = vm.getTimes();

                vmTimesJavaLangObjectNull = (vmTimes) != (null);
                if (vmTimesJavaLangObjectNull) {




                    vmTimes.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // End Inverse Binding Event Handlers

    public DevFileListVisualPerformanceTestFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns the 10 view and included-binding slots
        // described by sIncludes and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DevFileListVisualPerformanceTestFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of LiveData slots, 0 to 4, used by updateLiveDataRegistration and
        // onFieldChange. The array indexes match the slots set up in the static block, and slots
        // 1, 2 and 4 hold the views bound by expressions.
        super(bindingComponent, root, 5
            , (android.widget.Button) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Spinner) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings read to locate these views.
        this.btnStartStop.setTag(null);
        this.ivDestination.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.zendavel.mobile.qumagie.databinding.SettingBaseItemWithActionHintBinding) bindings[5];
        // Registers the included binding as a child so it is executed and invalidated together
        // with this one.
        setContainedBinding(this.mboundView3);
        this.tiItems.setTag(null);
        this.tvTestSummary.setTag(null);
        setRootTag(root);
        // Schedules the first full bind. Without it, no vm value or static text would be applied
        // until something changed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because every mask in executeBindings includes 0x40,
                // so this flag alone selects every block. It also triggers the static setup block,
                // which no other flag reaches.
                mDirtyFlags = 0x40L;
        }
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any local flag is set or the included row still has
            // unexecuted bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 178 is the id that setVm reports through notifyPropertyChanged. Any other id is left
        // unset and returns false, so the caller knows this layout has no such variable.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.DevListVisualLoadingPerformanceTestFragment.TestVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.DevListVisualLoadingPerformanceTestFragment.TestVm Vm) {
        // The field is written before the flag is set, so executeBindings, which reads mVm after
        // taking the flags, sees the new vm.
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x20 is part of every data mask in executeBindings, so a new vm makes all five
            // LiveData be re-read and re-registered. The static setup under 0x40 is not repeated.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on so the included row's LiveData observations follow the same
        // lifecycle as this binding's.
        mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is result, 1 path, 2
        // times, 3 pathSelected and 4 hasResult. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmResult((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmPath((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTimes((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmPathSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmHasResult((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmResult(androidx.lifecycle.MutableLiveData<java.lang.String> VmResult, int fieldId) {
        // fieldId 0 means the LiveData value itself changed, and only that case marks flag 0x1 for
        // the result.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPath(androidx.lifecycle.LiveData<java.lang.String> VmPath, int fieldId) {
        // Marks 0x2, which selects the path block and the sub title of the included row.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTimes(androidx.lifecycle.MutableLiveData<java.lang.String> VmTimes, int fieldId) {
        // Marks 0x4 so the tiItems text is reset from vm.times. This also happens after the
        // inverse listener writes to it.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPathSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmPathSelected, int fieldId) {
        // Marks 0x8, which re-evaluates whether btnStartStop is enabled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHasResult(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmHasResult, int fieldId) {
        // Marks 0x10, which updates the visibility of tvTestSummary.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so changes arriving during the bind set
            // fresh bits and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmResultGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmPath = null;
        java.lang.String vmTimesGetValue = null;
        java.lang.Boolean vmPathSelectedGetValue = null;
        java.lang.Boolean vmHasResultGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmResult = null;
        java.lang.String vmPathGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTimes = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmPathSelected = null;
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.DevListVisualLoadingPerformanceTestFragment.TestVm vm = mVm;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmSelectPathClickHandler = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmHasResult = null;

        // Each mask is the field's own bit plus 0x20 (vm) and 0x40 (all). For example, 0x61 = 0x40
        // | 0x20 | 0x1, so the result is re-read after invalidateAll, after setVm, or when result
        // alone changes.
        if ((dirtyFlags & 0x61L) != 0) {



                if (vm != null) {
                    // read vm.result
                    vmResult = vm.getResult();
                }
                // Called even when vmResult is null, so a replaced or cleared vm drops the
                // observer on the old LiveData in slot 0.
                updateLiveDataRegistration(0, vmResult);


                if (vmResult != null) {
                    // read vm.result.getValue()
                    vmResultGetValue = vmResult.getValue();
                }
            }
        // The click handler is not LiveData, so it is read only when the vm changes or everything
        // is invalidated.
        if ((dirtyFlags & 0x60L) != 0) {



                if (vm != null) {
                    // read vm.selectPathClickHandler
                    vmSelectPathClickHandler = vm.getSelectPathClickHandler();
                }
        }
        if ((dirtyFlags & 0x62L) != 0) {



                if (vm != null) {
                    // read vm.path
                    vmPath = vm.getPath();
                }
                updateLiveDataRegistration(1, vmPath);


                if (vmPath != null) {
                    // read vm.path.getValue()
                    vmPathGetValue = vmPath.getValue();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {



                if (vm != null) {
                    // read vm.times
                    vmTimes = vm.getTimes();
                }
                updateLiveDataRegistration(2, vmTimes);


                if (vmTimes != null) {
                    // read vm.times.getValue()
                    vmTimesGetValue = vmTimes.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {



                if (vm != null) {
                    // read vm.pathSelected
                    vmPathSelected = vm.getPathSelected();
                }
                updateLiveDataRegistration(3, vmPathSelected);


                if (vmPathSelected != null) {
                    // read vm.pathSelected.getValue()
                    vmPathSelectedGetValue = vmPathSelected.getValue();
                }
        }
        if ((dirtyFlags & 0x70L) != 0) {



                if (vm != null) {
                    // read vm.hasResult
                    vmHasResult = vm.getHasResult();
                }
                updateLiveDataRegistration(4, vmHasResult);


                if (vmHasResult != null) {
                    // read vm.hasResult.getValue()
                    vmHasResultGetValue = vmHasResult.getValue();
                }
            }
        // batch finished
        if ((dirtyFlags & 0x70L) != 0) {

            // safeUnbox turns a null Boolean into false, so a missing hasResult value is passed as
            // false.
            QBU_CustomBindingKt.setVisibility(this.tvTestSummary, androidx.databinding.ViewDataBinding.safeUnbox(vmHasResultGetValue));
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // While pathSelected is unset or null the button is disabled. It is enabled only when
            // the value is true.
            this.btnStartStop.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(vmPathSelectedGetValue));
        }
        if ((dirtyFlags & 0x40L) != 0) {

            // Runs only under 0x40. These values do not depend on the vm, so setVm alone does not
            // repeat them.
            this.mboundView3.setAction(this.getRoot().getResources().getString(R.string.edit));
            this.mboundView3.setShowBottomDivider(true);
            this.mboundView3.setTitle("Current path:");
            // Installs tiItemsandroidTextAttrChanged as the change listener. The three null
            // callbacks mean only the inverse listener is notified.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tiItems, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tiItemsandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView3.setClickHandler(vmSelectPathClickHandler);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTestSummary, vmResultGetValue);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.mboundView3.setSubTitle(vmPathGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tiItems, vmTimesGetValue);
        }
        // Executed last so the included row applies the action, title, sub title and click handler
        // set above in this same pass.
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.result
        flag 1 (0x2L): vm.path
        flag 2 (0x4L): vm.times
        flag 3 (0x8L): vm.pathSelected
        flag 4 (0x10L): vm.hasResult
        flag 5 (0x20L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
