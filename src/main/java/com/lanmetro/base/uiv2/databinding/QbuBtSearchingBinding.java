/*
 * Exposes the named views of the qbu_bt_searching layout as final fields on one object: a top
 * guideline, two progress images, a nested ConstraintLayout and two texts. Callers get it through
 * inflate or bind; inflate creates the tree and hands it to bind. bind resolves every child by id
 * and builds the binding only if each lookup succeeds. getRoot returns the root ConstraintLayout
 * so the caller can place it in a parent.
 */
package com.lanmetro.base.uiv2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.uiv2.R;

public final class QbuBtSearchingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline glTop;

  @NonNull
  public final AppCompatImageView ivBtProgress;

  @NonNull
  public final AppCompatImageView ivBtProgressArc;

  @NonNull
  public final ConstraintLayout layoutBtScanning;

  @NonNull
  public final TextView tvBtScanDescription;

  @NonNull
  public final TextView tvBtScanTitle;

  private QbuBtSearchingBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline glTop,
      @NonNull AppCompatImageView ivBtProgress, @NonNull AppCompatImageView ivBtProgressArc,
      @NonNull ConstraintLayout layoutBtScanning, @NonNull TextView tvBtScanDescription,
      @NonNull TextView tvBtScanTitle) {
    this.rootView = rootView;
    this.glTop = glTop;
    this.ivBtProgress = ivBtProgress;
    this.ivBtProgressArc = ivBtProgressArc;
    this.layoutBtScanning = layoutBtScanning;
    this.tvBtScanDescription = tvBtScanDescription;
    this.tvBtScanTitle = tvBtScanTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbuBtSearchingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no container layout params and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbuBtSearchingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView instead of by the inflater, but the parent is still passed
    // so the root gets matching layout params. attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.qbu_bt_searching, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbuBtSearchingBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the error below, with its id kept in "id".
    int id;
    // Lookups run in declaration order from gl_top to tv_bt_scan_title. For example, if both
    // iv_bt_progress_arc and tv_bt_scan_title are absent, only the arc's id reaches the error
    // message.
    missingId: {
      id = R.id.gl_top;
      Guideline glTop = ViewBindings.findChildViewById(rootView, id);
      if (glTop == null) {
        break missingId;
      }

      id = R.id.iv_bt_progress;
      AppCompatImageView ivBtProgress = ViewBindings.findChildViewById(rootView, id);
      if (ivBtProgress == null) {
        break missingId;
      }

      id = R.id.iv_bt_progress_arc;
      AppCompatImageView ivBtProgressArc = ViewBindings.findChildViewById(rootView, id);
      if (ivBtProgressArc == null) {
        break missingId;
      }

      id = R.id.layout_bt_scanning;
      // This is a lookup among the root's descendants, separate from the root that is cast and
      // passed to the constructor below.
      ConstraintLayout layoutBtScanning = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtScanning == null) {
        break missingId;
      }

      id = R.id.tv_bt_scan_description;
      TextView tvBtScanDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBtScanDescription == null) {
        break missingId;
      }

      id = R.id.tv_bt_scan_title;
      TextView tvBtScanTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBtScanTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // child lookups have already succeeded.
      return new QbuBtSearchingBinding((ConstraintLayout) rootView, glTop, ivBtProgress,
          ivBtProgressArc, layoutBtScanning, tvBtScanDescription, tvBtScanTitle);
    }
    // getResourceName gives the id in package:type/entry form, which is what the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
