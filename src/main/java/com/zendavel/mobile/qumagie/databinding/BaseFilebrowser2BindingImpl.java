/*
 * Binds a file-browser screen layout to a view model and ten other variables, tracking pending
 * changes in one long bitmask. Each setter stores its value, sets its own bit and requests a
 * rebind. Changes to the view model's four LiveData and to the two included layouts arrive through
 * onFieldChange, which sets their bits. executeBindings takes and clears the mask under the lock,
 * reads the LiveData, updates only the views whose mask meets a set bit, then runs the included
 * bindings. Clicks on four views pass through numbered listeners into _internalCallbackOnClick,
 * which calls the matching view model method only when a view model is set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

/**
 * Implements the callback Listener so that each numbered OnClickListener built in the constructor
 * can route its click back into _internalCallbackOnClick with its own source id.
 */
public class BaseFilebrowser2BindingImpl extends BaseFilebrowser2Binding implements com.zendavel.mobile.qumagie.generated.callback.OnClickListener.Listener {

    /**
     * Table of the 18 binding slots that hold included layouts: slot 8, the FrameLayout, hosts the
     * empty-item layout in slot 10 and the loading layout in slot 11.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 12 through 17; these views are found by id and handed to the
     * superclass, but no binding expression ever updates them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The 18 here must equal the slot count passed to mapBindings in the public constructor,
        // because the private constructor reads slots 0 through 17.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(8, 
            new String[] {"base_empty_item", "base_loading_progress2"},
            new int[] {10, 11},
            new int[] {com.zendavel.mobile.qumagie.R.layout.base_empty_item,
                com.zendavel.mobile.qumagie.R.layout.base_loading_progress2});
        sViewsWithIds = new SparseIntArray();
        // Each id put here must match the slot index the private constructor casts it from, for
        // example sr_filebrowser in slot 17 becomes the SwipeRefreshLayout argument.
        sViewsWithIds.put(R.id.topControlRegion, 12);
        sViewsWithIds.put(R.id.rv_breadcrumb, 13);
        sViewsWithIds.put(R.id.hsv_upload_tag_chips, 14);
        sViewsWithIds.put(R.id.cg_upload_tag_chips, 15);
        sViewsWithIds.put(R.id.barrier_icon, 16);
        sViewsWithIds.put(R.id.sr_filebrowser, 17);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Control-bar container whose visibility follows showControlBar.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Host of the two included layouts; only its tag is cleared, no expression updates it.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    // listeners
    private final android.view.View.OnClickListener mCallback11;
    /**
     * Source id 2, attached to ivGirdList, so a click reaches onChangeDisplayModeClick.
     */
    private final android.view.View.OnClickListener mCallback9;
    /**
     * Source id 1, attached to clSortTitle, so a click reaches onSortTitleClick.
     */
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Source id 3, attached to ivCheck, so a click reaches onCheckIconClick; mCallback11 uses id 4
     * for ivExpand and onCollapseAllClick.
     */
    private final android.view.View.OnClickListener mCallback10;

