/*
 * Binds the views of the widget_edit_server layout to typed final fields, so callers reach each
 * control of this scrolling form without repeated ID lookups. Control runs from inflate, which
 * builds the view tree and optionally adds it to a parent, into bind. bind looks up every required
 * child by ID in a fixed order. It either builds the binding or throws, naming the first ID it
 * could not find. The root NestedScrollView serves as both rootView and editserverWidget. An
 * instance holds only the view references fixed at construction.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;

/**
 * Every public field is final and set once by the private constructor, so a binding never changes
 * which views it points to after bind returns.
 */
public final class WidgetEditServerBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; bind passes the same object here and to
   * editserverWidget.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Bound from the ID AutoPort, which is a separate view from layoutAutoPort (layout_AutoPort) and
   * textViewAutoPort (textView_AutoPort); keep the three apart when editing.
   */
  @NonNull
  public final LinearLayout AutoPort;

  @NonNull
  public final TextView TextView1;

  @NonNull
  public final LinearLayout advanceArea;

  @NonNull
  public final SwitchCompat autoportSwitch;

  /**
   * The only CheckBox in the binding, unlike the four on/off controls held as SwitchCompat.
   */
  @NonNull
  public final CheckBox checkBoxGuestLogin;

  @NonNull
  public final TextView ddnsEdit;

  /**
   * One of four TextInputEditText fields, with editHost, editUserName and editUserPassword;
   * reading text from them works like any EditText.
   */
  @NonNull
  public final TextInputEditText editConnectionName;

  @NonNull
  public final TextInputEditText editHost;

  @NonNull
  public final TextInputEditText editUserName;

  @NonNull
  public final TextInputEditText editUserPassword;

  /**
   * Not looked up by ID: bind takes it straight from the root view it was given, so it is the very
   * object getRoot returns.
   */
  @NonNull
  public final NestedScrollView editserverWidget;

  @NonNull
  public final TextView externalEdit;

  @NonNull
  public final LinearLayout externalPortDisplay;

  /**
   * A plain EditText, unlike the four TextInputEditText fields above; internalPortEdit has the
   * same type.
   */
  @NonNull
  public final EditText externalPortEdit;

  @NonNull
  public final TextView externalPortEditDescription;

  @NonNull
  public final TextView externalPortEditTitle;

  @NonNull
  public final TextView hostPortModeDescription;

  /**
   * The only Spinner in the binding; its adapter and selection are not set here and must be
   * supplied by the caller.
   */
  @NonNull
  public final Spinner hostPortModeOrder;

  @NonNull
  public final LinearLayout hostSelectPortAll;

  @NonNull
  public final LinearLayout internalPortDisplay;

  @NonNull
  public final EditText internalPortEdit;

  @NonNull
  public final TextView internalPortEditDescription;

  @NonNull
  public final TextView internalPortEditTitle;

  /**
   * The only AppCompatImageView in the binding.
   */
  @NonNull
  public final AppCompatImageView ivQidLoginWarning;

  @NonNull
  public final LinearLayout layoutAutoPort;

  @NonNull
  public final TextInputLayout layoutConnectionName;

  @NonNull
  public final TextInputLayout layoutHost;

  @NonNull
  public final TextInputLayout layoutUserName;

  @NonNull
  public final TextInputLayout layoutUserPassword;

  @NonNull
  public final LinearLayout linearlayoutDomain;

  @NonNull
  public final LinearLayout llConnectionMethod;

  @NonNull
  public final LinearLayout llDetectAvailableConnectionMethods;

  @NonNull
  public final TextView localEdit;

  /**
   * The only MaterialCardView in the binding.
   */
  @NonNull
  public final MaterialCardView mcvQidLoginError;

  @NonNull
  public final LinearLayout rememberPassword;

  @NonNull
  public final SwitchCompat rememberPasswordSwitch;

  @NonNull
  public final LinearLayout safeConnection;

  @NonNull
  public final SwitchCompat safeConnectionSwitch;

  @NonNull
  public final SwitchCompat switchConnectionMethod;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textViewAutoPort;

  @NonNull
  public final TextView textViewGuest;

  @NonNull
  public final TextView textViewSSL;

  @NonNull
  public final TextView tvConnectionMethodTitle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvPrefer;

  @NonNull
  public final TextView tvPreferValue;

  @NonNull
  public final TextView tvQidLoginErrorMsg;

  @NonNull
  public final TextView useinternalportTitle;

  /**
   * Private, so bind is the only way to get an instance; arguments come in the same order as the
   * fields, and bind passes a checked non-null view for each one.
   */
  private WidgetEditServerBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout AutoPort,
      @NonNull TextView TextView1, @NonNull LinearLayout advanceArea,
      @NonNull SwitchCompat autoportSwitch, @NonNull CheckBox checkBoxGuestLogin,
      @NonNull TextView ddnsEdit, @NonNull TextInputEditText editConnectionName,
      @NonNull TextInputEditText editHost, @NonNull TextInputEditText editUserName,
      @NonNull TextInputEditText editUserPassword,
      @NonNull NestedScrollView editserverWidget, @NonNull TextView externalEdit,
      @NonNull LinearLayout externalPortDisplay, @NonNull EditText externalPortEdit,
      @NonNull TextView externalPortEditDescription, @NonNull TextView externalPortEditTitle,
      @NonNull TextView hostPortModeDescription, @NonNull Spinner hostPortModeOrder,
      @NonNull LinearLayout hostSelectPortAll, @NonNull LinearLayout internalPortDisplay,
      @NonNull EditText internalPortEdit, @NonNull TextView internalPortEditDescription,
      @NonNull TextView internalPortEditTitle, @NonNull AppCompatImageView ivQidLoginWarning,
      @NonNull LinearLayout layoutAutoPort, @NonNull TextInputLayout layoutConnectionName,
      @NonNull TextInputLayout layoutHost, @NonNull TextInputLayout layoutUserName,
      @NonNull TextInputLayout layoutUserPassword, @NonNull LinearLayout linearlayoutDomain,
      @NonNull LinearLayout llConnectionMethod,
      @NonNull LinearLayout llDetectAvailableConnectionMethods, @NonNull TextView localEdit,
      @NonNull MaterialCardView mcvQidLoginError, @NonNull LinearLayout rememberPassword,
      @NonNull SwitchCompat rememberPasswordSwitch, @NonNull LinearLayout safeConnection,
      @NonNull SwitchCompat safeConnectionSwitch, @NonNull SwitchCompat switchConnectionMethod,
      @NonNull TextView textView5, @NonNull TextView textViewAutoPort,
      @NonNull TextView textViewGuest, @NonNull TextView textViewSSL,
      @NonNull TextView tvConnectionMethodTitle, @NonNull TextView tvDescription,
      @NonNull TextView tvPrefer, @NonNull TextView tvPreferValue,
      @NonNull TextView tvQidLoginErrorMsg, @NonNull TextView useinternalportTitle) {
    // Plain reference copies in field order; nothing here touches the views themselves, so the
    // order of assignment has no effect.
    this.rootView = rootView;
    this.AutoPort = AutoPort;
    this.TextView1 = TextView1;
    this.advanceArea = advanceArea;
    this.autoportSwitch = autoportSwitch;
    this.checkBoxGuestLogin = checkBoxGuestLogin;
    this.ddnsEdit = ddnsEdit;
    this.editConnectionName = editConnectionName;
    this.editHost = editHost;
    this.editUserName = editUserName;
    this.editUserPassword = editUserPassword;
    this.editserverWidget = editserverWidget;
    this.externalEdit = externalEdit;
    this.externalPortDisplay = externalPortDisplay;
    this.externalPortEdit = externalPortEdit;
    this.externalPortEditDescription = externalPortEditDescription;
    this.externalPortEditTitle = externalPortEditTitle;
    this.hostPortModeDescription = hostPortModeDescription;
    this.hostPortModeOrder = hostPortModeOrder;
    this.hostSelectPortAll = hostSelectPortAll;
    this.internalPortDisplay = internalPortDisplay;
    this.internalPortEdit = internalPortEdit;
    this.internalPortEditDescription = internalPortEditDescription;
    this.internalPortEditTitle = internalPortEditTitle;
    this.ivQidLoginWarning = ivQidLoginWarning;
    this.layoutAutoPort = layoutAutoPort;
    this.layoutConnectionName = layoutConnectionName;
    this.layoutHost = layoutHost;
    this.layoutUserName = layoutUserName;
    this.layoutUserPassword = layoutUserPassword;
    this.linearlayoutDomain = linearlayoutDomain;
    this.llConnectionMethod = llConnectionMethod;
    this.llDetectAvailableConnectionMethods = llDetectAvailableConnectionMethods;
    this.localEdit = localEdit;
    this.mcvQidLoginError = mcvQidLoginError;
    this.rememberPassword = rememberPassword;
    this.rememberPasswordSwitch = rememberPasswordSwitch;
    this.safeConnection = safeConnection;
    this.safeConnectionSwitch = safeConnectionSwitch;
    this.switchConnectionMethod = switchConnectionMethod;
    this.textView5 = textView5;
    this.textViewAutoPort = textViewAutoPort;
    this.textViewGuest = textViewGuest;
    this.textViewSSL = textViewSSL;
    this.tvConnectionMethodTitle = tvConnectionMethodTitle;
    this.tvDescription = tvDescription;
    this.tvPrefer = tvPrefer;
    this.tvPreferValue = tvPreferValue;
    this.tvQidLoginErrorMsg = tvQidLoginErrorMsg;
    this.useinternalportTitle = useinternalportTitle;
  }

  /**
   * Narrows the View return type of ViewBinding.getRoot to NestedScrollView, so callers get the
   * scroll container without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root's layout_ attributes are not turned into
   * LayoutParams until the caller adds the view somewhere.
   */
  @NonNull
  public static WidgetEditServerBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument form, so inflation and binding follow one path.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it directly
   * below.
   */
  @NonNull
  public static WidgetEditServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment: LayoutInflater returns the parent instead of the new
    // view when it attaches, and bind needs the layout's own root. The parent is still passed so
    // the root's layout parameters are built against it.
    View root = inflater.inflate(R.layout.widget_edit_server, parent, false);
    // Attaching by hand after inflation gives the same result as the inflater attaching, while
    // keeping root as the value handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the freshly inflated root whether or not it was attached, so the returned binding's
    // getRoot is the new NestedScrollView, never the parent.
    return bind(root);
  }

  /**
   * rootView must be the NestedScrollView at the top of this layout. If it is another kind of
   * view, the cast to NestedScrollView throws ClassCastException once the ten lookups before that
   * cast succeed. If the layout lacks any required ID, a NullPointerException naming that ID is
   * thrown instead.
   */
  @NonNull
  public static WidgetEditServerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup being tried, so after a failed check it still names the view that
    // was missing when control reaches the error message.
    int id;
    // Labeled block used as a single exit for failure: each null check breaks out of it. The
    // successful path returns from inside, so the code after the block runs only when a view is
    // missing.
    missingId: {
      // Lookups go through ViewBindings.findChildViewById, which searches below rootView rather
      // than rootView itself. Each result is checked before the next lookup, so the first absent
      // ID stops the whole bind.
      id = R.id.AutoPort;
      LinearLayout AutoPort = ViewBindings.findChildViewById(rootView, id);
      if (AutoPort == null) {
        break missingId;
      }

      id = R.id.TextView1;
      TextView TextView1 = ViewBindings.findChildViewById(rootView, id);
      if (TextView1 == null) {
        break missingId;
      }

      id = R.id.advance_area;
      LinearLayout advanceArea = ViewBindings.findChildViewById(rootView, id);
      if (advanceArea == null) {
        break missingId;
      }

      id = R.id.autoport_switch;
      SwitchCompat autoportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (autoportSwitch == null) {
        break missingId;
      }

      id = R.id.checkBox_GuestLogin;
      CheckBox checkBoxGuestLogin = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxGuestLogin == null) {
        break missingId;
      }

      id = R.id.ddnsEdit;
      TextView ddnsEdit = ViewBindings.findChildViewById(rootView, id);
      if (ddnsEdit == null) {
        break missingId;
      }

      // Example trace: if a layout variant had no edit_host, the seven lookups from AutoPort to
      // edit_connection_name would pass. id would then hold R.id.edit_host, the break would skip
      // every later lookup, and the exception would name edit_host.
      id = R.id.edit_connection_name;
      TextInputEditText editConnectionName = ViewBindings.findChildViewById(rootView, id);
      if (editConnectionName == null) {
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

      // The root is cast rather than looked up, because the search above only covers descendants
      // and would not match the root view itself.
      NestedScrollView editserverWidget = (NestedScrollView) rootView;

      // Lookups continue after the root cast in the same one-ID-then-check pattern; a wrong root
      // type has already failed by this point.
      id = R.id.externalEdit;
      TextView externalEdit = ViewBindings.findChildViewById(rootView, id);
      if (externalEdit == null) {
        break missingId;
      }

      id = R.id.external_port_display;
      LinearLayout externalPortDisplay = ViewBindings.findChildViewById(rootView, id);
      if (externalPortDisplay == null) {
        break missingId;
      }

      id = R.id.external_port_edit;
      EditText externalPortEdit = ViewBindings.findChildViewById(rootView, id);
      if (externalPortEdit == null) {
        break missingId;
      }

      id = R.id.external_port_edit_description;
      TextView externalPortEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (externalPortEditDescription == null) {
        break missingId;
      }

      id = R.id.external_port_edit_title;
      TextView externalPortEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (externalPortEditTitle == null) {
        break missingId;
      }

      id = R.id.host_port_mode_description;
      TextView hostPortModeDescription = ViewBindings.findChildViewById(rootView, id);
      if (hostPortModeDescription == null) {
        break missingId;
      }

      id = R.id.host_port_mode_order;
      Spinner hostPortModeOrder = ViewBindings.findChildViewById(rootView, id);
      if (hostPortModeOrder == null) {
        break missingId;
      }

      id = R.id.host_select_port_all;
      LinearLayout hostSelectPortAll = ViewBindings.findChildViewById(rootView, id);
      if (hostSelectPortAll == null) {
        break missingId;
      }

      id = R.id.internal_port_display;
      LinearLayout internalPortDisplay = ViewBindings.findChildViewById(rootView, id);
      if (internalPortDisplay == null) {
        break missingId;
      }

      id = R.id.internal_port_edit;
      EditText internalPortEdit = ViewBindings.findChildViewById(rootView, id);
      if (internalPortEdit == null) {
        break missingId;
      }

      id = R.id.internal_port_edit_description;
      TextView internalPortEditDescription = ViewBindings.findChildViewById(rootView, id);
      if (internalPortEditDescription == null) {
        break missingId;
      }

      id = R.id.internal_port_edit_title;
      TextView internalPortEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (internalPortEditTitle == null) {
        break missingId;
      }

      // The image view's type comes from the assignment target, so a layout that put a different
      // view class under this ID would fail here with a ClassCastException rather than the
      // missing-view error.
      id = R.id.iv_qid_login_warning;
      AppCompatImageView ivQidLoginWarning = ViewBindings.findChildViewById(rootView, id);
      if (ivQidLoginWarning == null) {
        break missingId;
      }

      id = R.id.layout_AutoPort;
      LinearLayout layoutAutoPort = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoPort == null) {
        break missingId;
      }

      id = R.id.layout_connection_name;
      TextInputLayout layoutConnectionName = ViewBindings.findChildViewById(rootView, id);
      if (layoutConnectionName == null) {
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

      id = R.id.linearlayout_domain;
      LinearLayout linearlayoutDomain = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutDomain == null) {
        break missingId;
      }

      // From here to useinternalport_title the remaining checks follow the same order as the field
      // list, so the first missing ID reported depends on this sequence.
      id = R.id.ll_connection_method;
      LinearLayout llConnectionMethod = ViewBindings.findChildViewById(rootView, id);
      if (llConnectionMethod == null) {
        break missingId;
      }

      id = R.id.ll_detect_available_connection_methods;
      LinearLayout llDetectAvailableConnectionMethods = ViewBindings.findChildViewById(rootView, id);
      if (llDetectAvailableConnectionMethods == null) {
        break missingId;
      }

      id = R.id.localEdit;
      TextView localEdit = ViewBindings.findChildViewById(rootView, id);
      if (localEdit == null) {
        break missingId;
      }

      id = R.id.mcv_qid_login_error;
      MaterialCardView mcvQidLoginError = ViewBindings.findChildViewById(rootView, id);
      if (mcvQidLoginError == null) {
        break missingId;
      }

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

      id = R.id.switch_connection_method;
      SwitchCompat switchConnectionMethod = ViewBindings.findChildViewById(rootView, id);
      if (switchConnectionMethod == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView_AutoPort;
      TextView textViewAutoPort = ViewBindings.findChildViewById(rootView, id);
      if (textViewAutoPort == null) {
        break missingId;
      }

      id = R.id.textView_Guest;
      TextView textViewGuest = ViewBindings.findChildViewById(rootView, id);
      if (textViewGuest == null) {
        break missingId;
      }

      id = R.id.textView_SSL;
      TextView textViewSSL = ViewBindings.findChildViewById(rootView, id);
      if (textViewSSL == null) {
        break missingId;
      }

      id = R.id.tv_connection_method_title;
      TextView tvConnectionMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionMethodTitle == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_prefer;
      TextView tvPrefer = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefer == null) {
        break missingId;
      }

      id = R.id.tv_prefer_value;
      TextView tvPreferValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPreferValue == null) {
        break missingId;
      }

      id = R.id.tv_qid_login_error_msg;
      TextView tvQidLoginErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvQidLoginErrorMsg == null) {
        break missingId;
      }

      // Last required lookup; if it succeeds, all the views needed by the constructor are
      // non-null.
      id = R.id.useinternalport_title;
      TextView useinternalportTitle = ViewBindings.findChildViewById(rootView, id);
      if (useinternalportTitle == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so the same NestedScrollView fills both
      // the rootView and editserverWidget arguments.
      return new WidgetEditServerBinding((NestedScrollView) rootView, AutoPort, TextView1,
          advanceArea, autoportSwitch, checkBoxGuestLogin, ddnsEdit, editConnectionName, editHost,
          editUserName, editUserPassword, editserverWidget, externalEdit, externalPortDisplay,
          externalPortEdit, externalPortEditDescription, externalPortEditTitle,
          hostPortModeDescription, hostPortModeOrder, hostSelectPortAll, internalPortDisplay,
          internalPortEdit, internalPortEditDescription, internalPortEditTitle, ivQidLoginWarning,
          layoutAutoPort, layoutConnectionName, layoutHost, layoutUserName, layoutUserPassword,
          linearlayoutDomain, llConnectionMethod, llDetectAvailableConnectionMethods, localEdit,
          mcvQidLoginError, rememberPassword, rememberPasswordSwitch, safeConnection,
          safeConnectionSwitch, switchConnectionMethod, textView5, textViewAutoPort, textViewGuest,
          textViewSSL, tvConnectionMethodTitle, tvDescription, tvPrefer, tvPreferValue,
          tvQidLoginErrorMsg, useinternalportTitle);
    }
    // Reached only after a break, with id set to the failed lookup; getResourceName turns that int
    // into the resource name in package:type/entry form, for example ending in id/tv_prefer when
    // tv_prefer was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, not an IllegalStateException; callers that catch failures
    // from bind or inflate must catch this type, and the message carries the resource name
    // resolved above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
