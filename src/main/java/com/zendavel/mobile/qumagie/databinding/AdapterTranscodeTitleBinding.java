/*
 * Binds the adapter_transcode_title layout, whose root is itself the only bound view. bind
 * performs no id lookup: it casts the root to TextView and stores that same object both as the
 * root and as tvTitle, so changing tvTitle changes getRoot().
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

public final class AdapterTranscodeTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvTitle;

  private AdapterTranscodeTitleBinding(@NonNull TextView rootView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTranscodeTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTranscodeTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the TextView and not the parent. The parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_transcode_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTranscodeTitleBinding bind(@NonNull View rootView) {
    // An explicit null check reports a NullPointerException with the message "rootView", since no
    // id lookup exists to produce a missing-view message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with a ClassCastException.
    TextView tvTitle = (TextView) rootView;

    return new AdapterTranscodeTitleBinding((TextView) rootView, tvTitle);
  }
}
