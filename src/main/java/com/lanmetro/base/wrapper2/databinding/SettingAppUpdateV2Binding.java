/*
 * Exposes the views of one settings layout: a ScrollView root, a SwitchCompat, a ConstraintLayout
 * and two TextViews. The static inflate methods build the hierarchy from its layout and hand it to
 * bind. bind resolves the four children by id in declaration order and stops at the first one that
 * is absent. No state is kept beyond the final view references fixed in the constructor.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class SettingAppUpdateV2Binding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SwitchCompat baseSwitch;

  @NonNull
  public final ConstraintLayout switchAutoCheckUpdate;

  @NonNull
  public final TextView tvAppUpdateTitle;

  @NonNull
  public final TextView tvShowChangeLogTitle;

  private SettingAppUpdateV2Binding(@NonNull ScrollView rootView,
      @NonNull SwitchCompat baseSwitch, @NonNull ConstraintLayout switchAutoCheckUpdate,
      @NonNull TextView tvAppUpdateTitle, @NonNull TextView tvShowChangeLogTitle) {
    this.rootView = rootView;
    this.baseSwitch = baseSwitch;
    this.switchAutoCheckUpdate = switchAutoCheckUpdate;
    this.tvAppUpdateTitle = tvAppUpdateTitle;
    this.tvShowChangeLogTitle = tvShowChangeLogTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingAppUpdateV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingAppUpdateV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root afterwards, so bind always receives the new root itself
    // rather than the parent; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.setting_app_update_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingAppUpdateV2Binding bind(@NonNull View rootView) {
    int id;
    // Each view is looked up by its own id, and a failed lookup leaves id on the one not found;
    // for example, a layout lacking only tv_showChangeLog_title reaches the throw with that id
    // after three successful lookups.
    missingId: {
      id = R.id.base_switch;
      SwitchCompat baseSwitch = ViewBindings.findChildViewById(rootView, id);
      if (baseSwitch == null) {
        break missingId;
      }

      id = R.id.switch_auto_check_update;
      ConstraintLayout switchAutoCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoCheckUpdate == null) {
        break missingId;
      }

      id = R.id.tv_app_update_title;
      TextView tvAppUpdateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAppUpdateTitle == null) {
        break missingId;
      }

      id = R.id.tv_showChangeLog_title;
      TextView tvShowChangeLogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShowChangeLogTitle == null) {
        break missingId;
      }

      // ClassCastException arises here if the root is not a ScrollView, or earlier, at assignment,
      // if a found view is not the class of its field.
      return new SettingAppUpdateV2Binding((ScrollView) rootView, baseSwitch, switchAutoCheckUpdate,
          tvAppUpdateTitle, tvShowChangeLogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
