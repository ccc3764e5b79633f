/*
 * Gives typed access to the bottom_dialog_qumagie_share_select layout: a LinearLayout root with a
 * header view and two TextViews, tv_share_file and tv_share_link. Each inflate overload produces a
 * root and hands it to bind, which finds the three children in that order. It builds the binding
 * only when all are present, and throws naming the first id that is missing.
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

public final class BottomDialogQumagieShareSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final TextView tvShareFile;

  @NonNull
  public final TextView tvShareLink;

  /**
   * Only bind creates instances, so header and both TextViews are never null.
   */
  private BottomDialogQumagieShareSelectBinding(@NonNull LinearLayout rootView,
      @NonNull View header, @NonNull TextView tvShareFile, @NonNull TextView tvShareLink) {
    this.rootView = rootView;
    this.header = header;
    this.tvShareFile = tvShareFile;
    this.tvShareLink = tvShareLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieShareSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root keeps no layout params from XML, and it is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieShareSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView, keeping bind's input the inflated
    // root.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_share_select, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieShareSelectBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // First in the order, so a missing header is reported even when the TextViews are also
      // absent.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.tv_share_file;
      TextView tvShareFile = ViewBindings.findChildViewById(rootView, id);
      if (tvShareFile == null) {
        break missingId;
      }

      id = R.id.tv_share_link;
      TextView tvShareLink = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLink == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view.
      return new BottomDialogQumagieShareSelectBinding((LinearLayout) rootView, header, tvShareFile,
          tvShareLink);
    }
    // The exception text holds the resource name of the one id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
