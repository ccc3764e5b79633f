/*
 * Maps the views of the qbu_about layout into the base-class fields, keeps the AboutModel, and
 * pushes three LiveData values from that model into the views. Its state is the bit set
 * mDirtyFlags, and every access to it is synchronized on this. setVm, invalidateAll and the
 * LiveData change callbacks set bits and request a rebind. executeBindings later takes and clears
 * those bits and updates only the views whose inputs changed. It also re-registers the LiveData
 * observers in slots 0 to 2, and onFieldChange uses those slot numbers to tell which value fired.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuAboutBindingImpl extends QbuAboutBinding {

    /**
     * Null because the included item layouts are located by id as plain views and are not treated
     * as includes.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to their index in the array that mapBindings returns. Indexes 0 to 3 are not
     * listed here; they hold the root and the three views that executeBindings writes to.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.qbu_IDTV_Version, 4);
        sViewsWithIds.put(R.id.qbu_IDTV_SOFTWARE_UPDATE, 5);
        sViewsWithIds.put(R.id.qbu_IDTV_HELPREQUEST, 6);
        sViewsWithIds.put(R.id.qbu_IDTV_INTRODUCTION, 7);
        sViewsWithIds.put(R.id.qbu_IDTV_REQUIREMENT, 8);
        sViewsWithIds.put(R.id.qbu_IDTV_DISCLAIMER, 9);
        sViewsWithIds.put(R.id.qbu_IDTV_LICENSE, 10);
        sViewsWithIds.put(R.id.qbu_IDTV_DETAILED_FUNCTION_TEACHING, 11);
        sViewsWithIds.put(R.id.qbu_IDTV_TERMS_OF_USE, 12);
        sViewsWithIds.put(R.id.qbu_IDTV_PRIVACY_POLICY, 13);
        sViewsWithIds.put(R.id.qbu_IDTV_ABOUT_QNAP, 14);
        sViewsWithIds.put(R.id.qbu_IDTV_DEVICE_ICON_TEST, 15);
        sViewsWithIds.put(R.id.scrollView2, 16);
    }
    /**
     * Root ConstraintLayout taken from index 0; the constructor uses it only to clear its tag.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public QbuAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the size of the bindings array, one entry for each index from 0 to 16 that the
        // private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private QbuAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, java.lang.Object[] bindings) {
        // Included item layouts arrive as plain views and are bound here
        super(bindingComponent, root, 3
            , bindings[14] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[14]) : null
            , bindings[11] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[11]) : null
            , bindings[15] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[15]) : null
            , bindings[9] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[9]) : null
            , bindings[6] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[6]) : null
            , bindings[7] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[7]) : null
            , bindings[10] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[10]) : null
            , bindings[13] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[13]) : null
            , bindings[8] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[8]) : null
            , bindings[5] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[5]) : null
            , bindings[12] != null ? com.lanmetro.base.uiv2.databinding.Qbu1lineItemBinding.bind((View) bindings[12]) : null
            , bindings[4] != null ? com.lanmetro.base.uiv2.databinding.Qbu2lineItemBinding.bind((View) bindings[4]) : null
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.lanmetro.base.uiv2.widget.webview.QBU_WebView) bindings[3]
            , (android.widget.ScrollView) bindings[16]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the root and on the three views that executeBindings writes to, once
        // mapping has located them.
        this.mboundView0.setTag(null);
        this.qbuLlAboutItem.setTag(null);
        this.qbuTvIcpText.setTag(null);
        this.qbuWebview.setTag(null);
        // Tags the root with this binding, so that a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty so that the first pass fills every view, even before a model is
        // set.
        invalidateAll();
    }

    /**
     * Assigns the flags rather than OR-ing them. Bit 0x10 on its own falls inside every mask
     * tested in executeBindings (0x19, 0x1a and 0x1c all contain it).
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        if (BR.vm == variableId) {
            setVm((com.lanmetro.base.uiv2.fragment.about.QBU_AboutFragment.AboutModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x8, which every view-update mask contains. The next pass therefore re-reads all
     * three LiveData values of the new model and moves the observers to it.
     */
    public void setVm(@Nullable com.lanmetro.base.uiv2.fragment.about.QBU_AboutFragment.AboutModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding that vm changed, then schedules the rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVmIcpString((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeVmWebViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeVmMainViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmIcpString(androidx.lifecycle.MutableLiveData<java.lang.String> VmIcpString, int fieldId) {
        // Only a change of the whole LiveData value (BR._all) sets bit 0x1; returning true tells
        // the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmWebViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmWebViewVisibility, int fieldId) {
        // Same rule as the icpString handler, but it sets bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMainViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmMainViewVisibility, int fieldId) {
        // Same rule as the icpString handler, but it sets bit 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step. A change that arrives while the views
        // are being set then raises fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once so that the whole pass works on a single model.
        com.lanmetro.base.uiv2.fragment.about.QBU_AboutFragment.AboutModel vm = mVm;
        // Defaults used when vm or a LiveData is null: the text is null and both booleans are
        // false.
        java.lang.String vmIcpStringGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmMainViewVisibility = null;
        boolean vmMainViewVisibilityGetValue = false;
        boolean vmWebViewVisibilityGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> vmIcpString = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmWebViewVisibility = null;

        // 0x1f is the union of all five bits, so this block runs on any change.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1, so this block runs on full invalidation, on a new model, or
            // on an icpString change.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (vm != null) {
                        // read vm.icpString
                        vmIcpString = vm.icpString;
                    }
                    // Called even with null, so the observer in slot 0 moves to the current
                    // model's LiveData, or is dropped when vm is null.
                    updateLiveDataRegistration(0, vmIcpString);


                    if (vmIcpString != null) {
                        // read vm.icpString.getValue()
                        vmIcpStringGetValue = vmIcpString.getValue();
                    }
            }
            // 0x1a = 0x10 | 0x8 | 0x2, which adds the webViewVisibility bit to the
            // full-invalidation and new-model bits.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (vm != null) {
                        // read vm.webViewVisibility
                        vmWebViewVisibility = vm.webViewVisibility;
                    }
                    updateLiveDataRegistration(1, vmWebViewVisibility);


                    // safeUnbox turns a null Boolean into false, so an unset LiveData value counts
                    // as false.
                    if (vmWebViewVisibility != null) {
                        // read vm.webViewVisibility.getValue()
                        vmWebViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmWebViewVisibility.getValue());
                    }
            }
            // 0x1c = 0x10 | 0x8 | 0x4, which adds the mainViewVisibility bit to the
            // full-invalidation and new-model bits.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (vm != null) {
                        // read vm.mainViewVisibility
                        vmMainViewVisibility = vm.mainViewVisibility;
                    }
                    updateLiveDataRegistration(2, vmMainViewVisibility);


                    if (vmMainViewVisibility != null) {
                        // read vm.mainViewVisibility.getValue()
                        vmMainViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmMainViewVisibility.getValue());
                    }
            }
        }
        // Example: if only mainViewVisibility fires, the flags are 0x4. Only the 0x1c mask
        // matches, so qbuLlAboutItem is the only view updated.
        if ((dirtyFlags & 0x1cL) != 0) {

            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.qbuLlAboutItem, vmMainViewVisibilityGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The same string sets the text and is also passed to the String overload of the
            // custom setVisibility.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.qbuTvIcpText, vmIcpStringGetValue);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.qbuTvIcpText, vmIcpStringGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Uses the webViewVisibility value, which is false when vm or the LiveData is null.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.qbuWebview, vmWebViewVisibilityGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.icpString
        flag 1 (0x2L): vm.webViewVisibility
        flag 2 (0x4L): vm.mainViewVisibility
        flag 3 (0x8L): vm
        flag 4 (0x10L): null
    flag mapping end*/
}
