/*
 * Binds the fragment_my_album_setting layout to typed fields covering the album name, permission,
 * expiration, password and smart album rows. The inflate overloads inflate the layout, optionally
 * add it to a parent, and then pass the root to bind. bind can also be called directly on a root
 * inflated elsewhere. It looks up every required id under the root and throws a
 * NullPointerException that names the first id it cannot find. Otherwise it hands all the views to
 * the private constructor, which only stores them, so the binding exposes a fixed set of non-null
 * views.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Each public field is final and is set once from a successful bind, so a caller can use any view
 * without null checks.
 */
public final class FragmentMyAlbumSettingBinding implements ViewBinding {
  /**
   * The inflated root, typed as ConstraintLayout because bind casts the root to that type; callers
   * reach it through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierHeader;

  /**
   * Containers for the five setting rows; bind requires all of them, so a layout variant without
   * one of these rows cannot be bound.
   */
  @NonNull
  public final ConstraintLayout clAlbumName;

  @NonNull
  public final ConstraintLayout clAlbumPermission;

  @NonNull
  public final ConstraintLayout clEditSmartAlbum;

  @NonNull
  public final ConstraintLayout clExpiration;

  @NonNull
  public final ConstraintLayout clPassword;

  /**
   * The password input is an EditText, so callers can read and edit its text directly; the toggle
   * icon further down is a separate field, and this class does not connect the two.
   */
  @NonNull
  public final EditText etAlbumPassword;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * Disclosure icons for the permission and expiration rows, plus the apply icon; this class sets
   * no listeners on them and only exposes them.
   */
  @NonNull
  public final ImageView ivAlbumPermissionDisclosure;

  @NonNull
  public final ImageView ivApply;

  @NonNull
  public final ImageView ivExpirationDisclosure;

  @NonNull
  public final ImageView ivPasswordToggle;

  /**
   * Label and value TextViews come in pairs for the name, permission and expiration rows; the
   * permission row also has a description and a custom permission text.
   */
  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumNameValue;

  @NonNull
  public final TextView tvAlbumPermission;

  @NonNull
  public final TextView tvAlbumPermissionDescription;

  @NonNull
  public final TextView tvAlbumPermissionValue;

  @NonNull
  public final TextView tvAlbumSettings;

  @NonNull
  public final TextView tvCustomPermission;

  @NonNull
  public final TextView tvExpiration;

  @NonNull
  public final TextView tvExpirationValue;

  @NonNull
  public final TextView tvPassword;

  @NonNull
  public final TextView tvSmartAlbum;

  /**
   * Dividers are typed as plain View, so only View methods are available on them without a cast.
   */
  @NonNull
  public final View vAdvancedPermissionDivider;

  @NonNull
  public final View vAlbumNameDivider;

  @NonNull
  public final View vAlbumPermissionDivider;

  @NonNull
  public final View vEditSmartAlbumDivider;

  @NonNull
  public final View vExpirationDivider;

