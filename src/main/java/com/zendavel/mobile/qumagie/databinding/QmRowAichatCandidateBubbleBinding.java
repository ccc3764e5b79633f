/*
 * Wraps the candidate-bubble row layout, exposing its LinearLayout root and five required child
 * views as public final fields. Both inflate overloads end in bind, which looks up each child by
 * id and passes them to the private constructor. An instance therefore exists only after every
 * child has been found. Adding the view to a parent happens after inflation, in inflate itself,
 * not inside the inflater. The class holds no other state, and callers use the fields directly.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.zendavel.mobile.qumagie.R;

public final class QmRowAichatCandidateBubbleBinding implements ViewBinding {
  /**
   * Returned by getRoot; every public field below is a view found beneath this root by bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCandidateCancel;

  @NonNull
  public final TextView btnCandidateConfirm;

  @NonNull
  public final FlexboxLayout flexCandidateChips;

  @NonNull
  public final LinearLayout layoutAddAlbumRow;

  @NonNull
  public final TextView tvCandidateBubbleTitle;

  private QmRowAichatCandidateBubbleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCandidateCancel, @NonNull TextView btnCandidateConfirm,
      @NonNull FlexboxLayout flexCandidateChips, @NonNull LinearLayout layoutAddAlbumRow,
      @NonNull TextView tvCandidateBubbleTitle) {
    this.rootView = rootView;
    this.btnCandidateCancel = btnCandidateCancel;
    this.btnCandidateConfirm = btnCandidateConfirm;
    this.flexCandidateChips = flexCandidateChips;
    this.layoutAddAlbumRow = layoutAddAlbumRow;
    this.tvCandidateBubbleTitle = tvCandidateBubbleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QmRowAichatCandidateBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attach, so the returned root has
    // no parent and its layout params come from the XML alone.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QmRowAichatCandidateBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while telling the inflater not to attach lets it build layout params that
    // suit parent. The branch below then does the attach, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.qm_row_aichat_candidate_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QmRowAichatCandidateBubbleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null breaks out of this block. If
    // btn_candidate_confirm were absent, id would still hold R.id.btn_candidate_confirm, and the
    // error would name it even if later views were also missing.
    missingId: {
      id = R.id.btn_candidate_cancel;
      TextView btnCandidateCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCandidateCancel == null) {
        break missingId;
      }

      id = R.id.btn_candidate_confirm;
      TextView btnCandidateConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnCandidateConfirm == null) {
        break missingId;
      }

      id = R.id.flex_candidate_chips;
      FlexboxLayout flexCandidateChips = ViewBindings.findChildViewById(rootView, id);
      if (flexCandidateChips == null) {
        break missingId;
      }

      id = R.id.layout_add_album_row;
      LinearLayout layoutAddAlbumRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutAddAlbumRow == null) {
        break missingId;
      }

      id = R.id.tv_candidate_bubble_title;
      TextView tvCandidateBubbleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCandidateBubbleTitle == null) {
        break missingId;
      }

      // All five lookups succeeded. The cast requires the layout's root element to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new QmRowAichatCandidateBubbleBinding((LinearLayout) rootView, btnCandidateCancel,
          btnCandidateConfirm, flexCandidateChips, layoutAddAlbumRow, tvCandidateBubbleTitle);
    }
    // Reached only through a break. It converts the numeric id into its full package:type/entry
    // resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
