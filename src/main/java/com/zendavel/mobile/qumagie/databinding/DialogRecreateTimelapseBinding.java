/*
 * Binds the dialog_recreate_timelapse layout, whose root is a RelativeLayout, to typed references
 * for eight radio buttons, their RadioGroup, a ScrollView and three text views. inflate creates
 * the tree and passes it to bind. bind searches for each child in a fixed order and builds the
 * binding only when all thirteen are found. When one is missing it throws a NullPointerException
 * carrying that view's resource name, so a layout edit that drops or renames an id shows up the
 * first time the dialog is bound.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class DialogRecreateTimelapseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The eight radio fields run from radio_1_sec to radio_128_sec, each number double the last. The
   * binding keeps no selection state, so which button is checked has to be read from the views or
   * from timelapseRadioGroup.
   */
  @NonNull
  public final RadioButton radio128Sec;

  @NonNull
  public final RadioButton radio16Sec;

  @NonNull
  public final RadioButton radio1Sec;

  @NonNull
  public final RadioButton radio2Sec;

  @NonNull
  public final RadioButton radio32Sec;

  @NonNull
  public final RadioButton radio4Sec;

  @NonNull
  public final RadioButton radio64Sec;

  @NonNull
  public final RadioButton radio8Sec;

  @NonNull
  public final ScrollView scrollSecondSet;

  @NonNull
  public final RadioGroup timelapseRadioGroup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvSetSec;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private; instances come only from bind, which supplies every argument non-null.
   */
  private DialogRecreateTimelapseBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton radio128Sec, @NonNull RadioButton radio16Sec,
      @NonNull RadioButton radio1Sec, @NonNull RadioButton radio2Sec,
      @NonNull RadioButton radio32Sec, @NonNull RadioButton radio4Sec,
      @NonNull RadioButton radio64Sec, @NonNull RadioButton radio8Sec,
      @NonNull ScrollView scrollSecondSet, @NonNull RadioGroup timelapseRadioGroup,
      @NonNull TextView tvDescription, @NonNull TextView tvSetSec, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.radio128Sec = radio128Sec;
    this.radio16Sec = radio16Sec;
    this.radio1Sec = radio1Sec;
    this.radio2Sec = radio2Sec;
    this.radio32Sec = radio32Sec;
    this.radio4Sec = radio4Sec;
    this.radio64Sec = radio64Sec;
    this.radio8Sec = radio8Sec;
    this.scrollSecondSet = scrollSecondSet;
    this.timelapseRadioGroup = timelapseRadioGroup;
    this.tvDescription = tvDescription;
    this.tvSetSec = tvSetSec;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecreateTimelapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecreateTimelapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching happens by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_recreate_timelapse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecreateTimelapseBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The lookups follow the alphabetical order of the id names, not numeric order, so
    // radio_128_sec comes before radio_16_sec and radio_1_sec. For example, if radio_2_sec and
    // radio_128_sec are both missing, the block is left at radio_128_sec and the error names that
    // id.
    missingId: {
      id = R.id.radio_128_sec;
      RadioButton radio128Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio128Sec == null) {
        break missingId;
      }

      id = R.id.radio_16_sec;
      RadioButton radio16Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio16Sec == null) {
        break missingId;
      }

      id = R.id.radio_1_sec;
      RadioButton radio1Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio1Sec == null) {
        break missingId;
      }

      id = R.id.radio_2_sec;
      RadioButton radio2Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio2Sec == null) {
        break missingId;
      }

      id = R.id.radio_32_sec;
      RadioButton radio32Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio32Sec == null) {
        break missingId;
      }

      id = R.id.radio_4_sec;
      RadioButton radio4Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio4Sec == null) {
        break missingId;
      }

      id = R.id.radio_64_sec;
      RadioButton radio64Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio64Sec == null) {
        break missingId;
      }

      id = R.id.radio_8_sec;
      RadioButton radio8Sec = ViewBindings.findChildViewById(rootView, id);
      if (radio8Sec == null) {
        break missingId;
      }

      id = R.id.scroll_second_set;
      ScrollView scrollSecondSet = ViewBindings.findChildViewById(rootView, id);
      if (scrollSecondSet == null) {
        break missingId;
      }

      id = R.id.timelapse_radio_group;
      RadioGroup timelapseRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (timelapseRadioGroup == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_setSec;
      TextView tvSetSec = ViewBindings.findChildViewById(rootView, id);
      if (tvSetSec == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all thirteen lookups pass, so a missing
      // child is reported before a wrong root type.
      return new DialogRecreateTimelapseBinding((RelativeLayout) rootView, radio128Sec, radio16Sec,
          radio1Sec, radio2Sec, radio32Sec, radio4Sec, radio64Sec, radio8Sec, scrollSecondSet,
          timelapseRadioGroup, tvDescription, tvSetSec, tvTitle);
    }
    // Converts the id left by the failed lookup into its package:type/entry name. For example, it
    // yields the name of radio_64_sec if that was the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
