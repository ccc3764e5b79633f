/*
 * Binds the district picker row layout, a LinearLayout root holding a check box and a text label,
 * to typed fields. inflate builds the row and passes it to bind, which finds the two children by
 * id. If either is absent, bind throws a NullPointerException naming the first one it could not
 * find.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class AichatPickerLocationDistrictBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbAichatDistrict;

  @NonNull
  public final TextView tvAichatDistrict;

  /**
   * Only bind calls this, after both children have been found, so neither field is null.
   */
  private AichatPickerLocationDistrictBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbAichatDistrict, @NonNull TextView tvAichatDistrict) {
    this.rootView = rootView;
    this.cbAichatDistrict = cbAichatDistrict;
    this.tvAichatDistrict = tvAichatDistrict;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AichatPickerLocationDistrictBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AichatPickerLocationDistrictBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.aichat_picker_location_district, parent, false);
    // parent must be non-null when attachToParent is true. The inflater itself never attaches, so
    // bind receives the row itself.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AichatPickerLocationDistrictBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that could not be found.
    int id;
    // id is set before each lookup. If the check box is absent, the label is not searched and the
    // message names R.id.cb_aichat_district.
    missingId: {
      id = R.id.cb_aichat_district;
      CheckBox cbAichatDistrict = ViewBindings.findChildViewById(rootView, id);
      if (cbAichatDistrict == null) {
        break missingId;
      }

      id = R.id.tv_aichat_district;
      TextView tvAichatDistrict = ViewBindings.findChildViewById(rootView, id);
      if (tvAichatDistrict == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new AichatPickerLocationDistrictBinding((LinearLayout) rootView, cbAichatDistrict,
          tvAichatDistrict);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
