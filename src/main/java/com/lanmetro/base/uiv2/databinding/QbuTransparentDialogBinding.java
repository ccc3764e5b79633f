/*
 * Holds the progress bar and loading text of a transparent dialog layout whose root is a
 * RelativeLayout. The inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and then call bind. bind resolves both children by id in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

/**
 * Binding class for qbu_transparent_dialog.xml, used to hold the view references.
 */
public final class QbuTransparentDialogBinding implements ViewBinding {
  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final TextView loadWording;

  private final RelativeLayout rootView;

  /**
   * Only bind calls this, after both lookups have succeeded.
   */
  private QbuTransparentDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar loadProgress, @NonNull TextView loadWording) {
    this.rootView = rootView;
    this.loadProgress = loadProgress;
    this.loadWording = loadWording;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuTransparentDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root,
    // so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuTransparentDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build matching layout params
    // for the root without adding it yet.
    View root = inflater.inflate(R.layout.qbu_transparent_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuTransparentDialogBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be reported by name.
    int id;
    // The lookups run in a fixed order, progress bar first and then the text. If both are missing,
    // the error names load_progress.
    missingId: {
      id = R.id.load_progress;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.load_wording;
      TextView loadWording = ViewBindings.findChildViewById(rootView, id);
      if (loadWording == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root; any other root type throws ClassCastException.
      return new QbuTransparentDialogBinding((RelativeLayout) rootView, loadProgress, loadWording);
    }
    // Reached only after a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
