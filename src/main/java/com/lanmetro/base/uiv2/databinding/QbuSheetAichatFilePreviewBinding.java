/*
 * Gives typed access to a title, a description and a RecyclerView file list under a LinearLayout
 * root. Each inflate overload inflates the layout and delegates to bind. bind finds each view by
 * id in a fixed order and throws with the resource name of the first id it cannot find.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuSheetAichatFilePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvFileList;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private QbuSheetAichatFilePreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvFileList, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvFileList = rvFileList;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuSheetAichatFilePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuSheetAichatFilePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params, and addView below attaches when asked. A call with
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.qbu_sheet_aichat_file_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuSheetAichatFilePreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it identifies the absent view. If
    // rv_file_list is missing, the message names rv_file_list and the two text lookups never run.
    missingId: {
      id = R.id.rv_file_list;
      RecyclerView rvFileList = ViewBindings.findChildViewById(rootView, id);
      if (rvFileList == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all three children
      // were found.
      return new QbuSheetAichatFilePreviewBinding((LinearLayout) rootView, rvFileList,
          tvDescription, tvTitle);
    }
    // Reached only through a break; the numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
