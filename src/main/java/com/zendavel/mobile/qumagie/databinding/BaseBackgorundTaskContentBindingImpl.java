/*
 * Binds the background-task screen: the title text and the top bar's visibility follow the group
 * title, while the empty state and the task list get opposite visibility values from isShowEmpty.
 * This binding owns the included empty-item binding. It forwards invalidation, pending-binding
 * checks and the lifecycle owner to it, and runs the nested binding's work at the end of every
 * pass. State changes go through mDirtyFlags: 0x2 for the title, 0x4 for isShowEmpty, 0x8 for a
 * full refresh and 0x1 for a change reported by the nested binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class BaseBackgorundTaskContentBindingImpl extends BaseBackgorundTaskContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include at slot 3 (the FrameLayout) places base_empty_item into slot 5, and the info
        // icon is found by id into slot 6, making seven slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(3, 
            new String[] {"base_empty_item"},
            new int[] {5},
            new int[] {R.layout.base_empty_item});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_topbar_info, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;

    public BaseBackgorundTaskContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BaseBackgorundTaskContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 lets the nested binding be watched as local field 0, which
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // Registers the nested binding as contained in this one.
        setContainedBinding(this.backgroundTaskEmptyItem);
        this.groupBackgroundTaskTopbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.rvTaskList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The nested binding is invalidated as well, so a full refresh also rewrites the empty
        // item's own views.
        backgroundTaskEmptyItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (backgroundTaskEmptyItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (56 == variableId) {
            setGroupTaskControlTitle((String) variable);
        }
        else if (76 == variableId) {
            // The Boolean is unboxed into the primitive setter, so a null value throws a
            // NullPointerException and a non-Boolean value fails the cast.
            setIsShowEmpty((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGroupTaskControlTitle(@Nullable String GroupTaskControlTitle) {
        this.mGroupTaskControlTitle = GroupTaskControlTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setIsShowEmpty(boolean IsShowEmpty) {
        this.mIsShowEmpty = IsShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        backgroundTaskEmptyItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBackgroundTaskEmptyItem((com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeBackgroundTaskEmptyItem(com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding BackgroundTaskEmptyItem, int fieldId) {
        // Only field id 0 marks bit 0x1 and reports a change; any other id returns false.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String groupTaskControlTitle = mGroupTaskControlTitle;
        boolean isShowEmpty = mIsShowEmpty;
        boolean qBVariableGlobalVisibility1 = false;

        long flag2 = dirtyFlags & 0xcL;
        if(flag2 != 0L) {
            // For example, when isShowEmpty is true, the empty item's root is given true and the
            // task list false, and when it is false the two are swapped. The two views therefore
            // always receive opposite values.
            qBVariableGlobalVisibility1 = !isShowEmpty;
        }

        if ((dirtyFlags & 0xcL) != 0L) {
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.backgroundTaskEmptyItem.getRoot(), isShowEmpty);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.rvTaskList, qBVariableGlobalVisibility1);
        }
        // Only a full refresh sets bit 0x8, so the empty item's icon and title string are written
        // once per full refresh rather than on every pass.
        if ((dirtyFlags & 0x8L) != 0L) {

            this.backgroundTaskEmptyItem.setIconResId(R.drawable.icon_img_empty_bgtask);
            this.backgroundTaskEmptyItem.setTitle(getRoot().getResources().getString(R.string.empty_bg_task_title));
        }
        // Mask 0xa matches a title change or a full refresh, and the same string drives both the
        // top bar's visibility helper and the TextView at slot 2.
        if ((dirtyFlags & 0xaL) != 0L) {
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.groupBackgroundTaskTopbar, groupTaskControlTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, groupTaskControlTitle);
        }
        // Runs the nested binding's pending work after its values were set above, so those values
        // take effect in this same pass.
        executeBindingsOn(backgroundTaskEmptyItem);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