  /**
   * Private so only bind can create an instance; it stores the thirty arguments in the same order
   * as the field declarations and does no checks of its own.
   */
  private FragmentMyAlbumSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull ConstraintLayout clAlbumName,
      @NonNull ConstraintLayout clAlbumPermission, @NonNull ConstraintLayout clEditSmartAlbum,
      @NonNull ConstraintLayout clExpiration, @NonNull ConstraintLayout clPassword,
      @NonNull EditText etAlbumPassword, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ImageView ivAlbumPermissionDisclosure,
      @NonNull ImageView ivApply, @NonNull ImageView ivExpirationDisclosure,
      @NonNull ImageView ivPasswordToggle, @NonNull TextView tvAlbumName,
      @NonNull TextView tvAlbumNameValue, @NonNull TextView tvAlbumPermission,
      @NonNull TextView tvAlbumPermissionDescription, @NonNull TextView tvAlbumPermissionValue,
      @NonNull TextView tvAlbumSettings, @NonNull TextView tvCustomPermission,
      @NonNull TextView tvExpiration, @NonNull TextView tvExpirationValue,
      @NonNull TextView tvPassword, @NonNull TextView tvSmartAlbum,
      @NonNull View vAdvancedPermissionDivider, @NonNull View vAlbumNameDivider,
      @NonNull View vAlbumPermissionDivider, @NonNull View vEditSmartAlbumDivider,
      @NonNull View vExpirationDivider) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.clAlbumName = clAlbumName;
    this.clAlbumPermission = clAlbumPermission;
    this.clEditSmartAlbum = clEditSmartAlbum;
    this.clExpiration = clExpiration;
    this.clPassword = clPassword;
    this.etAlbumPassword = etAlbumPassword;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivAlbumPermissionDisclosure = ivAlbumPermissionDisclosure;
    this.ivApply = ivApply;
    this.ivExpirationDisclosure = ivExpirationDisclosure;
    this.ivPasswordToggle = ivPasswordToggle;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumNameValue = tvAlbumNameValue;
    this.tvAlbumPermission = tvAlbumPermission;
    this.tvAlbumPermissionDescription = tvAlbumPermissionDescription;
    this.tvAlbumPermissionValue = tvAlbumPermissionValue;
    this.tvAlbumSettings = tvAlbumSettings;
    this.tvCustomPermission = tvCustomPermission;
    this.tvExpiration = tvExpiration;
    this.tvExpirationValue = tvExpirationValue;
    this.tvPassword = tvPassword;
    this.tvSmartAlbum = tvSmartAlbum;
    this.vAdvancedPermissionDivider = vAdvancedPermissionDivider;
    this.vAlbumNameDivider = vAlbumNameDivider;
    this.vAlbumPermissionDivider = vAlbumPermissionDivider;
    this.vEditSmartAlbumDivider = vEditSmartAlbumDivider;
    this.vExpirationDivider = vExpirationDivider;
  }

  /**
   * Returns the root that bind received, the same object on every call, whether or not it was
   * attached to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent there is nothing to build layout params from, so the root element's layout
   * attributes take effect only once the view is added to a container.
   */
  @NonNull
  public static FragmentMyAlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the new root rather than the parent, while
    // the parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_my_album_setting, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so a missing id throws with the view already in the
    // parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout containing all thirty required ids in its subtree;
   * otherwise bind throws instead of returning a partial binding.
   */
  @NonNull
  public static FragmentMyAlbumSettingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return; id keeps the value
    // of the lookup that failed, and the code after the block uses it.
    missingId: {
      id = R.id.barrier_header;
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      id = R.id.cl_album_name;
      ConstraintLayout clAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumName == null) {
        break missingId;
      }

      id = R.id.cl_album_permission;
      ConstraintLayout clAlbumPermission = ViewBindings.findChildViewById(rootView, id);
      if (clAlbumPermission == null) {
        break missingId;
      }

      id = R.id.cl_edit_smart_album;
      ConstraintLayout clEditSmartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (clEditSmartAlbum == null) {
        break missingId;
      }

      id = R.id.cl_expiration;
      ConstraintLayout clExpiration = ViewBindings.findChildViewById(rootView, id);
      if (clExpiration == null) {
        break missingId;
      }

      id = R.id.cl_password;
      ConstraintLayout clPassword = ViewBindings.findChildViewById(rootView, id);
      if (clPassword == null) {
        break missingId;
      }

      // Example: if the five containers are found but et_album_password is missing, id is left as
      // R.id.et_album_password, and the thrown message names that resource.
      id = R.id.et_album_password;
      // findChildViewById returns the view cast to the declared type, so a view with this id that
      // is not an EditText fails with a ClassCastException, not the missing-view error.
      EditText etAlbumPassword = ViewBindings.findChildViewById(rootView, id);
      if (etAlbumPassword == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.iv_album_permission_disclosure;
      ImageView ivAlbumPermissionDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumPermissionDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_apply;
      ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
      if (ivApply == null) {
        break missingId;
      }

      id = R.id.iv_expiration_disclosure;
      ImageView ivExpirationDisclosure = ViewBindings.findChildViewById(rootView, id);
      if (ivExpirationDisclosure == null) {
        break missingId;
      }

      id = R.id.iv_password_toggle;
      ImageView ivPasswordToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivPasswordToggle == null) {
        break missingId;
      }

      id = R.id.tv_album_name;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = R.id.tv_album_name_value;
      TextView tvAlbumNameValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumNameValue == null) {
        break missingId;
      }

      id = R.id.tv_album_permission;
      TextView tvAlbumPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPermission == null) {
        break missingId;
      }

      id = R.id.tv_album_permission_description;
      TextView tvAlbumPermissionDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPermissionDescription == null) {
        break missingId;
      }

      id = R.id.tv_album_permission_value;
      TextView tvAlbumPermissionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPermissionValue == null) {
        break missingId;
      }

      id = R.id.tv_album_settings;
      TextView tvAlbumSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSettings == null) {
        break missingId;
      }

      id = R.id.tv_custom_permission;
      TextView tvCustomPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomPermission == null) {
        break missingId;
      }

      id = R.id.tv_expiration;
      TextView tvExpiration = ViewBindings.findChildViewById(rootView, id);
      if (tvExpiration == null) {
        break missingId;
      }

      id = R.id.tv_expiration_value;
      TextView tvExpirationValue = ViewBindings.findChildViewById(rootView, id);
      if (tvExpirationValue == null) {
        break missingId;
      }

      id = R.id.tv_password;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      id = R.id.tv_smart_album;
      TextView tvSmartAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSmartAlbum == null) {
        break missingId;
      }

      id = R.id.v_advanced_permission_divider;
      View vAdvancedPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAdvancedPermissionDivider == null) {
        break missingId;
      }

      id = R.id.v_album_name_divider;
      View vAlbumNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAlbumNameDivider == null) {
        break missingId;
      }

      id = R.id.v_album_permission_divider;
      View vAlbumPermissionDivider = ViewBindings.findChildViewById(rootView, id);
      if (vAlbumPermissionDivider == null) {
        break missingId;
      }

      id = R.id.v_edit_smart_album_divider;
      View vEditSmartAlbumDivider = ViewBindings.findChildViewById(rootView, id);
      if (vEditSmartAlbumDivider == null) {
        break missingId;
      }

      id = R.id.v_expiration_divider;
      View vExpirationDivider = ViewBindings.findChildViewById(rootView, id);
      if (vExpirationDivider == null) {
        break missingId;
      }

      // Reached only after all thirty lookups succeed; the cast on rootView is the only check of
      // the root's type.
      return new FragmentMyAlbumSettingBinding((ConstraintLayout) rootView, barrierHeader,
          clAlbumName, clAlbumPermission, clEditSmartAlbum, clExpiration, clPassword,
          etAlbumPassword, guidelineEnd, guidelineStart, ivAlbumPermissionDisclosure, ivApply,
          ivExpirationDisclosure, ivPasswordToggle, tvAlbumName, tvAlbumNameValue,
          tvAlbumPermission, tvAlbumPermissionDescription, tvAlbumPermissionValue, tvAlbumSettings,
          tvCustomPermission, tvExpiration, tvExpirationValue, tvPassword, tvSmartAlbum,
          vAdvancedPermissionDivider, vAlbumNameDivider, vAlbumPermissionDivider,
          vEditSmartAlbumDivider, vExpirationDivider);
    }
    // Runs only after a break; getResourceName maps the failed id to its package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
