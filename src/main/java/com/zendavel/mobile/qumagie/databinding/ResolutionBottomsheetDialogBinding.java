/*
 * Keeps direct references to the header row and the list in the resolution bottom-sheet layout, so
 * callers skip repeated lookups. Both inflate overloads build the view tree and pass it to bind.
 * bind resolves each child by id and fails on the first one that is absent, and only then wraps
 * the ConstraintLayout root.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ResolutionBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RecyclerView rvTranscodingList;

  private ResolutionBottomsheetDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout header, @NonNull RecyclerView rvTranscodingList) {
    this.rootView = rootView;
    this.header = header;
    this.rvTranscodingList = rvTranscodingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResolutionBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResolutionBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params but returns the new root,
    // which bind needs; attaching is done by hand, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.resolution_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResolutionBottomsheetDialogBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labeled block with id still holding the missing view's id.
    // Header is checked first, so if both views are absent the error names header.
    missingId: {
      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_transcoding_list;
      RecyclerView rvTranscodingList = ViewBindings.findChildViewById(rootView, id);
      if (rvTranscodingList == null) {
        break missingId;
      }

      return new ResolutionBottomsheetDialogBinding((ConstraintLayout) rootView, header,
          rvTranscodingList);
    }
    // getResourceName turns the numeric id into its readable name for the message. No partly
    // filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
