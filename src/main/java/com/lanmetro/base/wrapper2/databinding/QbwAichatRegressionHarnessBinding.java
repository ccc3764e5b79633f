/*
 * Holds direct references to the 17 views of the regression-harness screen layout, under a
 * LinearLayout root. They are one switch, four buttons, six EditText inputs, five text views and
 * one progress bar. It has no bindable variables and no rebind cycle. inflate builds the view
 * tree, and bind resolves each view by id once, failing at the first id it cannot find. Callers
 * then read and write the views through the public final fields, and getRoot returns the tree to
 * put on screen.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwAichatRegressionHarnessBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts the view it receives to LinearLayout, so a root of any
   * other type throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat qbwAichatHarnessActionOnly;

  @NonNull
  public final Button qbwAichatHarnessBtnCancel;

  @NonNull
  public final Button qbwAichatHarnessBtnPick;

  @NonNull
  public final Button qbwAichatHarnessBtnShare;

  @NonNull
  public final Button qbwAichatHarnessBtnStart;

  /**
   * Nothing in this class reads or parses the text of the EditText fields; converting and checking
   * their input is left to the caller.
   */
  @NonNull
  public final EditText qbwAichatHarnessErrorBackoff;

  @NonNull
  public final TextView qbwAichatHarnessFile;

  @NonNull
  public final TextView qbwAichatHarnessIntro;

  @NonNull
  public final EditText qbwAichatHarnessIterDelay;

  @NonNull
  public final EditText qbwAichatHarnessIterations;

  @NonNull
  public final TextView qbwAichatHarnessLog;

  @NonNull
  public final EditText qbwAichatHarnessMaxRows;

  @NonNull
  public final ProgressBar qbwAichatHarnessProgress;

  @NonNull
  public final EditText qbwAichatHarnessRowDelay;

  @NonNull
  public final EditText qbwAichatHarnessShuffleSeed;

  @NonNull
  public final TextView qbwAichatHarnessStatus;

  @NonNull
  public final TextView qbwAichatHarnessSummary;

  /**
   * Private, and called only from bind, which has already checked that every view exists, so each
   * field is non-null.
   */
  private QbwAichatRegressionHarnessBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat qbwAichatHarnessActionOnly,
      @NonNull Button qbwAichatHarnessBtnCancel, @NonNull Button qbwAichatHarnessBtnPick,
      @NonNull Button qbwAichatHarnessBtnShare, @NonNull Button qbwAichatHarnessBtnStart,
      @NonNull EditText qbwAichatHarnessErrorBackoff, @NonNull TextView qbwAichatHarnessFile,
      @NonNull TextView qbwAichatHarnessIntro, @NonNull EditText qbwAichatHarnessIterDelay,
      @NonNull EditText qbwAichatHarnessIterations, @NonNull TextView qbwAichatHarnessLog,
      @NonNull EditText qbwAichatHarnessMaxRows, @NonNull ProgressBar qbwAichatHarnessProgress,
      @NonNull EditText qbwAichatHarnessRowDelay, @NonNull EditText qbwAichatHarnessShuffleSeed,
      @NonNull TextView qbwAichatHarnessStatus, @NonNull TextView qbwAichatHarnessSummary) {
    this.rootView = rootView;
    this.qbwAichatHarnessActionOnly = qbwAichatHarnessActionOnly;
    this.qbwAichatHarnessBtnCancel = qbwAichatHarnessBtnCancel;
    this.qbwAichatHarnessBtnPick = qbwAichatHarnessBtnPick;
    this.qbwAichatHarnessBtnShare = qbwAichatHarnessBtnShare;
    this.qbwAichatHarnessBtnStart = qbwAichatHarnessBtnStart;
    this.qbwAichatHarnessErrorBackoff = qbwAichatHarnessErrorBackoff;
    this.qbwAichatHarnessFile = qbwAichatHarnessFile;
    this.qbwAichatHarnessIntro = qbwAichatHarnessIntro;
    this.qbwAichatHarnessIterDelay = qbwAichatHarnessIterDelay;
    this.qbwAichatHarnessIterations = qbwAichatHarnessIterations;
    this.qbwAichatHarnessLog = qbwAichatHarnessLog;
    this.qbwAichatHarnessMaxRows = qbwAichatHarnessMaxRows;
    this.qbwAichatHarnessProgress = qbwAichatHarnessProgress;
    this.qbwAichatHarnessRowDelay = qbwAichatHarnessRowDelay;
    this.qbwAichatHarnessShuffleSeed = qbwAichatHarnessShuffleSeed;
    this.qbwAichatHarnessStatus = qbwAichatHarnessStatus;
    this.qbwAichatHarnessSummary = qbwAichatHarnessSummary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwAichatRegressionHarnessBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwAichatRegressionHarnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. A non-null parent still lets the inflater build
    // layout params for the root. Attaching inside inflate would return the parent instead of the
    // layout's own LinearLayout, and bind needs that LinearLayout.
    View root = inflater.inflate(R.layout.qbw_aichat_regression_harness, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwAichatRegressionHarnessBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id of the
    // failed lookup, which the error message then names.
    int id;
    // The first null lookup breaks out of this block, and later views are not searched. For
    // example, if the start button is missing, the lookups stop after the share button succeeds,
    // and id names the start button.
    missingId: {
      id = R.id.qbw_aichat_harness_action_only;
      // findChildViewById returns null rather than throwing when no view under rootView has the
      // id.
      SwitchCompat qbwAichatHarnessActionOnly = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessActionOnly == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_btn_cancel;
      Button qbwAichatHarnessBtnCancel = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessBtnCancel == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_btn_pick;
      Button qbwAichatHarnessBtnPick = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessBtnPick == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_btn_share;
      Button qbwAichatHarnessBtnShare = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessBtnShare == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_btn_start;
      Button qbwAichatHarnessBtnStart = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessBtnStart == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_error_backoff;
      EditText qbwAichatHarnessErrorBackoff = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessErrorBackoff == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_file;
      TextView qbwAichatHarnessFile = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessFile == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_intro;
      TextView qbwAichatHarnessIntro = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessIntro == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_iter_delay;
      EditText qbwAichatHarnessIterDelay = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessIterDelay == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_iterations;
      EditText qbwAichatHarnessIterations = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessIterations == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_log;
      TextView qbwAichatHarnessLog = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessLog == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_max_rows;
      EditText qbwAichatHarnessMaxRows = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessMaxRows == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_progress;
      ProgressBar qbwAichatHarnessProgress = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessProgress == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_row_delay;
      EditText qbwAichatHarnessRowDelay = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessRowDelay == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_shuffle_seed;
      EditText qbwAichatHarnessShuffleSeed = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessShuffleSeed == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_status;
      TextView qbwAichatHarnessStatus = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessStatus == null) {
        break missingId;
      }

      id = R.id.qbw_aichat_harness_summary;
      TextView qbwAichatHarnessSummary = ViewBindings.findChildViewById(rootView, id);
      if (qbwAichatHarnessSummary == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeed; the views go to the constructor in the same
      // order as its parameters.
      return new QbwAichatRegressionHarnessBinding((LinearLayout) rootView,
          qbwAichatHarnessActionOnly, qbwAichatHarnessBtnCancel, qbwAichatHarnessBtnPick,
          qbwAichatHarnessBtnShare, qbwAichatHarnessBtnStart, qbwAichatHarnessErrorBackoff,
          qbwAichatHarnessFile, qbwAichatHarnessIntro, qbwAichatHarnessIterDelay,
          qbwAichatHarnessIterations, qbwAichatHarnessLog, qbwAichatHarnessMaxRows,
          qbwAichatHarnessProgress, qbwAichatHarnessRowDelay, qbwAichatHarnessShuffleSeed,
          qbwAichatHarnessStatus, qbwAichatHarnessSummary);
    }
    // getResourceName turns the numeric id into its full resource name so the message is readable.
    // It throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, in keeping with the @NonNull contract on
    // every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
