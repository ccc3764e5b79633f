/*
 * Holds typed references to the views of dev_file_list_visual_performance_test_fragment, along
 * with the bindable TestVm of the list loading test. The views are a start/stop button, a
 * destination container, the server list, a page type spinner with its label, an item count input
 * and a summary text. inflate and bind produce the concrete binding through ViewDataBinding.
 * DevFileListVisualPerformanceTestFragmentBindingImpl fills these fields and keeps them in step
 * with the TestVm passed to setVm.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.listperformancetest.DevListVisualLoadingPerformanceTestFragment;

public abstract class DevFileListVisualPerformanceTestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStartStop;

  @NonNull
  public final FrameLayout ivDestination;

  @NonNull
  public final RecyclerView rvCurrentServer;

  @NonNull
  public final Spinner spinnerPageType;

  @NonNull
  public final TextInputEditText tiItems;

  @NonNull
  public final TextInputLayout tilItems;

  @NonNull
  public final TextView tvPageTypeLabel;

  @NonNull
  public final TextView tvTestSummary;

  /**
   * Written by DevFileListVisualPerformanceTestFragmentBindingImpl.setVm, which then marks the vm
   * dirty flag and requests a rebind. It stays null until that call.
   */
  @Bindable
  protected DevListVisualLoadingPerformanceTestFragment.TestVm mVm;

  /**
   * The implementation passes 5 as _localFieldCount, one slot for each LiveData it observes on the
   * vm.
   */
  protected DevFileListVisualPerformanceTestFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnStartStop, FrameLayout ivDestination,
      RecyclerView rvCurrentServer, Spinner spinnerPageType, TextInputEditText tiItems,
      TextInputLayout tilItems, TextView tvPageTypeLabel, TextView tvTestSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStartStop = btnStartStop;
    this.ivDestination = ivDestination;
    this.rvCurrentServer = rvCurrentServer;
    this.spinnerPageType = spinnerPageType;
    this.tiItems = tiItems;
    this.tilItems = tilItems;
    this.tvPageTypeLabel = tvPageTypeLabel;
    this.tvTestSummary = tvTestSummary;
  }

  /**
   * Implemented by the Impl class, which also notifies property id 178 and schedules a rebind.
   */
  public abstract void setVm(@Nullable DevListVisualLoadingPerformanceTestFragment.TestVm Vm);

  @Nullable
  public DevListVisualLoadingPerformanceTestFragment.TestVm getVm() {
    return mVm;
  }

  @NonNull
  public static DevFileListVisualPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so adapters registered globally are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevFileListVisualPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and returns the binding that ViewDataBinding creates for it. It attaches
    // to root only when attachToRoot is true.
    return ViewDataBinding.<DevFileListVisualPerformanceTestFragmentBinding>inflateInternal(inflater, R.layout.dev_file_list_visual_performance_test_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DevFileListVisualPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevFileListVisualPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, with no parent and so no layout params taken from one.
    return ViewDataBinding.<DevFileListVisualPerformanceTestFragmentBinding>inflateInternal(inflater, R.layout.dev_file_list_visual_performance_test_fragment, null, false, component);
  }

  @NonNull
  public static DevFileListVisualPerformanceTestFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevFileListVisualPerformanceTestFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds a view already inflated from this layout instead of inflating a new one.
    return (DevFileListVisualPerformanceTestFragmentBinding)bind(component, view, R.layout.dev_file_list_visual_performance_test_fragment);
  }
}
