/*
 * Concrete binding for qbu_qid_promotion that tracks two dirty bits: 0x1 for learnMoreUrl and 0x2
 * for the resource-only content text. The constructor maps nine view slots, clears the binding
 * tags on the root, content and learn-more views, and calls invalidateAll. setLearnMoreUrl and
 * invalidateAll set bits and request a rebind; executeBindings reads and clears them and updates
 * just the covered views. The content text is a string resource formatted with the app name, and
 * the learn-more view receives learnMoreUrl through setTextAsHtml.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuQidPromotionBindingImpl extends QbuQidPromotionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six ID-only views occupy slots 3 to 8 through this table. Slots 0 to 2 hold the root,
        // the content and the learn-more views found by their binding tags, which is why
        // mapBindings is given nine slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qbu_qid_promote_image, 3);
        sViewsWithIds.put(R.id.qbu_qid_promote_title, 4);
        sViewsWithIds.put(R.id.buttonGroups, 5);
        sViewsWithIds.put(R.id.btn_sign_in_gloabl, 6);
        sViewsWithIds.put(R.id.btn_sign_in_china, 7);
        sViewsWithIds.put(R.id.qbu_bottom_border, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbuQidPromotionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private QbuQidPromotionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: the China button is slot 7, the global button 6,
        // learn-more 2 and content 1, so a wrong index here would cast the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.qbuQidLearnMore.setTag(null);
        this.qbuQidPromoteContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x2; since the learn-more check uses mask 0x3, an invalidation still
                // reapplies learnMoreUrl as well as the content text.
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
        // Any other variable ID returns false without touching state.
        if (BR.learnMoreUrl == variableId) {
            setLearnMoreUrl((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLearnMoreUrl(@Nullable String LearnMoreUrl) {
        this.mLearnMoreUrl = LearnMoreUrl;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.learnMoreUrl);
        // Only bit 0x1 is added here, so the coming pass reapplies the learn-more text and skips
        // the content formatting.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step means a setter called during the pass
        // marks work for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String learnMoreUrl = mLearnMoreUrl;
        java.lang.String qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContentAppAppName1 = null;
        java.lang.String qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContent1 = null;
        android.content.res.Resources qbuQidPromoteContentResources1 = null;
        java.lang.String qbuQidPromoteContentResourcesGetStringRStringAppName = null;

        // With flags 0x2, the content template is read and String.format substitutes the app name;
        // a template with no format specifier comes back unchanged because the extra argument is
        // ignored.
        if ((dirtyFlags & 0x2L) != 0) {
                // read qbuQidPromoteContent.getResources()
                qbuQidPromoteContentResources1 = qbuQidPromoteContent.getResources();
                // read qbuQidPromoteContent.getResources().getString(R.string.qbu_qdi_promote_content)
                qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContent1 = qbuQidPromoteContentResources1.getString(R.string.qbu_qdi_promote_content);
                // read qbuQidPromoteContent.getResources().getString(R.string.app_name)
                qbuQidPromoteContentResourcesGetStringRStringAppName = qbuQidPromoteContentResources1.getString(R.string.app_name);
                // read String.format(qbuQidPromoteContent.getResources().getString(R.string.qbu_qdi_promote_content), qbuQidPromoteContent.getResources().getString(R.string.app_name))
                qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContentAppAppName1 = String.format(qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContent1, qbuQidPromoteContentResourcesGetStringRStringAppName);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.qbuQidLearnMore, learnMoreUrl);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qbuQidPromoteContent, qbuQidPromoteContentResourcesGetStringRStringQbuQdiPromoteContentAppAppName1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): learnMoreUrl
        flag 1 (0x2L): null
    flag mapping end*/
}
