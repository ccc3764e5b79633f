/*
 * Gives typed access to the layout qumagie_detail_tag, whose root is a single TextView exposed as
 * detailTag. The inflate overloads inflate the layout unattached, optionally add it to parent,
 * then hand it to bind for the cast.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagieDetailTagBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView detailTag;

  private QumagieDetailTagBinding(@NonNull TextView rootView, @NonNull TextView detailTag) {
    this.rootView = rootView;
    this.detailTag = detailTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieDetailTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieDetailTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_detail_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieDetailTagBinding bind(@NonNull View rootView) {
    // bind can be called on a view inflated elsewhere, so it checks its argument itself despite
    // the annotation and names the parameter in the exception.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView, cast once for each field.
    TextView detailTag = (TextView) rootView;

    return new QumagieDetailTagBinding((TextView) rootView, detailTag);
  }
}
