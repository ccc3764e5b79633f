/*
 * Binds the fragment_qumagie_smart_album_setting layout, whose root is a RelativeLayout, to typed
 * fields for the album name section, a scroll container, a loading indicator and fourteen custom
 * setting views from the smartalbum view package. The custom views are referenced by their
 * concrete classes, so callers can use their own methods directly without casting. The album name
 * section and the loading indicator are included sub-layouts exposed through nested binding
 * objects. Construction goes through bind, directly or via inflate, which checks all seventeen
 * children in a fixed order and throws naming the first one absent.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingCameraView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingColorView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDateTaken;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDescriptionView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingDimensionView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingFileSizeView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingNameView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingPeopleView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingRatingView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingSourcePathView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTagView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingThingView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTitleView;
import com.zendavel.mobile.qumagie.quamgie.smartalbum.view.QuMagieAlbumSettingTypeView;

public final class FragmentQumagieSmartAlbumSettingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Nested binding for the included album name section; its own children are resolved and checked
   * by that class's bind.
   */
  @NonNull
  public final QumagieSmartAlbumSettingNameBinding layoutAlbumName;

  /**
   * Concrete custom view class, so its own methods are reachable without a cast; the same holds
   * for the other setting views below.
   */
  @NonNull
  public final QuMagieAlbumSettingCameraView qumagieCameraView;

  @NonNull
  public final QuMagieAlbumSettingColorView qumagieColorView;

  @NonNull
  public final QuMagieAlbumSettingDateTaken qumagieDateTakenView;

  @NonNull
  public final QuMagieAlbumSettingDescriptionView qumagieDescriptionView;

  @NonNull
  public final QuMagieAlbumSettingDimensionView qumagieDimensionView;

  @NonNull
  public final QuMagieAlbumSettingFileSizeView qumagieFilesizeView;

  @NonNull
  public final QuMagieAlbumSettingNameView qumagieNameView;

  @NonNull
  public final QuMagieAlbumSettingPeopleView qumagiePeopleView;

  @NonNull
  public final QuMagieAlbumSettingRatingView qumagieRatingView;

  @NonNull
  public final QuMagieAlbumSettingSourcePathView qumagieSourcePathView;

  @NonNull
  public final QuMagieAlbumSettingTagView qumagieTagView;

  @NonNull
  public final QuMagieAlbumSettingThingView qumagieThingView;

  @NonNull
  public final QuMagieAlbumSettingTitleView qumagieTitleView;

  @NonNull
  public final QuMagieAlbumSettingTypeView qumagieTypeView;

  /**
   * Loading indicator of the included progress layout, found under smart_album_loading rather than
   * the loading_progress id the other screens use.
   */
  @NonNull
  public final QumagieLoadingProgressBinding smartAlbumLoading;

  /**
   * Scroll container for the parameter area; held as NestedScrollView so its scrolling methods are
   * available without a cast.
   */
  @NonNull
  public final NestedScrollView svParamsField;

  /**
   * Only bind calls this private constructor, passing each resolved reference positionally; it
   * just stores them, so all validation happens before this point.
   */
  private FragmentQumagieSmartAlbumSettingBinding(@NonNull RelativeLayout rootView,
      @NonNull QumagieSmartAlbumSettingNameBinding layoutAlbumName,
      @NonNull QuMagieAlbumSettingCameraView qumagieCameraView,
      @NonNull QuMagieAlbumSettingColorView qumagieColorView,
      @NonNull QuMagieAlbumSettingDateTaken qumagieDateTakenView,
      @NonNull QuMagieAlbumSettingDescriptionView qumagieDescriptionView,
      @NonNull QuMagieAlbumSettingDimensionView qumagieDimensionView,
      @NonNull QuMagieAlbumSettingFileSizeView qumagieFilesizeView,
      @NonNull QuMagieAlbumSettingNameView qumagieNameView,
      @NonNull QuMagieAlbumSettingPeopleView qumagiePeopleView,
      @NonNull QuMagieAlbumSettingRatingView qumagieRatingView,
      @NonNull QuMagieAlbumSettingSourcePathView qumagieSourcePathView,
      @NonNull QuMagieAlbumSettingTagView qumagieTagView,
      @NonNull QuMagieAlbumSettingThingView qumagieThingView,
      @NonNull QuMagieAlbumSettingTitleView qumagieTitleView,
      @NonNull QuMagieAlbumSettingTypeView qumagieTypeView,
      @NonNull QumagieLoadingProgressBinding smartAlbumLoading,
      @NonNull NestedScrollView svParamsField) {
    this.rootView = rootView;
    this.layoutAlbumName = layoutAlbumName;
    this.qumagieCameraView = qumagieCameraView;
    this.qumagieColorView = qumagieColorView;
    this.qumagieDateTakenView = qumagieDateTakenView;
    this.qumagieDescriptionView = qumagieDescriptionView;
    this.qumagieDimensionView = qumagieDimensionView;
    this.qumagieFilesizeView = qumagieFilesizeView;
    this.qumagieNameView = qumagieNameView;
    this.qumagiePeopleView = qumagiePeopleView;
    this.qumagieRatingView = qumagieRatingView;
    this.qumagieSourcePathView = qumagieSourcePathView;
    this.qumagieTagView = qumagieTagView;
    this.qumagieThingView = qumagieThingView;
    this.qumagieTitleView = qumagieTitleView;
    this.qumagieTypeView = qumagieTypeView;
    this.smartAlbumLoading = smartAlbumLoading;
    this.svParamsField = svParamsField;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQumagieSmartAlbumSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root is detached and gets no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQumagieSmartAlbumSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added manually below, so a
    // true flag with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_qumagie_smart_album_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQumagieSmartAlbumSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the exception code while id still
    // holds that lookup's id; reaching the end of the block means every child exists.
    missingId: {
      id = R.id.layout_album_name;
      View layoutAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbumName == null) {
        break missingId;
      }
      // Delegates to the nested binding at once, so an absent child inside the name section throws
      // from that class before any setting view below is searched.
      QumagieSmartAlbumSettingNameBinding binding_layoutAlbumName = QumagieSmartAlbumSettingNameBinding.bind(layoutAlbumName);

      id = R.id.qumagie_camera_view;
      // The lookup is generic and casts to the declared type, so a view with this id but of
      // another class throws ClassCastException instead of taking the break path.
      QuMagieAlbumSettingCameraView qumagieCameraView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieCameraView == null) {
        break missingId;
      }

      id = R.id.qumagie_color_view;
      QuMagieAlbumSettingColorView qumagieColorView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieColorView == null) {
        break missingId;
      }

      id = R.id.qumagie_date_taken_view;
      QuMagieAlbumSettingDateTaken qumagieDateTakenView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieDateTakenView == null) {
        break missingId;
      }

      id = R.id.qumagie_description_view;
      QuMagieAlbumSettingDescriptionView qumagieDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieDescriptionView == null) {
        break missingId;
      }

      id = R.id.qumagie_dimension_view;
      QuMagieAlbumSettingDimensionView qumagieDimensionView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieDimensionView == null) {
        break missingId;
      }

      id = R.id.qumagie_filesize_view;
      QuMagieAlbumSettingFileSizeView qumagieFilesizeView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieFilesizeView == null) {
        break missingId;
      }

      id = R.id.qumagie_name_view;
      QuMagieAlbumSettingNameView qumagieNameView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieNameView == null) {
        break missingId;
      }

      id = R.id.qumagie_people_view;
      QuMagieAlbumSettingPeopleView qumagiePeopleView = ViewBindings.findChildViewById(rootView, id);
      if (qumagiePeopleView == null) {
        break missingId;
      }

      id = R.id.qumagie_rating_view;
      QuMagieAlbumSettingRatingView qumagieRatingView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieRatingView == null) {
        break missingId;
      }

      id = R.id.qumagie_source_path_view;
      QuMagieAlbumSettingSourcePathView qumagieSourcePathView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieSourcePathView == null) {
        break missingId;
      }

      id = R.id.qumagie_tag_view;
      QuMagieAlbumSettingTagView qumagieTagView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieTagView == null) {
        break missingId;
      }

      id = R.id.qumagie_thing_view;
      QuMagieAlbumSettingThingView qumagieThingView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieThingView == null) {
        break missingId;
      }

      id = R.id.qumagie_title_view;
      QuMagieAlbumSettingTitleView qumagieTitleView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieTitleView == null) {
        break missingId;
      }

      // Adding a setting view means adding both its lookup in this block and its argument in the
      // constructor call below, in the matching position.
      id = R.id.qumagie_type_view;
      QuMagieAlbumSettingTypeView qumagieTypeView = ViewBindings.findChildViewById(rootView, id);
      if (qumagieTypeView == null) {
        break missingId;
      }

      // Same pattern as layout_album_name: found as a plain View, then wrapped so callers work
      // through its binding's fields.
      id = R.id.smart_album_loading;
      View smartAlbumLoading = ViewBindings.findChildViewById(rootView, id);
      if (smartAlbumLoading == null) {
        break missingId;
      }
      QumagieLoadingProgressBinding binding_smartAlbumLoading = QumagieLoadingProgressBinding.bind(smartAlbumLoading);

      id = R.id.sv_params_field;
      // Last lookup; only after it succeeds does control fall through to construction.
      NestedScrollView svParamsField = ViewBindings.findChildViewById(rootView, id);
      if (svParamsField == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; a root of another class fails here even after all
      // seventeen lookups passed.
      return new FragmentQumagieSmartAlbumSettingBinding((RelativeLayout) rootView,
          binding_layoutAlbumName, qumagieCameraView, qumagieColorView, qumagieDateTakenView,
          qumagieDescriptionView, qumagieDimensionView, qumagieFilesizeView, qumagieNameView,
          qumagiePeopleView, qumagieRatingView, qumagieSourcePathView, qumagieTagView,
          qumagieThingView, qumagieTitleView, qumagieTypeView, binding_smartAlbumLoading,
          svParamsField);
    }
    // getResourceName expands the stored id into package, type and entry name, so a layout without
    // sv_params_field reports that full name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
