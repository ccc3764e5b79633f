/*
 * Binds three string variables into the title TextView and the two region radio buttons. Each
 * setter stores its value, ORs in its dirty bit under the object's lock, notifies listeners and
 * requests a rebind. executeBindings then takes and clears the bits and rewrites only the views
 * whose own bit or the full-rebind bit is set. The scroll view, message, radio group and buttons
 * carry no variables and are located only by id.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

/**
 * Binds the title (binding_1) and the two region labels (binding_2, binding_3) of the QID region
 * dialog. Bits 0 to 2 mark title, global and china changed, bit 3 a full rebind.
 */
public class DialogLoginQidSelectRegionBindingImpl extends DialogLoginQidSelectRegionBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // View ids map to slots 4 to 8 of the bindings array; slot 0 is the root and slots 1 to 3
        // are the tagged views that receive bound text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ns_content, 4);
        sViewsWithIds.put(R.id.tv_message, 5);
        sViewsWithIds.put(R.id.rg_region, 6);
        sViewsWithIds.put(R.id.btn_negative, 7);
        sViewsWithIds.put(R.id.btn_positive, 8);
    }
    @NonNull
    private final android.view.ViewGroup mboundView0;

    public DialogLoginQidSelectRegionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array: the root plus the eight views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DialogLoginQidSelectRegionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields are tracked, which matches onFieldChange always returning
        // false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (android.widget.ScrollView) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.RadioButton) bindings[2]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves the views without
        // binding tags.
        this.mboundView0.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.rbGlobal.setTag(null);
        this.rbChina.setTag(null);
        setRootTag(root);
        // Setting the full-rebind bit at construction makes the first executeBindings write all
        // three texts, null if never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which drops any pending single bits; that is
                // harmless because every mask in executeBindings includes 0x8.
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
        // Returns false for ids that are not in this layout; a value that is not a String fails
        // the cast.
        if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.global == variableId) {
            setGlobal((String) variable);
        } else if (BR.china == variableId) {
            setChina((String) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        markDirty(0x1L, BR.title);
    }

    @Override
    public void setGlobal(@Nullable String Global) {
        this.mGlobal = Global;
        markDirty(0x2L, BR.global);
    }

    @Override
    public void setChina(@Nullable String China) {
        this.mChina = China;
        markDirty(0x4L, BR.china);
    }

    /**
     * The bit is set under the lock before notifying and requesting a rebind, so the pending pass
     * sees it.
     */
    private void markDirty(long flag, int fieldId) {
        synchronized(this) {
            mDirtyFlags |= flag;
        }
        notifyPropertyChanged(fieldId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and clearing under the same lock means a setter that runs during binding
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Masks: 0x9 is the title bit 0x1 or full 0x8, 0xa is global 0x2 or 0x8, and 0xc is china
        // 0x4 or 0x8.
        if ((dirtyFlags & 0x9L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, mTitle);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rbGlobal, mGlobal);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rbChina, mChina);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
