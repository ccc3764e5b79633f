/*
 * Exposes the views of the base_album_item_list layout and four bindable values: two Boolean flags
 * and two strings that a concrete subclass turns into view state. The setters are abstract so the
 * subclass can record each change and schedule a rebind. The getters here just return the last
 * value stored in the protected fields. Static factories inflate the layout or bind an existing
 * view, and the component-free overloads supply DataBindingUtil's default component.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

public abstract class BaseAlbumItemListBinding extends ViewDataBinding {
  @NonNull
  public final Group iconGroup;

  @NonNull
  public final Space iconSpace;

  @NonNull
  public final AppCompatImageView ivCheck;

  @NonNull
  public final AppCompatImageView ivItemGraph;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected Boolean mShowCheck;

  @Bindable
  protected Boolean mShowIcon;

  @Bindable
  protected String mSubTitle;

  @Bindable
  protected String mTitle;

  /**
   * The subclass passes in eight views it has already located. The guidelines and the space are
   * kept as references even though no value is bound to them in this class.
   */
  protected BaseAlbumItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group iconGroup, Space iconSpace, AppCompatImageView ivCheck, AppCompatImageView ivItemGraph,
      Guideline leftBorder, Guideline rightBorder, TextView tvSubtitle, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconGroup = iconGroup;
    this.iconSpace = iconSpace;
    this.ivCheck = ivCheck;
    this.ivItemGraph = ivItemGraph;
    this.leftBorder = leftBorder;
    this.rightBorder = rightBorder;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations store the value in mShowCheck and request a rebind, and the signature accepts
   * a null Boolean.
   */
  public abstract void setShowCheck(@Nullable Boolean ShowCheck);

  @Nullable
  public Boolean getShowCheck() {
    return mShowCheck;
  }

  public abstract void setShowIcon(@Nullable Boolean ShowIcon);

  @Nullable
  public Boolean getShowIcon() {
    return mShowIcon;
  }

  public abstract void setSubTitle(@Nullable String SubTitle);

  @Nullable
  public String getSubTitle() {
    return mSubTitle;
  }

  public abstract void setTitle(@Nullable String Title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static BaseAlbumItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAlbumItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, the parent only supplies layout parameters, so
    // the caller must still attach the returned root.
    return ViewDataBinding.<BaseAlbumItemListBinding>inflateInternal(inflater, R.layout.base_album_item_list, root, attachToRoot, component);
  }

  @NonNull
  public static BaseAlbumItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseAlbumItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseAlbumItemListBinding>inflateInternal(inflater, R.layout.base_album_item_list, null, false, component);
  }

  public static BaseAlbumItemListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseAlbumItemListBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseAlbumItemListBinding)bind(component, view, R.layout.base_album_item_list);
  }
}
