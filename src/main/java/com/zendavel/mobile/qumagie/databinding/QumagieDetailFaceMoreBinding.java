/*
 * Wraps the layout qumagie_detail_face_more, whose root is itself a TextView, so callers reach
 * that view through a typed field. Both inflate overloads lead to bind. bind casts the root and
 * returns a holder whose fields never change after construction.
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

public final class QumagieDetailFaceMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView detailFaceMore;

  private QumagieDetailFaceMoreBinding(@NonNull TextView rootView,
      @NonNull TextView detailFaceMore) {
    this.rootView = rootView;
    this.detailFaceMore = detailFaceMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieDetailFaceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieDetailFaceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated root rather than parent, which bind must
    // cast; a non-null parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.qumagie_detail_face_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieDetailFaceMoreBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // detailFaceMore is the same object as rootView; a layout whose root is not a TextView fails
    // here with ClassCastException.
    TextView detailFaceMore = (TextView) rootView;

    return new QumagieDetailFaceMoreBinding((TextView) rootView, detailFaceMore);
  }
}
