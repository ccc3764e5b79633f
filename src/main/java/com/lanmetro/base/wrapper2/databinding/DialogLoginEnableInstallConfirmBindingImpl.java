/*
 * Concrete binding for the confirm dialog that keeps the confirmMsg text shown in tvMessage.
 * setConfirmMsg, called directly or through setVariable with BR.confirmMsg, stores the string,
 * sets bit 0x1 in mDirtyFlags and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings takes and clears the flags under the object lock, then writes the text when
 * either bit was set. A setter called while bindings run therefore sets a fresh bit that the next
 * pass picks up.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginEnableInstallConfirmBindingImpl extends DialogLoginEnableInstallConfirmBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no bound expression get fixed slots 2 to 4 in the array mapBindings
        // fills; slot 0 is the root and slot 1 is tvMessage.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ns_content, 2);
        sViewsWithIds.put(R.id.btn_positive, 3);
        sViewsWithIds.put(R.id.btn_negative, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLoginEnableInstallConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, matching indices 0 through 4 read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogLoginEnableInstallConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to locate the bound views.
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Guarantees the first executeBindings pass writes tvMessage even if confirmMsg is never
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.confirmMsg == variableId) {
            // A non-String value here throws ClassCastException; unknown ids fall through and
            // return false.
            setConfirmMsg((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setConfirmMsg(@Nullable String ConfirmMsg) {
        this.mConfirmMsg = ConfirmMsg;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost to executeBindings clearing
            // the flags at the same moment.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.confirmMsg);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String confirmMsg = mConfirmMsg;
        // 0x3 covers the confirmMsg bit and the invalidate bit; after invalidateAll the flags are
        // 0x2, 0x2 & 0x3 = 0x2, so the text is written even while mConfirmMsg is still null.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, confirmMsg);
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2, which
     * still passes the 0x3 test.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): confirmMsg
        flag 1 (0x2L): null
    flag mapping end*/
}
