/*
 * Binds five dialog variables, two Booleans and three Strings, onto the views of a login progress
 * layout through dirty-flag bits. Each setter stores its value, ORs one bit into mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears the bits under the object lock and
 * updates only the views whose source bit, or the full-refresh bit 0x20, is set. The constructor
 * maps the inflated tree into a 13-slot array whose entries become the superclass view fields, and
 * it ends with invalidateAll so that the first pass writes every bound view.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class DialogLoginProgressBindingImpl extends DialogLoginProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression get the fixed slots 8 to 12. Slots 0 to
        // 7 hold the root, the two container layouts and the five views that the constructor
        // clears tags on below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.ll_status_group, 9);
        sViewsWithIds.put(R.id.btn_cancel, 10);
        sViewsWithIds.put(R.id.iv_successLogin, 11);
        sViewsWithIds.put(R.id.ll_status_group2, 12);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

    public DialogLoginProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: indices 0 to 12 cover the eight bound views and the five id-only
        // views registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogLoginProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable local fields are tracked, which is why onFieldChange returns
        // false. Slots are passed in the superclass parameter order, not index order (10, 2, 11,
        // 9, ...), so a layout change must keep the indices and this argument list in step.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // Each view that executeBindings writes to, plus the root containers, has its tag reset to
        // null once the mapping is done.
        this.btnChangeConnection.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.tvConnectTo.setTag(null);
        this.tvConnectTo2.setTag(null);
        this.tvStatus2.setTag(null);
        this.tvSuccessStatus.setTag(null);
        setRootTag(root);
        // This call must stay after every view field is assigned, because the full pass it
        // requests touches all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x20.
                // Every mask in executeBindings (0x21, 0x22, 0x24, 0x28, 0x30) includes 0x20, so
                // every bound view is refreshed.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from any setter or invalidateAll call until the next executeBindings
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id that none of the five variables uses. A value of the wrong type
        // for a known id throws ClassCastException at the cast.
        boolean variableSet = true;
        if (BR.showLoginSuccess == variableId) {
            setShowLoginSuccess((java.lang.Boolean) variable);
        }
        else if (BR.status == variableId) {
            setStatus((java.lang.String) variable);
        }
        else if (BR.showSelectConnectionMethods == variableId) {
            setShowSelectConnectionMethods((java.lang.Boolean) variable);
        }
        else if (BR.connectName == variableId) {
            setConnectName((java.lang.String) variable);
        }
        else if (BR.successMessage == variableId) {
            setSuccessMessage((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowLoginSuccess(@Nullable java.lang.Boolean ShowLoginSuccess) {
        // Every setter follows this order: store the field, set its bit under the lock, notify
        // observers of the property, then schedule executeBindings. Because the field is written
        // before the bit, a pass that sees the bit also reads the new value.
        this.mShowLoginSuccess = ShowLoginSuccess;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.showLoginSuccess);
        super.requestRebind();
    }
    @Override
    public void setStatus(@Nullable java.lang.String Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }
    @Override
    public void setShowSelectConnectionMethods(@Nullable java.lang.Boolean ShowSelectConnectionMethods) {
        this.mShowSelectConnectionMethods = ShowSelectConnectionMethods;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showSelectConnectionMethods);
        super.requestRebind();
    }
    @Override
    public void setConnectName(@Nullable java.lang.String ConnectName) {
        this.mConnectName = ConnectName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.connectName);
        super.requestRebind();
    }
    @Override
    public void setSuccessMessage(@Nullable java.lang.String SuccessMessage) {
        this.mSuccessMessage = SuccessMessage;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.successMessage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared in one locked step, so a setter that runs during this
        // pass leaves its bit for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showLoginSuccess = mShowLoginSuccess;
        java.lang.String status = mStatus;
        java.lang.Boolean showSelectConnectionMethods = mShowSelectConnectionMethods;
        java.lang.String connectName = mConnectName;
        java.lang.String successMessage = mSuccessMessage;

        boolean androidxDatabindingViewDataBindingSafeUnboxShowLoginSuccess = false;
        boolean showLoginSuccessMboundView1MboundView5Boolean01 = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSelectConnectionMethods = false;

        // The mask 0x21 means showLoginSuccess changed or a full refresh is pending. safeUnbox
        // turns null into false, and the negation gives the two containers opposite values. For
        // example, true gives mboundView1 false and mboundView5 true, while null gives mboundView1
        // true and mboundView5 false.
        if ((dirtyFlags & 0x21L) != 0) {



                    // read ViewDataBinding.safeUnbox(showLoginSuccess)
                    androidxDatabindingViewDataBindingSafeUnboxShowLoginSuccess = androidx.databinding.ViewDataBinding.safeUnbox(showLoginSuccess);


                    // read !(ViewDataBinding.safeUnbox(showLoginSuccess))
                    showLoginSuccessMboundView1MboundView5Boolean01 = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxShowLoginSuccess)==false;
        }
        // showSelectConnectionMethods uses the same pattern under 0x24, so null is also passed on
        // as false.
        if ((dirtyFlags & 0x24L) != 0) {



                    // read ViewDataBinding.safeUnbox(showSelectConnectionMethods)
                    androidxDatabindingViewDataBindingSafeUnboxShowSelectConnectionMethods = androidx.databinding.ViewDataBinding.safeUnbox(showSelectConnectionMethods);
        }
        // The 0x24 test is repeated so that btnChangeConnection is only rewritten when its own bit
        // or the full-refresh bit is set.
        if ((dirtyFlags & 0x24L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.btnChangeConnection, androidxDatabindingViewDataBindingSafeUnboxShowSelectConnectionMethods);
        }
        if ((dirtyFlags & 0x21L) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView1, showLoginSuccessMboundView1MboundView5Boolean01);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView5, androidxDatabindingViewDataBindingSafeUnboxShowLoginSuccess);
        }
        // One connectName value feeds both tvConnectTo and tvConnectTo2, so a single
        // setConnectName call updates two views.
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectTo, connectName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvConnectTo2, connectName);
        }
        if ((dirtyFlags & 0x22L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus2, status);
        }
        // 0x30 is the successMessage bit 0x10 plus the full-refresh bit 0x20. After only setStatus
        // the flags are 0x2, so this block and the others are skipped and only tvStatus2 is
        // written.
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSuccessStatus, successMessage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showLoginSuccess
        flag 1 (0x2L): status
        flag 2 (0x4L): showSelectConnectionMethods
        flag 3 (0x8L): connectName
        flag 4 (0x10L): successMessage
        flag 5 (0x20L): null
    flag mapping end*/
}
