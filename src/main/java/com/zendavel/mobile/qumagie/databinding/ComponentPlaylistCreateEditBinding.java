/*
 * Holds typed references to the views of the playlist create/edit layout: a ScrollView root, two
 * included sub-layouts that each get their own binding, and a note text view. Both inflate
 * overloads end in bind, and bind can also be called directly on an existing view tree. bind
 * resolves every required child and builds the instance, or throws NullPointerException naming the
 * first id it could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ComponentPlaylistCreateEditBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final WidgetPlaylistNameBinding includePlaylistName;

  @NonNull
  public final WidgetPlaylistSetting2Binding includePlaylistSetting2;

  @NonNull
  public final TextView textViewCreatePlaylistNote;

  private ComponentPlaylistCreateEditBinding(@NonNull ScrollView rootView,
      @NonNull WidgetPlaylistNameBinding includePlaylistName,
      @NonNull WidgetPlaylistSetting2Binding includePlaylistSetting2,
      @NonNull TextView textViewCreatePlaylistNote) {
    this.rootView = rootView;
    this.includePlaylistName = includePlaylistName;
    this.includePlaylistSetting2 = includePlaylistSetting2;
    this.textViewCreatePlaylistNote = textViewCreatePlaylistNote;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentPlaylistCreateEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentPlaylistCreateEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params here and
    // the addView below does the attaching. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.component_playlist_create_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentPlaylistCreateEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each include is found as a plain View and handed to the nested binding's bind, which can
      // itself throw for its own missing children.
      View includePlaylistName = ViewBindings.findChildViewById(rootView, R.id.include_playlist_name);
      if (includePlaylistName == null) {
        // id is assigned only on this failure path, right before each break, so it is always set
        // when the code after the block reads it.
        id = R.id.include_playlist_name;
        break missingId;
      }
      WidgetPlaylistNameBinding binding_includePlaylistName = WidgetPlaylistNameBinding.bind(includePlaylistName);

      View includePlaylistSetting2 = ViewBindings.findChildViewById(rootView, R.id.include_playlist_setting2);
      if (includePlaylistSetting2 == null) {
        id = R.id.include_playlist_setting2;
        break missingId;
      }
      WidgetPlaylistSetting2Binding binding_includePlaylistSetting2 = WidgetPlaylistSetting2Binding.bind(includePlaylistSetting2);

      TextView textViewCreatePlaylistNote = ViewBindings.findChildViewById(rootView, R.id.textView_CreatePlaylistNote);
      if (textViewCreatePlaylistNote == null) {
        id = R.id.textView_CreatePlaylistNote;
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new ComponentPlaylistCreateEditBinding((ScrollView) rootView, binding_includePlaylistName,
          binding_includePlaylistSetting2, textViewCreatePlaylistNote);
    }
    // Turns the numeric id into its resource name for the message, for example
    // package:id/include_playlist_setting2 when the second include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
