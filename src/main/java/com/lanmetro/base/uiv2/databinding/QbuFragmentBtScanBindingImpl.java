/*
 * Updates the Bluetooth scan screen from three bindable values: whether to show the search result,
 * the scanned-result text, and whether the search has finished. Each setter stores its value, sets
 * one bit in mDirtyFlags, notifies observers and requests a rebind; executeBindings later takes
 * and clears the bits and writes only to the views whose inputs changed. The 0x8 bit, set by
 * invalidateAll and included in the all-ones start value, makes every check pass. setVariable
 * offers the same three setters keyed by BR id.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.BR;
import com.lanmetro.base.uiv2.R;

public class QbuFragmentBtScanBindingImpl extends QbuFragmentBtScanBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Id-keyed views take slots 6 to 10; mapBindings fills slots 0 to 5 from the layout's
        // tagged views, which is why the array is sized 11.
        sViewsWithIds.put(R.id.include_searching, 6);
        sViewsWithIds.put(R.id.gl_left, 7);
        sViewsWithIds.put(R.id.gl_right, 8);
        sViewsWithIds.put(R.id.tv_scan_bluetooth_tip, 9);
        sViewsWithIds.put(R.id.listview_bt_device, 10);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public QbuFragmentBtScanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private QbuFragmentBtScanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (bindings[6] != null) ? com.lanmetro.base.uiv2.databinding.QbuBtSearchingBinding.bind((View) bindings[6]) : null
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (com.lanmetro.base.uiv2.widget.bluetooth.QBU_BtDeviceListView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[4]
            );
        // Removes the mapping tags from the views that executeBindings writes to and from the
        // three container views.
        this.buttonRescan.setTag(null);
        this.ivTitleProgress.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvServerCount.setTag(null);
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
        // An unknown id gives false, so the caller can tell the value was not taken; a value of
        // the wrong type throws ClassCastException at the cast.
        if (BR.showSearchResult == variableId) {
            setShowSearchResult((Boolean) variable);
        }
        else if (BR.scannedResult == variableId) {
            setScannedResult((String) variable);
        }
        else if (BR.isSearchFinished == variableId) {
            setIsSearchFinished((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowSearchResult(@Nullable Boolean ShowSearchResult) {
        this.mShowSearchResult = ShowSearchResult;
        // OR keeps any bits not yet consumed by executeBindings, so several setter calls before
        // the next pass merge into one update.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Registered property callbacks hear about the change before the rebind is queued.
        notifyPropertyChanged(BR.showSearchResult);
        super.requestRebind();
    }
    @Override
    public void setScannedResult(@Nullable String ScannedResult) {
        this.mScannedResult = ScannedResult;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.scannedResult);
        super.requestRebind();
    }
    @Override
    public void setIsSearchFinished(@Nullable Boolean IsSearchFinished) {
        this.mIsSearchFinished = IsSearchFinished;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isSearchFinished);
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
            // Taking a copy and zeroing under the same lock the setters use means a setter running
            // during this pass sets a fresh bit and causes another pass, so its change is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showSearchResult = mShowSearchResult;
        java.lang.String scannedResult = mScannedResult;
        java.lang.Boolean isSearchFinished = mIsSearchFinished;
        boolean androidxDatabindingViewDataBindingSafeUnboxShowSearchResult = false;
        boolean showViewServerList = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsSearchFinished = false;
        boolean isSearchFinishednotIsSearchFinished = false;

        // 0x9 is showSearchResult's bit plus full rebind. safeUnbox turns null into false, so with
        // a null value showViewServerList is true.
        if ((dirtyFlags & 0x9L) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(showSearchResult)
                androidxDatabindingViewDataBindingSafeUnboxShowSearchResult = androidx.databinding.ViewDataBinding.safeUnbox(showSearchResult);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(showSearchResult)
            showViewServerList = !androidxDatabindingViewDataBindingSafeUnboxShowSearchResult;
        }
        // 0xc is isSearchFinished's bit plus full rebind. Example: after only
        // setIsSearchFinished(true), dirtyFlags is 0x4; 0x4 & 0xc is nonzero, so the button is
        // enabled and ivTitleProgress gets false, while 0x4 & 0x9 and 0x4 & 0xa are zero and those
        // views keep their state.
        if ((dirtyFlags & 0xcL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(isSearchFinished)
                androidxDatabindingViewDataBindingSafeUnboxIsSearchFinished = androidx.databinding.ViewDataBinding.safeUnbox(isSearchFinished);
            // read !androidx.databinding.ViewDataBinding.safeUnbox(isSearchFinished)
            isSearchFinishednotIsSearchFinished = !androidxDatabindingViewDataBindingSafeUnboxIsSearchFinished;
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.buttonRescan.setEnabled(androidxDatabindingViewDataBindingSafeUnboxIsSearchFinished);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.ivTitleProgress, isSearchFinishednotIsSearchFinished);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // mboundView1 and mboundView2 always get opposite booleans, so one receives true and
            // the other false.
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView1, showViewServerList);
            com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt.setVisibility(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxShowSearchResult);
        }
        // 0xa is scannedResult's bit plus full rebind; a null string is passed straight to the
        // text adapter.
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvServerCount, scannedResult);
        }
    }
    // dirty bits: 0x1 showSearchResult, 0x2 scannedResult, 0x4 isSearchFinished, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
