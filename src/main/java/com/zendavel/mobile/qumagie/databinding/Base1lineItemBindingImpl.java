/*
 * Implements the one-line item binding by recording changed bindable values as bits in a mask and
 * pushing only those into the text views on the next binding pass. Each setter that affects a view
 * stores the value, sets its bit, notifies observers and requests a rebind. executeBindings later
 * takes and clears the mask and updates the matching views. invalidateAll sets a separate bit that
 * both view checks include, and every access to the mask happens under the object's lock.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;

public class Base1lineItemBindingImpl extends Base1lineItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    public Base1lineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills three slots: index 0 is the root ConstraintLayout, 1 the title view
        // and 2 the action hint view, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private Base1lineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvActionHint.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings writes both views even if no setter
        // has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already triggers both view updates in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings clears all bits at once.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id: 119 to subtitle, 2 to action hint, 126 to title. Any other id
        // stores nothing and returns false, and a value that is not a String throws
        // ClassCastException.
        if (119 == variableId) {
            setSubTitle((String) variable);
        }
        else if (2 == variableId) {
            setActionHint((String) variable);
        }
        else if (126 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSubTitle(@Nullable String SubTitle) {
        // Only stores the value: no bit, notification or rebind follows, and executeBindings never
        // reads mSubTitle, so no view changes.
        this.mSubTitle = SubTitle;
    }
    @Override
    public void setActionHint(@Nullable String ActionHint) {
        this.mActionHint = ActionHint;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(126);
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
            // Copies and zeroes the mask under the lock. A setter that runs during binding then
            // sets a fresh bit and requests its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String actionHint = mActionHint;
        String title = mTitle;
        // 0xa is 0x8 or 0x2, so the hint updates after setActionHint or invalidateAll. After only
        // setTitle the flags are 0x4, 0x4 & 0xa is 0, and just the title changes.
        if ((dirtyFlags & 0xaL) != 0) {
            // The hint string is passed to the custom setVisibility adapter before it is set as
            // the text.
            QBU_CustomBindingKt.setVisibility(this.tvActionHint, actionHint);
            TextViewBindingAdapter.setText(this.tvActionHint, actionHint);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll replaces it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): actionHint
        flag 2 (0x4L): title
        flag 3 (0x8L): null
    flag mapping end*/
}
