/*
 * Binds the landscape security-login layout, with its guideline_v_025, guideline_v_075 and
 * guideline_h_080 guides, to a SecurityLoginModel. It keeps the keep-logged-in switch and the
 * model's isKeepLogin LiveData in sync both ways. The constructor fills a 50-slot view array,
 * passes it to the base class and schedules a full bind. Later, setVm and LiveData changes record
 * bits in mDirtyFlags and request a rebind. executeBindings consumes those bits to re-observe the
 * LiveData and set the switch, and on a full bind it attaches the listener that copies each toggle
 * back into the model.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuFragmentSecurityLoginBindingLandImpl extends QbuFragmentSecurityLoginBinding  {

    /**
     * No included layouts exist here, so no nested bindings are built.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id its index in the bindings array. Index 0 is the root and index 1 is
        // the switch, located by its binding tag rather than here. Ids therefore take 2 through
        // 49, within the 50 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_v_025, 2);
        sViewsWithIds.put(R.id.guideline_v_075, 3);
        sViewsWithIds.put(R.id.textView_msg, 4);
        sViewsWithIds.put(R.id.linearLayout_account, 5);
        sViewsWithIds.put(R.id.iv_user, 6);
        sViewsWithIds.put(R.id.tv_username, 7);
        sViewsWithIds.put(R.id.textView_time, 8);
        sViewsWithIds.put(R.id.layout_progress, 9);
        sViewsWithIds.put(R.id.progress_view, 10);
        sViewsWithIds.put(R.id.layout_qr_code, 11);
        sViewsWithIds.put(R.id.btn_security_login_zoom_in, 12);
        sViewsWithIds.put(R.id.imageView_qr_code_bg, 13);
        sViewsWithIds.put(R.id.imageView_qr_code, 14);
        sViewsWithIds.put(R.id.textView_approve_code, 15);
        sViewsWithIds.put(R.id.tv_input_code, 16);
        sViewsWithIds.put(R.id.editText_code, 17);
        sViewsWithIds.put(R.id.textView_error_msg, 18);
        sViewsWithIds.put(R.id.group_security_code, 19);
        sViewsWithIds.put(R.id.til_enter_password, 20);
        sViewsWithIds.put(R.id.tiet_enter_password, 21);
        sViewsWithIds.put(R.id.barrier_top_2sv_verify_info, 22);
        sViewsWithIds.put(R.id.barrier_bottom_2sv_verify_info, 23);
        sViewsWithIds.put(R.id.layout_send_qrcode, 24);
        sViewsWithIds.put(R.id.guideline_v_025_send, 25);
        sViewsWithIds.put(R.id.guideline_v_075_send, 26);
        sViewsWithIds.put(R.id.tv_send_qrcode_title, 27);
        sViewsWithIds.put(R.id.iv_send_qrcode, 28);
        sViewsWithIds.put(R.id.divider_send_qrcode, 29);
        sViewsWithIds.put(R.id.layout_resent_request, 30);
        sViewsWithIds.put(R.id.guideline_v_025_resent, 31);
        sViewsWithIds.put(R.id.guideline_v_075_resent, 32);
        sViewsWithIds.put(R.id.tv_resend_request_title, 33);
        sViewsWithIds.put(R.id.iv_resend_request, 34);
        sViewsWithIds.put(R.id.divider_resend_request, 35);
        sViewsWithIds.put(R.id.layout_open_qauth, 36);
        sViewsWithIds.put(R.id.guideline_v_025_open, 37);
        sViewsWithIds.put(R.id.guideline_v_075_open, 38);
        sViewsWithIds.put(R.id.tv_open_qauth_title, 39);
        sViewsWithIds.put(R.id.iv_open_qauth, 40);
        sViewsWithIds.put(R.id.divider_open_qauth, 41);
        sViewsWithIds.put(R.id.layout_keep_logged_in, 42);
        sViewsWithIds.put(R.id.guideline_v_025_keep, 43);
        sViewsWithIds.put(R.id.guideline_v_075_keep, 44);
        sViewsWithIds.put(R.id.tv_keep_logged_in_title, 45);
        sViewsWithIds.put(R.id.divider_keep_logged_in, 46);
        sViewsWithIds.put(R.id.guideline_h_080, 47);
        sViewsWithIds.put(R.id.login_btn, 48);
        sViewsWithIds.put(R.id.another_way_btn, 49);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private androidx.databinding.InverseBindingListener switchKeepLoggedInandroidCheckedAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each change of the switch's checked state and stores that state in
        // vm.isKeepLogin. It is skipped silently when there is no model or the model has no
        // isKeepLogin LiveData.
        @Override
        public void onChange() {
            // Inverse of vm.isKeepLogin
            boolean vmIsKeepLogin = switchKeepLoggedIn.isChecked();
            // Uses whatever model is current when the toggle happens, so a newly set model gets
            // the value even before its bindings have run.
            com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment.SecurityLoginModel vm = mVm;
            // vm != null
            if (vm != null) {
                // read vm.isKeepLogin
                androidx.lifecycle.MutableLiveData<Boolean> vmIsKeepLoginGetValue = vm.isKeepLogin;
                // vm.isKeepLogin != null
                if (vmIsKeepLoginGetValue != null) {
                    // vm.isKeepLogin.setValue(switch checked state)
                    vmIsKeepLoginGetValue.setValue(((boolean) vmIsKeepLogin));
                }
            }
        }
    };

    /**
     * Entry point for an inflated landscape root. mapBindings scans the tree into a 50-element
     * array, using sViewsWithIds to place views found by id.
     */
    public QbuFragmentSecurityLoginBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 50, sIncludes, sViewsWithIds));
    }
    @SuppressWarnings("unchecked")
    private QbuFragmentSecurityLoginBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, local field 0, for isKeepLogin. Views are cast
        // to the base-class field types. The nulls stand for guidelines absent from this landscape
        // layout, such as the guideline_v_008 and guideline_v_092 guides the portrait binding
        // fills.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[49]
            , (androidx.constraintlayout.widget.Barrier) bindings[23]
            , (androidx.constraintlayout.widget.Barrier) bindings[22]
            , (android.widget.Button) bindings[12]
            , (android.view.View) bindings[46]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[29]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[17]
            , (androidx.constraintlayout.widget.Group) bindings[19]
            , (androidx.constraintlayout.widget.Guideline) bindings[47]
            , null
            , null
            , null
            , null
            , null
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[43]
            , (androidx.constraintlayout.widget.Guideline) bindings[37]
            , (androidx.constraintlayout.widget.Guideline) bindings[31]
            , (androidx.constraintlayout.widget.Guideline) bindings[25]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[44]
            , (androidx.constraintlayout.widget.Guideline) bindings[38]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (androidx.constraintlayout.widget.Guideline) bindings[26]
            , null
            , null
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.ImageView) bindings[34]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[36]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[48]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.SwitchCompat) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the lookup tags from the root and the switch now that mapBindings has found
        // them.
        this.mboundView0.setTag(null);
        this.switchKeepLoggedIn.setTag(null);
        // Associates this binding with the root view so it can be retrieved from the root later.
        setRootTag(root);
        // Kept as the final step, since it triggers the first bind, which needs switchKeepLoggedIn
        // already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs. 0x4 by itself satisfies both the 0x7 mask and the 0x4 mask
        // in executeBindings, so a full bind covers everything the other bits would.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever a bit remains. Right after construction the flags hold 0x4
        // until executeBindings runs.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is recognised, and other ids return false so callers learn the variable does not
     * belong to this layout. Passing an object that is not a SecurityLoginModel fails with
     * ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment.SecurityLoginModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * mVm is assigned before bit 0x2 is set, so the requested rebind sees the new model. Passing
     * null leaves the switch unchecked and no LiveData observed once bindings run.
     */
    public void setVm(@Nullable com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment.SecurityLoginModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Fires the vm property notification for anyone observing this binding, then requests the
        // rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the isKeepLogin LiveData observed from executeBindings, is the only
        // tracked field. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVmIsKeepLogin((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 and returns true only for a BR._all change from the observed LiveData. Other
     * field ids leave the flags alone and return false.
     */
    private boolean onChangeVmIsKeepLogin(androidx.lifecycle.MutableLiveData<Boolean> VmIsKeepLogin, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags atomically, so changes raised during this pass set new bits
        // for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsKeepLoginGetValue = false;
        androidx.lifecycle.MutableLiveData<Boolean> vmIsKeepLogin = null;
        com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment.SecurityLoginModel vm = mVm;

        // Any of bits 0x1, 0x2 or 0x4 means the switch value must be recomputed. For example, a
        // LiveData change alone gives 0x1, which enters here but skips the listener block below.
        if ((dirtyFlags & 0x7L) != 0) {



                if (vm != null) {
                    // read vm.isKeepLogin
                    vmIsKeepLogin = vm.isKeepLogin;
                }
                // Re-points the local field 0 observer at the current LiveData, or clears it when
                // there is none. Replacing the model thus unhooks the previous LiveData.
                updateLiveDataRegistration(0, vmIsKeepLogin);


                // A null LiveData value unboxes to false through safeUnbox, giving an unchecked
                // switch.
                if (vmIsKeepLogin != null) {
                    // read vm.isKeepLogin.getValue()
                    vmIsKeepLoginGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmIsKeepLogin.getValue());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // setChecked leaves the switch alone when its state already matches, so writing the
            // toggle back into the LiveData does not start another round of changes.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchKeepLoggedIn, vmIsKeepLoginGetValue);
        }
        // Listeners go on only during a full bind (0x4). After the first bind, ordinary value
        // changes reuse the listener already attached.
        if ((dirtyFlags & 0x4L) != 0) {

            // No plain OnCheckedChangeListener is supplied, so the inverse listener is the only
            // callback on the switch.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchKeepLoggedIn, (android.widget.CompoundButton.OnCheckedChangeListener)null, switchKeepLoggedInandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
