/*
 * Binds a settings row (optional icon, title, subtitle, a switch and a bottom divider) to values
 * passed through the setters and to a SwitchHandler. Each setter stores its value, ORs one bit
 * into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * updates only the views whose mask matches. The switch is two-way: the handler's isChecked
 * LiveData is observed in local field slot 0 and pushed into the switch, and user toggles flow
 * back through baseSwitchandroidCheckedAttrChanged into that same LiveData.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

/**
 * Bit layout of mDirtyFlags: 0x1 is the isChecked LiveData value, 0x2 the icon, 0x4 the subtitle,
 * 0x8 the divider, 0x10 the switch handler, 0x40 the title and 0x80 full invalidation. Every mask
 * tested in executeBindings includes 0x80, so a full invalidation redraws everything.
 */
public class SettingBaseTwoLineSwitchBindingImpl extends SettingBaseTwoLineSwitchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // holder for OnClickListener
    @Nullable
    private OnClickListenerImpl mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    private InverseBindingListener baseSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        /**
         * Implement this method to receive a notification when a change occurs.
         *
         * Use {@link InverseBindingListener} when you want to let the Data
         * Binding Library know that an attribute for a View has changed.
         * <p>
         * This will notify all Two-Way binding expressions that reference this attribute.
         */
        @Override
        public void onChange() {
            // Inverse of: mSwitchHandler.isChecked()
            //         is: mSwitchHandler.isChecked().setValue((Boolean) callbackArg_0)
            boolean callbackArg_0 = SettingBaseTwoLineSwitchBindingImpl.this.baseSwitch.isChecked();
            // localize variables for thread safety
            // mSwitchHandler
            com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler mSwitchHandler = SettingBaseTwoLineSwitchBindingImpl.this.mSwitchHandler;
            // mSwitchHandler != null
            boolean mSwitchHandlerJavaLangObjectNull = false;
            // mSwitchHandler.isChecked()
            MutableLiveData<java.lang.Boolean> mSwitchHandlerIsChecked = null;
            // mSwitchHandler.isChecked() != null
            boolean mSwitchHandlerIsCheckedJavaLangObjectNull = false;


            // The handler is read into a local first. When the handler or its isChecked LiveData
            // is null, the user's toggle is dropped and nothing is written back.
            mSwitchHandlerJavaLangObjectNull = (mSwitchHandler) != (null);
            if (mSwitchHandlerJavaLangObjectNull) {


                mSwitchHandlerIsChecked = mSwitchHandler.isChecked();

                mSwitchHandlerIsCheckedJavaLangObjectNull = (mSwitchHandlerIsChecked) != (null);
                if (mSwitchHandlerIsCheckedJavaLangObjectNull) {




                    // Writing the LiveData reaches onFieldChange on slot 0, which marks 0x1 and
                    // rebinds. CompoundButtonBindingAdapter.setChecked only changes the switch
                    // when the state differs, so the round trip stops there instead of looping.
                    mSwitchHandlerIsChecked.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings fills a 7-slot array from the inflated layout: slot 0 is the root
     * ConstraintLayout and slots 1 to 6 are the child views handed to the base constructor.
     */
    public SettingBaseTwoLineSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SettingBaseTwoLineSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only slot 0, the isChecked LiveData, is
        // ever registered.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[5]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.baseSwitch.setTag(null);
        this.bottomDivider.setTag(null);
        this.ivIcon.setTag(null);
        this.ivIconSpace.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSubTitle.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // Starts with a full invalidation, so the first pass sets every view and installs the
        // switch's inverse listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, because 0x80 alone already matches every mask in
        // executeBindings.
        synchronized(this) {
                mDirtyFlags = 0x80L;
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
        // Maps variable ids to setters and returns false for ids this layout does not declare. A
        // value of the wrong type throws ClassCastException, and a null for id 66 throws
        // NullPointerException when it is unboxed into setIconResId's int parameter.
        boolean variableSet = true;
            if (66 == variableId) {
                setIconResId((java.lang.Integer) variable);
            }
            else if (156 == variableId) {
                setSubTitle((java.lang.String) variable);
            }
            else if (112 == variableId) {
                setShowBottomDivider((java.lang.Boolean) variable);
            }
            else if (161 == variableId) {
                setSwitchHandler((com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler) variable);
            }
            else if (71 == variableId) {
                setIsEnable((java.lang.Boolean) variable);
            }
            else if (166 == variableId) {
                setTitle((java.lang.String) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setIconResId(int IconResId) {
        // Each setter keeps the same order: store the field, mark its bit under the lock, notify
        // the property id, then request a rebind. The bit must be set before the request so the
        // pending pass sees it.
        this.mIconResId = IconResId;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(66);
        super.requestRebind();
    }
    @Override
    public void setSubTitle(@Nullable java.lang.String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(156);
        super.requestRebind();
    }
    @Override
    public void setShowBottomDivider(@Nullable java.lang.Boolean ShowBottomDivider) {
        this.mShowBottomDivider = ShowBottomDivider;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(112);
        super.requestRebind();
    }
    @Override
    public void setSwitchHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler SwitchHandler) {
        this.mSwitchHandler = SwitchHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(161);
        super.requestRebind();
    }
    @Override
    public void setIsEnable(@Nullable java.lang.Boolean IsEnable) {
        this.mIsEnable = IsEnable;
    }
    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reached through the LiveData registration made in executeBindings; slot 0 is the only
        // registered field, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeSwitchHandlerIsChecked((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSwitchHandlerIsChecked(MutableLiveData<java.lang.Boolean> SwitchHandlerIsChecked, int fieldId) {
        // fieldId 0 means the observed value itself changed. It marks 0x1, and returning true
        // makes the base class schedule a rebind.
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
        // Flags are read and cleared together under the lock, so a setter called while bindings
        // run marks a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int iconResId = mIconResId;
        java.lang.String subTitle = mSubTitle;
        java.lang.Boolean showBottomDivider = mShowBottomDivider;
        com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler switchHandler = mSwitchHandler;
        java.lang.String title = mTitle;
        boolean iconResIdGreaterThanZero = false;
        int ivIconSpaceVisibility = 0;
        boolean showBottomDividerBooleanValue = false;
        int bottomDividerVisibility = 0;
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler switchHandlerParentClickHandler = null;
        OnClickListenerImpl parentClickListener = null;
        MutableLiveData<java.lang.Boolean> liveChecked = null;
        boolean switchHandlerIsChecked = false;

        // Example: setIconResId(0) marks 0x2; 0 > 0 is false, so ivIconSpace becomes GONE. A
        // positive resource id makes it VISIBLE.
        if ((dirtyFlags & 0x82L) != 0) {

                // read iconResId > 0
                iconResIdGreaterThanZero = (iconResId) > (0);
                if((dirtyFlags & 0x82L) != 0) {
                    if(iconResIdGreaterThanZero) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                // read iconResId > 0 ? View.VISIBLE : View.GONE
                ivIconSpaceVisibility = ((iconResIdGreaterThanZero) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // safeUnbox turns a null Boolean into false, so an unset divider flag makes the divider
        // INVISIBLE, which unlike GONE keeps its space in the layout.
        if ((dirtyFlags & 0x88L) != 0) {

                // read showBottomDivider.booleanValue()
                showBottomDividerBooleanValue = ViewDataBinding.safeUnbox(showBottomDivider);
                if((dirtyFlags & 0x88L) != 0) {
                    if(showBottomDividerBooleanValue) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                // read showBottomDivider.booleanValue() ? View.VISIBLE : View.INVISIBLE
                bottomDividerVisibility = ((showBottomDividerBooleanValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // Runs when the handler changed (0x10), its LiveData value changed (0x1) or on full
        // invalidation; the click-handler part inside needs only the handler bit.
        if ((dirtyFlags & 0x91L) != 0) {

            if ((dirtyFlags & 0x90L) != 0) {

                    if (switchHandler != null) {
                        // read mSwitchHandler.getParentClickHandler()
                        switchHandlerParentClickHandler = switchHandler.getParentClickHandler();
                    }


                    if (switchHandlerParentClickHandler != null) {
                        // One OnClickListenerImpl is created lazily and reused across rebinds;
                        // setValue only swaps the ClickHandler it forwards to.
                        if (mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                            mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                        }
                        parentClickListener = mSwitchHandlerParentClickHandlerOnClickAndroidViewViewOnClickListener.setValue(switchHandlerParentClickHandler);
                    }
            }

                if (switchHandler != null) {
                    // read mSwitchHandler.isChecked()
                    liveChecked = switchHandler.isChecked();
                }
                // Points observation slot 0 at the current handler's LiveData and drops the
                // previous one. Passing null when there is no handler stops observing, so a
                // replaced handler's LiveData no longer drives this switch.
                updateLiveDataRegistration(0, liveChecked);


                // read mSwitchHandler.isChecked().getValue()
                switchHandlerIsChecked = ViewDataBinding.safeUnbox((liveChecked != null) ? (liveChecked.getValue()) : (null));
        }
        if ((dirtyFlags & 0x91L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.baseSwitch, switchHandlerIsChecked);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Installed only on full invalidation. The null means no extra
            // OnCheckedChangeListener, only the inverse listener that writes toggles back.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.baseSwitch, null, baseSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x88L) != 0) {

            this.bottomDivider.setVisibility(bottomDividerVisibility);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            this.ivIcon.setImageResource(iconResId);
            this.ivIconSpace.setVisibility(ivIconSpaceVisibility);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            // parentClickListener stays null when the handler or its parent click handler is null,
            // and that null is what the root's single-click binding receives.
            CustomBindingsKt.setOnSingleClickListener(this.mboundView0, parentClickListener);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubTitle, subTitle);
            QBU_CustomBindingKt.setVisibility(this.tvSubTitle, subTitle);
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, title);
            QBU_CustomBindingKt.setVisibility(this.tvTitle, title);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value;
        /**
         * Returns null for a null handler, so a holder without a target is never handed to a view;
         * onClick relies on value having been set non-null.
         */
        public OnClickListenerImpl setValue(com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
