/*
 * Binds the qbu_dialog_ai_terms layout to typed fields: close and primary buttons, an icon, a
 * message frame, a scroll view, six text views and an optional header barrier. The inflate
 * overloads inflate the layout and pass its root to bind, and bind also accepts a root inflated
 * elsewhere. bind builds the binding only when every required child is found. The barrier alone
 * may be absent, in which case its field is null. rootAiTerms is not a separate child: it holds
 * the root itself, the same object getRoot returns.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuDialogAiTermsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final Barrier barrierAiTermsHeader;

  @NonNull
  public final ImageButton btnAiTermsClose;

  @NonNull
  public final AppCompatButton btnAiTermsPrimary;

  @NonNull
  public final ImageView ivAiTermsIcon;

  @NonNull
  public final FrameLayout layoutAiTermsMessage;

  /**
   * Always the same instance as rootView, taken from the root by a cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout rootAiTerms;

  @NonNull
  public final NestedScrollView svAiTerms;

  @NonNull
  public final TextView tvAiTermsBody;

  @NonNull
  public final TextView tvAiTermsError;

  @NonNull
  public final TextView tvAiTermsIntro;

  @NonNull
  public final TextView tvAiTermsIntroInline;

  @NonNull
  public final TextView tvAiTermsLastUpdated;

  @NonNull
  public final TextView tvAiTermsScrollHint;

  @NonNull
  public final TextView tvAiTermsTitle;

  private QbuDialogAiTermsBinding(@NonNull ConstraintLayout rootView,
      @Nullable Barrier barrierAiTermsHeader, @NonNull ImageButton btnAiTermsClose,
      @NonNull AppCompatButton btnAiTermsPrimary, @NonNull ImageView ivAiTermsIcon,
      @NonNull FrameLayout layoutAiTermsMessage, @NonNull ConstraintLayout rootAiTerms,
      @NonNull NestedScrollView svAiTerms, @NonNull TextView tvAiTermsBody,
      @NonNull TextView tvAiTermsError, @NonNull TextView tvAiTermsIntro,
      @NonNull TextView tvAiTermsIntroInline, @NonNull TextView tvAiTermsLastUpdated,
      @NonNull TextView tvAiTermsScrollHint, @NonNull TextView tvAiTermsTitle) {
    this.rootView = rootView;
    this.barrierAiTermsHeader = barrierAiTermsHeader;
    this.btnAiTermsClose = btnAiTermsClose;
    this.btnAiTermsPrimary = btnAiTermsPrimary;
    this.ivAiTermsIcon = ivAiTermsIcon;
    this.layoutAiTermsMessage = layoutAiTermsMessage;
    this.rootAiTerms = rootAiTerms;
    this.svAiTerms = svAiTerms;
    this.tvAiTermsBody = tvAiTermsBody;
    this.tvAiTermsError = tvAiTermsError;
    this.tvAiTermsIntro = tvAiTermsIntro;
    this.tvAiTermsIntroInline = tvAiTermsIntroInline;
    this.tvAiTermsLastUpdated = tvAiTermsLastUpdated;
    this.tvAiTermsScrollHint = tvAiTermsScrollHint;
    this.tvAiTermsTitle = tvAiTermsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuDialogAiTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent. The root stays detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuDialogAiTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens through addView, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qbu_dialog_ai_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuDialogAiTermsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    // The header barrier is optional and may be null.
    int id;
    missingId: {
      // This lookup has no null check and does not set id, so an absent barrier never reaches the
      // error path. id is first assigned by the close-button lookup below, before any break can
      // happen.
      Barrier barrierAiTermsHeader = ViewBindings.findChildViewById(rootView, R.id.barrier_ai_terms_header);

      id = R.id.btn_ai_terms_close;
      ImageButton btnAiTermsClose = ViewBindings.findChildViewById(rootView, id);
      if (btnAiTermsClose == null) {
        break missingId;
      }

      id = R.id.btn_ai_terms_primary;
      AppCompatButton btnAiTermsPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnAiTermsPrimary == null) {
        break missingId;
      }

      id = R.id.iv_ai_terms_icon;
      ImageView ivAiTermsIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAiTermsIcon == null) {
        break missingId;
      }

      id = R.id.layout_ai_terms_message;
      FrameLayout layoutAiTermsMessage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAiTermsMessage == null) {
        break missingId;
      }

      // The root fills this field directly instead of being looked up. The cast throws
      // ClassCastException if the root is not a ConstraintLayout, but only after the four earlier
      // lookups have succeeded.
      ConstraintLayout rootAiTerms = (ConstraintLayout) rootView;

      id = R.id.sv_ai_terms;
      NestedScrollView svAiTerms = ViewBindings.findChildViewById(rootView, id);
      if (svAiTerms == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_body;
      TextView tvAiTermsBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsBody == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_error;
      TextView tvAiTermsError = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsError == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_intro;
      TextView tvAiTermsIntro = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsIntro == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_intro_inline;
      TextView tvAiTermsIntroInline = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsIntroInline == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_last_updated;
      TextView tvAiTermsLastUpdated = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_scroll_hint;
      TextView tvAiTermsScrollHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsScrollHint == null) {
        break missingId;
      }

      id = R.id.tv_ai_terms_title;
      TextView tvAiTermsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTermsTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the private root, so rootView and rootAiTerms end up
      // referring to one view.
      return new QbuDialogAiTermsBinding((ConstraintLayout) rootView, barrierAiTermsHeader,
          btnAiTermsClose, btnAiTermsPrimary, ivAiTermsIcon, layoutAiTermsMessage, rootAiTerms,
          svAiTerms, tvAiTermsBody, tvAiTermsError, tvAiTermsIntro, tvAiTermsIntroInline,
          tvAiTermsLastUpdated, tvAiTermsScrollHint, tvAiTermsTitle);
    }
    // Reports only the first missing required id, by its full resource name of the form
    // package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
