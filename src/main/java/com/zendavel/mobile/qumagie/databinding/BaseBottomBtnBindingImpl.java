/*
 * Implements the bottom-button binding. A click handler, an enabled flag and a label flow through
 * setters into dirty bits 0x1, 0x2 and 0x4, with 0x8 for a full invalidate. executeBindings
 * applies only the changed ones to btnBottom. Clicks go through one OnClickListenerImpl, created
 * on first need and afterwards given a new ClickHandler, and it is installed with
 * setOnSingleClickListener.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public class BaseBottomBtnBindingImpl extends BaseBottomBtnBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x8, so the
     * first bind writes all three values.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // reused across rebinds, only its handler is swapped
    @Nullable
    private OnClickListenerImpl mBtnClickHandlerOnClickAndroidViewViewOnClickListener;

    public BaseBottomBtnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root ConstraintLayout and 1 is the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private BaseBottomBtnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            );
        this.btnBottom.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // Unknown ids return false. Each accepted id is the one its setter reports through
        // notifyPropertyChanged.
        if (16 == variableId) {
            setBtnClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else if (71 == variableId) {
            setIsEnable((java.lang.Boolean) variable);
        }
        else if (17 == variableId) {
            setBtnText((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setBtnClickHandler(@Nullable ClickHandler BtnClickHandler) {
        this.mBtnClickHandler = BtnClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public void setIsEnable(@Nullable Boolean IsEnable) {
        this.mIsEnable = IsEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }

    public void setBtnText(@Nullable String BtnText) {
        this.mBtnText = BtnText;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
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
        com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler BtnClickHandler = mBtnClickHandler;
        java.lang.Boolean IsEnable = mIsEnable;
        java.lang.String BtnText = mBtnText;
        // 0x9 means the handler changed or everything was invalidated. 0xa and 0xc do the same for
        // the enabled flag and the text. For example, setIsEnable alone leaves 0x2, so only
        // setEnabled runs.
        long dirtyFlagsAndBC = dirtyFlags & 0x9L;
        com.zendavel.mobile.qumagie.databinding.BaseBottomBtnBindingImpl.OnClickListenerImpl BtnClickHandlerOnClickAndroidViewViewOnClickListener = null;
        long dirtyFlagsAndIE = dirtyFlags & 0xaL;

        long dirtyFlagsAndBT = dirtyFlags & 0xcL;

        if ((dirtyFlagsAndBC) != 0) {



            // When the handler is null, the local listener stays null and null is passed on. The
            // cached listener object keeps its old handler until a non-null one arrives.
            if (BtnClickHandler != null) {
                if (mBtnClickHandlerOnClickAndroidViewViewOnClickListener == null) {
                    mBtnClickHandlerOnClickAndroidViewViewOnClickListener = new OnClickListenerImpl();
                }
                // setValue returns this for a non-null handler, so the same listener instance is
                // installed again carrying the new handler.
                BtnClickHandlerOnClickAndroidViewViewOnClickListener = mBtnClickHandlerOnClickAndroidViewViewOnClickListener.setValue(BtnClickHandler);
            }


                com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setOnSingleClickListener(this.btnBottom, BtnClickHandlerOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlagsAndIE) != 0) {
            // safeUnbox maps a null flag to false, which leaves the button disabled until a value
            // is set.
            this.btnBottom.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(IsEnable));
        }
        if ((dirtyFlagsAndBT) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBottom, BtnText);
        }
    }
    /**
     * Adapts a ClickHandler to View.OnClickListener by forwarding each click, with the clicked
     * view, to the stored handler.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ClickHandler value;
        public OnClickListenerImpl setValue(ClickHandler value) {
            this.value = value;
            // Returning null for a null handler lets a caller pass the result straight on as no
            // listener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onClick(arg0); 
        }
    }
}
