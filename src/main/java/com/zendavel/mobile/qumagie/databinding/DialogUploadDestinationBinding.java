/*
 * Binds the dialog_upload_destination layout, a LinearLayout root, to typed fields for three
 * nested LinearLayouts, two radio buttons and a text view. inflate builds the tree and passes it
 * to bind, which resolves all six children or throws a NullPointerException naming the first id
 * not found.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogUploadDestinationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The three ll fields are looked up by id below the root, while the root itself is held in
   * rootView, even though it is a LinearLayout too.
   */
  @NonNull
  public final LinearLayout llAlwaysAskMe;

  @NonNull
  public final LinearLayout llCustomPath;

  @NonNull
  public final LinearLayout llUploadCustomPath;

  /**
   * The binding holds no RadioGroup for rbAlwaysAskMe and rbCustomPath. Each is just a reference
   * to the view found by its id.
   */
  @NonNull
  public final RadioButton rbAlwaysAskMe;

  @NonNull
  public final RadioButton rbCustomPath;

  @NonNull
  public final TextView tvUploadPath;

  private DialogUploadDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llAlwaysAskMe, @NonNull LinearLayout llCustomPath,
      @NonNull LinearLayout llUploadCustomPath, @NonNull RadioButton rbAlwaysAskMe,
      @NonNull RadioButton rbCustomPath, @NonNull TextView tvUploadPath) {
    this.rootView = rootView;
    this.llAlwaysAskMe = llAlwaysAskMe;
    this.llCustomPath = llCustomPath;
    this.llUploadCustomPath = llUploadCustomPath;
    this.rbAlwaysAskMe = rbAlwaysAskMe;
    this.rbCustomPath = rbCustomPath;
    this.tvUploadPath = tvUploadPath;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUploadDestinationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUploadDestinationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attachToParent is true, then adds the root by hand. A null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialog_upload_destination, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUploadDestinationBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id a failure names. With rb_custom_path and tv_upload_path both
    // missing, id holds rb_custom_path when the block is left.
    missingId: {
      id = R.id.ll_always_ask_me;
      LinearLayout llAlwaysAskMe = ViewBindings.findChildViewById(rootView, id);
      if (llAlwaysAskMe == null) {
        break missingId;
      }

      id = R.id.ll_custom_path;
      LinearLayout llCustomPath = ViewBindings.findChildViewById(rootView, id);
      if (llCustomPath == null) {
        break missingId;
      }

      id = R.id.ll_upload_custom_path;
      LinearLayout llUploadCustomPath = ViewBindings.findChildViewById(rootView, id);
      if (llUploadCustomPath == null) {
        break missingId;
      }

      id = R.id.rb_always_ask_me;
      RadioButton rbAlwaysAskMe = ViewBindings.findChildViewById(rootView, id);
      if (rbAlwaysAskMe == null) {
        break missingId;
      }

      id = R.id.rb_custom_path;
      RadioButton rbCustomPath = ViewBindings.findChildViewById(rootView, id);
      if (rbCustomPath == null) {
        break missingId;
      }

      id = R.id.tv_upload_path;
      TextView tvUploadPath = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPath == null) {
        break missingId;
      }

      // The cast to LinearLayout follows the six successful lookups, so it fails, with
      // ClassCastException, only for a root of another type.
      return new DialogUploadDestinationBinding((LinearLayout) rootView, llAlwaysAskMe,
          llCustomPath, llUploadCustomPath, rbAlwaysAskMe, rbCustomPath, tvUploadPath);
    }
    // The package:type/entry name of the id that was not found, such as the one for
    // tv_upload_path, is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
