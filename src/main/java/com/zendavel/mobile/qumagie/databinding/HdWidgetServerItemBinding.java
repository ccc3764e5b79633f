/*
 * Builds a typed holder for the views of the hd_widget_server_item layout, whose root is a
 * ServerListItem. Callers either inflate the layout through inflate, which hands the new root to
 * bind, or pass an already inflated root straight to bind. bind looks up each required child by id
 * and stops at the first one that is absent, throwing with that view's resource name. A returned
 * binding therefore has every field set. The root appears twice, as rootView and as
 * relativeLayoutServerListItem, and both hold the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.common.uicomponent.ServerListItem;

public final class HdWidgetServerItemBinding implements ViewBinding {
  @NonNull
  private final ServerListItem rootView;

  /**
   * This is the same instance as rootView. bind fills it by casting the root rather than by
   * looking up an id.
   */
  @NonNull
  public final ServerListItem relativeLayoutServerListItem;

  @NonNull
  public final ImageView buttonServerMoreEdit;

  @NonNull
  public final ImageView imgCloudIcon;

  @NonNull
  public final RelativeLayout imgFrameLayout;

  @NonNull
  public final ImageView imgServerloginServer;

  @NonNull
  public final RelativeLayout relativeLayoutServerMoreEdit;

  @NonNull
  public final TextView textviewHostip;

  @NonNull
  public final TextView textviewQid;

  @NonNull
  public final TextView textviewServername;

  @NonNull
  public final TextView textviewUsername;

  private HdWidgetServerItemBinding(@NonNull ServerListItem rootView,
      @NonNull ImageView buttonServerMoreEdit, @NonNull ImageView imgCloudIcon,
      @NonNull RelativeLayout imgFrameLayout, @NonNull ImageView imgServerloginServer,
      @NonNull ServerListItem relativeLayoutServerListItem,
      @NonNull RelativeLayout relativeLayoutServerMoreEdit, @NonNull TextView textviewHostip,
      @NonNull TextView textviewQid, @NonNull TextView textviewServername,
      @NonNull TextView textviewUsername) {
    this.rootView = rootView;
    this.buttonServerMoreEdit = buttonServerMoreEdit;
    this.imgCloudIcon = imgCloudIcon;
    this.imgFrameLayout = imgFrameLayout;
    this.imgServerloginServer = imgServerloginServer;
    this.relativeLayoutServerListItem = relativeLayoutServerListItem;
    this.relativeLayoutServerMoreEdit = relativeLayoutServerMoreEdit;
    this.textviewHostip = textviewHostip;
    this.textviewQid = textviewQid;
    this.textviewServername = textviewServername;
    this.textviewUsername = textviewUsername;
  }

  @Override
  @NonNull
  public ServerListItem getRoot() {
    return rootView;
  }

  @NonNull
  public static HdWidgetServerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attach step, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HdWidgetServerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false with the parent lets the inflater use the parent only to build layout params
    // for the root. Attaching is done by hand just after, so attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.hd_widget_server_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HdWidgetServerItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this block it holds the id of the
    // first view not found. The order of the lookups therefore decides which name the error
    // reports.
    missingId: {
      id = R.id.button_ServerMoreEdit;
      ImageView buttonServerMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonServerMoreEdit == null) {
        break missingId;
      }

      id = R.id.img_cloud_icon;
      ImageView imgCloudIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgCloudIcon == null) {
        break missingId;
      }

      id = R.id.img_frameLayout;
      RelativeLayout imgFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgFrameLayout == null) {
        break missingId;
      }

      id = R.id.img_serverlogin_server;
      ImageView imgServerloginServer = ViewBindings.findChildViewById(rootView, id);
      if (imgServerloginServer == null) {
        break missingId;
      }

      // The root itself is cast here, with no lookup. A root that is not a ServerListItem fails
      // with ClassCastException, but only after the four lookups above have succeeded.
      ServerListItem relativeLayoutServerListItem = (ServerListItem) rootView;

      id = R.id.relativeLayout_ServerMoreEdit;
      RelativeLayout relativeLayoutServerMoreEdit = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutServerMoreEdit == null) {
        break missingId;
      }

      id = R.id.textview_hostip;
      TextView textviewHostip = ViewBindings.findChildViewById(rootView, id);
      if (textviewHostip == null) {
        break missingId;
      }

      id = R.id.textview_qid;
      TextView textviewQid = ViewBindings.findChildViewById(rootView, id);
      if (textviewQid == null) {
        break missingId;
      }

      id = R.id.textview_servername;
      TextView textviewServername = ViewBindings.findChildViewById(rootView, id);
      if (textviewServername == null) {
        break missingId;
      }

      id = R.id.textview_username;
      TextView textviewUsername = ViewBindings.findChildViewById(rootView, id);
      if (textviewUsername == null) {
        break missingId;
      }

      // The binding is built only after all nine lookups pass. rootView is cast again here and
      // passed in alongside relativeLayoutServerListItem, so both fields hold the same view.
      return new HdWidgetServerItemBinding((ServerListItem) rootView, buttonServerMoreEdit,
          imgCloudIcon, imgFrameLayout, imgServerloginServer, relativeLayoutServerListItem,
          relativeLayoutServerMoreEdit, textviewHostip, textviewQid, textviewServername,
          textviewUsername);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, for example one
    // ending in id/textview_qid when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
