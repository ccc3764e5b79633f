/*
 * Keeps a file-browser screen in step with a view model and a set of plain variables: the sort
 * title, select-all, display-mode and collapse controls, the empty item and the loading item. Each
 * setter, and each observed LiveData or included binding, sets a bit in mDirtyFlags and asks for a
 * rebind. executeBindings then takes and clears those bits under the object lock and refreshes
 * only the views whose masks overlap them. Four click callbacks are built once and routed through
 * _internalCallbackOnClick to view-model methods. The included empty and loading bindings receive
 * this binding's lifecycle owner, invalidation and pending-binding checks.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.generated.callback.OnClickListener;
import com.lanmetro.base.uiv2.common.viewbinding.QBU_CustomBindingKt;
import com.lanmetro.base.uiv2.login.binding.CustomBindingsKt;

/**
 * Implements OnClickListener.Listener so the four callbacks created in the constructor, each
 * holding a source id from 1 to 4, are handled by the switch in _internalCallbackOnClick.
 */
@SuppressWarnings("unchecked")
public class BaseFilebrowserBindingImpl extends BaseFilebrowserBinding implements OnClickListener.Listener {

    /**
     * Describes the two layouts included into slot 8, the FrameLayout. Their bindings land in
     * slots 10 and 11 of the 16-entry array that mapBindings fills.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views looked up by id rather than by tag land in slots 12 to 15: topControlRegion,
     * rv_breadcrumb, barrier_icon and sr_filebrowser.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 16 must match the count passed to mapBindings in the public constructor, so
        // that indices 0 to 15 are all valid.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(8, 
            new String[] {"base_empty_item", "base_loading_progress2"},
            new int[] {10, 11},
            new int[] {R.layout.base_empty_item,
                R.layout.base_loading_progress2});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.topControlRegion, 12);
        sViewsWithIds.put(R.id.rv_breadcrumb, 13);
        sViewsWithIds.put(R.id.barrier_icon, 14);
        sViewsWithIds.put(R.id.sr_filebrowser, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The only view here whose visibility follows showControlBar, dirty bit 0x2000.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    /**
     * Container of the two included layouts. Its visibility is never set here; only its tag is
     * cleared.
     */
    @NonNull
    private final android.widget.FrameLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * mCallback21 (source id 4) goes to ivExpand and calls onCollapseAllClick. mCallback20 (3)
     * goes to ivCheck, mCallback19 (2) to ivGirdList and mCallback18 (1) to clSortTitle.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback21;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    /**
     * mapBindings walks the root once and returns a 16-slot array. The private constructor then
     * casts each slot to its view type by index, so the indices here and in the layout must agree.
     */
    public BaseFilebrowserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private BaseFilebrowserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots; onFieldChange handles local field ids 0 to 5.
        super(bindingComponent, root, 6
            , (androidx.constraintlayout.widget.Barrier) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zendavel.mobile.qumagie.databinding.BaseEmptyItemBinding) bindings[10]
            , (com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2Binding) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.FileBrowserRecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[15]
            , (com.google.android.material.appbar.AppBarLayout) bindings[12]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that were used to locate each tagged view during mapping, so they do not
        // linger on the views.
        this.clSortTitle.setTag(null);
        // Registers the included bindings as contained in this one. onFieldChange reports their
        // changes under local ids 0 and 2.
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
        setRootTag(root);
        // listeners
        mCallback19 = new OnClickListener(this, 2);
        mCallback21 = new OnClickListener(this, 4);
        mCallback20 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 1);
        // Replaces the all-ones initial mDirtyFlags with 0x20000. The first executeBindings
        // therefore runs every block, including the only one that attaches click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any bits already pending are dropped. Nothing is lost,
                // because every mask tested in executeBindings includes 0x20000.
                mDirtyFlags = 0x20000L;
        }
        // Invalidates the included bindings too, so their own first pass is full as well.
        filebrowserEmptyItem.invalidateAll();
        includeLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or either included binding still has bits set.
            // This binding's flags are read under the lock; the included ones are asked after the
            // lock is released.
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
        // Returns false for an unknown id without touching any state. A known id with a value of
        // the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        if (149 == variableId) {
            setSortTitle((java.lang.String) variable);
        }
        else if (178 == variableId) {
            setVm((com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel) variable);
        }
        else if (43 == variableId) {
            // The Integer is unboxed into an int parameter, so a null value throws
            // NullPointerException. The same holds for the Boolean setters below.
            setEmptyIconRes((java.lang.Integer) variable);
        }
        else if (45 == variableId) {
            setEmptyTitle((java.lang.String) variable);
        }
        else if (67 == variableId) {
            setIconRotation((java.lang.Integer) variable);
        }
        else if (63 == variableId) {
            setHideLoading((java.lang.Boolean) variable);
        }
        else if (76 == variableId) {
            setIsShowEmpty((java.lang.Boolean) variable);
        }
        else if (116 == variableId) {
            setShowControlBar((java.lang.Boolean) variable);
        }
        else if (44 == variableId) {
            setEmptySubTitle((java.lang.String) variable);
        }
        else if (129 == variableId) {
            setShowModeChangeIcon((java.lang.Boolean) variable);
        }
        else if (138 == variableId) {
            setShowSelectAll((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order. It stores the field, ORs its own dirty bit under the
     * lock (here 0x40), notifies observers with the same id that setVariable tests (149), then
     * requests a rebind.
     */
    public void setSortTitle(@Nullable java.lang.String SortTitle) {
        this.mSortTitle = SortTitle;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }
    public void setVm(@Nullable com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(178);
        super.requestRebind();
    }
    /**
     * A primitive int, so the empty item can never receive a null icon resource from this path.
     */
    public void setEmptyIconRes(int EmptyIconRes) {
        this.mEmptyIconRes = EmptyIconRes;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    public void setEmptyTitle(@Nullable java.lang.String EmptyTitle) {
        this.mEmptyTitle = EmptyTitle;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(45);
        super.requestRebind();
    }
    public void setIconRotation(int IconRotation) {
        this.mIconRotation = IconRotation;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(67);
        super.requestRebind();
    }
    public void setHideLoading(boolean HideLoading) {
        this.mHideLoading = HideLoading;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(63);
        super.requestRebind();
    }
    public void setIsShowEmpty(boolean IsShowEmpty) {
        this.mIsShowEmpty = IsShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }
    public void setShowControlBar(boolean ShowControlBar) {
        this.mShowControlBar = ShowControlBar;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }
    public void setEmptySubTitle(@Nullable java.lang.String EmptySubTitle) {
        this.mEmptySubTitle = EmptySubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }
    public void setShowModeChangeIcon(boolean ShowModeChangeIcon) {
        this.mShowModeChangeIcon = ShowModeChangeIcon;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(129);
        super.requestRebind();
    }
    public void setShowSelectAll(boolean ShowSelectAll) {
        this.mShowSelectAll = ShowSelectAll;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(138);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so LiveData observed inside the included bindings follows the same
        // lifecycle as this one.
        super.setLifecycleOwner(lifecycleOwner);
        filebrowserEmptyItem.setLifecycleOwner(lifecycleOwner);
        includeLoading.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps each observable slot to its handler: 0 and 2 are the included bindings, and 1, 3, 4
        // and 5 are the LiveData registered in executeBindings. Any other id returns false and
        // causes no rebind.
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
        switch (fieldId) {
            // Only fieldId 0 counts as a change. Bit 0x1 is tested by no mask in executeBindings,
            // so this change only leads to the executeBindingsOn calls at the end.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmIsAllCollapsed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmIsAllCollapsed, int fieldId) {
        switch (fieldId) {
            // Marks 0x2, which is part of mask 0x20082, so the next pass recomputes ivExpand's
            // rotation.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIncludeLoading(com.zendavel.mobile.qumagie.databinding.BaseLoadingProgress2Binding IncludeLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmShowSortTitle(androidx.lifecycle.LiveData<java.lang.Boolean> VmShowSortTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmDisplayMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> VmDisplayMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeVmShowCollapseAllGroupIcon(androidx.lifecycle.LiveData<java.lang.Boolean> VmShowCollapseAllGroupIcon, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags inside one synchronized block. A setter that runs during
        // this pass sets bits in the fresh field, and those bits wait for the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowCollapseAllGroupIcon = null;
        boolean vmIsAllCollapsedGetValue = false;
        int vmIsAllCollapsedInt0Int180 = 0;
        int vmShowCollapseAllGroupIconViewVISIBLEViewGONE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmDisplayMode = null;
        boolean vmShowSortTitleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> vmShowSortTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> vmIsAllCollapsed = null;
        int vmDisplayModeIconGridIconList = 0;
        boolean vmShowCollapseAllGroupIconGetValue = false;
        boolean isShowEmptyBooleanFalseBooleanTrue = false;
        boolean notHideLoading = false;
        boolean vmDisplayModeGetValue = false;
        // Works from local copies of every variable, so one pass uses a single consistent set of
        // values even if a setter runs meanwhile.
        java.lang.String sortTitle = mSortTitle;
        com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
        int emptyIconRes = mEmptyIconRes;
        java.lang.String emptyTitle = mEmptyTitle;
        int iconRotation = mIconRotation;
        boolean hideLoading = mHideLoading;
        boolean isShowEmpty = mIsShowEmpty;
        boolean showControlBar = mShowControlBar;
        java.lang.String emptySubTitle = mEmptySubTitle;
        boolean showModeChangeIcon = mShowModeChangeIcon;
        boolean showSelectAll = mShowSelectAll;

        // 0x200ba combines bits 1, 3, 4, 5, 7 and 17: the four view-model LiveData, vm itself, and
        // a full invalidate. The view model is read only when one of these is set.
        if ((dirtyFlags & 0x200baL) != 0) {


            // 0x20082 is bit 1 (vm.isAllCollapsed), bit 7 (vm) and bit 17 (full invalidate). Any
            // of them triggers a re-read of the LiveData and its value.
            if ((dirtyFlags & 0x20082L) != 0) {

                    if (vm != null) {
                        // read vm.isAllCollapsed
                        vmIsAllCollapsed = vm.isAllCollapsed();
                    }
                    // Re-registers slot 1 on every pass through here, so a newly set vm's LiveData
                    // is observed. When vm is null the LiveData passed is null as well.
                    updateLiveDataRegistration(1, vmIsAllCollapsed);


                    if (vmIsAllCollapsed != null) {
                        // read vm.isAllCollapsed.getValue()
                        vmIsAllCollapsedGetValue = safeUnbox(vmIsAllCollapsed.getValue());
                    }
                // Bits 0x100000 and 0x200000 are set only in the local copy, and no later check
                // reads them. Example: a value of true gives rotation 0, while false or null gives
                // 180.
                if((dirtyFlags & 0x20082L) != 0) {
                    if(vmIsAllCollapsedGetValue) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read vm.isAllCollapsed.getValue() ? 0 : 180
                    vmIsAllCollapsedInt0Int180 = (vmIsAllCollapsedGetValue) ? (0) : (180);
            }


            // 0x20088 is bit 3 (vm.showSortTitle), bit 7 and bit 17. The resulting boolean drives
            // clSortTitle's visibility further down.
            if ((dirtyFlags & 0x20088L) != 0) {

                    if (vm != null) {
                        // read vm.showSortTitle
                        vmShowSortTitle = vm.getShowSortTitle();
                    }
                    updateLiveDataRegistration(3, vmShowSortTitle);


                    if (vmShowSortTitle != null) {
                        // read vm.showSortTitle.getValue()
                        vmShowSortTitleGetValue = safeUnbox(vmShowSortTitle.getValue());
                    }
            }


            // 0x20090 is bit 4 (vm.displayMode), bit 7 and bit 17. A value of true selects
            // R.drawable.icon_grid, and false or null selects R.drawable.icon_list.
            if ((dirtyFlags & 0x20090L) != 0) {


                    if (vm != null) {
                        // read vm.displayMode
                        vmDisplayMode = vm.getDisplayMode();
                    }
                    updateLiveDataRegistration(4, vmDisplayMode);


                    if (vmDisplayMode != null) {
                        // read vm.displayMode.getValue()
                        vmDisplayModeGetValue = safeUnbox(vmDisplayMode.getValue());
                    }
                if((dirtyFlags & 0x20090L) != 0) {
                    if(vmDisplayModeGetValue) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                    // read vm.displayMode.getValue() ? R.drawable.icon_grid : R.drawable.icon_list
                    vmDisplayModeIconGridIconList = (vmDisplayModeGetValue) ? (R.drawable.icon_grid) : (R.drawable.icon_list);
            }


                // 0x200a0 is bit 5, bit 7 and bit 17. true gives View.VISIBLE, while false or null
                // gives View.GONE, which the view then passes directly to ivExpand.
                if ((dirtyFlags & 0x200a0L) != 0) {

                        if (vm != null) {
                            // read vm.showCollapseAllGroupIcon
                            vmShowCollapseAllGroupIcon = vm.getShowCollapseAllGroupIcon();
                        }
                        updateLiveDataRegistration(5, vmShowCollapseAllGroupIcon);


                        if (vmShowCollapseAllGroupIcon != null) {
                            // read vm.showCollapseAllGroupIcon.getValue()
                            vmShowCollapseAllGroupIconGetValue = safeUnbox(vmShowCollapseAllGroupIcon.getValue());
                        }
                    if((dirtyFlags & 0x200a0L) != 0) {
                        if(vmShowCollapseAllGroupIconGetValue) {
                                dirtyFlags |= 0x80000L;
                        }
                        else {
                                dirtyFlags |= 0x40000L;
                        }
                    }


                        // read vm.showCollapseAllGroupIcon.getValue() ? View.VISIBLE : View.GONE
                        vmShowCollapseAllGroupIconViewVISIBLEViewGONE = (vmShowCollapseAllGroupIconGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                }
        }

            // The list gets the inverse of isShowEmpty. For example, isShowEmpty true passes true
            // to the empty item and false to rvFilelist.
            if((dirtyFlags & 0x21000L) != 0) {
                isShowEmptyBooleanFalseBooleanTrue = ((isShowEmpty)) ? (false) : (true);
            }


        // Inverts hideLoading once, so the loading root's visibility and its animation flag always
        // receive the same value.
        if ((dirtyFlags & 0x20800L) != 0) {

                // read !hideLoading
                notHideLoading = !hideLoading;
        }
        // Click listeners are attached only on a full invalidate, not when vm changes. This still
        // works for a new vm because each callback reads mVm at click time.
        if ((dirtyFlags & 0x20000L) != 0) {

            CustomBindingsKt.setOnSingleClickListener(this.clSortTitle, mCallback18);
            CustomBindingsKt.setOnSingleClickListener(this.ivCheck, mCallback20);
            CustomBindingsKt.setOnSingleClickListener(this.ivExpand, mCallback21);
            CustomBindingsKt.setOnSingleClickListener(this.ivGirdList, mCallback19);
        }
        // Both views are updated together from the same isShowEmpty value, so their states stay
        // opposite.
        if ((dirtyFlags & 0x21000L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.filebrowserEmptyItem.getRoot(), isShowEmpty);
            QBU_CustomBindingKt.setVisibility(this.rvFilelist, isShowEmptyBooleanFalseBooleanTrue);
        }
        // The three empty-item setters only store values in the included binding. They are applied
        // by executeBindingsOn(filebrowserEmptyItem) at the end of this pass.
        if ((dirtyFlags & 0x20100L) != 0) {

            this.filebrowserEmptyItem.setIconResId(emptyIconRes);
        }
        if ((dirtyFlags & 0x20200L) != 0) {

            this.filebrowserEmptyItem.setTitle(emptyTitle);
        }
        if ((dirtyFlags & 0x24000L) != 0) {

            this.filebrowserEmptyItem.setSubTitle(emptySubTitle);
        }
        // Visibility and the start-animation flag change together whenever hideLoading changes.
        if ((dirtyFlags & 0x20800L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.includeLoading.getRoot(), notHideLoading);
            this.includeLoading.setStartLoadingAnimate(notHideLoading);
        }
        // 0x30000 is bit 16 (showSelectAll) with bit 17.
        if ((dirtyFlags & 0x30000L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.ivCheck, showSelectAll);
        }
        if ((dirtyFlags & 0x20088L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.clSortTitle, vmShowSortTitleGetValue);
        }
        // Uses View.setVisibility directly with the constant computed above, unlike the other
        // visibility updates, which pass a boolean to the helper.
        if ((dirtyFlags & 0x200a0L) != 0) {

            this.ivExpand.setVisibility(vmShowCollapseAllGroupIconViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28000L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.ivGirdList, showModeChangeIcon);
        }
        if ((dirtyFlags & 0x20082L) != 0) {

            // View.setRotation exists only from API 11, hence the SDK check. The value is 0 when
            // all groups are collapsed and 180 otherwise.
            if (getBuildSdkInt() >= 11) this.ivExpand.setRotation(vmIsAllCollapsedInt0Int180);
        }
        if ((dirtyFlags & 0x20090L) != 0) {

            this.ivGirdList.setImageResource(vmDisplayModeIconGridIconList);
        }
        // Rotation comes straight from the iconRotation variable, in degrees, and is not derived
        // from the view model.
        if ((dirtyFlags & 0x20400L) != 0) {

            if (getBuildSdkInt() >= 11) this.ivSortingDirection.setRotation(iconRotation);
        }
        if ((dirtyFlags & 0x22000L) != 0) {

            QBU_CustomBindingKt.setVisibility(this.mboundView1, showControlBar);
        }
        // Goes through the library's setText adapter rather than calling TextView.setText
        // directly.
        if ((dirtyFlags & 0x20040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSortType, sortTitle);
        }
        // Runs last, so values handed to the included bindings earlier in this pass are applied in
        // the same pass.
        executeBindingsOn(filebrowserEmptyItem);
        executeBindingsOn(includeLoading);
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 sort title, 2
        // display mode, 3 check icon, 4 collapse all.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // vm
                com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel vm = mVm;
                // vm != null
                boolean vmJavaLangObjectNull = false;



                // mVm is read once into a local. A click that arrives while no view model is set
                // is ignored.
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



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



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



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



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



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



                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {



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
        flag 20 (0x100000L): vm.isAllCollapsed.getValue ? 0 : 180
        flag 21 (0x200000L): vm.isAllCollapsed.getValue ? 0 : 180
        flag 22 (0x400000L): vm.displayMode.getValue() ? R.drawable.icon_grid : R.drawable.icon_list
        flag 23 (0x800000L): vm.displayMode.getValue() ? R.drawable.icon_grid : R.drawable.icon_list
    flag mapping end*/
}
