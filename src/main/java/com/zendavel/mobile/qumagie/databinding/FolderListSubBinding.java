/*
 * Inflates or wraps the folder_list_sub layout and exposes its child views as final typed fields.
 * Both inflate overloads end in bind, which finds the four required children under the root and
 * builds the holder from them. If any child is absent, bind throws a NullPointerException naming
 * that resource, so a caller either gets every field set or no binding at all.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FolderListSubBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to RelativeLayout, so a root of any other
   * class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgVideo;

  @NonNull
  public final RelativeLayout imgVideolayout;

  @NonNull
  public final RelativeLayout summaryLayout;

  @NonNull
  public final TextView txtTitle;

  private FolderListSubBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgVideo,
      @NonNull RelativeLayout imgVideolayout, @NonNull RelativeLayout summaryLayout,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.imgVideo = imgVideo;
    this.imgVideolayout = imgVideolayout;
    this.summaryLayout = summaryLayout;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FolderListSubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FolderListSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it, and attaching is done
    // by hand below; attachToParent true with a null parent therefore ends in a
    // NullPointerException.
    View root = inflater.inflate(R.layout.folder_list_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FolderListSubBinding bind(@NonNull View rootView) {
    // Look up each required view in order; stop at the first one that is missing.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw, with
    // id still holding the ID that failed.
    missingId: {
      id = R.id.imgVideo;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.imgVideolayout;
      RelativeLayout imgVideolayout = ViewBindings.findChildViewById(rootView, id);
      if (imgVideolayout == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new FolderListSubBinding((RelativeLayout) rootView, imgVideo, imgVideolayout,
          summaryLayout, txtTitle);
    }
    // If imgVideo and txtTitle were both absent, the first lookup breaks out, so the message names
    // imgVideo only.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
