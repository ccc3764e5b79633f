/*
 * Drives a settings screen that shows a loading indicator and four destination folder rows, all
 * fed by a DefaultPathVm. The constructor takes the views and included layouts found in the
 * inflated tree, links each included binding as a child, and marks everything dirty. Assigning the
 * view model or a change in one of its LiveData values sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears the flags, rereads only the values whose bits are
 * set, re-registers the LiveData observers, pushes the values into the child bindings, and runs
 * the children's pending work. Every access to mDirtyFlags happens while synchronized on this
 * instance.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;

public class SettingSelectDefaultDestinationBindingImpl extends SettingSelectDefaultDestinationBinding {

    /**
     * Maps included layouts to their parents. Parent 0 (the root FrameLayout) holds
     * base_loading_progress2 in bindings slot 6. Parent 1 (the content LinearLayout) holds four
     * setting_folder_item includes in slots 2 to 5. The size 7 must match the slot count passed to
     * mapBindings.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new IncludedLayouts(7);
        sIncludes.setIncludes(0, 
            new String[] {"base_loading_progress2"},
            new int[] {6},
            new int[] {R.layout.base_loading_progress2});
        sIncludes.setIncludes(1, 
            new String[] {"setting_folder_item", "setting_folder_item", "setting_folder_item", "setting_folder_item"},
            new int[] {2, 3, 4, 5},
            new int[] {R.layout.setting_folder_item,
                R.layout.setting_folder_item,
                R.layout.setting_folder_item,
                R.layout.setting_folder_item});
        // With no id-only views, the bindings array holds just the tagged root, the content layout
        // and the five include bindings.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final SettingFolderItemBinding qsyncFolderItem;
    @NonNull
    private final SettingFolderItemBinding userHomeFolderItem;
    @NonNull
    private final SettingFolderItemBinding multiMediaFolderItem;
    @NonNull
    private final SettingFolderItemBinding customPathFolderItem;

    /**
     * mapBindings walks the inflated tree and returns a 7-slot array, indexed as laid out in
     * sIncludes, for the private constructor to unpack.
     */
    public SettingSelectDefaultDestinationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingSelectDefaultDestinationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the count of observable slots, 0 to 7, that onFieldChange switches on: seven
        // LiveData slots plus slot 1 for the loading progress binding.
        super(bindingComponent, root, 8
            , (BaseLoadingProgress2Binding) bindings[6]
            );
        // Registering a child makes it the contained binding of this one, so the child's rebind
        // requests are routed through this binding's pass.
        this.setContainedBinding(this.loadingProgress);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clearing the tag removes the marker mapBindings used to find this view, so the view
        // keeps no stray tag.
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.qsyncFolderItem = (SettingFolderItemBinding) bindings[2];
        this.setContainedBinding(this.qsyncFolderItem);
        this.userHomeFolderItem = (SettingFolderItemBinding) bindings[3];
        this.setContainedBinding(this.userHomeFolderItem);
        this.multiMediaFolderItem = (SettingFolderItemBinding) bindings[4];
        this.setContainedBinding(this.multiMediaFolderItem);
        this.customPathFolderItem = (SettingFolderItemBinding) bindings[5];
        this.setContainedBinding(this.customPathFolderItem);
        // Storing the binding on the root view lets DataBindingUtil.getBinding(root) find this
        // instance later.
        setRootTag(root);
        // The first pass then runs with flag 0x200 set, which also applies the static icons and
        // titles.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x200 is part of every mask in executeBindings,
                // so this one bit causes every value to be reread and every view to be set.
                mDirtyFlags = 0x200L;
        }
        qsyncFolderItem.invalidateAll();
        userHomeFolderItem.invalidateAll();
        multiMediaFolderItem.invalidateAll();
        customPathFolderItem.invalidateAll();
        loadingProgress.invalidateAll();
        // Children are invalidated before this call so their own first passes also run in full
        // when executeBindingsOn reaches them.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True if this binding has any dirty bit, otherwise true if any of the five children still
        // has work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (qsyncFolderItem.hasPendingBindings()) {
            return true;
        }
        if (userHomeFolderItem.hasPendingBindings()) {
            return true;
        }
        if (multiMediaFolderItem.hasPendingBindings()) {
            return true;
        }
        if (customPathFolderItem.hasPendingBindings()) {
            return true;
        }
        if (loadingProgress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 178 is the variable id of vm, which matches the id used in notifyPropertyChanged below.
        // For any other id nothing is set and false is returned, so a caller can tell the variable
        // does not belong to this layout.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultFolderFragment.DefaultPathVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultFolderFragment.DefaultPathVm Vm) {
        // The field is written before the bit is set, so the pass that the bit triggers reads the
        // new view model.
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x100 is in every read mask except the static-title mask 0x200. A new view model
            // therefore rereads all seven LiveData values and the four click handlers, but leaves
            // the titles alone.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // LiveData observers registered by this binding and its children need a lifecycle owner.
        // Passing the same owner to every child keeps all rows observing under one lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        qsyncFolderItem.setLifecycleOwner(lifecycleOwner);
        userHomeFolderItem.setLifecycleOwner(lifecycleOwner);
        multiMediaFolderItem.setLifecycleOwner(lifecycleOwner);
        customPathFolderItem.setLifecycleOwner(lifecycleOwner);
        loadingProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings (0 and 2
        // to 7) or the loadingProgress child (1). Each handler sets bit 1 << slot, for example
        // slot 5 gives 0x20. Unknown slots return false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsHomePathEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeLoadingProgress((BaseLoadingProgress2Binding) object, fieldId);
            case 2 :
                return onChangeVmMultiMediaPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeVmIsMultiMediaPathEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmUserHomePath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmQsyncPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeVmIsQsyncPathEnable((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeVmIsLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsHomePathEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsHomePathEnable, int fieldId) {
        // Only fieldId 0 sets the bit and returns true, which leads to a rebind. Any other id
        // leaves the flags as they were.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingProgress(BaseLoadingProgress2Binding LoadingProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMultiMediaPath(androidx.lifecycle.MutableLiveData<java.lang.String> VmMultiMediaPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsMultiMediaPathEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsMultiMediaPathEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUserHomePath(androidx.lifecycle.MutableLiveData<java.lang.String> VmUserHomePath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmQsyncPath(androidx.lifecycle.MutableLiveData<java.lang.String> VmQsyncPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsQsyncPathEnable(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsQsyncPathEnable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits and causes another pass; it is not wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsHomePathEnable = null;
        java.lang.Boolean vmIsHomePathEnableGetValue = null;
        EventClickHandler vmQsyncClickEvent = null;
        java.lang.String vmMultiMediaPathValue = null;
        java.lang.Boolean vmIsMultiMediaPathEnableGetValue = null;
        boolean vmIsMultiMediaPathEnableBoolean = false;
        java.lang.String vmUserHomePathValue = null;
        boolean vmIsLoadingBoolean = false;
        boolean vmIsLoadingNegative = false;
        boolean vmIsHomePathEnableBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmUserHomePath = null;
        java.lang.Boolean vmIsLoadingGetValue = null;
        java.lang.Boolean vmIsQsyncPathEnableGetValue = null;
        EventClickHandler vmCustomPathClickHandler = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsQsyncPathEnable = null;
        EventClickHandler vmUserHomeClickEvent = null;
        java.lang.String vmQsyncPathValue = null;
        EventClickHandler vmMultiMediaClickEvent = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmQsyncPath = null;
        boolean vmIsQsyncPathEnableBoolean = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmMultiMediaPath = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsMultiMediaPathEnable = null;
        // mVm is read once, so the whole pass works from one view model even if setVm is called
        // meanwhile.
        com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultFolderFragment.DefaultPathVm vm = mVm;

        // 0x3fd covers bits 0 and 2 to 9, that is every bit except 0x2 for loadingProgress, so a
        // change flagged only by the loading child skips all reads.
        if ((dirtyFlags & 0x3fdL) != 0) {


            // 0x301 is bit 9, bit 8 and bit 0. Worked example: if only isHomePathEnable changes,
            // dirtyFlags is 0x1, 0x1 & 0x301 is non-zero, and this block runs, while 0x1 & 0x304
            // is zero, so the multimedia path block is skipped.
            if ((dirtyFlags & 0x301L) != 0) {

                    if (vm != null) {
                        // read vm.isHomePathEnable
                        vmIsHomePathEnable = vm.isHomePathEnable();
                    }
                    // This runs even when vm is null. Registering null drops the observer from the
                    // old LiveData, and registering a new LiveData moves the observer from the old
                    // one.
                    updateLiveDataRegistration(0, vmIsHomePathEnable);


                    if (vmIsHomePathEnable != null) {
                        // read vm.isHomePathEnable.getValue()
                        vmIsHomePathEnableGetValue = vmIsHomePathEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isHomePathEnable.getValue())
                    vmIsHomePathEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsHomePathEnableGetValue);
            }
            if ((dirtyFlags & 0x304L) != 0) {

                    if (vm != null) {
                        // read vm.multiMediaPath
                        vmMultiMediaPath = vm.getMultiMediaPath();
                    }
                    updateLiveDataRegistration(2, vmMultiMediaPath);


                    if (vmMultiMediaPath != null) {
                        // read vm.multiMediaPath.getValue()
                        vmMultiMediaPathValue = vmMultiMediaPath.getValue();
                    }
            }
            // The click handlers are plain values, not LiveData. Only a new view model (0x100) or
            // a full invalidation (0x200) rereads them.
            if ((dirtyFlags & 0x300L) != 0) {

                    if (vm != null) {
                        // read vm.qsyncClickEvent
                        vmQsyncClickEvent = vm.getQsyncClickEvent();
                        // read vm.customPathClickHandler
                        vmCustomPathClickHandler = vm.getCustomPathClickHandler();
                        // read vm.multiMediaClickEvent
                        vmMultiMediaClickEvent = vm.getMultiMediaClickEvent();
                        // read vm.userHomeClickEvent
                        vmUserHomeClickEvent = vm.getUserHomeClickEvent();
                    }
            }
            if ((dirtyFlags & 0x308L) != 0) {

                    if (vm != null) {
                        // read vm.isMultiMediaPathEnable
                        vmIsMultiMediaPathEnable = vm.isMultiMediaPathEnable();
                    }
                    updateLiveDataRegistration(3, vmIsMultiMediaPathEnable);


                    if (vmIsMultiMediaPathEnable != null) {
                        // read vm.isMultiMediaPathEnable.getValue()
                        vmIsMultiMediaPathEnableGetValue = vmIsMultiMediaPathEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isMultiMediaPathEnable.getValue())
                    vmIsMultiMediaPathEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsMultiMediaPathEnableGetValue);
            }
            if ((dirtyFlags & 0x310L) != 0) {

                    if (vm != null) {
                        // read vm.userHomePath
                        vmUserHomePath = vm.getUserHomePath();
                    }
                    updateLiveDataRegistration(4, vmUserHomePath);


                    if (vmUserHomePath != null) {
                        // read vm.userHomePath.getValue()
                        vmUserHomePathValue = vmUserHomePath.getValue();
                    }
            }
            if ((dirtyFlags & 0x320L) != 0) {

                    if (vm != null) {
                        // read vm.qsyncPath
                        vmQsyncPath = vm.getQsyncPath();
                    }
                    updateLiveDataRegistration(5, vmQsyncPath);


                    if (vmQsyncPath != null) {
                        // read vm.qsyncPath.getValue()
                        vmQsyncPathValue = vmQsyncPath.getValue();
                    }
            }
            if ((dirtyFlags & 0x340L) != 0) {

                    if (vm != null) {
                        // read vm.isQsyncPathEnable
                        vmIsQsyncPathEnable = vm.isQsyncPathEnable();
                    }
                    updateLiveDataRegistration(6, vmIsQsyncPathEnable);


                    if (vmIsQsyncPathEnable != null) {
                        // read vm.isQsyncPathEnable.getValue()
                        vmIsQsyncPathEnableGetValue = vmIsQsyncPathEnable.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isQsyncPathEnable.getValue())
                    vmIsQsyncPathEnableBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsQsyncPathEnableGetValue);
            }
            // Mask 0x380 is bit 9, bit 8 and bit 7 (isLoading).
            if ((dirtyFlags & 0x380L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading
                        vmIsLoading = vm.isLoading();
                    }
                    updateLiveDataRegistration(7, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading.getValue()
                        vmIsLoadingGetValue = vmIsLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.getValue())
                    vmIsLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(vm.isLoading.getValue())
                    vmIsLoadingNegative = androidx.databinding.ViewDataBinding.safeUnbox(Boolean.valueOf(!vmIsLoadingBoolean));
            }
        }
        // Each apply block uses the same mask as its read block, so a view is only touched when
        // the values feeding it were just read. Otherwise those values still hold their null or
        // false defaults.
        if ((dirtyFlags & 0x380L) != 0) {

            // The boxed value goes in unconverted, so the animation setter may receive null when
            // there is no view model or the LiveData has no value.
            this.loadingProgress.setStartLoadingAnimate(vmIsLoadingGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.loadingProgress.getRoot(), vmIsLoadingBoolean);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.contentLayout, vmIsLoadingNegative);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.qsyncFolderItem.getRoot(), vmIsQsyncPathEnableBoolean);
        }
        // Only invalidateAll sets 0x200, so the folder icons and localized titles are applied once
        // per full invalidation and not on every view model change.
        if ((dirtyFlags & 0x200L) != 0) {

            this.qsyncFolderItem.setIconRes(R.drawable.icon_file_type_folder);

            this.qsyncFolderItem.setTitle(getRoot().getResources().getString(R.string.qsync_folder));

            this.userHomeFolderItem.setIconRes(R.drawable.icon_file_type_folder);

            this.userHomeFolderItem.setTitle(getRoot().getResources().getString(R.string.str_user_home));

            this.multiMediaFolderItem.setIconRes(R.drawable.icon_file_type_folder);

            this.multiMediaFolderItem.setTitle(getRoot().getResources().getString(R.string.str_multimedia));

            this.customPathFolderItem.setIconRes(R.drawable.icon_file_type_folder);

            this.customPathFolderItem.setTitle(getRoot().getResources().getString(R.string.str_choose_manually));
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // All four rows take their single-click handler from the view model, the custom path
            // row included, so a null view model clears every handler.
            CustomBindingsKt.setOnSingleClickEvent(this.qsyncFolderItem.getRoot(), vmQsyncClickEvent);
            CustomBindingsKt.setOnSingleClickEvent(this.userHomeFolderItem.getRoot(), vmUserHomeClickEvent);
            CustomBindingsKt.setOnSingleClickEvent(this.multiMediaFolderItem.getRoot(), vmMultiMediaClickEvent);
            CustomBindingsKt.setOnSingleClickEvent(this.customPathFolderItem.getRoot(), vmCustomPathClickHandler);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            this.qsyncFolderItem.setSubTitle(vmQsyncPathValue);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.userHomeFolderItem.getRoot(), vmIsHomePathEnableBoolean);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            this.userHomeFolderItem.setSubTitle(vmUserHomePathValue);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.multiMediaFolderItem.getRoot(), vmIsMultiMediaPathEnableBoolean);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            this.multiMediaFolderItem.setSubTitle(vmMultiMediaPathValue);
        }
        // The children run after their variables were set above, so icon, title, subtitle and
        // visibility reach the row views in this same pass.
        executeBindingsOn(qsyncFolderItem);
        executeBindingsOn(userHomeFolderItem);
        executeBindingsOn(multiMediaFolderItem);
        executeBindingsOn(customPathFolderItem);
        executeBindingsOn(loadingProgress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.isHomePathEnable
        flag 1 (0x2L): loadingProgress
        flag 2 (0x4L): vm.multiMediaPath
        flag 3 (0x8L): vm.isMultiMediaPathEnable
        flag 4 (0x10L): vm.userHomePath
        flag 5 (0x20L): vm.qsyncPath
        flag 6 (0x40L): vm.isQsyncPathEnable
        flag 7 (0x80L): vm.isLoading
        flag 8 (0x100L): vm
        flag 9 (0x200L): null
    flag mapping end*/
}
