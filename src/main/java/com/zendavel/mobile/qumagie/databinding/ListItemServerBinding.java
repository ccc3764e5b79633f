/*
 * Binds the list_item_server layout: a ConstraintLayout root holding image views, text views, an
 * info LinearLayout and a Space. bind looks up ten children by ID in a fixed order and stops at
 * the first absent one, raising a NullPointerException that carries its resource name. Otherwise
 * every reference goes to the private constructor. IDLLSERVERITEM and getRoot hold the same
 * ConstraintLayout, so either can be used. The binding keeps only these final references.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ListItemServerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView IDIVCLOUDICON;

  @NonNull
  public final ImageView IDIVEDITSERVER;

  @NonNull
  public final AppCompatImageView IDIVSERVERICON;

  @NonNull
  public final LinearLayout IDLLSERVERINFO;

  /**
   * Holds the root view itself rather than a child, as assigned in bind.
   */
  @NonNull
  public final ConstraintLayout IDLLSERVERITEM;

  @NonNull
  public final TextView IDTVHOSTIP;

  @NonNull
  public final TextView IDTVQID;

  @NonNull
  public final TextView IDTVSERVERNAME;

  @NonNull
  public final TextView IDTVUSERNAME;

  @NonNull
  public final ImageView ivReconnect;

  @NonNull
  public final Space spaceIcon;

  private ListItemServerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView IDIVCLOUDICON, @NonNull ImageView IDIVEDITSERVER,
      @NonNull AppCompatImageView IDIVSERVERICON, @NonNull LinearLayout IDLLSERVERINFO,
      @NonNull ConstraintLayout IDLLSERVERITEM, @NonNull TextView IDTVHOSTIP,
      @NonNull TextView IDTVQID, @NonNull TextView IDTVSERVERNAME, @NonNull TextView IDTVUSERNAME,
      @NonNull ImageView ivReconnect, @NonNull Space spaceIcon) {
    this.rootView = rootView;
    this.IDIVCLOUDICON = IDIVCLOUDICON;
    this.IDIVEDITSERVER = IDIVEDITSERVER;
    this.IDIVSERVERICON = IDIVSERVERICON;
    this.IDLLSERVERINFO = IDLLSERVERINFO;
    this.IDLLSERVERITEM = IDLLSERVERITEM;
    this.IDTVHOSTIP = IDTVHOSTIP;
    this.IDTVQID = IDTVQID;
    this.IDTVSERVERNAME = IDTVSERVERNAME;
    this.IDTVUSERNAME = IDTVUSERNAME;
    this.ivReconnect = ivReconnect;
    this.spaceIcon = spaceIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemServerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached with parent used only for layout parameters. When
    // attachToParent is true, parent must be non-null for the manual addView.
    View root = inflater.inflate(R.layout.list_item_server, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemServerBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the ten lookups, so on a break it names the view that was not
    // found.
    missingId: {
      id = R.id.IDIV_CLOUD_ICON;
      AppCompatImageView IDIVCLOUDICON = ViewBindings.findChildViewById(rootView, id);
      if (IDIVCLOUDICON == null) {
        break missingId;
      }

      id = R.id.IDIV_EDIT_SERVER;
      ImageView IDIVEDITSERVER = ViewBindings.findChildViewById(rootView, id);
      if (IDIVEDITSERVER == null) {
        break missingId;
      }

      id = R.id.IDIV_SERVER_ICON;
      AppCompatImageView IDIVSERVERICON = ViewBindings.findChildViewById(rootView, id);
      if (IDIVSERVERICON == null) {
        break missingId;
      }

      id = R.id.IDLL_SERVER_INFO;
      LinearLayout IDLLSERVERINFO = ViewBindings.findChildViewById(rootView, id);
      if (IDLLSERVERINFO == null) {
        break missingId;
      }

      // The item's ID belongs to the root, which findChildViewById cannot return because it
      // searches only descendants, so the root is cast directly. id is left unchanged because this
      // step cannot come up missing. A root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups run.
      ConstraintLayout IDLLSERVERITEM = (ConstraintLayout) rootView;

      id = R.id.IDTV_HOST_IP;
      TextView IDTVHOSTIP = ViewBindings.findChildViewById(rootView, id);
      if (IDTVHOSTIP == null) {
        break missingId;
      }

      id = R.id.IDTV_QID;
      TextView IDTVQID = ViewBindings.findChildViewById(rootView, id);
      if (IDTVQID == null) {
        break missingId;
      }

      id = R.id.IDTV_SERVER_NAME;
      TextView IDTVSERVERNAME = ViewBindings.findChildViewById(rootView, id);
      if (IDTVSERVERNAME == null) {
        break missingId;
      }

      id = R.id.IDTV_USER_NAME;
      TextView IDTVUSERNAME = ViewBindings.findChildViewById(rootView, id);
      if (IDTVUSERNAME == null) {
        break missingId;
      }

      id = R.id.iv_reconnect;
      ImageView ivReconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivReconnect == null) {
        break missingId;
      }

      id = R.id.space_icon;
      // The generic result is cast to the androidx.legacy Space declared here. The view in the
      // layout must be that class or a subclass, or the assignment throws ClassCastException.
      Space spaceIcon = ViewBindings.findChildViewById(rootView, id);
      if (spaceIcon == null) {
        break missingId;
      }

      return new ListItemServerBinding((ConstraintLayout) rootView, IDIVCLOUDICON, IDIVEDITSERVER,
          IDIVSERVERICON, IDLLSERVERINFO, IDLLSERVERITEM, IDTVHOSTIP, IDTVQID, IDTVSERVERNAME,
          IDTVUSERNAME, ivReconnect, spaceIcon);
    }
    // Reached only after a break. The numeric id is turned into its resource name, so the message
    // shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
