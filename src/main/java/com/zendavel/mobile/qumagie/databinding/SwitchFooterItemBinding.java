/*
 * Wraps the switch footer layout in typed fields: a LinearLayout root that holds a divider, a
 * SwitchCompat and a descriptor TextView. Both inflate overloads end in bind, which looks up each
 * child by id and builds the binding only when all three are found; otherwise it throws with the
 * resource name of the first id it could not find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class SwitchFooterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final SwitchCompat switchRememberSetting;

  @NonNull
  public final TextView textViewRememberSettingDescriptor;

  private SwitchFooterItemBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull SwitchCompat switchRememberSetting,
      @NonNull TextView textViewRememberSettingDescriptor) {
    this.rootView = rootView;
    this.divider = divider;
    this.switchRememberSetting = switchRememberSetting;
    this.textViewRememberSettingDescriptor = textViewRememberSettingDescriptor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFooterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is the layout root and not the parent;
    // when attachToParent is true, the root is then added to parent by hand, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.switch_footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFooterItemBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block while id still names that view, so the
    // lookups run in order and the first absent one is the one reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.switch_RememberSetting;
      SwitchCompat switchRememberSetting = ViewBindings.findChildViewById(rootView, id);
      if (switchRememberSetting == null) {
        break missingId;
      }

      id = R.id.textView_RememberSetting_Descriptor;
      TextView textViewRememberSettingDescriptor = ViewBindings.findChildViewById(rootView, id);
      if (textViewRememberSettingDescriptor == null) {
        break missingId;
      }

      // rootView must itself be the LinearLayout root, because the cast fails for any other view
      // type.
      return new SwitchFooterItemBinding((LinearLayout) rootView, divider, switchRememberSetting,
          textViewRememberSettingDescriptor);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
