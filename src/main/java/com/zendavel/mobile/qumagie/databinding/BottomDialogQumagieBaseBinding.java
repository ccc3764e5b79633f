/*
 * Gives typed access to the bottom_dialog_qumagie_base layout, whose root must be a LinearLayout
 * holding a header view, a ListView and a header TextView. The inflate overloads build the view
 * tree and hand the root to bind; bind resolves the three children in order and either builds the
 * binding or throws naming the first missing id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class BottomDialogQumagieBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View header;

  @NonNull
  public final ListView lvOption;

  @NonNull
  public final TextView tvHeader;

  /**
   * Reached only from bind, after all three lookups succeeded.
   */
  private BottomDialogQumagieBaseBinding(@NonNull LinearLayout rootView, @NonNull View header,
      @NonNull ListView lvOption, @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.header = header;
    this.lvOption = lvOption;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomDialogQumagieBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomDialogQumagieBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; attaching, if asked for, is done by the next step so that bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.bottom_dialog_qumagie_base, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomDialogQumagieBaseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      // Checks run header, lv_option, tv_header; the first one missing is the one reported.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lv_option;
      ListView lvOption = ViewBindings.findChildViewById(rootView, id);
      if (lvOption == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException even when all
      // three children were found.
      return new BottomDialogQumagieBaseBinding((LinearLayout) rootView, header, lvOption,
          tvHeader);
    }
    // Resolves the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
