/*
 * Inflates or wraps the qumagie_search_description layout and holds typed references to its
 * LinearLayout root and its single EditText. Both inflate overloads end in bind, which looks the
 * EditText up once and throws if it is absent, so every instance has both fields non-null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText qumagieSearchDescriptionEt;

  private QumagieSearchDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText qumagieSearchDescriptionEt) {
    this.rootView = rootView;
    this.qumagieSearchDescriptionEt = qumagieSearchDescriptionEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is left to the next step; when attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.qumagie_search_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchDescriptionBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view names the missing one in the exception.
    int id;
    missingId: {
      id = R.id.qumagie_search_description_et;
      EditText qumagieSearchDescriptionEt = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchDescriptionEt == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new QumagieSearchDescriptionBinding((LinearLayout) rootView, qumagieSearchDescriptionEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
