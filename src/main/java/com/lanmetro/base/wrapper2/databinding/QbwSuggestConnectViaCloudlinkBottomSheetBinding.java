/*
 * Holds the view references and the three bindable variables for the layout
 * qbw_suggest_connect_via_cloudlink_bottom_sheet, and offers static inflate and bind entry points
 * that build the binding through ViewDataBinding. The setters are abstract, so a subclass decides
 * how a changed variable reaches the views, while the getters here only return the stored fields.
 * A caller inflates or binds first, then sets vm, description and hasQidAccount, after which the
 * subclass writes text to the views.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.login.dialog.cloudlink.ConnectViaCloudLinkSuggestionBottomSheetDialog;

public abstract class QbwSuggestConnectViaCloudlinkBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final Button btnDismiss;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Space btnGap;

  @NonNull
  public final ShapeableImageView flTopImgBackground;

  @NonNull
  public final View ivTopImg;

  @NonNull
  public final ShapeableImageView ivTopImgBg;

  @NonNull
  public final NestedScrollView nsTextContent;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvMessage;

  /**
   * May be null; the implementation then binds no message text.
   */
  @Bindable
  protected ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm mVm;

  @Bindable
  protected CharSequence mDescription;

  /**
   * Boxed so it can be null; the implementation unboxes null to false.
   */
  @Bindable
  protected Boolean mHasQidAccount;

  /**
   * Stores the view references in the order the subclass passes them; _localFieldCount is the
   * number of observable fields the base class tracks.
   */
  protected QbwSuggestConnectViaCloudlinkBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnDismiss, Button btnFirst, Space btnGap,
      ShapeableImageView flTopImgBackground, View ivTopImg, ShapeableImageView ivTopImgBg,
      NestedScrollView nsTextContent, TextView tvDialogTitle, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDismiss = btnDismiss;
    this.btnFirst = btnFirst;
    this.btnGap = btnGap;
    this.flTopImgBackground = flTopImgBackground;
    this.ivTopImg = ivTopImg;
    this.ivTopImgBg = ivTopImgBg;
    this.nsTextContent = nsTextContent;
    this.tvDialogTitle = tvDialogTitle;
    this.tvMessage = tvMessage;
  }

  public abstract void setVm(
      @Nullable ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm vm);

  public ConnectViaCloudLinkSuggestionBottomSheetDialog.SwitchToCloudLinkVm getVm() {
    return mVm;
  }

  public abstract void setDescription(@Nullable CharSequence description);

  public CharSequence getDescription() {
    return mDescription;
  }

  public abstract void setHasQidAccount(@Nullable Boolean hasQidAccount);

  public Boolean getHasQidAccount() {
    return mHasQidAccount;
  }

  /**
   * Inflates a new copy of the layout with the default binding component; with attachToRoot true
   * the inflated views are also added to root.
   */
  @NonNull
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns its binding cast to this
    // type.
    return ViewDataBinding.<QbwSuggestConnectViaCloudlinkBottomSheetBinding>inflateInternal(inflater, R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null root and false, so the views are not attached and no parent layout params are
    // applied.
    return ViewDataBinding.<QbwSuggestConnectViaCloudlinkBottomSheetBinding>inflateInternal(inflater, R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one.
   */
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbwSuggestConnectViaCloudlinkBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from this same layout.
    return (QbwSuggestConnectViaCloudlinkBottomSheetBinding)bind(component, view, R.layout.qbw_suggest_connect_via_cloudlink_bottom_sheet);
  }
}
