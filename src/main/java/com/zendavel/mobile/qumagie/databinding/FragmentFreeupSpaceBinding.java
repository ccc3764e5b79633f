/*
 * Declares the typed data-binding holder for the fragment_freeup_space layout: nine view fields
 * plus one bindable view model slot. Construction and binding logic are left to a generated
 * subclass. Every static inflate and bind overload routes through the data binding library with
 * the default binding component, which returns that subclass cast to this type.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.viewmodel.settings.FreeupSpaceViewModel;

public abstract class FragmentFreeupSpaceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btnFreeupSpace;

  @NonNull
  public final ImageView ivBackupBg;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final ConstraintLayout layoutDeleteBackupItems;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvBackupCount;

  @NonNull
  public final TextView tvBackupDescription;

  @NonNull
  public final TextView tvBackupDescription2;

  /**
   * The view model bound into the layout; it stays null until a subclass's setVm stores one, and
   * getVm returns whatever was last set.
   */
  @Bindable
  protected FreeupSpaceViewModel mVm;

  /**
   * The subclass passes the views it located plus _localFieldCount, the number of observable
   * fields the base class tracks for change callbacks.
   */
  protected FragmentFreeupSpaceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btnFreeupSpace, ImageView ivBackupBg, ImageView ivEmpty,
      ConstraintLayout layoutDeleteBackupItems, ConstraintLayout layoutEmpty, ScrollView scrollView,
      TextView tvBackupCount, TextView tvBackupDescription, TextView tvBackupDescription2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFreeupSpace = btnFreeupSpace;
    this.ivBackupBg = ivBackupBg;
    this.ivEmpty = ivEmpty;
    this.layoutDeleteBackupItems = layoutDeleteBackupItems;
    this.layoutEmpty = layoutEmpty;
    this.scrollView = scrollView;
    this.tvBackupCount = tvBackupCount;
    this.tvBackupDescription = tvBackupDescription;
    this.tvBackupDescription2 = tvBackupDescription2;
  }

  public abstract void setVm(@Nullable FreeupSpaceViewModel vm);

  @Nullable
  public FreeupSpaceViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the matching generated binding; attachToRoot
    // follows the usual LayoutInflater rule, with root used for layout params either way.
    return ViewDataBinding.<FragmentFreeupSpaceBinding>inflateInternal(inflater, R.layout.fragment_freeup_space, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFreeupSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root, so the inflated view gets no parent layout params until the caller
    // attaches it.
    return ViewDataBinding.<FragmentFreeupSpaceBinding>inflateInternal(inflater, R.layout.fragment_freeup_space, null, false, component);
  }

  @NonNull
  public static FragmentFreeupSpaceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFreeupSpaceBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view; the view must come from
    // fragment_freeup_space, or the cast result does not match.
    return (FragmentFreeupSpaceBinding)bind(component, view, R.layout.fragment_freeup_space);
  }
}
