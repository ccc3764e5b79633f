/*
 * Collects the ten child views of layout_develop_fragment (five TextViews, an AppCompatButton, a
 * FrameLayout, a LinearLayout and two SwitchCompats) plus the RelativeLayout root into final
 * fields of one binding object. Callers get it from inflate, which builds the view tree and passes
 * the root to bind, or from bind called directly on an existing tree. bind resolves every child by
 * id in a fixed order. It either returns a complete binding or throws naming the first absent id,
 * so no field of a built binding is null.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class LayoutDevelopFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView IDBTNClean;

  @NonNull
  public final TextView IDTVDETAILLOGGER;

  @NonNull
  public final AppCompatButton btnSendDiagnosticData;

  @NonNull
  public final TextView layoutAutotest;

  @NonNull
  public final FrameLayout layoutSendDiagnosticData;

  @NonNull
  public final LinearLayout layoutTechnicalSupportMode;

  @NonNull
  public final SwitchCompat switchLogger;

  @NonNull
  public final SwitchCompat switchTechnicalSupportMode;

  @NonNull
  public final TextView tvHideDeveloperOption;

  @NonNull
  public final TextView tvTechnicalSupportMode;

  /**
   * Private; bind has confirmed every argument non-null before this runs.
   */
  private LayoutDevelopFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView IDBTNClean, @NonNull TextView IDTVDETAILLOGGER,
      @NonNull AppCompatButton btnSendDiagnosticData, @NonNull TextView layoutAutotest,
      @NonNull FrameLayout layoutSendDiagnosticData,
      @NonNull LinearLayout layoutTechnicalSupportMode, @NonNull SwitchCompat switchLogger,
      @NonNull SwitchCompat switchTechnicalSupportMode, @NonNull TextView tvHideDeveloperOption,
      @NonNull TextView tvTechnicalSupportMode) {
    this.rootView = rootView;
    this.IDBTNClean = IDBTNClean;
    this.IDTVDETAILLOGGER = IDTVDETAILLOGGER;
    this.btnSendDiagnosticData = btnSendDiagnosticData;
    this.layoutAutotest = layoutAutotest;
    this.layoutSendDiagnosticData = layoutSendDiagnosticData;
    this.layoutTechnicalSupportMode = layoutTechnicalSupportMode;
    this.switchLogger = switchLogger;
    this.switchTechnicalSupportMode = switchTechnicalSupportMode;
    this.tvHideDeveloperOption = tvHideDeveloperOption;
    this.tvTechnicalSupportMode = tvTechnicalSupportMode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDevelopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout's own root, which bind
   * needs, while parent still supplies layout params. Attachment, if requested, is done with
   * addView after inflation.
   */
  @NonNull
  public static LayoutDevelopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_develop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDevelopFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The order of the blocks below decides which id is reported. If both IDBTN_Clean and
    // switchLogger are missing, the message names IDBTN_Clean, since it is checked first.
    missingId: {
      id = R.id.IDBTN_Clean;
      TextView IDBTNClean = ViewBindings.findChildViewById(rootView, id);
      if (IDBTNClean == null) {
        break missingId;
      }

      id = R.id.IDTV_DETAIL_LOGGER;
      TextView IDTVDETAILLOGGER = ViewBindings.findChildViewById(rootView, id);
      if (IDTVDETAILLOGGER == null) {
        break missingId;
      }

      // findChildViewById is generic and takes its type from this assignment, so a view with this
      // id but of another class throws ClassCastException here instead of breaking to the
      // missing-id message.
      id = R.id.btn_send_diagnostic_data;
      AppCompatButton btnSendDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (btnSendDiagnosticData == null) {
        break missingId;
      }

      id = R.id.layout_autotest;
      TextView layoutAutotest = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutotest == null) {
        break missingId;
      }

      id = R.id.layout_send_diagnostic_data;
      FrameLayout layoutSendDiagnosticData = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendDiagnosticData == null) {
        break missingId;
      }

      id = R.id.layout_technical_support_mode;
      LinearLayout layoutTechnicalSupportMode = ViewBindings.findChildViewById(rootView, id);
      if (layoutTechnicalSupportMode == null) {
        break missingId;
      }

      id = R.id.switchLogger;
      SwitchCompat switchLogger = ViewBindings.findChildViewById(rootView, id);
      if (switchLogger == null) {
        break missingId;
      }

      id = R.id.switch_technical_support_mode;
      SwitchCompat switchTechnicalSupportMode = ViewBindings.findChildViewById(rootView, id);
      if (switchTechnicalSupportMode == null) {
        break missingId;
      }

      id = R.id.tv_hide_developer_option;
      TextView tvHideDeveloperOption = ViewBindings.findChildViewById(rootView, id);
      if (tvHideDeveloperOption == null) {
        break missingId;
      }

      id = R.id.tv_technical_support_mode;
      TextView tvTechnicalSupportMode = ViewBindings.findChildViewById(rootView, id);
      if (tvTechnicalSupportMode == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all lookups. A root of another type throws
      // ClassCastException even though every child was found.
      return new LayoutDevelopFragmentBinding((RelativeLayout) rootView, IDBTNClean, IDTVDETAILLOGGER,
          btnSendDiagnosticData, layoutAutotest, layoutSendDiagnosticData,
          layoutTechnicalSupportMode, switchLogger, switchTechnicalSupportMode, tvHideDeveloperOption,
          tvTechnicalSupportMode);
    }
    // Turns the numeric id left by the failed lookup into its resource name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
