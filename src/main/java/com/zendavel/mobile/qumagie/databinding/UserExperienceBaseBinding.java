/*
 * Declares the common shape of the user experience screen binding: two public views found by id
 * and three bindable values. The subclass implements the setters, while the getters here return
 * the stored fields. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the user_experience_base layout.
 * When the caller gives no component, DataBindingUtil's default component is used, and the result
 * is typed to this class.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;

/**
 * Data binding for user_experience_base: the join switch, the bottom button, and the privacy text bound to privacyUrl.
 */
public abstract class UserExperienceBaseBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat qbuJoinUserExperienceSwitch;

  @NonNull
  public final Button qbuUserexperienceBottomButton;

  @Bindable
  protected String mPrivacyUrl;

  @Bindable
  protected Boolean mShowBottomBtn;

  @Bindable
  protected Boolean mIsInfoMode;

  /**
   * _localFieldCount is the number of observable fields the base class tracks for this binding.
   * The subclass passes 0.
   */
  protected UserExperienceBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat qbuJoinUserExperienceSwitch,
      Button qbuUserexperienceBottomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.qbuJoinUserExperienceSwitch = qbuJoinUserExperienceSwitch;
    this.qbuUserexperienceBottomButton = qbuUserexperienceBottomButton;
  }

  public abstract void setPrivacyUrl(@Nullable String privacyUrl);

  public abstract void setShowBottomBtn(@Nullable Boolean showBottomBtn);

  @Nullable
  public Boolean getShowBottomBtn() {
    return mShowBottomBtn;
  }

  public abstract void setIsInfoMode(@Nullable Boolean isInfoMode);

  @Nullable
  public Boolean getIsInfoMode() {
    return mIsInfoMode;
  }

  @Nullable
  public String getPrivacyUrl() {
    return mPrivacyUrl;
  }

  @NonNull
  public static UserExperienceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload, supplying DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserExperienceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. The returned binding still
    // wraps the layout's own views.
    return ViewDataBinding.<UserExperienceBaseBinding>inflateInternal(inflater, R.layout.user_experience_base, root, attachToRoot, component);
  }

  @NonNull
  public static UserExperienceBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserExperienceBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached and without parent layout params; the caller places the root itself.
    return ViewDataBinding.<UserExperienceBaseBinding>inflateInternal(inflater, R.layout.user_experience_base, null, false, component);
  }

  public static UserExperienceBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserExperienceBaseBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated user_experience_base view through
    // ViewDataBinding.bind, then narrows it to this type.
    return (UserExperienceBaseBinding)bind(component, view, R.layout.user_experience_base);
  }
}
