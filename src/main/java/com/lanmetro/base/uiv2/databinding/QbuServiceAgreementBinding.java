/*
 * Declares the data-binding contract for the service agreement layout: eleven view fields, one
 * bindable string, and the factories that produce a concrete binding. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those hand the
 * layout resource to the ViewDataBinding runtime, which builds and returns the concrete subclass
 * tied to that layout. Subclasses supply the view references through the constructor and implement
 * setDetailDescription, which decides whether the stored string reaches the UI.
 * getDetailDescription only reads back the stored field.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuServiceAgreementBinding extends ViewDataBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final LinearLayout buttonGroups;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Guideline qbuBottomBorder;

  @NonNull
  public final ConstraintLayout qbuJoinUserExperienceGroup;

  @NonNull
  public final AppCompatImageView qbuJoinUserExperienceIcon;

  @NonNull
  public final SwitchCompat qbuJoinUserExperienceSwitch;

  @NonNull
  public final TextView qbuServiceAgreementContent;

  @NonNull
  public final AppCompatImageView qbuServiceAgreementIcon;

  @NonNull
  public final TextView qbuServiceAgreementTitle;

  /**
   * Can be null: QbuServiceAgreementBindingImpl passes null here because its layout variant maps
   * no barrier view.
   */
  @NonNull
  public final Barrier titleBarrier;

  /**
   * Backing field for the bindable detailDescription variable; subclass setters write it and
   * getDetailDescription reads it.
   */
  @Bindable
  protected String mDetailDescription;

  /**
   * _localFieldCount tells the runtime how many observable local fields to track.
   * QbuServiceAgreementBindingImpl and QbuServiceAgreementBindingLandImpl both pass 0.
   */
  protected QbuServiceAgreementBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button acceptButton, LinearLayout buttonGroups, Button cancelButton,
      Guideline qbuBottomBorder, ConstraintLayout qbuJoinUserExperienceGroup,
      AppCompatImageView qbuJoinUserExperienceIcon, SwitchCompat qbuJoinUserExperienceSwitch,
      TextView qbuServiceAgreementContent, AppCompatImageView qbuServiceAgreementIcon,
      TextView qbuServiceAgreementTitle, Barrier titleBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.acceptButton = acceptButton;
    this.buttonGroups = buttonGroups;
    this.cancelButton = cancelButton;
    this.qbuBottomBorder = qbuBottomBorder;
    this.qbuJoinUserExperienceGroup = qbuJoinUserExperienceGroup;
    this.qbuJoinUserExperienceIcon = qbuJoinUserExperienceIcon;
    this.qbuJoinUserExperienceSwitch = qbuJoinUserExperienceSwitch;
    this.qbuServiceAgreementContent = qbuServiceAgreementContent;
    this.qbuServiceAgreementIcon = qbuServiceAgreementIcon;
    this.qbuServiceAgreementTitle = qbuServiceAgreementTitle;
    this.titleBarrier = titleBarrier;
  }

  /**
   * Each implementation decides whether a new value marks the binding dirty and triggers a rebind,
   * so behaviour differs between the concrete classes.
   */
  public abstract void setDetailDescription(@Nullable String detailDescription);

  @Nullable
  public String getDetailDescription() {
    return mDetailDescription;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated view is added to
   * root.
   */
  @NonNull
  public static QbuServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding the runtime associates
    // with it, typed as this class.
    return ViewDataBinding.<QbuServiceAgreementBinding>inflateInternal(inflater, R.layout.qbu_service_agreement, root, attachToRoot, component);
  }

  @NonNull
  public static QbuServiceAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuServiceAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuServiceAgreementBinding>inflateInternal(inflater, R.layout.qbu_service_agreement, null, false, component);
  }

  /**
   * Binds an already inflated view of this layout using the default component instead of inflating
   * a new one.
   */
  public static QbuServiceAgreementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuServiceAgreementBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the runtime can produce the matching concrete binding; the cast
    // narrows the inherited result.
    return (QbuServiceAgreementBinding)bind(component, view, R.layout.qbu_service_agreement);
  }
}
