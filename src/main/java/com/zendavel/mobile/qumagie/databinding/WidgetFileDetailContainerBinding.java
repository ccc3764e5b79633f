/*
 * Holds typed references to the views of the widget_file_detail_container layout, whose root is a
 * LinearLayout. Both inflate overloads inflate that layout without attaching it, add it to the
 * parent only when asked, and pass the root to bind. bind looks up every required id under the
 * root and passes the views to the private constructor. Two children are wrapped in their own
 * bindings, WidgetFileDetailInfoBinding and WidgetPhotoExifInfoBinding, so their inner views are
 * reached through those objects. If any id is not found, bind throws a NullPointerException naming
 * that id rather than returning a partial binding.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetFileDetailContainerBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to LinearLayout; code outside the class reaches it only
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the view with id exif_description, built from that view inside bind, so its inner
   * views are resolved in the same pass.
   */
  @NonNull
  public final WidgetPhotoExifInfoBinding exifDescription;

  @NonNull
  public final TextView exifDetailHeaderUnderline;

  /**
   * Binding for the view with id file_description, built in bind from that child the same way as
   * exifDescription.
   */
  @NonNull
  public final WidgetFileDetailInfoBinding fileDescription;

  @NonNull
  public final TextView fileDetailHeaderUnderline;

  @NonNull
  public final ImageView fileDetailLayoutHeaderImg;

  @NonNull
  public final RelativeLayout fileDetailLayoutHeaderViewgroup;

  @NonNull
  public final ImageView fileExifLayoutHeaderImg;

  /**
   * bind looks this up through R.id.ile_exif_layout_header_viewgroup, and the field name follows
   * that id as it is spelled.
   */
  @NonNull
  public final RelativeLayout ileExifLayoutHeaderViewgroup;

  @NonNull
  public final LinearLayout qphotoDetailContainerHeader;

  /**
   * Only bind calls this, and only after every view has been found, so no field is null once an
   * instance exists.
   */
  private WidgetFileDetailContainerBinding(@NonNull LinearLayout rootView,
      @NonNull WidgetPhotoExifInfoBinding exifDescription,
      @NonNull TextView exifDetailHeaderUnderline,
      @NonNull WidgetFileDetailInfoBinding fileDescription,
      @NonNull TextView fileDetailHeaderUnderline, @NonNull ImageView fileDetailLayoutHeaderImg,
      @NonNull RelativeLayout fileDetailLayoutHeaderViewgroup,
      @NonNull ImageView fileExifLayoutHeaderImg,
      @NonNull RelativeLayout ileExifLayoutHeaderViewgroup,
      @NonNull LinearLayout qphotoDetailContainerHeader) {
    this.rootView = rootView;
    this.exifDescription = exifDescription;
    this.exifDetailHeaderUnderline = exifDetailHeaderUnderline;
    this.fileDescription = fileDescription;
    this.fileDetailHeaderUnderline = fileDetailHeaderUnderline;
    this.fileDetailLayoutHeaderImg = fileDetailLayoutHeaderImg;
    this.fileDetailLayoutHeaderViewgroup = fileDetailLayoutHeaderViewgroup;
    this.fileExifLayoutHeaderImg = fileExifLayoutHeaderImg;
    this.ileExifLayoutHeaderViewgroup = ileExifLayoutHeaderViewgroup;
    this.qphotoDetailContainerHeader = qphotoDetailContainerHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View returned by ViewBinding.getRoot to the LinearLayout the layout is known to
    // have at its root.
    return rootView;
  }

  @NonNull
  public static WidgetFileDetailContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFileDetailContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater use the parent only for layout parameters; attaching is
    // done by the addView below, so a caller passing attachToParent true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.widget_file_detail_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetFileDetailContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores its id before the lookup, and the lookups stop at the first id that is
    // absent, so only that one is reported even if several are missing.
    missingId: {
      id = R.id.exif_description;
      View exifDescription = ViewBindings.findChildViewById(rootView, id);
      if (exifDescription == null) {
        break missingId;
      }
      // The nested bind runs at once, so anything it throws for the exif layout propagates before
      // the remaining ids here are checked.
      WidgetPhotoExifInfoBinding binding_exifDescription = WidgetPhotoExifInfoBinding.bind(exifDescription);

      id = R.id.exif_detail_header_underline;
      TextView exifDetailHeaderUnderline = ViewBindings.findChildViewById(rootView, id);
      if (exifDetailHeaderUnderline == null) {
        break missingId;
      }

      id = R.id.file_description;
      View fileDescription = ViewBindings.findChildViewById(rootView, id);
      if (fileDescription == null) {
        break missingId;
      }
      WidgetFileDetailInfoBinding binding_fileDescription = WidgetFileDetailInfoBinding.bind(fileDescription);

      id = R.id.file_detail_header_underline;
      TextView fileDetailHeaderUnderline = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailHeaderUnderline == null) {
        break missingId;
      }

      id = R.id.file_detail_layout_header_img;
      ImageView fileDetailLayoutHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailLayoutHeaderImg == null) {
        break missingId;
      }

      id = R.id.file_detail_layout_header_viewgroup;
      RelativeLayout fileDetailLayoutHeaderViewgroup = ViewBindings.findChildViewById(rootView, id);
      if (fileDetailLayoutHeaderViewgroup == null) {
        break missingId;
      }

      id = R.id.file_exif_layout_header_img;
      ImageView fileExifLayoutHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (fileExifLayoutHeaderImg == null) {
        break missingId;
      }

      id = R.id.ile_exif_layout_header_viewgroup;
      RelativeLayout ileExifLayoutHeaderViewgroup = ViewBindings.findChildViewById(rootView, id);
      if (ileExifLayoutHeaderViewgroup == null) {
        break missingId;
      }

      id = R.id.qphoto_detail_container_header;
      LinearLayout qphotoDetailContainerHeader = ViewBindings.findChildViewById(rootView, id);
      if (qphotoDetailContainerHeader == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // fails with ClassCastException here rather than earlier.
      return new WidgetFileDetailContainerBinding((LinearLayout) rootView, binding_exifDescription,
          exifDetailHeaderUnderline, binding_fileDescription, fileDetailHeaderUnderline,
          fileDetailLayoutHeaderImg, fileDetailLayoutHeaderViewgroup, fileExifLayoutHeaderImg,
          ileExifLayoutHeaderViewgroup, qphotoDetailContainerHeader);
    }
    // Reached only through a break, with id holding the lookup that failed; if
    // file_detail_header_underline is absent, for example, the message carries that resource name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
