/*
 * Holds the views and values for a list item layout made of a check icon, a title and a subtitle.
 * It keeps three bindable values: the subtitle, the title and a checked flag. Their setters are
 * abstract, so a subclass must store each value and schedule the view update, while the getters
 * only return the stored field. Every inflate overload ends in ViewDataBinding.inflateInternal
 * with the base_connection_mothod_item layout, and bind attaches to a view already inflated from
 * that layout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class BaseConnectionMothodItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * These backing fields are protected so that subclass setters can write them before asking for a
   * rebind, and the getters below read them directly.
   */
  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * mChecked is a boxed Boolean and may be null, so readers must unbox it with care; the
   * implementation uses safeUnbox, which turns null into false.
   */
  @Bindable
  protected Boolean mChecked;

  /**
   * The subclass supplies the three view references, pulled from its mapped view array, and
   * _localFieldCount is passed through unchanged to ViewDataBinding.
   */
  protected BaseConnectionMothodItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivCheck, TextView tvSubTitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCheck = ivCheck;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setSubTitle(@Nullable String subTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static BaseConnectionMothodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseConnectionMothodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseConnectionMothodItemBinding>inflateInternal(inflater, R.layout.base_connection_mothod_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must attach the returned root
   * itself.
   */
  @NonNull
  public static BaseConnectionMothodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseConnectionMothodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseConnectionMothodItemBinding>inflateInternal(inflater, R.layout.base_connection_mothod_item, null, false, component);
  }

  public static BaseConnectionMothodItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only matches when the view was inflated from base_connection_mothod_item, because the
   * binding is looked up by that layout id.
   */
  @Deprecated
  public static BaseConnectionMothodItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseConnectionMothodItemBinding)bind(component, view, R.layout.base_connection_mothod_item);
  }
}
