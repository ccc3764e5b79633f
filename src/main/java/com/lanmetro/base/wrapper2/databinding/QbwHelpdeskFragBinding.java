/*
 * Binds the help request fragment layout: a ConstraintLayout root with a QBU_HeaderGridListViewV2
 * and a SwipeRefreshLayout. inflate builds the views, and bind looks up both children, the list
 * first, building the binding only when both are found.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;
import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskFragBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This QBU_HeaderGridListViewV2 is imported from
   * com.lanmetro.base.uiv2.widget.recyclerview.gridlist. It is a different class from the one with
   * the same simple name used by QbwHelpdeskEnvironmentV2Binding, so the list fields of the two
   * bindings are not interchangeable.
   */
  @NonNull
  public final QBU_HeaderGridListViewV2 qbuHglvHelpRequest;

  @NonNull
  public final SwipeRefreshLayout qbuSrlHelpRequest;

  private QbwHelpdeskFragBinding(@NonNull ConstraintLayout rootView,
      @NonNull QBU_HeaderGridListViewV2 qbuHglvHelpRequest,
      @NonNull SwipeRefreshLayout qbuSrlHelpRequest) {
    this.rootView = rootView;
    this.qbuHglvHelpRequest = qbuHglvHelpRequest;
    this.qbuSrlHelpRequest = qbuSrlHelpRequest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout's root so bind can cast it. With
    // attachToParent true, parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.qbw_helpdesk_frag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskFragBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.qbu_hglv_help_request;
      QBU_HeaderGridListViewV2 qbuHglvHelpRequest = ViewBindings.findChildViewById(rootView, id);
      if (qbuHglvHelpRequest == null) {
        break missingId;
      }

      // Reached only after the list view is found, so a missing refresh layout is reported under
      // qbu_srl_help_request.
      id = R.id.qbu_srl_help_request;
      SwipeRefreshLayout qbuSrlHelpRequest = ViewBindings.findChildViewById(rootView, id);
      if (qbuSrlHelpRequest == null) {
        break missingId;
      }

      return new QbwHelpdeskFragBinding((ConstraintLayout) rootView, qbuHglvHelpRequest,
          qbuSrlHelpRequest);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
