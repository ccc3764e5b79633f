/*
 * Binds the send-dialog base layout, whose RelativeLayout root holds one required FrameLayout
 * child. inflate builds the views and passes the root to bind, which looks up that child and fails
 * fast, naming the missing resource, if it is absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class ActivityActionSendDialogBaseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fragmentReplaceTarget;

  private ActivityActionSendDialogBaseBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout fragmentReplaceTarget) {
    this.rootView = rootView;
    this.fragmentReplaceTarget = fragmentReplaceTarget;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActionSendDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActionSendDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so the root takes layout params from parent, then adds the
    // root only when asked; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_action_send_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActionSendDialogBaseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup break out with id still holding the missing view's
    // resource id, which the exception below reports by name.
    missingId: {
      id = R.id.fragment_replace_target;
      FrameLayout fragmentReplaceTarget = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReplaceTarget == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityActionSendDialogBaseBinding((RelativeLayout) rootView,
          fragmentReplaceTarget);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
