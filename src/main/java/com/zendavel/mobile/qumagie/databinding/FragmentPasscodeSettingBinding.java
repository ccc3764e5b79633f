/*
 * Binds the passcode settings layout. inflate loads R.layout.fragment_passcode_setting and can add
 * it to a parent, then hands the root to bind. bind looks up six required child views by id and
 * stores them in final fields. It throws a NullPointerException naming the first id it cannot
 * find, so an instance exists only when every view is present.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentPasscodeSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout changePasscodeArea;

  @NonNull
  public final TextView changepasscodeText;

  @NonNull
  public final RelativeLayout passcodeEnable;

  @NonNull
  public final SwitchCompat passcodeEnableBtn;

  @NonNull
  public final RelativeLayout touchIdArea;

  @NonNull
  public final SwitchCompat touchIdBtn;

  private FragmentPasscodeSettingBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout changePasscodeArea, @NonNull TextView changepasscodeText,
      @NonNull RelativeLayout passcodeEnable, @NonNull SwitchCompat passcodeEnableBtn,
      @NonNull RelativeLayout touchIdArea, @NonNull SwitchCompat touchIdBtn) {
    this.rootView = rootView;
    this.changePasscodeArea = changePasscodeArea;
    this.changepasscodeText = changepasscodeText;
    this.passcodeEnable = passcodeEnable;
    this.passcodeEnableBtn = passcodeEnableBtn;
    this.touchIdArea = touchIdArea;
    this.touchIdBtn = touchIdBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPasscodeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPasscodeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // left false here and done by addView below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_passcode_setting, parent, false);
    // When attachToParent is true the parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPasscodeSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup first stores its id, then breaks out of this labeled block on null, and the id
    // left in place is the one reported below. Example: if passcode_enable_Btn is absent, the
    // first three lookups succeed, id holds R.id.passcode_enable_Btn at the break, and the message
    // names that resource.
    missingId: {
      id = R.id.change_passcode_area;
      RelativeLayout changePasscodeArea = ViewBindings.findChildViewById(rootView, id);
      if (changePasscodeArea == null) {
        break missingId;
      }

      id = R.id.changepasscode_text;
      TextView changepasscodeText = ViewBindings.findChildViewById(rootView, id);
      if (changepasscodeText == null) {
        break missingId;
      }

      id = R.id.passcode_enable;
      RelativeLayout passcodeEnable = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEnable == null) {
        break missingId;
      }

      id = R.id.passcode_enable_Btn;
      SwitchCompat passcodeEnableBtn = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEnableBtn == null) {
        break missingId;
      }

      id = R.id.touch_id_area;
      RelativeLayout touchIdArea = ViewBindings.findChildViewById(rootView, id);
      if (touchIdArea == null) {
        break missingId;
      }

      id = R.id.touch_id_Btn;
      SwitchCompat touchIdBtn = ViewBindings.findChildViewById(rootView, id);
      if (touchIdBtn == null) {
        break missingId;
      }

      return new FragmentPasscodeSettingBinding((LinearLayout) rootView, changePasscodeArea,
          changepasscodeText, passcodeEnable, passcodeEnableBtn, touchIdArea, touchIdBtn);
    }
    // Reached only by a break, and every break follows an assignment to id, so the name resolved
    // is that of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
