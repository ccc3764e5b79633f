/*
 * Holds the views of the questionnaire bottom sheet: a send button, a dismiss icon, a rating bar,
 * a text field with its TextInputLayout, two guidelines and four text views. It keeps six bindable
 * values, five strings for the title, the description, the input title, the input hint and the
 * button text, and one BaseQuestionnaireVm nested in the bottom sheet dialog class. The setters
 * are abstract, so a subclass stores each value and updates the views, while the getters return
 * only the stored field. Every inflate and bind overload resolves to the
 * base_questionnaire_bottomsheet_dialog layout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.questionnaire.QBU_BaseQuestionnaireBottomSheetDialog;

public abstract class BaseQuestionnaireBottomsheetDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSend;

  @NonNull
  public final AppCompatImageView dismissButton;

  /**
   * leftBorder and rightBorder are Guidelines, so they only position other views and hold no bound
   * data.
   */
  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final AppCompatRatingBar questionnaireRating;

  @NonNull
  public final Guideline rightBorder;

  /**
   * The edit text and its TextInputLayout are separate references, so typed text is read from
   * tiUserInput and layout-level settings go through tilUserInput.
   */
  @NonNull
  public final TextInputEditText tiUserInput;

  @NonNull
  public final TextInputLayout tilUserInput;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvInputLengthHint;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvUserInputTitle;

  @Bindable
  protected String mTitle;

  @Bindable
  protected String mQuestionnaireDescription;

  @Bindable
  protected String mUserInputTitle;

  @Bindable
  protected String mUserInputHint;

  @Bindable
  protected String mBtnText;

  /**
   * mVm is the only variable that is not a string, and its type ties this binding to the dialog
   * class that declares it.
   */
  @Bindable
  protected QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm mVm;

  /**
   * Several parameters share a type (two Guidelines and four TextViews), so passing them in the
   * wrong order would still compile but would bind the wrong views.
   */
  protected BaseQuestionnaireBottomsheetDialogBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSend, AppCompatImageView dismissButton, Guideline leftBorder,
      AppCompatRatingBar questionnaireRating, Guideline rightBorder, TextInputEditText tiUserInput,
      TextInputLayout tilUserInput, TextView tvDialogTitle, TextView tvInputLengthHint,
      TextView tvMessage, TextView tvUserInputTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSend = btnSend;
    this.dismissButton = dismissButton;
    this.leftBorder = leftBorder;
    this.questionnaireRating = questionnaireRating;
    this.rightBorder = rightBorder;
    this.tiUserInput = tiUserInput;
    this.tilUserInput = tilUserInput;
    this.tvDialogTitle = tvDialogTitle;
    this.tvInputLengthHint = tvInputLengthHint;
    this.tvMessage = tvMessage;
    this.tvUserInputTitle = tvUserInputTitle;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setQuestionnaireDescription(@Nullable String questionnaireDescription);

  @Nullable
  public String getQuestionnaireDescription() {
    return mQuestionnaireDescription;
  }

  public abstract void setUserInputTitle(@Nullable String userInputTitle);

  @Nullable
  public String getUserInputTitle() {
    return mUserInputTitle;
  }

  public abstract void setUserInputHint(@Nullable String userInputHint);

  @Nullable
  public String getUserInputHint() {
    return mUserInputHint;
  }

  public abstract void setBtnText(@Nullable String btnText);

  @Nullable
  public String getBtnText() {
    return mBtnText;
  }

  /**
   * The view model follows the same abstract setter pattern as the strings: it is held in mVm and
   * read back as-is by getVm.
   */
  public abstract void setVm(
      @Nullable QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm vm);

  @Nullable
  public QBU_BaseQuestionnaireBottomSheetDialog.BaseQuestionnaireVm getVm() {
    return mVm;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static BaseQuestionnaireBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseQuestionnaireBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BaseQuestionnaireBottomsheetDialogBinding>inflateInternal(inflater, R.layout.base_questionnaire_bottomsheet_dialog, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root
   * itself.
   */
  @NonNull
  public static BaseQuestionnaireBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseQuestionnaireBottomsheetDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<BaseQuestionnaireBottomsheetDialogBinding>inflateInternal(inflater, R.layout.base_questionnaire_bottomsheet_dialog, null, false, component);
  }

  public static BaseQuestionnaireBottomsheetDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must have been inflated from base_questionnaire_bottomsheet_dialog, because the
   * layout-keyed result is cast to this class.
   */
  @Deprecated
  public static BaseQuestionnaireBottomsheetDialogBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BaseQuestionnaireBottomsheetDialogBinding)bind(component, view, R.layout.base_questionnaire_bottomsheet_dialog);
  }
}
