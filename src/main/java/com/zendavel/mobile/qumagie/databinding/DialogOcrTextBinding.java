/*
 * Collects the ten child views of the OCR text dialog layout under a ConstraintLayout root: two
 * guidelines, the header, the copy icon, the language bar, three text views, the scroll container
 * and the content text. Callers either inflate the layout or bind a view they already have. Both
 * paths finish in bind, which looks up each view and throws if any one is missing. A returned
 * binding therefore never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogOcrTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guidelines are looked up like the other views, so a layout without them fails in bind even
   * though they hold no content.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final View header;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final RelativeLayout languageBar;

  @NonNull
  public final TextView orcLanguage;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvOcrContent;

  private DialogOcrTextBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull View header, @NonNull ImageView ivCopy,
      @NonNull RelativeLayout languageBar, @NonNull TextView orcLanguage,
      @NonNull NestedScrollView scrollContent, @NonNull TextView tvHeader,
      @NonNull TextView tvLanguage, @NonNull TextView tvOcrContent) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.header = header;
    this.ivCopy = ivCopy;
    this.languageBar = languageBar;
    this.orcLanguage = orcLanguage;
    this.scrollContent = scrollContent;
    this.tvHeader = tvHeader;
    this.tvLanguage = tvLanguage;
    this.tvOcrContent = tvOcrContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOcrTextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root is left detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOcrTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false and the view is added by hand afterwards, so the call returns the
    // inflated root itself for bind. With attachToParent true, a null parent throws.
    View root = inflater.inflate(R.layout.dialog_ocr_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOcrTextBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order. The labeled block is left at the first null with id still set to
    // that view, so only the first missing view is reported.
    missingId: {
      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iv_copy;
      ImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
      if (ivCopy == null) {
        break missingId;
      }

      id = R.id.language_bar;
      RelativeLayout languageBar = ViewBindings.findChildViewById(rootView, id);
      if (languageBar == null) {
        break missingId;
      }

      id = R.id.orc_language;
      TextView orcLanguage = ViewBindings.findChildViewById(rootView, id);
      if (orcLanguage == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_ocr_content;
      TextView tvOcrContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOcrContent == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new DialogOcrTextBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          header, ivCopy, languageBar, orcLanguage, scrollContent, tvHeader, tvLanguage,
          tvOcrContent);
    }
    // getResourceName gives the readable name for id, which goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
