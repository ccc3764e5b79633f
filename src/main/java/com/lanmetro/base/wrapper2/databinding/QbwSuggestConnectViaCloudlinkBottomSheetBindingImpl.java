/*
 * Maps the inflated views into slots, tracks which variables changed in a bit mask, and writes
 * button and message text when a rebind runs. Each setter stores its value, sets its dirty bit and
 * requests a rebind; executeBindings later reads and clears the mask under the object lock and
 * updates only the views whose inputs changed. The button label depends on hasQidAccount alone,
 * while the message text needs both hasQidAccount and vm.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class QbwSuggestConnectViaCloudlinkBottomSheetBindingImpl extends QbwSuggestConnectViaCloudlinkBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 3 to 6 of the bindings array; slots 0 to 2 hold the root, the
        // message and the first button, which are found through their binding tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_img_bg, 3);
        sViewsWithIds.put(R.id.iv_top_img, 4);
        sViewsWithIds.put(R.id.tv_dialogTitle, 5);
        sViewsWithIds.put(R.id.btn_dismiss, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbwSuggestConnectViaCloudlinkBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private QbwSuggestConnectViaCloudlinkBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are handed to the base class in its constructor order; the 0 means no observable
        // fields are tracked, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[2]
            , (android.widget.Space) null
            , (com.google.android.material.imageview.ShapeableImageView) null
            , (android.view.View) bindings[4]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (androidx.core.widget.NestedScrollView) null
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        // Binding tags placed on views during inflation are cleared once the views are mapped.
        this.btnFirst.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first rebind writes both texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit, and it is part of both masks that executeBindings
                // tests.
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
        // Returns false for ids this layout does not declare, so a caller can tell whether the
        // variable was applied.
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm) variable);
        }
        else if (BR.description == variableId) {
            setDescription((java.lang.CharSequence) variable);
        }
        else if (BR.hasQidAccount == variableId) {
            setHasQidAccount((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 triggers only the message update, since the button label does not depend on
            // vm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.CharSequence Description) {
        this.mDescription = Description;
    }
    @Override
    public void setHasQidAccount(@Nullable java.lang.Boolean HasQidAccount) {
        this.mHasQidAccount = HasQidAccount;
        synchronized(this) {
            // Bit 0x4 triggers both the button label and the message.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasQidAccount);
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
            // Copying and clearing under the lock means a setter that runs during binding sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm vm = mVm;
        java.lang.Boolean hasQidAccount = mHasQidAccount;
        java.lang.String vmDescriptionGetRootContextHasQidAccount = null;
        java.lang.String btnFirstAndroidStringHasQidAccountStrOkAndroidStringLoginNow = null;

        // 0xd covers vm, hasQidAccount and invalidate-all.
        if ((dirtyFlags & 0xdL) != 0) {
            // read hasQidAccount
            boolean hasQidAccountBoolean = ViewDataBinding.safeUnbox(hasQidAccount);
            // 0xc covers hasQidAccount and invalidate-all; safeUnbox turns a null hasQidAccount
            // into false, so null shows the login_now label.
            if ((dirtyFlags & 0xcL) != 0) {
                if(hasQidAccountBoolean) {
                        // Bits 0x10 and 0x20 record which string branch was chosen.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read btnFirst.getResources().getString(hasQidAccount ? R.string.str_ok : R.string.login_now)
            btnFirstAndroidStringHasQidAccountStrOkAndroidStringLoginNow = ((dirtyFlags & 0xcL) != 0) ? ((hasQidAccountBoolean) ? (btnFirst.getResources().getString(R.string.str_ok)) : (btnFirst.getResources().getString(R.string.login_now))) : (null);
            // read vm.getDescription(getRoot().getContext(), hasQidAccount)
            vmDescriptionGetRootContextHasQidAccount = ((vm != null) ? (vm.getDescription(getRoot().getContext(), hasQidAccountBoolean)) : (null));
        }
        // Example: after setVm alone the mask is 0x1, so this test fails and only the message
        // below is rewritten.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFirst, btnFirstAndroidStringHasQidAccountStrOkAndroidStringLoginNow);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null vm leaves the message text null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, vmDescriptionGetRootContextHasQidAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): description
        flag 2 (0x4L): hasQidAccount
        flag 3 (0x8L): null
        flag 4 (0x10L): hasQidAccount ? R.string.str_ok : R.string.login_now
        flag 5 (0x20L): hasQidAccount ? R.string.str_ok : R.string.login_now
    flag mapping end*/
}
