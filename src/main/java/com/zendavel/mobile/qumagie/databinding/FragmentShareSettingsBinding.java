/*
 * Binds the fragment_share_settings layout, whose root is a ScrollView, to typed references for
 * twenty-seven views inside it. inflate builds the view tree from the layout resource and hands
 * its root to bind. bind looks up each required view by id in a fixed order and calls the private
 * constructor only after all of them are found, so every instance holds non-null references. A
 * missing view stops the lookups at the first absent id and becomes a NullPointerException naming
 * that id. The object keeps no other state and does not change after construction.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Implements ViewBinding, so generic code can reach the root through getRoot without knowing which
 * layout this is.
 */
public final class FragmentShareSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the supplied root view to ScrollView
   * before storing it here.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Found under R.id.iv_show_pw; like every public field here, it is final and set once by the
   * constructor.
   */
  @NonNull
  public final ImageView ivShowPw;

  @NonNull
  public final ImageView ivUploadLimitsDisclosure;

  /**
   * The ConstraintLayout fields from here through layoutUploadLimits are containers found
   * somewhere below the root; bind only checks that each id exists, not where it sits in the
   * hierarchy.
   */
  @NonNull
  public final ConstraintLayout layoutAllowUpload;

  @NonNull
  public final ConstraintLayout layoutShareExpire;

  @NonNull
  public final ConstraintLayout layoutShareLinkName;

  @NonNull
  public final ConstraintLayout layoutSharePassword;

  @NonNull
  public final ConstraintLayout layoutSharetype;

  @NonNull
  public final ConstraintLayout layoutSsl;

  @NonNull
  public final ConstraintLayout layoutUploadDestination;

  @NonNull
  public final ConstraintLayout layoutUploadLimits;

  /**
   * Both switches are AndroidX SwitchCompat widgets rather than the platform Switch, so their
   * checked state is read through that class.
   */
  @NonNull
  public final SwitchCompat scAllowUpload;

  @NonNull
  public final SwitchCompat scSecureLogin;

  @NonNull
  public final TextView tvDescriptionAllowUpload;

  @NonNull
  public final TextView tvPhotoResTitle;

  @NonNull
  public final TextView tvPhotoResValue;

  /**
   * Typed as EditText despite the tv prefix. In bind, the generic lookup result is checked against
   * EditText on assignment, so a plain TextView under this id would throw ClassCastException there
   * instead of the NullPointerException used for missing ids.
   */
  @NonNull
  public final EditText tvShareEditText;

  @NonNull
  public final TextView tvShareLinkTitle;

  @NonNull
  public final TextView tvShareLinkValue;

  @NonNull
  public final TextView tvSharePwTitle;

  /**
   * One of only two EditText fields, along with tvShareEditText; every other text field is typed
   * as TextView.
   */
  @NonNull
  public final EditText tvSharePwValue;

  @NonNull
  public final TextView tvShareTitle;

  @NonNull
  public final TextView tvSslTitle;

  @NonNull
  public final TextView tvTitleAllowUpload;

  @NonNull
  public final TextView tvTitleUploadDestination;

  @NonNull
  public final TextView tvTitleUploadLimits;

  @NonNull
  public final TextView tvUploadDestinationPath;

  @NonNull
  public final TextView tvUploadLimitsValue;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * it copies each reference into its final field.
   */
  private FragmentShareSettingsBinding(@NonNull ScrollView rootView, @NonNull ImageView ivShowPw,
      @NonNull ImageView ivUploadLimitsDisclosure, @NonNull ConstraintLayout layoutAllowUpload,
      @NonNull ConstraintLayout layoutShareExpire, @NonNull ConstraintLayout layoutShareLinkName,
      @NonNull ConstraintLayout layoutSharePassword, @NonNull ConstraintLayout layoutSharetype,
      @NonNull ConstraintLayout layoutSsl, @NonNull ConstraintLayout layoutUploadDestination,
      @NonNull ConstraintLayout layoutUploadLimits, @NonNull SwitchCompat scAllowUpload,
      @NonNull SwitchCompat scSecureLogin, @NonNull TextView tvDescriptionAllowUpload,
      @NonNull TextView tvPhotoResTitle, @NonNull TextView tvPhotoResValue,
      @NonNull EditText tvShareEditText, @NonNull TextView tvShareLinkTitle,
      @NonNull TextView tvShareLinkValue, @NonNull TextView tvSharePwTitle,
      @NonNull EditText tvSharePwValue, @NonNull TextView tvShareTitle,
      @NonNull TextView tvSslTitle, @NonNull TextView tvTitleAllowUpload,
      @NonNull TextView tvTitleUploadDestination, @NonNull TextView tvTitleUploadLimits,
      @NonNull TextView tvUploadDestinationPath, @NonNull TextView tvUploadLimitsValue) {
    this.rootView = rootView;
    this.ivShowPw = ivShowPw;
    this.ivUploadLimitsDisclosure = ivUploadLimitsDisclosure;
    this.layoutAllowUpload = layoutAllowUpload;
    this.layoutShareExpire = layoutShareExpire;
    this.layoutShareLinkName = layoutShareLinkName;
    this.layoutSharePassword = layoutSharePassword;
    this.layoutSharetype = layoutSharetype;
    this.layoutSsl = layoutSsl;
    this.layoutUploadDestination = layoutUploadDestination;
    this.layoutUploadLimits = layoutUploadLimits;
    this.scAllowUpload = scAllowUpload;
    this.scSecureLogin = scSecureLogin;
    this.tvDescriptionAllowUpload = tvDescriptionAllowUpload;
    this.tvPhotoResTitle = tvPhotoResTitle;
    this.tvPhotoResValue = tvPhotoResValue;
    this.tvShareEditText = tvShareEditText;
    this.tvShareLinkTitle = tvShareLinkTitle;
    this.tvShareLinkValue = tvShareLinkValue;
    this.tvSharePwTitle = tvSharePwTitle;
    this.tvSharePwValue = tvSharePwValue;
    this.tvShareTitle = tvShareTitle;
    this.tvSslTitle = tvSslTitle;
    this.tvTitleAllowUpload = tvTitleAllowUpload;
    this.tvTitleUploadDestination = tvTitleUploadDestination;
    this.tvTitleUploadLimits = tvTitleUploadLimits;
    this.tvUploadDestinationPath = tvUploadDestinationPath;
    this.tvUploadLimitsValue = tvUploadLimitsValue;
  }

  /**
   * Returns the same ScrollView on every call; the narrowed return type spares callers a cast from
   * View.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters from the XML are not applied and the
   * view is attached nowhere; the caller must add it to a container.
   */
  @NonNull
  public static FragmentShareSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters suited to
    // that parent while still returning the layout's own root, which bind needs; attaching is done
    // by hand below.
    View root = inflater.inflate(R.layout.fragment_share_settings, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly; with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the view has been added, so if a lookup fails, the exception is thrown
    // while the view is already inside parent.
    return bind(root);
  }

  /**
   * Checks ids in the same order as the fields. Because id is assigned before each lookup, a null
   * result leaves the labelled block with id still holding that view's id. Example: if iv_show_pw
   * is found but iv_upload_limits_disclosure is not, the second check breaks out and the exception
   * names the second id. The binding is constructed only when all twenty-seven lookups succeed.
   */
  @NonNull
  public static FragmentShareSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_show_pw;
      // findChildViewById searches the views below rootView; rootView itself is not one of the
      // candidates.
      ImageView ivShowPw = ViewBindings.findChildViewById(rootView, id);
      if (ivShowPw == null) {
        break missingId;
      }

      id = R.id.iv_upload_limits_disclosure;
      ImageView ivUploadLimitsDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivUploadLimitsDisclosure == null) {
        break missingId;
      }

      id = R.id.layout_allow_upload;
      ConstraintLayout layoutAllowUpload = ViewBindings.findChildViewById(rootView, id);
      if (layoutAllowUpload == null) {
        break missingId;
      }

      id = R.id.layout_share_expire;
      ConstraintLayout layoutShareExpire = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareExpire == null) {
        break missingId;
      }

      id = R.id.layout_share_link_name;
      ConstraintLayout layoutShareLinkName = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareLinkName == null) {
        break missingId;
      }

      id = R.id.layout_share_password;
      ConstraintLayout layoutSharePassword = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharePassword == null) {
        break missingId;
      }

      id = R.id.layout_sharetype;
      ConstraintLayout layoutSharetype = ViewBindings.findChildViewById(rootView, id);
      if (layoutSharetype == null) {
        break missingId;
      }

      id = R.id.layout_ssl;
      ConstraintLayout layoutSsl = ViewBindings.findChildViewById(rootView, id);
      if (layoutSsl == null) {
        break missingId;
      }

      id = R.id.layout_upload_destination;
      ConstraintLayout layoutUploadDestination = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadDestination == null) {
        break missingId;
      }

      id = R.id.layout_upload_limits;
      ConstraintLayout layoutUploadLimits = ViewBindings.findChildViewById(rootView, id);
      if (layoutUploadLimits == null) {
        break missingId;
      }

      id = R.id.sc_allow_upload;
      SwitchCompat scAllowUpload = ViewBindings.findChildViewById(rootView, id);
      if (scAllowUpload == null) {
        break missingId;
      }

      id = R.id.sc_secureLogin;
      SwitchCompat scSecureLogin = ViewBindings.findChildViewById(rootView, id);
      if (scSecureLogin == null) {
        break missingId;
      }

      id = R.id.tv_description_allow_upload;
      TextView tvDescriptionAllowUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionAllowUpload == null) {
        break missingId;
      }

      id = R.id.tv_photo_res_title;
      TextView tvPhotoResTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoResTitle == null) {
        break missingId;
      }

      id = R.id.tv_photo_res_value;
      TextView tvPhotoResValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoResValue == null) {
        break missingId;
      }

      id = R.id.tv_share_edit_text;
      EditText tvShareEditText = ViewBindings.findChildViewById(rootView, id);
      if (tvShareEditText == null) {
        break missingId;
      }

      id = R.id.tv_share_link_title;
      TextView tvShareLinkTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_link_value;
      TextView tvShareLinkValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShareLinkValue == null) {
        break missingId;
      }

      id = R.id.tv_share_pw_title;
      TextView tvSharePwTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePwTitle == null) {
        break missingId;
      }

      id = R.id.tv_share_pw_value;
      EditText tvSharePwValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePwValue == null) {
        break missingId;
      }

      id = R.id.tv_share_title;
      TextView tvShareTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTitle == null) {
        break missingId;
      }

      id = R.id.tv_ssl_title;
      TextView tvSslTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSslTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_allow_upload;
      TextView tvTitleAllowUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleAllowUpload == null) {
        break missingId;
      }

      id = R.id.tv_title_upload_destination;
      TextView tvTitleUploadDestination = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUploadDestination == null) {
        break missingId;
      }

      id = R.id.tv_title_upload_limits;
      TextView tvTitleUploadLimits = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleUploadLimits == null) {
        break missingId;
      }

      id = R.id.tv_upload_destination_path;
      TextView tvUploadDestinationPath = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadDestinationPath == null) {
        break missingId;
      }

      id = R.id.tv_upload_limits_value;
      TextView tvUploadLimitsValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLimitsValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ScrollView; any other root type fails here with
      // ClassCastException, even after every child was found.
      return new FragmentShareSettingsBinding((ScrollView) rootView, ivShowPw,
          ivUploadLimitsDisclosure, layoutAllowUpload, layoutShareExpire, layoutShareLinkName,
          layoutSharePassword, layoutSharetype, layoutSsl, layoutUploadDestination,
          layoutUploadLimits, scAllowUpload, scSecureLogin, tvDescriptionAllowUpload,
          tvPhotoResTitle, tvPhotoResValue, tvShareEditText, tvShareLinkTitle, tvShareLinkValue,
          tvSharePwTitle, tvSharePwValue, tvShareTitle, tvSslTitle, tvTitleAllowUpload,
          tvTitleUploadDestination, tvTitleUploadLimits, tvUploadDestinationPath,
          tvUploadLimitsValue);
    }
    // Reached only through break missingId. getResourceName turns the numeric id into its
    // package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate need no throws clause or catch block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
