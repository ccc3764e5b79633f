/*
 * Concrete binding for the apply-settings layout. A static id table assigns each of twelve views a
 * slot from 1 to 12, mapBindings fills a thirteen-slot array from the inflated root, and the
 * constructor casts each slot to the type the base expects. The root ScrollView is kept privately.
 * With no variables, one dirty bit, 0x1, is set by invalidateAll and cleared by executeBindings,
 * and no view is written.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public class FragmentNasInitApplySettingsBindingImpl extends FragmentNasInitApplySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These slot numbers decide which array entry each cast below reads. Adding a view needs a
        // new id entry, a new slot, a larger count in mapBindings and a matching cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDescription, 1);
        sViewsWithIds.put(R.id.ivDisplayImg, 2);
        sViewsWithIds.put(R.id.tvTitle, 3);
        sViewsWithIds.put(R.id.tvSubtitle, 4);
        sViewsWithIds.put(R.id.indicatorLayout, 5);
        sViewsWithIds.put(R.id.icon_dot1, 6);
        sViewsWithIds.put(R.id.icon_dot2, 7);
        sViewsWithIds.put(R.id.icon_dot3, 8);
        sViewsWithIds.put(R.id.icon_dot4, 9);
        sViewsWithIds.put(R.id.colorful_progress_view, 10);
        sViewsWithIds.put(R.id.progressBar, 11);
        sViewsWithIds.put(R.id.tvProgressText, 12);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentNasInitApplySettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot 0 plus the twelve mapped views; it must exceed the largest slot in
        // sViewsWithIds or the array would be too short.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentNasInitApplySettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // This reorders slots into field-name order: the first base parameter,
        // colorfulProgressView, reads slot 10, and the last, tvTitle, reads slot 3.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (View) bindings[6]
            , (View) bindings[7]
            , (View) bindings[8]
            , (View) bindings[9]
            , (LinearLayout) bindings[5]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[11]
            , (TextView) bindings[1]
            , (TextView) bindings[12]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            );
        // Slot 0 is the root ScrollView; clearing its tag removes the marker used during mapping.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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

    /**
     * Accepts any id and value without storing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind; clearing the bit is what lets hasPendingBindings become false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
