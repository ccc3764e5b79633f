/*
 * Implements the select-albums binding. A refresh controller drives the swipe-to-refresh spinner
 * and receives pull gestures, while the included row is set once as a checkable "select all" item
 * with a title from resources. setLoadingCtrl marks a dirty bit and requests a rebind;
 * executeBindings later copies and clears the bits under the object lock and applies only what
 * they cover. The controller's loading LiveData is registered as local field 1, so its changes
 * come back through onFieldChange.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class SelectAlbumsBindingImpl extends SelectAlbumsBinding implements com.zendavel.mobile.qumagie.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four binding slots; slot 0, the root, includes base_album_item_list, whose binding lands
        // in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, 
            new String[] {"base_album_item_list"},
            new int[] {2},
            new int[] {com.zendavel.mobile.qumagie.R.layout.base_album_item_list});
        sViewsWithIds = new android.util.SparseIntArray();
        // The album list is found by id and stored in slot 3, which the constructor casts.
        sViewsWithIds.put(com.zendavel.mobile.qumagie.R.id.rv_select_album, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback6;

    public SelectAlbumsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SelectAlbumsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 2 reserves local field ids 0 and 1, matching the two cases in onFieldChange.
        super(bindingComponent, root, 2
            , (com.zendavel.mobile.qumagieV2.ui.main.album.SelectAlbumContentListView) bindings[3]
            , (com.zendavel.mobile.qumagie.databinding.BaseAlbumItemListBinding) bindings[2]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.selectAll);
        this.srRefreshContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new com.zendavel.mobile.qumagie.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This replaces any earlier bits with the 0x20 initial-pass bit, and the included
                // row is invalidated so both rebind together.
                mDirtyFlags = 0x20L;
        }
        selectAll.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (selectAll.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by numeric id to its setter; an unknown id returns false, and a value of
     * the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (80 == variableId) {
            setLoadingCtrl((com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.SelectAlbumsFragment.SimpleAlbumContent) variable);
        }
        else if (107 == variableId) {
            setSelectAllClickHandler((com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoadingCtrl(@Nullable com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl LoadingCtrl) {
        this.mLoadingCtrl = LoadingCtrl;
        synchronized(this) {
            // Only this setter records a dirty bit, so swapping the controller re-reads its
            // loading state on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(80);
        super.requestRebind();
    }
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album.SelectAlbumsFragment.SimpleAlbumContent Vm) {
        // Stores the value only; no bit is set, and executeBindings reads neither this nor the
        // click handler.
        this.mVm = Vm;
    }
    public void setSelectAllClickHandler(@Nullable com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler SelectAllClickHandler) {
        this.mSelectAllClickHandler = SelectAllClickHandler;
    }

    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included row gets the same owner, so both bindings observe LiveData under one
        // lifecycle.
        selectAll.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Id 0 is the included row and id 1 is the loading LiveData; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectAll((com.zendavel.mobile.qumagie.databinding.BaseAlbumItemListBinding) object, fieldId);
            case 1 :
                return onChangeLoadingCtrlIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectAll(com.zendavel.mobile.qumagie.databinding.BaseAlbumItemListBinding SelectAll, int fieldId) {
        // Only a whole-object change (BR._all) sets a bit; returning true tells the caller a
        // rebind is needed.
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingCtrlIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingCtrlIsLoading, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits inside the lock keeps a setter that runs during this pass
        // from losing its bit.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl loadingCtrl = mLoadingCtrl;
        androidx.lifecycle.LiveData<java.lang.Boolean> loadingCtrlIsLoading = null;
        java.lang.Boolean loadingCtrlIsLoadingGetValue = null;
        java.lang.String selectAllGetRootGetResourcesGetStringSelectAll = null;
        boolean selectAllShowIcon = false;
        boolean selectAllShowCheck = false;

        // 0x26 is 0x20, 0x4 and 0x2 together. The registration points the observer at the current
        // LiveData, or clears it when there is none.
        if ((dirtyFlags & 0x26L) != 0) {



                if (loadingCtrl != null) {
                    // read loadingCtrl.isLoading()
                    loadingCtrlIsLoading = loadingCtrl.isLoading();
                }
                updateLiveDataRegistration(1, loadingCtrlIsLoading);


                if (loadingCtrlIsLoading != null) {
                    // read loadingCtrl.isLoading().getValue()
                    loadingCtrlIsLoadingGetValue = loadingCtrlIsLoading.getValue();
                }
        }
        // Resources are read only on the initial pass, fixing the row as checkable with no icon.
        if ((dirtyFlags & 0x20L) != 0) {



                // read @string/select_all
                selectAllGetRootGetResourcesGetStringSelectAll = getRoot().getResources().getString(R.string.select_all);
                // read false
                selectAllShowIcon = false;
                // read true
                selectAllShowCheck = true;
        }
        if ((dirtyFlags & 0x26L) != 0) {

            // safeUnbox turns a null value, for example when no controller is set, into false,
            // which stops the spinner.
            this.srRefreshContent.setRefreshing(androidx.databinding.ViewDataBinding.safeUnbox(loadingCtrlIsLoadingGetValue));
        }
        if ((dirtyFlags & 0x20L) != 0) {

            this.selectAll.setTitle(selectAllGetRootGetResourcesGetStringSelectAll);
            this.selectAll.setShowCheck(selectAllShowCheck);
            this.selectAll.setShowIcon(selectAllShowIcon);
            // Attached once; the controller is read only when a refresh fires, so replacing it
            // later needs no reattachment.
            this.srRefreshContent.setOnRefreshListener(mCallback6);
        }
        // Applies the included row's pending changes after its setters above, in this same pass.
        executeBindingsOn(selectAll);
    }
    // callback impls
    public final void _internalCallbackOnRefresh(int sourceId ) {
        // loadingCtrl != null
        boolean loadingCtrlJavaLangObjectNull = false;
        // loadingCtrl
        com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl loadingCtrl = mLoadingCtrl;



        // sourceId is not examined, and a refresh that arrives with no controller set is dropped.
        loadingCtrlJavaLangObjectNull = (loadingCtrl) != (null);
        if (loadingCtrlJavaLangObjectNull) {


            loadingCtrl.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): selectAll
        flag 1 (0x2L): loadingCtrl.isLoading()
        flag 2 (0x4L): loadingCtrl
        flag 5 (0x20L): null
    flag mapping end*/
}
