/*
 * Gives typed access to a title, a description and a RecyclerView media grid under a LinearLayout
 * root. Every inflate path ends in bind, which looks up the three views by id in order and throws
 * with the resource name of the first missing one.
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

public final class QbuSheetAichatMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMediaGrid;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private QbuSheetAichatMediaPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMediaGrid, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvMediaGrid = rvMediaGrid;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuSheetAichatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuSheetAichatMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attaching happens separately. A call with
    // attachToParent true therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.qbu_sheet_aichat_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuSheetAichatMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id currently searched, so a break reports exactly that view. If only
    // tv_title is absent, rv_media_grid and tv_description are found first and the message names
    // tv_title.
    missingId: {
      id = R.id.rv_media_grid;
      RecyclerView rvMediaGrid = ViewBindings.findChildViewById(rootView, id);
      if (rvMediaGrid == null) {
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

      // The cast requires the root itself to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new QbuSheetAichatMediaPreviewBinding((LinearLayout) rootView, rvMediaGrid,
          tvDescription, tvTitle);
    }
    // Reached only through a break; getResourceName gives the readable name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
