/*
 * Gives typed access to a bottom sheet layout whose root is a LinearLayout holding ten action
 * rows, each exposed as its own ActionItemViewBinding. Callers either inflate the layout resource,
 * which then hands the new view to bind, or pass an existing root straight to bind. bind looks up
 * each row by id in a fixed order and stops at the first one it cannot find, throwing with that
 * id's resource name. Otherwise it builds one instance whose fields never change afterwards.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Instances exist only after every row has been found, so no field is ever left null.
 */
public final class BottomSheetInfoActionLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view object that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the ten row fields holds the binding built from the child with the matching id, for
   * example ll_action_add_to_album for this one.
   */
  @NonNull
  public final ActionItemViewBinding llActionAddToAlbum;

  @NonNull
  public final ActionItemViewBinding llActionAddToFavorite;

  @NonNull
  public final ActionItemViewBinding llActionDelete;

  @NonNull
  public final ActionItemViewBinding llActionDownload;

  @NonNull
  public final ActionItemViewBinding llActionFaceTag;

  @NonNull
  public final ActionItemViewBinding llActionPhotoEditor;

  @NonNull
  public final ActionItemViewBinding llActionRemove;

  @NonNull
  public final ActionItemViewBinding llActionSetAsCover;

  @NonNull
  public final ActionItemViewBinding llActionShare;

  @NonNull
  public final ActionItemViewBinding llActionUpload;

  /**
   * Private so that instances come only from bind, which has already checked every row.
   */
  private BottomSheetInfoActionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ActionItemViewBinding llActionAddToAlbum,
      @NonNull ActionItemViewBinding llActionAddToFavorite,
      @NonNull ActionItemViewBinding llActionDelete,
      @NonNull ActionItemViewBinding llActionDownload,
      @NonNull ActionItemViewBinding llActionFaceTag,
      @NonNull ActionItemViewBinding llActionPhotoEditor,
      @NonNull ActionItemViewBinding llActionRemove,
      @NonNull ActionItemViewBinding llActionSetAsCover,
      @NonNull ActionItemViewBinding llActionShare,
      @NonNull ActionItemViewBinding llActionUpload) {
    this.rootView = rootView;
    this.llActionAddToAlbum = llActionAddToAlbum;
    this.llActionAddToFavorite = llActionAddToFavorite;
    this.llActionDelete = llActionDelete;
    this.llActionDownload = llActionDownload;
    this.llActionFaceTag = llActionFaceTag;
    this.llActionPhotoEditor = llActionPhotoEditor;
    this.llActionRemove = llActionRemove;
    this.llActionSetAsCover = llActionSetAsCover;
    this.llActionShare = llActionShare;
    this.llActionUpload = llActionUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static BottomSheetInfoActionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetInfoActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so a parent only supplies LayoutParams here; the
    // view is added by hand below, which means bind always receives the inflated root and not the
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_info_action_layout, parent, false);
    // Passing true with a null parent fails at addView, so the flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetInfoActionLayoutBinding bind(@NonNull View rootView) {
    // Holds the last id tried, so after a break it names exactly the view that was missing.
    int id;
    // A break out of this labelled block skips the return and falls to the throw; the block itself
    // can only end by returning.
    missingId: {
      id = R.id.ll_action_add_to_album;
      View llActionAddToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llActionAddToAlbum == null) {
        break missingId;
      }
      // The row is a nested layout, and its binding is built at once, before the next row is
      // looked up; the row's own binding is created by ActionItemViewBinding.bind.
      ActionItemViewBinding binding_llActionAddToAlbum = ActionItemViewBinding.bind(llActionAddToAlbum);

      id = R.id.ll_action_add_to_favorite;
      View llActionAddToFavorite = ViewBindings.findChildViewById(rootView, id);
      if (llActionAddToFavorite == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionAddToFavorite = ActionItemViewBinding.bind(llActionAddToFavorite);

      id = R.id.ll_action_delete;
      View llActionDelete = ViewBindings.findChildViewById(rootView, id);
      if (llActionDelete == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionDelete = ActionItemViewBinding.bind(llActionDelete);

      id = R.id.ll_action_download;
      View llActionDownload = ViewBindings.findChildViewById(rootView, id);
      if (llActionDownload == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionDownload = ActionItemViewBinding.bind(llActionDownload);

      id = R.id.ll_action_face_tag;
      View llActionFaceTag = ViewBindings.findChildViewById(rootView, id);
      if (llActionFaceTag == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionFaceTag = ActionItemViewBinding.bind(llActionFaceTag);

      id = R.id.ll_action_photo_editor;
      View llActionPhotoEditor = ViewBindings.findChildViewById(rootView, id);
      if (llActionPhotoEditor == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionPhotoEditor = ActionItemViewBinding.bind(llActionPhotoEditor);

      id = R.id.ll_action_remove;
      View llActionRemove = ViewBindings.findChildViewById(rootView, id);
      if (llActionRemove == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionRemove = ActionItemViewBinding.bind(llActionRemove);

      id = R.id.ll_action_set_as_cover;
      View llActionSetAsCover = ViewBindings.findChildViewById(rootView, id);
      if (llActionSetAsCover == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionSetAsCover = ActionItemViewBinding.bind(llActionSetAsCover);

      id = R.id.ll_action_share;
      View llActionShare = ViewBindings.findChildViewById(rootView, id);
      if (llActionShare == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionShare = ActionItemViewBinding.bind(llActionShare);

      id = R.id.ll_action_upload;
      View llActionUpload = ViewBindings.findChildViewById(rootView, id);
      if (llActionUpload == null) {
        break missingId;
      }
      ActionItemViewBinding binding_llActionUpload = ActionItemViewBinding.bind(llActionUpload);

      // The cast requires the root to be a LinearLayout; any other root type raises
      // ClassCastException instead of the missing-id exception.
      return new BottomSheetInfoActionLayoutBinding((LinearLayout) rootView,
          binding_llActionAddToAlbum, binding_llActionAddToFavorite, binding_llActionDelete,
          binding_llActionDownload, binding_llActionFaceTag, binding_llActionPhotoEditor,
          binding_llActionRemove, binding_llActionSetAsCover, binding_llActionShare,
          binding_llActionUpload);
    }
    // Example: if ll_action_download is absent, the first three rows are bound, id stays
    // R.id.ll_action_download, and the message ends with that id's package-qualified resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
