/*
 * Binds the layout qumagie_file_header_info, a LinearLayout wrapping one TextView,
 * tv_file_header_info. Both inflate overloads end in bind, which looks the text view up among the
 * root's descendants and throws a NullPointerException naming the id when it is absent.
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

public final class QumagieFileHeaderInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFileHeaderInfo;

  private QumagieFileHeaderInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFileHeaderInfo) {
    this.rootView = rootView;
    this.tvFileHeaderInfo = tvFileHeaderInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieFileHeaderInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieFileHeaderInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value the inflated LinearLayout, which bind casts; attaching is a
    // separate step.
    View root = inflater.inflate(R.layout.qumagie_file_header_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieFileHeaderInfoBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.tv_file_header_info;
      // findChildViewById does not test rootView itself, so the id must sit on a descendant, not
      // on the root LinearLayout.
      TextView tvFileHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileHeaderInfo == null) {
        break missingId;
      }

      return new QumagieFileHeaderInfoBinding((LinearLayout) rootView, tvFileHeaderInfo);
    }
    // Reached only when the single lookup failed, so id always equals R.id.tv_file_header_info
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
