/*
 * Binds the qbu_dialog_labs_rating layout, whose root is a NestedScrollView, to typed fields.
 * These are a submit button, a comment field with its input layout and counter, a rating bar, a
 * retention radio group with three buttons, three text views and a drag handle. The inflate
 * overloads inflate the layout and pass the root to bind, and bind also accepts a root inflated
 * elsewhere. bind looks up all thirteen children first and constructs the binding only when none
 * is missing. Otherwise it throws, naming the first id it failed to find.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.labs.QBU_LabsRatingBar;

public final class QbuDialogLabsRatingBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText etComment;

  /**
   * findChildViewById is generic, so each local's declared type is an unchecked cast. A view under
   * rating_bar that is not a QBU_LabsRatingBar fails with ClassCastException at the assignment,
   * not with the missing-view error.
   */
  @NonNull
  public final QBU_LabsRatingBar ratingBar;

  @NonNull
  public final RadioButton rbRetentionNo;

  @NonNull
  public final RadioButton rbRetentionNotSure;

  @NonNull
  public final RadioButton rbRetentionYes;

  /**
   * The group and its three radio buttons are separate fields. Each is looked up independently,
   * and a missing group is reported only after all three buttons were found.
   */
  @NonNull
  public final RadioGroup rgRetention;

  @NonNull
  public final TextInputLayout tilComment;

  @NonNull
  public final TextView tvCommentCounter;

  @NonNull
  public final TextView tvRatingDescription;

  @NonNull
  public final TextView tvRatingQuestion;

  @NonNull
  public final TextView tvRatingTitle;

  /**
   * Typed as plain View, so any view class carrying v_drag_handle satisfies the lookup.
   */
  @NonNull
  public final View vDragHandle;

  private QbuDialogLabsRatingBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText etComment,
      @NonNull QBU_LabsRatingBar ratingBar, @NonNull RadioButton rbRetentionNo,
      @NonNull RadioButton rbRetentionNotSure, @NonNull RadioButton rbRetentionYes,
      @NonNull RadioGroup rgRetention, @NonNull TextInputLayout tilComment,
      @NonNull TextView tvCommentCounter, @NonNull TextView tvRatingDescription,
      @NonNull TextView tvRatingQuestion, @NonNull TextView tvRatingTitle,
      @NonNull View vDragHandle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etComment = etComment;
    this.ratingBar = ratingBar;
    this.rbRetentionNo = rbRetentionNo;
    this.rbRetentionNotSure = rbRetentionNotSure;
    this.rbRetentionYes = rbRetentionYes;
    this.rgRetention = rgRetention;
    this.tilComment = tilComment;
    this.tvCommentCounter = tvCommentCounter;
    this.tvRatingDescription = tvRatingDescription;
    this.tvRatingQuestion = tvRatingQuestion;
    this.tvRatingTitle = tvRatingTitle;
    this.vDragHandle = vDragHandle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuDialogLabsRatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuDialogLabsRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. addView attaches the root and needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_dialog_labs_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuDialogLabsRatingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Checks run from btn_submit to v_drag_handle. For example, if til_comment and tv_rating_title
    // are both absent, the error names til_comment.
    missingId: {
      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_comment;
      TextInputEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      QBU_LabsRatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rb_retention_no;
      RadioButton rbRetentionNo = ViewBindings.findChildViewById(rootView, id);
      if (rbRetentionNo == null) {
        break missingId;
      }

      id = R.id.rb_retention_not_sure;
      RadioButton rbRetentionNotSure = ViewBindings.findChildViewById(rootView, id);
      if (rbRetentionNotSure == null) {
        break missingId;
      }

      id = R.id.rb_retention_yes;
      RadioButton rbRetentionYes = ViewBindings.findChildViewById(rootView, id);
      if (rbRetentionYes == null) {
        break missingId;
      }

      id = R.id.rg_retention;
      RadioGroup rgRetention = ViewBindings.findChildViewById(rootView, id);
      if (rgRetention == null) {
        break missingId;
      }

      id = R.id.til_comment;
      TextInputLayout tilComment = ViewBindings.findChildViewById(rootView, id);
      if (tilComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_counter;
      TextView tvCommentCounter = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCounter == null) {
        break missingId;
      }

      id = R.id.tv_rating_description;
      TextView tvRatingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingDescription == null) {
        break missingId;
      }

      id = R.id.tv_rating_question;
      TextView tvRatingQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingQuestion == null) {
        break missingId;
      }

      id = R.id.tv_rating_title;
      TextView tvRatingTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingTitle == null) {
        break missingId;
      }

      id = R.id.v_drag_handle;
      View vDragHandle = ViewBindings.findChildViewById(rootView, id);
      if (vDragHandle == null) {
        break missingId;
      }

      // Reached only when every required lookup succeeded, so no field of the new binding is null.
      return new QbuDialogLabsRatingBinding((NestedScrollView) rootView, btnSubmit, etComment,
          ratingBar, rbRetentionNo, rbRetentionNotSure, rbRetentionYes, rgRetention, tilComment,
          tvCommentCounter, tvRatingDescription, tvRatingQuestion, tvRatingTitle, vDragHandle);
    }
    // getResourceName yields the full package:id/entry name for the first missing id, which the
    // exception message then carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
