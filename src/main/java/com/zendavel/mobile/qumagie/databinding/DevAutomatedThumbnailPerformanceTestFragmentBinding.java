/*
 * Holds typed references to the views of the dev_automated_thumbnail_performance_test_fragment
 * layout, together with the bindable TestVm. The views include the start button, the progress bar
 * and progress text, the page and route spinners, the round and sample count inputs and the result
 * text. The static inflate and bind methods obtain the concrete binding for this layout from
 * ViewDataBinding. Callers then hand it a TestVm through setVm, which a subclass implements, and
 * read it back with getVm.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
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
import com.zendavel.mobile.qumagie.setting.qumagie.settings.develop.automatedthumbnailtest.AutomatedThumbnailPerformanceTestFragment;

public abstract class DevAutomatedThumbnailPerformanceTestFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnStart;

  @NonNull
  public final FrameLayout folderPathContainer;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvCurrentServer;

  @NonNull
  public final Spinner spinnerPage;

  @NonNull
  public final Spinner spinnerRoute;

  @NonNull
  public final TextInputEditText tiRoundCount;

  @NonNull
  public final TextInputEditText tiSampleCount;

  @NonNull
  public final TextInputLayout tilRoundCount;

  @NonNull
  public final TextInputLayout tilSampleCount;

  @NonNull
  public final TextView tvCsvLocation;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvSourceConcurrency;

  @Bindable
  protected AutomatedThumbnailPerformanceTestFragment.TestVm mVm;

  /**
   * Only assigns the view references the subclass has already located. _localFieldCount tells
   * ViewDataBinding how many observable fields the subclass will register.
   */
  protected DevAutomatedThumbnailPerformanceTestFragmentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, Button btnStart, FrameLayout folderPathContainer,
      ProgressBar progress, RecyclerView rvCurrentServer, Spinner spinnerPage, Spinner spinnerRoute,
      TextInputEditText tiRoundCount, TextInputEditText tiSampleCount,
      TextInputLayout tilRoundCount, TextInputLayout tilSampleCount, TextView tvCsvLocation,
      TextView tvProgress, TextView tvResult, TextView tvSourceConcurrency) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnStart = btnStart;
    this.folderPathContainer = folderPathContainer;
    this.progress = progress;
    this.rvCurrentServer = rvCurrentServer;
    this.spinnerPage = spinnerPage;
    this.spinnerRoute = spinnerRoute;
    this.tiRoundCount = tiRoundCount;
    this.tiSampleCount = tiSampleCount;
    this.tilRoundCount = tilRoundCount;
    this.tilSampleCount = tilSampleCount;
    this.tvCsvLocation = tvCsvLocation;
    this.tvProgress = tvProgress;
    this.tvResult = tvResult;
    this.tvSourceConcurrency = tvSourceConcurrency;
  }

  /**
   * Left abstract so the subclass can store the value, mark it dirty and schedule a rebind in one
   * step.
   */
  public abstract void setVm(@Nullable AutomatedThumbnailPerformanceTestFragment.TestVm Vm);

  @Nullable
  public AutomatedThumbnailPerformanceTestFragment.TestVm getVm() {
    return mVm;
  }

  @NonNull
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the globally set default DataBindingComponent, so any custom binding adapters
    // registered there apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout into root and returns the binding created for it. It
    // attaches the view to root only when attachToRoot is true.
    return ViewDataBinding.<DevAutomatedThumbnailPerformanceTestFragmentBinding>inflateInternal(inflater, R.layout.dev_automated_thumbnail_performance_test_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the layout is inflated detached, so layout params that would come from a
    // parent are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<DevAutomatedThumbnailPerformanceTestFragmentBinding>inflateInternal(inflater, R.layout.dev_automated_thumbnail_performance_test_fragment, null, false, component);
  }

  @NonNull
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DevAutomatedThumbnailPerformanceTestFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from this layout. The binding is looked up by this layout's id,
    // which is why the result can be cast to this type.
    return (DevAutomatedThumbnailPerformanceTestFragmentBinding)bind(component, view, R.layout.dev_automated_thumbnail_performance_test_fragment);
  }
}
