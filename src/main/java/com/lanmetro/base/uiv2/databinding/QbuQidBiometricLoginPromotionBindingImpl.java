/*
 * Concrete binding for qbu_qid_biometric_login_promotion that keeps two dirty bits: 0x1 for
 * faqHtmlString and 0x2 for the expressions that read only string resources. The constructor maps
 * the views, clears their binding tags and calls invalidateAll. setFaqHtmlString and invalidateAll
 * set bits and request a rebind; executeBindings later reads and clears the bits and updates only
 * the views those bits cover. The title and message are built from string resources with the app
 * name substituted, while the FAQ view receives the raw faqHtmlString.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuQidBiometricLoginPromotionBindingImpl extends QbuQidBiometricLoginPromotionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an ID but no expression are placed by this table at indices 4 and 5. The
        // views with expressions (root, title, message, FAQ) fill 0 to 3 through their binding
        // tags, giving the six slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_img, 4);
        sViewsWithIds.put(R.id.btn_got_it, 5);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public QbuQidBiometricLoginPromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private QbuQidBiometricLoginPromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because no observable is tracked, which is why onFieldChange
        // can always return false; the indices map the title to 1, the message to 2 and the FAQ to
        // 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        // Clearing the tags used during mapping leaves each view's tag free for other code.
        this.mboundView0.setTag(null);
        this.tvDialogTitle.setTag(null);
        this.tvFaq.setTag(null);
        this.tvMessage.setTag(null);
        setRootTag(root);
        // Sets the resource bit so the first pass fills all three text views; it also replaces the
        // all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x2 is set, yet the FAQ check in executeBindings tests mask 0x3, so a full
                // invalidation still rewrites faqHtmlString.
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
        // Returns false for any other ID, so callers can tell the variable was not consumed by
        // this binding.
        if (BR.faqHtmlString == variableId) {
            setFaqHtmlString((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaqHtmlString(@Nullable String FaqHtmlString) {
        this.mFaqHtmlString = FaqHtmlString;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the rebind. The rebind runs later and
        // only touches tvFaq, because only bit 0x1 was added.
        notifyPropertyChanged(BR.faqHtmlString);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setters use; a change made while
        // bindings run sets a fresh bit and is handled on the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String faqHtmlString = mFaqHtmlString;
        java.lang.String tvDialogTitleAndroidStringAppNowSupportBiometricAuthTvDialogTitleResourcesGetStringRAndroidStringAppNowSupportBiometricAuthAppAppName = null;
        java.lang.String tvMessageAndroidStringAppNowSupportBiometricAuthDescriptionTvMessageResourcesGetStringRAndroidStringAppNowSupportBiometricAuthDescriptionAppAppName = null;
        android.content.res.Resources tvMessageResources = null;
        android.content.res.Resources tvDialogTitleResources = null;
        java.lang.String tvDialogTitleResourcesGetStringRAndroidStringAppName = null;
        java.lang.String tvMessageResourcesGetStringRAndroidStringAppName = null;

        // Resource strings are read only when bit 0x2 is set; after setFaqHtmlString alone the
        // flags are 0x1, so these lookups and the title and message updates are skipped.
        if ((dirtyFlags & 0x2L) != 0) {
                // read tvDialogTitle.getResources()
                tvDialogTitleResources = tvDialogTitle.getResources();
                // read tvDialogTitle.getResources().getString(R.string.app_name)
                tvDialogTitleResourcesGetStringRAndroidStringAppName = tvDialogTitleResources.getString(R.string.app_name);

                // read tvDialogTitle.getResources().getString(R.string.app_now_support_biometric_auth, tvDialogTitle.getResources().getString(R.string.app_name))
                tvDialogTitleAndroidStringAppNowSupportBiometricAuthTvDialogTitleResourcesGetStringRAndroidStringAppNowSupportBiometricAuthAppAppName = tvDialogTitle.getResources().getString(R.string.app_now_support_biometric_auth, tvDialogTitleResourcesGetStringRAndroidStringAppName);
                // read tvMessage.getResources()
                tvMessageResources = tvMessage.getResources();
                // read tvMessage.getResources().getString(R.string.app_name)
                tvMessageResourcesGetStringRAndroidStringAppName = tvMessageResources.getString(R.string.app_name);

                // read tvMessage.getResources().getString(R.string.app_now_support_biometric_auth_description, tvMessage.getResources().getString(R.string.app_name))
                tvMessageAndroidStringAppNowSupportBiometricAuthDescriptionTvMessageResourcesGetStringRAndroidStringAppNowSupportBiometricAuthDescriptionAppAppName = tvMessage.getResources().getString(R.string.app_now_support_biometric_auth_description, tvMessageResourcesGetStringRAndroidStringAppName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvFaq, faqHtmlString);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDialogTitle, tvDialogTitleAndroidStringAppNowSupportBiometricAuthTvDialogTitleResourcesGetStringRAndroidStringAppNowSupportBiometricAuthAppAppName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMessage, tvMessageAndroidStringAppNowSupportBiometricAuthDescriptionTvMessageResourcesGetStringRAndroidStringAppNowSupportBiometricAuthDescriptionAppAppName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faqHtmlString
        flag 1 (0x2L): null
    flag mapping end*/
}
