/*
 * Binds the fragment_my_album_permissions layout to typed fields so callers can use its views
 * without doing their own lookups. A caller either uses an inflate overload, which inflates the
 * layout and passes its root to bind, or calls bind on a view inflated somewhere else. bind looks
 * up each required id under the root and stops at the first one it cannot find, throwing a
 * NullPointerException that names it. If every lookup succeeds, it passes all the views to the
 * private constructor. The fields are final, so an instance keeps the same views for its whole
 * lifetime.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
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
 * Holds one final reference per required view; instances come only from bind, so no field is null
 * once an instance exists.
 */
public final class FragmentMyAlbumPermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The barrier and the two guidelines are layout helpers that draw nothing, but bind still
   * requires their ids, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierHeader;

  /**
   * Containers for the three permission rows; each row has a matching icon, radio button, title
   * and description below, sharing the nas users, only me or public prefix.
   */
  @NonNull
  public final ConstraintLayout clNasUsers;

  @NonNull
  public final ConstraintLayout clOnlyMe;

  @NonNull
  public final ConstraintLayout clPublic;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivNasUsers;

  @NonNull
  public final ImageView ivOnlyMe;

  @NonNull
  public final ImageView ivPublic;

  /**
   * The three radio buttons are independent fields, and nothing here links their checked states,
   * so keeping a single choice selected is left to the code that uses this binding.
   */
  @NonNull
  public final RadioButton rbNasUsers;

  @NonNull
  public final RadioButton rbOnlyMe;

  @NonNull
  public final RadioButton rbPublic;

  @NonNull
  public final TextView tvAlbumPermission;

  @NonNull
  public final TextView tvNasUsersDescription;

  @NonNull
  public final TextView tvNasUsersTitle;

  @NonNull
  public final TextView tvOnlyMeDescription;

  @NonNull
  public final TextView tvOnlyMeTitle;

  @NonNull
  public final TextView tvPublicDescription;

  @NonNull
  public final TextView tvPublicTitle;

  @NonNull
  public final View vNasUsersDivider;

  @NonNull
  public final View vOnlyMeDivider;

  /**
   * Private so bind is the only way to create an instance; it stores its arguments without
   * checking them and relies on bind to pass only non-null views.
   */
  private FragmentMyAlbumPermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierHeader, @NonNull ConstraintLayout clNasUsers,
      @NonNull ConstraintLayout clOnlyMe, @NonNull ConstraintLayout clPublic,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivNasUsers, @NonNull ImageView ivOnlyMe,
      @NonNull ImageView ivPublic, @NonNull RadioButton rbNasUsers, @NonNull RadioButton rbOnlyMe,
      @NonNull RadioButton rbPublic, @NonNull TextView tvAlbumPermission,
      @NonNull TextView tvNasUsersDescription, @NonNull TextView tvNasUsersTitle,
      @NonNull TextView tvOnlyMeDescription, @NonNull TextView tvOnlyMeTitle,
      @NonNull TextView tvPublicDescription, @NonNull TextView tvPublicTitle,
      @NonNull View vNasUsersDivider, @NonNull View vOnlyMeDivider) {
    this.rootView = rootView;
    this.barrierHeader = barrierHeader;
    this.clNasUsers = clNasUsers;
    this.clOnlyMe = clOnlyMe;
    this.clPublic = clPublic;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.ivBackArrow = ivBackArrow;
    this.ivNasUsers = ivNasUsers;
    this.ivOnlyMe = ivOnlyMe;
    this.ivPublic = ivPublic;
    this.rbNasUsers = rbNasUsers;
    this.rbOnlyMe = rbOnlyMe;
    this.rbPublic = rbPublic;
    this.tvAlbumPermission = tvAlbumPermission;
    this.tvNasUsersDescription = tvNasUsersDescription;
    this.tvNasUsersTitle = tvNasUsersTitle;
    this.tvOnlyMeDescription = tvOnlyMeDescription;
    this.tvOnlyMeTitle = tvOnlyMeTitle;
    this.tvPublicDescription = tvPublicDescription;
    this.tvPublicTitle = tvPublicTitle;
    this.vNasUsersDivider = vNasUsersDivider;
    this.vOnlyMeDivider = vOnlyMeDivider;
  }

  /**
   * Returns the stored root, the same object on every call; this is the inflated view itself,
   * never the parent it may have been added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no layout params are built from the root element's layout attributes at
   * inflate time.
   */
  @NonNull
  public static FragmentMyAlbumPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAlbumPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false because inflate would otherwise return the parent instead of
    // the new root; the parent is still passed so the root's layout params suit it.
    View root = inflater.inflate(R.layout.fragment_my_album_permissions, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so a missing id throws when the root is already in the parent.
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout whose subtree contains every required id; a missing id
   * causes a NullPointerException, and a root of another type causes a ClassCastException at the
   * cast below.
   */
  @NonNull
  public static FragmentMyAlbumPermissionsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A failed lookup breaks out of this labeled block, which skips the return and goes to the
    // error path; id is left holding the id that failed.
    missingId: {
      id = R.id.barrier_header;
      Barrier barrierHeader = ViewBindings.findChildViewById(rootView, id);
      if (barrierHeader == null) {
        break missingId;
      }

      // Example: if barrier_header is found but cl_nas_users is not, the break leaves id as
      // R.id.cl_nas_users, and the message names that resource.
      id = R.id.cl_nas_users;
      ConstraintLayout clNasUsers = ViewBindings.findChildViewById(rootView, id);
      if (clNasUsers == null) {
        break missingId;
      }

      id = R.id.cl_only_me;
      ConstraintLayout clOnlyMe = ViewBindings.findChildViewById(rootView, id);
      if (clOnlyMe == null) {
        break missingId;
      }

      id = R.id.cl_public;
      ConstraintLayout clPublic = ViewBindings.findChildViewById(rootView, id);
      if (clPublic == null) {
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

      id = R.id.iv_back_arrow;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = R.id.iv_nas_users;
      ImageView ivNasUsers = ViewBindings.findChildViewById(rootView, id);
      if (ivNasUsers == null) {
        break missingId;
      }

      id = R.id.iv_only_me;
      ImageView ivOnlyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivOnlyMe == null) {
        break missingId;
      }

      id = R.id.iv_public;
      ImageView ivPublic = ViewBindings.findChildViewById(rootView, id);
      if (ivPublic == null) {
        break missingId;
      }

      id = R.id.rb_nas_users;
      RadioButton rbNasUsers = ViewBindings.findChildViewById(rootView, id);
      if (rbNasUsers == null) {
        break missingId;
      }

      id = R.id.rb_only_me;
      RadioButton rbOnlyMe = ViewBindings.findChildViewById(rootView, id);
      if (rbOnlyMe == null) {
        break missingId;
      }

      id = R.id.rb_public;
      RadioButton rbPublic = ViewBindings.findChildViewById(rootView, id);
      if (rbPublic == null) {
        break missingId;
      }

      id = R.id.tv_album_permission;
      TextView tvAlbumPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumPermission == null) {
        break missingId;
      }

      id = R.id.tv_nas_users_description;
      TextView tvNasUsersDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNasUsersDescription == null) {
        break missingId;
      }

      id = R.id.tv_nas_users_title;
      TextView tvNasUsersTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNasUsersTitle == null) {
        break missingId;
      }

      id = R.id.tv_only_me_description;
      TextView tvOnlyMeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyMeDescription == null) {
        break missingId;
      }

      id = R.id.tv_only_me_title;
      TextView tvOnlyMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOnlyMeTitle == null) {
        break missingId;
      }

      id = R.id.tv_public_description;
      TextView tvPublicDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicDescription == null) {
        break missingId;
      }

      id = R.id.tv_public_title;
      TextView tvPublicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPublicTitle == null) {
        break missingId;
      }

      id = R.id.v_nas_users_divider;
      View vNasUsersDivider = ViewBindings.findChildViewById(rootView, id);
      if (vNasUsersDivider == null) {
        break missingId;
      }

      id = R.id.v_only_me_divider;
      View vOnlyMeDivider = ViewBindings.findChildViewById(rootView, id);
      if (vOnlyMeDivider == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; the root's type is checked here and nowhere
      // else.
      return new FragmentMyAlbumPermissionsBinding((ConstraintLayout) rootView, barrierHeader,
          clNasUsers, clOnlyMe, clPublic, guidelineEnd, guidelineStart, ivBackArrow, ivNasUsers,
          ivOnlyMe, ivPublic, rbNasUsers, rbOnlyMe, rbPublic, tvAlbumPermission,
          tvNasUsersDescription, tvNasUsersTitle, tvOnlyMeDescription, tvOnlyMeTitle,
          tvPublicDescription, tvPublicTitle, vNasUsersDivider, vOnlyMeDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the error names the
    // layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
