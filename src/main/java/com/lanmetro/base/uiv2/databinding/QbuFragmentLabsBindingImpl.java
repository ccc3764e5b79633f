/*
 * Binds the labs fragment layout. The static tables tell mapBindings where the included
 * empty-state layout and the two views that have only ids sit in the bindings array, and the
 * constructor hands those views to the superclass. Pending work is tracked in mDirtyFlags:
 * invalidateAll sets the title flag, and executeBindings then sets the empty-state title from a
 * string resource and runs the included binding's own bindings. Because the included binding is
 * registered as contained, invalidation, pending checks and the lifecycle owner are passed on to
 * it.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuFragmentLabsBindingImpl extends QbuFragmentLabsBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Five slots, indices 0 to 4, match the count passed to mapBindings. The include sits
        // inside the view at index 1, and its binding is stored at index 2.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"qbu_layout_labs_empty"},
            new int[] {2},
            new int[] {com.lanmetro.base.uiv2.R.layout.qbu_layout_labs_empty});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no expressions get fixed slots: the description text at 3 and
        // the list at 4.
        sViewsWithIds.put(com.lanmetro.base.uiv2.R.id.tv_labs_description, 3);
        sViewsWithIds.put(com.lanmetro.base.uiv2.R.id.rv_labs, 4);
    }

    public QbuFragmentLabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private QbuFragmentLabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the included binding, as local id 0, which onFieldChange
        // dispatches on.
        super(bindingComponent, root, 1
            , (com.lanmetro.base.uiv2.databinding.QbuLayoutLabsEmptyBinding) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            );
        setContainedBinding(this.layoutEmpty);
        this.llLabsContent.setTag(null);
        this.svLabs.setTag(null);
        setRootTag(root);
        // Runs last, so the first binding pass sets the empty-state title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: only flag 1 (0x2) is kept, because the child is
                // invalidated on its own in the next line.
                mDirtyFlags = 0x2L;
        }
        layoutEmpty.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, even when this binding's flags are 0.
        if (layoutEmpty.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Nothing is stored, and true is returned for any variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutEmpty.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding; every other id falls through and returns
                // false.
                return onChangeLayoutEmpty((com.lanmetro.base.uiv2.databinding.QbuLayoutLabsEmptyBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutEmpty(QbuLayoutLabsEmptyBinding LayoutEmpty, int fieldId) {
        // Only a whole-object change (BR._all) sets flag 0 and reports that a rebind is needed.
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
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during this pass
            // set fresh flags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll the flags are 0x2, so the title is set; a change only in
        // the child (0x1) skips this block.
        if ((dirtyFlags & 0x2L) != 0) {
                this.layoutEmpty.setTitle(getRoot().getResources().getString(R.string.qbu_labs_empty));
        }
        // Always runs, whatever the flags, so the child applies its own pending changes.
        executeBindingsOn(layoutEmpty);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutEmpty
        flag 1 (0x2L): null
    flag mapping end*/
}
