/*
 * Holds typed references to the eleven views of the qbu_ai_assistant_onboarding_bottom_sheet
 * layout: a button, a divider View, an image, a switch and seven text views. It also holds one
 * bindable String, mFaqHtmlString. Static factories inflate the layout or bind an existing view.
 * Each plain overload forwards to its deprecated twin with DataBindingUtil's default component. A
 * concrete subclass receives every view through the constructor and must implement
 * setFaqHtmlString.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.uiv2.R;

public abstract class QbuAiAssistantOnboardingBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGotIt;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View dividerAiToggle;

  @NonNull
  public final ShapeableImageView ivTopImg;

  @NonNull
  public final SwitchCompat switchAiToggle;

  @NonNull
  public final TextView tvAiToggleCaption;

  @NonNull
  public final TextView tvAiToggleLabel;

  @NonNull
  public final TextView tvAiToggleSubtitle;

  @NonNull
  public final TextView tvBodyLanguage;

  @NonNull
  public final TextView tvBodyPrivacy;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFaq;

  /**
   * Bindable value returned by getFaqHtmlString; it stays null until a setFaqHtmlString
   * implementation stores one.
   */
  @Bindable
  protected String mFaqHtmlString;

  /**
   * _localFieldCount is passed through to ViewDataBinding; the view arguments are stored as given.
   */
  protected QbuAiAssistantOnboardingBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGotIt, View dividerAiToggle, ShapeableImageView ivTopImg,
      SwitchCompat switchAiToggle, TextView tvAiToggleCaption, TextView tvAiToggleLabel,
      TextView tvAiToggleSubtitle, TextView tvBodyLanguage, TextView tvBodyPrivacy,
      TextView tvDialogTitle, TextView tvFaq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGotIt = btnGotIt;
    this.dividerAiToggle = dividerAiToggle;
    this.ivTopImg = ivTopImg;
    this.switchAiToggle = switchAiToggle;
    this.tvAiToggleCaption = tvAiToggleCaption;
    this.tvAiToggleLabel = tvAiToggleLabel;
    this.tvAiToggleSubtitle = tvAiToggleSubtitle;
    this.tvBodyLanguage = tvBodyLanguage;
    this.tvBodyPrivacy = tvBodyPrivacy;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFaq = tvFaq;
  }

  public abstract void setFaqHtmlString(@Nullable String faqHtmlString);

  /**
   * Returns the stored string, or null if none has been set.
   */
  @Nullable
  public String getFaqHtmlString() {
    return mFaqHtmlString;
  }

  @NonNull
  public static QbuAiAssistantOnboardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAiAssistantOnboardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a hierarchy.
    return ViewDataBinding.<QbuAiAssistantOnboardingBottomSheetBinding>inflateInternal(inflater, R.layout.qbu_ai_assistant_onboarding_bottom_sheet, null, false, component);
  }

  @NonNull
  public static QbuAiAssistantOnboardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAiAssistantOnboardingBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // root and attachToRoot follow LayoutInflater rules: root supplies layout parameters and, when
    // attachToRoot is true, also receives the view.
    return ViewDataBinding.<QbuAiAssistantOnboardingBottomSheetBinding>inflateInternal(inflater, R.layout.qbu_ai_assistant_onboarding_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static QbuAiAssistantOnboardingBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuAiAssistantOnboardingBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from this layout, because the result of the base bind is cast to this
    // type.
    return (QbuAiAssistantOnboardingBottomSheetBinding)bind(component, view, R.layout.qbu_ai_assistant_onboarding_bottom_sheet);
  }
}
