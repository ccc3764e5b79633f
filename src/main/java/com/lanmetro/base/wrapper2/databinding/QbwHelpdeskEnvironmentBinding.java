/*
 * Holds the views of the environment layout: a ScrollView root with one divider, seven
 * LinearLayouts and eleven TextViews. inflate builds the layout and passes its root to bind, which
 * looks up each of the nineteen child views by id in a fixed order. Only then does bind call the
 * private constructor, so every field is non-null once an instance exists. The first id that
 * cannot be found ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.lanmetro.base.wrapper2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanmetro.base.wrapper2.R;

public final class QbwHelpdeskEnvironmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the ScrollView type so callers need no
   * cast.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as plain View, so the lookup accepts whatever view class carries this id in the layout.
   */
  @NonNull
  public final View divider;

  /**
   * Each LinearLayout field must really be a LinearLayout in the layout. The lookup result is cast
   * on assignment in bind, so a view of another class with this id throws ClassCastException
   * rather than the missing-view error.
   */
  @NonNull
  public final LinearLayout qbuLlEnvironmentAppVersion;

  @NonNull
  public final LinearLayout qbuLlEnvironmentDeviceInfo;

  @NonNull
  public final LinearLayout qbuLlEnvironmentLanguage;

  @NonNull
  public final LinearLayout qbuLlEnvironmentModel;

  @NonNull
  public final LinearLayout qbuLlEnvironmentNasOs;

  @NonNull
  public final LinearLayout qbuLlEnvironmentOsVersion;

  @NonNull
  public final LinearLayout qbuLlEnvironmentRegion;

  /**
   * The TextView fields are public and final: callers set text through these references, but the
   * references themselves never change after construction.
   */
  @NonNull
  public final TextView qbuTvEnvironmentAppVersion;

  @NonNull
  public final TextView qbuTvEnvironmentAppVersionTitle;

  @NonNull
  public final TextView qbuTvEnvironmentDeviceInfo;

  @NonNull
  public final TextView qbuTvEnvironmentDeviceInfoTitle;

  @NonNull
  public final TextView qbuTvEnvironmentLanguage;

  @NonNull
  public final TextView qbuTvEnvironmentNasOs;

  @NonNull
  public final TextView qbuTvEnvironmentNasOsTitle;

  @NonNull
  public final TextView qbuTvEnvironmentOsVersion;

  @NonNull
  public final TextView qbuTvEnvironmentOsVersionTitle;

  @NonNull
  public final TextView qbuTvEnvironmentProductModel;

  @NonNull
  public final TextView qbuTvEnvironmentRegion;

  /**
   * The constructor only stores references and checks nothing, because bind has already proved
   * each argument non-null. It is private, so bind is the sole way to build an instance.
   */
  private QbwHelpdeskEnvironmentBinding(@NonNull ScrollView rootView, @NonNull View divider,
      @NonNull LinearLayout qbuLlEnvironmentAppVersion,
      @NonNull LinearLayout qbuLlEnvironmentDeviceInfo,
      @NonNull LinearLayout qbuLlEnvironmentLanguage, @NonNull LinearLayout qbuLlEnvironmentModel,
      @NonNull LinearLayout qbuLlEnvironmentNasOs,
      @NonNull LinearLayout qbuLlEnvironmentOsVersion,
      @NonNull LinearLayout qbuLlEnvironmentRegion, @NonNull TextView qbuTvEnvironmentAppVersion,
      @NonNull TextView qbuTvEnvironmentAppVersionTitle,
      @NonNull TextView qbuTvEnvironmentDeviceInfo,
      @NonNull TextView qbuTvEnvironmentDeviceInfoTitle,
      @NonNull TextView qbuTvEnvironmentLanguage, @NonNull TextView qbuTvEnvironmentNasOs,
      @NonNull TextView qbuTvEnvironmentNasOsTitle,
      @NonNull TextView qbuTvEnvironmentOsVersion,
      @NonNull TextView qbuTvEnvironmentOsVersionTitle,
      @NonNull TextView qbuTvEnvironmentProductModel, @NonNull TextView qbuTvEnvironmentRegion) {
    this.rootView = rootView;
    this.divider = divider;
    this.qbuLlEnvironmentAppVersion = qbuLlEnvironmentAppVersion;
    this.qbuLlEnvironmentDeviceInfo = qbuLlEnvironmentDeviceInfo;
    this.qbuLlEnvironmentLanguage = qbuLlEnvironmentLanguage;
    this.qbuLlEnvironmentModel = qbuLlEnvironmentModel;
    this.qbuLlEnvironmentNasOs = qbuLlEnvironmentNasOs;
    this.qbuLlEnvironmentOsVersion = qbuLlEnvironmentOsVersion;
    this.qbuLlEnvironmentRegion = qbuLlEnvironmentRegion;
    this.qbuTvEnvironmentAppVersion = qbuTvEnvironmentAppVersion;
    this.qbuTvEnvironmentAppVersionTitle = qbuTvEnvironmentAppVersionTitle;
    this.qbuTvEnvironmentDeviceInfo = qbuTvEnvironmentDeviceInfo;
    this.qbuTvEnvironmentDeviceInfoTitle = qbuTvEnvironmentDeviceInfoTitle;
    this.qbuTvEnvironmentLanguage = qbuTvEnvironmentLanguage;
    this.qbuTvEnvironmentNasOs = qbuTvEnvironmentNasOs;
    this.qbuTvEnvironmentNasOsTitle = qbuTvEnvironmentNasOsTitle;
    this.qbuTvEnvironmentOsVersion = qbuTvEnvironmentOsVersion;
    this.qbuTvEnvironmentOsVersionTitle = qbuTvEnvironmentOsVersionTitle;
    this.qbuTvEnvironmentProductModel = qbuTvEnvironmentProductModel;
    this.qbuTvEnvironmentRegion = qbuTvEnvironmentRegion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static QbwHelpdeskEnvironmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build LayoutParams for the root, so the
    // root's layout_ attributes from the XML are not turned into LayoutParams; use the
    // three-argument form when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root, which bind needs to
    // cast to ScrollView. Attaching is done afterwards by addView, which requires a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.qbw_helpdesk_environment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QbwHelpdeskEnvironmentBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to report its resource name.
    int id;
    // Lookups run in field order: the divider first, then the seven LinearLayouts, then the eleven
    // TextViews. If several views are absent, only the earliest in this order is reported.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Before each lookup id is overwritten, so at a break it holds exactly the failing id. For
      // example, with the divider present and qbu_ll_environment_app_version absent, bind stops at
      // the second lookup and the message names qbu_ll_environment_app_version.
      id = R.id.qbu_ll_environment_app_version;
      LinearLayout qbuLlEnvironmentAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentAppVersion == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_device_info;
      LinearLayout qbuLlEnvironmentDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentDeviceInfo == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_language;
      LinearLayout qbuLlEnvironmentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentLanguage == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_model;
      LinearLayout qbuLlEnvironmentModel = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentModel == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_nas_os;
      LinearLayout qbuLlEnvironmentNasOs = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentNasOs == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_os_version;
      LinearLayout qbuLlEnvironmentOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentOsVersion == null) {
        break missingId;
      }

      id = R.id.qbu_ll_environment_region;
      LinearLayout qbuLlEnvironmentRegion = ViewBindings.findChildViewById(rootView, id);
      if (qbuLlEnvironmentRegion == null) {
        break missingId;
      }

      // From here the lookups switch to TextViews. Title and value views are looked up separately,
      // so a layout that drops only a title still fails the whole bind.
      id = R.id.qbu_tv_environment_app_version;
      TextView qbuTvEnvironmentAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentAppVersion == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_app_version_title;
      TextView qbuTvEnvironmentAppVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentAppVersionTitle == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_device_info;
      TextView qbuTvEnvironmentDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentDeviceInfo == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_device_info_title;
      TextView qbuTvEnvironmentDeviceInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentDeviceInfoTitle == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_language;
      TextView qbuTvEnvironmentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentLanguage == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_nas_os;
      TextView qbuTvEnvironmentNasOs = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentNasOs == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_nas_os_title;
      TextView qbuTvEnvironmentNasOsTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentNasOsTitle == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_os_version;
      TextView qbuTvEnvironmentOsVersion = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentOsVersion == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_os_version_title;
      TextView qbuTvEnvironmentOsVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentOsVersionTitle == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_product_model;
      TextView qbuTvEnvironmentProductModel = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentProductModel == null) {
        break missingId;
      }

      id = R.id.qbu_tv_environment_region;
      TextView qbuTvEnvironmentRegion = ViewBindings.findChildViewById(rootView, id);
      if (qbuTvEnvironmentRegion == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed. The cast requires rootView to be a
      // ScrollView, and any other root type throws ClassCastException.
      return new QbwHelpdeskEnvironmentBinding((ScrollView) rootView, divider,
          qbuLlEnvironmentAppVersion, qbuLlEnvironmentDeviceInfo, qbuLlEnvironmentLanguage,
          qbuLlEnvironmentModel, qbuLlEnvironmentNasOs, qbuLlEnvironmentOsVersion,
          qbuLlEnvironmentRegion, qbuTvEnvironmentAppVersion, qbuTvEnvironmentAppVersionTitle,
          qbuTvEnvironmentDeviceInfo, qbuTvEnvironmentDeviceInfoTitle, qbuTvEnvironmentLanguage,
          qbuTvEnvironmentNasOs, qbuTvEnvironmentNasOsTitle, qbuTvEnvironmentOsVersion,
          qbuTvEnvironmentOsVersionTitle, qbuTvEnvironmentProductModel, qbuTvEnvironmentRegion);
    }
    // getResourceName gives the full package:type/entry name, for example
    // "com.lanmetro.base.wrapper2:id/divider".
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is constructed on this path, so callers never receive a binding with some views
    // missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
