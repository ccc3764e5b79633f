/*
 * Implements SleepModeStatusBinding by keeping the sleep-mode views in step with six LiveData
 * properties of SleepModeVm. A long dirty mask records what changed: setVm and invalidateAll set
 * their own bits, and each LiveData change callback sets one bit for its property. When the base
 * class runs executeBindings, that method takes and clears the mask and re-reads only the
 * properties whose mask overlaps it. It then re-registers observers on those LiveData and pushes
 * the values into text, visibility and image calls. Every access to the mask is under the instance
 * lock, because callbacks and setters can arrive between passes.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class SleepModeStatusBindingImpl extends SleepModeStatusBinding {

    /**
     * null: the layout includes no other layouts for mapBindings to descend into.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no expressions get fixed slots 10 to 13 in the bindings array;
        // mapBindings fills slots 0 to 9 from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_top_img, 10);
        sViewsWithIds.put(R.id.left_border, 11);
        sViewsWithIds.put(R.id.right_border, 12);
        sViewsWithIds.put(R.id.btn_cancel, 13);
    }
    /**
     * Root ConstraintLayout taken from slot 0; it has no public field, but its tag still needs
     * clearing.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SleepModeStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array: slot 0 for the root, 1 to 9 for bound views, and
        // 10 to 13 for the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private SleepModeStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of LiveData slots (0 to 5) used with updateLiveDataRegistration; the
        // array entries are cast into the base class's view fields in its parameter order.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) null
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags mapBindings used to locate these views, so those tags are not left on
        // the views after binding.
        this.ivAutouploadStatusIcon.setTag(null);
        this.ivDownloadStatusIcon.setTag(null);
        this.ivSleepModeIcon.setTag(null);
        this.ivUploadStatusIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvAutouploadStatus.setTag(null);
        this.tvDownloadStatus.setTag(null);
        this.tvSleepStatusContent.setTag(null);
        this.tvSleepStatusTitle.setTag(null);
        this.tvUploadStatus.setTag(null);
        // Stores this binding on the root view so a later bind on the same view can find it.
        setRootTag(root);
        // Forces the first pass to read every property, since 0x80 overlaps each mask tested in
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing: 0x80 alone already makes every block
                // in executeBindings run.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones value the field starts with, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, telling the caller that this layout has no such
        // variable.
        boolean variableSet = true;
        // 178 is the binding id of the vm variable
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm Vm) {
        // The field is written before the bit is set, so the pass requested below sees the new
        // model.
        this.mVm = Vm;
        synchronized(this) {
            // 0x40 overlaps every property mask (for example 0xc4 & 0x40 = 0x40), so a new model
            // makes all six LiveData be re-read and their observers moved.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of this binding's vm property; this is separate from the view refresh
        // requested next.
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration, so cases 0 to 5 must stay
        // in step with the slots used in executeBindings; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVmSleepStateDetailString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmStateIconId((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeVmUploadItemString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmSleepStateString((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmAutoUploadItemString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmDownloadItemString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmSleepStateDetailString(androidx.lifecycle.LiveData<java.lang.String> VmSleepStateDetailString, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the bit; returning true
        // tells the base class a rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmStateIconId(androidx.lifecycle.LiveData<java.lang.Integer> VmStateIconId, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUploadItemString(androidx.lifecycle.MutableLiveData<java.lang.String> VmUploadItemString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSleepStateString(androidx.lifecycle.LiveData<java.lang.String> VmSleepStateString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmAutoUploadItemString(androidx.lifecycle.MutableLiveData<java.lang.String> VmAutoUploadItemString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDownloadItemString(androidx.lifecycle.MutableLiveData<java.lang.String> VmDownloadItemString, int fieldId) {
        // Same pattern: bit 0x20 selects only the download text and icon blocks.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs when the base class performs the requested rebind and works only from the snapshot of
     * the mask taken below.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the mask under the lock means a change that arrives during this
            // pass sets a fresh bit and leads to another pass, instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so every block in this pass uses the same model.
        com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmAutoUploadItemString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDownloadItemString = null;
        java.lang.String vmUploadItemStringGetValue = null;
        java.lang.String vmSleepStateDetailStringGetValue = null;
        java.lang.Integer vmStateIconIdGetValue = null;
        java.lang.String vmSleepStateStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSleepStateDetailString = null;
        int vmStateIconIdUnboxVmStateIconIdGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUploadItemString = null;
        java.lang.String vmAutoUploadItemStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSleepStateString = null;
        java.lang.String vmDownloadItemStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmStateIconId = null;

        // 0xff covers bits 0 to 7; when none is set, every value stays null or 0 and no view call
        // below runs.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is vm (0x40), invalidate (0x80) and sleepStateDetailString (0x1) combined; each
            // block below follows this pattern with its own bit.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        vmSleepStateDetailString = vm.getSleepStateDetailString();
                    }
                    // Called even when vm is null: passing null drops the old observer in slot 0,
                    // so a replaced model's LiveData no longer marks this binding dirty.
                    updateLiveDataRegistration(0, vmSleepStateDetailString);


                    if (vmSleepStateDetailString != null) {
                        // A LiveData that has never been set gives null, and that null is what
                        // gets shown.
                        vmSleepStateDetailStringGetValue = vmSleepStateDetailString.getValue();
                    }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (vm != null) {
                        vmStateIconId = vm.getStateIconId();
                    }
                    updateLiveDataRegistration(1, vmStateIconId);


                    if (vmStateIconId != null) {
                        vmStateIconIdGetValue = vmStateIconId.getValue();
                    }


                    // safeUnbox maps a null Integer to 0, so a missing icon id reaches
                    // setImageResource as 0 instead of throwing on unboxing.
                    vmStateIconIdUnboxVmStateIconIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmStateIconIdGetValue);
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (vm != null) {
                        vmUploadItemString = vm.getUploadItemString();
                    }
                    updateLiveDataRegistration(2, vmUploadItemString);


                    if (vmUploadItemString != null) {
                        vmUploadItemStringGetValue = vmUploadItemString.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    if (vm != null) {
                        vmSleepStateString = vm.getSleepStateString();
                    }
                    updateLiveDataRegistration(3, vmSleepStateString);


                    if (vmSleepStateString != null) {
                        vmSleepStateStringGetValue = vmSleepStateString.getValue();
                    }
            }
            if ((dirtyFlags & 0xd0L) != 0) {

                    if (vm != null) {
                        vmAutoUploadItemString = vm.getAutoUploadItemString();
                    }
                    updateLiveDataRegistration(4, vmAutoUploadItemString);


                    if (vmAutoUploadItemString != null) {
                        vmAutoUploadItemStringGetValue = vmAutoUploadItemString.getValue();
                    }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (vm != null) {
                        vmDownloadItemString = vm.getDownloadItemString();
                    }
                    updateLiveDataRegistration(5, vmDownloadItemString);


                    if (vmDownloadItemString != null) {
                        vmDownloadItemStringGetValue = vmDownloadItemString.getValue();
                    }
            }
        }
        // View updates reuse the read masks, so a view changes only when its own property, the
        // model or invalidateAll changed; for example, an uploadItemString change sets only 0x4,
        // and of the view blocks just the 0xc4 one runs.
        if ((dirtyFlags & 0xd0L) != 0) {

            // Icon and text visibility are both passed the same string through setVisibility, so
            // the pair follows one value.
            QBU_CustomBindingKt.setVisibility(this.ivAutouploadStatusIcon, vmAutoUploadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutouploadStatus, vmAutoUploadItemStringGetValue);
            QBU_CustomBindingKt.setVisibility(this.tvAutouploadStatus, vmAutoUploadItemStringGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.ivDownloadStatusIcon, vmDownloadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadStatus, vmDownloadItemStringGetValue);
            QBU_CustomBindingKt.setVisibility(this.tvDownloadStatus, vmDownloadItemStringGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The id comes from the unboxed value above and is 0 when the model, the LiveData or
            // its value is null.
            this.ivSleepModeIcon.setImageResource(vmStateIconIdUnboxVmStateIconIdGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.ivUploadStatusIcon, vmUploadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUploadStatus, vmUploadItemStringGetValue);
            QBU_CustomBindingKt.setVisibility(this.tvUploadStatus, vmUploadItemStringGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepStatusContent, vmSleepStateDetailStringGetValue);
            QBU_CustomBindingKt.setVisibility(this.tvSleepStatusContent, vmSleepStateDetailStringGetValue);
        }
        // The title only gets text; unlike the other text views here, its visibility is not bound.
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepStatusTitle, vmSleepStateStringGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.sleepStateDetailString
        flag 1 (0x2L): vm.stateIconId
        flag 2 (0x4L): vm.uploadItemString
        flag 3 (0x8L): vm.sleepStateString
        flag 4 (0x10L): vm.autoUploadItemString
        flag 5 (0x20L): vm.downloadItemString
        flag 6 (0x40L): vm
        flag 7 (0x80L): null
    flag mapping end*/
}
