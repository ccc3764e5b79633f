/*
 * Holds typed references to the views of the support_activity layout: two text inputs, the
 * basic-system-info and system-log headers, detail containers and arrows, three picker rows with
 * their parents, a scroll view and the toolbar. bind is the only place the fields are filled. It
 * looks up each required ID below the root in a fixed order, wraps the toolbar view in its own
 * binding, and stops with a NullPointerException naming the first ID it cannot find. Both inflate
 * methods inflate the layout and pass the result to bind.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zendavel.mobile.qumagie.R;

public final class SupportActivityBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it is given to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final ImageView ivBasicSystemInfoArrow;

  @NonNull
  public final ImageView ivSystemLogArrow;

  @NonNull
  public final LinearLayout layoutBasicSystemInfoDetail;

  @NonNull
  public final RelativeLayout layoutBasicSystemInfoHeader;

  @NonNull
  public final TextInputLayout layoutEmail;

  @NonNull
  public final LinearLayout layoutSystemLog;

  @NonNull
  public final LinearLayout layoutSystemLogDetail;

  @NonNull
  public final RelativeLayout layoutSystemLogHeader;

  @NonNull
  public final TextView pickCountry;

  @NonNull
  public final LinearLayout pickCountryParent;

  @NonNull
  public final TextView pickProductModel;

  @NonNull
  public final LinearLayout pickProductModelParent;

  @NonNull
  public final TextView pickTimeZone;

  @NonNull
  public final LinearLayout pickTimeZoneParent;

  /**
   * A nested binding for the included toolbar layout rather than a view; its root is the view with
   * ID qcp_tb_toolbar.
   */
  @NonNull
  public final QcpV7ToolbarBinding qcpTbToolbar;

  /**
   * Found by ID below the root, so it is a descendant and never the root itself.
   */
  @NonNull
  public final ScrollView scrollviewRoot;

  @NonNull
  public final TextView tvBasicSystemInfoTitle;

  @NonNull
  public final TextView tvSystemLogCardTitle;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * fields is null.
   */
  private SupportActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etEmail,
      @NonNull ImageView ivBasicSystemInfoArrow, @NonNull ImageView ivSystemLogArrow,
      @NonNull LinearLayout layoutBasicSystemInfoDetail,
      @NonNull RelativeLayout layoutBasicSystemInfoHeader, @NonNull TextInputLayout layoutEmail,
      @NonNull LinearLayout layoutSystemLog, @NonNull LinearLayout layoutSystemLogDetail,
      @NonNull RelativeLayout layoutSystemLogHeader, @NonNull TextView pickCountry,
      @NonNull LinearLayout pickCountryParent, @NonNull TextView pickProductModel,
      @NonNull LinearLayout pickProductModelParent, @NonNull TextView pickTimeZone,
      @NonNull LinearLayout pickTimeZoneParent, @NonNull QcpV7ToolbarBinding qcpTbToolbar,
      @NonNull ScrollView scrollviewRoot, @NonNull TextView tvBasicSystemInfoTitle,
      @NonNull TextView tvSystemLogCardTitle) {
    this.rootView = rootView;
    this.etDescription = etDescription;
    this.etEmail = etEmail;
    this.ivBasicSystemInfoArrow = ivBasicSystemInfoArrow;
    this.ivSystemLogArrow = ivSystemLogArrow;
    this.layoutBasicSystemInfoDetail = layoutBasicSystemInfoDetail;
    this.layoutBasicSystemInfoHeader = layoutBasicSystemInfoHeader;
    this.layoutEmail = layoutEmail;
    this.layoutSystemLog = layoutSystemLog;
    this.layoutSystemLogDetail = layoutSystemLogDetail;
    this.layoutSystemLogHeader = layoutSystemLogHeader;
    this.pickCountry = pickCountry;
    this.pickCountryParent = pickCountryParent;
    this.pickProductModel = pickProductModel;
    this.pickProductModelParent = pickProductModelParent;
    this.pickTimeZone = pickTimeZone;
    this.pickTimeZoneParent = pickTimeZoneParent;
    this.qcpTbToolbar = qcpTbToolbar;
    this.scrollviewRoot = scrollviewRoot;
    this.tvBasicSystemInfoTitle = tvBasicSystemInfoTitle;
    this.tvSystemLogCardTitle = tvSystemLogCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from the root element's XML are not applied during inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; the parent only supplies layout params, and the view is
    // added in the next step. Passing true with a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.support_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SupportActivityBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so when a lookup fails it still names the missing
    // view for the message after the block.
    int id;
    // Every failed lookup breaks out of this labeled block. The success path returns inside it, so
    // code after the block runs only for a missing view.
    missingId: {
      id = R.id.et_description;
      // findChildViewById searches the views below rootView; it does not match rootView itself.
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.et_email;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.iv_basic_system_info_arrow;
      ImageView ivBasicSystemInfoArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBasicSystemInfoArrow == null) {
        break missingId;
      }

      id = R.id.iv_system_log_arrow;
      ImageView ivSystemLogArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSystemLogArrow == null) {
        break missingId;
      }

      id = R.id.layout_basic_system_info_detail;
      LinearLayout layoutBasicSystemInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicSystemInfoDetail == null) {
        break missingId;
      }

      id = R.id.layout_basic_system_info_header;
      RelativeLayout layoutBasicSystemInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutBasicSystemInfoHeader == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmail == null) {
        break missingId;
      }

      id = R.id.layout_system_log;
      LinearLayout layoutSystemLog = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemLog == null) {
        break missingId;
      }

      id = R.id.layout_system_log_detail;
      LinearLayout layoutSystemLogDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemLogDetail == null) {
        break missingId;
      }

      id = R.id.layout_system_log_header;
      RelativeLayout layoutSystemLogHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSystemLogHeader == null) {
        break missingId;
      }

      id = R.id.pick_country;
      TextView pickCountry = ViewBindings.findChildViewById(rootView, id);
      if (pickCountry == null) {
        break missingId;
      }

      id = R.id.pick_country_parent;
      LinearLayout pickCountryParent = ViewBindings.findChildViewById(rootView, id);
      if (pickCountryParent == null) {
        break missingId;
      }

      id = R.id.pick_product_model;
      TextView pickProductModel = ViewBindings.findChildViewById(rootView, id);
      if (pickProductModel == null) {
        break missingId;
      }

      id = R.id.pick_product_model_parent;
      LinearLayout pickProductModelParent = ViewBindings.findChildViewById(rootView, id);
      if (pickProductModelParent == null) {
        break missingId;
      }

      id = R.id.pick_time_zone;
      TextView pickTimeZone = ViewBindings.findChildViewById(rootView, id);
      if (pickTimeZone == null) {
        break missingId;
      }

      id = R.id.pick_time_zone_parent;
      LinearLayout pickTimeZoneParent = ViewBindings.findChildViewById(rootView, id);
      if (pickTimeZoneParent == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View because it is handed to QcpV7ToolbarBinding.bind,
      // and the resulting binding is stored instead of the view.
      id = R.id.qcp_tb_toolbar;
      View qcpTbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (qcpTbToolbar == null) {
        break missingId;
      }
      QcpV7ToolbarBinding binding_qcpTbToolbar = QcpV7ToolbarBinding.bind(qcpTbToolbar);

      id = R.id.scrollview_root;
      ScrollView scrollviewRoot = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewRoot == null) {
        break missingId;
      }

      id = R.id.tv_basic_system_info_title;
      TextView tvBasicSystemInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBasicSystemInfoTitle == null) {
        break missingId;
      }

      id = R.id.tv_system_log_card_title;
      TextView tvSystemLogCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemLogCardTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type fails with
      // ClassCastException after all lookups have succeeded.
      return new SupportActivityBinding((RelativeLayout) rootView, etDescription, etEmail,
          ivBasicSystemInfoArrow, ivSystemLogArrow, layoutBasicSystemInfoDetail,
          layoutBasicSystemInfoHeader, layoutEmail, layoutSystemLog, layoutSystemLogDetail,
          layoutSystemLogHeader, pickCountry, pickCountryParent, pickProductModel,
          pickProductModelParent, pickTimeZone, pickTimeZoneParent, binding_qcpTbToolbar,
          scrollviewRoot, tvBasicSystemInfoTitle, tvSystemLogCardTitle);
    }
    // getResourceName turns the integer ID into its resource name. Lookups stop at the first miss,
    // so if both et_email and pick_country were absent, only the name containing et_email would be
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
