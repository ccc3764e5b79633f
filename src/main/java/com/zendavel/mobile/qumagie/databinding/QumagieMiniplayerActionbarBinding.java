/*
 * Binds a two-line title bar whose title is required and whose subtitle may be absent. inflate
 * creates the layout and calls bind, which accepts a missing subtitle but throws if the title is
 * missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieMiniplayerActionbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This can hold null because bind stores the subtitle lookup result without checking it. Callers
   * must test it before use.
   */
  @Nullable
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private QumagieMiniplayerActionbarBinding(@NonNull LinearLayout rootView,
      @Nullable TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieMiniplayerActionbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieMiniplayerActionbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so the LinearLayout root is returned for binding. A non-null
    // parent is needed when attaching.
    View root = inflater.inflate(R.layout.qumagie_miniplayer_actionbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieMiniplayerActionbarBinding bind(@NonNull View rootView) {
    // The subtitle is optional; a missing title breaks out to the error below.
    int id;
    missingId: {
      // This id is overwritten right after the lookup, so an absent subtitle can never be the id
      // named in the error.
      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to LinearLayout. The subtitle passes through as-is, possibly null.
      return new QumagieMiniplayerActionbarBinding((LinearLayout) rootView, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
