/*
 * Gives typed access to the views of the hd_layout_qsync_status layout: a LinearLayout root
 * holding a FrameLayout, three Buttons, a ListView and a TextView. Both inflate overloads end in
 * bind, which finds each child by ID once and keeps it in a final field, so callers need no
 * further findViewById calls. If any child is absent, bind throws before an instance exists, so a
 * returned binding has every field set.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdLayoutQsyncStatusBinding implements ViewBinding {
  /**
   * The inflated root itself; getRoot hands it back so a caller can place it in the view
   * hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout Header;

  @NonNull
  public final Button actionMenuButton;

  @NonNull
  public final Button backButton;

  @NonNull
  public final Button editButton;

  @NonNull
  public final ListView listViewCommonlist;

  @NonNull
  public final TextView textViewTotal;

  private HdLayoutQsyncStatusBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout Header,
      @NonNull Button actionMenuButton, @NonNull Button backButton, @NonNull Button editButton,
      @NonNull ListView listViewCommonlist, @NonNull TextView textViewTotal) {
    this.rootView = rootView;
    this.Header = Header;
    this.actionMenuButton = actionMenuButton;
    this.backButton = backButton;
    this.editButton = editButton;
    this.listViewCommonlist = listViewCommonlist;
    this.textViewTotal = textViewTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdLayoutQsyncStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to build LayoutParams from, and
    // the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdLayoutQsyncStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater create LayoutParams suited to parent yet still
    // return the layout's own root; attaching is then done by hand, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hd_layout_qsync_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdLayoutQsyncStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing child view.
    int id;
    // Because id is assigned before every search, with backButton and editButton both absent only
    // backButton is reported.
    missingId: {
      id = R.id.Header;
      FrameLayout Header = ViewBindings.findChildViewById(rootView, id);
      if (Header == null) {
        break missingId;
      }

      id = R.id.actionMenuButton;
      Button actionMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (actionMenuButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      Button editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.listView_commonlist;
      ListView listViewCommonlist = ViewBindings.findChildViewById(rootView, id);
      if (listViewCommonlist == null) {
        break missingId;
      }

      id = R.id.textView_Total;
      TextView textViewTotal = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotal == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new HdLayoutQsyncStatusBinding((LinearLayout) rootView, Header, actionMenuButton,
          backButton, editButton, listViewCommonlist, textViewTotal);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // names the view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
