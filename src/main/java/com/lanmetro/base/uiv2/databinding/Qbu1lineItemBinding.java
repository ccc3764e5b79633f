/*
 * Wraps the one-line row layout. bind looks for the tv_title child under the given root and builds
 * the binding from the root, cast to LinearLayout, and that TextView.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * View binding for qbu_1line_item: a one-line row, included by the about page.
 */
public final class Qbu1lineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout qbu1lineItemRoot;

  @NonNull
  public final TextView tvTitle;

  private Qbu1lineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
    this.qbu1lineItemRoot = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return qbu1lineItemRoot;
  }

  @NonNull
  public static Qbu1lineItemBinding bind(@NonNull View rootView) {
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    // A missing tv_title throws at once, naming the resource, instead of giving back a binding
    // with a null field.
    if (tvTitle == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
    }
    // The cast throws ClassCastException if the root passed in is not a LinearLayout.
    return new Qbu1lineItemBinding((LinearLayout) rootView, tvTitle);
  }
}
