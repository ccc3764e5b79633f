/*
 * Binds the widget_match_item_radiogroup layout, whose root is itself a RadioGroup containing two
 * RadioButtons for match-all and match-any. Because the root is the group, getRoot returns the
 * RadioGroup, so callers can work with its checked state directly.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetMatchItemRadiogroupBinding implements ViewBinding {
  /**
   * Typed as RadioGroup rather than LinearLayout; bind casts the root to this type.
   */
  @NonNull
  private final RadioGroup rootView;

  @NonNull
  public final RadioButton widgetMatchRadioBtnMatchAll;

  @NonNull
  public final RadioButton widgetMatchRadioBtnMatchAny;

  private WidgetMatchItemRadiogroupBinding(@NonNull RadioGroup rootView,
      @NonNull RadioButton widgetMatchRadioBtnMatchAll,
      @NonNull RadioButton widgetMatchRadioBtnMatchAny) {
    this.rootView = rootView;
    this.widgetMatchRadioBtnMatchAll = widgetMatchRadioBtnMatchAll;
    this.widgetMatchRadioBtnMatchAny = widgetMatchRadioBtnMatchAny;
  }

  @Override
  @NonNull
  public RadioGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetMatchItemRadiogroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetMatchItemRadiogroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes the layout parameters; attachment is decided by attachToParent
    // below, which requires a non-null parent when true.
    View root = inflater.inflate(R.layout.widget_match_item_radiogroup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetMatchItemRadiogroupBinding bind(@NonNull View rootView) {
    int id;
    // Both buttons must be present; the first missing one, checked match-all then match-any, is
    // the id named in the exception.
    missingId: {
      id = R.id.widget_match_radio_btn_match_all;
      RadioButton widgetMatchRadioBtnMatchAll = ViewBindings.findChildViewById(rootView, id);
      if (widgetMatchRadioBtnMatchAll == null) {
        break missingId;
      }

      id = R.id.widget_match_radio_btn_match_any;
      RadioButton widgetMatchRadioBtnMatchAny = ViewBindings.findChildViewById(rootView, id);
      if (widgetMatchRadioBtnMatchAny == null) {
        break missingId;
      }

      // A root that is not a RadioGroup throws ClassCastException here.
      return new WidgetMatchItemRadiogroupBinding((RadioGroup) rootView,
          widgetMatchRadioBtnMatchAll, widgetMatchRadioBtnMatchAny);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
