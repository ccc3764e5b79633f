package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.login.vm.CommonDialogVm;

/**
 * A view binding class for the views in {@code R.layout.dialog_recycle_list} layout file.
 */
public abstract class DialogRecycleListBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNegative;

  @NonNull
  public final Button btnPositive;

  @NonNull
  public final CheckBox cbRememberChoice;

  @NonNull
  public final RecyclerView rvBase;

  @NonNull
  public final LinearLayout rvWrap;

  @NonNull
  public final TextView tvBottomMessage;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  @Bindable
  protected CommonDialogVm mVm;

  /**
   * _localFieldCount is the number of observable fields that the subclass watches. The views come
   * from the subclass's bindings array.
   */
  protected DialogRecycleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNegative, Button btnPositive, CheckBox cbRememberChoice, RecyclerView rvBase,
      LinearLayout rvWrap, TextView tvBottomMessage, TextView tvDialogTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.cbRememberChoice = cbRememberChoice;
    this.rvBase = rvBase;
    this.rvWrap = rvWrap;
    this.tvBottomMessage = tvBottomMessage;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  /**
   * The implementation is expected to store vm in mVm and schedule a rebind. getVm only returns
   * mVm.
   */
  public abstract void setVm(@Nullable CommonDialogVm vm);

  @Nullable
  public CommonDialogVm getVm() {
    return mVm;
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static DialogRecycleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}
   * with the given binding component.
   *
   * @deprecated Use {@link #inflate(LayoutInflater)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogRecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (DialogRecycleListBinding)inflateInternal(inflater, R.layout.dialog_recycle_list, null, false, _bindingComponent);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link DialogRecycleListBinding}.
   */
  @NonNull
  public static DialogRecycleListBinding bind(@NonNull View rootView) {
    return bind(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   */
  @NonNull
  @SuppressWarnings("ParameterNotNullable")
  public static DialogRecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup) {
    // Uses the default DataBindingComponent, which may be null when none has been set.
    return inflate(inflater, viewGroup, attachToViewGroup, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflate the layout for the binding class from the {@code LayoutInflater}.
   *
   * @param inflater The LayoutInflater used to inflate the view.
   * @param viewGroup The parent view group (optional).
   * @param attachToViewGroup Whether the returned view should be attached to the provided parent view group.
   * @param _bindingComponent The binding component to be used.
   * @return A new instance of the DialogRecycleListBinding class.
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead.
   */
  @NonNull
  @Deprecated
  @SuppressWarnings("ParameterNotNullable")
  public static DialogRecycleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup viewGroup, boolean attachToViewGroup,
      @Nullable Object _bindingComponent) {
    return (DialogRecycleListBinding)inflateInternal(inflater, R.layout.dialog_recycle_list, viewGroup, attachToViewGroup,_bindingComponent);
  }

  /**
   * Bind the views in the {@code View} to the fields of the {@link DialogRecycleListBinding}.
   *
   * @deprecated Use {@link #bind(View)} instead.
   */
  @NonNull
  @Deprecated
  public static DialogRecycleListBinding bind(@NonNull View rootView,
      @Nullable Object _bindingComponent) {
    // Resolves the binding for an already-inflated dialog_recycle_list view. The layout id picks
    // the generated Impl class.
    return (DialogRecycleListBinding)bind(_bindingComponent, rootView, R.layout.dialog_recycle_list);
  }
}
