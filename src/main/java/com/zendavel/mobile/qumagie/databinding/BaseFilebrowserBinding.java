/*
 * Exposes the views of the base_filebrowser layout as typed, final fields and holds the bindable
 * variables that the layout reads: the view model, the empty-state texts and icon, the sort title,
 * an icon rotation and several visibility flags. Callers get an instance from inflate or bind,
 * which pass R.layout.base_filebrowser to ViewDataBinding, and then push values through the
 * abstract setters that a subclass implements. Each getter returns its stored field directly, so
 * it shows Java defaults (null, false, 0) until a value is stored there.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel;
import com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.FileBrowserRecyclerView;

/**
 * Setters are abstract and the bindable fields are protected, so a concrete subclass both stores
 * each value and applies it to the views.
 */
public abstract class BaseFilebrowserBinding extends ViewDataBinding {
    @NonNull
    public final Barrier barrierIcon;
    @NonNull
    public final ConstraintLayout clSortTitle;
    /**
     * This is a nested binding for an included layout rather than a plain view, so its own views
     * and variables are reached through it.
     */
    @NonNull
    public final BaseEmptyItemBinding filebrowserEmptyItem;
    /**
     * Also a nested binding, for the included loading layout, which is separate from the
     * hideLoading flag held here.
     */
    @NonNull
    public final BaseLoadingProgress2Binding includeLoading;
    @NonNull
    public final AppCompatImageView ivCheck;
    @NonNull
    public final AppCompatImageView ivExpand;
    @NonNull
    public final AppCompatImageView ivGirdList;
    @NonNull
    public final ImageView ivSortingDirection;
    @NonNull
    public final RecyclerView rvBreadcrumb;
    @NonNull
    public final FileBrowserRecyclerView rvFilelist;
    @NonNull
    public final SwipeRefreshLayout srFilebrowser;
    @NonNull
    public final AppBarLayout topControlRegion;
    @NonNull
    public final TextView tvSortType;
    /**
     * Each field marked Bindable is written only by the subclass's setters, and read back by the
     * matching getter.
     */
    @Bindable
    protected BaseFileBrowserViewModel mVm;
    @Bindable
    protected boolean mIsShowEmpty;
    @Bindable
    protected boolean mShowModeChangeIcon;
    @Bindable
    protected String mSortTitle;
    @Bindable
    protected int mIconRotation;
    @Bindable
    protected boolean mShowSelectAll;
    @Bindable
    protected String mEmptyTitle;
    @Bindable
    protected String mEmptySubTitle;
    /**
     * The field is an int, so it reads 0 until setEmptyIconRes stores a value.
     */
    @Bindable
    protected int mEmptyIconRes;
    @Bindable
    protected boolean mHideLoading;
    @Bindable
    protected boolean mShowControlBar;

    /**
     * The view arguments must already be found inside _root, and _localFieldCount is handed to
     * ViewDataBinding unchanged as the count of locally tracked fields.
     */
    protected BaseFilebrowserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Barrier barrierIcon, ConstraintLayout clSortTitle, BaseEmptyItemBinding filebrowserEmptyItem,
            BaseLoadingProgress2Binding includeLoading, AppCompatImageView ivCheck, AppCompatImageView ivExpand,
            AppCompatImageView ivGirdList, ImageView ivSortingDirection, RecyclerView rvBreadcrumb,
            FileBrowserRecyclerView rvFilelist, SwipeRefreshLayout srFilebrowser, AppBarLayout topControlRegion,
            TextView tvSortType) {
        super(_bindingComponent, _root, _localFieldCount);
        this.barrierIcon = barrierIcon;
        this.clSortTitle = clSortTitle;
        this.filebrowserEmptyItem = filebrowserEmptyItem;
        this.includeLoading = includeLoading;
        this.ivCheck = ivCheck;
        this.ivExpand = ivExpand;
        this.ivGirdList = ivGirdList;
        this.ivSortingDirection = ivSortingDirection;
        this.rvBreadcrumb = rvBreadcrumb;
        this.rvFilelist = rvFilelist;
        this.srFilebrowser = srFilebrowser;
        this.topControlRegion = topControlRegion;
        this.tvSortType = tvSortType;
    }

    /**
     * Accepts null, so getVm can return null both before and after a call.
     */
    public abstract void setVm(@Nullable BaseFileBrowserViewModel vm);

    @Nullable
    public BaseFileBrowserViewModel getVm() {
        return mVm;
    }

    public abstract void setIsShowEmpty(boolean isShowEmpty);

    public boolean getIsShowEmpty() {
        return mIsShowEmpty;
    }

    public abstract void setShowModeChangeIcon(boolean showModeChangeIcon);

    public boolean getShowModeChangeIcon() {
        return mShowModeChangeIcon;
    }

    /**
     * A null title is accepted, and getSortTitle then returns null.
     */
    public abstract void setSortTitle(@Nullable String sortTitle);

    @Nullable
    public String getSortTitle() {
        return mSortTitle;
    }

    public abstract void setIconRotation(int iconRotation);

    public int getIconRotation() {
        return mIconRotation;
    }

    public abstract void setShowSelectAll(boolean showSelectAll);

    public boolean getShowSelectAll() {
        return mShowSelectAll;
    }

    public abstract void setEmptyTitle(@Nullable String emptyTitle);

    @Nullable
    public String getEmptyTitle() {
        return mEmptyTitle;
    }

    public abstract void setEmptySubTitle(@Nullable String emptySubTitle);

    @Nullable
    public String getEmptySubTitle() {
        return mEmptySubTitle;
    }

    public abstract void setEmptyIconRes(int emptyIconRes);

    public int getEmptyIconRes() {
        return mEmptyIconRes;
    }

    /**
     * Only stores and applies the flag. The included loading binding is a separate field with its
     * own state.
     */
    public abstract void setHideLoading(boolean hideLoading);

    public boolean getHideLoading() {
        return mHideLoading;
    }

    public abstract void setShowControlBar(boolean showControlBar);

    public boolean getShowControlBar() {
        return mShowControlBar;
    }

    /**
     * Passes the default component from DataBindingUtil. When attachToRoot is true, the inflated
     * layout is added to root.
     */
    @NonNull
    public static BaseFilebrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes the given component, which may be null, straight into inflateInternal.
     */
    @NonNull
    @Deprecated
    public static BaseFilebrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<BaseFilebrowserBinding>inflateInternal(inflater, R.layout.base_filebrowser, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and no attachment, through the overload below.
     */
    @NonNull
    public static BaseFilebrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static BaseFilebrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The parent is null, so no layout params from a parent are applied to the inflated root.
        return ViewDataBinding.<BaseFilebrowserBinding>inflateInternal(inflater, R.layout.base_filebrowser, null, false, component);
    }

    /**
     * The view must be the root of an inflated base_filebrowser layout, because the layout id is
     * checked during binding.
     */
    public static BaseFilebrowserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BaseFilebrowserBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is needed because ViewDataBinding's bind returns the base binding type.
        return (BaseFilebrowserBinding)bind(component, view, R.layout.base_filebrowser);
    }
}
