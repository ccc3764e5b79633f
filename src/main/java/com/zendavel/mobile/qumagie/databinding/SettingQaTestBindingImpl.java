/*
 * Binds a layout holding a scroll view, a linear content area and one included switch-item binding
 * to a QATestVm, driving that switch from the vm's DQV-mode switch handler. Setters and change
 * callbacks record pending work as bits in mDirtyFlags under the object lock and then request a
 * rebind. executeBindings later takes and clears those bits, pushes only the affected values to
 * the included binding, and then runs that binding's own pending pass. The constructor ends with
 * invalidateAll so that the first pass writes the fixed text, visibility and enabled state.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SettingQaTestBindingImpl extends SettingQaTestBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size of 3 matches the slots mapBindings fills: 0 is the scroll view, 1 is the
        // content area and 2 is the included base_switch_item binding, which sits inside view 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"base_switch_item"},
            new int[] {2},
            new int[] {com.zendavel.mobile.qumagie.R.layout.base_switch_item});
        // No view here is reached by id alone, so no id table is built.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    @NonNull
    private final android.widget.LinearLayout contentArea;

    public SettingQaTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 3-entry array whose indices
        // line up with sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SettingQaTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves local field slot 0, which onFieldChange maps back to the
        // included switch binding.
        super(bindingComponent, root, 1
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[2]
            );
        // This registers the included binding as a child of this one, so its rebind requests are
        // routed through this binding.
        setContainedBinding(this.fingerPrintEnableSwitch);
        this.scrollView = (android.widget.ScrollView) bindings[0];
        // Clearing the tag drops the marker that was only needed while mapping views to slots.
        this.scrollView.setTag(null);
        this.contentArea = (android.widget.LinearLayout) bindings[1];
        this.contentArea.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x4 is set here, yet it is enough: executeBindings tests 0x6 for the
                // handler, and 0x4 & 0x6 = 0x4, which is nonzero, so the vm's handler is read
                // again too.
                mDirtyFlags = 0x4L;
        }
        // The included binding is invalidated as well, so both bindings redraw fully on the next
        // pass.
        fingerPrintEnableSwitch.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the child counts as pending even when this binding's own flags are
        // clear.
        if (fingerPrintEnableSwitch.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 178 is the id that setVm reports through notifyPropertyChanged; any other id returns
        // false, so the caller learns this layout has no such variable.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.QATestFragment.QATestVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.QATestFragment.QATestVm Vm) {
        // The field write happens outside the lock, and only the flag update is synchronized.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        fingerPrintEnableSwitch.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFingerPrintEnableSwitch((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFingerPrintEnableSwitch(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding FingerPrintEnableSwitch, int fieldId) {
        // Field id 0 means the whole child changed; only then is 0x1 marked and true returned,
        // while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.QATestFragment.QATestVm vm = mVm;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler vmEnableDQVModeSwitchHandler = null;

        // With a null vm the handler stays null, and that null is still pushed to the switch
        // below.
        if ((dirtyFlags & 0x6L) != 0) {



                if (vm != null) {
                    // read vm.enableDQVModeSwitchHandler
                    vmEnableDQVModeSwitchHandler = vm.getEnableDQVModeSwitchHandler();
                }
        }
        // 0x4 is set only by invalidateAll and by the all-ones starting value, so these fixed
        // values are written on the first pass and after each full invalidation.
        if ((dirtyFlags & 0x4L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.fingerPrintEnableSwitch.getRoot(), true);
            this.fingerPrintEnableSwitch.setIsEnable(true);
            this.fingerPrintEnableSwitch.setSwitchText("DQV mode");
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.fingerPrintEnableSwitch.setSwitchHandler(vmEnableDQVModeSwitchHandler);
        }
        // This runs the child's pending bindings in the same pass, after its inputs were set
        // above.
        executeBindingsOn(fingerPrintEnableSwitch);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fingerPrintEnableSwitch
        flag 1 (0x2L): vm
        flag 2 (0x4L): null
    flag mapping end*/
}
