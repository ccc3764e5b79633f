/*
 * Abstract data-binding holder for the base_filebrowser2 layout. It keeps final references to that
 * layout's views and to two nested bindings, and it declares bindable variables: the view model,
 * empty-state texts and icon, sort title, icon rotation and several visibility flags. Each setter
 * is left abstract for a subclass. No code here assigns the protected variables, so every getter
 * returns whatever a subclass has stored, or the Java default (null, false or 0) before that. The
 * static inflate and bind factories create the binding, or attach it to an existing view, through
 * ViewDataBinding using R.layout.base_filebrowser2.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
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
import com.google.android.material.chip.ChipGroup;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.BaseFileBrowserViewModel;
import com.zendavel.mobile.qumagieV2.ui.widget.filebrowser.MultiSelectableFileBrowserRecyclerView;

public abstract class BaseFilebrowser2Binding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierIcon;

  @NonNull
  public final ChipGroup cgUploadTagChips;

  @NonNull
  public final ConstraintLayout clSortTitle;

  /**
   * Binding object for an included sub-layout, not a View, so its own views are reached through
   * its fields.
   */
  @NonNull
  public final BaseEmptyItemBinding filebrowserEmptyItem;

  @NonNull
  public final HorizontalScrollView hsvUploadTagChips;

  /**
   * Also a nested binding rather than a View, for the loading indicator's included layout.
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

  /**
   * List of files, typed as the app's own multi-select RecyclerView subclass rather than the plain
   * RecyclerView used for the breadcrumb.
   */
  @NonNull
  public final MultiSelectableFileBrowserRecyclerView rvFilelist;

  @NonNull
  public final SwipeRefreshLayout srFilebrowser;

  @NonNull
  public final AppBarLayout topControlRegion;

  @NonNull
  public final TextView tvSortType;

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
   * Held as a plain int. If no setter call stores a value, it stays 0.
   */
  @Bindable
  protected int mEmptyIconRes;

  @Bindable
  protected boolean mHideLoading;

  @Bindable
  protected boolean mShowControlBar;

  /**
   * Every view argument is copied into the final field of the same name. The caller must pass them
   * in this exact parameter order, because several share a type (three AppCompatImageViews, for
   * example) and a swap would not be caught by the compiler.
   */
  protected BaseFilebrowser2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierIcon, ChipGroup cgUploadTagChips, ConstraintLayout clSortTitle,
      BaseEmptyItemBinding filebrowserEmptyItem, HorizontalScrollView hsvUploadTagChips,
      BaseLoadingProgress2Binding includeLoading, AppCompatImageView ivCheck,
      AppCompatImageView ivExpand, AppCompatImageView ivGirdList, ImageView ivSortingDirection,
      RecyclerView rvBreadcrumb, MultiSelectableFileBrowserRecyclerView rvFilelist,
      SwipeRefreshLayout srFilebrowser, AppBarLayout topControlRegion, TextView tvSortType) {
    // Must run first; the superclass records the binding component and the root view, and it
    // receives the count of local fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierIcon = barrierIcon;
    this.cgUploadTagChips = cgUploadTagChips;
    this.clSortTitle = clSortTitle;
    this.filebrowserEmptyItem = filebrowserEmptyItem;
    this.hsvUploadTagChips = hsvUploadTagChips;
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
   * Abstract: storing the value and refreshing the bound views is up to the implementing subclass,
   * and the same holds for every setter below.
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

  public abstract void setHideLoading(boolean hideLoading);

  public boolean getHideLoading() {
    return mHideLoading;
  }

  public abstract void setShowControlBar(boolean showControlBar);

  public boolean getShowControlBar() {
    return mShowControlBar;
  }

  @NonNull
  public static BaseFilebrowser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component from DataBindingUtil and leaves root and
    // attach handling to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFilebrowser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates base_filebrowser2 and returns its binding; with attachToRoot true the inflated view
    // is added to root, which then must not be null.
    return ViewDataBinding.<BaseFilebrowser2Binding>inflateInternal(inflater, R.layout.base_filebrowser2, root, attachToRoot, component);
  }

  @NonNull
  public static BaseFilebrowser2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component; the result is never attached to a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseFilebrowser2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false, so layout params from a parent are not applied
    // and the caller must add the root view itself.
    return ViewDataBinding.<BaseFilebrowser2Binding>inflateInternal(inflater, R.layout.base_filebrowser2, null, false, component);
  }

  @NonNull
  public static BaseFilebrowser2Binding bind(@NonNull View view) {
    // Wraps a view that is already inflated instead of inflating a new one, again with the default
    // component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseFilebrowser2Binding bind(@NonNull View view, @Nullable Object component) {
    // The superclass bind looks up a binding for this layout id; the cast narrows the general
    // ViewDataBinding result to this type.
    return (BaseFilebrowser2Binding)bind(component, view, R.layout.base_filebrowser2);
  }
}
