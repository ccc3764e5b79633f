/*
 * Holds the views of one changelog row after inflation: the root LinearLayout plus seven child
 * views, each kept as a final field so callers skip their own lookups. Both inflate overloads
 * inflate R.layout.qbu_item_labs_changelog and pass the root to bind. bind finds every required id
 * in a fixed order and only then calls the private constructor, so an instance never has a missing
 * view; otherwise bind throws a NullPointerException naming the first id it could not find.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuItemLabsChangelogBinding implements ViewBinding {
  /**
   * The same View that was passed to bind, cast to LinearLayout; getRoot hands it back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clChangelogTitle;

  @NonNull
  public final LinearLayout llChangelogRow;

  @NonNull
  public final LinearLayout llChangelogText;

  @NonNull
  public final FrameLayout llChangelogView;

  @NonNull
  public final TextView tvChangelogBadge;

  @NonNull
  public final TextView tvChangelogMeta;

  @NonNull
  public final TextView tvChangelogName;

  private QbuItemLabsChangelogBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clChangelogTitle, @NonNull LinearLayout llChangelogRow,
      @NonNull LinearLayout llChangelogText, @NonNull FrameLayout llChangelogView,
      @NonNull TextView tvChangelogBadge, @NonNull TextView tvChangelogMeta,
      @NonNull TextView tvChangelogName) {
    this.rootView = rootView;
    this.clChangelogTitle = clChangelogTitle;
    this.llChangelogRow = llChangelogRow;
    this.llChangelogText = llChangelogText;
    this.llChangelogView = llChangelogView;
    this.tvChangelogBadge = tvChangelogBadge;
    this.tvChangelogMeta = tvChangelogMeta;
    this.tvChangelogName = tvChangelogName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuItemLabsChangelogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuItemLabsChangelogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while false keeps it
    // detached and makes inflate return the root itself.
    View root = inflater.inflate(R.layout.qbu_item_labs_changelog, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; parent must then be non-null or this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuItemLabsChangelogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // Each null lookup breaks out of this block with id still set to that view's id; the return at
    // its end runs only when nothing was missing.
    missingId: {
      id = R.id.cl_changelog_title;
      ConstraintLayout clChangelogTitle = ViewBindings.findChildViewById(rootView, id);
      if (clChangelogTitle == null) {
        break missingId;
      }

      id = R.id.ll_changelog_row;
      LinearLayout llChangelogRow = ViewBindings.findChildViewById(rootView, id);
      if (llChangelogRow == null) {
        break missingId;
      }

      id = R.id.ll_changelog_text;
      LinearLayout llChangelogText = ViewBindings.findChildViewById(rootView, id);
      if (llChangelogText == null) {
        break missingId;
      }

      id = R.id.ll_changelog_view;
      FrameLayout llChangelogView = ViewBindings.findChildViewById(rootView, id);
      if (llChangelogView == null) {
        break missingId;
      }

      id = R.id.tv_changelog_badge;
      TextView tvChangelogBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvChangelogBadge == null) {
        break missingId;
      }

      id = R.id.tv_changelog_meta;
      TextView tvChangelogMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvChangelogMeta == null) {
        break missingId;
      }

      id = R.id.tv_changelog_name;
      TextView tvChangelogName = ViewBindings.findChildViewById(rootView, id);
      if (tvChangelogName == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, else a ClassCastException is
      // thrown here.
      return new QbuItemLabsChangelogBinding((LinearLayout) rootView, clChangelogTitle, llChangelogRow,
          llChangelogText, llChangelogView, tvChangelogBadge, tvChangelogMeta, tvChangelogName);
    }
    // Example: if ll_changelog_row is absent, the block stops there with id equal to
    // R.id.ll_changelog_row, the message names that resource, and the views after it are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
