/*
 * Holds typed references to the views of the widget_file_detail_info layout, whose root is a
 * LinearLayout. The children are looked up per section: color label, date imported, date taken,
 * description, dimension, modified date, path, rating, size, tag and type. Most sections consist
 * of a group LinearLayout, a header TextView and a text TextView, while the color label section
 * has an icon TextView and the rating section a RatingBar in place of the text view. The inflate
 * overloads hand the inflated root to bind, which resolves all thirty-three child ids in a fixed
 * order before building the instance. A missing id aborts bind with a NullPointerException naming
 * it.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;

public final class WidgetFileDetailInfoBinding implements ViewBinding {
  /**
   * Root LinearLayout passed to bind; getRoot returns it, and no field exposes it directly.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView, looked up by the camel-case id colorLabelIcon, while every other id in this layout
   * uses underscores.
   */
  @NonNull
  public final TextView colorLabelIcon;

  /**
   * Each Group field is a LinearLayout and each Header and Text field a TextView; every one is
   * final and set once by the constructor.
   */
  @NonNull
  public final LinearLayout colorlabelGroup;

  @NonNull
  public final TextView colorlabelHeader;

  @NonNull
  public final LinearLayout dateImportedGroup;

  @NonNull
  public final TextView dateImportedHeader;

  @NonNull
  public final TextView dateImportedText;

  @NonNull
  public final LinearLayout dateTakenGroup;

  @NonNull
  public final TextView dateTakenHeader;

  @NonNull
  public final TextView dateTakenText;

  @NonNull
  public final LinearLayout descriptionGroup;

  @NonNull
  public final TextView descriptionHeader;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout dimensionGroup;

  @NonNull
  public final TextView dimensionHeader;

  @NonNull
  public final TextView dimensionText;

  @NonNull
  public final LinearLayout modifiedDateGroup;

  @NonNull
  public final TextView modifiedDateHeader;

  @NonNull
  public final TextView modifiedDateText;

  @NonNull
  public final LinearLayout pathGroup;

  @NonNull
  public final TextView pathHeader;

  @NonNull
  public final TextView pathText;

  /**
   * The only RatingBar in the layout; the rating section has this view where the other sections
   * have a Text field.
   */
  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout ratingGroup;

  @NonNull
  public final TextView ratingHeader;

  @NonNull
  public final LinearLayout sizeGroup;

  @NonNull
  public final TextView sizeHeader;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final LinearLayout tagGroup;

  @NonNull
  public final TextView tagHeader;

  @NonNull
  public final TextView tagText;

  @NonNull
  public final LinearLayout typeGroup;

  @NonNull
  public final TextView typeHeader;

  @NonNull
  public final TextView typeText;

  /**
   * Parameters follow the field order, sorted by name. Many share the type TextView, so two
   * swapped arguments in the call from bind would still compile and would wire the wrong view to a
   * field.
   */
  private WidgetFileDetailInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView colorLabelIcon, @NonNull LinearLayout colorlabelGroup,
      @NonNull TextView colorlabelHeader, @NonNull LinearLayout dateImportedGroup,
      @NonNull TextView dateImportedHeader, @NonNull TextView dateImportedText,
      @NonNull LinearLayout dateTakenGroup, @NonNull TextView dateTakenHeader,
      @NonNull TextView dateTakenText, @NonNull LinearLayout descriptionGroup,
      @NonNull TextView descriptionHeader, @NonNull TextView descriptionText,
      @NonNull LinearLayout dimensionGroup, @NonNull TextView dimensionHeader,
      @NonNull TextView dimensionText, @NonNull LinearLayout modifiedDateGroup,
      @NonNull TextView modifiedDateHeader, @NonNull TextView modifiedDateText,
      @NonNull LinearLayout pathGroup, @NonNull TextView pathHeader, @NonNull TextView pathText,
      @NonNull RatingBar ratingBar, @NonNull LinearLayout ratingGroup,
      @NonNull TextView ratingHeader, @NonNull LinearLayout sizeGroup,
      @NonNull TextView sizeHeader, @NonNull TextView sizeText, @NonNull LinearLayout tagGroup,
      @NonNull TextView tagHeader, @NonNull TextView tagText, @NonNull LinearLayout typeGroup,
      @NonNull TextView typeHeader, @NonNull TextView typeText) {
    this.rootView = rootView;
    this.colorLabelIcon = colorLabelIcon;
    this.colorlabelGroup = colorlabelGroup;
    this.colorlabelHeader = colorlabelHeader;
    this.dateImportedGroup = dateImportedGroup;
    this.dateImportedHeader = dateImportedHeader;
    this.dateImportedText = dateImportedText;
    this.dateTakenGroup = dateTakenGroup;
    this.dateTakenHeader = dateTakenHeader;
    this.dateTakenText = dateTakenText;
    this.descriptionGroup = descriptionGroup;
    this.descriptionHeader = descriptionHeader;
    this.descriptionText = descriptionText;
    this.dimensionGroup = dimensionGroup;
    this.dimensionHeader = dimensionHeader;
    this.dimensionText = dimensionText;
    this.modifiedDateGroup = modifiedDateGroup;
    this.modifiedDateHeader = modifiedDateHeader;
    this.modifiedDateText = modifiedDateText;
    this.pathGroup = pathGroup;
    this.pathHeader = pathHeader;
    this.pathText = pathText;
    this.ratingBar = ratingBar;
    this.ratingGroup = ratingGroup;
    this.ratingHeader = ratingHeader;
    this.sizeGroup = sizeGroup;
    this.sizeHeader = sizeHeader;
    this.sizeText = sizeText;
    this.tagGroup = tagGroup;
    this.tagHeader = tagHeader;
    this.tagText = tagText;
    this.typeGroup = typeGroup;
    this.typeHeader = typeHeader;
    this.typeText = typeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrows the View returned by ViewBinding.getRoot to the LinearLayout that bind received as
    // the root.
    return rootView;
  }

  @NonNull
  public static WidgetFileDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout parameters from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetFileDetailInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; the parent only supplies layout
    // parameters. The addView below does the attaching and therefore needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.widget_file_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a root inflated elsewhere; ViewBindings.findChildViewById searches the
   * descendants of rootView, not rootView itself.
   */
  @NonNull
  public static WidgetFileDetailInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that could
    // not be found; of the thirty-three lookups, only the first absent one is reported.
    missingId: {
      id = R.id.colorLabelIcon;
      TextView colorLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (colorLabelIcon == null) {
        break missingId;
      }

      id = R.id.colorlabel_group;
      LinearLayout colorlabelGroup = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelGroup == null) {
        break missingId;
      }

      id = R.id.colorlabel_header;
      TextView colorlabelHeader = ViewBindings.findChildViewById(rootView, id);
      if (colorlabelHeader == null) {
        break missingId;
      }

      id = R.id.date_imported_group;
      LinearLayout dateImportedGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateImportedGroup == null) {
        break missingId;
      }

      id = R.id.date_imported_header;
      TextView dateImportedHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateImportedHeader == null) {
        break missingId;
      }

      id = R.id.date_imported_text;
      TextView dateImportedText = ViewBindings.findChildViewById(rootView, id);
      if (dateImportedText == null) {
        break missingId;
      }

      id = R.id.date_taken_group;
      LinearLayout dateTakenGroup = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenGroup == null) {
        break missingId;
      }

      id = R.id.date_taken_header;
      TextView dateTakenHeader = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenHeader == null) {
        break missingId;
      }

      id = R.id.date_taken_text;
      TextView dateTakenText = ViewBindings.findChildViewById(rootView, id);
      if (dateTakenText == null) {
        break missingId;
      }

      id = R.id.description_group;
      LinearLayout descriptionGroup = ViewBindings.findChildViewById(rootView, id);
      if (descriptionGroup == null) {
        break missingId;
      }

      id = R.id.description_header;
      TextView descriptionHeader = ViewBindings.findChildViewById(rootView, id);
      if (descriptionHeader == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.dimension_group;
      LinearLayout dimensionGroup = ViewBindings.findChildViewById(rootView, id);
      if (dimensionGroup == null) {
        break missingId;
      }

      id = R.id.dimension_header;
      TextView dimensionHeader = ViewBindings.findChildViewById(rootView, id);
      if (dimensionHeader == null) {
        break missingId;
      }

      id = R.id.dimension_text;
      TextView dimensionText = ViewBindings.findChildViewById(rootView, id);
      if (dimensionText == null) {
        break missingId;
      }

      id = R.id.modified_date_group;
      LinearLayout modifiedDateGroup = ViewBindings.findChildViewById(rootView, id);
      if (modifiedDateGroup == null) {
        break missingId;
      }

      id = R.id.modified_date_header;
      TextView modifiedDateHeader = ViewBindings.findChildViewById(rootView, id);
      if (modifiedDateHeader == null) {
        break missingId;
      }

      id = R.id.modified_date_text;
      TextView modifiedDateText = ViewBindings.findChildViewById(rootView, id);
      if (modifiedDateText == null) {
        break missingId;
      }

      id = R.id.path_group;
      LinearLayout pathGroup = ViewBindings.findChildViewById(rootView, id);
      if (pathGroup == null) {
        break missingId;
      }

      id = R.id.path_header;
      TextView pathHeader = ViewBindings.findChildViewById(rootView, id);
      if (pathHeader == null) {
        break missingId;
      }

      id = R.id.path_text;
      TextView pathText = ViewBindings.findChildViewById(rootView, id);
      if (pathText == null) {
        break missingId;
      }

      // The lookups follow field order, so the rating bar is checked before its group and header;
      // if both rating_bar and rating_group were missing, only rating_bar would be named.
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.rating_group;
      LinearLayout ratingGroup = ViewBindings.findChildViewById(rootView, id);
      if (ratingGroup == null) {
        break missingId;
      }

      id = R.id.rating_header;
      TextView ratingHeader = ViewBindings.findChildViewById(rootView, id);
      if (ratingHeader == null) {
        break missingId;
      }

      id = R.id.size_group;
      LinearLayout sizeGroup = ViewBindings.findChildViewById(rootView, id);
      if (sizeGroup == null) {
        break missingId;
      }

      id = R.id.size_header;
      TextView sizeHeader = ViewBindings.findChildViewById(rootView, id);
      if (sizeHeader == null) {
        break missingId;
      }

      id = R.id.size_text;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.tag_group;
      LinearLayout tagGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagGroup == null) {
        break missingId;
      }

      id = R.id.tag_header;
      TextView tagHeader = ViewBindings.findChildViewById(rootView, id);
      if (tagHeader == null) {
        break missingId;
      }

      id = R.id.tag_text;
      TextView tagText = ViewBindings.findChildViewById(rootView, id);
      if (tagText == null) {
        break missingId;
      }

      id = R.id.type_group;
      LinearLayout typeGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeGroup == null) {
        break missingId;
      }

      id = R.id.type_header;
      TextView typeHeader = ViewBindings.findChildViewById(rootView, id);
      if (typeHeader == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order exactly. The cast to
      // LinearLayout happens only here, so a root of another type fails with ClassCastException
      // after all the children have been found.
      return new WidgetFileDetailInfoBinding((LinearLayout) rootView, colorLabelIcon,
          colorlabelGroup, colorlabelHeader, dateImportedGroup, dateImportedHeader, dateImportedText,
          dateTakenGroup, dateTakenHeader, dateTakenText, descriptionGroup, descriptionHeader,
          descriptionText, dimensionGroup, dimensionHeader, dimensionText, modifiedDateGroup,
          modifiedDateHeader, modifiedDateText, pathGroup, pathHeader, pathText, ratingBar,
          ratingGroup, ratingHeader, sizeGroup, sizeHeader, sizeText, tagGroup, tagHeader, tagText,
          typeGroup, typeHeader, typeText);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its resource
    // name, so a missing tag_text, for example, yields a message that ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
