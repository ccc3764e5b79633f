/*
 * Wraps the one-line info item layout: a LinearLayout root and a single TextView. inflate inflates
 * the layout and hands its root to bind. bind looks the text view up by ID and throws a
 * NullPointerException naming that ID if it is absent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuInfoItemOneLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewMasterDescriptor;

  private QbuInfoItemOneLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textViewMasterDescriptor) {
    this.rootView = rootView;
    this.textViewMasterDescriptor = textViewMasterDescriptor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuInfoItemOneLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuInfoItemOneLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflating keeps root as the layout's own root. parent must not be
    // null if attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_info_item_one_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuInfoItemOneLineBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup; if it fails, the break reaches the throw with id already set.
    missingId: {
      id = R.id.textView_MasterDescriptor;
      TextView textViewMasterDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewMasterDescriptor == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be this layout's LinearLayout root.
      return new QbuInfoItemOneLineBinding((LinearLayout) rootView, textViewMasterDescriptor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
