/*
 * Wraps the views of the layout_add_to_newalbum layout in one object, so callers reach its
 * buttons, containers, labels and included playlist editor through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which can also be called on a view tree
 * inflated elsewhere. bind finds each required child by id and fails fast, naming the first one
 * that is absent. All fields are final and set once in the private constructor, so a binding
 * either holds every view or is never built.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutAddToNewalbumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton imageButtonCancel;

  @NonNull
  public final ImageButton imageButtonSave;

  /**
   * Holds a nested binding rather than a plain view, so the views of the included layout are
   * reached through its own fields.
   */
  @NonNull
  public final ComponentPlaylistCreateEditBinding includePlaylistCreateEdit;

  /**
   * This is the root itself, not a child, so this field and getRoot() return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout relativeLayoutAddNewPlaylist;

  @NonNull
  public final RelativeLayout relativeLayoutCancel;

  @NonNull
  public final RelativeLayout relativeLayoutConfirmCancel;

  @NonNull
  public final RelativeLayout relativeLayoutSave;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutAddToNewalbumBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton imageButtonCancel, @NonNull ImageButton imageButtonSave,
      @NonNull ComponentPlaylistCreateEditBinding includePlaylistCreateEdit,
      @NonNull RelativeLayout relativeLayoutAddNewPlaylist,
      @NonNull RelativeLayout relativeLayoutCancel,
      @NonNull RelativeLayout relativeLayoutConfirmCancel,
      @NonNull RelativeLayout relativeLayoutSave, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.imageButtonCancel = imageButtonCancel;
    this.imageButtonSave = imageButtonSave;
    this.includePlaylistCreateEdit = includePlaylistCreateEdit;
    this.relativeLayoutAddNewPlaylist = relativeLayoutAddNewPlaylist;
    this.relativeLayoutCancel = relativeLayoutCancel;
    this.relativeLayoutConfirmCancel = relativeLayoutConfirmCancel;
    this.relativeLayoutSave = relativeLayoutSave;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddToNewalbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is passed as false even when attachToParent is true, because LayoutInflater would
   * then return the parent instead of the new root and bind would search the wrong view. parent is
   * still passed so the root gets layout params from it, and it is added by hand afterwards.
   */
  @NonNull
  public static LayoutAddToNewalbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_add_to_newalbum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddToNewalbumBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Any failed lookup breaks out of this block to the throw below and skips the constructor.
    // Lookups run in a fixed order, so when several views are absent, the earliest in this order
    // is the one reported.
    missingId: {
      id = R.id.imageButton_Cancel;
      ImageButton imageButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonCancel == null) {
        break missingId;
      }

      id = R.id.imageButton_Save;
      ImageButton imageButtonSave = ViewBindings.findChildViewById(rootView, id);
      if (imageButtonSave == null) {
        break missingId;
      }

      id = R.id.include_playlist_create_edit;
      View includePlaylistCreateEdit = ViewBindings.findChildViewById(rootView, id);
      if (includePlaylistCreateEdit == null) {
        break missingId;
      }
      // The included view is found like any other child, then handed to the nested binding's bind
      // to resolve its own children.
      ComponentPlaylistCreateEditBinding binding_includePlaylistCreateEdit = ComponentPlaylistCreateEditBinding.bind(includePlaylistCreateEdit);

      // Taken from the root with a cast, since findChildViewById searches only beneath the view it
      // is given and would never return the root.
      RelativeLayout relativeLayoutAddNewPlaylist = (RelativeLayout) rootView;

      id = R.id.relativeLayout_Cancel;
      RelativeLayout relativeLayoutCancel = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutCancel == null) {
        break missingId;
      }

      id = R.id.relativeLayout_ConfirmCancel;
      RelativeLayout relativeLayoutConfirmCancel = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutConfirmCancel == null) {
        break missingId;
      }

      id = R.id.relativeLayout_Save;
      RelativeLayout relativeLayoutSave = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutSave == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new LayoutAddToNewalbumBinding((RelativeLayout) rootView, imageButtonCancel,
          imageButtonSave, binding_includePlaylistCreateEdit, relativeLayoutAddNewPlaylist,
          relativeLayoutCancel, relativeLayoutConfirmCancel, relativeLayoutSave, textView2,
          textView3);
    }
    // id still holds the last value assigned before the break. For example, if imageButton_Cancel
    // was found but imageButton_Save was not, the message names imageButton_Save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
