/*
 * Declares the typed view handles and the showSleepBanner variable for the top tab layout, and
 * offers static factories that inflate or bind that layout through the data binding runtime, which
 * supplies the concrete subclass. The overloads without a component pass the default binding
 * component to the deprecated variants, which do the work. Setting the banner flag is left
 * abstract so the subclass can mark the change and schedule a rebind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabLayout;
import com.zendavel.mobile.qumagie.R;

public abstract class TopTabParentFragmentBinding extends ViewDataBinding {

  @NonNull
  public final FragmentContainerView qbuContentTarget;

  /**
   * Holds the last value given to setShowSleepBanner; it is null until set and is read back by
   * getShowSleepBanner.
   */
  @Bindable
  protected Boolean mShowSleepBanner;

  /**
   * Handle to the included banner layout's own binding rather than a plain view, so the banner's
   * variables can be set on it directly.
   */
  @NonNull
  public final BaseBannerBinding sleepModeBanner;

  @NonNull
  public final TabLayout tlNavigate;

  @NonNull
  public final TabLayout tlTaskToggle;

  @NonNull
  public final LinearLayout topBanner;

  @NonNull
  public final LinearLayout topTextSwitch;

  /**
   * _localFieldCount is the number of observable slots the base class tracks for change listeners.
   */
  protected TopTabParentFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView qbuContentTarget, BaseBannerBinding sleepModeBanner,
      TabLayout tlNavigate, TabLayout tlTaskToggle, LinearLayout topBanner,
      LinearLayout topTextSwitch) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qbuContentTarget = qbuContentTarget;
    this.sleepModeBanner = sleepModeBanner;
    this.tlNavigate = tlNavigate;
    this.tlTaskToggle = tlTaskToggle;
    this.topBanner = topBanner;
    this.topTextSwitch = topTextSwitch;
  }

  public abstract void setShowSleepBanner(@Nullable Boolean showSleepBanner);

  @Nullable
  public Boolean getShowSleepBanner() {
    return mShowSleepBanner;
  }

  @NonNull
  public static TopTabParentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopTabParentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument only fixes the static return type; which instance comes back is decided by
    // the layout id.
    return ViewDataBinding.<TopTabParentFragmentBinding>inflateInternal(inflater, R.layout.top_tab_parent_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static TopTabParentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopTabParentFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and its layout params are not resolved
    // against a container.
    return ViewDataBinding.<TopTabParentFragmentBinding>inflateInternal(inflater, R.layout.top_tab_parent_fragment, null, false, component);
  }

  @NonNull
  public static TopTabParentFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopTabParentFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from top_tab_parent_fragment.
    return (TopTabParentFragmentBinding)bind(component, view, R.layout.top_tab_parent_fragment);
  }
}
