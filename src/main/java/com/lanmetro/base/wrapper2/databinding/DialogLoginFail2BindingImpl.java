/*
 * Concrete binding for the fail dialog that applies the sowFixIssue flag to btnResolve and fills
 * tvMessage with a fixed error string. setSowFixIssue, called directly or through setVariable,
 * stores the flag, sets bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * snapshots and clears the flags under the object lock, unboxes the flag with null read as false,
 * and passes it to QBU_CustomBindingKt.setVisibility for btnResolve. The message text depends on
 * no variable, so only the invalidate bit writes it.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginFail2BindingImpl extends DialogLoginFail2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with an id but no bound expression take slots 3 to 6; slot 0 is the root, slot 1
        // tvMessage and slot 2 btnResolve.
        sViewsWithIds.put(R.id.tv_dialogTitle, 3);
        sViewsWithIds.put(R.id.rv_list, 4);
        sViewsWithIds.put(R.id.btn_report_error, 5);
        sViewsWithIds.put(R.id.btn_cancel, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogLoginFail2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the slot count, covering indices 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogLoginFail2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.btnResolve.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Sets only 0x2, so the first pass applies both the button flag and the message text.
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
        if (BR.sowFixIssue == variableId) {
            // A non-Boolean value throws ClassCastException; any other id returns false.
            setSowFixIssue((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSowFixIssue(@Nullable Boolean SowFixIssue) {
        this.mSowFixIssue = SowFixIssue;
        // Setting the bit under the lock keeps it from being lost to a concurrent clear in
        // executeBindings.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.sowFixIssue);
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
        java.lang.Boolean sowFixIssue = mSowFixIssue;
        boolean sowFixIssueGetValue = false;
        java.lang.Boolean androidxDatabindingViewDataBindingSafeUnboxSowFixIssue = null;

        // 0x3 covers the sowFixIssue bit and the invalidate bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // safeUnbox turns a null sowFixIssue into false, so an unset flag never fails on
            // unboxing.
            androidxDatabindingViewDataBindingSafeUnboxSowFixIssue = androidx.databinding.ViewDataBinding.safeUnbox(sowFixIssue);
        }
        if ((dirtyFlags & 0x3L) != 0) {
                sowFixIssueGetValue = androidxDatabindingViewDataBindingSafeUnboxSowFixIssue;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after setSowFixIssue(true) the flags are 0x1, 0x1 & 0x3 = 0x1, and true
            // is passed for btnResolve.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnResolve, sowFixIssueGetValue);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Writes error_cannot_connect_with_reasons formatted with the app_name string; with
            // flags 0x1 alone, 0x1 & 0x2 = 0, so a flag change never rewrites it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, this.tvMessage.getResources().getString(R.string.error_cannot_connect_with_reasons, this.tvMessage.getResources().getString(R.string.app_name)));
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll overwrites it with 0x2 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sowFixIssue
        flag 1 (0x2L): null
    flag mapping end*/
}
