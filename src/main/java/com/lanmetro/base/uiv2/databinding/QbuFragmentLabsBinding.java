/*
 * Data-binding base for qbu_fragment_labs that holds final references to the list, its scroll
 * container, the content column, the description text and the included empty-state binding. Every
 * static inflate and bind method goes through ViewDataBinding with the default binding component
 * and this layout id. A concrete subclass fills the fields through the protected constructor.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.R;

/**
 * Data-binding base for qbu_fragment_labs: the feature list and the included empty state.
 */
public abstract class QbuFragmentLabsBinding extends ViewDataBinding {
  /**
   * Binding of the included empty-state layout rather than a plain view, so the views inside it
   * are reached through this object.
   */
  @NonNull
  public final QbuLayoutLabsEmptyBinding layoutEmpty;

  @NonNull
  public final LinearLayout llLabsContent;

  @NonNull
  public final RecyclerView rvLabs;

  @NonNull
  public final NestedScrollView svLabs;

  @NonNull
  public final TextView tvLabsDescription;

  /**
   * _localFieldCount goes to ViewDataBinding, which uses it as the number of observable fields it
   * watches.
   */
  protected QbuFragmentLabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      QbuLayoutLabsEmptyBinding layoutEmpty, LinearLayout llLabsContent, RecyclerView rvLabs,
      NestedScrollView svLabs, TextView tvLabsDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutEmpty = layoutEmpty;
    this.llLabsContent = llLabsContent;
    this.rvLabs = rvLabs;
    this.svLabs = svLabs;
    this.tvLabsDescription = tvLabsDescription;
  }

  @NonNull
  public static QbuFragmentLabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<QbuFragmentLabsBinding>inflateInternal(inflater, R.layout.qbu_fragment_labs, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static QbuFragmentLabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the root gets no layout
    // params from a parent.
    return ViewDataBinding.<QbuFragmentLabsBinding>inflateInternal(inflater, R.layout.qbu_fragment_labs, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static QbuFragmentLabsBinding bind(@NonNull View view) {
    // The result is cast to this type, which fits only when the view is the root of an inflated
    // qbu_fragment_labs.
    return (QbuFragmentLabsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.qbu_fragment_labs);
  }
}
