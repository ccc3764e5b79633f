/*
 * Gives typed access to the views of the add-server screen layout by inflating it and then
 * resolving each view by id under its root. Both inflate overloads lead into bind, which performs
 * every lookup and stops at the first absent required view. Only when all required views are found
 * does it build the holder through the private constructor. Four views are optional and may be
 * null, and the advanced-settings section is wrapped in its own nested binding. The object holds
 * nothing beyond these final references, which are fixed once bind returns.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;

public final class ActivityAddServerBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot(), so the public fields cover just
   * its descendants.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final AppCompatButton btnLogin;

  @NonNull
  public final ConstraintLayout btnLoginWithQnapId;

  @NonNull
  public final AppCompatButton btnScanQrcode;

  @NonNull
  public final ConstraintLayout clButtonGroups;

  @NonNull
  public final TextInputEditText editHost;

  @NonNull
  public final TextInputEditText editUserName;

  @NonNull
  public final TextInputEditText editUserPassword;

  @NonNull
  public final NestedScrollView editserverWidget;

  /**
   * Nullable because bind looks it up without a required check; callers must test it before use,
   * as with nsAdvancedSetting, tvOrText and vSpace.
   */
  @Nullable
  public final Group groupSecondLine;

  @NonNull
  public final AppCompatImageView ivQidLoginInfo;

  @NonNull
  public final TextInputLayout layoutHost;

  @NonNull
  public final TextInputLayout layoutUserName;

  @NonNull
  public final TextInputLayout layoutUserPassword;

  /**
   * Holds the nested binding for the included advanced-settings layout rather than a raw view, so
   * that section's views are reached through this object.
   */
  @NonNull
  public final ActivityAddServerAdvanceSettingBinding llAddNasAdv;

  @NonNull
  public final LinearLayout llAddNasMain;

  @Nullable
  public final NestedScrollView nsAdvancedSetting;

  @NonNull
  public final LinearLayout rememberPassword;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  @NonNull
  public final LinearLayout safeConnection;

  @NonNull
  public final SwitchCompat safeConnectionSwitch;

  @NonNull
  public final TextView textViewSSL;

  @NonNull
  public final TextView tvAdvSetting;

  @NonNull
  public final TextView tvLoginWithQnapId;

  @Nullable
  public final TextView tvOrText;

  @Nullable
  public final Space vSpace;

  /**
   * Private so instances come only from bind, after every required lookup has succeeded; the field
   * btnLogin receives the parameter btnLigin.
   */
  private ActivityAddServerBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView TextView1, @NonNull AppCompatButton btnLigin,
      @NonNull ConstraintLayout btnLoginWithQnapId, @NonNull AppCompatButton btnScanQrcode,
      @NonNull ConstraintLayout clButtonGroups, @NonNull TextInputEditText editHost,
      @NonNull TextInputEditText editUserName, @NonNull TextInputEditText editUserPassword,
      @NonNull NestedScrollView editserverWidget, @Nullable Group groupSecondLine,
      @NonNull AppCompatImageView ivQidLoginInfo, @NonNull TextInputLayout layoutHost,
      @NonNull TextInputLayout layoutUserName, @NonNull TextInputLayout layoutUserPassword,
      @NonNull ActivityAddServerAdvanceSettingBinding llAddNasAdv,
      @NonNull LinearLayout llAddNasMain, @Nullable NestedScrollView nsAdvancedSetting,
      @NonNull LinearLayout rememberPassword, @NonNull SwitchCompat rememberPasswordSwitch,
      @NonNull LinearLayout safeConnection, @NonNull SwitchCompat safeConnectionSwitch,
      @NonNull TextView textViewSSL, @NonNull TextView tvAdvSetting,
      @NonNull TextView tvLoginWithQnapId, @Nullable TextView tvOrText, @Nullable Space vSpace) {
    this.rootView = rootView;
    this.TextView1 = TextView1;
    this.btnLogin = btnLigin;
    this.btnLoginWithQnapId = btnLoginWithQnapId;
    this.btnScanQrcode = btnScanQrcode;
    this.clButtonGroups = clButtonGroups;
    this.editHost = editHost;
    this.editUserName = editUserName;
    this.editUserPassword = editUserPassword;
    this.editserverWidget = editserverWidget;
    this.groupSecondLine = groupSecondLine;
    this.ivQidLoginInfo = ivQidLoginInfo;
    this.layoutHost = layoutHost;
    this.layoutUserName = layoutUserName;
    this.layoutUserPassword = layoutUserPassword;
    this.llAddNasAdv = llAddNasAdv;
    this.llAddNasMain = llAddNasMain;
    this.nsAdvancedSetting = nsAdvancedSetting;
    this.rememberPassword = rememberPassword;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
    this.safeConnection = safeConnection;
    this.safeConnectionSwitch = safeConnectionSwitch;
    this.textViewSSL = textViewSSL;
    this.tvAdvSetting = tvAdvSetting;
    this.tvLoginWithQnapId = tvLoginWithQnapId;
    this.tvOrText = tvOrText;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent forced to false so the returned view is the layout root itself;
    // the parent, when given, still supplies layout params for it.
    View root = inflater.inflate(R.layout.activity_add_server, parent, false);
    // Attaching here rather than inside inflate keeps root pointing at the layout root; a true
    // flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing required view.
    int id;
    // Each required lookup sets id before searching, so when a break leaves the block, id still
    // names the view that was not found; if both edit_host and layout_host are absent, the message
    // names edit_host because it is checked first.
    missingId: {
      id = R.id.TextView1;
      // findChildViewById searches the root's descendants, not the root itself, so an id placed on
      // the root would never match here.
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.btn_login;
      AppCompatButton btnLigin = ViewBindings.findChildViewById(rootView, id);
      if (btnLigin == null) {
        break missingId;
      }

      id = R.id.btn_login_with_qnap_id;
      ConstraintLayout btnLoginWithQnapId = ViewBindings.findChildViewById(rootView, id);
      if (btnLoginWithQnapId == null) {
        break missingId;
      }

      id = R.id.btn_scan_qrcode;
      AppCompatButton btnScanQrcode = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQrcode == null) {
        break missingId;
      }

      id = R.id.cl_button_groups;
      ConstraintLayout clButtonGroups = ViewBindings.findChildViewById(rootView, id);
      if (clButtonGroups == null) {
        break missingId;
      }

      id = R.id.edit_host;
      TextInputEditText editHost = ViewBindings.findChildViewById(rootView, id);
      if (editHost == null) {
        break missingId;
      }

      id = R.id.edit_user_name;
      TextInputEditText editUserName = ViewBindings.findChildViewById(rootView, id);
      if (editUserName == null) {
        break missingId;
      }

      id = R.id.edit_user_password;
      TextInputEditText editUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (editUserPassword == null) {
        break missingId;
      }

      id = R.id.editserver_widget;
      NestedScrollView editserverWidget = ViewBindings.findChildViewById(rootView, id);
      if (editserverWidget == null) {
        break missingId;
      }

      // Optional lookup: id is not updated and no break follows, so a missing group just yields a
      // null field.
      Group groupSecondLine = ViewBindings.findChildViewById(rootView, R.id.group_second_line);

      id = R.id.iv_qid_login_info;
      AppCompatImageView ivQidLoginInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivQidLoginInfo == null) {
        break missingId;
      }

      id = R.id.layout_host;
      TextInputLayout layoutHost = ViewBindings.findChildViewById(rootView, id);
      if (layoutHost == null) {
        break missingId;
      }

      id = R.id.layout_user_name;
      TextInputLayout layoutUserName = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserName == null) {
        break missingId;
      }

      id = R.id.layout_user_password;
      TextInputLayout layoutUserPassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserPassword == null) {
        break missingId;
      }

      id = R.id.ll_add_nas_adv;
      // Fetched as a plain View because it is the root of an included layout; only its presence is
      // checked here before bind wraps it.
      View llAddNasAdv = ViewBindings.findChildViewById(rootView, id);
      if (llAddNasAdv == null) {
        break missingId;
      }
      // Converting at this point means the included section is bound even though later required
      // views may still turn out missing and discard the result.
      ActivityAddServerAdvanceSettingBinding binding_llAddNasAdv = ActivityAddServerAdvanceSettingBinding.bind(llAddNasAdv);

      id = R.id.ll_add_nas_main;
      LinearLayout llAddNasMain = ViewBindings.findChildViewById(rootView, id);
      if (llAddNasMain == null) {
        break missingId;
      }

      // Optional like group_second_line; null is passed straight to the constructor when absent.
      NestedScrollView nsAdvancedSetting = ViewBindings.findChildViewById(rootView, R.id.ns_advanced_setting);

      id = R.id.remember_password;
      LinearLayout rememberPassword = ViewBindings.findChildViewById(rootView, id);
      if (rememberPassword == null) {
        break missingId;
      }

      id = R.id.remember_password_switch;
      SwitchCompat rememberPasswordSwitch = ViewBindings.findChildViewById(rootView, id);
      if (rememberPasswordSwitch == null) {
        break missingId;
      }

      id = R.id.safe_connection;
      LinearLayout safeConnection = ViewBindings.findChildViewById(rootView, id);
      if (safeConnection == null) {
        break missingId;
      }

      id = R.id.safe_connection_switch;
      SwitchCompat safeConnectionSwitch = ViewBindings.findChildViewById(rootView, id);
      if (safeConnectionSwitch == null) {
        break missingId;
      }

      id = R.id.textView_SSL;
      TextView textViewSSL = ViewBindings.findChildViewById(rootView, id);
      if (textViewSSL == null) {
        break missingId;
      }

      id = R.id.tv_adv_setting;
      TextView tvAdvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvSetting == null) {
        break missingId;
      }

      id = R.id.tv_login_with_qnap_id;
      TextView tvLoginWithQnapId = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginWithQnapId == null) {
        break missingId;
      }

      // The last two lookups are optional as well, so reaching this point already guarantees every
      // required view was found.
      TextView tvOrText = ViewBindings.findChildViewById(rootView, R.id.tv_or_text);

      Space vSpace = ViewBindings.findChildViewById(rootView, R.id.v_space);

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityAddServerBinding((CoordinatorLayout) rootView, TextView1, btnLigin,
          btnLoginWithQnapId, btnScanQrcode, clButtonGroups, editHost, editUserName,
          editUserPassword, editserverWidget, groupSecondLine, ivQidLoginInfo, layoutHost,
          layoutUserName, layoutUserPassword, binding_llAddNasAdv, llAddNasMain, nsAdvancedSetting,
          rememberPassword, rememberPasswordSwitch, safeConnection, safeConnectionSwitch,
          textViewSSL, tvAdvSetting, tvLoginWithQnapId, tvOrText, vSpace);
    }
    // Reached only via a break; getResourceName turns the integer id into its resource name, so
    // the message ends in an entry such as edit_host rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout lacking a required id therefore fails at bind time rather than later at first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
