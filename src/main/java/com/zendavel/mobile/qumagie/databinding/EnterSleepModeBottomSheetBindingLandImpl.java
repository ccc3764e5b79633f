/*
 * Wraps an already inflated bottom-sheet view tree, holds its child views, and keeps three
 * check-mark icons in step with three nullable Boolean variables. Each setter stores its value,
 * sets one bit in mDirtyFlags and requests a rebind. The later executeBindings pass takes a
 * snapshot of the bits and touches only the views whose bits are set. invalidateAll sets a
 * separate full-refresh bit. That bit also fills three description texts from string resources,
 * and the constructor sets it so the first pass draws everything.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class EnterSleepModeBottomSheetBindingLandImpl extends EnterSleepModeBottomSheetBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for this argument.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view ID to its slot in the bindings array that mapBindings fills; only views without
     * binding expressions are found this way.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 7 to 17 are reached by ID. Slots 0 to 6 are the root and the views with bound
        // values, which mapBindings finds by their tags. The highest slot, 17, is why the array
        // size passed below is 18.
        sViewsWithIds.put(R.id.left_border, 7);
        sViewsWithIds.put(R.id.right_border, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.sv_sleep_mode_description, 10);
        sViewsWithIds.put(R.id.iv_hint_icon1, 11);
        sViewsWithIds.put(R.id.iv_hint_icon2, 12);
        sViewsWithIds.put(R.id.tv_sleep_mode_hint2, 13);
        sViewsWithIds.put(R.id.iv_hint_icon3, 14);
        sViewsWithIds.put(R.id.tv_sleep_mode_hint3, 15);
        sViewsWithIds.put(R.id.btn_cancel, 16);
        sViewsWithIds.put(R.id.btn_enter_sleep_mode, 17);
    }
    /**
     * Slot 0 of the bindings array; it is held so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public EnterSleepModeBottomSheetBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the whole tree once and collects every tagged or listed view into an 18-slot
        // array, then hands that array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EnterSleepModeBottomSheetBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked, which matches onFieldChange always
        // returning false. Each cast picks one slot; a view of another type there throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[9]
            );
        // Tags on bound views were only needed for mapping and are cleared once the views are
        // collected.
        this.ivCheckHint1.setTag(null);
        this.ivCheckHint2.setTag(null);
        this.ivCheckHint3.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvDescription.setTag(null);
        this.tvDescription2.setTag(null);
        this.tvSleepModeHint1.setTag(null);
        // Registers this binding on the root so it can be found again from the view.
        setRootTag(root);
        // Schedules the first pass; without it the icons and description texts stay unset until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: bit 0x8 lies inside every mask that executeBindings
                // tests (0x9, 0xa, 0xc, 0x8), so any pending single bits are covered anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any setter or invalidateAll has marked work that executeBindings has not
            // yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable IDs 52, 53 and 54 route to the hint 1, 2 and 3 setters. A non-Boolean value
        // throws ClassCastException, and an unknown ID leaves everything alone and returns false.
        if (53 == variableId) {
            setFulfillHint2((Boolean) variable);
        }
        else if (52 == variableId) {
            setFulfillHint1((Boolean) variable);
        }
        else if (54 == variableId) {
            setFulfillHint3((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFulfillHint2(@Nullable Boolean FulfillHint2) {
        this.mFulfillHint2 = FulfillHint2;
        synchronized(this) {
            // Bit 0x1 belongs to hint 2; it is ORed so bits set by other setters before the next
            // pass are kept.
            mDirtyFlags |= 0x1L;
        }
        // Uses the same ID that setVariable maps to this setter, so listeners see the change under
        // that ID.
        notifyPropertyChanged(53);
        // Only schedules a pass; the icon changes later in executeBindings, not here.
        super.requestRebind();
    }
    @Override
    public void setFulfillHint1(@Nullable Boolean FulfillHint1) {
        this.mFulfillHint1 = FulfillHint1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    @Override
    public void setFulfillHint3(@Nullable Boolean FulfillHint3) {
        this.mFulfillHint3 = FulfillHint3;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable objects are bound, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock, so a setter that runs during this pass
        // marks its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean fulfillHint2 = mFulfillHint2;
        java.lang.Boolean fulfillHint1 = mFulfillHint1;
        java.lang.Boolean fulfillHint3 = mFulfillHint3;

        int fulfillHint2AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = 0;
        int fulfillHint1AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = 0;
        int fulfillHint3AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = 0;

        // 0x9 is the hint 2 bit (0x1) plus the full-refresh bit (0x8). safeUnbox turns null into
        // false, so an unset hint shows the disabled icon.
        if ((dirtyFlags & 0x9L) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint2)
                    fulfillHint2AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = (((androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint2))) ? (R.drawable.icon_nav_bar_ok_enable) : (R.drawable.icon_nav_bar_ok_disable));
        }
        // Example: after setFulfillHint1(true) alone the snapshot is 0x2. 0x2 & 0xa is non-zero,
        // so hint 1 gets the enabled icon, while 0x2 & 0x9 and 0x2 & 0xc are zero and the other
        // icons stay as they are.
        if ((dirtyFlags & 0xaL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint1)
                    fulfillHint1AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = (((androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint1))) ? (R.drawable.icon_nav_bar_ok_enable) : (R.drawable.icon_nav_bar_ok_disable));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                    // read androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint3)
                    fulfillHint3AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable = (((androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint3))) ? (R.drawable.icon_nav_bar_ok_enable) : (R.drawable.icon_nav_bar_ok_disable));
        }
        // Uses the same mask as the computation above, so a drawable is set only when it was just
        // computed and never the 0 default.
        if ((dirtyFlags & 0xaL) != 0) {

            this.ivCheckHint1.setImageResource(fulfillHint1AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.ivCheckHint2.setImageResource(fulfillHint2AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.ivCheckHint3.setImageResource(fulfillHint3AndroidDrawableIconNavBarOkEnableIconNavBarOkDisable);
        }
        // These texts depend only on resources, so they are set only on a full refresh.
        if ((dirtyFlags & 0x8L) != 0) {

            // getString with a format argument puts the app name into the description template.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, tvDescription.getResources().getString(R.string.sleep_mode_detail_description_2, tvDescription.getResources().getString(R.string.app_name)));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription2, tvDescription2.getResources().getString(R.string.sleep_mode_detail_description_3, tvDescription2.getResources().getString(R.string.app_name)));
            // The raw template is formatted with String.format instead of getString with
            // arguments; the result is the same kind of substituted string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepModeHint1, java.lang.String.format(tvSleepModeHint1.getResources().getString(R.string.do_not_close), tvSleepModeHint1.getResources().getString(R.string.app_name)));
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x8 before
     * any pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): FulfillHint2
        flag 1 (0x2L): FulfillHint1
        flag 2 (0x4L): FulfillHint3
        flag 3 (0x8L): null
    flag mapping end*/
}
