/*
 * Declares the binding contract for the preferred connection method row: three public TextViews
 * and three bindable values, namely a switch handler, a click handler and a current method string.
 * The subclass implements the setters, while the getters here return the protected fields. The
 * inflate and bind overloads all lead to ViewDataBinding with the user_prefer_login_method_switch
 * layout. They supply DataBindingUtil's default component when the caller gives none.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagieV2.ui.databind.EventClickHandler;
import com.zendavel.mobile.qumagieV2.ui.databind.SwitchHandler;

/**
 * Data binding for user_prefer_login_method_switch: a switch for using a preferred connection method, and while it is on the current method, which opens the method choice when clicked.
 */
public abstract class UserPreferLoginMethodSwitchBinding extends ViewDataBinding {
  /**
   * Shows the current method. The subclass shows or hides it with the switch state and attaches
   * the click handler to it.
   */
  @NonNull
  public final TextView tvConnectionType;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * The subclass observes this handler's isChecked LiveData and writes back to it. A null handler
   * leaves the switch unchecked.
   */
  @Bindable
  protected SwitchHandler mSwitchHandler;

  /**
   * Stored here so getClickHandler returns the same instance that the subclass wraps in its click
   * listener.
   */
  @Bindable
  protected EventClickHandler mClickHandler;

  @Bindable
  protected String mCurrentMethod;

  /**
   * The subclass passes 1 for _localFieldCount, the one LiveData it observes.
   */
  protected UserPreferLoginMethodSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvConnectionType,
      TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvConnectionType = tvConnectionType;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  public abstract void setSwitchHandler(@Nullable SwitchHandler switchHandler);

  @Nullable
  public SwitchHandler getSwitchHandler() {
    return mSwitchHandler;
  }

  public abstract void setClickHandler(@Nullable EventClickHandler clickHandler);

  @Nullable
  public EventClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setCurrentMethod(@Nullable String currentMethod);

  @Nullable
  public String getCurrentMethod() {
    return mCurrentMethod;
  }

  @NonNull
  public static UserPreferLoginMethodSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the component overload with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPreferLoginMethodSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the layout is added to root. The binding still wraps the layout's
    // own views.
    return ViewDataBinding.<UserPreferLoginMethodSwitchBinding>inflateInternal(inflater, R.layout.user_prefer_login_method_switch, root, attachToRoot, component);
  }

  @NonNull
  public static UserPreferLoginMethodSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static UserPreferLoginMethodSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent; the caller adds the root where it is needed.
    return ViewDataBinding.<UserPreferLoginMethodSwitchBinding>inflateInternal(inflater, R.layout.user_prefer_login_method_switch, null, false, component);
  }

  public static UserPreferLoginMethodSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserPreferLoginMethodSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for an already inflated view of this layout and narrows it to this
    // type.
    return (UserPreferLoginMethodSwitchBinding)bind(component, view, R.layout.user_prefer_login_method_switch);
  }
}
