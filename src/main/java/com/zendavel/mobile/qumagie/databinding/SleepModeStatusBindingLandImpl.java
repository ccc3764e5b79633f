/*
 * Connects a SleepModeVm to the landscape sleep-mode status layout. Six LiveData values from the
 * Vm fill the title, the detail text, the state icon and the upload, auto-upload and download
 * rows. State changes only set bits in mDirtyFlags, under a lock on this object: setVm sets the Vm
 * bit, onFieldChange sets a LiveData's bit when its value changes, and invalidateAll sets the
 * full-refresh bit. Each of these leads to executeBindings, which takes and clears the bits,
 * re-registers observers on the LiveData objects the current Vm returns, and writes only the views
 * whose bits were set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class SleepModeStatusBindingLandImpl extends SleepModeStatusBinding {

    /**
     * No included sub-layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an ID but no binding expression, mapped to slots 10–14 of the array that
     * mapBindings fills; slots 0–9 are the views the expressions write to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.gl_top_img, 10);
        sViewsWithIds.put(R.id.gl_bottom, 11);
        sViewsWithIds.put(R.id.left_border, 12);
        sViewsWithIds.put(R.id.right_border, 13);
        sViewsWithIds.put(R.id.btn_cancel, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SleepModeStatusBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 15 views, one per slot 0–14, from root; the private
        // constructor then casts each slot to its field type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SleepModeStatusBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 is the number of observable slots, matching localFieldId 0–5 in onFieldChange and
        // updateLiveDataRegistration. The view arguments must follow the superclass constructor's
        // parameter order, so swapping slots would put views into the wrong fields or fail the
        // casts.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings has already found these views, so their tags are cleared; the root gets its
        // own tag from setRootTag below.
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
        setRootTag(root);
        // Forces a first pass even before a Vm is set; with no Vm every text is set to null and
        // the icon to resource 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the full-refresh bit and is in every section mask (0xc1, 0xc2, 0xc4,
                // 0xc8, 0xd0, 0xe0), so the next pass re-reads all six values. Assigning rather
                // than OR-ing loses no work, because 0x80 alone already selects every section.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones start value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 178 is the same id setVm reports through notifyPropertyChanged; any other id is left
        // unset and reported by returning false.
        if (178 == variableId) {
            // The cast throws ClassCastException if something other than a SleepModeVm is passed
            // for this id.
            setVm((com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm Vm) {
        // The Vm is stored before its bit is set, so the next pass reads it. 0x40 is in every
        // section mask, so a new Vm re-fetches all six LiveData objects and moves the observers to
        // them.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0
        // detail string, 1 icon id, 2 upload, 3 sleep state, 4 auto-upload, 5 download. An unknown
        // slot changes nothing and returns false.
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
        // fieldId 0 is a change of the LiveData value itself; only then is this slot's bit set and
        // true returned, which lets the base class schedule a rebind. The handlers below follow
        // the same pattern, each with its own bit.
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
        // Take and clear the bits in one locked step: a change that arrives while views are being
        // written sets fresh bits and gets its own pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults, null or 0, are what the views receive when the Vm or one of its LiveData
        // objects is null.
        java.lang.String vmDownloadItemStringGetValue = null;
        java.lang.String vmAutoUploadItemStringGetValue = null;
        java.lang.String vmUploadItemStringGetValue = null;
        int vmStateIconIdGetValue = 0;
        java.lang.String vmSleepStateStringGetValue = null;
        java.lang.String vmSleepStateDetailStringGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSleepStateDetailString = null;
        com.zendavel.mobile.qumagieV2.ui.sleepmode.SleepModeVm vm = mVm;
        java.lang.Integer vmStateIconIdGetValueInt = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmStateIconId = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUploadItemString = null;
        androidx.lifecycle.LiveData<java.lang.String> vmSleepStateString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmAutoUploadItemString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDownloadItemString = null;

        // 0xff covers all eight bits; the inner check is the detail-string section, run when bit
        // 0, the Vm bit or the refresh bit is set.
        if ((dirtyFlags & 0xffL) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {

                if (vm != null) {
                    // read vm.sleepStateDetailString
                    vmSleepStateDetailString = vm.getSleepStateDetailString();
                }
                // Called even with null, which drops the observer in slot 0, so a previous Vm's
                // LiveData stops triggering rebinds. Each section below does the same for its own
                // slot.
                updateLiveDataRegistration(0, vmSleepStateDetailString);


                // getValue is null until the LiveData holds a value; the text then becomes null.
                if (vmSleepStateDetailString != null) {
                    // read vm.sleepStateDetailString.getValue()
                    vmSleepStateDetailStringGetValue = vmSleepStateDetailString.getValue();
                }
            }
        }
        // Example: an icon change sets 0x02; 0x02 & 0xc2 is non-zero, so this section and the icon
        // write run, while 0x02 & 0xc1 is zero and the detail text is skipped.
        if ((dirtyFlags & 0xc2L) != 0) {



                if (vm != null) {
                    // read vm.stateIconId
                    vmStateIconId = vm.getStateIconId();
                }
                updateLiveDataRegistration(1, vmStateIconId);


                // safeUnbox turns a null Integer into 0, so an unset icon id reaches
                // setImageResource as 0 instead of failing on unboxing.
                if (vmStateIconId != null) {
                    // read vm.stateIconId.getValue()
                    vmStateIconIdGetValueInt = vmStateIconId.getValue();
                }


                // read safeUnbox(vm.stateIconId.getValue())
                vmStateIconIdGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmStateIconIdGetValueInt);
        }
        if ((dirtyFlags & 0xc4L) != 0) {



                if (vm != null) {
                    // read vm.uploadItemString
                    vmUploadItemString = vm.getUploadItemString();
                }
                updateLiveDataRegistration(2, vmUploadItemString);


                if (vmUploadItemString != null) {
                    // read vm.uploadItemString.getValue()
                    vmUploadItemStringGetValue = vmUploadItemString.getValue();
                }
        }
        if ((dirtyFlags & 0xc8L) != 0) {



                if (vm != null) {
                    // read vm.sleepStateString
                    vmSleepStateString = vm.getSleepStateString();
                }
                updateLiveDataRegistration(3, vmSleepStateString);


                if (vmSleepStateString != null) {
                    // read vm.sleepStateString.getValue()
                    vmSleepStateStringGetValue = vmSleepStateString.getValue();
                }
        }
        if ((dirtyFlags & 0xd0L) != 0) {



                if (vm != null) {
                    // read vm.autoUploadItemString
                    vmAutoUploadItemString = vm.getAutoUploadItemString();
                }
                updateLiveDataRegistration(4, vmAutoUploadItemString);


                if (vmAutoUploadItemString != null) {
                    // read vm.autoUploadItemString.getValue()
                    vmAutoUploadItemStringGetValue = vmAutoUploadItemString.getValue();
                }
        }
        if ((dirtyFlags & 0xe0L) != 0) {


                if (vm != null) {
                    // read vm.downloadItemString
                    vmDownloadItemString = vm.getDownloadItemString();
                }
                updateLiveDataRegistration(5, vmDownloadItemString);


                if (vmDownloadItemString != null) {
                    // read vm.downloadItemString.getValue()
                    vmDownloadItemStringGetValue = vmDownloadItemString.getValue();
                }
        }
        // The write phase uses the same masks as the read phase, so each view gets only a value
        // read in this pass. For each status row one string sets the text and is passed to
        // setVisibility for both the icon and the text.
        if ((dirtyFlags & 0xd0L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.ivAutouploadStatusIcon, vmAutoUploadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAutouploadStatus, vmAutoUploadItemStringGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvAutouploadStatus, vmAutoUploadItemStringGetValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.ivDownloadStatusIcon, vmDownloadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDownloadStatus, vmDownloadItemStringGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvDownloadStatus, vmDownloadItemStringGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            this.ivSleepModeIcon.setImageResource(vmStateIconIdGetValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.ivUploadStatusIcon, vmUploadItemStringGetValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUploadStatus, vmUploadItemStringGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvUploadStatus, vmUploadItemStringGetValue);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepStatusContent, vmSleepStateDetailStringGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.tvSleepStatusContent, vmSleepStateDetailStringGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            // The title only gets its text; unlike the other text views it is not passed to
            // setVisibility.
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
