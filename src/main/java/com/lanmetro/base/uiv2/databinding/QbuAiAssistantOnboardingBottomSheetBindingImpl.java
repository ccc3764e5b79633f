/*
 * Connects the views of an onboarding bottom-sheet layout to a data-binding object and keeps one
 * text view in step with a single string variable. The constructor maps the inflated views into a
 * twelve-slot array, passes them to the parent class and then marks the binding for a full
 * refresh. setFaqHtmlString records a dirty bit and requests a rebind. executeBindings later takes
 * and clears the bits under the object lock and pushes the string into tvFaq as HTML.
 */
package com.lanmetro.base.uiv2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuAiAssistantOnboardingBottomSheetBindingImpl extends QbuAiAssistantOnboardingBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only slots 2 to 11 are located by id here; slot 0 (the root) and slot 1 (tvFaq) are
        // absent, and the constructor clears both of their tags after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_top_img, 2);
        sViewsWithIds.put(R.id.tv_dialogTitle, 3);
        sViewsWithIds.put(R.id.tv_body_privacy, 4);
        sViewsWithIds.put(R.id.tv_body_language, 5);
        sViewsWithIds.put(R.id.divider_ai_toggle, 6);
        sViewsWithIds.put(R.id.tv_ai_toggle_label, 7);
        sViewsWithIds.put(R.id.tv_ai_toggle_subtitle, 8);
        sViewsWithIds.put(R.id.switch_ai_toggle, 9);
        sViewsWithIds.put(R.id.tv_ai_toggle_caption, 10);
        sViewsWithIds.put(R.id.btn_got_it, 11);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;

    public QbuAiAssistantOnboardingBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot count of 12 must exceed the highest slot used, which is 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private QbuAiAssistantOnboardingBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's parameter order, not slot order: the button
        // from slot 11 comes first and tvFaq from slot 1 comes last. The 0 means no observable
        // local fields.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.view.View) bindings[6]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tvFaq.setTag(null);
        setRootTag(root);
        // Field initializers have already set every dirty bit by this point; invalidateAll narrows
        // them to the full-refresh bit and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, and it falls inside the 0x3 mask in
                // executeBindings. An invalidation therefore reapplies the FAQ text even if the
                // string was never set.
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
        if (BR.faqHtmlString == variableId) {
            setFaqHtmlString((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFaqHtmlString(@Nullable java.lang.String FaqHtmlString) {
        this.mFaqHtmlString = FaqHtmlString;
        synchronized(this) {
            // The bit is OR-ed under the same lock that executeBindings uses to clear the flags,
            // so a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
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
        synchronized(this) {
            // Reading and clearing in one locked step means a setter racing with this pass sets a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String faqHtmlString = mFaqHtmlString;

        // Example: a setFaqHtmlString call on an already bound object leaves the flags at 0x1, and
        // 0x1 & 0x3 is nonzero, so setTextAsHtml runs. A null string is handed to it as is.
        if ((dirtyFlags & 0x3L) != 0) {
            com.lanmetro.base.uiv2.login.binding.CustomBindingsKt.setTextAsHtml(this.tvFaq, faqHtmlString);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faqHtmlString
        flag 1 (0x2L): null
    flag mapping end*/
}
