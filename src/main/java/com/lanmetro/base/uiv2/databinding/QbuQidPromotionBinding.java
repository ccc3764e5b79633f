/*
 * Declares the data-binding view of the qbu_qid_promotion layout: two sign-in buttons, a
 * LinearLayout, a guideline, an image and three text views, plus one bindable nullable String,
 * learnMoreUrl, whose setter the subclass implements. Inflation goes through
 * ViewDataBinding.inflateInternal with this layout ID, and binding an existing view goes through
 * ViewDataBinding.bind. Both default to DataBindingUtil's default component when no component is
 * given.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuQidPromotionBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSignInChina;

  @NonNull
  public final Button btnSignInGloabl;

  @NonNull
  public final LinearLayout buttonGroups;

  @NonNull
  public final Guideline qbuBottomBorder;

  @NonNull
  public final TextView qbuQidLearnMore;

  @NonNull
  public final TextView qbuQidPromoteContent;

  @NonNull
  public final AppCompatImageView qbuQidPromoteImage;

  @NonNull
  public final TextView qbuQidPromoteTitle;

  /**
   * Backing value of learnMoreUrl; only the subclass setter assigns it, and getLearnMoreUrl
   * returns it as stored, null included.
   */
  @Bindable
  protected String mLearnMoreUrl;

  protected QbuQidPromotionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSignInChina, Button btnSignInGloabl, LinearLayout buttonGroups,
      Guideline qbuBottomBorder, TextView qbuQidLearnMore, TextView qbuQidPromoteContent,
      AppCompatImageView qbuQidPromoteImage, TextView qbuQidPromoteTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSignInChina = btnSignInChina;
    this.btnSignInGloabl = btnSignInGloabl;
    this.buttonGroups = buttonGroups;
    this.qbuBottomBorder = qbuBottomBorder;
    this.qbuQidLearnMore = qbuQidLearnMore;
    this.qbuQidPromoteContent = qbuQidPromoteContent;
    this.qbuQidPromoteImage = qbuQidPromoteImage;
    this.qbuQidPromoteTitle = qbuQidPromoteTitle;
  }

  /**
   * The implementation stores the URL, sets its dirty bit and requests a rebind, so
   * qbuQidLearnMore updates on the next binding pass.
   */
  public abstract void setLearnMoreUrl(@Nullable String learnMoreUrl);

  @Nullable
  public String getLearnMoreUrl() {
    return mLearnMoreUrl;
  }

  @NonNull
  public static QbuQidPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuQidPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated view to root; the component, possibly null, is passed on
    // as given.
    return ViewDataBinding.<QbuQidPromotionBinding>inflateInternal(inflater, R.layout.qbu_qid_promotion, root, attachToRoot, component);
  }

  @NonNull
  public static QbuQidPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuQidPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must attach getRoot itself.
    return ViewDataBinding.<QbuQidPromotionBinding>inflateInternal(inflater, R.layout.qbu_qid_promotion, null, false, component);
  }

  public static QbuQidPromotionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuQidPromotionBinding bind(@NonNull View view, @Nullable Object component) {
    // The runtime looks up the binding for this layout ID, and the cast narrows its
    // ViewDataBinding result to this type.
    return (QbuQidPromotionBinding)bind(component, view, R.layout.qbu_qid_promotion);
  }
}
