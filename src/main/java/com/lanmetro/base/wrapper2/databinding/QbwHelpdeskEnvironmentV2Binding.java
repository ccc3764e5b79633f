/*
 * Binds a layout whose ConstraintLayout root holds a single QBU_HeaderGridListViewV2, the one from
 * the com.lanmetro.base.ui.widget.recycleview.gridlsitview package. With only one child to find,
 * bind checks it directly instead of using a labelled block. It throws a NullPointerException
 * naming the id when the list view is absent and otherwise builds the binding.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.ui.widget.recycleview.gridlsitview.QBU_HeaderGridListViewV2;
import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskEnvironmentV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final QBU_HeaderGridListViewV2 qbuHglvHelpRequestEnvironment;

  private QbwHelpdeskEnvironmentV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull QBU_HeaderGridListViewV2 qbuHglvHelpRequestEnvironment) {
    this.rootView = rootView;
    this.qbuHglvHelpRequestEnvironment = qbuHglvHelpRequestEnvironment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskEnvironmentV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view returned here is the layout root, not parent, because attachToRoot is false.
    // addView then attaches it only when asked, and requires parent to be non-null.
    View root = inflater.inflate(R.layout.qbw_helpdesk_environment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentV2Binding bind(@NonNull View rootView) {
    int id = R.id.qbu_hglv_help_request_environment;
    QBU_HeaderGridListViewV2 qbuHglvHelpRequestEnvironment = ViewBindings.findChildViewById(rootView, id);
    if (qbuHglvHelpRequestEnvironment == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs the root to be a ConstraintLayout, otherwise ClassCastException is thrown.
    return new QbwHelpdeskEnvironmentV2Binding((ConstraintLayout) rootView, qbuHglvHelpRequestEnvironment);
  }
}
