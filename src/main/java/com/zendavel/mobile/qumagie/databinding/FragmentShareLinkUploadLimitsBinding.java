/*
 * Binds the fragment_share_link_upload_limits layout: a ConstraintLayout root, a save button and
 * two included regions of the same switch-and-edit-text item type. inflate builds the tree and
 * passes it to bind. bind resolves the button first, then the max-file-size region, then the quota
 * region, and wraps each region in its own nested binding. It throws for the first id it cannot
 * find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentShareLinkUploadLimitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveUploadLimits;

  /**
   * Nested binding of the view under layout_max_file_size.
   */
  @NonNull
  public final ShareLinkSettingBaseSwitchEdittextItemBinding layoutMaxFileSize;

  /**
   * Same binding type as layoutMaxFileSize, but built from the view under layout_quota, so the two
   * are separate instances.
   */
  @NonNull
  public final ShareLinkSettingBaseSwitchEdittextItemBinding layoutQuota;

  private FragmentShareLinkUploadLimitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveUploadLimits,
      @NonNull ShareLinkSettingBaseSwitchEdittextItemBinding layoutMaxFileSize,
      @NonNull ShareLinkSettingBaseSwitchEdittextItemBinding layoutQuota) {
    this.rootView = rootView;
    this.btnSaveUploadLimits = btnSaveUploadLimits;
    this.layoutMaxFileSize = layoutMaxFileSize;
    this.layoutQuota = layoutQuota;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareLinkUploadLimitsBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent gives no parent-derived layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareLinkUploadLimitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so a non-null parent only supplies layout params; attachToParent true with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_share_link_upload_limits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareLinkUploadLimitsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_save_upload_limits;
      Button btnSaveUploadLimits = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveUploadLimits == null) {
        break missingId;
      }

      id = R.id.layout_max_file_size;
      // Kept as a plain View because only the nested binding made from it is stored.
      View layoutMaxFileSize = ViewBindings.findChildViewById(rootView, id);
      if (layoutMaxFileSize == null) {
        break missingId;
      }
      // Outside the null checks, so an exception from the nested bind propagates unchanged.
      ShareLinkSettingBaseSwitchEdittextItemBinding binding_layoutMaxFileSize = ShareLinkSettingBaseSwitchEdittextItemBinding.bind(layoutMaxFileSize);

      id = R.id.layout_quota;
      View layoutQuota = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuota == null) {
        break missingId;
      }
      // Same pattern as the max-file-size region; a failure here comes after the button and that
      // region have already been found.
      ShareLinkSettingBaseSwitchEdittextItemBinding binding_layoutQuota = ShareLinkSettingBaseSwitchEdittextItemBinding.bind(layoutQuota);

      // Reached only with all three children found; the cast requires a ConstraintLayout root.
      return new FragmentShareLinkUploadLimitsBinding((ConstraintLayout) rootView,
          btnSaveUploadLimits, binding_layoutMaxFileSize, binding_layoutQuota);
    }
    // id holds the last id tried, which is the one that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
