/*
 * Declares the data-binding contract for a user-experience layout. It holds four view fields and
 * three bindable variables, showBottomBtn, isInfoMode and privacyUrl, each with an abstract setter
 * and a getter that returns the stored value. Instances come from the static inflate and bind
 * methods, which hand the layout id to ViewDataBinding so that the concrete subclass is built. How
 * each variable drives the views is decided in that subclass. Overloads without a component
 * argument use DataBindingUtil's default component.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanmetro.base.uiv2.R;

public abstract class QbuUserExperienceBinding extends ViewDataBinding {
  /**
   * Bottom container whose visibility follows showBottomBtn in the concrete binding.
   */
  @NonNull
  public final LinearLayout bottomBtn;

  /**
   * Its visibility is set from the negation of isInfoMode by a custom visibility helper.
   */
  @NonNull
  public final SwitchCompat qbuJoinUserExperienceSwitch;

  /**
   * Found by plain id rather than by a binding tag, and the binding pass never writes to it.
   */
  @NonNull
  public final Button qbuUserexperienceBottomButton;

  /**
   * Its text is set as HTML from privacyUrl by the concrete binding.
   */
  @NonNull
  public final TextView tvLearnMore;

  /**
   * Boxed; null is treated as false, which makes the bottom container invisible but keeps its
   * space.
   */
  @Bindable
  protected Boolean mShowBottomBtn;

  /**
   * Boxed; null counts as false.
   */
  @Bindable
  protected Boolean mIsInfoMode;

  /**
   * May be null, and it is passed unchanged to the HTML text setter.
   */
  @Bindable
  protected String mPrivacyUrl;

  protected QbuUserExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomBtn, SwitchCompat qbuJoinUserExperienceSwitch,
      Button qbuUserexperienceBottomButton, TextView tvLearnMore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomBtn = bottomBtn;
    this.qbuJoinUserExperienceSwitch = qbuJoinUserExperienceSwitch;
    this.qbuUserexperienceBottomButton = qbuUserexperienceBottomButton;
    this.tvLearnMore = tvLearnMore;
  }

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

  public abstract void setPrivacyUrl(@Nullable String privacyUrl);

  @Nullable
  public String getPrivacyUrl() {
    return mPrivacyUrl;
  }

  @NonNull
  public static QbuUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal resolves the concrete binding for this layout id through the data binding
    // mapper.
    return ViewDataBinding.<QbuUserExperienceBinding>inflateInternal(inflater, R.layout.qbu_user_experience, root, attachToRoot, component);
  }

  @NonNull
  public static QbuUserExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static QbuUserExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<QbuUserExperienceBinding>inflateInternal(inflater, R.layout.qbu_user_experience, null, false, component);
  }

  public static QbuUserExperienceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QbuUserExperienceBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the layout id selects which binding class the mapper builds.
    return (QbuUserExperienceBinding)bind(component, view, R.layout.qbu_user_experience);
  }
}
