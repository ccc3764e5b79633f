/*
 * Binds the header layout, a ConstraintLayout root holding one RecyclerView, so callers reach the
 * list without a lookup of their own. inflate creates the view tree and hands it to bind, which is
 * also the entry point for a view inflated elsewhere. bind either returns a binding with both
 * views set or throws.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagiePhotoHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvHeader;

  private QumagiePhotoHeaderLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvHeader) {
    this.rootView = rootView;
    this.rvHeader = rvHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagiePhotoHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagiePhotoHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation through addView rather than by the inflater, so a
    // null parent with attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.qumagie_photo_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagiePhotoHeaderLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup breaks here to the error path when rv_header is absent, and the exception
    // message names that ID.
    missingId: {
      id = R.id.rv_header;
      RecyclerView rvHeader = ViewBindings.findChildViewById(rootView, id);
      if (rvHeader == null) {
        break missingId;
      }

      return new QumagiePhotoHeaderLayoutBinding((ConstraintLayout) rootView, rvHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
