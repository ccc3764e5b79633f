/*
 * Declares the views and bindable values of the server-login layout: its views with ids, plus
 * nullable values that a subclass pushes into those views. The values are the server address, user
 * name, password, flags and click handlers. Callers get an instance through inflate or bind, which
 * both go through ViewDataBinding with the input_server_info layout, and then set values through
 * the abstract setters. The getters only read back the protected fields, so each returns whatever
 * the subclass setter last stored, or null before any set. The views are assigned once in the
 * constructor and never reassigned.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.ClickHandler;

public abstract class InputServerInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final LinearLayout btnLoginAdvSetting;

  @NonNull
  public final Button btnScanQrcode;

  @NonNull
  public final LinearLayout ivQfile;

  @NonNull
  public final Guideline leftBorder;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final TextView qfileTitle;

  @NonNull
  public final Guideline rightBorder;

  @NonNull
  public final SwitchCompat switchRememberPw;

  @NonNull
  public final TextInputLayout tilInputPassword;

  @NonNull
  public final Barrier titleBarrier;

  @NonNull
  public final TextView tvOrText;

  @Bindable
  protected Boolean mCanDoLogin;

  @Bindable
  protected ClickHandler mScanQrCodeClickHandler;

  @Bindable
  protected Boolean mEditable;

  @Bindable
  protected Boolean mIsShowPassword;

  @Bindable
  protected String mUserName;

  @Bindable
  protected ClickHandler mLoginClickHandler;

  @Bindable
  protected Boolean mShowPasswordToggle;

  @Bindable
  protected String mPassword;

  @Bindable
  protected String mUrl;

  @Bindable
  protected ClickHandler mMoreOptionClickHandler;

  @Bindable
  protected Boolean mRememberPassword;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Boolean mShowTopIcon;

  @Bindable
  protected Boolean mSecureLogin;

  /**
   * Receives views the subclass has already pulled out of the array built from the inflated
   * layout; _localFieldCount tells ViewDataBinding how many observable fields it must track for
   * this binding.
   */
  protected InputServerInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, LinearLayout btnLoginAdvSetting, Button btnScanQrcode,
      LinearLayout ivQfile, Guideline leftBorder, LinearLayoutCompat linearLayoutCompat,
      TextView qfileTitle, Guideline rightBorder, SwitchCompat switchRememberPw,
      TextInputLayout tilInputPassword, Barrier titleBarrier, TextView tvOrText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.btnLoginAdvSetting = btnLoginAdvSetting;
    this.btnScanQrcode = btnScanQrcode;
    this.ivQfile = ivQfile;
    this.leftBorder = leftBorder;
    this.linearLayoutCompat = linearLayoutCompat;
    this.qfileTitle = qfileTitle;
    this.rightBorder = rightBorder;
    this.switchRememberPw = switchRememberPw;
    this.tilInputPassword = tilInputPassword;
    this.titleBarrier = titleBarrier;
    this.tvOrText = tvOrText;
  }

  /**
   * Setters are abstract so the subclass can pair storing the value with marking it changed and
   * scheduling a rebind; writing the field directly would not update any view.
   */
  public abstract void setCanDoLogin(@Nullable Boolean canDoLogin);

  /**
   * Returns the stored Boolean without unboxing, so it is null until a non-null value has been
   * set.
   */
  @Nullable
  public Boolean getCanDoLogin() {
    return mCanDoLogin;
  }

  public abstract void setEditable(@Nullable Boolean editable);

  @Nullable
  public Boolean getEditable() {
    return mEditable;
  }

  public abstract void setIsShowPassword(@Nullable Boolean isShowPassword);

  @Nullable
  public Boolean getIsShowPassword() {
    return mIsShowPassword;
  }

  public abstract void setUserName(@Nullable String userName);

  @Nullable
  public String getUserName() {
    return mUserName;
  }

  public abstract void setLoginClickHandler(@Nullable ClickHandler loginClickHandler);

  @Nullable
  public ClickHandler getLoginClickHandler() {
    return mLoginClickHandler;
  }

  public abstract void setShowPasswordToggle(@Nullable Boolean showPasswordToggle);

  @Nullable
  public Boolean getShowPasswordToggle() {
    return mShowPasswordToggle;
  }

  public abstract void setPassword(@Nullable String password);

  @Nullable
  public String getPassword() {
    return mPassword;
  }

  public abstract void setUrl(@Nullable String url);

  @Nullable
  public String getUrl() {
    return mUrl;
  }

  public abstract void setMoreOptionClickHandler(@Nullable ClickHandler moreOptionClickHandler);

  @Nullable
  public ClickHandler getMoreOptionClickHandler() {
    return mMoreOptionClickHandler;
  }

  public abstract void setRememberPassword(@Nullable Boolean rememberPassword);

  @Nullable
  public Boolean getRememberPassword() {
    return mRememberPassword;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setShowTopIcon(@Nullable Boolean showTopIcon);

  @Nullable
  public Boolean getShowTopIcon() {
    return mShowTopIcon;
  }

  public abstract void setSecureLogin(@Nullable Boolean secureLogin);

  @Nullable
  public Boolean getSecureLogin() {
    return mSecureLogin;
  }

  public abstract void setScanQrCodeClickHandler(@Nullable ClickHandler scanQrCodeClickHandler);

  @Nullable
  public ClickHandler getScanQrCodeClickHandler() {
    return mScanQrCodeClickHandler;
  }

  /**
   * Uses the default binding component; when attachToRoot is true the inflated hierarchy is added
   * to root.
   */
  @NonNull
  public static InputServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Overload that takes an explicit binding component; inflateInternal inflates
    // input_server_info and builds the binding for it, typed to this class.
    return ViewDataBinding.<InputServerInfoBinding>inflateInternal(inflater, R.layout.input_server_info, root, attachToRoot, component);
  }

  @NonNull
  public static InputServerInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are applied to
    // the root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static InputServerInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, matching the single-argument inflate above.
    return ViewDataBinding.<InputServerInfoBinding>inflateInternal(inflater, R.layout.input_server_info, null, false, component);
  }

  public static InputServerInfoBinding bind(@NonNull View view) {
    // For a view already inflated from input_server_info, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static InputServerInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id; the cast gives callers the view
    // fields and setters declared here.
    return (InputServerInfoBinding)bind(component, view, R.layout.input_server_info);
  }
}
