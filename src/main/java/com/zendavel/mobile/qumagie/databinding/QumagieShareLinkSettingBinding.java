/*
 * Inflates or wraps the qumagie_share_link_setting layout and returns one object that holds typed
 * references to its ScrollView root and eleven child views. Both inflate overloads end in bind,
 * and bind is the only caller of the private constructor, so every instance has passed all eleven
 * lookups. bind checks the IDs in a fixed order and stops at the first one it cannot find,
 * throwing rather than returning a partial binding. The fields are final and set once, so a
 * binding stays tied to the view tree it was built from.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieShareLinkSettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot as a ScrollView; bind casts the passed view to
   * that type, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSharePwGenerate;

  @NonNull
  public final EditText etSharePw;

  @NonNull
  public final ImageView ivPeriodArrow;

  @NonNull
  public final RelativeLayout rlPeriodSetting;

  @NonNull
  public final RelativeLayout rlSharePwSetting;

  @NonNull
  public final RecyclerView rvPeriod;

  @NonNull
  public final SwitchCompat swSharePw;

  @NonNull
  public final TextView tvSelectPeriod;

  @NonNull
  public final TextView tvValidPeriod;

  /**
   * Private so that only bind can build an instance, and only after each argument has passed its
   * null check; it stores the references and does no lookup of its own.
   */
  private QumagieShareLinkSettingBinding(@NonNull ScrollView rootView, @NonNull Button btnApply,
      @NonNull Button btnCancel, @NonNull Button btnSharePwGenerate, @NonNull EditText etSharePw,
      @NonNull ImageView ivPeriodArrow, @NonNull RelativeLayout rlPeriodSetting,
      @NonNull RelativeLayout rlSharePwSetting, @NonNull RecyclerView rvPeriod,
      @NonNull SwitchCompat swSharePw, @NonNull TextView tvSelectPeriod,
      @NonNull TextView tvValidPeriod) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnCancel = btnCancel;
    this.btnSharePwGenerate = btnSharePwGenerate;
    this.etSharePw = etSharePw;
    this.ivPeriodArrow = ivPeriodArrow;
    this.rlPeriodSetting = rlPeriodSetting;
    this.rlSharePwSetting = rlSharePwSetting;
    this.rvPeriod = rvPeriod;
    this.swSharePw = swSharePw;
    this.tvSelectPeriod = tvSelectPeriod;
    this.tvValidPeriod = tvValidPeriod;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieShareLinkSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieShareLinkSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed because with true the inflater returns the parent instead of the
    // inflated root, and bind would then get the wrong view; the parent here only supplies layout
    // params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.qumagie_share_link_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieShareLinkSettingBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a missing view can be reported by name.
    int id;
    // A labeled block: any failed lookup breaks out past the return, leaving id set to the failing
    // view's ID for the error below; reaching the return means all eleven views were found.
    missingId: {
      id = R.id.btn_apply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_share_pw_generate;
      Button btnSharePwGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnSharePwGenerate == null) {
        break missingId;
      }

      id = R.id.et_share_pw;
      EditText etSharePw = ViewBindings.findChildViewById(rootView, id);
      if (etSharePw == null) {
        break missingId;
      }

      id = R.id.iv_period_arrow;
      ImageView ivPeriodArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPeriodArrow == null) {
        break missingId;
      }

      id = R.id.rl_period_setting;
      RelativeLayout rlPeriodSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriodSetting == null) {
        break missingId;
      }

      id = R.id.rl_share_pw_setting;
      RelativeLayout rlSharePwSetting = ViewBindings.findChildViewById(rootView, id);
      if (rlSharePwSetting == null) {
        break missingId;
      }

      id = R.id.rv_period;
      RecyclerView rvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rvPeriod == null) {
        break missingId;
      }

      id = R.id.sw_share_pw;
      SwitchCompat swSharePw = ViewBindings.findChildViewById(rootView, id);
      if (swSharePw == null) {
        break missingId;
      }

      id = R.id.tv_select_period;
      TextView tvSelectPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectPeriod == null) {
        break missingId;
      }

      id = R.id.tv_valid_period;
      TextView tvValidPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvValidPeriod == null) {
        break missingId;
      }

      return new QumagieShareLinkSettingBinding((ScrollView) rootView, btnApply, btnCancel,
          btnSharePwGenerate, etSharePw, ivPeriodArrow, rlPeriodSetting, rlSharePwSetting, rvPeriod,
          swSharePw, tvSelectPeriod, tvValidPeriod);
    }
    // Example: if btn_apply and btn_cancel are found but btn_share_pw_generate is not, id still
    // holds R.id.btn_share_pw_generate, and getResourceName turns it into a name ending in
    // id/btn_share_pw_generate for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
