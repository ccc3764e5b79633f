/*
 * Implements the connection method item binding with one dirty bit per variable: subTitle 0x1,
 * title 0x2 and checked 0x4, plus 0x8 for a full refresh set by invalidateAll. Each setter stores
 * its value, ORs in its bit under the lock, notifies observers and requests a rebind.
 * executeBindings then takes and clears the bits and writes only the views whose masks match.
 * setVariable routes generic BR-id calls to the same three setters.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;

public class BaseConnectionMothodItemBindingImpl extends BaseConnectionMothodItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public BaseConnectionMothodItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of bound views (the root, the check icon, the title and the subtitle),
        // and both lookup tables are null because no view is bound by plain id or include.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BaseConnectionMothodItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The array slots 1, 3 and 2 are passed in the super constructor's parameter order
        // (ivCheck, tvSubTitle, tvTitle), not in array order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The tags are cleared once mapping is done, so the views no longer carry the markers that
        // mapBindings used to find them.
        this.ivCheck.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        // setRootTag links the root view to this binding so that the binding can later be found
        // from the view.
        setRootTag(root);
        // Sets the full-refresh bit so that the first pass writes every view, even before any
        // setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone already matches every mask in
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
        // An unknown id returns false so callers can tell that the variable is not part of this
        // layout; a value of the wrong type fails at the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.subTitle == variableId) {
            setSubTitle((String) variable);
        }
        else if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else if (BR.checked == variableId) {
            setChecked((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the bindable property are told about the change separately from the view
        // update that requestRebind schedules.
        notifyPropertyChanged(BR.subTitle);
        super.requestRebind();
    }
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    public void setChecked(@Nullable Boolean Checked) {
        this.mChecked = Checked;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there is no observable field whose change needs handling.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are copied and cleared in one locked step, so a setter that runs after this
            // point sets its bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String subTitleValue = mSubTitle;
        java.lang.String titleValue = mTitle;
        java.lang.Boolean checkedValue = mChecked;
        boolean checkedBoolean = false;

        // 0xc matches checked (0x4) or a full refresh (0x8). For example, after invalidateAll the
        // flags are 0x8, 0x8 & 0xc is nonzero, and a null mChecked unboxes to false before it
        // reaches setSelect.
        if ((dirtyFlags & 0xcL) != 0) {

            // read safeUnbox(checked)
            checkedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(checkedValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setSelect(this.ivCheck, checkedBoolean);
        }
        // 0x9 is subTitle or a full refresh and 0xa is title or a full refresh, so a lone setTitle
        // (0x2) updates only tvTitle.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitleValue);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, titleValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subTitle
        flag 1 (0x2L): title
        flag 2 (0x4L): checked
        flag 3 (0x8L): null
    flag mapping end*/
}
