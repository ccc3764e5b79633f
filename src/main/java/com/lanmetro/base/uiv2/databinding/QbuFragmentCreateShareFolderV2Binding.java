/*
 * Holds typed references to the create-share-folder form's views, found once by id under a
 * ConstraintLayout root. inflate builds the view tree and passes it to bind, which looks up each
 * required id in turn and either returns a binding holding all seven views or throws naming the
 * first id it could not find. There are no variables, dirty flags or rebind passes; the references
 * are fixed when the object is built.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;

public final class QbuFragmentCreateShareFolderV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView DiskVolumeText;

  @NonNull
  public final LinearLayout diskInfo;

  @NonNull
  public final View diskListDivider;

  @NonNull
  public final ConstraintLayout diskvolumeInfo;

  @NonNull
  public final TextInputEditText editFolderName;

  @NonNull
  public final TextInputLayout layoutFolderName;

  @NonNull
  public final TextView tvDiskError;

  /**
   * Private, so every instance comes from bind, which has already checked that each view exists.
   */
  private QbuFragmentCreateShareFolderV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull TextView DiskVolumeText, @NonNull LinearLayout diskInfo,
      @NonNull View diskListDivider, @NonNull ConstraintLayout diskvolumeInfo,
      @NonNull TextInputEditText editFolderName, @NonNull TextInputLayout layoutFolderName,
      @NonNull TextView tvDiskError) {
    this.rootView = rootView;
    this.DiskVolumeText = DiskVolumeText;
    this.diskInfo = diskInfo;
    this.diskListDivider = diskListDivider;
    this.diskvolumeInfo = diskvolumeInfo;
    this.editFolderName = editFolderName;
    this.layoutFolderName = layoutFolderName;
    this.tvDiskError = tvDiskError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuFragmentCreateShareFolderV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuFragmentCreateShareFolderV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand below. With attachToParent
    // true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.qbu_fragment_create_share_folder_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuFragmentCreateShareFolderV2Binding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so when a lookup returns null and breaks out of the
    // labelled block, id still names the view that was missing.
    missingId: {
      id = R.id.DiskVolumeText;
      TextView DiskVolumeText = ViewBindings.findChildViewById(rootView, id);
      if (DiskVolumeText == null) {
        break missingId;
      }

      id = R.id.disk_info;
      LinearLayout diskInfo = ViewBindings.findChildViewById(rootView, id);
      if (diskInfo == null) {
        break missingId;
      }

      id = R.id.disk_list_divider;
      View diskListDivider = ViewBindings.findChildViewById(rootView, id);
      if (diskListDivider == null) {
        break missingId;
      }

      id = R.id.diskvolume_info;
      ConstraintLayout diskvolumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (diskvolumeInfo == null) {
        break missingId;
      }

      id = R.id.edit_folder_name;
      TextInputEditText editFolderName = ViewBindings.findChildViewById(rootView, id);
      if (editFolderName == null) {
        break missingId;
      }

      id = R.id.layout_folder_name;
      TextInputLayout layoutFolderName = ViewBindings.findChildViewById(rootView, id);
      if (layoutFolderName == null) {
        break missingId;
      }

      id = R.id.tv_disk_error;
      TextView tvDiskError = ViewBindings.findChildViewById(rootView, id);
      if (tvDiskError == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new QbuFragmentCreateShareFolderV2Binding((ConstraintLayout) rootView, DiskVolumeText,
          diskInfo, diskListDivider, diskvolumeInfo, editFolderName, layoutFolderName, tvDiskError);
    }
    // Example: if edit_folder_name is absent, the first four lookups succeed, the fifth breaks out
    // with id set to R.id.edit_folder_name, and the exception message ends with that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
