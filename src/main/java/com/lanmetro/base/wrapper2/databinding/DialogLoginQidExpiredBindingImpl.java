/*
 * Writes qidTitle into tvDialogTitle and qidErrorMessage into tvMessage, the latter through
 * CustomBindingsKt.setTextAsHtml. Each setter ORs in its own dirty bit (0x1 or 0x2) and requests a
 * rebind. executeBindings then takes and clears the bits under the lock and updates only the views
 * whose bit, or the full-refresh bit 0x4, is set. The constructor ends with invalidateAll, so the
 * first pass writes both views, passing null for any setter that has not run.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginQidExpiredBindingImpl extends DialogLoginQidExpiredBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two buttons are the only id-only views, in slots 3 and 4. Slots 1 and 2 are the text
        // views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_positive, 3);
        sViewsWithIds.put(R.id.btn_negative, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogLoginQidExpiredBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, indices 0 to 4: the root, two text views and two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogLoginQidExpiredBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which both masks in executeBindings include.
                mDirtyFlags = 0x4L;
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
        // Returns false for any id other than qidTitle and qidErrorMessage. A non-String value for
        // either id throws ClassCastException.
        boolean variableSet = true;
        if (BR.qidTitle == variableId) {
            setQidTitle((java.lang.String) variable);
        }
        else if (BR.qidErrorMessage == variableId) {
            setQidErrorMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setQidTitle(@Nullable java.lang.String QidTitle) {
        // The value is stored before the bit is set under the lock, so a pass that sees the bit
        // also reads this value.
        this.mQidTitle = QidTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.qidTitle);
        super.requestRebind();
    }
    @Override
    public void setQidErrorMessage(@Nullable java.lang.String QidErrorMessage) {
        this.mQidErrorMessage = QidErrorMessage;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.qidErrorMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared together, so a setter that runs during this pass keeps
        // its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String qidTitle = mQidTitle;
        java.lang.String qidErrorMessage = mQidErrorMessage;

        // 0x5 is the qidTitle bit plus the full-refresh bit. For example, after only
        // setQidErrorMessage the flags are 0x2, so this block is skipped and only tvMessage is
        // written.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, qidTitle);
        }
        // 0x6 is the qidErrorMessage bit plus the full-refresh bit, so the message is set as HTML
        // on the first pass and after each setQidErrorMessage call.
        if ((dirtyFlags & 0x6L) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvMessage, qidErrorMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): qidTitle
        flag 1 (0x2L): qidErrorMessage
        flag 2 (0x4L): null
    flag mapping end*/
}
