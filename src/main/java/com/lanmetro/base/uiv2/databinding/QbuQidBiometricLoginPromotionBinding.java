/*
 * Declares the data-binding view of the qbu_qid_biometric_login_promotion layout: five typed view
 * references plus a bindable, nullable String, faqHtmlString, whose setter the concrete subclass
 * provides. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout ID,
 * and every bind overload ends in ViewDataBinding.bind. Both use DataBindingUtil's default
 * component when none is passed. The result is cast because the runtime returns the subclass it
 * maps to this layout.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.lanmetro.base.uiv2.R;

public abstract class QbuQidBiometricLoginPromotionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGotIt;

  @NonNull
  public final ShapeableImageView ivTopImg;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final TextView tvFaq;

  @NonNull
  public final TextView tvMessage;

  /**
   * Backing value of the bindable property; the subclass setter writes it and getFaqHtmlString
   * reads it back unchanged, including null.
   */
  @Bindable
  protected String mFaqHtmlString;

  protected QbuQidBiometricLoginPromotionBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGotIt, ShapeableImageView ivTopImg, TextView tvDialogTitle,
      TextView tvFaq, TextView tvMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGotIt = btnGotIt;
    this.ivTopImg = ivTopImg;
    this.tvDialogTitle = tvDialogTitle;
    this.tvFaq = tvFaq;
    this.tvMessage = tvMessage;
  }

  /**
   * The implementation below stores the value, marks it dirty and schedules a rebind, so the FAQ
   * view changes on the next binding pass rather than at once.
   */
  public abstract void setFaqHtmlString(@Nullable String faqHtmlString);

  @Nullable
  public String getFaqHtmlString() {
    return mFaqHtmlString;
  }

  @NonNull
  public static QbuQidBiometricLoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuQidBiometricLoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the component is passed on
    // unchanged, even when null.
    return ViewDataBinding.<QbuQidBiometricLoginPromotionBinding>inflateInternal(inflater, R.layout.qbu_qid_biometric_login_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static QbuQidBiometricLoginPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuQidBiometricLoginPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the binding's root stays detached until the caller adds it.
    return ViewDataBinding.<QbuQidBiometricLoginPromotionBinding>inflateInternal(inflater, R.layout.qbu_qid_biometric_login_promotion, null, false, component);
  }

  public static QbuQidBiometricLoginPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuQidBiometricLoginPromotionBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (QbuQidBiometricLoginPromotionBinding)bind(component, view, R.layout.qbu_qid_biometric_login_promotion);
  }
}
