/*
 * Holds typed references to the views of the menu_others layout, so callers reach them through
 * fields instead of repeated ID lookups. Both inflate overloads turn the layout into a view tree
 * and pass its root to bind. bind looks up each required child by ID, fails on the first one that
 * is absent, and otherwise builds the binding through the private constructor. Because bind is the
 * only path to that constructor, every field of a returned binding is a non-null child of the root
 * that getRoot returns.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class MenuOthersBinding implements ViewBinding {
  /**
   * The inflated layout's root view, exposed only through getRoot and typed as ConstraintLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field from here on holds a child view found by its ID in bind. The fields are
   * final, so a binding keeps pointing at the same views for its whole life, and a new view tree
   * needs a new inflate or bind.
   */
  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivContactSupport;

  @NonNull
  public final ImageView ivContactSupportDisclosure;

  @NonNull
  public final ImageView ivFaq;

  @NonNull
  public final ImageView ivFaqDisclosure;

  @NonNull
  public final ImageView ivInformation;

  @NonNull
  public final ImageView ivIntroductionDisclosure;

  @NonNull
  public final ImageView ivLabs;

  @NonNull
  public final ImageView ivLabsDisclosure;

  @NonNull
  public final ImageView ivLabsNewDot;

  @NonNull
  public final ImageView ivTrashcan;

  @NonNull
  public final ImageView ivTrashcanDisclosure;

  @NonNull
  public final LinearLayout rlContactSupport;

  @NonNull
  public final LinearLayout rlFaq;

  @NonNull
  public final LinearLayout rlInformation;

  @NonNull
  public final LinearLayout rlLabs;

  @NonNull
  public final LinearLayout rlTrashcan;

  @NonNull
  public final TextView tvLabs;

  @NonNull
  public final TextView tvMenuGroupAboutSupport;

  @NonNull
  public final TextView tvMenuGroupOthers;

  /**
   * Private so that only bind can create a binding, and only after it has checked every view.
   */
  private MenuOthersBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivContactSupport,
      @NonNull ImageView ivContactSupportDisclosure, @NonNull ImageView ivFaq,
      @NonNull ImageView ivFaqDisclosure, @NonNull ImageView ivInformation,
      @NonNull ImageView ivIntroductionDisclosure, @NonNull ImageView ivLabs,
      @NonNull ImageView ivLabsDisclosure, @NonNull ImageView ivLabsNewDot,
      @NonNull ImageView ivTrashcan, @NonNull ImageView ivTrashcanDisclosure,
      @NonNull LinearLayout rlContactSupport, @NonNull LinearLayout rlFaq,
      @NonNull LinearLayout rlInformation, @NonNull LinearLayout rlLabs,
      @NonNull LinearLayout rlTrashcan, @NonNull TextView tvLabs,
      @NonNull TextView tvMenuGroupAboutSupport, @NonNull TextView tvMenuGroupOthers) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivContactSupport = ivContactSupport;
    this.ivContactSupportDisclosure = ivContactSupportDisclosure;
    this.ivFaq = ivFaq;
    this.ivFaqDisclosure = ivFaqDisclosure;
    this.ivInformation = ivInformation;
    this.ivIntroductionDisclosure = ivIntroductionDisclosure;
    this.ivLabs = ivLabs;
    this.ivLabsDisclosure = ivLabsDisclosure;
    this.ivLabsNewDot = ivLabsNewDot;
    this.ivTrashcan = ivTrashcan;
    this.ivTrashcanDisclosure = ivTrashcanDisclosure;
    this.rlContactSupport = rlContactSupport;
    this.rlFaq = rlFaq;
    this.rlInformation = rlInformation;
    this.rlLabs = rlLabs;
    this.rlTrashcan = rlTrashcan;
    this.tvLabs = tvLabs;
    this.tvMenuGroupAboutSupport = tvMenuGroupAboutSupport;
    this.tvMenuGroupOthers = tvMenuGroupOthers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The no-parent form inflates without parent-based layout params and leaves the root detached,
   * so the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static MenuOthersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching is requested, so the parent only supplies
   * the root's layout params. The root is then added explicitly, which lets bind receive the
   * inflated root rather than the parent that LayoutInflater returns when it attaches.
   */
  @NonNull
  public static MenuOthersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.menu_others, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * On success rootView is cast to ConstraintLayout, so a root of any other type throws
   * ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public static MenuOthersBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it holding the ID that failed and the message
    // below names exactly that view.
    int id;
    // Any break skips the return and falls through to the exception. Only a lookup that passes all
    // 21 checks reaches the constructor call.
    missingId: {
      id = R.id.guideline_end;
      // findChildViewById returns null when no view with this ID is found under rootView. The
      // typed assignment also requires the found view to be of the declared class.
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_contact_support;
      ImageView ivContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (ivContactSupport == null) {
        break missingId;
      }

      id = R.id.iv_contact_support_disclosure;
      ImageView ivContactSupportDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivContactSupportDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_faq;
      ImageView ivFaq = ViewBindings.findChildViewById(rootView, id);
      if (ivFaq == null) {
        break missingId;
      }

      id = R.id.iv_faq_disclosure;
      ImageView ivFaqDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivFaqDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_information;
      ImageView ivInformation = ViewBindings.findChildViewById(rootView, id);
      if (ivInformation == null) {
        break missingId;
      }

      id = R.id.iv_introduction_disclosure;
      ImageView ivIntroductionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroductionDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_labs;
      ImageView ivLabs = ViewBindings.findChildViewById(rootView, id);
      if (ivLabs == null) {
        break missingId;
      }

      id = R.id.iv_labs_disclosure;
      ImageView ivLabsDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivLabsDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_labs_new_dot;
      ImageView ivLabsNewDot = ViewBindings.findChildViewById(rootView, id);
      if (ivLabsNewDot == null) {
        break missingId;
      }

      id = R.id.iv_trashcan;
      ImageView ivTrashcan = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashcan == null) {
        break missingId;
      }

      id = R.id.iv_trashcan_disclosure;
      ImageView ivTrashcanDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivTrashcanDisclosure == null) {
        break missingId;
      }

      id = R.id.rl_contact_support;
      LinearLayout rlContactSupport = ViewBindings.findChildViewById(rootView, id);
      if (rlContactSupport == null) {
        break missingId;
      }

      id = R.id.rl_faq;
      LinearLayout rlFaq = ViewBindings.findChildViewById(rootView, id);
      if (rlFaq == null) {
        break missingId;
      }

      id = R.id.rl_information;
      LinearLayout rlInformation = ViewBindings.findChildViewById(rootView, id);
      if (rlInformation == null) {
        break missingId;
      }

      id = R.id.rl_labs;
      LinearLayout rlLabs = ViewBindings.findChildViewById(rootView, id);
      if (rlLabs == null) {
        break missingId;
      }

      id = R.id.rl_trashcan;
      LinearLayout rlTrashcan = ViewBindings.findChildViewById(rootView, id);
      if (rlTrashcan == null) {
        break missingId;
      }

      id = R.id.tv_labs;
      TextView tvLabs = ViewBindings.findChildViewById(rootView, id);
      if (tvLabs == null) {
        break missingId;
      }

      id = R.id.tv_menu_group_about_support;
      TextView tvMenuGroupAboutSupport = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuGroupAboutSupport == null) {
        break missingId;
      }

      id = R.id.tv_menu_group_others;
      TextView tvMenuGroupOthers = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuGroupOthers == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Many neighbours share a type
      // (ImageView, LinearLayout), so a swapped pair would still compile but bind the wrong views.
      return new MenuOthersBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          ivContactSupport, ivContactSupportDisclosure, ivFaq, ivFaqDisclosure, ivInformation,
          ivIntroductionDisclosure, ivLabs, ivLabsDisclosure, ivLabsNewDot, ivTrashcan,
          ivTrashcanDisclosure, rlContactSupport, rlFaq, rlInformation, rlLabs, rlTrashcan, tvLabs,
          tvMenuGroupAboutSupport, tvMenuGroupOthers);
    }
    // Example: if every view before iv_faq is found but iv_faq is not, id still equals R.id.iv_faq
    // and the message ends with its full resource name in package:id/iv_faq form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
