/*
 * Binds the qumagie_search_title_input layout, whose LinearLayout root holds one required
 * EditText. Both inflate overloads inflate that layout and pass the root to bind, which finds the
 * EditText by ID and builds the binding.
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

public final class QumagieSearchTitleInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText qumagieSearchTitleEt;

  private QumagieSearchTitleInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText qumagieSearchTitleEt) {
    this.rootView = rootView;
    this.qumagieSearchTitleEt = qumagieSearchTitleEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchTitleInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchTitleInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets it supply layout params. Attaching, when requested, is
    // done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.qumagie_search_title_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchTitleInputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the error path after this block can name the view that was
    // missing.
    missingId: {
      id = R.id.qumagie_search_title_et;
      EditText qumagieSearchTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTitleEt == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a LinearLayout.
      return new QumagieSearchTitleInputBinding((LinearLayout) rootView, qumagieSearchTitleEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
