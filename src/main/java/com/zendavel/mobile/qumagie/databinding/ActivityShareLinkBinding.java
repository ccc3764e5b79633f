/*
 * Binds the share-link layout: a RelativeLayout root with a send row, a cover layout, a photo
 * grid, two included layouts and a send label. bind looks up six children in a fixed order and
 * wraps each include in its own binding. The first view missing, at this level or inside an
 * include, ends the bind with an exception. TopMostLinearLayout is the root itself, so getRoot and
 * that field refer to the same view.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityShareLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout SendAllLinearLayout;

  @NonNull
  public final RelativeLayout TopMostLinearLayout;

  @NonNull
  public final RelativeLayout coverLayoutAll;

  @NonNull
  public final GridView gridPhoto;

  @NonNull
  public final ComponentSettingsItemBinding includeDomainSetting;

  @NonNull
  public final ComponentSharelinkSendmessageBinding includeSharedlinkSendmessage;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final RelativeLayout sendTextLayout;

  private ActivityShareLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout SendAllLinearLayout,
      @NonNull RelativeLayout TopMostLinearLayout,
      @NonNull RelativeLayout coverLayoutAll, @NonNull GridView gridPhoto,
      @NonNull ComponentSettingsItemBinding includeDomainSetting,
      @NonNull ComponentSharelinkSendmessageBinding includeSharedlinkSendmessage,
      @NonNull TextView sendText, @NonNull RelativeLayout sendTextLayout) {
    this.rootView = rootView;
    this.SendAllLinearLayout = SendAllLinearLayout;
    this.TopMostLinearLayout = TopMostLinearLayout;
    this.coverLayoutAll = coverLayoutAll;
    this.gridPhoto = gridPhoto;
    this.includeDomainSetting = includeDomainSetting;
    this.includeSharedlinkSendmessage = includeSharedlinkSendmessage;
    this.sendText = sendText;
    this.sendTextLayout = sendTextLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShareLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, this inflates unattached and adds to parent only on request, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_share_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareLinkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break reports whichever of the six children is missing; for
    // example, if gridPhoto is absent, the message names it even though SendAllLinearLayout and
    // coverLayoutAll were found.
    missingId: {
      id = R.id.SendAllLinearLayout;
      LinearLayout SendAllLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (SendAllLinearLayout == null) {
        break missingId;
      }

      // The root is reused for this field rather than found by id; despite its name it is typed as
      // a RelativeLayout, so only the cast checks it.
      RelativeLayout TopMostLinearLayout = (RelativeLayout) rootView;

      id = R.id.coverLayoutAll;
      RelativeLayout coverLayoutAll = ViewBindings.findChildViewById(rootView, id);
      if (coverLayoutAll == null) {
        break missingId;
      }

      id = R.id.gridPhoto;
      GridView gridPhoto = ViewBindings.findChildViewById(rootView, id);
      if (gridPhoto == null) {
        break missingId;
      }

      id = R.id.include_domain_setting;
      View includeDomainSetting = ViewBindings.findChildViewById(rootView, id);
      if (includeDomainSetting == null) {
        break missingId;
      }
      // The nested bind validates the settings-item layout's own children and throws from there if
      // one is missing, before any later lookup here runs.
      ComponentSettingsItemBinding binding_includeDomainSetting = ComponentSettingsItemBinding.bind(includeDomainSetting);

      id = R.id.include_sharedlink_sendmessage;
      View includeSharedlinkSendmessage = ViewBindings.findChildViewById(rootView, id);
      if (includeSharedlinkSendmessage == null) {
        break missingId;
      }
      // Same pattern for the send-message include; the returned binding, not the raw View, is what
      // the constructor receives.
      ComponentSharelinkSendmessageBinding binding_includeSharedlinkSendmessage = ComponentSharelinkSendmessageBinding.bind(includeSharedlinkSendmessage);

      id = R.id.sendText;
      TextView sendText = ViewBindings.findChildViewById(rootView, id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.sendTextLayout;
      RelativeLayout sendTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendTextLayout == null) {
        break missingId;
      }

      // Exists only when every lookup succeeded; the root is passed twice, as rootView and as
      // TopMostLinearLayout.
      return new ActivityShareLinkBinding((RelativeLayout) rootView, SendAllLinearLayout,
          TopMostLinearLayout, coverLayoutAll, gridPhoto, binding_includeDomainSetting,
          binding_includeSharedlinkSendmessage, sendText, sendTextLayout);
    }
    // Reached only through a break, so id always holds the id of a child that was looked up and
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
