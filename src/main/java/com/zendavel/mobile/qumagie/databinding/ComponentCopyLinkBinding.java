/*
 * Binds a layout whose root is a RelativeLayout holding a CheckedTextView and a LinearLayout, both
 * required. bind finds each by id in order, throws with the resource name of the first one absent,
 * and otherwise casts the root and builds the binding. inflate only creates the view, optionally
 * attaches it, and hands it to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ComponentCopyLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id copy_checkedtextview; this class only holds the reference and never reads or sets
   * its checked state.
   */
  @NonNull
  public final CheckedTextView copyCheckedtextview;

  @NonNull
  public final LinearLayout linearLayoutLink;

  private ComponentCopyLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckedTextView copyCheckedtextview, @NonNull LinearLayout linearLayoutLink) {
    this.rootView = rootView;
    this.copyCheckedtextview = copyCheckedtextview;
    this.linearLayoutLink = linearLayoutLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentCopyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentCopyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; attaching is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.component_copy_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentCopyLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.copy_checkedtextview;
      CheckedTextView copyCheckedtextview = ViewBindings.findChildViewById(rootView, id);
      if (copyCheckedtextview == null) {
        break missingId;
      }

      // Reached only when the checked text view was found, so a missing LinearLayout is reported
      // by its own id.
      id = R.id.linearLayout_link;
      LinearLayout linearLayoutLink = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutLink == null) {
        break missingId;
      }

      // Raises ClassCastException if the layout root is not a RelativeLayout.
      return new ComponentCopyLinkBinding((RelativeLayout) rootView, copyCheckedtextview,
          linearLayoutLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
