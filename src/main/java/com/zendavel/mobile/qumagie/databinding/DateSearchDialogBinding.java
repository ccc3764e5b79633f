/*
 * Wraps the date_search_dialog layout, whose root is a ScrollView, and keeps typed references to
 * its two buttons, two QBU_CustomDatePicker views and the headers and texts around them. A caller
 * can call inflate, which passes the new root on to bind, or can pass an already inflated root
 * straight to bind. bind looks up every child view once. Only if all of them are found does it
 * build the instance, so each public field is set and final for the life of the binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.ui.widget.datepicker.QBU_CustomDatePicker;

public final class DateSearchDialogBinding implements ViewBinding {
  /**
   * The layout root. bind casts the view it is given to ScrollView, so a root of any other type
   * fails with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final RelativeLayout dateFromHeader;

  @NonNull
  public final TextView dateFromInfo;

  @NonNull
  public final TextView dateFromText;

  @NonNull
  public final QBU_CustomDatePicker datePickerFrom;

  @NonNull
  public final QBU_CustomDatePicker datePickerTo;

  @NonNull
  public final RelativeLayout dateToHeader;

  @NonNull
  public final TextView dateToInfo;

  @NonNull
  public final TextView dateToText;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This is the same object as the root, not a separate child (see bind), so it and getRoot()
   * return one view.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Private so that instances come only from bind, after every view has been found.
   */
  private DateSearchDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull RelativeLayout dateFromHeader, @NonNull TextView dateFromInfo,
      @NonNull TextView dateFromText, @NonNull QBU_CustomDatePicker datePickerFrom,
      @NonNull QBU_CustomDatePicker datePickerTo, @NonNull RelativeLayout dateToHeader,
      @NonNull TextView dateToInfo, @NonNull TextView dateToText, @NonNull LinearLayout linearLayout,
      @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.dateFromHeader = dateFromHeader;
    this.dateFromInfo = dateFromInfo;
    this.dateFromText = dateFromText;
    this.datePickerFrom = datePickerFrom;
    this.datePickerTo = datePickerTo;
    this.dateToHeader = dateToHeader;
    this.dateToInfo = dateToInfo;
    this.dateToText = dateToText;
    this.linearLayout = linearLayout;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DateSearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateSearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it. Attaching is
    // always done by hand below, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.date_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateSearchDialogBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in this fixed order, so when several views are missing the error names the first
    // of them. For example, with both btn_OK and date_to_text absent, id still holds btn_OK when
    // the block is left.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_OK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.date_from_header;
      RelativeLayout dateFromHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateFromHeader == null) {
        break missingId;
      }

      id = R.id.date_from_info;
      TextView dateFromInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateFromInfo == null) {
        break missingId;
      }

      id = R.id.date_from_text;
      TextView dateFromText = ViewBindings.findChildViewById(rootView, id);
      if (dateFromText == null) {
        break missingId;
      }

      id = R.id.datePicker_from;
      QBU_CustomDatePicker datePickerFrom = ViewBindings.findChildViewById(rootView, id);
      if (datePickerFrom == null) {
        break missingId;
      }

      id = R.id.datePicker_to;
      QBU_CustomDatePicker datePickerTo = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTo == null) {
        break missingId;
      }

      id = R.id.date_to_header;
      RelativeLayout dateToHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateToHeader == null) {
        break missingId;
      }

      id = R.id.date_to_info;
      TextView dateToInfo = ViewBindings.findChildViewById(rootView, id);
      if (dateToInfo == null) {
        break missingId;
      }

      id = R.id.date_to_text;
      TextView dateToText = ViewBindings.findChildViewById(rootView, id);
      if (dateToText == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      // The root doubles as scrollView1, so no lookup is made for it and it can never cause the
      // missing-view error.
      ScrollView scrollView1 = (ScrollView) rootView;

      // The root cast runs only after all eleven lookups succeed, so a missing child is reported
      // before a root of the wrong type.
      return new DateSearchDialogBinding((ScrollView) rootView, btnCancel, btnOK, dateFromHeader,
          dateFromInfo, dateFromText, datePickerFrom, datePickerTo, dateToHeader, dateToInfo,
          dateToText, linearLayout, scrollView1);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. It
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
