/*
 * Binds the views of a bottom sheet layout to three variables (vm, description and hasQidAccount)
 * and keeps two texts in step with them. setVm and setHasQidAccount store a value, raise a bit in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock and recomputes only the texts whose masks match. The message text comes from
 * vm.getDescription called with the account flag. The first button's label is one of two string
 * resources, chosen by that same flag.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.wrapper2.BR;
import com.lanmetro.base.wrapper2.R;

public class QbwSuggestConnectViaCloudlinkBottomSheetBindingLandImpl extends QbwSuggestConnectViaCloudlinkBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view found by plain id to its slot in the array that mapBindings fills; slots
        // 0 to 2 hold views located by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_top_img_background, 3);
        sViewsWithIds.put(R.id.iv_top_img, 4);
        sViewsWithIds.put(R.id.ns_text_content, 5);
        sViewsWithIds.put(R.id.tv_dialogTitle, 6);
        sViewsWithIds.put(R.id.btn_gap, 7);
        sViewsWithIds.put(R.id.btn_dismiss, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbwSuggestConnectViaCloudlinkBottomSheetBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine is the slot count: indices 0 through 8 cover the tagged views plus the six ids
        // mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QbwSuggestConnectViaCloudlinkBottomSheetBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes each slot to the parent's view fields, cast to the widget type the layout must
        // use; one slot is given null, so that field stays null with this layout.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[2]
            , (android.widget.Space) bindings[7]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[3]
            , (android.view.View) bindings[4]
            , null
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // Clears the tags mapBindings used to locate these views once they are captured.
        this.btnFirst.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass fills both texts even before any variable is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 lies in both masks used by executeBindings (0xd and
                // 0xc), so this single bit forces every text to be recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false so the caller learns this layout does not use that
        // variable; a value of the wrong type fails its cast with ClassCastException.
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

    public void setVm(@Nullable com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 matches mask 0xd but not 0xc, so a new vm refreshes the message text and
            // leaves the button label alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.CharSequence Description) {
        this.mDescription = Description;
    }
    public void setHasQidAccount(@Nullable java.lang.Boolean HasQidAccount) {
        this.mHasQidAccount = HasQidAccount;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xc, so changing the account flag refreshes the message,
            // whose description depends on the flag, and also the button label.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.hasQidAccount);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the same lock the setters use, so a bit raised while
        // binding runs is kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm vm = mVm;
        java.lang.Boolean hasQidAccount = mHasQidAccount;
        java.lang.String vmGetDescriptionHasQidAccountRootGetContextHasQidAccountViewStringString = null;
        java.lang.String hasQidAccountViewStringOk = null;

        // 0xd is vm (0x1), hasQidAccount (0x4) and full invalidation (0x8) combined; for example,
        // after setVm alone dirtyFlags is 0x1, 0x1 & 0xd is nonzero, and the message is
        // recomputed.
        if ((dirtyFlags & 0xdL) != 0) {



                    // read vm != null
                    boolean vmNotNull = (vm) != (null);


                // With a null vm the text stays null, and that null is still applied to tvMessage
                // below.
                if(vmNotNull) {
                    // read vm.getDescription(root.getContext(), hasQidAccount)
                    vmGetDescriptionHasQidAccountRootGetContextHasQidAccountViewStringString = vm.getDescription(getRoot().getContext(), androidx.databinding.ViewDataBinding.safeUnbox(hasQidAccount));
                }
        }
        // 0xc is hasQidAccount plus full invalidation; safeUnbox turns a null Boolean into false,
        // so an unset flag selects the login_now string.
        if ((dirtyFlags & 0xcL) != 0) {



                // read hasQidAccount ? @string/str_ok : @string/login_now
                hasQidAccountViewStringOk = ((androidx.databinding.ViewDataBinding.safeUnbox(hasQidAccount)) ? (btnFirst.getResources().getString(R.string.str_ok)) : (btnFirst.getResources().getString(R.string.login_now)));
        }
        // Uses the same mask as the computation above, so the button is written only when its
        // label was recomputed.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnFirst, hasQidAccountViewStringOk);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, vmGetDescriptionHasQidAccountRootGetContextHasQidAccountViewStringString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): description
        flag 2 (0x4L): hasQidAccount
        flag 3 (0x8L): null
    flag mapping end*/
}
