/*
 * Holds direct references to ten required child views of the fragment_setting_region layout, plus
 * its RelativeLayout root. inflate creates the tree and delegates to bind. bind resolves the
 * children one at a time in a fixed order, and the private constructor only stores what bind
 * found. So every public field of an existing binding is non-null, and a layout lacking any of the
 * ten children yields no binding at all.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class FragmentSettingRegionBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to RelativeLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnNext;

  /**
   * Looked up from rootView rather than from regionRadioGroup, so bind does not check that this
   * button or globalRadioButton sits inside that group.
   */
  @NonNull
  public final RadioButton chinaRadioButton;

  @NonNull
  public final RadioButton globalRadioButton;

  @NonNull
  public final ImageView ivRegion;

  @NonNull
  public final TextView regionDescription;

  @NonNull
  public final LinearLayout regionInfo;

  @NonNull
  public final TextView regionLink;

  @NonNull
  public final RadioGroup regionRadioGroup;

  @NonNull
  public final LinearLayout regionSelectArea;

  @NonNull
  public final TextView tvRegion;

  /**
   * Private, so instances come only from bind, which passes views it has already null-checked; the
   * arguments are stored as given.
   */
  private FragmentSettingRegionBinding(@NonNull RelativeLayout rootView, @NonNull Button btnNext,
      @NonNull RadioButton chinaRadioButton, @NonNull RadioButton globalRadioButton,
      @NonNull ImageView ivRegion, @NonNull TextView regionDescription,
      @NonNull LinearLayout regionInfo, @NonNull TextView regionLink,
      @NonNull RadioGroup regionRadioGroup, @NonNull LinearLayout regionSelectArea,
      @NonNull TextView tvRegion) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.chinaRadioButton = chinaRadioButton;
    this.globalRadioButton = globalRadioButton;
    this.ivRegion = ivRegion;
    this.regionDescription = regionDescription;
    this.regionInfo = regionInfo;
    this.regionLink = regionLink;
    this.regionRadioGroup = regionRadioGroup;
    this.regionSelectArea = regionSelectArea;
    this.tvRegion = tvRegion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingRegionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout attributes are not turned into layout params and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingRegionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false even when a parent exists, so the parent only supplies layout params;
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_setting_region, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingRegionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order and the first failure wins: if btn_next and tv_region were both
      // absent, the message names btn_next, because the block exits before tv_region is tried.
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.china_radio_button;
      // findChildViewById is generic, so the declared type of the variable decides the cast; a
      // view of another class under this id throws ClassCastException instead of being reported as
      // missing.
      RadioButton chinaRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (chinaRadioButton == null) {
        break missingId;
      }

      id = R.id.global_radio_button;
      RadioButton globalRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (globalRadioButton == null) {
        break missingId;
      }

      id = R.id.iv_region;
      ImageView ivRegion = ViewBindings.findChildViewById(rootView, id);
      if (ivRegion == null) {
        break missingId;
      }

      id = R.id.region_description;
      TextView regionDescription = ViewBindings.findChildViewById(rootView, id);
      if (regionDescription == null) {
        break missingId;
      }

      id = R.id.region_info;
      LinearLayout regionInfo = ViewBindings.findChildViewById(rootView, id);
      if (regionInfo == null) {
        break missingId;
      }

      id = R.id.region_link;
      TextView regionLink = ViewBindings.findChildViewById(rootView, id);
      if (regionLink == null) {
        break missingId;
      }

      id = R.id.region_radio_group;
      RadioGroup regionRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (regionRadioGroup == null) {
        break missingId;
      }

      id = R.id.region_select_area;
      LinearLayout regionSelectArea = ViewBindings.findChildViewById(rootView, id);
      if (regionSelectArea == null) {
        break missingId;
      }

      id = R.id.tv_region;
      TextView tvRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvRegion == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new FragmentSettingRegionBinding((RelativeLayout) rootView, btnNext, chinaRadioButton,
          globalRadioButton, ivRegion, regionDescription, regionInfo, regionLink, regionRadioGroup,
          regionSelectArea, tvRegion);
    }
    // The resource name has the form package:type/entry, for example
    // com.zendavel.mobile.qumagie:id/tv_region, so the message identifies the layout entry that is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, with id still holding the failing id; callers must catch
    // NullPointerException to handle a layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
