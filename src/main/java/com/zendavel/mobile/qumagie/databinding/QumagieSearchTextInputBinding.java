/*
 * Binds the qumagie_search_text_input layout, a LinearLayout root wrapping one EditText, by
 * finding the EditText by id in bind and failing with its resource name when it is absent.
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

public final class QumagieSearchTextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by the single lookup in bind, so it is never null in a constructed binding.
   */
  @NonNull
  public final EditText qumagieSearchTextEt;

  private QumagieSearchTextInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText qumagieSearchTextEt) {
    this.rootView = rootView;
    this.qumagieSearchTextEt = qumagieSearchTextEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchTextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout parameters; addView attaches it
    // afterwards and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.qumagie_search_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchTextInputBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With one lookup, a break always leaves id at qumagie_search_text_et, so that is the only
    // name the exception can report.
    missingId: {
      id = R.id.qumagie_search_text_et;
      EditText qumagieSearchTextEt = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTextEt == null) {
        break missingId;
      }

      return new QumagieSearchTextInputBinding((LinearLayout) rootView, qumagieSearchTextEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
