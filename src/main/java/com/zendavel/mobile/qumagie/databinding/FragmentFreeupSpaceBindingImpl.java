/*
 * Keeps the free-up-space screen in step with its view model by observing six LiveData values and
 * redrawing only the views whose inputs changed. Setting the view model or a LiveData change sets
 * bits in mDirtyFlags under a lock and requests a rebind. executeBindings later takes and clears
 * those bits, re-reads and re-registers each dirty LiveData, and derives the visibility of the
 * delete and empty layouts from the pending list size and the deleting flag. It then pushes text,
 * enabled state and visibility into the views, guarded by the same bit masks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class FragmentFreeupSpaceBindingImpl extends FragmentFreeupSpaceBinding  {

    /**
     * Null because the layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that need no binding expressions to slots 7 to 10 of the bindings array;
     * slots 0 to 6 are views carrying binding tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 7);
        sViewsWithIds.put(R.id.iv_backup_bg, 8);
        sViewsWithIds.put(R.id.tv_backup_description, 9);
        sViewsWithIds.put(R.id.iv_empty, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Slot 6, a ProgressBar whose visibility follows vm.isLoading.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView6;

    public FragmentFreeupSpaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an 11-slot array, one slot per tagged
        // or id-mapped view, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentFreeupSpaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of LiveData slots, matching local field ids 0 to 5 used in
        // onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 6
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ScrollView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[3]
            );
        // Tagged views have their binding tags cleared once found, so the tags do not linger on
        // the views.
        this.btnFreeupSpace.setTag(null);
        this.layoutDeleteBackupItems.setTag(null);
        this.layoutEmpty.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (android.widget.ProgressBar) bindings[6];
        this.mboundView6.setTag(null);
        this.tvBackupCount.setTag(null);
        this.tvBackupDescription2.setTag(null);
        // Marks the root with this binding, so a later bind(view) on the same view can find it.
        setRootTag(root);
        // Starts with a full rebind, so the first executeBindings writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces, rather than ORs, the flags with bit 7 alone; every guard mask in
        // executeBindings includes 0x80, so all sections run.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is set, including before the first executeBindings clears the
        // all-ones initial value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 178 maps to a variable here; any other id returns false, so the caller
        // knows it was not applied.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.viewmodel.settings.FreeupSpaceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.viewmodel.settings.FreeupSpaceViewModel Vm) {
        // Stores the model before marking it dirty, so the next executeBindings reads the new
        // value; bit 6 (0x40) is part of every LiveData mask, so all six values are re-read from
        // the new model.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so slot 3, for example,
        // routes to the isLoading handler.
        switch (localFieldId) {
            case 0 :
                return onChangeVmFreeupBtnEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmReadyDeleteMediaEntries((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lanmetro.common.library.datastruct.QCL_MediaEntry>>) object, fieldId);
            case 2 :
                return onChangeVmDescription2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmBackupItemString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmFreeupSpaceSize((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmFreeupBtnEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmFreeupBtnEnable, int fieldId) {
        // Only fieldId 0 counts as a change; it sets bit 0 so the button's enabled state is
        // recomputed. Each handler below follows the same pattern with its own bit, 0x2 up to
        // 0x20.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmReadyDeleteMediaEntries(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lanmetro.common.library.datastruct.QCL_MediaEntry>> VmReadyDeleteMediaEntries, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDescription2(androidx.lifecycle.MutableLiveData<java.lang.String> VmDescription2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmBackupItemString(androidx.lifecycle.MutableLiveData<java.lang.String> VmBackupItemString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmFreeupSpaceSize(androidx.lifecycle.MutableLiveData<java.lang.String> VmFreeupSpaceSize, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot and clears the flags under the lock, so a change arriving during
        // binding sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidDataBindingViewModelDeletingLocalFiles = false;
        java.lang.Boolean vmFreeupBtnEnableGetValue = null;
        boolean deleteBackupItemsVisibility = false;
        java.lang.Boolean vmIsLoadingGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGetValue = false;
        java.util.ArrayList<com.lanmetro.common.library.datastruct.QCL_MediaEntry> vmReadyDeleteMediaEntriesValue = null;
        java.lang.String vmDescription2GetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmFreeupBtnEnable = null;
        com.zendavel.mobile.qumagieV2.viewmodel.settings.FreeupSpaceViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.lanmetro.common.library.datastruct.QCL_MediaEntry>> vmReadyDeleteMediaEntries = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmBackupItemString = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0 = false;
        java.lang.String vmBackupItemStringGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0Int0 = false;
        java.lang.String vmFreeupSpaceSizeGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmFreeupBtnEnableGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDescription2 = null;
        boolean androidDataBindingViewModelDeletingLocalFiles1 = false;
        int vmReadyDeleteMediaEntriesValueSize;
        boolean empty = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmFreeupSpaceSize = null;

        // 0xff covers bits 0 to 7; any LiveData, view model or full rebind bit means at least one
        // value must be re-read.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is bit 0 plus the view model and full-rebind bits; the same scheme gives 0xc2,
            // 0xc4, 0xc8, 0xd0 and 0xe0 for slots 1 to 5.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.freeupBtnEnable
                        vmFreeupBtnEnable = vm.getFreeupBtnEnable();
                    }
                // Registers the observer on the current LiveData for slot 0, replacing any earlier
                // one; a null model leaves this null.
                updateLiveDataRegistration(0, vmFreeupBtnEnable);


                // safeUnbox below maps a null Boolean to false, so with no model or no value the
                // button is disabled.
                if (vmFreeupBtnEnable != null) {
                    // read vm.freeupBtnEnable.getValue()
                    vmFreeupBtnEnableGetValue = vmFreeupBtnEnable.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.freeupBtnEnable.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmFreeupBtnEnableGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmFreeupBtnEnableGetValue);
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        // read vm.readyDeleteMediaEntries
                        vmReadyDeleteMediaEntries = vm.getReadyDeleteMediaEntries();
                    }
                updateLiveDataRegistration(1, vmReadyDeleteMediaEntries);


                if (vmReadyDeleteMediaEntries != null) {
                    // read vm.readyDeleteMediaEntries.getValue()
                    vmReadyDeleteMediaEntriesValue = vmReadyDeleteMediaEntries.getValue();
                }


                // A null list counts as size 0, so a missing value takes the same path as an empty
                // list.
                if (vmReadyDeleteMediaEntriesValue != null) {
                    // read vm.readyDeleteMediaEntries.getValue().size()
                    vmReadyDeleteMediaEntriesValueSize = vmReadyDeleteMediaEntriesValue.size();
                }
                else {
                    vmReadyDeleteMediaEntriesValueSize = 0;
                }
                 // read vm.readyDeleteMediaEntries.getValue().size() == 0
                androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0 = (vmReadyDeleteMediaEntriesValueSize) == (0);
                 // read vm.readyDeleteMediaEntries.getValue().size() > 0
                androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0Int0 = (vmReadyDeleteMediaEntriesValueSize) > (0);
                // Bits 8 to 11 are set only in the local copy, recording which branch of each size
                // test was taken so later sections know which inputs they need.
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0Int0) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        // read vm.description2
                        vmDescription2 = vm.getDescription2();
                    }
                updateLiveDataRegistration(2, vmDescription2);


                if (vmDescription2 != null) {
                    // read vm.description2.getValue()
                    vmDescription2GetValue = vmDescription2.getValue();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.isLoading();
                    }
                updateLiveDataRegistration(3, vmIsLoading);


                if (vmIsLoading != null) {
                    // read vm.isLoading.getValue()
                    vmIsLoadingGetValue = vmIsLoading.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.getValue())
                androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        // read vm.backupItemString
                        vmBackupItemString = vm.getBackupItemString();
                    }
                updateLiveDataRegistration(4, vmBackupItemString);


                if (vmBackupItemString != null) {
                    // read vm.backupItemString.getValue()
                    vmBackupItemStringGetValue = vmBackupItemString.getValue();
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        // read vm.freeupSpaceSize
                        vmFreeupSpaceSize = vm.getFreeupSpaceSize();
                    }
                updateLiveDataRegistration(5, vmFreeupSpaceSize);


                if (vmFreeupSpaceSize != null) {
                    // read vm.freeupSpaceSize.getValue()
                    vmFreeupSpaceSizeGetValue = vmFreeupSpaceSize.getValue();
                }
            }
        }
        // 0x600 is bits 9 and 10, set when the size is 0, so the deleting flag is read only for an
        // empty list; for a non-empty list it stays false and is not needed.
        if ((dirtyFlags & 0x600L) != 0) {

                if (vm != null) {
                    // read vm.deletingLocalFiles
                    androidDataBindingViewModelDeletingLocalFiles1 = vm.getDeletingLocalFiles();
                }


                // read !vm.deletingLocalFiles, only needed when the list is empty
                androidDataBindingViewModelDeletingLocalFiles = ((dirtyFlags & 0x200L) != 0) ? !androidDataBindingViewModelDeletingLocalFiles1 : false;
        }

        // Example: size 3 gives visibility true and empty false; size 0 while deleting gives true
        // and false; size 0 and not deleting gives false and true, so the delete layout and the
        // empty layout are never both true.
        if ((dirtyFlags & 0xc2L) != 0) {

                // read (vm.readyDeleteMediaEntries.getValue().size() == 0) ? (vm.deletingLocalFiles) ? (vm.readyDeleteMediaEntries.getValue().size() == 0) : false : true
                deleteBackupItemsVisibility = ((androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0) ? (((androidDataBindingViewModelDeletingLocalFiles1) ? androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0 : (false))) : true);
                // read (vm.readyDeleteMediaEntries.getValue().size() == 0) ? !vm.deletingLocalFiles : false
                empty = ((androidxDatabindingViewDataBindingSafeUnboxVmReadyDeleteMediaEntriesGetValueSize0) ? (androidDataBindingViewModelDeletingLocalFiles) : (false));
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The button's text comes from freeupSpaceSize and is refreshed only when slot 5, the
            // model or a full rebind is dirty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFreeupSpace, vmFreeupSpaceSizeGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            this.btnFreeupSpace.setEnabled(androidxDatabindingViewDataBindingSafeUnboxVmFreeupBtnEnableGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The button and the delete-items layout share one visibility value, so the button
            // follows that layout; the empty layout gets the opposite value except while deleting.
            QBU_CustomBindingKt.setVisibility(this.btnFreeupSpace, deleteBackupItemsVisibility);
            QBU_CustomBindingKt.setVisibility(this.layoutDeleteBackupItems, deleteBackupItemsVisibility);
            QBU_CustomBindingKt.setVisibility(this.layoutEmpty, empty);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The flag goes to the project's visibility adapter; a null isLoading value has
            // already become false.
            QBU_CustomBindingKt.setVisibility(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxVmIsLoadingGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            // tvBackupCount shows backupItemString and tvBackupDescription2 shows description2;
            // tvBackupDescription is id-mapped only and never written here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBackupCount, vmBackupItemStringGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBackupDescription2, vmDescription2GetValue);
        }
    }
    // dirty flag: bits 0-5 live data fields, bit 6 vm, bit 7 full rebind,
    // bits 8-11 branches of the readyDeleteMediaEntries size checks
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
