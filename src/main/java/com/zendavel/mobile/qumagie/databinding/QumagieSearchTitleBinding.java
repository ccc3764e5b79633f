/*
 * Binds the qumagie_search_title layout, a LinearLayout root with one EditText exposed as
 * qumagieSearchTitleEt, so callers read or change the search text through a typed field. Every
 * path goes through bind, which checks that the EditText exists before the holder is built. If it
 * is absent, bind raises a NullPointerException with its resource name.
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

public final class QumagieSearchTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as an EditText. If the view under qumagie_search_title_et is of another class, bind
   * throws ClassCastException when the lookup result is assigned.
   */
  @NonNull
  public final EditText qumagieSearchTitleEt;

  private QumagieSearchTitleBinding(@NonNull LinearLayout rootView,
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
  public static QumagieSearchTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached at inflation. The attach below, when requested, calls addView on parent,
    // which therefore must be non-null.
    View root = inflater.inflate(R.layout.qumagie_search_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchTitleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.qumagie_search_title_et;
      EditText qumagieSearchTitleEt = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSearchTitleEt == null) {
        break missingId;
      }

      return new QumagieSearchTitleBinding((LinearLayout) rootView, qumagieSearchTitleEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
