/*
 * Binds a destination-confirmation layout to a BaseDestinationConfirmViewModel and an action
 * string, keeping a button, several text views, visibility states and four included item bindings
 * in step with the view model's LiveData values. The constructor maps the inflated view tree into
 * an array by index, stores the views and included bindings, and calls invalidateAll so the first
 * executeBindings pass writes everything. Setters and LiveData change callbacks only record work
 * as bits in the shared mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits under the object lock, re-reads just the values whose bits are set, re-registers
 * observers, and pushes the results into the views and included bindings.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;

public class DestinationConfirmFragmentBindingImpl extends DestinationConfirmFragmentBinding  {

    /**
     * Table of which layouts are included inside which container views: for each container's array
     * index it lists the included layout names, the array slots their bindings occupy and their
     * layout resources.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry an id but no binding expression; each id is mapped to its slot in the
     * binding array (11 to 13) so mapBindings can place them alongside the bound views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized 14 to match the binding array built in the public constructor, slots 0 to 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        // The container in slot 1 holds one dest_path_item whose binding lands in slot 7, the slot
        // cast to DestPathItemBinding in the private constructor.
        sIncludes.setIncludes(1, 
            new String[] {"dest_path_item"},
            new int[] {7},
            new int[] {R.layout.dest_path_item});
        // The container in slot 4 holds three includes: slot 8 is the switch item and slots 9 and
        // 10 are the two setting items, matching the casts in the private constructor.
        sIncludes.setIncludes(4, 
            new String[] {"base_switch_item", "setting_base_item", "setting_base_item"},
            new int[] {8, 9, 10},
            new int[] {R.layout.base_switch_item,
                R.layout.setting_base_item,
                R.layout.setting_base_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.coordinatorLayout, 11);
        sViewsWithIds.put(R.id.topControlRegion, 12);
        sViewsWithIds.put(R.id.rv_content, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bound views without ids are held privately from slots 0 to 5; slot 0 is the root layout, and
     * slots 1 and 4 are the containers hosting the included layouts.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * mboundView3 shares its visibility value with the container mboundView4, so both follow the
     * same LiveData.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    /**
     * Shows the text built from the view model's item count.
     */
    @NonNull
    private final android.widget.TextView mboundView5;

    /**
     * Builds the 14-slot array of views and included bindings from the root, using the include and
     * id tables above, and hands it to the private constructor.
     */
    public DestinationConfirmFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Casts each array slot to its expected type; a layout whose view types differ from these
     * casts fails here with a ClassCastException.
     */
    private DestinationConfirmFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 passed up is the number of local observable ids, 0 to 14, that onFieldChange
        // dispatches on.
        super(bindingComponent, root, 15
            , (android.widget.Button) bindings[6]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[11]
            , (com.zendavel.mobile.qumagie.databinding.DestPathItemBinding) bindings[7]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[9]
            , (com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) bindings[8]
            );
        // Views found through layout tags have those tags cleared once they are captured in
        // fields.
        this.btnLogin.setTag(null);
        // Registering each included binding as contained ties it to this binding, so its rebind
        // requests are handled through this one.
        setContainedBinding(this.destFolder);
        setContainedBinding(this.duplicateRule);
        setContainedBinding(this.heifUploadMode);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setContainedBinding(this.userCellularData);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the single full-refresh bit, so
        // the first executeBindings pass writes every view.
        invalidateAll();
    }

    /**
     * Sets the dirty bits to exactly 0x20000 rather than OR-ing it in, because every test in
     * executeBindings includes that bit, so it alone forces a full pass. The four included
     * bindings are invalidated too, and requestRebind schedules the pass instead of writing views
     * now.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20000L;
        }
        destFolder.invalidateAll();
        userCellularData.invalidateAll();
        duplicateRule.invalidateAll();
        heifUploadMode.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any local bit is set or any included binding has its own; the lock
     * is released before the children are asked.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits set by the included bindings' change handlers count here even though no test in
            // executeBindings reads them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (destFolder.hasPendingBindings()) {
            return true;
        }
        if (userCellularData.hasPendingBindings()) {
            return true;
        }
        if (duplicateRule.hasPendingBindings()) {
            return true;
        }
        if (heifUploadMode.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Dispatches by binding-variable id: 178 goes to setVm and 1 to setAction. Any other id leaves
     * state untouched and returns false so the caller knows it was not handled; a value of the
     * wrong type for a known id throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel) variable);
        }
        else if (1 == variableId) {
            setAction((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8000, which is part of every view-model mask in executeBindings, so replacing the
     * view model re-reads every LiveData, moves each observer to the new object and refreshes all
     * four handlers. With null every read yields null, so observers are dropped, booleans unbox to
     * false and numbers to 0.
     */
    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Tells listeners on this binding that the variable with id 178 changed, before the rebind
        // is requested.
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    /**
     * Sets bit 0x10000, which only the button-text test (mask 0x30000) includes, so a new action
     * string relabels the button without re-reading any view-model value.
     */
    @Override
    public void setAction(@Nullable String Action) {
        this.mAction = Action;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Passes the owner to each included binding as well as this one, so LiveData in all of them is
     * observed under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        destFolder.setLifecycleOwner(lifecycleOwner);
        userCellularData.setLifecycleOwner(lifecycleOwner);
        duplicateRule.setLifecycleOwner(lifecycleOwner);
        heifUploadMode.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes a change from an observed source to the handler for its local id. Ids 0 to 7, 9, 12
     * and 13 match the updateLiveDataRegistration calls in executeBindings, while 8, 10, 11 and 14
     * carry the included bindings. Each handler returns whether it marked anything, and an unknown
     * id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmCanDoAction((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVmDisplayPath((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmShowConfiguration((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeVmUploadHeifMode((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeVmItemCount((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeVmShowHeifUpload((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVmHintStringRes((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeDestFolder((com.zendavel.mobile.qumagie.databinding.DestPathItemBinding) object, fieldId);
            case 9 :
                return onChangeVmShowDestinationRegion((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeUserCellularData((com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding) object, fieldId);
            case 11 :
                return onChangeHeifUploadMode((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
            case 12 :
                return onChangeVmDuplicatePolicy((androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.data.DuplicatedRule>) object, fieldId);
            case 13 :
                return onChangeVmIsCheckingDestination((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeDuplicateRule((com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each onChange handler reacts only to field id 0, the whole-value change, and sets its
     * source's bit under the lock; other field ids return false. For example a new canDoAction
     * value sets 0x1, and the next pass matches 0x28001 and updates only the button's enabled
     * state.
     */
    private boolean onChangeVmCanDoAction(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmCanDoAction, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDisplayPath(androidx.lifecycle.MutableLiveData<java.lang.String> VmDisplayPath, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowConfiguration(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowConfiguration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmUploadHeifMode(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmUploadHeifMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Typed as read-only LiveData, unlike the other view-model sources; it is still registered and
     * marked the same way, with bit 0x10.
     */
    private boolean onChangeVmItemCount(androidx.lifecycle.LiveData<java.lang.Integer> VmItemCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowHeifUpload(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowHeifUpload, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmHintStringRes(androidx.lifecycle.MutableLiveData<java.lang.Integer> VmHintStringRes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTitle(androidx.lifecycle.MutableLiveData<java.lang.String> VmTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bits for the included bindings (0x100, 0x400, 0x800, 0x4000) make hasPendingBindings report
     * work, but no test in executeBindings selects them; the children's own content is refreshed
     * by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeDestFolder(com.zendavel.mobile.qumagie.databinding.DestPathItemBinding DestFolder, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowDestinationRegion(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmShowDestinationRegion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeUserCellularData(com.zendavel.mobile.qumagie.databinding.BaseSwitchItemBinding UserCellularData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeifUploadMode(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding HeifUploadMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmDuplicatePolicy(androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.data.DuplicatedRule> VmDuplicatePolicy, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmIsCheckingDestination(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsCheckingDestination, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDuplicateRule(com.zendavel.mobile.qumagie.databinding.SettingBaseItemBinding DuplicateRule, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads each view-model value whose bit is set into locals, then
     * writes those locals to the views, so each LiveData is read once per pass even when it feeds
     * several views. A skipped read block leaves its locals at null, false or 0, but the matching
     * write is skipped by the same mask.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step means a change arriving while views are
        // written sets a fresh bit and schedules another pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once so a setVm or setAction during the pass cannot change them between
        // the read and write phases.
        com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel vm = mVm;
        java.lang.String action = mAction;
        // Each local starts at null, false or 0; with no view model these defaults are what
        // reaches the views.
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmCanDoAction = null;
        java.lang.Boolean vmCanDoActionGetValue = null;
        boolean vmCanDoActionGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmDisplayPath = null;
        java.lang.String vmDisplayPathGetValue = null;
        java.lang.String vmGetDisplayPath = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowConfiguration = null;
        java.lang.Boolean vmShowConfigurationGetValue = null;
        boolean vmShowConfigurationGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmUploadHeifMode = null;
        java.lang.Integer vmUploadHeifModeGetValue = null;
        int vmUploadHeifModeGetValueUnboxed = 0;
        java.lang.String vmGetHeifModeString = null;
        androidx.lifecycle.LiveData<java.lang.Integer> vmItemCount = null;
        java.lang.Integer vmItemCountGetValue = null;
        int vmItemCountGetValueUnboxed = 0;
        java.lang.String vmGetItemCountString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowHeifUpload = null;
        java.lang.Boolean vmShowHeifUploadGetValue = null;
        boolean vmShowHeifUploadGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> vmHintStringRes = null;
        java.lang.Integer vmHintStringResGetValue = null;
        int vmHintStringResGetValueUnboxed = 0;
        java.lang.String vmHintString = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmTitle = null;
        java.lang.String vmTitleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmShowDestinationRegion = null;
        java.lang.Boolean vmShowDestinationRegionGetValue = null;
        boolean vmShowDestinationRegionGetValueUnboxed = false;
        androidx.lifecycle.MutableLiveData<com.zendavel.mobile.qumagieV2.data.DuplicatedRule> vmDuplicatePolicy = null;
        com.zendavel.mobile.qumagieV2.data.DuplicatedRule vmDuplicatePolicyGetValue = null;
        java.lang.String vmGetRuleString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsCheckingDestination = null;
        java.lang.Boolean vmIsCheckingDestinationGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmActionClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler vmUseCellularDataSwitchHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmDuplicatePolicyClickHandler = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmUploadHeifClickHandler = null;

        // 0x2b2ff is the union of the read masks below (bits 0 to 7, 9, 12, 13, 15 and 17); when
        // only the action bit or an included binding's bit is set, the whole read phase is
        // skipped.
        if ((dirtyFlags & 0x2b2ffL) != 0) {

            // Mask 0x28001 joins the source's own bit with the view-model bit 0x8000 and the
            // full-refresh bit 0x20000, the pattern each read block below follows.
            if ((dirtyFlags & 0x28001L) != 0) {

                    if (vm != null) {
                        // read vm.canDoAction
                        vmCanDoAction = vm.getCanDoAction();
                    }
                    // Re-registering under local id 0 moves the observer to the current LiveData,
                    // or drops it when the view model or its getter gives null; later changes
                    // return as onFieldChange(0, ...).
                    updateLiveDataRegistration(0, vmCanDoAction);


                    // A null LiveData or null value unboxes to false, so the button stays disabled
                    // until a true value arrives.
                    if (vmCanDoAction != null) {
                        // read vm.canDoAction.getValue()
                        vmCanDoActionGetValue = vmCanDoAction.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.canDoAction.getValue())
                    vmCanDoActionGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmCanDoActionGetValue);
            }
            // The raw path string is passed with the root's Context to the view model's
            // getDisplayPath, and only that converted result is shown as destFolder's subtitle; a
            // null view model leaves it null.
            if ((dirtyFlags & 0x28002L) != 0) {

                    if (vm != null) {
                        // read vm.displayPath
                        vmDisplayPath = vm.getDisplayPath();
                    }
                    updateLiveDataRegistration(1, vmDisplayPath);


                    if (vmDisplayPath != null) {
                        // read vm.displayPath.getValue()
                        vmDisplayPathGetValue = vmDisplayPath.getValue();
                    }



                    if (vm != null) {
                        // read vm.getDisplayPath(getRoot().getContext(),vm.displayPath.getValue())
                        vmGetDisplayPath = vm.getDisplayPath(getRoot().getContext(), vmDisplayPathGetValue);
                    }
            }
            if ((dirtyFlags & 0x28004L) != 0) {

                    if (vm != null) {
                        // read vm.showConfiguration
                        vmShowConfiguration = vm.getShowConfiguration();
                    }
                    updateLiveDataRegistration(2, vmShowConfiguration);


                    if (vmShowConfiguration != null) {
                        // read vm.showConfiguration.getValue()
                        vmShowConfigurationGetValue = vmShowConfiguration.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showConfiguration.getValue())
                    vmShowConfigurationGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmShowConfigurationGetValue);
            }
            // The mode integer is unboxed before conversion, so a null value reaches
            // getHeifModeString as 0.
            if ((dirtyFlags & 0x28008L) != 0) {

                    if (vm != null) {
                        // read vm.uploadHeifMode
                        vmUploadHeifMode = vm.getUploadHeifMode();
                    }
                    updateLiveDataRegistration(3, vmUploadHeifMode);


                    if (vmUploadHeifMode != null) {
                        // read vm.uploadHeifMode.getValue()
                        vmUploadHeifModeGetValue = vmUploadHeifMode.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.uploadHeifMode.getValue())
                    vmUploadHeifModeGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmUploadHeifModeGetValue);


                    if (vm != null) {
                        // read vm.getHeifModeString(getRoot().getContext(),androidx.databinding.ViewDataBinding.safeUnbox(vm.uploadHeifMode.getValue()))
                        vmGetHeifModeString = vm.getHeifModeString(getRoot().getContext(), vmUploadHeifModeGetValueUnboxed);
                    }
            }
            // The item count reaches getItemCountString as 0 when the LiveData or its value is
            // null; the resulting text is shown in mboundView5.
            if ((dirtyFlags & 0x28010L) != 0) {

                    if (vm != null) {
                        // read vm.itemCount
                        vmItemCount = vm.getItemCount();
                    }
                    updateLiveDataRegistration(4, vmItemCount);


                    if (vmItemCount != null) {
                        // read vm.itemCount.getValue()
                        vmItemCountGetValue = vmItemCount.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.itemCount.getValue())
                    vmItemCountGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmItemCountGetValue);


                    if (vm != null) {
                        // read vm.getItemCountString(getRoot().getContext(),androidx.databinding.ViewDataBinding.safeUnbox(vm.itemCount.getValue()))
                        vmGetItemCountString = vm.getItemCountString(getRoot().getContext(), vmItemCountGetValueUnboxed);
                    }
            }
            if ((dirtyFlags & 0x28020L) != 0) {

                    if (vm != null) {
                        // read vm.showHeifUpload
                        vmShowHeifUpload = vm.getShowHeifUpload();
                    }
                    updateLiveDataRegistration(5, vmShowHeifUpload);


                    if (vmShowHeifUpload != null) {
                        // read vm.showHeifUpload.getValue()
                        vmShowHeifUploadGetValue = vmShowHeifUpload.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showHeifUpload.getValue())
                    vmShowHeifUploadGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmShowHeifUploadGetValue);
            }
            // The hint resource id is turned into text by getHintString with the root's Context; a
            // null value is passed as 0.
            if ((dirtyFlags & 0x28040L) != 0) {

                    if (vm != null) {
                        // read vm.hintStringRes
                        vmHintStringRes = vm.getHintStringRes();
                    }
                    updateLiveDataRegistration(6, vmHintStringRes);


                    if (vmHintStringRes != null) {
                        // read vm.hintStringRes.getValue()
                        vmHintStringResGetValue = vmHintStringRes.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.hintStringRes.getValue())
                    vmHintStringResGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmHintStringResGetValue);


                    if (vm != null) {
                        // read vm.getHintString(getRoot().getContext(),androidx.databinding.ViewDataBinding.safeUnbox(vm.hintStringRes.getValue()))
                        vmHintString = vm.getHintString(getRoot().getContext(), vmHintStringResGetValueUnboxed);
                    }
            }
            // The title string is passed on as it is, null included, with no conversion.
            if ((dirtyFlags & 0x28080L) != 0) {

                    if (vm != null) {
                        // read vm.title
                        vmTitle = vm.getTitle();
                    }
                    updateLiveDataRegistration(7, vmTitle);


                    if (vmTitle != null) {
                        // read vm.title.getValue()
                        vmTitleGetValue = vmTitle.getValue();
                    }
            }
            // Registered under local id 9, not 8, because 8 belongs to the included
            // DestPathItemBinding.
            if ((dirtyFlags & 0x28200L) != 0) {

                    if (vm != null) {
                        // read vm.showDestinationRegion
                        vmShowDestinationRegion = vm.getShowDestinationRegion();
                    }
                    updateLiveDataRegistration(9, vmShowDestinationRegion);


                    if (vmShowDestinationRegion != null) {
                        // read vm.showDestinationRegion.getValue()
                        vmShowDestinationRegionGetValue = vmShowDestinationRegion.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showDestinationRegion.getValue())
                    vmShowDestinationRegionGetValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(vmShowDestinationRegionGetValue);
            }
            // The DuplicatedRule value, possibly null, is turned into subtitle text by
            // getRuleString; mask 0x29000 uses bit 12 for this source.
            if ((dirtyFlags & 0x29000L) != 0) {

                    if (vm != null) {
                        // read vm.duplicatePolicy
                        vmDuplicatePolicy = vm.getDuplicatePolicy();
                    }
                    updateLiveDataRegistration(12, vmDuplicatePolicy);


                    if (vmDuplicatePolicy != null) {
                        // read vm.duplicatePolicy.getValue()
                        vmDuplicatePolicyGetValue = vmDuplicatePolicy.getValue();
                    }



                    if (vm != null) {
                        // read vm.getRuleString(getRoot().getContext(),vm.duplicatePolicy.getValue())
                        vmGetRuleString = vm.getRuleString(getRoot().getContext(), vmDuplicatePolicyGetValue);
                    }
            }
            // This value stays boxed, so destFolder receives null rather than false when no value
            // has been set.
            if ((dirtyFlags & 0x2a000L) != 0) {

                    if (vm != null) {
                        // read vm.isCheckingDestination
                        vmIsCheckingDestination = vm.isCheckingDestination();
                    }
                    updateLiveDataRegistration(13, vmIsCheckingDestination);


                    if (vmIsCheckingDestination != null) {
                        // read vm.isCheckingDestination.getValue()
                        vmIsCheckingDestinationGetValue = vmIsCheckingDestination.getValue();
                    }
            }
            // The four handlers come from plain getters, not LiveData, so they are re-read only
            // when the view model is replaced or on a full refresh.
            if ((dirtyFlags & 0x28000L) != 0) {

                    if (vm != null) {
                        // read vm.actionClickHandler
                        vmActionClickHandler = vm.getActionClickHandler();
                        // read vm.useCellularDataSwitchHandler
                        vmUseCellularDataSwitchHandler = vm.getUseCellularDataSwitchHandler();
                        // read vm.duplicatePolicyClickHandler
                        vmDuplicatePolicyClickHandler = vm.getDuplicatePolicyClickHandler();
                        // read vm.uploadHeifClickHandler
                        vmUploadHeifClickHandler = vm.getUploadHeifClickHandler();
                    }
            }
        }
        // Handlers are attached under the same mask they were read with, so they follow view-model
        // replacement; a null view model attaches null handlers.
        if ((dirtyFlags & 0x28000L) != 0) {

            // The button's click is wired through setOnSingleClickEvent with the action handler,
            // not through a plain click listener.
            com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt.setOnSingleClickEvent(this.btnLogin, vmActionClickHandler);
            this.duplicateRule.setClickHandler(vmDuplicatePolicyClickHandler);
            this.heifUploadMode.setClickHandler(vmUploadHeifClickHandler);
            this.userCellularData.setSwitchHandler(vmUseCellularDataSwitchHandler);
        }
        // Button text depends only on the action string and the full-refresh bit, so view-model
        // changes never reset it.
        if ((dirtyFlags & 0x30000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnLogin, action);
        }
        if ((dirtyFlags & 0x28001L) != 0) {

            // Uses the unboxed value, so a null canDoAction gives a disabled button.
            this.btnLogin.setEnabled(vmCanDoActionGetValueUnboxed);
        }
        // One value drives both the included path item's root and mboundView2, so they are shown
        // and hidden together.
        if ((dirtyFlags & 0x28200L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.destFolder.getRoot(), vmShowDestinationRegionGetValueUnboxed);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView2, vmShowDestinationRegionGetValueUnboxed);
        }
        if ((dirtyFlags & 0x28080L) != 0) {

            // destFolder receives four separate variables from this pass: title here, then
            // subtitle, actions and checking state below.
            this.destFolder.setTitle(vmTitleGetValue);
        }
        if ((dirtyFlags & 0x28002L) != 0) {

            // The subtitle is the converted display path, not the raw LiveData string.
            this.destFolder.setSubTitle(vmGetDisplayPath);
        }
        if ((dirtyFlags & 0x28040L) != 0) {

            // The hint text is passed into destFolder's actions variable.
            this.destFolder.setActions(vmHintString);
        }
        if ((dirtyFlags & 0x2a000L) != 0) {

            this.destFolder.setIsChecking(vmIsCheckingDestinationGetValue);
        }
        // Fixed titles and the switch text are loaded from resources only on a full refresh, since
        // bit 0x20000 is the only bit this mask tests; the switch item is also set enabled here.
        if ((dirtyFlags & 0x20000L) != 0) {

            this.duplicateRule.setTitle(this.duplicateRule.getRoot().getResources().getString(R.string.duplicate_file_name_policy));
            this.heifUploadMode.setTitle(this.heifUploadMode.getRoot().getResources().getString(R.string.sett_heif_file_upload));
            this.userCellularData.setIsEnable(true);
            this.userCellularData.setSwitchText(this.userCellularData.getRoot().getResources().getString(R.string.sett_use_mobile_transfer));
        }
        if ((dirtyFlags & 0x29000L) != 0) {

            // The duplicate-rule row's subtitle is the text from getRuleString; its title was set
            // in the full-refresh block.
            this.duplicateRule.setSubTitle(vmGetRuleString);
        }
        if ((dirtyFlags & 0x28008L) != 0) {

            // The subtitle follows the mode integer, while the row's visibility is driven
            // separately by showHeifUpload below.
            this.heifUploadMode.setSubTitle(vmGetHeifModeString);
        }
        if ((dirtyFlags & 0x28020L) != 0) {

            // Shows or hides the whole included row through its root view.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.heifUploadMode.getRoot(), vmShowHeifUploadGetValueUnboxed);
        }
        if ((dirtyFlags & 0x28004L) != 0) {

            // mboundView4 is the container hosting the switch and both setting items, so a false
            // showConfiguration hides them all along with mboundView3.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView3, vmShowConfigurationGetValueUnboxed);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView4, vmShowConfigurationGetValueUnboxed);
        }
        if ((dirtyFlags & 0x28010L) != 0) {

            // Writes the count text through the text binding adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmGetItemCountString);
        }
        // Each included binding runs its own pending work after this pass has pushed its variables
        // into it, so the values set above appear in the same frame.
        executeBindingsOn(destFolder);
        executeBindingsOn(userCellularData);
        executeBindingsOn(duplicateRule);
        executeBindingsOn(heifUploadMode);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.canDoAction
        flag 1 (0x2L): vm.displayPath
        flag 2 (0x4L): vm.showConfiguration
        flag 3 (0x8L): vm.uploadHeifMode
        flag 4 (0x10L): vm.itemCount
        flag 5 (0x20L): vm.showHeifUpload
        flag 6 (0x40L): vm.hintStringRes
        flag 7 (0x80L): vm.title
        flag 8 (0x100L): destFolder
        flag 9 (0x200L): vm.showDestinationRegion
        flag 10 (0x400L): userCellularData
        flag 11 (0x800L): heifUploadMode
        flag 12 (0x1000L): vm.duplicatePolicy
        flag 13 (0x2000L): vm.isCheckingDestination
        flag 14 (0x4000L): duplicateRule
        flag 15 (0x8000L): vm
        flag 16 (0x10000L): action
        flag 17 (0x20000L): null
    flag mapping end*/
}
