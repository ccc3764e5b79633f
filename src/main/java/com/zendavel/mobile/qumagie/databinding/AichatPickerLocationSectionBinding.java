/*
 * Binds the location section layout of the picker to typed fields: a LinearLayout root with a
 * header row, a select row, a district container, a radio button, an expand icon and a title
 * label. inflate creates the section and passes its root to bind. bind searches for the six
 * children in a fixed order and builds the binding only when all of them are present. An absent
 * child stops the search and surfaces as a NullPointerException carrying that child's resource
 * name.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AichatPickerLocationSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAichatCountryExpand;

  @NonNull
  public final LinearLayout llAichatCountryHeader;

  @NonNull
  public final LinearLayout llAichatCountrySelect;

  @NonNull
  public final LinearLayout llAichatDistricts;

  @NonNull
  public final RadioButton rbAichatCountry;

  @NonNull
  public final TextView tvAichatCountryTitle;

  /**
   * Reached only from bind, so every public field holds a view that was found.
   */
  private AichatPickerLocationSectionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAichatCountryExpand, @NonNull LinearLayout llAichatCountryHeader,
      @NonNull LinearLayout llAichatCountrySelect, @NonNull LinearLayout llAichatDistricts,
      @NonNull RadioButton rbAichatCountry, @NonNull TextView tvAichatCountryTitle) {
    this.rootView = rootView;
    this.ivAichatCountryExpand = ivAichatCountryExpand;
    this.llAichatCountryHeader = llAichatCountryHeader;
    this.llAichatCountrySelect = llAichatCountrySelect;
    this.llAichatDistricts = llAichatDistricts;
    this.rbAichatCountry = rbAichatCountry;
    this.tvAichatCountryTitle = tvAichatCountryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatPickerLocationSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatPickerLocationSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps the section's own root as the
    // view given to bind. With attach set, the inflater would return the parent instead.
    View root = inflater.inflate(R.layout.aichat_picker_location_section, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatPickerLocationSectionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // The order of lookups decides which id is reported. The expand icon is tried first, so if it
    // and the title are both absent, the message names R.id.iv_aichat_country_expand and the
    // remaining five lookups are skipped.
    missingId: {
      id = R.id.iv_aichat_country_expand;
      ImageView ivAichatCountryExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivAichatCountryExpand == null) {
        break missingId;
      }

      id = R.id.ll_aichat_country_header;
      LinearLayout llAichatCountryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llAichatCountryHeader == null) {
        break missingId;
      }

      id = R.id.ll_aichat_country_select;
      LinearLayout llAichatCountrySelect = ViewBindings.findChildViewById(rootView, id);
      if (llAichatCountrySelect == null) {
        break missingId;
      }

      id = R.id.ll_aichat_districts;
      LinearLayout llAichatDistricts = ViewBindings.findChildViewById(rootView, id);
      if (llAichatDistricts == null) {
        break missingId;
      }

      id = R.id.rb_aichat_country;
      RadioButton rbAichatCountry = ViewBindings.findChildViewById(rootView, id);
      if (rbAichatCountry == null) {
        break missingId;
      }

      id = R.id.tv_aichat_country_title;
      TextView tvAichatCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAichatCountryTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a LinearLayout; any other type throws
      // ClassCastException here.
      return new AichatPickerLocationSectionBinding((LinearLayout) rootView, ivAichatCountryExpand,
          llAichatCountryHeader, llAichatCountrySelect, llAichatDistricts, rbAichatCountry,
          tvAichatCountryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