    public BaseFilebrowser2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree and fills an 18-slot array using the include and id
        // tables; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private BaseFilebrowser2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local field ids onFieldChange can receive, 0 through 5, covering
        // the two included bindings and four view model LiveData.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (com.google.android.material.chip.ChipGroup) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding) bindings[10]
            , (android.widget.HorizontalScrollView) bindings[14]
            , (com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2Binding) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.MultiSelectableFileBrowserRecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[17]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tag that the slot mapping used to find this view, so it is not found again as
        // a bound view.
        this.clSortTitle.setTag(null);
        // Registers each included binding as a child of this one so their changes reach
        // onFieldChange as local ids 0 and 2.
        setContainedBinding(this.filebrowserEmptyItem);
        setContainedBinding(this.includeLoading);
        this.ivCheck.setTag(null);
        this.ivExpand.setTag(null);
        this.ivGirdList.setTag(null);
        this.ivSortingDirection.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView8 = (android.widget.FrameLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.rvFilelist.setTag(null);
        this.tvSortType.setTag(null);
        // Stores this binding on the root view, so later lookups of the binding from that root
        // return this instance.
        setRootTag(root);
        // listeners
        mCallback11 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 4);
        mCallback9 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 2);
        mCallback8 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 1);
        mCallback10 = new com.zendavel.mobile.qumagie.generated.callback.OnClickListener(this, 3);
        // Runs last, after the four listeners exist, so the first pass sees flag 17 and attaches
        // them along with every other view update.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 17 (0x20000) is part of every mask tested in executeBindings, such as
                // 0x20088 or 0x21000, so this single bit forces every view update and listener
                // attachment on the next pass; assigning rather than OR-ing drops any other
                // pending bits, which this bit already covers.
                mDirtyFlags = 0x20000L;
        }
        // Included layouts are invalidated as well, because their own state is not covered by this
        // binding's mask.
        filebrowserEmptyItem.invalidateAll();
        includeLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own mask first, then each included binding, returning true as
            // soon as any has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (filebrowserEmptyItem.hasPendingBindings()) {
            return true;
        }
        if (includeLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its setter; each id equals the one that setter passes to
        // notifyPropertyChanged. An unknown id returns false and changes nothing. A wrong value
        // type throws ClassCastException, and null for the int or boolean setters throws
        // NullPointerException on unboxing.
        boolean variableSet = true;
        if (149 == variableId) {
            setSortTitle((java.lang.String) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel) variable);
        }
        else if (43 == variableId) {
            setEmptyIconRes((int) variable);
        }
        else if (45 == variableId) {
            setEmptyTitle((java.lang.String) variable);
        }
        else if (67 == variableId) {
            setIconRotation((int) variable);
        }
        else if (63 == variableId) {
            setHideLoading((boolean) variable);
        }
        else if (76 == variableId) {
            setIsShowEmpty((boolean) variable);
        }
        else if (116 == variableId) {
            setShowControlBar((boolean) variable);
        }
        else if (44 == variableId) {
            setEmptySubTitle((java.lang.String) variable);
        }
        else if (129 == variableId) {
            setShowModeChangeIcon((boolean) variable);
        }
        else if (138 == variableId) {
            setShowSelectAll((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSortTitle(@Nullable java.lang.String SortTitle) {
        // Same pattern as every setter below: store the field, OR in its bit under the lock,
        // notify the id, request a rebind. Here bit 0x40 meets mask 0x20040 in executeBindings, so
        // the next pass pushes sortTitle into tvSortType.
        this.mSortTitle = SortTitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    @Override
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel Vm) {
        // Bit 0x80 is inside all four LiveData masks (0x20082, 0x20088, 0x20090, 0x200a0), so a
        // new view model makes the next pass re-read and re-register all four of its LiveData.
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    @Override
    public void setEmptyIconRes(int EmptyIconRes) {
        // Bit 0x100 meets mask 0x20100, which passes the icon resource to the empty-item layout.
        this.mEmptyIconRes = EmptyIconRes;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setEmptyTitle(@Nullable java.lang.String EmptyTitle) {
        this.mEmptyTitle = EmptyTitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    @Override
    public void setIconRotation(int IconRotation) {
        // Bit 0x400 meets mask 0x20400, which applies this value directly as the rotation of
        // ivSortingDirection.
        this.mIconRotation = IconRotation;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    @Override
    public void setHideLoading(boolean HideLoading) {
        // Bit 0x800 drives the loading layout inversely: true hides it and stops its animation.
        this.mHideLoading = HideLoading;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    @Override
    public void setIsShowEmpty(boolean IsShowEmpty) {
        // Bit 0x1000 toggles two views at once: true shows the empty item and hides rvFilelist,
        // false does the reverse.
        this.mIsShowEmpty = IsShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    @Override
    public void setShowControlBar(boolean ShowControlBar) {
        // Bit 0x2000 meets mask 0x22000, which sets the visibility of the control-bar container.
        this.mShowControlBar = ShowControlBar;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    @Override
    public void setEmptySubTitle(@Nullable java.lang.String EmptySubTitle) {
        this.mEmptySubTitle = EmptySubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    @Override
    public void setShowModeChangeIcon(boolean ShowModeChangeIcon) {
        // Bit 0x8000 meets mask 0x28000, which sets the visibility of ivGirdList.
        this.mShowModeChangeIcon = ShowModeChangeIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }
    @Override
    public void setShowSelectAll(boolean ShowSelectAll) {
        // Bit 0x10000 meets mask 0x30000, which sets the visibility of ivCheck.
        this.mShowSelectAll = ShowSelectAll;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same lifecycle owner to both included bindings, so any LiveData they observe
        // follows the same lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        filebrowserEmptyItem.setLifecycleOwner(lifecycleOwner);
        includeLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 1, 3, 4 and 5 match the indices given to updateLiveDataRegistration in
        // executeBindings; ids 0 and 2 are the included bindings. Any other id returns false,
        // meaning no rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeFilebrowserEmptyItem((com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding) object, fieldId);
            case 1 :
                return onChangeVmIsAllCollapsed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeIncludeLoading((com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2Binding) object, fieldId);
            case 3 :
                return onChangeVmShowSortTitle((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeVmDisplayMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeVmShowCollapseAllGroupIcon((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFilebrowserEmptyItem(com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding FilebrowserEmptyItem, int fieldId) {
        // Only BR._all, meaning the whole object changed, sets the bit and returns true; a change
        // reported for a single field returns false without marking anything.
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change of isAllCollapsed sets bit 0x2, which meets mask 0x20082 and re-reads the value
     * that drives ivExpand's rotation.
     */
    private boolean onChangeVmIsAllCollapsed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsAllCollapsed, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIncludeLoading(com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2Binding IncludeLoading, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowSortTitle(androidx.lifecycle.LiveData<java.lang.Boolean> VmShowSortTitle, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change of displayMode sets bit 0x10, which meets mask 0x20090 and re-picks the ivGirdList
     * icon.
     */
    private boolean onChangeVmDisplayMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmDisplayMode, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmShowCollapseAllGroupIcon(androidx.lifecycle.LiveData<java.lang.Boolean> VmShowCollapseAllGroupIcon, int fieldId) {
        if (fieldId == com.zendavel.mobile.qumagie.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared inside the lock, so a setter that runs during this pass
        // sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied into locals once, so every view in this pass sees the same values even
        // if a setter changes a field meanwhile.
        java.lang.String sortTitle = mSortTitle;
        java.lang.Boolean vmIsAllCollapsedGetValue = null;
        com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
        int androidxDatabindingViewDataBindingSafeUnboxVmDisplayModeGetValueInt0ComQnapMobileQumagieR$drawableIconGridComQnapMobileQumagieR$drawableIconListIntegerValueIntegerValue2C4 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1Int1180Int0 = 0;
        int emptyIconRes = mEmptyIconRes;
        java.lang.String emptyTitle = mEmptyTitle;
        int iconRotation = mIconRotation;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1 = false;
        java.lang.Boolean vmDisplayModeGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsAllCollapsed = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowCollapseAllGroupIconGetValue = false;
        boolean hideLoading = mHideLoading;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowSortTitle = null;
        boolean isShowEmpty = mIsShowEmpty;
        boolean showControlBar = mShowControlBar;
        java.lang.String emptySubTitle = mEmptySubTitle;
        boolean showModeChangeIcon = mShowModeChangeIcon;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowCollapseAllGroupIcon = null;
        boolean showSelectAll = mShowSelectAll;
        java.lang.Boolean vmShowSortTitleGetValue = null;
        java.lang.Boolean vmShowCollapseAllGroupIconGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmShowSortTitleGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxVmDisplayMode = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmDisplayMode = null;

        // 0x200baL is flag 17 plus the view model bit 0x80 and the four LiveData bits 0x2, 0x8,
        // 0x10 and 0x20; if none is set, no LiveData is read or re-registered.
        if ((dirtyFlags & 0x200baL) != 0) {



                // Runs on full invalidation, a new view model, or an isAllCollapsed change
                // (0x20000 | 0x80 | 0x2).
                if ((dirtyFlags & 0x20082L) != 0) {
                        if (vm != null) {
                            // read vm.isAllCollapsed
                            vmIsAllCollapsed = vm.isAllCollapsed();
                        }
                        // Index 1 ties this LiveData to onFieldChange case 1; when vm is null the
                        // registration receives null, so nothing remains observed under that
                        // index.
                        updateLiveDataRegistration(1, vmIsAllCollapsed);


                        if (vmIsAllCollapsed != null) {
                            // read vm.isAllCollapsed.getValue()
                            vmIsAllCollapsedGetValue = vmIsAllCollapsed.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isAllCollapsed.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(vmIsAllCollapsedGetValue);
                    if((dirtyFlags & 0x20082L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1) {
                                dirtyFlags |= 0x200000L;
                        }
                        else {
                                dirtyFlags |= 0x100000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.isAllCollapsed.getValue()) ? 0 : 180
                    androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1Int1180Int0 = ((androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1) ? (0) : (180));
                }
                // Re-reads showSortTitle on full invalidation, a new view model, or its own change
                // (bit 0x8); null unboxes to false and hides clSortTitle.
                if ((dirtyFlags & 0x20088L) != 0) {
                        if (vm != null) {
                            // read vm.showSortTitle
                            vmShowSortTitle = vm.getShowSortTitle();
                        }
                        // Index 3 ties this LiveData to onFieldChange case 3.
                        updateLiveDataRegistration(3, vmShowSortTitle);


                        if (vmShowSortTitle != null) {
                            // read vm.showSortTitle.getValue()
                            vmShowSortTitleGetValue = vmShowSortTitle.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showSortTitle.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxVmShowSortTitleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowSortTitleGetValue);
                }
                // Re-reads displayMode on full invalidation, a new view model, or its own change
                // (bit 0x10), under registration index 4.
                if ((dirtyFlags & 0x20090L) != 0) {
                        if (vm != null) {
                            // read vm.displayMode
                            vmDisplayMode = vm.getDisplayMode();
                        }
                        updateLiveDataRegistration(4, vmDisplayMode);


                        if (vmDisplayMode != null) {
                            // read vm.displayMode.getValue()
                            vmDisplayModeGetValue = vmDisplayMode.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.displayMode.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxVmDisplayMode = androidx.databinding.ViewDataBinding.safeUnbox(vmDisplayModeGetValue);
                    if((dirtyFlags & 0x20090L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxVmDisplayMode) {
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x400000L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(vm.displayMode.getValue()) ? @drawable/icon_grid : @drawable/icon_list
                    androidxDatabindingViewDataBindingSafeUnboxVmDisplayModeGetValueInt0ComQnapMobileQumagieR$drawableIconGridComQnapMobileQumagieR$drawableIconListIntegerValueIntegerValue2C4 = ((androidxDatabindingViewDataBindingSafeUnboxVmDisplayMode) ? (com.zendavel.mobile.qumagie.R.drawable.icon_grid) : (com.zendavel.mobile.qumagie.R.drawable.icon_list));
                }
                // Re-reads showCollapseAllGroupIcon under registration index 5; null unboxes to
                // false, which later hides ivExpand.
                if ((dirtyFlags & 0x200a0L) != 0) {
                        if (vm != null) {
                            // read vm.showCollapseAllGroupIcon
                            vmShowCollapseAllGroupIcon = vm.getShowCollapseAllGroupIcon();
                        }
                        updateLiveDataRegistration(5, vmShowCollapseAllGroupIcon);


                        if (vmShowCollapseAllGroupIcon != null) {
                            // read vm.showCollapseAllGroupIcon.getValue()
                            vmShowCollapseAllGroupIconGetValue = vmShowCollapseAllGroupIcon.getValue();
                        }
                        // read androidx.databinding.ViewDataBinding.safeUnbox(vm.showCollapseAllGroupIcon.getValue())
                        androidxDatabindingViewDataBindingSafeUnboxVmShowCollapseAllGroupIconGetValue = androidx.databinding.ViewDataBinding.safeUnbox(vmShowCollapseAllGroupIconGetValue);
                    if((dirtyFlags & 0x200a0L) != 0) {
                        if(androidxDatabindingViewDataBindingSafeUnboxVmShowCollapseAllGroupIconGetValue) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x20088L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.clSortTitle, androidxDatabindingViewDataBindingSafeUnboxVmShowSortTitleGetValue);
        }
        // Only flag 17 attaches the four click listeners, and no setter sets it, so listeners are
        // attached after invalidateAll and not again on ordinary variable changes.
        if ((dirtyFlags & 0x20000L) != 0) {
            // api target 1

            CustomBindingsKt.setOnSingleClickListener(this.clSortTitle, mCallback8);
            CustomBindingsKt.setOnSingleClickListener(this.ivCheck, mCallback10);
            CustomBindingsKt.setOnSingleClickListener(this.ivExpand, mCallback11);
            CustomBindingsKt.setOnSingleClickListener(this.ivGirdList, mCallback9);
        }
        // Both views read the same flag with opposite values, so exactly one of the empty item and
        // the file list is visible at a time.
        if ((dirtyFlags & 0x21000L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.filebrowserEmptyItem.getRoot(), isShowEmpty);
            QBU_CustomBindingKt.setVisibility(this.rvFilelist, !isShowEmpty);
        }
        // Only passes the value to the included layout; that layout shows it when
        // executeBindingsOn runs at the end of this pass.
        if ((dirtyFlags & 0x20100L) != 0) {
            // api target 1

            this.filebrowserEmptyItem.setIconResId(emptyIconRes);
        }
        if ((dirtyFlags & 0x20200L) != 0) {
            // api target 1

            this.filebrowserEmptyItem.setTitle(emptyTitle);
        }
        if ((dirtyFlags & 0x24000L) != 0) {
            // api target 1

            this.filebrowserEmptyItem.setSubTitle(emptySubTitle);
        }
        // hideLoading is inverted for both the visibility and the animation flag, so a hidden
        // loading view also stops animating.
        if ((dirtyFlags & 0x20800L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.includeLoading.getRoot(), !hideLoading);
            this.includeLoading.setStartLoadingAnimate(!hideLoading);
        }
        if ((dirtyFlags & 0x30000L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.ivCheck, showSelectAll);
        }
        // isAllCollapsed drives ivExpand's rotation: 0 when collapsed, 180 otherwise.
        if ((dirtyFlags & 0x20082L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.ivExpand.setRotation(androidxDatabindingViewDataBindingSafeUnboxVmIsAllCollapsedGetValue1Int1180Int0);
            }
        }
        // Uses plain View.setVisibility with GONE rather than the shared visibility helper, so a
        // false or null value removes ivExpand from layout.
        if ((dirtyFlags & 0x200a0L) != 0) {
            // api target 1

            this.ivExpand.setVisibility(androidxDatabindingViewDataBindingSafeUnboxVmShowCollapseAllGroupIconGetValue ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x28000L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.ivGirdList, showModeChangeIcon);
        }
        if ((dirtyFlags & 0x20090L) != 0) {
            // api target 1

            this.ivGirdList.setImageResource(androidxDatabindingViewDataBindingSafeUnboxVmDisplayModeGetValueInt0ComQnapMobileQumagieR$drawableIconGridComQnapMobileQumagieR$drawableIconListIntegerValueIntegerValue2C4);
        }
        // Same API 11 guard; iconRotation is applied in degrees exactly as given to
        // setIconRotation.
        if ((dirtyFlags & 0x20400L) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.ivSortingDirection.setRotation(iconRotation);
            }
        }
        if ((dirtyFlags & 0x22000L) != 0) {
            // api target 1

            QBU_CustomBindingKt.setVisibility(this.mboundView1, showControlBar);
        }
        // The TextView binding adapter is used to set the text of tvSortType.
        if ((dirtyFlags & 0x20040L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSortType, sortTitle);
        }
        // Runs the included bindings after their variables were set above, so they apply this
        // pass's values in the same frame.
        executeBindingsOn(filebrowserEmptyItem);
        executeBindingsOn(includeLoading);
    }
    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number each OnClickListener received in the constructor: 1 sort title, 2
        // display mode, 3 check icon, 4 collapse all.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // With no view model set, the click is ignored rather than throwing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // inline call
                    vm.onSortTitleClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // Same guard for the display-mode toggle; a null view model makes the click do
                // nothing.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // inline call
                    vm.onChangeDisplayModeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // Same guard for the check icon; without a view model the click has no effect.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // inline call
                    vm.onCheckIconClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // Same guard for collapse-all; without a view model the click has no effect.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {




                    // inline call
                    vm.onCollapseAllClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): filebrowserEmptyItem
        flag 1 (0x2L): vm.isAllCollapsed
        flag 2 (0x4L): includeLoading
        flag 3 (0x8L): vm.showSortTitle
        flag 4 (0x10L): vm.displayMode
        flag 5 (0x20L): vm.showCollapseAllGroupIcon
        flag 6 (0x40L): sortTitle
        flag 7 (0x80L): vm
        flag 8 (0x100L): emptyIconRes
        flag 9 (0x200L): emptyTitle
        flag 10 (0x400L): iconRotation
        flag 11 (0x800L): hideLoading
        flag 12 (0x1000L): isShowEmpty
        flag 13 (0x2000L): showControlBar
        flag 14 (0x4000L): emptySubTitle
        flag 15 (0x8000L): showModeChangeIcon
        flag 16 (0x10000L): showSelectAll
        flag 17 (0x20000L): null
        flag 18 (0x40000L): vm.showCollapseAllGroupIcon.getValue() ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): vm.showCollapseAllGroupIcon.getValue() ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): vm.isAllCollapsed.getValue() ? 0 : 180
        flag 21 (0x200000L): vm.isAllCollapsed.getValue() ? 0 : 180
        flag 22 (0x400000L): vm.displayMode.getValue() ? @drawable/icon_grid : @drawable/icon_list
        flag 23 (0x800000L): vm.displayMode.getValue() ? @drawable/icon_grid : @drawable/icon_list
     flag mapping end*/
}
