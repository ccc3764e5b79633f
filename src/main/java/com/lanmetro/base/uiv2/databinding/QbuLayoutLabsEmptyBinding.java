/*
 * Declares the views and the one bindable variable, title, of the empty-state layout
 * qbu_layout_labs_empty, leaving setTitle and the update logic to a subclass. The static inflate
 * and bind methods go through ViewDataBinding and DataBindingUtil, which create the concrete
 * binding for that layout, and cast the result to this type.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuLayoutLabsEmptyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLabsEmpty;

  @NonNull
  public final TextView tvTitle;

  /**
   * Last value given to setTitle; getTitle returns it, and it stays null until a title is set.
   */
  @Bindable
  protected String mTitle;

  /**
   * _localFieldCount is the number of observable fields the binding tracks; the implementing
   * subclass passes 0.
   */
  protected QbuLayoutLabsEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLabsEmpty, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLabsEmpty = ivLabsEmpty;
    this.tvTitle = tvTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static QbuLayoutLabsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuLayoutLabsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<QbuLayoutLabsEmptyBinding>inflateInternal(inflater, R.layout.qbu_layout_labs_empty, root, attachToRoot, component);
  }

  @NonNull
  public static QbuLayoutLabsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuLayoutLabsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuLayoutLabsEmptyBinding>inflateInternal(inflater, R.layout.qbu_layout_labs_empty, null, false, component);
  }

  public static QbuLayoutLabsEmptyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuLayoutLabsEmptyBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id tells DataBindingUtil which binding class to
    // create.
    return (QbuLayoutLabsEmptyBinding)bind(component, view, R.layout.qbu_layout_labs_empty);
  }
}
