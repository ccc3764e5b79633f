/*
 * Binds a scroll view to a GlideOptionVm: a clear-cache button, a cache-limit spinner, a
 * scroll-speed text field and two included switch rows. Setters and LiveData observers only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * then pushes into the views only the values whose bits are set. The text field and the spinner
 * also write back: their inverse listeners copy the user's input into the view model's
 * MutableLiveData, whose change then marks the matching bit dirty again. The two included switch
 * bindings are invalidated, given the lifecycle owner and executed together with this one.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LifecycleOwner;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class SettingGlideOptionTestBindingImpl extends SettingGlideOptionTestBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included layouts hang off slot 1, the ConstraintLayout, and fill slots 5 and 6 of
        // the 15-slot bindings array. Both slots come from the same switch layout.
        sIncludes = new IncludedLayouts(15);
        sIncludes.setIncludes(1, 
            new String[] {"base_switch_item", "base_switch_item"},
            new int[] {5, 6},
            new int[] {R.layout.base_switch_item,
                R.layout.base_switch_item});
        // These views are found by id alone and mapped to slots 7 through 14 of the bindings
        // array. The constructor casts those slots into the base class fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.diviver1, 7);
        sViewsWithIds.put(R.id.tv_glide_cache_size, 8);
        sViewsWithIds.put(R.id.tv_clear_cache_hint, 9);
        sViewsWithIds.put(R.id.diviver2, 10);
        sViewsWithIds.put(R.id.tv_cache_limit, 11);
        sViewsWithIds.put(R.id.tv_cache_limit_hint, 12);
        sViewsWithIds.put(R.id.diviver3, 13);
        sViewsWithIds.put(R.id.tv_scroll_speed_label, 14);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Runs when the scroll-speed field's text changes; executeBindings registers it under flag
     * 0x40. It reads the text and sets it on vm.scrollSpeedThreshold, and does nothing if the view
     * model or that LiveData is null.
     */
    private InverseBindingListener etScrollSpeedandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.scrollSpeedThreshold.getValue()
            java.lang.String etScrollSpeedandroidTextGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etScrollSpeed);
            // vm
            final com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment.GlideOptionVm vm = mVm;
            // vm.scrollSpeedThreshold
            androidx.lifecycle.MutableLiveData<java.lang.String> vmScrollSpeedThreshold = null;
            // vm.scrollSpeedThreshold != null
            boolean vmScrollSpeedThresholdJavaLangObjectNull1 = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmScrollSpeedThreshold = vm.getScrollSpeedThreshold();

                vmScrollSpeedThresholdJavaLangObjectNull1 = (vmScrollSpeedThreshold) != (null);
                if (vmScrollSpeedThresholdJavaLangObjectNull1) {




                    // Setting the LiveData value makes its observer set flag 0x2. The text is then
                    // written back into the field on the next pass.
                    vmScrollSpeedThreshold.setValue(((java.lang.String) (etScrollSpeedandroidTextGetTextString)));
                }
            }
        }
    };
    /**
     * Works like the scroll-speed listener, copying the spinner's selected value into
     * vm.selectedCacheLimit. It is handed to the spinner adapter together with the selected value
     * under flag 0x58.
     */
    private InverseBindingListener spinnerCacheLimitselectedValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.selectedCacheLimit.getValue()
            java.lang.String spinnerCacheLimitSelectedValue = com.zendavel.mobile.qumagieV2.ui.databind.BindingAdaptersKt.getSpinnerSelectedValue(spinnerCacheLimit);
            // vm
            final com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment.GlideOptionVm vm = mVm;
            // vm.selectedCacheLimit
            androidx.lifecycle.MutableLiveData<java.lang.String> vmSelectedCacheLimit = null;
            // vm.selectedCacheLimit != null
            boolean vmSelectedCacheLimitJavaLangObjectNull1 = false;
            // vm != null
            boolean vmJavaLangObjectNull = false;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vmSelectedCacheLimit = vm.getSelectedCacheLimit();

                vmSelectedCacheLimitJavaLangObjectNull1 = (vmSelectedCacheLimit) != (null);
                if (vmSelectedCacheLimitJavaLangObjectNull1) {




                    vmSelectedCacheLimit.setValue(((java.lang.String) (spinnerCacheLimitSelectedValue)));
                }
            }
        }
    };

    public SettingGlideOptionTestBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into a 15-slot array, using the include table and
        // the id table built above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingGlideOptionTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of observed local fields and matches onFieldChange cases 0 to 3.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[13]
            , (android.widget.EditText) bindings[4]
            , (android.widget.Spinner) bindings[3]
            , (BaseSwitchItemBinding) bindings[5]
            , (BaseSwitchItemBinding) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        this.btnClearCache.setTag(null);
        this.etScrollSpeed.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.spinnerCacheLimit.setTag(null);
        // Marks the two switch bindings as contained in this one, so they are driven as part of
        // it.
        setContainedBinding(this.switch1);
        setContainedBinding(this.switch2);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x40, so the first pass writes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 alone is enough for a full refresh: each mask in executeBindings (0x5a,
                // 0x50, 0x52, 0x58, 0x40) contains it, so every branch runs.
                mDirtyFlags = 0x40L;
        }
        // The included bindings keep their own flags, so each one has to be invalidated
        // separately.
        switch1.invalidateAll();
        switch2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true when this binding or either switch still has work waiting.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (switch1.hasPendingBindings()) {
            return true;
        }
        if (switch2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 178 goes to setVm and id 23 to setClearCacheHandler. Any other id returns false,
        // telling the caller the variable does not belong to this layout.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment.GlideOptionVm) variable);
        }
        else if (23 == variableId) {
            setClearCacheHandler((com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment.GlideOptionVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Every mask that reads vm (0x50, 0x52, 0x58) contains 0x10. A new view model
            // therefore refreshes the handlers, the options, the text and the selection.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    public void setClearCacheHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler ClearCacheHandler) {
        // Only stores the handler and sets no dirty bit. The clear-cache button takes its listener
        // from vm.getClearCacheListener in executeBindings.
        this.mClearCacheHandler = ClearCacheHandler;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        switch1.setLifecycleOwner(lifecycleOwner);
        switch2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the flag mapping at the bottom: 0 and 2 are the switches, and 1
        // and 3 are the two LiveData fields registered in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitch1((BaseSwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeVmScrollSpeedThreshold((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeSwitch2((BaseSwitchItemBinding) object, fieldId);
            case 3 :
                return onChangeVmSelectedCacheLimit((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitch1(BaseSwitchItemBinding Switch1, int fieldId) {
        // Only fieldId 0 sets the bit and returns true. Any other field id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmScrollSpeedThreshold(androidx.lifecycle.MutableLiveData<java.lang.String> VmScrollSpeedThreshold, int fieldId) {
        // A change to the scroll-speed LiveData arrives here. It sets 0x2, which selects the 0x52
        // branch that rewrites the text field.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSwitch2(BaseSwitchItemBinding Switch2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectedCacheLimit(androidx.lifecycle.MutableLiveData<java.lang.String> VmSelectedCacheLimit, int fieldId) {
        // Sets 0x8, which selects the 0x58 branch that reapplies the spinner selection.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that arrives during the
            // pass then sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SwitchHandler vmEnablePlaceHolderAnimationSwitchHandler = null;
        com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.GlideTestOptionFragment.GlideOptionVm vm = mVm;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmScrollSpeedThreshold = null;
        java.lang.String vmScrollSpeedThresholdGetValue = null;
        java.util.List<java.lang.String> vmCacheLimitOptions = null;
        java.lang.String vmSelectedCacheLimitGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler clearCacheHandlerVmClearCacheListener = null;
        SwitchHandler vmEnableScrollLoadPhotoSwitchHandler = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmSelectedCacheLimit = null;

        // 0x5a is the union of the 0x50, 0x52 and 0x58 masks below. Values are read only when at
        // least one of those branches will use them.
        if ((dirtyFlags & 0x5aL) != 0) {



                // The handlers, spinner options and clear listener depend only on vm (0x10) or a
                // full invalidate (0x40). With a null vm they stay null, and null is bound.
                if ((dirtyFlags & 0x50L) != 0 && vm != null) {
                    // read vm.enablePlaceHolderAnimationSwitchHandler
                    vmEnablePlaceHolderAnimationSwitchHandler = vm.getEnablePlaceHolderAnimationSwitchHandler();
                    // read vm.cacheLimitOptions
                    vmCacheLimitOptions = vm.getCacheLimitOptions();
                    // read vm.clearCacheListener
                    clearCacheHandlerVmClearCacheListener = vm.getClearCacheListener();
                    // read vm.enableScrollLoadPhotoSwitchHandler
                    vmEnableScrollLoadPhotoSwitchHandler = vm.getEnableScrollLoadPhotoSwitchHandler();
                }
            if ((dirtyFlags & 0x52L) != 0) {


                    if (vm != null) {
                        // read vm.scrollSpeedThreshold
                        vmScrollSpeedThreshold = vm.getScrollSpeedThreshold();
                    }
                    // Re-registers observation on local field 1 each time this branch runs.
                    // Swapping vm moves the observer to the new LiveData, and null drops it.
                    updateLiveDataRegistration(1, vmScrollSpeedThreshold);


                    if (vmScrollSpeedThreshold != null) {
                        // read vm.scrollSpeedThreshold.getValue()
                        vmScrollSpeedThresholdGetValue = vmScrollSpeedThreshold.getValue();
                    }
            }
            if ((dirtyFlags & 0x58L) != 0) {


                    if (vm != null) {
                        // read vm.selectedCacheLimit
                        vmSelectedCacheLimit = vm.getSelectedCacheLimit();
                    }
                    // Same re-registration for local field 3, so selection changes of the current
                    // view model's LiveData keep reaching onFieldChange.
                    updateLiveDataRegistration(3, vmSelectedCacheLimit);


                    if (vmSelectedCacheLimit != null) {
                        // read vm.selectedCacheLimit.getValue()
                        vmSelectedCacheLimitGetValue = vmSelectedCacheLimit.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0x50L) != 0) {

            com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandlerKt.setClickHandler(this.btnClearCache, clearCacheHandlerVmClearCacheListener);
            // When both bits are dirty in one pass, the spinner entries are set here before the
            // selected value is applied further down.
            com.zendavel.mobile.qumagieV2.ui.databind.BindingAdaptersKt.setSpinnerEntries(this.spinnerCacheLimit, vmCacheLimitOptions);
            this.switch1.setSwitchHandler(vmEnablePlaceHolderAnimationSwitchHandler);
            this.switch2.setSwitchHandler(vmEnableScrollLoadPhotoSwitchHandler);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etScrollSpeed, vmScrollSpeedThresholdGetValue);
        }
        // Only a full invalidate (0x40) installs the text watcher and the fixed switch labels.
        // They do not depend on vm, so setVm alone never repeats them.
        if ((dirtyFlags & 0x40L) != 0) {

            // The before, on and after callbacks are null, leaving only the inverse listener.
            // Edits therefore flow back to the view model without extra hooks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etScrollSpeed, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etScrollSpeedandroidTextAttrChanged);
            QBU_CustomBindingKt.setVisibility(switch1.getRoot(), true);
            this.switch1.setIsEnable(true);
            this.switch1.setSwitchText("Place holder animation and show default background");
            QBU_CustomBindingKt.setVisibility(switch2.getRoot(), true);
            this.switch2.setIsEnable(true);
            this.switch2.setSwitchText("Call photo list API when scroll");
        }
        if ((dirtyFlags & 0x58L) != 0) {

            // Passing the inverse listener lets the spinner adapter report user selections back
            // through spinnerCacheLimitselectedValueAttrChanged.
            com.zendavel.mobile.qumagieV2.ui.databind.BindingAdaptersKt.setSpinnerSelectedValue(spinnerCacheLimit, vmSelectedCacheLimitGetValue, (androidx.databinding.InverseBindingListener) spinnerCacheLimitselectedValueAttrChanged);
        }
        // The included switches then apply their own pending values, including the handlers and
        // labels set above.
        executeBindingsOn(switch1);
        executeBindingsOn(switch2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): switch1
        flag 1 (0x2L): vm.scrollSpeedThreshold
        flag 2 (0x4L): switch2
        flag 3 (0x8L): vm.selectedCacheLimit
        flag 4 (0x10L): vm
        flag 6 (0x40L): null
    flag mapping end*/
}
