/*
 * Binds a dialog layout rooted in a ScrollView that shows seven colour label rows, each with a
 * RelativeLayout container, a TextView and a RadioButton, along with OK and Cancel buttons and a
 * LinearLayout. The digit 0 to 6 in each field name is shared by the three views of one row.
 * Instances come from inflate, which calls bind, or from bind on an existing root. bind checks
 * every required child in a fixed order and throws naming the first absent id, so a partly filled
 * binding never exists.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

/**
 * Every field is final and set once from bind's lookups, so the binding does not change after
 * construction.
 */
public final class ColorlabelEditDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  /**
   * Seven label views, indexes 0 through 6; each is looked up on its own, so a new row needs a new
   * field, constructor parameter and lookup in bind.
   */
  @NonNull
  public final TextView colorlabel0;

  @NonNull
  public final TextView colorlabel1;

  @NonNull
  public final TextView colorlabel2;

  @NonNull
  public final TextView colorlabel3;

  @NonNull
  public final TextView colorlabel4;

  @NonNull
  public final TextView colorlabel5;

  @NonNull
  public final TextView colorlabel6;

  /**
   * Row containers, found by ids such as colorlabel_list0; the field name drops the underscore.
   */
  @NonNull
  public final RelativeLayout colorlabelList0;

  @NonNull
  public final RelativeLayout colorlabelList1;

  @NonNull
  public final RelativeLayout colorlabelList2;

  @NonNull
  public final RelativeLayout colorlabelList3;

  @NonNull
  public final RelativeLayout colorlabelList4;

  @NonNull
  public final RelativeLayout colorlabelList5;

  @NonNull
  public final RelativeLayout colorlabelList6;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Radio buttons for the same seven rows, found by ids radio_btn0 through radio_btn6.
   */
  @NonNull
  public final RadioButton radioBtn0;

  @NonNull
  public final RadioButton radioBtn1;

  @NonNull
  public final RadioButton radioBtn2;

  @NonNull
  public final RadioButton radioBtn3;

  @NonNull
  public final RadioButton radioBtn4;

  @NonNull
  public final RadioButton radioBtn5;

  @NonNull
  public final RadioButton radioBtn6;

  /**
   * Same object as rootView; bind does not look it up but casts the root, so it is never a
   * separate child view.
   */
  @NonNull
  public final ScrollView scrollView1;

  /**
   * Parameter order must match the call at the end of bind exactly, because the labels, containers
   * and radio buttons each share a type and a swap would still compile.
   */
  private ColorlabelEditDialogBinding(@NonNull ScrollView rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull TextView colorlabel0, @NonNull TextView colorlabel1,
      @NonNull TextView colorlabel2, @NonNull TextView colorlabel3, @NonNull TextView colorlabel4,
      @NonNull TextView colorlabel5, @NonNull TextView colorlabel6,
      @NonNull RelativeLayout colorlabelList0, @NonNull RelativeLayout colorlabelList1,
      @NonNull RelativeLayout colorlabelList2, @NonNull RelativeLayout colorlabelList3,
      @NonNull RelativeLayout colorlabelList4, @NonNull RelativeLayout colorlabelList5,
      @NonNull RelativeLayout colorlabelList6, @NonNull LinearLayout linearLayout,
      @NonNull RadioButton radioBtn0, @NonNull RadioButton radioBtn1,
      @NonNull RadioButton radioBtn2, @NonNull RadioButton radioBtn3,
      @NonNull RadioButton radioBtn4, @NonNull RadioButton radioBtn5,
      @NonNull RadioButton radioBtn6, @NonNull ScrollView scrollView1) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.colorlabel0 = colorlabel0;
    this.colorlabel1 = colorlabel1;
    this.colorlabel2 = colorlabel2;
    this.colorlabel3 = colorlabel3;
    this.colorlabel4 = colorlabel4;
    this.colorlabel5 = colorlabel5;
    this.colorlabel6 = colorlabel6;
    this.colorlabelList0 = colorlabelList0;
    this.colorlabelList1 = colorlabelList1;
    this.colorlabelList2 = colorlabelList2;
    this.colorlabelList3 = colorlabelList3;
    this.colorlabelList4 = colorlabelList4;
    this.colorlabelList5 = colorlabelList5;
    this.colorlabelList6 = colorlabelList6;
    this.linearLayout = linearLayout;
    this.radioBtn0 = radioBtn0;
    this.radioBtn1 = radioBtn1;
    this.radioBtn2 = radioBtn2;
    this.radioBtn3 = radioBtn3;
    this.radioBtn4 = radioBtn4;
    this.radioBtn5 = radioBtn5;
    this.radioBtn6 = radioBtn6;
    this.scrollView1 = scrollView1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorlabelEditDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorlabelEditDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a given parent only supplies LayoutParams and bind gets the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.colorlabel_edit_dialog, parent, false);
    // Attaching needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorlabelEditDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress, so the throw below can name the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this block to the throw; only a complete set of views
    // reaches the return.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // Checked after btn_cancel; if both buttons are absent the error names btn_cancel, because
      // the lookups stop at the first miss.
      id = R.id.btn_OK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.colorlabel0;
      TextView colorlabel0 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel0 == null) {
        break missingId;
      }

      id = R.id.colorlabel1;
      TextView colorlabel1 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel1 == null) {
        break missingId;
      }

      id = R.id.colorlabel2;
      TextView colorlabel2 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel2 == null) {
        break missingId;
      }

      id = R.id.colorlabel3;
      TextView colorlabel3 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel3 == null) {
        break missingId;
      }

      id = R.id.colorlabel4;
      TextView colorlabel4 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel4 == null) {
        break missingId;
      }

      id = R.id.colorlabel5;
      TextView colorlabel5 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel5 == null) {
        break missingId;
      }

      id = R.id.colorlabel6;
      TextView colorlabel6 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabel6 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list0;
      RelativeLayout colorlabelList0 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList0 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list1;
      RelativeLayout colorlabelList1 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList1 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list2;
      RelativeLayout colorlabelList2 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList2 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list3;
      RelativeLayout colorlabelList3 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList3 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list4;
      RelativeLayout colorlabelList4 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList4 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list5;
      RelativeLayout colorlabelList5 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList5 == null) {
        break missingId;
      }

      id = R.id.colorlabel_list6;
      RelativeLayout colorlabelList6 = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelList6 == null) {
        break missingId;
      }

      // The only LinearLayout required; its resource id is spelled linearLayout, unlike the
      // underscored ids around it.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radio_btn0;
      RadioButton radioBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn0 == null) {
        break missingId;
      }

      id = R.id.radio_btn1;
      RadioButton radioBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn1 == null) {
        break missingId;
      }

      id = R.id.radio_btn2;
      RadioButton radioBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn2 == null) {
        break missingId;
      }

      id = R.id.radio_btn3;
      RadioButton radioBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn3 == null) {
        break missingId;
      }

      id = R.id.radio_btn4;
      RadioButton radioBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn4 == null) {
        break missingId;
      }

      id = R.id.radio_btn5;
      RadioButton radioBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn5 == null) {
        break missingId;
      }

      id = R.id.radio_btn6;
      RadioButton radioBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn6 == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, which is why it has no missing-id
      // check.
      ScrollView scrollView1 = (ScrollView) rootView;

      // The root appears twice, first as rootView and last as scrollView1; a root that is not a
      // ScrollView raises ClassCastException.
      return new ColorlabelEditDialogBinding((ScrollView) rootView, btnCancel, btnOK, colorlabel0,
          colorlabel1, colorlabel2, colorlabel3, colorlabel4, colorlabel5, colorlabel6,
          colorlabelList0, colorlabelList1, colorlabelList2, colorlabelList3, colorlabelList4,
          colorlabelList5, colorlabelList6, linearLayout, radioBtn0, radioBtn1, radioBtn2, radioBtn3,
          radioBtn4, radioBtn5, radioBtn6, scrollView1);
    }
    // Example: a layout missing radio_btn3 passes the first twenty checks (two buttons, seven
    // labels, seven containers, the LinearLayout, radio_btn0 to radio_btn2), so id is
    // R.id.radio_btn3, and getResourceName turns it into the package-qualified name in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
