/*
 * Inflates or wraps the folder-chooser layout and exposes its folder ListView and current-folder
 * TextView as typed fields, so callers need no findViewById. Both inflate methods end in bind,
 * which checks every required child before the constructor runs, so a binding exists only when all
 * views are present. getRoot returns the outer LinearLayout, which callers set as content or add
 * to a container.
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

public final class HdContentChooseFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView IDLVFOLDERS;

  @NonNull
  public final TextView IDTVCURRENTFOLDER;

  private HdContentChooseFolderBinding(@NonNull LinearLayout rootView,
      @NonNull ListView IDLVFOLDERS, @NonNull TextView IDTVCURRENTFOLDER) {
    this.rootView = rootView;
    this.IDLVFOLDERS = IDLVFOLDERS;
    this.IDTVCURRENTFOLDER = IDTVCURRENTFOLDER;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HdContentChooseFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdContentChooseFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the root gets layout params suited to that
    // parent without being added yet. Attaching happens just below, which means a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.hd_content_choose_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdContentChooseFolderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.IDLV_FOLDERS;
      ListView IDLVFOLDERS = ViewBindings.findChildViewById(rootView, id);
      if (IDLVFOLDERS == null) {
        break missingId;
      }

      id = R.id.IDTV_CURRENT_FOLDER;
      TextView IDTVCURRENTFOLDER = ViewBindings.findChildViewById(rootView, id);
      if (IDTVCURRENTFOLDER == null) {
        break missingId;
      }

      return new HdContentChooseFolderBinding((LinearLayout) rootView, IDLVFOLDERS,
          IDTVCURRENTFOLDER);
    }
    // id still holds the lookup that failed. For example, when the list is found but
    // IDTV_CURRENT_FOLDER is not, id is R.id.IDTV_CURRENT_FOLDER and its resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
