/*
 * Concrete binding for item_editable_tag that copies the bound EditableTag's name into tvTag. It
 * tracks pending work in the mDirtyFlags bitmask: setTag sets bit 0x1, and invalidateAll sets bit
 * 0x2 to force a full refresh. executeBindings takes the flags and clears them under the object's
 * lock, then reads mTag once and updates the text. The constructor unpacks three views that
 * mapBindings found under the root, then invalidates everything, so a first binding pass always
 * runs.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class ItemEditableTagBindingImpl extends ItemEditableTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists views found by resource id instead of by binding tag; the arrow is stored in slot
        // 2 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_arrow, 2);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemEditableTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a three-slot array: slot 0 is the LinearLayout, slot 1
        // the tag text and slot 2 the arrow.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemEditableTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the tags that mapBindings relied on to locate these views; they are not needed
        // once the views are held in fields.
        this.tvTag.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in, so any pending bits are replaced. That is
                // harmless because executeBindings tests the mask 0x3, which either bit satisfies.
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
        // 163 is the property id that setTag passes to notifyPropertyChanged. Any other id returns
        // false to tell the caller this layout has no such variable.
        if (163 == variableId) {
            setTag((com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTag(@Nullable com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag Tag) {
        this.mTag = Tag;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(163);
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
        com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.model.EditableTag tag = mTag;
        java.lang.String tagName = null;

        // Example: after setTag(t), dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so t.getName() is read.
        // If the tag is null, tagName stays null and the text view receives null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (tag != null) {
                    // read tag.name
                    tagName = tag.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTag, tagName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): tag
        flag 1 (0x2L): null
    flag mapping end*/
}
