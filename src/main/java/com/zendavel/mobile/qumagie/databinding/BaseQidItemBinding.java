/*
 * Holds typed references to the five views of the base_qid_item layout and offers static factories
 * that inflate or bind that layout. Each inflate and bind overload without a component argument
 * fills in DataBindingUtil's default component. It then delegates to the overload that takes one,
 * which passes the layout id to ViewDataBinding's shared helpers. A concrete subclass supplies the
 * views through the protected constructor.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.view.QBU_RectangleConstraintLayout;

public abstract class BaseQidItemBinding extends ViewDataBinding {
  @NonNull
  public final QBU_RectangleConstraintLayout QBURectangleConstraintLayout;

  @NonNull
  public final AppCompatImageView ivAccountGraph;

  @NonNull
  public final TextView tvQidPrimaryName;

  @NonNull
  public final TextView tvQidSecondaryInfo;

  @NonNull
  public final TextView tvQidShortName;

  /**
   * The views arrive in this order, primary name before secondary info before short name, and are
   * stored unchanged; _localFieldCount goes straight to ViewDataBinding, which sizes its
   * observable-field listeners from it.
   */
  protected BaseQidItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QBU_RectangleConstraintLayout QBURectangleConstraintLayout, AppCompatImageView ivAccountGraph,
      TextView tvQidPrimaryName, TextView tvQidSecondaryInfo, TextView tvQidShortName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.QBURectangleConstraintLayout = QBURectangleConstraintLayout;
    this.ivAccountGraph = ivAccountGraph;
    this.tvQidPrimaryName = tvQidPrimaryName;
    this.tvQidSecondaryInfo = tvQidSecondaryInfo;
    this.tvQidShortName = tvQidShortName;
  }

  @NonNull
  public static BaseQidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using the default component means any binding adapters registered through
    // DataBindingUtil.setDefaultComponent apply to this instance.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseQidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseQidItemBinding>inflateInternal(inflater, R.layout.base_qid_item, root, attachToRoot, component);
  }

  @NonNull
  public static BaseQidItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseQidItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself and it gets no layout parameters from a container.
    return ViewDataBinding.<BaseQidItemBinding>inflateInternal(inflater, R.layout.base_qid_item, null, false, component);
  }

  public static BaseQidItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseQidItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from base_qid_item, since the binding class is
    // resolved from the layout id given here.
    return (BaseQidItemBinding)bind(component, view, R.layout.base_qid_item);
  }
}
