/*
 * Binds a settings view model to a swipe-refresh list screen that includes an empty-state layout.
 * setVm, invalidateAll and LiveData callbacks through onFieldChange only set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes those bits under the lock, reads only the view
 * model values whose bits are set, and pushes the refreshing state, the list/empty visibility, the
 * refresh listener and the sign-in click handler to the views. It finishes by running the included
 * binding's own pass. A pull-to-refresh gesture goes through mCallback1 to
 * _internalCallbackOnRefresh, which calls vm.onRefresh only when a view model is set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

public class SettingQidBindingImpl extends SettingQidBinding implements com.zendavel.mobile.qumagie.generated.callback.OnRefreshListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for the four binding slots filled by mapBindings: slot 0 is the root, and the root
        // includes setting_qnap_id_empty, whose binding goes into slot 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"setting_qnap_id_empty"},
            new int[] {2},
            new int[] {com.zendavel.mobile.qumagie.R.layout.setting_qnap_id_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        // Puts the list view into slot 3, so the cast in the private constructor finds it there.
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.rv_qidList, 3);
    }
    // views
    private final android.widget.FrameLayout mboundView0;
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    // variables
    private long mDirtyFlags = -1L;
    // OnRefreshListeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public SettingQidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a four-element array: 0 is the FrameLayout root, 1 the
        // SwipeRefreshLayout, 2 the included empty-state binding and 3 the list view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingQidBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 3 local fields matches the ids used in onFieldChange: 0 isLoading, 1 the
        // included binding, 2 noQidAccount.
        super(bindingComponent, root, 3
            , (com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBinding) bindings[2]
            , (com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.QidListRecyclerView) bindings[3]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Links the included binding to this one as its container, so the two take part in the
        // same binding passes.
        setContainedBinding(this.qidEmpty);
        setRootTag(root);
        // listeners
        mCallback1 = new com.zendavel.mobile.qumagie.generated.callback.OnRefreshListener(this, 1);
        // Starts from a full invalidation, which replaces the initial all-ones flag value, so the
        // first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 alone forces a full pass, because every mask tested in executeBindings
                // (0x1d, 0x19, 0x18, 0x1c, 0x10) includes it.
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated as well, so it re-applies its click handler in the
        // same cycle.
        qidEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still queued in the included binding also counts as pending here, even when this
        // binding's own flags are clear.
        if (qidEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 178 is the variable id for the view model; any other id returns false and leaves this
        // binding unchanged.
        if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x8 is part of the masks 0x19, 0x18 and 0x1c, so a new view model causes all
            // three of its values to be read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        qidEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index passed to updateLiveDataRegistration (0 and 2) or the included
        // binding (1). A true return marks the binding for a rebind, and unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeQidEmpty((com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBinding) object, fieldId);
            case 2 :
                return onChangeVmNoQidAccount((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> VmIsLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, sets a dirty bit; other property ids are
        // ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeQidEmpty(com.zendavel.mobile.qumagie.databinding.SettingQnapIdEmptyBinding QidEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmNoQidAccount(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmNoQidAccount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel vm = mVm;
        boolean safeUnboxVmIsLoading = false;
        int qidListRecyclerViewVmNoQidAccountViewGoneViewVisible = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmIsLoading = null;
        java.lang.Boolean vmIsLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmNoQidAccount = null;
        com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler vmAddNewQidEvent = null;
        java.lang.Boolean vmNoQidAccountGet = null;
        boolean vmNoQidAccountGetSafeUnboxVmNoQidAccountGet = false;
        int vmNoQidAccountGetSafeUnboxVmNoQidAccountGetViewVisibleViewGone = 0;

        // 0x1d is isLoading, noQidAccount, the view model and full invalidation together; a change
        // to the included binding alone (0x2) skips every read below.
        if ((dirtyFlags & 0x1dL) != 0) {


            // 0x19 covers isLoading, the view model and full invalidation.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.isLoading()
                        vmIsLoading = vm.isLoading();
                    }
                    // Re-registers field 0 with the LiveData read now, even when it is null, so
                    // the observer follows a view model whose LiveData was swapped or cleared.
                    updateLiveDataRegistration(0, vmIsLoading);


                    if (vmIsLoading != null) {
                        // read vm.isLoading().getValue()
                        vmIsLoadingGetValue = vmIsLoading.getValue();
                    }


                    // read safeUnbox(vm.isLoading().getValue())
                    safeUnboxVmIsLoading = androidx.databinding.ViewDataBinding.safeUnbox(vmIsLoadingGetValue);
            }
            // 0x18 means only a new view model or full invalidation refreshes the click event.
            if (((dirtyFlags & 0x18L) != 0)) {



                    if (vm != null) {
                        // read vm.addNewQidEvent
                        vmAddNewQidEvent = vm.getAddNewQidEvent();
                    }
            }
            // 0x1c covers noQidAccount, the view model and full invalidation.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.noQidAccount
                        vmNoQidAccount = vm.getNoQidAccount();
                    }
                    updateLiveDataRegistration(2, vmNoQidAccount);
                    if (vmNoQidAccount != null) {
                        // read vm.noQidAccount.getValue()
                        vmNoQidAccountGet = vmNoQidAccount.getValue();
                    }


                    // read safeUnbox(vm.noQidAccount.getValue())
                    vmNoQidAccountGetSafeUnboxVmNoQidAccountGet = androidx.databinding.ViewDataBinding.safeUnbox(vmNoQidAccountGet);
                // Records which branch of the boolean was taken in bits 0x20 to 0x100 of the local
                // copy, as listed in the flag mapping at the end of the class.
                if((dirtyFlags & 0x1cL) != 0) {
                    if(vmNoQidAccountGetSafeUnboxVmNoQidAccountGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x140L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0xa0L;
                    }
                }


                    // read safeUnbox(vm.noQidAccount.getValue()) ? View.VISIBLE : View.GONE
                    vmNoQidAccountGetSafeUnboxVmNoQidAccountGetViewVisibleViewGone = ((vmNoQidAccountGetSafeUnboxVmNoQidAccountGet) ? (View.VISIBLE) : (View.GONE));
                    // read safeUnbox(vm.noQidAccount.getValue()) ? View.GONE : View.VISIBLE
                    qidListRecyclerViewVmNoQidAccountViewGoneViewVisible = ((vmNoQidAccountGetSafeUnboxVmNoQidAccountGet) ? (View.GONE) : (View.VISIBLE));
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView1.setVisibility(qidListRecyclerViewVmNoQidAccountViewGoneViewVisible);
            this.qidEmpty.getRoot().setVisibility(vmNoQidAccountGetSafeUnboxVmNoQidAccountGetViewVisibleViewGone);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With no view model or a null value, safeUnbox yields false, so the refresh indicator
            // is turned off.
            this.mboundView1.setRefreshing(safeUnboxVmIsLoading);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The listener is final, so it is attached only on a full invalidation and is not
            // re-attached when the view model changes.
            this.mboundView1.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.qidEmpty.setLoginQidClickHandler(vmAddNewQidEvent);
        }
        // Runs the included binding's pending work now, after its click handler has been set
        // above.
        executeBindingsOn(qidEmpty);
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        com.zendavel.mobile.qumagieV2.viewmodel.qidv2.QidSettingsViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;



        // With no view model the gesture calls nothing.
        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {




            vm.onRefresh();
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): vm.isLoading()
        flag 1 (0x2L): qidEmpty
        flag 2 (0x4L): vm.noQidAccount
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
        flags 5-8 (0x20L-0x100L): branches of safeUnbox(vm.noQidAccount.getValue())
    flag mapping end*/
}
