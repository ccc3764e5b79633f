/*
 * Wraps the menu_information layout so callers reach its two guidelines and eleven menu entry rows
 * through typed final fields instead of repeated id lookups. Callers get an instance from either
 * inflate overload, which inflates the layout and hands its root to bind, or by calling bind on a
 * root they already hold. bind looks up each id in a fixed order and wraps every entry row in its
 * own ItemMenuEntryBinding. It builds the object only when all thirteen lookups succeed; the first
 * missing id stops the bind with an exception naming that id.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Holds no state beyond the views resolved in bind; every field is final and set once, so an
 * instance keeps pointing at the same view tree even if the layout is inflated again elsewhere.
 */
public final class MenuInformationBinding implements ViewBinding {
  /**
   * The inflated layout's top view, cast to ConstraintLayout in bind and returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Each rl field is a nested binding over one entry row found in this layout, not the row view
   * itself.
   */
  @NonNull
  public final ItemMenuEntryBinding rlAgreement;

  @NonNull
  public final ItemMenuEntryBinding rlAiTerms;

  @NonNull
  public final ItemMenuEntryBinding rlAppUpdate;

  @NonNull
  public final ItemMenuEntryBinding rlDeveloperOption;

  @NonNull
  public final ItemMenuEntryBinding rlDisclaimer;

  @NonNull
  public final ItemMenuEntryBinding rlIntroduction;

  @NonNull
  public final ItemMenuEntryBinding rlOpenSource;

  @NonNull
  public final ItemMenuEntryBinding rlPrivacyPolicy;

  @NonNull
  public final ItemMenuEntryBinding rlRequirement;

  @NonNull
  public final ItemMenuEntryBinding rlUserExerienceProgram;

  @NonNull
  public final ItemMenuEntryBinding rlVersion;

  /**
   * Private so instances come only from bind, which passes each argument only after checking that
   * it was found.
   */
  private MenuInformationBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ItemMenuEntryBinding rlAgreement,
      @NonNull ItemMenuEntryBinding rlAiTerms, @NonNull ItemMenuEntryBinding rlAppUpdate,
      @NonNull ItemMenuEntryBinding rlDeveloperOption, @NonNull ItemMenuEntryBinding rlDisclaimer,
      @NonNull ItemMenuEntryBinding rlIntroduction, @NonNull ItemMenuEntryBinding rlOpenSource,
      @NonNull ItemMenuEntryBinding rlPrivacyPolicy, @NonNull ItemMenuEntryBinding rlRequirement,
      @NonNull ItemMenuEntryBinding rlUserExerienceProgram,
      @NonNull ItemMenuEntryBinding rlVersion) {
    this.rootView = rootView;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.rlAgreement = rlAgreement;
    this.rlAiTerms = rlAiTerms;
    this.rlAppUpdate = rlAppUpdate;
    this.rlDeveloperOption = rlDeveloperOption;
    this.rlDisclaimer = rlDisclaimer;
    this.rlIntroduction = rlIntroduction;
    this.rlOpenSource = rlOpenSource;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlRequirement = rlRequirement;
    this.rlUserExerienceProgram = rlUserExerienceProgram;
    this.rlVersion = rlVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent layout params and is not attached, so the caller
    // must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's own root; passing true would
    // make it return parent, which bind could not use. Attaching is done separately below.
    View root = inflater.inflate(R.layout.menu_information, parent, false);
    // When attachToParent is true, parent must be non-null; the one-argument overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated from this layout by any means; that root must be a ConstraintLayout or
   * the cast on return throws ClassCastException.
   */
  @NonNull
  public static MenuInformationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    // Lookups run in a fixed order, so when several ids are absent the exception names only the
    // first, for example guideline_end before rl_version.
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

      id = R.id.rl_agreement;
      View rlAgreement = ViewBindings.findChildViewById(rootView, id);
      if (rlAgreement == null) {
        break missingId;
      }
      // The row view is wrapped only after its null check, so ItemMenuEntryBinding.bind never
      // receives null from this method.
      ItemMenuEntryBinding binding_rlAgreement = ItemMenuEntryBinding.bind(rlAgreement);

      id = R.id.rl_ai_terms;
      View rlAiTerms = ViewBindings.findChildViewById(rootView, id);
      if (rlAiTerms == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlAiTerms = ItemMenuEntryBinding.bind(rlAiTerms);

      id = R.id.rl_app_update;
      View rlAppUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlAppUpdate == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlAppUpdate = ItemMenuEntryBinding.bind(rlAppUpdate);

      id = R.id.rl_developer_option;
      View rlDeveloperOption = ViewBindings.findChildViewById(rootView, id);
      if (rlDeveloperOption == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlDeveloperOption = ItemMenuEntryBinding.bind(rlDeveloperOption);

      id = R.id.rl_disclaimer;
      View rlDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (rlDisclaimer == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlDisclaimer = ItemMenuEntryBinding.bind(rlDisclaimer);

      id = R.id.rl_introduction;
      View rlIntroduction = ViewBindings.findChildViewById(rootView, id);
      if (rlIntroduction == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlIntroduction = ItemMenuEntryBinding.bind(rlIntroduction);

      id = R.id.rl_open_source;
      View rlOpenSource = ViewBindings.findChildViewById(rootView, id);
      if (rlOpenSource == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlOpenSource = ItemMenuEntryBinding.bind(rlOpenSource);

      id = R.id.rl_privacy_policy;
      View rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlPrivacyPolicy = ItemMenuEntryBinding.bind(rlPrivacyPolicy);

      id = R.id.rl_requirement;
      View rlRequirement = ViewBindings.findChildViewById(rootView, id);
      if (rlRequirement == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlRequirement = ItemMenuEntryBinding.bind(rlRequirement);

      id = R.id.rl_user_exerience_program;
      View rlUserExerienceProgram = ViewBindings.findChildViewById(rootView, id);
      if (rlUserExerienceProgram == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlUserExerienceProgram = ItemMenuEntryBinding.bind(rlUserExerienceProgram);

      id = R.id.rl_version;
      View rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }
      ItemMenuEntryBinding binding_rlVersion = ItemMenuEntryBinding.bind(rlVersion);

      // Reached only after all thirteen lookups succeed. Eleven parameters share the type
      // ItemMenuEntryBinding, so swapping two arguments here would still compile but attach the
      // wrong rows to the fields.
      return new MenuInformationBinding((ConstraintLayout) rootView, guidelineEnd, guidelineStart,
          binding_rlAgreement, binding_rlAiTerms, binding_rlAppUpdate, binding_rlDeveloperOption,
          binding_rlDisclaimer, binding_rlIntroduction, binding_rlOpenSource,
          binding_rlPrivacyPolicy, binding_rlRequirement, binding_rlUserExerienceProgram,
          binding_rlVersion);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form, so the
    // message points at the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
