/*
 * Abstract binding for the security login layout. It holds final references to the layout's views,
 * from buttons and text inputs to the ConstraintLayout guidelines, barriers and group, plus one
 * bindable model field, mVm. A subclass passes every view through one constructor whose parameter
 * order fixes which view lands in which field, and it must implement setVm, since that method is
 * abstract here. getVm only reads mVm. The static inflate and bind overloads reach
 * ViewDataBinding.inflateInternal or bind with the qbu_fragment_security_login layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.lanmetro.base.uiv2.R;
import com.lanmetro.base.uiv2.fragment.securitylogin.QBU_SecurityLoginFragment;

public abstract class QbuFragmentSecurityLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button anotherWayBtn;

  @NonNull
  public final Barrier barrierBottom2svVerifyInfo;

  @NonNull
  public final Barrier barrierTop2svVerifyInfo;

  @NonNull
  public final Button btnSecurityLoginZoomIn;

  @NonNull
  public final View dividerKeepLoggedIn;

  @NonNull
  public final View dividerOpenQauth;

  @NonNull
  public final View dividerResendRequest;

  @NonNull
  public final View dividerSendQrcode;

  @NonNull
  public final AppCompatEditText editTextCode;

  /**
   * A ConstraintLayout Group applies visibility and elevation to all the views it references, so
   * one call on groupSecurityCode affects all of them.
   */
  @NonNull
  public final Group groupSecurityCode;

  /**
   * Guidelines are invisible views that exist only to position others. Through these fields, code
   * can read or move them at runtime without looking them up by id.
   */
  @NonNull
  public final Guideline guidelineH080;

  @NonNull
  public final Guideline guidelineH085;

  @NonNull
  public final Guideline guidelineV007Keep;

  @NonNull
  public final Guideline guidelineV007Open;

  @NonNull
  public final Guideline guidelineV007Send;

  @NonNull
  public final Guideline guidelineV008;

  @NonNull
  public final Guideline guidelineV008Resent;

  @NonNull
  public final Guideline guidelineV025;

  @NonNull
  public final Guideline guidelineV025Keep;

  @NonNull
  public final Guideline guidelineV025Open;

  @NonNull
  public final Guideline guidelineV025Resent;

  @NonNull
  public final Guideline guidelineV025Send;

  @NonNull
  public final Guideline guidelineV075;

  @NonNull
  public final Guideline guidelineV075Keep;

  @NonNull
  public final Guideline guidelineV075Open;

  @NonNull
  public final Guideline guidelineV075Resent;

  @NonNull
  public final Guideline guidelineV075Send;

  @NonNull
  public final Guideline guidelineV092;

  @NonNull
  public final Guideline guidelineV092Resent;

  @NonNull
  public final Guideline guidelineV093Keep;

  @NonNull
  public final Guideline guidelineV093Open;

  @NonNull
  public final Guideline guidelineV093Send;

  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final ImageView imageViewQrCodeBg;

  @NonNull
  public final ImageView ivOpenQauth;

  @NonNull
  public final ImageView ivResendRequest;

  @NonNull
  public final ImageView ivSendQrcode;

  @NonNull
  public final ImageView ivUser;

  /**
   * These ConstraintLayout fields are containers that hold the child views named after them, such
   * as the divider, image and title fields that share a suffix.
   */
  @NonNull
  public final ConstraintLayout layoutKeepLoggedIn;

  @NonNull
  public final ConstraintLayout layoutOpenQauth;

  @NonNull
  public final ConstraintLayout layoutProgress;

  @NonNull
  public final ConstraintLayout layoutQrCode;

  @NonNull
  public final ConstraintLayout layoutResentRequest;

  @NonNull
  public final ConstraintLayout layoutSendQrcode;

  @NonNull
  public final LinearLayout linearLayoutAccount;

  @NonNull
  public final Button loginBtn;

  @NonNull
  public final AppCompatImageView progressView;

  /**
   * SwitchCompat keeps its checked state; code reads it through this field rather than through a
   * binding expression.
   */
  @NonNull
  public final SwitchCompat switchKeepLoggedIn;

  @NonNull
  public final TextView textViewApproveCode;

  @NonNull
  public final TextView textViewErrorMsg;

  @NonNull
  public final TextView textViewMsg;

  @NonNull
  public final TextView textViewTime;

  /**
   * tietEnterPassword is the Material text field and tilEnterPassword the Material
   * TextInputLayout. They are distinct fields, and each is passed in on its own.
   */
  @NonNull
  public final TextInputEditText tietEnterPassword;

  @NonNull
  public final TextInputLayout tilEnterPassword;

  @NonNull
  public final TextView tvInputCode;

  @NonNull
  public final TextView tvKeepLoggedInTitle;

  @NonNull
  public final TextView tvOpenQauthTitle;

  @NonNull
  public final TextView tvResendRequestTitle;

  @NonNull
  public final TextView tvSendQrcodeTitle;

  @NonNull
  public final TextView tvUsername;

  @Bindable
  protected QBU_SecurityLoginFragment.SecurityLoginModel mVm;

  /**
   * Each parameter is assigned to the field of the same name. A subclass must pass the views in
   * exactly this order, because many parameters share a type (for example, 24 Guidelines) and a
   * swap would still compile.
   */
  protected QbuFragmentSecurityLoginBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button anotherWayBtn, Barrier barrierBottom2svVerifyInfo,
      Barrier barrierTop2svVerifyInfo, Button btnSecurityLoginZoomIn, View dividerKeepLoggedIn,
      View dividerOpenQauth, View dividerResendRequest, View dividerSendQrcode,
      AppCompatEditText editTextCode, Group groupSecurityCode, Guideline guidelineH080,
      Guideline guidelineH085, Guideline guidelineV007Keep, Guideline guidelineV007Open,
      Guideline guidelineV007Send, Guideline guidelineV008, Guideline guidelineV008Resent,
      Guideline guidelineV025, Guideline guidelineV025Keep, Guideline guidelineV025Open,
      Guideline guidelineV025Resent, Guideline guidelineV025Send, Guideline guidelineV075,
      Guideline guidelineV075Keep, Guideline guidelineV075Open, Guideline guidelineV075Resent,
      Guideline guidelineV075Send, Guideline guidelineV092, Guideline guidelineV092Resent,
      Guideline guidelineV093Keep, Guideline guidelineV093Open, Guideline guidelineV093Send,
      ImageView imageViewQrCode, ImageView imageViewQrCodeBg, ImageView ivOpenQauth,
      ImageView ivResendRequest, ImageView ivSendQrcode, ImageView ivUser,
      ConstraintLayout layoutKeepLoggedIn, ConstraintLayout layoutOpenQauth,
      ConstraintLayout layoutProgress, ConstraintLayout layoutQrCode,
      ConstraintLayout layoutResentRequest, ConstraintLayout layoutSendQrcode,
      LinearLayout linearLayoutAccount, Button loginBtn, AppCompatImageView progressView,
      SwitchCompat switchKeepLoggedIn, TextView textViewApproveCode, TextView textViewErrorMsg,
      TextView textViewMsg, TextView textViewTime, TextInputEditText tietEnterPassword,
      TextInputLayout tilEnterPassword, TextView tvInputCode, TextView tvKeepLoggedInTitle,
      TextView tvOpenQauthTitle, TextView tvResendRequestTitle, TextView tvSendQrcodeTitle,
      TextView tvUsername) {
    // _localFieldCount sizes ViewDataBinding's table of observed fields, before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.anotherWayBtn = anotherWayBtn;
    this.barrierBottom2svVerifyInfo = barrierBottom2svVerifyInfo;
    this.barrierTop2svVerifyInfo = barrierTop2svVerifyInfo;
    this.btnSecurityLoginZoomIn = btnSecurityLoginZoomIn;
    this.dividerKeepLoggedIn = dividerKeepLoggedIn;
    this.dividerOpenQauth = dividerOpenQauth;
    this.dividerResendRequest = dividerResendRequest;
    this.dividerSendQrcode = dividerSendQrcode;
    this.editTextCode = editTextCode;
    this.groupSecurityCode = groupSecurityCode;
    this.guidelineH080 = guidelineH080;
    this.guidelineH085 = guidelineH085;
    this.guidelineV007Keep = guidelineV007Keep;
    this.guidelineV007Open = guidelineV007Open;
    this.guidelineV007Send = guidelineV007Send;
    this.guidelineV008 = guidelineV008;
    this.guidelineV008Resent = guidelineV008Resent;
    this.guidelineV025 = guidelineV025;
    this.guidelineV025Keep = guidelineV025Keep;
    this.guidelineV025Open = guidelineV025Open;
    this.guidelineV025Resent = guidelineV025Resent;
    this.guidelineV025Send = guidelineV025Send;
    this.guidelineV075 = guidelineV075;
    this.guidelineV075Keep = guidelineV075Keep;
    this.guidelineV075Open = guidelineV075Open;
    this.guidelineV075Resent = guidelineV075Resent;
    this.guidelineV075Send = guidelineV075Send;
    this.guidelineV092 = guidelineV092;
    this.guidelineV092Resent = guidelineV092Resent;
    this.guidelineV093Keep = guidelineV093Keep;
    this.guidelineV093Open = guidelineV093Open;
    this.guidelineV093Send = guidelineV093Send;
    this.imageViewQrCode = imageViewQrCode;
    this.imageViewQrCodeBg = imageViewQrCodeBg;
    this.ivOpenQauth = ivOpenQauth;
    this.ivResendRequest = ivResendRequest;
    this.ivSendQrcode = ivSendQrcode;
    this.ivUser = ivUser;
    this.layoutKeepLoggedIn = layoutKeepLoggedIn;
    this.layoutOpenQauth = layoutOpenQauth;
    this.layoutProgress = layoutProgress;
    this.layoutQrCode = layoutQrCode;
    this.layoutResentRequest = layoutResentRequest;
    this.layoutSendQrcode = layoutSendQrcode;
    this.linearLayoutAccount = linearLayoutAccount;
    this.loginBtn = loginBtn;
    this.progressView = progressView;
    this.switchKeepLoggedIn = switchKeepLoggedIn;
    this.textViewApproveCode = textViewApproveCode;
    this.textViewErrorMsg = textViewErrorMsg;
    this.textViewMsg = textViewMsg;
    this.textViewTime = textViewTime;
    this.tietEnterPassword = tietEnterPassword;
    this.tilEnterPassword = tilEnterPassword;
    this.tvInputCode = tvInputCode;
    this.tvKeepLoggedInTitle = tvKeepLoggedInTitle;
    this.tvOpenQauthTitle = tvOpenQauthTitle;
    this.tvResendRequestTitle = tvResendRequestTitle;
    this.tvSendQrcodeTitle = tvSendQrcodeTitle;
    this.tvUsername = tvUsername;
  }

  /**
   * Abstract, so the concrete binding decides how a new model reaches the views. null is allowed
   * by the annotation.
   */
  public abstract void setVm(@Nullable QBU_SecurityLoginFragment.SecurityLoginModel vm);

  @Nullable
  public QBU_SecurityLoginFragment.SecurityLoginModel getVm() {
    // Returns whatever is stored in mVm; it is null when nothing has been stored.
    return mVm;
  }

  @NonNull
  public static QbuFragmentSecurityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload passes the default component, so callers need not get one
    // themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static QbuFragmentSecurityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller adds the view
    // later.
    return ViewDataBinding.<QbuFragmentSecurityLoginBinding>inflateInternal(inflater, R.layout.qbu_fragment_security_login, root, attachToRoot, component);
  }

  @NonNull
  public static QbuFragmentSecurityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static QbuFragmentSecurityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<QbuFragmentSecurityLoginBinding>inflateInternal(inflater, R.layout.qbu_fragment_security_login, null, false, component);
  }

  public static QbuFragmentSecurityLoginBinding bind(@NonNull View view) {
    // Uses the default component, like the inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static QbuFragmentSecurityLoginBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes view is the root of a qbu_fragment_security_login layout.
    return (QbuFragmentSecurityLoginBinding)bind(component, view, R.layout.qbu_fragment_security_login);
  }
}
