/*
 * Wraps the qumagie_search_dimensions layout: a LinearLayout root holding a Spinner, two EditTexts
 * for height and width, and an inner LinearLayout. inflate builds the view tree and hands it to
 * bind, which resolves the four children in a fixed order and builds the binding only when all of
 * them are found. Otherwise bind throws, naming the first missing id. Callers read the public
 * final fields instead of looking the views up again.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchDimensionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner qumagieSearchDimensionEqual;

  @NonNull
  public final EditText qumagieSearchDimensionHeight;

  @NonNull
  public final EditText qumagieSearchDimensionWidth;

  @NonNull
  public final LinearLayout qumagieSearchFilesizeInput;

  private QumagieSearchDimensionsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner qumagieSearchDimensionEqual, @NonNull EditText qumagieSearchDimensionHeight,
      @NonNull EditText qumagieSearchDimensionWidth, @NonNull LinearLayout qumagieSearchFilesizeInput) {
    this.rootView = rootView;
    this.qumagieSearchDimensionEqual = qumagieSearchDimensionEqual;
    this.qumagieSearchDimensionHeight = qumagieSearchDimensionHeight;
    this.qumagieSearchDimensionWidth = qumagieSearchDimensionWidth;
    this.qumagieSearchFilesizeInput = qumagieSearchFilesizeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchDimensionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchDimensionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root get layout params suited to
    // that parent; the separate addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_search_dimensions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchDimensionsBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.qumagie_search_dimension_equal;
      // findChildViewById returns a generic type, so a view under this id that is not a Spinner
      // throws ClassCastException on assignment rather than reaching the null check.
      Spinner qumagieSearchDimensionEqual = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDimensionEqual == null) {
        break missingId;
      }

      id = R.id.qumagie_search_dimension_height;
      EditText qumagieSearchDimensionHeight = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDimensionHeight == null) {
        break missingId;
      }

      id = R.id.qumagie_search_dimension_width;
      EditText qumagieSearchDimensionWidth = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDimensionWidth == null) {
        break missingId;
      }

      // QumagieSearchFilesizeBinding looks up this same id, but each bind searches only under its
      // own rootView.
      id = R.id.qumagie_search_filesize_input;
      LinearLayout qumagieSearchFilesizeInput = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchFilesizeInput == null) {
        break missingId;
      }

      return new QumagieSearchDimensionsBinding((LinearLayout) rootView, qumagieSearchDimensionEqual,
          qumagieSearchDimensionHeight, qumagieSearchDimensionWidth, qumagieSearchFilesizeInput);
    }
    // Example: if the width EditText is absent, id still holds
    // R.id.qumagie_search_dimension_width, and getResourceName turns it into the
    // package:type/entry name at the end of the message; views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
