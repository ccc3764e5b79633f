/*
 * Binds the warning row layout. Its LinearLayout root, a nested LinearLayout and four TextViews
 * become public final fields. inflate inflates the layout, adds it to a parent if asked, and
 * delegates to bind. bind resolves every child by id before calling the private constructor. A
 * missing child stops binding with a NullPointerException that names the resource, so a
 * half-filled holder is never returned.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QmRowAichatWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutHomeWarning;

  @NonNull
  public final TextView tvHomeWarningDesc;

  @NonNull
  public final TextView tvHomeWarningLearnMore;

  @NonNull
  public final TextView tvHomeWarningNote;

  @NonNull
  public final TextView tvHomeWarningTitle;

  private QmRowAichatWarningBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutHomeWarning, @NonNull TextView tvHomeWarningDesc,
      @NonNull TextView tvHomeWarningLearnMore, @NonNull TextView tvHomeWarningNote,
      @NonNull TextView tvHomeWarningTitle) {
    this.rootView = rootView;
    this.layoutHomeWarning = layoutHomeWarning;
    this.tvHomeWarningDesc = tvHomeWarningDesc;
    this.tvHomeWarningLearnMore = tvHomeWarningLearnMore;
    this.tvHomeWarningNote = tvHomeWarningNote;
    this.tvHomeWarningTitle = tvHomeWarningTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmRowAichatWarningBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root stays detached and callers add it themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QmRowAichatWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params. Attaching is left to the addView branch,
    // which dereferences parent and so needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qm_row_aichat_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmRowAichatWarningBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The break leaves id set to the lookup that failed. A missing tv_home_warning_note, for
    // example, is reported even though desc and learn-more were already found.
    missingId: {
      id = R.id.layout_home_warning;
      LinearLayout layoutHomeWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutHomeWarning == null) {
        break missingId;
      }

      id = R.id.tv_home_warning_desc;
      TextView tvHomeWarningDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWarningDesc == null) {
        break missingId;
      }

      id = R.id.tv_home_warning_learn_more;
      TextView tvHomeWarningLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWarningLearnMore == null) {
        break missingId;
      }

      id = R.id.tv_home_warning_note;
      TextView tvHomeWarningNote = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWarningNote == null) {
        break missingId;
      }

      id = R.id.tv_home_warning_title;
      TextView tvHomeWarningTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeWarningTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a LinearLayout, matching the declared type
      // of getRoot.
      return new QmRowAichatWarningBinding((LinearLayout) rootView, layoutHomeWarning,
          tvHomeWarningDesc, tvHomeWarningLearnMore, tvHomeWarningNote, tvHomeWarningTitle);
    }
    // Only a failed lookup reaches here. The message is the fixed prefix followed by the
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
