/*
 * Abstract binding for the changelog layout. It exposes the included empty-state binding and the
 * changelog RecyclerView as final fields, which a subclass supplies through the protected
 * constructor. The static inflate and bind overloads all lead to ViewDataBinding.inflateInternal
 * or bind with the qbu_fragment_labs_changelog layout id, and the overloads that take no component
 * pass DataBindingUtil.getDefaultComponent().
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;

public abstract class QbuFragmentLabsChangelogBinding extends ViewDataBinding {
  @NonNull
  public final QbuLayoutLabsEmptyBinding layoutEmpty;

  @NonNull
  public final RecyclerView rvChangelog;

  /**
   * _localFieldCount sizes ViewDataBinding's table of observed fields;
   * QbuFragmentLabsChangelogBindingImpl passes 1.
   */
  protected QbuFragmentLabsChangelogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, QbuLayoutLabsEmptyBinding layoutEmpty, RecyclerView rvChangelog) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.rvChangelog = rvChangelog;
  }

  @NonNull
  public static QbuFragmentLabsChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static QbuFragmentLabsChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only to build layout params and the view is not
    // added to it.
    return ViewDataBinding.<QbuFragmentLabsChangelogBinding>inflateInternal(inflater, R.layout.qbu_fragment_labs_changelog, root, attachToRoot, component);
  }

  @NonNull
  public static QbuFragmentLabsChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static QbuFragmentLabsChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the returned root has no parent and no layout params
    // from a container.
    return ViewDataBinding.<QbuFragmentLabsChangelogBinding>inflateInternal(inflater, R.layout.qbu_fragment_labs_changelog, null, false, component);
  }

  public static QbuFragmentLabsChangelogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static QbuFragmentLabsChangelogBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a qbu_fragment_labs_changelog layout.
    return (QbuFragmentLabsChangelogBinding)bind(component, view, R.layout.qbu_fragment_labs_changelog);
  }
}
