/*
 * Binds the qumagie_setting_sign_in_qid layout, a RelativeLayout root holding an ImageView exposed
 * as ivCloud. bind looks up only ivCloud. The rlSignQid field is the root itself, so getRoot() and
 * rlSignQid return the same object.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class QumagieSettingSignInQidBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCloud;

  @NonNull
  public final RelativeLayout rlSignQid;

  private QumagieSettingSignInQidBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCloud, @NonNull RelativeLayout rlSignQid) {
    this.rootView = rootView;
    this.ivCloud = ivCloud;
    this.rlSignQid = rlSignQid;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QumagieSettingSignInQidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QumagieSettingSignInQidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the explicit addView below is the only attach, and it requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.qumagie_setting_sign_in_qid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QumagieSettingSignInQidBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_cloud;
      ImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      // rlSignQid is not looked up by id: the root is cast and reused. A root that is not a
      // RelativeLayout therefore throws ClassCastException here, after iv_cloud has been found.
      RelativeLayout rlSignQid = (RelativeLayout) rootView;

      return new QumagieSettingSignInQidBinding((RelativeLayout) rootView, ivCloud, rlSignQid);
    }
    // Only iv_cloud can lead here, since it is the single lookup that can break out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
