/*
 * Declares the data-binding base for the view-pager container layout. It exposes a divider, a
 * TabLayout, a more ImageButton and a ViewPager2, plus two nullable Boolean variables,
 * showEditTabIcon and hideTab. The variables' setters are abstract and implemented by the
 * generated subclass, which turns them into visibility changes. The static inflate and bind
 * factories pass this layout's resource ID to ViewDataBinding, using the default binding component
 * when none is given.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanmetro.base.uiv2.R;

public abstract class QbuFragmentViewpagerContainerBinding extends ViewDataBinding {
  @NonNull
  public final View qbuTabBottomDivider;

  @NonNull
  public final TabLayout qbuTablayout;

  @NonNull
  public final ImageButton qbuTablayoutMore;

  @NonNull
  public final ViewPager2 qbuViewPager;

  /**
   * Written only by the subclass setters. The getter returns the raw value, which may be null,
   * meaning unset.
   */
  @Bindable
  protected Boolean mShowEditTabIcon;

  @Bindable
  protected Boolean mHideTab;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementation
   * passes 0.
   */
  protected QbuFragmentViewpagerContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View qbuTabBottomDivider, TabLayout qbuTablayout,
      ImageButton qbuTablayoutMore, ViewPager2 qbuViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qbuTabBottomDivider = qbuTabBottomDivider;
    this.qbuTablayout = qbuTablayout;
    this.qbuTablayoutMore = qbuTablayoutMore;
    this.qbuViewPager = qbuViewPager;
  }

  public abstract void setShowEditTabIcon(@Nullable Boolean showEditTabIcon);

  @Nullable
  public Boolean getShowEditTabIcon() {
    return mShowEditTabIcon;
  }

  public abstract void setHideTab(@Nullable Boolean hideTab);

  @Nullable
  public Boolean getHideTab() {
    return mHideTab;
  }

  @NonNull
  public static QbuFragmentViewpagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentViewpagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding for it, attaching to root only
    // when attachToRoot is true.
    return ViewDataBinding.<QbuFragmentViewpagerContainerBinding>inflateInternal(inflater, R.layout.qbu_fragment_viewpager_container, root, attachToRoot, component);
  }

  @NonNull
  public static QbuFragmentViewpagerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuFragmentViewpagerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the other inflate, with no parent and no attachment.
    return ViewDataBinding.<QbuFragmentViewpagerContainerBinding>inflateInternal(inflater, R.layout.qbu_fragment_viewpager_container, null, false, component);
  }

  public static QbuFragmentViewpagerContainerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuFragmentViewpagerContainerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind checks the view against this layout ID and returns the matching
    // binding, which is then cast to this type.
    return (QbuFragmentViewpagerContainerBinding)bind(component, view, R.layout.qbu_fragment_viewpager_container);
  }
}
