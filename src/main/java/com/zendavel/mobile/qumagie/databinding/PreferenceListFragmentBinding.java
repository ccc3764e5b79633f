/*
 * Inflates or wraps the preference_list_fragment layout and binds its LinearLayout root, a
 * ListView, an empty-state TextView, three Buttons and the RelativeLayout holding them. Two of the
 * six IDs come from the platform's android.R.id rather than the app's R.id, so the layout must
 * declare them with the android namespace. bind resolves all six in order before building an
 * instance and throws on the first one missing.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class PreferenceListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button backButton;

  @NonNull
  public final RelativeLayout buttonBar;

  /**
   * Found under the platform ID android.R.id.empty, so the field is named empty rather than after
   * an app-specific ID.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final ListView list;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final Button skipButton;

  private PreferenceListFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button backButton,
      @NonNull RelativeLayout buttonBar, @NonNull TextView empty, @NonNull ListView list,
      @NonNull Button nextButton, @NonNull Button skipButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.buttonBar = buttonBar;
    this.empty = empty;
    this.list = list;
    this.nextButton = nextButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferenceListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferenceListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and the parent only provides layout parameters. It is
    // attached afterward only if requested, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.preference_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferenceListFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      Button backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_bar;
      RelativeLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      // The two platform IDs are looked up the same way as app IDs. The layout must declare them
      // as @android:id/empty and @android:id/list, or these lookups return null.
      id = android.R.id.empty;
      TextView empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.skip_button;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      return new PreferenceListFragmentBinding((LinearLayout) rootView, backButton, buttonBar, empty,
          list, nextButton, skipButton);
    }
    // getResourceName works for platform IDs too; a missing list would be reported as
    // android:id/list, while missing app IDs show the app's own package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
