/*
 * Binds the views of the qbu_choose_scoped_storage_permission layout to fields of one object; its
 * root is a ConstraintLayout. Twelve fields are required children found by id, linearLayout is
 * optional and may be null, and relativeLayoutChoosesdcardpermission is the root itself. inflate
 * builds the tree and passes it to bind. bind checks the required views in declaration order and
 * throws on the first one absent, so a returned binding always has every non-null field set.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.widget.dialog.manager.viewpager.WrapContentHeightViewPager;

public final class QbuChooseScopedStoragePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSetup;

  @NonNull
  public final CardView buttonSetupContainer;

  /**
   * This is the only field that may be null: bind stores whatever the lookup returns, so code
   * using it must check for null first.
   */
  @Nullable
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout qbuLlBtnStepList;

  @NonNull
  public final LinearLayout qbuLlDotsContainer;

  @NonNull
  public final LinearLayout qbuLlUpper;

  @NonNull
  public final WrapContentHeightViewPager qbuPagerTutorial;

  @NonNull
  public final TextView qbuTvDotsPadding;

  @NonNull
  public final TextView qbuTvStart;

  /**
   * This holds the same object as rootView, so it and getRoot are interchangeable.
   */
  @NonNull
  public final ConstraintLayout relativeLayoutChoosesdcardpermission;

  @NonNull
  public final TextView textSkip;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  private QbuChooseScopedStoragePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSetup, @NonNull CardView buttonSetupContainer,
      @Nullable LinearLayout linearLayout, @NonNull LinearLayout qbuLlBtnStepList,
      @NonNull LinearLayout qbuLlDotsContainer, @NonNull LinearLayout qbuLlUpper,
      @NonNull WrapContentHeightViewPager qbuPagerTutorial, @NonNull TextView qbuTvDotsPadding,
      @NonNull TextView qbuTvStart, @NonNull ConstraintLayout relativeLayoutChoosesdcardpermission,
      @NonNull TextView textSkip, @NonNull TextView textViewMessage,
      @NonNull TextView textViewSubtitle, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonSetup = buttonSetup;
    this.buttonSetupContainer = buttonSetupContainer;
    this.linearLayout = linearLayout;
    this.qbuLlBtnStepList = qbuLlBtnStepList;
    this.qbuLlDotsContainer = qbuLlDotsContainer;
    this.qbuLlUpper = qbuLlUpper;
    this.qbuPagerTutorial = qbuPagerTutorial;
    this.qbuTvDotsPadding = qbuTvDotsPadding;
    this.qbuTvStart = qbuTvStart;
    this.relativeLayoutChoosesdcardpermission = relativeLayoutChoosesdcardpermission;
    this.textSkip = textSkip;
    this.textViewMessage = textViewMessage;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuChooseScopedStoragePermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params; the caller must add the root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuChooseScopedStoragePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params, while attaching is done by addView below. attachToParent
    // true with a null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.qbu_choose_scoped_storage_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuChooseScopedStoragePermissionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    // Suppose button_setup is present and button_setup_container is absent. The message then names
    // button_setup_container, even if later ids are also absent, because the checks stop at the
    // first miss.
    missingId: {
      id = R.id.button_setup;
      TextView buttonSetup = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetup == null) {
        break missingId;
      }

      id = R.id.button_setup_container;
      CardView buttonSetupContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSetupContainer == null) {
        break missingId;
      }

      // Optional: not present in every layout variant.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);

      // The optional lookup above never touches id, since a missing linearLayout never reaches the
      // error. Until this line, id still holds button_setup_container.
      id = R.id.qbu_llBtnStepList;
      LinearLayout qbuLlBtnStepList = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlBtnStepList == null) {
        break missingId;
      }

      id = R.id.qbu_ll_dots_container;
      LinearLayout qbuLlDotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlDotsContainer == null) {
        break missingId;
      }

      id = R.id.qbu_ll_upper;
      LinearLayout qbuLlUpper = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlUpper == null) {
        break missingId;
      }

      id = R.id.qbu_pagerTutorial;
      // The lookup's result is assigned to WrapContentHeightViewPager, so a view of another class
      // under this id fails with ClassCastException rather than the missing-view error.
      WrapContentHeightViewPager qbuPagerTutorial = ViewBindings.findChildViewById(rootView, id);
      if (qbuPagerTutorial == null) {
        break missingId;
      }

      id = R.id.qbu_tv_dots_padding;
      TextView qbuTvDotsPadding = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvDotsPadding == null) {
        break missingId;
      }

      id = R.id.qbu_tvStart;
      TextView qbuTvStart = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvStart == null) {
        break missingId;
      }

      // This view is cast, not looked up, so it has no null check and no id assignment. A root
      // that is not a ConstraintLayout throws ClassCastException here, before the remaining
      // lookups run.
      ConstraintLayout relativeLayoutChoosesdcardpermission = (ConstraintLayout) rootView;

      id = R.id.text_skip;
      TextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textView_subtitle;
      TextView textViewSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewSubtitle == null) {
        break missingId;
      }

      id = R.id.textView_title;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The arguments follow constructor parameter order; linearLayout may be null here, while
      // every other argument has passed its check.
      return new QbuChooseScopedStoragePermissionBinding((ConstraintLayout) rootView, buttonSetup,
          buttonSetupContainer, linearLayout, qbuLlBtnStepList, qbuLlDotsContainer, qbuLlUpper,
          qbuPagerTutorial, qbuTvDotsPadding, qbuTvStart, relativeLayoutChoosesdcardpermission,
          textSkip, textViewMessage, textViewSubtitle, textViewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
