/*
 * Binds the lab option screen, a scroll view holding two included switch rows and a feedback text,
 * to a LabOptionVm. setVm and the contained switch bindings set bits in mDirtyFlags.
 * executeBindings takes and clears those bits, enables or disables both switches and the text
 * according to vm.isAllowed, and gives each switch its handler. The static switch labels are
 * written only on a full invalidate. The two included bindings are invalidated, given the
 * lifecycle owner and executed together with this one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

public class SettingLabOptionBindingImpl extends SettingLabOptionBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the scroll view, 1 the linear layout, 2 the feedback text, and 3 and 4
        // the two included switch rows placed under slot 1.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"base_switch_item", "base_switch_item"},
            new int[] {3, 4},
            new int[] {R.layout.base_switch_item,
                R.layout.base_switch_item});
        // No view in this layout is looked up by id alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public SettingLabOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingLabOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes switchLabsEmptyList and slot 3 becomes switchLabsHistoryTestData,
        // following the base constructor's parameter order.
        super(bindingComponent, root, 2
            , (BaseSwitchItemBinding) bindings[4]
            , (BaseSwitchItemBinding) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvLabsFeedbackFailure.setTag(null);
        setContainedBinding(this.switchLabsEmptyList);
        setContainedBinding(this.switchLabsHistoryTestData);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone reaches both branches in executeBindings, because the 0xc mask
                // contains it. One invalidate therefore rewrites the labels and the vm values.
                mDirtyFlags = 0x8L;
        }
        switchLabsHistoryTestData.invalidateAll();
        switchLabsEmptyList.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included switch also counts, even when this binding's own flags
        // are clear.
        if (switchLabsHistoryTestData.hasPendingBindings()) {
            return true;
        }
        if (switchLabsEmptyList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 178 is accepted. Any other id returns false.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.LabOptionFragment.LabOptionVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.LabOptionFragment.LabOptionVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x4 selects the 0xc branch but not the 0x8 label branch, so replacing the model
            // leaves the labels as they are.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        switchLabsHistoryTestData.setLifecycleOwner(lifecycleOwner);
        switchLabsEmptyList.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchLabsEmptyList((BaseSwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeSwitchLabsHistoryTestData((BaseSwitchItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchLabsEmptyList(BaseSwitchItemBinding SwitchLabsEmptyList, int fieldId) {
        // Only fieldId 0 sets the bit. Flags 0x1 and 0x2 match neither mask in executeBindings;
        // they only keep hasPendingBindings true until the next pass runs the contained bindings.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitchLabsHistoryTestData(BaseSwitchItemBinding SwitchLabsHistoryTestData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during the
            // pass is kept for the next one.
            mDirtyFlags = 0;
        }
        // With a null vm these defaults stand: both switches and the text are disabled, and both
        // switch handlers are set to null.
        boolean vmIsAllowed = false;
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.LabOptionFragment.LabOptionVm vm = mVm;
        SwitchHandler vmHistoryTestDataSwitchHandler = null;
        SwitchHandler vmEmptyListSwitchHandler = null;

        if ((dirtyFlags & 0xcL) != 0) {



                if (vm != null) {
                    // read vm.allowed
                    vmIsAllowed = vm.isAllowed();
                    // read vm.historyTestDataSwitchHandler
                    vmHistoryTestDataSwitchHandler = vm.getHistoryTestDataSwitchHandler();
                    // read vm.emptyListSwitchHandler
                    vmEmptyListSwitchHandler = vm.getEmptyListSwitchHandler();
                }
        }
        // Uses the same 0xc mask as the read above, so every value written here was just read from
        // the current vm, or is a default.
        if ((dirtyFlags & 0xcL) != 0) {

            this.switchLabsEmptyList.setIsEnable(vmIsAllowed);
            this.switchLabsEmptyList.setSwitchHandler(vmEmptyListSwitchHandler);
            this.switchLabsHistoryTestData.setIsEnable(vmIsAllowed);
            this.switchLabsHistoryTestData.setSwitchHandler(vmHistoryTestDataSwitchHandler);
            this.tvLabsFeedbackFailure.setEnabled(vmIsAllowed);
        }
        // The labels are set only on a full invalidate (0x8), the initial state from the
        // constructor.
        if ((dirtyFlags & 0x8L) != 0) {

            this.switchLabsEmptyList.setSwitchText("Labs: empty list");
            this.switchLabsHistoryTestData.setSwitchText("Labs history: test data");
        }
        // Runs the included bindings last, after their enable state, handler and label have been
        // set in this pass.
        executeBindingsOn(switchLabsHistoryTestData);
        executeBindingsOn(switchLabsEmptyList);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switchLabsEmptyList
        flag 1 (0x2L): switchLabsHistoryTestData
        flag 2 (0x4L): vm
        flag 3 (0x8L): null
    flag mapping end*/
}
