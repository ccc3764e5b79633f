/*
 * Implements the photo editor binding by watching two LiveData values of the view model: the
 * editor tool state and the toolbar visibility. It pushes them onto the selected state of the crop
 * and flip buttons and onto the visibility of the crop toolbar. Setting the model, a LiveData
 * change and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings
 * then copies and clears the bits under the lock, re-reads only the affected values and updates
 * only the views those values feed. Each pass also re-registers observers on the current model's
 * LiveData objects, so replacing the model moves observation to the new one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class PhotoEditorFragmentBindingImpl extends PhotoEditorFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 7 to 9 are found by view ID; slots 0 to 6 are the tagged root, the toolbar layout
        // and the five tool buttons.
        sViewsWithIds.put(R.id.crop_image_view, 7);
        sViewsWithIds.put(R.id.tv_reset, 8);
        sViewsWithIds.put(R.id.rv_crop_aspect_ratio, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PhotoEditorFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots cover the tagged views 0 to 6 and the ID-mapped views 7 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PhotoEditorFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are two local fields: slot 0 observes editorToolState and slot 1 observes
        // mEditorToolbarVisible, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.canhub.cropper.CropImageView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        this.ivCropLandscape.setTag(null);
        this.ivCropPortrait.setTag(null);
        this.ivCropRotate.setTag(null);
        this.ivFlipHorizontal.setTag(null);
        this.ivFlipVertical.setTag(null);
        this.layoutEditorCrop.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 lies in both masks 0xd and 0xe, so a full invalidation refreshes both
                // the buttons and the toolbar.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // Only variable ID 178, the view model, is accepted; any other ID returns false.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x4 marks a new model. It is in both masks because every value derived from the
            // model must be re-read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a registered LiveData changes; localFieldId identifies which of the two
        // slots fired.
        switch (localFieldId) {
            case 0 :
                return onChangeVmEditorToolState((androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel.EditorToolState>) object, fieldId);
            case 1 :
                return onChangeVmMEditorToolbarVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmEditorToolState(androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel.EditorToolState> VmEditorToolState, int fieldId) {
        // Only fieldId 0 marks bit 0x1; any other field ID is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMEditorToolbarVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMEditorToolbarVisible, int fieldId) {
        // Same rule for the toolbar LiveData, which marks bit 0x2.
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
            mDirtyFlags = 0;
        }
        // These defaults apply when the model, its LiveData or the value is null: all buttons stay
        // unselected and the toolbar becomes GONE.
        boolean vmEditorToolStateCropPortrait = false;
        com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel vm = mVm;
        androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel.EditorToolState> vmEditorToolState = null;
        com.zendavel.mobile.qumagieV2.ui.photoeditor.ImageEditorViewModel.EditorToolState vmEditorToolStateGetValue = null;
        int vmMEditorToolbarVisibleViewVISIBLEViewGONE = 0;
        boolean vmEditorToolStateFlipVertical = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMEditorToolbarVisible = null;
        boolean vmEditorToolStateRotate = false;
        boolean vmEditorToolStateCropLandscape = false;
        boolean vmEditorToolStateFlipHorizontal = false;
        java.lang.Boolean vmMEditorToolbarVisibleGetValue = null;

        // 0xf matches any of the four bits; a pass with no bits set skips all reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is the tool-state bit 0x1, the model bit 0x4 or the invalidate bit 0x8. For
            // example, a change to editorToolState alone gives flags of 0x1, which passes here but
            // fails the 0xe test, so only the five buttons are updated.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.editorToolState
                    vmEditorToolState = vm.getEditorToolState();
                }
                // Slot 0 is registered again on each pass, or cleared when the LiveData is null,
                // so the observer always follows the current model's LiveData.
                updateLiveDataRegistration(0, vmEditorToolState);


                if (vmEditorToolState != null) {
                    // read vm.editorToolState.getValue()
                    vmEditorToolStateGetValue = vmEditorToolState.getValue();
                }


                if (vmEditorToolStateGetValue != null) {
                    // read vm.editorToolState.getValue().getFlipVertical()
                    vmEditorToolStateFlipVertical = vmEditorToolStateGetValue.getFlipVertical();
                    // read vm.editorToolState.getValue().getCropLandscape()
                    vmEditorToolStateCropLandscape = vmEditorToolStateGetValue.getCropLandscape();
                    // read vm.editorToolState.getValue().getRotate()
                    vmEditorToolStateRotate = vmEditorToolStateGetValue.getRotate();
                    // read vm.editorToolState.getValue().getFlipHorizontal()
                    vmEditorToolStateFlipHorizontal = vmEditorToolStateGetValue.getFlipHorizontal();
                    // read vm.editorToolState.getValue().getCropPortrait()
                    vmEditorToolStateCropPortrait = vmEditorToolStateGetValue.getCropPortrait();
                }
            }
            // 0xe is the toolbar bit 0x2, the model bit 0x4 or 0x8; a toolbar change alone leaves
            // the buttons untouched.
            if ((dirtyFlags & 0xeL) != 0) {



                        if (vm != null) {
                            // read vm.mEditorToolbarVisible
                            vmMEditorToolbarVisible = vm.getMEditorToolbarVisible();
                        }
                        // Slot 1 is re-registered the same way, so the observer follows the
                        // current model's toolbar LiveData.
                        updateLiveDataRegistration(1, vmMEditorToolbarVisible);


                        if (vmMEditorToolbarVisible != null) {
                            // read vm.mEditorToolbarVisible.getValue()
                            vmMEditorToolbarVisibleGetValue = vmMEditorToolbarVisible.getValue();
                        }


                        // read safeUnbox(vm.mEditorToolbarVisible.getValue())
                        boolean vmMEditorToolbarVisibleGetValueBoolean = false;

                        // read safeUnbox(vm.mEditorToolbarVisible.getValue())
                        vmMEditorToolbarVisibleGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmMEditorToolbarVisibleGetValue);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(vmMEditorToolbarVisibleGetValueBoolean) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read safeUnbox(vm.mEditorToolbarVisible.getValue()) ? VISIBLE : GONE
                        vmMEditorToolbarVisibleViewVISIBLEViewGONE = ((vmMEditorToolbarVisibleGetValueBoolean) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }
        // Each button's selected state comes from the matching flag of the tool state and is
        // applied through setIsSelected.
        if ((dirtyFlags & 0xdL) != 0) {

            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.ivCropLandscape, vmEditorToolStateCropLandscape);
            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.ivCropPortrait, vmEditorToolStateCropPortrait);
            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.ivCropRotate, vmEditorToolStateRotate);
            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.ivFlipHorizontal, vmEditorToolStateFlipHorizontal);
            com.zendavel.mobile.qumagieV2.ui.photoeditor.PhotoEditorBindingAdaptersKt.setIsSelected(this.ivFlipVertical, vmEditorToolStateFlipVertical);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null model, LiveData or value unboxes to false and hides the toolbar with GONE.
            this.layoutEditorCrop.setVisibility(vmMEditorToolbarVisibleViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
