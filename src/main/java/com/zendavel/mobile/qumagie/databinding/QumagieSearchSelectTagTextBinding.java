/*
 * Binds the qumagie_search_select_tag_text layout, whose root is a single TextView with no
 * children to look up.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSearchSelectTagTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView as rootView, since bind passes the root for both constructor
   * arguments.
   */
  @NonNull
  public final TextView detailTag;

  private QumagieSearchSelectTagTextBinding(@NonNull TextView rootView,
      @NonNull TextView detailTag) {
    this.rootView = rootView;
    this.detailTag = detailTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSearchSelectTagTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSearchSelectTagTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.qumagie_search_select_tag_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSearchSelectTagTextBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so without this check a null root would produce a binding
    // with null fields; instead it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails here with ClassCastException; no id lookup is performed.
    TextView detailTag = (TextView) rootView;

    return new QumagieSearchSelectTagTextBinding((TextView) rootView, detailTag);
  }
}
