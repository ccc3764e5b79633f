/*
 * Keeps three check-mark images and three text views in step with the Boolean variables declared
 * by its superclass. Each setter stores its value, sets one dirty bit and requests a rebind, and
 * executeBindings later takes all dirty bits at once and updates only the views whose bits are
 * set. One extra bit marks a full pass, which the constructor sets through invalidateAll, so the
 * first pass also fills the text views from string resources. The dirty flags are shared between
 * setters and the rebind pass, so every read or write of them holds the lock on this object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class EnterSleepModeBottomSheetBindingImpl extends EnterSleepModeBottomSheetBinding  {

    /**
     * No included layouts, so no sub-bindings are created.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 and slots 1 to 6 go to the root and
        // the views that carry binding expressions, which the base class finds by their tags
        // rather than through this map.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.left_border, 7);
        sViewsWithIds.put(R.id.right_border, 8);
        sViewsWithIds.put(R.id.tv_title, 9);
        sViewsWithIds.put(R.id.sv_sleep_mode_description, 10);
        sViewsWithIds.put(R.id.iv_hint_icon1, 11);
        sViewsWithIds.put(R.id.iv_hint_icon2, 12);
        sViewsWithIds.put(R.id.tv_sleep_mode_hint2, 13);
        sViewsWithIds.put(R.id.iv_hint_icon3, 14);
        sViewsWithIds.put(R.id.tv_sleep_mode_hint3, 15);
        sViewsWithIds.put(R.id.btn_enter_sleep_mode, 16);
        sViewsWithIds.put(R.id.btn_cancel, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Dirty bits: 0x1 for hint 2, 0x2 for hint 1, 0x4 for hint 3 and 0x8 for a full pass.
     */
    private long mDirtyFlags;

    public EnterSleepModeBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Finds all views of the layout in one pass and stores them in an 18-slot array, then
        // hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private EnterSleepModeBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are tracked, so onFieldChange is never asked to react to field
        // changes; the array slots map onto the superclass fields in constructor order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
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
        // Overwritten straight away by invalidateAll below, which leaves only the full-pass bit
        // set.
        this.mDirtyFlags = 0xffff_ffff_ffff_ffffL;
        // Tags that located views during mapping are cleared so they do not stay behind on the
        // views.
        this.ivCheckHint1.setTag(null);
        this.ivCheckHint2.setTag(null);
        this.ivCheckHint3.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDescription.setTag(null);
        this.tvDescription2.setTag(null);
        this.tvSleepModeHint1.setTag(null);
        // Links the root view to this binding so the view can be matched with its binding later.
        setRootTag(root);
        // Forces the first executeBindings to be a full pass, setting all three images and the
        // texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than adds to the current bits, but the full-pass bit makes every
                // block in executeBindings run, so no pending change is lost.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-pass bit, means views still differ from the stored
            // values.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for ids this binding does not know, leaving every variable as it was; a
        // non-Boolean value for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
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

    public void setFulfillHint2(@Nullable Boolean FulfillHint2) {
        // The field is written before the bit is set, so a rebind that sees the bit also reads the
        // new value.
        this.mFulfillHint2 = FulfillHint2;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners watching this property hear of the change; the number is the same one
        // setVariable routes to this setter.
        notifyPropertyChanged(53);
        // Only schedules executeBindings; calling several setters in a row still leads to one pass
        // that handles all the set bits.
        super.requestRebind();
    }
    public void setFulfillHint1(@Nullable Boolean FulfillHint1) {
        this.mFulfillHint1 = FulfillHint1;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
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
        // No observable fields are bound, so no field change ever marks anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setter running during this pass sets a
        // fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The values are read after the bits are taken, so a pass sees values at least as new as
        // the bits it handles.
        java.lang.Boolean fulfillHint2 = mFulfillHint2;
        java.lang.Boolean fulfillHint1 = mFulfillHint1;
        java.lang.Boolean fulfillHint3 = mFulfillHint3;

        int fulfillHint2DrawablemboundView5AndroidDrawableIconNavBarOkEnableMboundView5AndroidDrawableIconNavBarOkDisable = 0;
        int fulfillHint1DrawablemboundView4AndroidDrawableIconNavBarOkEnableMboundView4AndroidDrawableIconNavBarOkDisable = 0;
        boolean fulfillHint2BooleanTrue = false;
        boolean fulfillHint1BooleanTrue = false;
        int fulfillHint3DrawablemboundView6AndroidDrawableIconNavBarOkEnableMboundView6AndroidDrawableIconNavBarOkDisable = 0;
        boolean fulfillHint3BooleanTrue = false;
        java.lang.String tvDescriptionAndroidStringSleepModeDetailDescription2TvDescriptionGetResourcesGetString = null;
        java.lang.String tvSleepModeHint1AndroidStringKeepInForegroundAndDoNotCloseTvSleepModeHint1GetResourcesGetString = null;
        java.lang.String tvDescription2AndroidStringSleepModeDetailDescription3Tissdk = null;

        // 0x9 is the hint 2 bit plus the full-pass bit. Example: setFulfillHint2(true) sets 0x1,
        // this block runs, and ivCheckHint2 gets the enabled icon, while the hint 1 and hint 3
        // blocks are skipped.
        if ((dirtyFlags & 0x9L) != 0) {
            // A null value leaves the flag false, so an unset or null variable shows the disabled
            // icon.
            if(fulfillHint2 != null) {
                // read fulfillHint2
                fulfillHint2BooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint2);
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(fulfillHint2BooleanTrue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read fulfillHint2 ? @drawable/icon_nav_bar_ok_enable : @drawable/icon_nav_bar_ok_disable
                fulfillHint2DrawablemboundView5AndroidDrawableIconNavBarOkEnableMboundView5AndroidDrawableIconNavBarOkDisable = ((fulfillHint2BooleanTrue) ? (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_enable) : (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_disable));

                this.ivCheckHint2.setImageResource(fulfillHint2DrawablemboundView5AndroidDrawableIconNavBarOkEnableMboundView5AndroidDrawableIconNavBarOkDisable);
        }
        // 0xa is the hint 1 bit plus the full-pass bit; after invalidateAll, with nothing set yet,
        // all three blocks run and show the disabled icon.
        if ((dirtyFlags & 0xaL) != 0) {
            if(fulfillHint1 != null) {
                // read fulfillHint1
                fulfillHint1BooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint1);
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(fulfillHint1BooleanTrue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read fulfillHint1 ? @drawable/icon_nav_bar_ok_enable : @drawable/icon_nav_bar_ok_disable
                fulfillHint1DrawablemboundView4AndroidDrawableIconNavBarOkEnableMboundView4AndroidDrawableIconNavBarOkDisable = ((fulfillHint1BooleanTrue) ? (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_enable) : (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_disable));

                this.ivCheckHint1.setImageResource(fulfillHint1DrawablemboundView4AndroidDrawableIconNavBarOkEnableMboundView4AndroidDrawableIconNavBarOkDisable);
        }
        // 0xc is the hint 3 bit plus the full-pass bit.
        if ((dirtyFlags & 0xcL) != 0) {
            if(fulfillHint3 != null) {
                // read fulfillHint3
                fulfillHint3BooleanTrue = androidx.databinding.ViewDataBinding.safeUnbox(fulfillHint3);
            }
            if((dirtyFlags & 0xcL) != 0) {
                if(fulfillHint3BooleanTrue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read fulfillHint3 ? @drawable/icon_nav_bar_ok_enable : @drawable/icon_nav_bar_ok_disable
                fulfillHint3DrawablemboundView6AndroidDrawableIconNavBarOkEnableMboundView6AndroidDrawableIconNavBarOkDisable = ((fulfillHint3BooleanTrue) ? (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_enable) : (com.zendavel.mobile.qumagie.R.drawable.icon_nav_bar_ok_disable));

                this.ivCheckHint3.setImageResource(fulfillHint3DrawablemboundView6AndroidDrawableIconNavBarOkEnableMboundView6AndroidDrawableIconNavBarOkDisable);
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {


                // Fills the format arguments of the description string with the app name, both
                // read from the view's resources.
                tvDescriptionAndroidStringSleepModeDetailDescription2TvDescriptionGetResourcesGetString = tvDescription.getResources()
                .getString(com.zendavel.mobile.qumagie.R.string.sleep_mode_detail_description_2,
                        tvDescription.getResources().getString(com.zendavel.mobile.qumagie.R.string.app_name));

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription, tvDescriptionAndroidStringSleepModeDetailDescription2TvDescriptionGetResourcesGetString);


                // String.format uses the default locale and the hint string as its pattern, with
                // the app name as the only argument.
                tvSleepModeHint1AndroidStringKeepInForegroundAndDoNotCloseTvSleepModeHint1GetResourcesGetString = java.lang.String.format(tvSleepModeHint1
                .getResources().getString(com.zendavel.mobile.qumagie.R.string.keep_in_foreground_and_do_not_close)
                ,tvSleepModeHint1
                .getResources().getString(com.zendavel.mobile.qumagie.R.string.app_name));


                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSleepModeHint1, tvSleepModeHint1AndroidStringKeepInForegroundAndDoNotCloseTvSleepModeHint1GetResourcesGetString);


                // Built the same way as tvDescription, from its own string resource with the app
                // name as argument.
                tvDescription2AndroidStringSleepModeDetailDescription3Tissdk = tvDescription2.getResources()
                .getString(com.zendavel.mobile.qumagie.R.string.sleep_mode_detail_description_3,
                        tvDescription2.getResources().getString(com.zendavel.mobile.qumagie.R.string.app_name));

                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDescription2, tvDescription2AndroidStringSleepModeDetailDescription3Tissdk);
        }
    }
}
