/*
 * Wraps the title-and-subtitle row layout. bind looks up both TextViews under the given root and
 * builds the binding only when both exist; otherwise it throws a NullPointerException naming one
 * missing id.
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
 * View binding for qbu_2line_item: a row with a title and a subtitle, included by the about page.
 */
public final class Qbu2lineItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout qbu2lineItemRoot;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private Qbu2lineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSubtitle,
      @NonNull TextView tvTitle) {
    this.qbu2lineItemRoot = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return qbu2lineItemRoot;
  }

  @NonNull
  public static Qbu2lineItemBinding bind(@NonNull View rootView) {
    // id starts as tv_subtitle, so the error names the subtitle unless the title check below
    // replaces it.
    int id = R.id.tv_subtitle;
    TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
    TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);
    if (tvSubtitle == null || tvTitle == null) {
      // When both views are missing, tv_title is named, because this check runs after id was set
      // to tv_subtitle.
      if (tvTitle == null) {
        id = R.id.tv_title;
      }
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast throws ClassCastException if the root passed in is not a LinearLayout.
    return new Qbu2lineItemBinding((LinearLayout) rootView, tvSubtitle, tvTitle);
  }
}
