/*
 * Binds the empty-result layout: a ScrollView root with a message TextView and an ImageView. Both
 * inflate overloads end in bind, which finds NoSuchTypeofFileTextView then fileNotFoundLayout and
 * throws a NullPointerException naming the first one absent. QumagieMyalbumPageBinding uses bind
 * to wrap its noFileLayout child.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieNoDataExistBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView NoSuchTypeofFileTextView;

  @NonNull
  public final ImageView fileNotFoundLayout;

  private QumagieNoDataExistBinding(@NonNull ScrollView rootView,
      @NonNull TextView NoSuchTypeofFileTextView, @NonNull ImageView fileNotFoundLayout) {
    this.rootView = rootView;
    this.NoSuchTypeofFileTextView = NoSuchTypeofFileTextView;
    this.fileNotFoundLayout = fileNotFoundLayout;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieNoDataExistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieNoDataExistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root; the parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_no_data_exist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieNoDataExistBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by ID.
    int id;
    // Example: if the TextView is present but fileNotFoundLayout is not, id is
    // R.id.fileNotFoundLayout at the break and that name ends up in the message.
    missingId: {
      id = R.id.NoSuchTypeofFileTextView;
      TextView NoSuchTypeofFileTextView = ViewBindings.findChildViewById(rootView, id);
      if (NoSuchTypeofFileTextView == null) {
        break missingId;
      }

      id = R.id.fileNotFoundLayout;
      ImageView fileNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileNotFoundLayout == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ScrollView.
      return new QumagieNoDataExistBinding((ScrollView) rootView, NoSuchTypeofFileTextView,
          fileNotFoundLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
