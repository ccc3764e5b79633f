/*
 * Keeps the password field and the keep-login box in step with the model's two MutableLiveData
 * fields. setVm, invalidateAll and field changes set bits in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears those bits under the lock, pushes the changed values into the
 * views and, on a full rebind, attaches listeners that write user edits back into the LiveData.
 * Bits 0 and 1 come from onFieldChange, through the observers that updateLiveDataRegistration sets
 * up.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_InputPasswordFragment;

/**
 * Binds vm.password to the password field (binding_1) and vm.isKeepLogin to the keep-login box
 * (binding_2), both ways. Bit 0 marks password changed, bit 1 keep-login, bit 2 a new vm and bit 3
 * a full rebind.
 */
public class QbuFragmentInputPasswordBindingImpl extends QbuFragmentInputPasswordBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expressions get slots 3 to 6. Slots 0, 1 and 2 are the root, the
        // password field and the keep-login box, whose tags are cleared in the constructor.
        sViewsWithIds.put(R.id.tv_connection_name, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.til_input_password, 5);
        sViewsWithIds.put(R.id.btn_input_password_login, 6);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public QbuFragmentInputPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the total number of slots, 0 to 6, that mapBindings fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QbuFragmentInputPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields are watched: password in slot 0 and keepLogin in slot 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[6]
            , (android.widget.CheckBox) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        this.tietInputPassword.setTag(null);
        this.cbKeepLogin.setTag(null);
        setRootTag(root);
        // The first rebind is a full one, so it sets both values and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing: bit 3 alone already selects every block in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the vm variable exists here; any other id returns false.
        if (BR.vm == variableId) {
            setVm((QBU_InputPasswordFragment.InputPasswordModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setVm(@Nullable QBU_InputPasswordFragment.InputPasswordModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only whole-value changes of local fields 0 and 1 count; e.g. a change in field 1 sets
        // bit 1, 0x2.
        if (fieldId != BR._all || localFieldId < 0 || localFieldId > 1) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during this pass sets new
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        QBU_InputPasswordFragment.InputPasswordModel vm = mVm;
        MutableLiveData<String> password = vm != null ? vm.password : null;
        MutableLiveData<Boolean> keepLogin = vm != null ? vm.isKeepLogin : null;
        // 0xd covers bits 0, 2 and 3: password changed, new vm, or full rebind. A keep-login
        // change alone, 0x2, gives 0x2 & 0xd = 0 and leaves the text alone.
        if ((dirtyFlags & 0xdL) != 0) {
            // Points observer slot 0 at the current LiveData, or drops it when there is no vm.
            updateLiveDataRegistration(0, password);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tietInputPassword, password != null ? password.getValue() : null);
        }
        // 0xe covers bits 1, 2 and 3; a password change alone, 0x1, skips this block.
        if ((dirtyFlags & 0xeL) != 0) {
            updateLiveDataRegistration(1, keepLogin);
            // safeUnbox turns a null value into false, so the box shows unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbKeepLogin,
                    androidx.databinding.ViewDataBinding.safeUnbox(keepLogin != null ? keepLogin.getValue() : null));
        }
        // The listeners read mVm each time they fire, so they are attached once, on a full rebind,
        // and still write into a later vm.
        if ((dirtyFlags & 0x8L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tietInputPassword, null, null, null, passwordAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbKeepLogin, null, keepLoginAttrChanged);
        }
    }

    /**
     * Copies the field's text into vm.password; without a vm or a password field the edit goes
     * nowhere.
     */
    private final androidx.databinding.InverseBindingListener passwordAttrChanged = () -> {
        QBU_InputPasswordFragment.InputPasswordModel vm = mVm;
        if (vm != null && vm.password != null) {
            vm.password.setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tietInputPassword));
        }
    };

    /**
     * Copies the box's checked state into vm.isKeepLogin; without a vm or that field the change
     * goes nowhere.
     */
    private final androidx.databinding.InverseBindingListener keepLoginAttrChanged = () -> {
        QBU_InputPasswordFragment.InputPasswordModel vm = mVm;
        if (vm != null && vm.isKeepLogin != null) {
            vm.isKeepLogin.setValue(cbKeepLogin.isChecked());
        }
    };

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
