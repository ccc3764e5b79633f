/*
 * Wraps the widget_playlist_name layout, exposing its LinearLayout root, an EditText and a
 * TextView. inflate builds the tree, and bind resolves the two children by id, throwing
 * NullPointerException for the first one absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * linearLayoutPlaylistName and rootView end up holding the same object.
 */
public final class WidgetPlaylistNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextInputName;

  @NonNull
  public final LinearLayout linearLayoutPlaylistName;

  @NonNull
  public final TextView textView1;

  private WidgetPlaylistNameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editTextInputName, @NonNull LinearLayout linearLayoutPlaylistName,
      @NonNull TextView textView1) {
    this.rootView = rootView;
    this.editTextInputName = editTextInputName;
    this.linearLayoutPlaylistName = linearLayoutPlaylistName;
    this.textView1 = textView1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetPlaylistNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetPlaylistNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.widget_playlist_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetPlaylistNameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported below.
    int id;
    // id keeps the last id tried, so the error names the first child not found.
    missingId: {
      id = R.id.editText_InputName;
      EditText editTextInputName = ViewBindings.findChildViewById(rootView, id);
      if (editTextInputName == null) {
        break missingId;
      }

      // This field is the root itself, not a descendant. It is cast rather than searched for
      // because findChildViewById looks only below the root.
      LinearLayout linearLayoutPlaylistName = (LinearLayout) rootView;

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      return new WidgetPlaylistNameBinding((LinearLayout) rootView, editTextInputName,
          linearLayoutPlaylistName, textView1);
    }
    // getResourceName gives the readable package:type/entry form of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
