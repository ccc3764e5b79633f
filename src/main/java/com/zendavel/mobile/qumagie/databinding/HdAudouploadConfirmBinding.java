/*
 * Gives typed, final references to all 37 id-bearing child views of the hd_audoupload_confirm
 * layout, whose root is a LinearLayout holding switches, text rows, a ScrollView and two buttons.
 * Callers either call inflate, which builds the layout through a LayoutInflater and hands the new
 * root to bind, or call bind directly on a view tree already built from this layout. bind looks up
 * every id in a fixed order and constructs the binding only when all are present; otherwise it
 * throws an exception naming the first absent id. The object holds nothing but these references,
 * so it stays usable as long as the views it points to do.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class HdAudouploadConfirmBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot hands it out so the caller can place
   * the whole layout in a window or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the ids with underscores dropped and the next letter upper-cased, e.g.
   * Policy_rules_notes becomes PolicyRulesNotes and auto_upload_charge_only_Btn becomes
   * autoUploadChargeOnlyBtn, so a field starts with a capital exactly when its id does.
   */
  @NonNull
  public final LinearLayout ConfirmButtons;

  @NonNull
  public final TextView PolicyRulesNotes;

  @NonNull
  public final LinearLayout autoUploadChargeOnlyArea;

  /**
   * Typed as SwitchCompat, like the other five switch fields, so callers can read or set the
   * checked state without casting.
   */
  @NonNull
  public final SwitchCompat autoUploadChargeOnlyBtn;

  @NonNull
  public final TextView autoUploadChargeOnlyInfo;

  @NonNull
  public final LinearLayout autoUploadOtherSetting;

  @NonNull
  public final LinearLayout autoUploadPhotosInfoContainer;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final LinearLayout destinationFolderInfo;

  @NonNull
  public final TextView destinationFolderSelect;

  @NonNull
  public final LinearLayout destinationInfo;

  @NonNull
  public final LinearLayout destinationInfoContainer;

  @NonNull
  public final LinearLayout destinationNasInfo;

  @NonNull
  public final TextView destinationNasSelect;

  @NonNull
  public final LinearLayout destinationSubfolderInfo;

  @NonNull
  public final TextView destinationSubfolderSelect;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final LinearLayout fileConflictRule;

  @NonNull
  public final TextView fileConflictSelect;

  @NonNull
  public final SwitchCompat foregroundServiceBtn;

  @NonNull
  public final LinearLayout foregroundServiceSetting;

  @NonNull
  public final LinearLayout hideStatusBar;

  @NonNull
  public final SwitchCompat hideStatusBtn;

  @NonNull
  public final TextView policyRules;

  @NonNull
  public final ScrollView scrollView1;

  @NonNull
  public final LinearLayout selectSourceContainer;

  @NonNull
  public final TextView skipDownloadFolder;

  @NonNull
  public final SwitchCompat skipDownloadFolderBtn;

  @NonNull
  public final LinearLayout skipDownloadFolderFile;

  @NonNull
  public final LinearLayout sourceInfo;

  @NonNull
  public final TextView sourceInfoText;

  @NonNull
  public final LinearLayout uploadAllFileNow;

  @NonNull
  public final LinearLayout uploadPolicyContainer;

  @NonNull
  public final LinearLayout useOrinameAutoUpload;

  @NonNull
  public final SwitchCompat useOrinameAutoUploadBtn;

  @NonNull
  public final LinearLayout wifiOnlyAutoUpload;

  @NonNull
  public final SwitchCompat wifiOnlyBtn;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already passed its
   * null check there.
   */
  private HdAudouploadConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ConfirmButtons, @NonNull TextView PolicyRulesNotes,
      @NonNull LinearLayout autoUploadChargeOnlyArea, @NonNull SwitchCompat autoUploadChargeOnlyBtn,
      @NonNull TextView autoUploadChargeOnlyInfo, @NonNull LinearLayout autoUploadOtherSetting,
      @NonNull LinearLayout autoUploadPhotosInfoContainer, @NonNull Button cancelButton,
      @NonNull LinearLayout destinationFolderInfo, @NonNull TextView destinationFolderSelect,
      @NonNull LinearLayout destinationInfo, @NonNull LinearLayout destinationInfoContainer,
      @NonNull LinearLayout destinationNasInfo, @NonNull TextView destinationNasSelect,
      @NonNull LinearLayout destinationSubfolderInfo,
      @NonNull TextView destinationSubfolderSelect, @NonNull Button doneButton,
      @NonNull LinearLayout fileConflictRule, @NonNull TextView fileConflictSelect,
      @NonNull SwitchCompat foregroundServiceBtn,
      @NonNull LinearLayout foregroundServiceSetting, @NonNull LinearLayout hideStatusBar,
      @NonNull SwitchCompat hideStatusBtn, @NonNull TextView policyRules,
      @NonNull ScrollView scrollView1, @NonNull LinearLayout selectSourceContainer,
      @NonNull TextView skipDownloadFolder, @NonNull SwitchCompat skipDownloadFolderBtn,
      @NonNull LinearLayout skipDownloadFolderFile, @NonNull LinearLayout sourceInfo,
      @NonNull TextView sourceInfoText, @NonNull LinearLayout uploadAllFileNow,
      @NonNull LinearLayout uploadPolicyContainer, @NonNull LinearLayout useOrinameAutoUpload,
      @NonNull SwitchCompat useOrinameAutoUploadBtn, @NonNull LinearLayout wifiOnlyAutoUpload,
      @NonNull SwitchCompat wifiOnlyBtn) {
    this.rootView = rootView;
    // Stores references only; no view is created, moved or changed while the binding is built.
    this.ConfirmButtons = ConfirmButtons;
    this.PolicyRulesNotes = PolicyRulesNotes;
    this.autoUploadChargeOnlyArea = autoUploadChargeOnlyArea;
    this.autoUploadChargeOnlyBtn = autoUploadChargeOnlyBtn;
    this.autoUploadChargeOnlyInfo = autoUploadChargeOnlyInfo;
    this.autoUploadOtherSetting = autoUploadOtherSetting;
    this.autoUploadPhotosInfoContainer = autoUploadPhotosInfoContainer;
    this.cancelButton = cancelButton;
    this.destinationFolderInfo = destinationFolderInfo;
    this.destinationFolderSelect = destinationFolderSelect;
    this.destinationInfo = destinationInfo;
    this.destinationInfoContainer = destinationInfoContainer;
    this.destinationNasInfo = destinationNasInfo;
    this.destinationNasSelect = destinationNasSelect;
    this.destinationSubfolderInfo = destinationSubfolderInfo;
    this.destinationSubfolderSelect = destinationSubfolderSelect;
    this.doneButton = doneButton;
    this.fileConflictRule = fileConflictRule;
    this.fileConflictSelect = fileConflictSelect;
    this.foregroundServiceBtn = foregroundServiceBtn;
    this.foregroundServiceSetting = foregroundServiceSetting;
    this.hideStatusBar = hideStatusBar;
    this.hideStatusBtn = hideStatusBtn;
    this.policyRules = policyRules;
    this.scrollView1 = scrollView1;
    this.selectSourceContainer = selectSourceContainer;
    this.skipDownloadFolder = skipDownloadFolder;
    this.skipDownloadFolderBtn = skipDownloadFolderBtn;
    this.skipDownloadFolderFile = skipDownloadFolderFile;
    this.sourceInfo = sourceInfo;
    this.sourceInfoText = sourceInfoText;
    this.uploadAllFileNow = uploadAllFileNow;
    this.uploadPolicyContainer = uploadPolicyContainer;
    this.useOrinameAutoUpload = useOrinameAutoUpload;
    this.useOrinameAutoUploadBtn = useOrinameAutoUploadBtn;
    this.wifiOnlyAutoUpload = wifiOnlyAutoUpload;
    this.wifiOnlyBtn = wifiOnlyBtn;
  }

  /**
   * Narrows the View return type of ViewBinding to LinearLayout, the type bind cast the root to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment; without a parent, LayoutInflater cannot turn the
   * root's layout_ attributes into LayoutParams, so they are left unset until the view is added
   * somewhere.
   */
  @NonNull
  public static HdAudouploadConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdAudouploadConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so LayoutParams can be generated, but always false for attach, because an
    // attaching inflate returns parent rather than the new root and bind would then search and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.hd_audoupload_confirm, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, bind runs after addView, so a missing id still throws even though the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any view built from this layout, including one inflated elsewhere; the root must be a
   * LinearLayout, and that cast is checked only after all 37 lookups succeed.
   */
  @NonNull
  public static HdAudouploadConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Each step sets id before searching, so after a break id holds the lookup that failed; e.g.
    // if doneButton and wifiOnlyBtn were both absent, doneButton is checked first and its id is
    // the one reported.
    missingId: {
      id = R.id.ConfirmButtons;
      // ViewBindings.findChildViewById searches the children of rootView and their descendants,
      // not rootView itself, and returns null when nothing matches; its generic return lets the
      // result be assigned without an explicit cast.
      LinearLayout ConfirmButtons = ViewBindings.findChildViewById(rootView, id);
      if (ConfirmButtons == null) {
        break missingId;
      }

      id = R.id.Policy_rules_notes;
      TextView PolicyRulesNotes = ViewBindings.findChildViewById(rootView, id);
      if (PolicyRulesNotes == null) {
        break missingId;
      }

      id = R.id.auto_upload_charge_only_area;
      LinearLayout autoUploadChargeOnlyArea = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyArea == null) {
        break missingId;
      }

      id = R.id.auto_upload_charge_only_Btn;
      // If a view with this id exists but is not a SwitchCompat, the implicit cast on assignment
      // throws ClassCastException before the null check is reached.
      SwitchCompat autoUploadChargeOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyBtn == null) {
        break missingId;
      }

      id = R.id.auto_upload_charge_only_info;
      TextView autoUploadChargeOnlyInfo = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadChargeOnlyInfo == null) {
        break missingId;
      }

      id = R.id.auto_upload_other_setting;
      LinearLayout autoUploadOtherSetting = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadOtherSetting == null) {
        break missingId;
      }

      id = R.id.auto_upload_photos_info_container;
      LinearLayout autoUploadPhotosInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (autoUploadPhotosInfoContainer == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.destination_folder_info;
      LinearLayout destinationFolderInfo = ViewBindings.findChildViewById(rootView, id);
      if (destinationFolderInfo == null) {
        break missingId;
      }

      id = R.id.destination_folder_select;
      TextView destinationFolderSelect = ViewBindings.findChildViewById(rootView, id);
      if (destinationFolderSelect == null) {
        break missingId;
      }

      id = R.id.destination_info;
      LinearLayout destinationInfo = ViewBindings.findChildViewById(rootView, id);
      if (destinationInfo == null) {
        break missingId;
      }

      id = R.id.destination_info_container;
      LinearLayout destinationInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (destinationInfoContainer == null) {
        break missingId;
      }

      id = R.id.destination_nas_info;
      LinearLayout destinationNasInfo = ViewBindings.findChildViewById(rootView, id);
      if (destinationNasInfo == null) {
        break missingId;
      }

      id = R.id.destination_nas_select;
      TextView destinationNasSelect = ViewBindings.findChildViewById(rootView, id);
      if (destinationNasSelect == null) {
        break missingId;
      }

      id = R.id.destination_subfolder_info;
      LinearLayout destinationSubfolderInfo = ViewBindings.findChildViewById(rootView, id);
      if (destinationSubfolderInfo == null) {
        break missingId;
      }

      id = R.id.destination_subfolder_select;
      TextView destinationSubfolderSelect = ViewBindings.findChildViewById(rootView, id);
      if (destinationSubfolderSelect == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.file_conflict_rule;
      LinearLayout fileConflictRule = ViewBindings.findChildViewById(rootView, id);
      if (fileConflictRule == null) {
        break missingId;
      }

      id = R.id.file_conflict_select;
      TextView fileConflictSelect = ViewBindings.findChildViewById(rootView, id);
      if (fileConflictSelect == null) {
        break missingId;
      }

      id = R.id.foreground_service_Btn;
      SwitchCompat foregroundServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (foregroundServiceBtn == null) {
        break missingId;
      }

      id = R.id.foreground_service_setting;
      LinearLayout foregroundServiceSetting = ViewBindings.findChildViewById(rootView, id);
      if (foregroundServiceSetting == null) {
        break missingId;
      }

      id = R.id.hide_status_bar;
      LinearLayout hideStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (hideStatusBar == null) {
        break missingId;
      }

      id = R.id.hide_status_Btn;
      SwitchCompat hideStatusBtn = ViewBindings.findChildViewById(rootView, id);
      if (hideStatusBtn == null) {
        break missingId;
      }

      id = R.id.policy_rules;
      TextView policyRules = ViewBindings.findChildViewById(rootView, id);
      if (policyRules == null) {
        break missingId;
      }

      id = R.id.scrollView1;
      ScrollView scrollView1 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView1 == null) {
        break missingId;
      }

      id = R.id.select_source_container;
      LinearLayout selectSourceContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectSourceContainer == null) {
        break missingId;
      }

      id = R.id.skip_download_folder;
      TextView skipDownloadFolder = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolder == null) {
        break missingId;
      }

      id = R.id.skip_download_folder_Btn;
      SwitchCompat skipDownloadFolderBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolderBtn == null) {
        break missingId;
      }

      id = R.id.skip_download_folder_file;
      LinearLayout skipDownloadFolderFile = ViewBindings.findChildViewById(rootView, id);
      if (skipDownloadFolderFile == null) {
        break missingId;
      }

      id = R.id.source_info;
      LinearLayout sourceInfo = ViewBindings.findChildViewById(rootView, id);
      if (sourceInfo == null) {
        break missingId;
      }

      id = R.id.source_info_text;
      TextView sourceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (sourceInfoText == null) {
        break missingId;
      }

      id = R.id.upload_all_file_now;
      LinearLayout uploadAllFileNow = ViewBindings.findChildViewById(rootView, id);
      if (uploadAllFileNow == null) {
        break missingId;
      }

      id = R.id.upload_policy_container;
      LinearLayout uploadPolicyContainer = ViewBindings.findChildViewById(rootView, id);
      if (uploadPolicyContainer == null) {
        break missingId;
      }

      id = R.id.use_oriname_auto_upload;
      LinearLayout useOrinameAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (useOrinameAutoUpload == null) {
        break missingId;
      }

      id = R.id.use_oriname_auto_upload_Btn;
      SwitchCompat useOrinameAutoUploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (useOrinameAutoUploadBtn == null) {
        break missingId;
      }

      id = R.id.wifi_only_auto_upload;
      LinearLayout wifiOnlyAutoUpload = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyAutoUpload == null) {
        break missingId;
      }

      id = R.id.wifi_only_Btn;
      SwitchCompat wifiOnlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (wifiOnlyBtn == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; the arguments must stay in the
      // constructor's parameter order, because many neighbouring parameters share a type and a
      // swap would still compile.
      return new HdAudouploadConfirmBinding((LinearLayout) rootView, ConfirmButtons,
          PolicyRulesNotes, autoUploadChargeOnlyArea, autoUploadChargeOnlyBtn,
          autoUploadChargeOnlyInfo, autoUploadOtherSetting, autoUploadPhotosInfoContainer,
          cancelButton, destinationFolderInfo, destinationFolderSelect, destinationInfo,
          destinationInfoContainer, destinationNasInfo, destinationNasSelect,
          destinationSubfolderInfo, destinationSubfolderSelect, doneButton, fileConflictRule,
          fileConflictSelect, foregroundServiceBtn, foregroundServiceSetting, hideStatusBar,
          hideStatusBtn, policyRules, scrollView1, selectSourceContainer, skipDownloadFolder,
          skipDownloadFolderBtn, skipDownloadFolderFile, sourceInfo, sourceInfoText,
          uploadAllFileNow, uploadPolicyContainer, useOrinameAutoUpload, useOrinameAutoUploadBtn,
          wifiOnlyAutoUpload, wifiOnlyBtn);
    }
    // Runs only after a break; getResourceName turns the int id into its full name in
    // package:type/entry form, and itself throws Resources.NotFoundException if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a binding with unset fields;
    // the message ends with the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
