/*
 * Implements the search-and-add-tag binding by mapping the inflated view tree into five slots and
 * toggling two views' visibility from LiveData on the BulkEditTagsViewModel. Setting the view
 * model, invalidating or a change in either LiveData ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later reads and clears those bits, re-registers the LiveData it reads
 * and updates only the views whose bits are set. loadingProgress follows isSearching and
 * tvCreateTag follows showCreateOption, each VISIBLE when true and GONE otherwise, including when
 * the model or the value is null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public class FragmentSearchAddTagBindingImpl extends FragmentSearchAddTagBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.rv_search_tags, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentSearchAddTagBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills a five-element array indexed as in sViewsWithIds and
        // the bound-view tags; sIncludes is null because this layout has no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentSearchAddTagBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of watched LiveData fields, matching local field ids 0 and 1 in
        // onFieldChange. Array order: 0 root LinearLayout, 1 ProgressBar, 2 TextView, 3 EditText,
        // 4 RecyclerView.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        // These tags held the binding markers that mapBindings read; they are cleared once the
        // views are captured.
        this.loadingProgress.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCreateTag.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from the view later.
        setRootTag(root);
        // Forces a first full bind from the constructor, so both visibilities are set even before
        // a view model is supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x8, which covers both branches: 0x8 & 0xd = 0x8
                // and 0x8 & 0xe = 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Handles only variable id 177, the id that setViewModel reports through
        // notifyPropertyChanged; any other id leaves the binding unchanged and returns false.
        if (177 == variableId) {
            setViewModel((com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 matches both 0xd and 0xe, so a new view model refreshes both LiveData
            // subscriptions and both visibilities.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(177);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 for isSearching and 1
        // for showCreateOption. Any other index reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSearching((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelShowCreateOption((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSearching(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsSearching, int fieldId) {
        switch (fieldId) {
            // Only fieldId 0 counts as a change; bit 0x1 matches mask 0xd but not 0xe (0x1 & 0xe =
            // 0), so only loadingProgress is updated.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeViewModelShowCreateOption(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowCreateOption, int fieldId) {
        switch (fieldId) {
            // Bit 0x2 matches 0xe but not 0xd (0x2 & 0xd = 0), so only tvCreateTag is updated.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives while the views update
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsSearchingViewVISIBLEViewGONE = 0;
        boolean viewModelIsSearchingGetValue = false;
        int viewModelShowCreateOptionViewVISIBLEViewGONE = 0;
        boolean viewModelShowCreateOptionGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsSearching = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowCreateOption = null;
        // Read once into a local so that both branches work from the same model reference.
        com.zendavel.mobile.qumagie.fragment.qumagie.detailV3.viewmodel.BulkEditTagsViewModel viewModel = mViewModel;

        // 0xf covers flags 0 to 3; the two inner masks then decide which LiveData to read.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSearching
                        viewModelIsSearching = viewModel.isSearching();
                    }
                    // Called even when viewModelIsSearching is null, so switching to a null model
                    // drops any earlier observation in slot 0.
                    updateLiveDataRegistration(0, viewModelIsSearching);


                    // safeUnbox turns a null Boolean into false, so a missing model or an unset
                    // value leaves the progress bar GONE.
                    if (viewModelIsSearching != null) {
                        // read viewModel.isSearching.getValue()
                        viewModelIsSearchingGetValue = ViewDataBinding.safeUnbox(viewModelIsSearching.getValue());
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsSearchingGetValue) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read viewModel.isSearching.getValue() ? View.VISIBLE : View.GONE
                    viewModelIsSearchingViewVISIBLEViewGONE = ((viewModelIsSearchingGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showCreateOption
                        viewModelShowCreateOption = viewModel.getShowCreateOption();
                    }
                    // As with slot 0, a null LiveData here removes slot 1's registration from any
                    // previous model.
                    updateLiveDataRegistration(1, viewModelShowCreateOption);


                    if (viewModelShowCreateOption != null) {
                        // read viewModel.showCreateOption.getValue()
                        viewModelShowCreateOptionGetValue = ViewDataBinding.safeUnbox(viewModelShowCreateOption.getValue());
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(viewModelShowCreateOptionGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // read viewModel.showCreateOption.getValue() ? View.VISIBLE : View.GONE
                    viewModelShowCreateOptionViewVISIBLEViewGONE = ((viewModelShowCreateOptionGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Views are touched only when their mask matched; for example, an isSearching change (0x1)
        // updates the progress bar and leaves tvCreateTag as it was.
        if ((dirtyFlags & 0xdL) != 0) {

            this.loadingProgress.setVisibility(viewModelIsSearchingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.tvCreateTag.setVisibility(viewModelShowCreateOptionViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSearching
        flag 1 (0x2L): viewModel.showCreateOption
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.isSearching.getValue() ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.isSearching.getValue() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.showCreateOption.getValue() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.showCreateOption.getValue() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
