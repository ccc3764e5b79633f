/*
 * Binds a screen where the user picks an upload rule through a radio group of two buttons, syncing
 * the group's checked id both ways with the view model's selectId LiveData. The view model also
 * supplies the styled text for both buttons and a click handler that opens date selection from the
 * second button. Setters and LiveData callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads those bits and refreshes only the views whose inputs changed. The
 * bits are: 0x1 date changed, 0x2 selectId changed, 0x4 view model replaced, 0x8 full rebind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RadioGroupBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.CustomBindingsKt;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.dialog.SelectUploadRuleFragment;

public class SettingAutouploadSelectUploadRuleBindingImpl extends SettingAutouploadSelectUploadRuleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // layout_tips has an id but no binding expression, so it is given binding slot 4 and
        // handed to the base class as a LinearLayout.
        sViewsWithIds.put(R.id.layout_tips, 4);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mVmSelectDateEventOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers
    private InverseBindingListener envRadioGroupandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        // Runs when the user checks a button, which is the inverse half of the two-way binding on
        // the radio group.
        @Override
        public void onChange() {
            // writes the checked radio button back to Vm.selectId
            int checkedRadioButtonId = envRadioGroup.getCheckedRadioButtonId();
            SelectUploadRuleFragment.RuleRadioVm Vm = mVm;
            if (Vm != null) {
                MutableLiveData<Integer> vmSelectId = Vm.getSelectId();
                if (vmSelectId != null) {
                    // Setting the value notifies the observer registered in executeBindings, which
                    // reaches onChangeVmSelectId and sets bit 0x2. The next pass then re-applies
                    // the same checked id to the group.
                    vmSelectId.setValue(checkedRadioButtonId);
                }
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll narrows this to 0x8 before
     * the first binding pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SettingAutouploadSelectUploadRuleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are mapped: 0 is the root RelativeLayout, 1 the radio group, 2 and 3 the two
        // buttons, and 4 the tips layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SettingAutouploadSelectUploadRuleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData fields this binding observes. Slot 0 is Vm.date and slot
        // 1 is Vm.selectId, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (RadioGroup) bindings[1]
            , (LinearLayout) bindings[4]
            , (RadioButton) bindings[2]
            , (RadioButton) bindings[3]
            );
        this.envRadioGroup.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvUploadAll.setTag(null);
        this.rvUploadFromDate.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of every mask in executeBindings, so a full rebind refreshes
                // every view and also attaches the radio group listener.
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
        // Only variable id 178, the view model, is accepted, and any other id makes this return
        // false.
        if (178 == variableId) {
            setVm((SelectUploadRuleFragment.RuleRadioVm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable SelectUploadRuleFragment.RuleRadioVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // A new view model changes the source of every value, so bit 0x4 is included in the
            // 0xc, 0xd and 0xe masks.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmDate((MutableLiveData<Long>) object, fieldId);
            case 1 :
                return onChangeVmSelectId((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmDate(MutableLiveData<Long> VmDate, int fieldId) {
        // A fieldId of 0 stands for a change of the whole LiveData value, and only that case marks
        // the binding dirty.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmSelectId(MutableLiveData<Integer> VmSelectId, int fieldId) {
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
            // Taking a snapshot and clearing the field under the lock means that changes arriving
            // during this pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SelectUploadRuleFragment.RuleRadioVm Vm = mVm;
        int vmSelectIdGetValue = 0;
        MutableLiveData<Long> vmDate = null;
        long vmDateGetValue = 0;
        MutableLiveData<Integer> vmSelectId = null;
        EventClickHandler vmSelectDateEvent = null;
        CharSequence vmUploadAllAndSubTitleGetValue = null;
        OnClickListenerImpl vmSelectDateEventOnClickAndroidViewViewOnClickListener = null;
        CharSequence vmUploadFromDateStringGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0xc matches only a new view model or a full rebind, because the button text and
            // click event come from the view model itself rather than from a LiveData.
            if ((dirtyFlags & 0xcL) != 0) {
                if (Vm != null) {
                    // read Vm.selectDateEvent
                    vmSelectDateEvent = Vm.getSelectDateEvent();
                    // read Vm.getUploadAllAndSubTitle(getRoot().getContext())
                    vmUploadAllAndSubTitleGetValue = Vm.getUploadAllAndSubTitle(getRoot().getContext());
                }

                if (vmSelectDateEvent != null) {
                    if (mVmSelectDateEventOnClickAndroidViewViewOnClickListener == null) {
                        mVmSelectDateEventOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    // setValue returns null for a null handler, so the single-click listener is
                    // cleared when the view model has no event.
                    vmSelectDateEventOnClickAndroidViewViewOnClickListener = mVmSelectDateEventOnClickAndroidViewViewOnClickListener.setValue(vmSelectDateEvent);
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (Vm != null) {
                    // read Vm.date
                    vmDate = Vm.getDate();
                }
                // Registering under slot 0 replaces any earlier observer. Passing null when there
                // is no view model stops watching the previous date LiveData.
                updateLiveDataRegistration(0, vmDate);

                // read Vm.date.getValue()
                vmDateGetValue = ViewDataBinding.safeUnbox(vmDate != null ? vmDate.getValue() : null);

                if (Vm != null) {
                    // read Vm.getUploadFromDateString(getRoot().getContext(), vmDateGetValue)
                    vmUploadFromDateStringGetValue = Vm.getUploadFromDateString(getRoot().getContext(), vmDateGetValue);
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (Vm != null) {
                    // read Vm.selectId
                    vmSelectId = Vm.getSelectId();
                }
                // As an example, a user tap sets selectId, which sets bit 0x2. Only this block and
                // the checked-button update then run, while the two texts are left untouched.
                updateLiveDataRegistration(1, vmSelectId);

                // read Vm.selectId.getValue()
                vmSelectIdGetValue = ViewDataBinding.safeUnbox(vmSelectId != null ? vmSelectId.getValue() : null);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null or missing selectId unboxes to 0 here.
            RadioGroupBindingAdapter.setCheckedButton(this.envRadioGroup, vmSelectIdGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The inverse listener is a fixed field, so it is attached only on a full rebind and
            // not each time the view model changes.
            RadioGroupBindingAdapter.setListeners(this.envRadioGroup, null, envRadioGroupandroidCheckedButtonAttrChanged);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            CustomBindingsKt.setSpannText(this.rvUploadAll, vmUploadAllAndSubTitleGetValue);
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.rvUploadFromDate, vmSelectDateEventOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Runs for a date change (0x1) as well as for a new view model or a full rebind, so
            // only the second button's text follows the date LiveData.
            CustomBindingsKt.setSpannText(this.rvUploadFromDate, vmUploadFromDateStringGetValue);
        }
    }

    public static class OnClickListenerImpl implements View.OnClickListener {
        private EventClickHandler value;
        public OnClickListenerImpl setValue(EventClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View arg0) {
            // value is always non-null here, because setValue returns this only for a non-null
            // handler.
            this.value.onClick(arg0);
        }
    }
}
