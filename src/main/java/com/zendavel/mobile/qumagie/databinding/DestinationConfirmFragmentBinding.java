/*
 * Declares the views of the destination_confirm_fragment layout, plus two bindable inputs: a view
 * model from BaseConfirmDestinationFragment and an action string. Four of its rows are nested
 * bindings of included layouts: a destination path row using DestPathItemBinding, two setting rows
 * and a switch row. As in DestPathItemBinding, the setters are abstract, the getters return the
 * stored fields, and the inflate and bind overloads call ViewDataBinding with this layout ID.
 * Overloads without a component argument use the default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.destination.BaseConfirmDestinationFragment;

public abstract class DestinationConfirmFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * A full DestPathItemBinding with its own setters and dirty flags. Its title, subtitle, actions
   * and checking state are updated through that binding, which rebinds on its own schedule.
   */
  @NonNull
  public final DestPathItemBinding destFolder;

  /**
   * duplicateRule and heifUploadMode share one binding type, so each exposes the same set of
   * fields for a different setting row.
   */
  @NonNull
  public final SettingBaseItemBinding duplicateRule;

  @NonNull
  public final SettingBaseItemBinding heifUploadMode;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final AppBarLayout topControlRegion;

  /**
   * The switch row for the cellular data option is held as its own nested binding.
   */
  @NonNull
  public final BaseSwitchItemBinding userCellularData;

  /**
   * Protected so subclass setters can store the model. Reading it through getVm() does not rebind.
   */
  @Bindable
  protected BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel mVm;

  @Bindable
  protected String mAction;

  /**
   * The nested bindings are passed in already constructed, together with the plain views from the
   * same inflated tree.
   */
  protected DestinationConfirmFragmentBinding(Object _bindingComponent,
      @NonNull View _root, int _localFieldCount, @NonNull Button btnLogin,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DestPathItemBinding destFolder,
      @NonNull SettingBaseItemBinding duplicateRule,
      @NonNull SettingBaseItemBinding heifUploadMode, @NonNull RecyclerView rvContent,
      @NonNull AppBarLayout topControlRegion,
      @NonNull BaseSwitchItemBinding userCellularData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.coordinatorLayout = coordinatorLayout;
    this.destFolder = destFolder;
    this.duplicateRule = duplicateRule;
    this.heifUploadMode = heifUploadMode;
    this.rvContent = rvContent;
    this.topControlRegion = topControlRegion;
    this.userCellularData = userCellularData;
  }

  /**
   * The subclass decides how a new view model reaches the views. This class only keeps the field
   * that getVm() returns.
   */
  public abstract void setVm(
      @Nullable BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel Vm);

  @Nullable
  public BaseConfirmDestinationFragment.BaseDestinationConfirmViewModel getVm() {
    return mVm;
  }

  public abstract void setAction(@Nullable String Action);

  @Nullable
  public String getAction() {
    return mAction;
  }

  @NonNull
  public static DestinationConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component, so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DestinationConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its ID and creates the matching binding, attaching it
    // to root only when attachToRoot is true.
    return ViewDataBinding.<DestinationConfirmFragmentBinding>inflateInternal(inflater, R.layout.destination_confirm_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DestinationConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DestinationConfirmFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attach set to false returns a detached tree, which the caller must add to a
    // parent.
    return ViewDataBinding.<DestinationConfirmFragmentBinding>inflateInternal(inflater, R.layout.destination_confirm_fragment, null, false, component);
  }

  public static DestinationConfirmFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DestinationConfirmFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a destination_confirm_fragment layout, because the result is cast
    // to this type.
    return (DestinationConfirmFragmentBinding)bind(component, view, R.layout.destination_confirm_fragment);
  }
}
