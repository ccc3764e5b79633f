/*
 * Holds typed references to the views of the bottom_sheet_image_info_layout layout, so callers can
 * reach them without repeated id lookups. A caller gets an instance from inflate, which inflates
 * the layout and hands the resulting tree to bind, or calls bind directly on a tree that is
 * already inflated. bind looks up each required child by resource id in a fixed order and stops at
 * the first one that is absent, throwing with that id's resource name. Otherwise it passes every
 * found view to the private constructor. Once built, the instance does not change: each field is
 * final and set once, and getRoot exposes the top ConstraintLayout.
 */
package com.zendavel.mobile.qumagie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zendavel.mobile.qumagie.R;
import com.willy.ratingbar.ScaleRatingBar;

public final class BottomSheetImageInfoLayoutBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot. bind passes the same object here and to
     * bottomSheetLayoutContainer, so the two fields always refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found as a descendant of the root by the id bottom_sheet_layout, so it is a different view
     * from rootView and bottomSheetLayoutContainer.
     */
    @NonNull
    public final ConstraintLayout bottomSheetLayout;

    /**
     * Not looked up by id. bind casts the root view itself into this field, so it is the same
     * ConstraintLayout that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout bottomSheetLayoutContainer;

    @NonNull
    public final TextView detailDescription;

    @NonNull
    public final ImageView detailDescriptionEdit;

    @NonNull
    public final LinearLayout detailDescriptionField;

    @NonNull
    public final TextView detailDescriptionInfo;

    @NonNull
    public final LinearLayout detailExif;

    @NonNull
    public final TextView detailExifAperture;

    @NonNull
    public final TextView detailExifExposure;

    @NonNull
    public final LinearLayout detailExifField;

    @NonNull
    public final TextView detailExifFlashfiring;

    @NonNull
    public final TextView detailExifFocallength;

    @NonNull
    public final TextView detailExifIso;

    @NonNull
    public final TextView detailExifMeteringmode;

    @NonNull
    public final TextView detailExifModel;

    @NonNull
    public final TextView detailExifWhitebalance;

    @NonNull
    public final ConstraintLayout detailFaceField;

    @NonNull
    public final TextView detailFaceInfo;

    /**
     * Only the reference is held here. This binding sets no adapter or layout manager, so whoever
     * owns the binding has to configure the RecyclerView before it can show any items.
     */
    @NonNull
    public final RecyclerView detailFaceRv;

    @NonNull
    public final LinearLayout detailFileinfo;

    @NonNull
    public final TextView detailFileinfoDateImported;

    @NonNull
    public final LinearLayout detailFileinfoDateImportedField;

    @NonNull
    public final TextView detailFileinfoDateImportedInfo;

    @NonNull
    public final LinearLayout detailFileinfoField;

    @NonNull
    public final TextView detailFileinfoModifiledDate;

    @NonNull
    public final TextView detailFileinfoModifiledDateInfo;

    @NonNull
    public final TextView detailFileinfoPath;

    @NonNull
    public final TextView detailFileinfoPathInfo;

    @NonNull
    public final TextView detailInfoDate;

    @NonNull
    public final TextView detailInfoDot;

    @NonNull
    public final TextView detailInfoName;

    @NonNull
    public final TextView detailInfoResolution;

    @NonNull
    public final TextView detailInfoSize;

    @NonNull
    public final ConstraintLayout detailMap;

    @NonNull
    public final TextView detailMapAddress;

    @NonNull
    public final TextView detailMapCoordinates;

    @NonNull
    public final LinearLayout detailRatingField;

    /**
     * ScaleRatingBar comes from the com.willy.ratingbar library, not the platform. The view with
     * id detail_rating_ratingbar must be of this class, or bind fails with a ClassCastException
     * when it assigns the lookup result.
     */
    @NonNull
    public final ScaleRatingBar detailRatingRatingbar;

    @NonNull
    public final TextView detailRatingTitle;

    @NonNull
    public final TextView detailTagsAddTag;

    @NonNull
    public final ImageView detailTagsEdit;

    @NonNull
    public final ConstraintLayout detailTagsField;

    @NonNull
    public final TextView detailTagsInfo;

    /**
     * Like detailFaceRv, this RecyclerView is bound without an adapter. Filling it is left to the
     * code that uses the binding.
     */
    @NonNull
    public final RecyclerView detailTagsRv;

    /**
     * Held as a nested binding rather than a raw View. bind finds the view with id divider1 and
     * wraps it with QumagieDetailInfoDividerBinding.bind, so the divider's own children are
     * reached through this object.
     */
    @NonNull
    public final QumagieDetailInfoDividerBinding divider1;

    /**
     * A ConstraintLayout helper that takes part in positioning other views. It is bound like any
     * other child and must be present for bind to succeed.
     */
    @NonNull
    public final Barrier dividerBarrier;

    @NonNull
    public final LinearLayout filePropertyField;

    @NonNull
    public final LinearLayout flMapContainer;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View infoBottomSpacer;

    @NonNull
    public final ImageView ivEditDateTime;

    @NonNull
    public final ImageView ivEditFace;

    @NonNull
    public final ImageView ivOpen;

    @NonNull
    public final LinearLayout llFileInfo;

    @NonNull
    public final HorizontalScrollView scrollviewAction;

    @NonNull
    public final TextView tvTitle;

    /**
     * The constructor only copies references; it does no lookups or checks of its own and relies
     * on bind to supply a non-null view for each parameter. Parameter order must match the
     * argument order in bind's return statement exactly. Many neighbouring parameters share a
     * type, such as the long runs of TextView, so a swap would still compile yet attach the wrong
     * view to a field.
     */
    private BottomSheetImageInfoLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout bottomSheetLayout,
            @NonNull ConstraintLayout bottomSheetLayoutContainer,
            @NonNull TextView detailDescription,
            @NonNull ImageView detailDescriptionEdit,
            @NonNull LinearLayout detailDescriptionField,
            @NonNull TextView detailDescriptionInfo, @NonNull LinearLayout detailExif,
            @NonNull TextView detailExifAperture, @NonNull TextView detailExifExposure,
            @NonNull LinearLayout detailExifField, @NonNull TextView detailExifFlashfiring,
            @NonNull TextView detailExifFocallength, @NonNull TextView detailExifIso,
            @NonNull TextView detailExifMeteringmode, @NonNull TextView detailExifModel,
            @NonNull TextView detailExifWhitebalance,
            @NonNull ConstraintLayout detailFaceField, @NonNull TextView detailFaceInfo,
            @NonNull RecyclerView detailFaceRv, @NonNull LinearLayout detailFileinfo,
            @NonNull TextView detailFileinfoDateImported,
            @NonNull LinearLayout detailFileinfoDateImportedField,
            @NonNull TextView detailFileinfoDateImportedInfo,
            @NonNull LinearLayout detailFileinfoField,
            @NonNull TextView detailFileinfoModifiledDate,
            @NonNull TextView detailFileinfoModifiledDateInfo,
            @NonNull TextView detailFileinfoPath, @NonNull TextView detailFileinfoPathInfo,
            @NonNull TextView detailInfoDate, @NonNull TextView detailInfoDot,
            @NonNull TextView detailInfoName, @NonNull TextView detailInfoResolution,
            @NonNull TextView detailInfoSize, @NonNull ConstraintLayout detailMap,
            @NonNull TextView detailMapAddress, @NonNull TextView detailMapCoordinates,
            @NonNull LinearLayout detailRatingField,
            @NonNull ScaleRatingBar detailRatingRatingbar,
            @NonNull TextView detailRatingTitle, @NonNull TextView detailTagsAddTag,
            @NonNull ImageView detailTagsEdit, @NonNull ConstraintLayout detailTagsField,
            @NonNull TextView detailTagsInfo, @NonNull RecyclerView detailTagsRv,
            @NonNull QumagieDetailInfoDividerBinding divider1,
            @NonNull Barrier dividerBarrier, @NonNull LinearLayout filePropertyField,
            @NonNull LinearLayout flMapContainer, @NonNull View infoBottomSpacer,
            @NonNull ImageView ivEditDateTime, @NonNull ImageView ivEditFace,
            @NonNull ImageView ivOpen, @NonNull LinearLayout llFileInfo,
            @NonNull HorizontalScrollView scrollviewAction, @NonNull TextView tvTitle) {
        // rootView and bottomSheetLayoutContainer receive the same object from bind, so getRoot
        // and the container field are interchangeable.
        this.rootView = rootView;
        this.bottomSheetLayout = bottomSheetLayout;
        this.bottomSheetLayoutContainer = bottomSheetLayoutContainer;
        this.detailDescription = detailDescription;
        this.detailDescriptionEdit = detailDescriptionEdit;
        this.detailDescriptionField = detailDescriptionField;
        this.detailDescriptionInfo = detailDescriptionInfo;
        this.detailExif = detailExif;
        this.detailExifAperture = detailExifAperture;
        this.detailExifExposure = detailExifExposure;
        this.detailExifField = detailExifField;
        this.detailExifFlashfiring = detailExifFlashfiring;
        this.detailExifFocallength = detailExifFocallength;
        this.detailExifIso = detailExifIso;
        this.detailExifMeteringmode = detailExifMeteringmode;
        this.detailExifModel = detailExifModel;
        this.detailExifWhitebalance = detailExifWhitebalance;
        this.detailFaceField = detailFaceField;
        this.detailFaceInfo = detailFaceInfo;
        this.detailFaceRv = detailFaceRv;
        this.detailFileinfo = detailFileinfo;
        this.detailFileinfoDateImported = detailFileinfoDateImported;
        this.detailFileinfoDateImportedField = detailFileinfoDateImportedField;
        this.detailFileinfoDateImportedInfo = detailFileinfoDateImportedInfo;
        this.detailFileinfoField = detailFileinfoField;
        this.detailFileinfoModifiledDate = detailFileinfoModifiledDate;
        this.detailFileinfoModifiledDateInfo = detailFileinfoModifiledDateInfo;
        this.detailFileinfoPath = detailFileinfoPath;
        this.detailFileinfoPathInfo = detailFileinfoPathInfo;
        this.detailInfoDate = detailInfoDate;
        this.detailInfoDot = detailInfoDot;
        this.detailInfoName = detailInfoName;
        this.detailInfoResolution = detailInfoResolution;
        this.detailInfoSize = detailInfoSize;
        this.detailMap = detailMap;
        this.detailMapAddress = detailMapAddress;
        this.detailMapCoordinates = detailMapCoordinates;
        this.detailRatingField = detailRatingField;
        this.detailRatingRatingbar = detailRatingRatingbar;
        this.detailRatingTitle = detailRatingTitle;
        this.detailTagsAddTag = detailTagsAddTag;
        this.detailTagsEdit = detailTagsEdit;
        this.detailTagsField = detailTagsField;
        this.detailTagsInfo = detailTagsInfo;
        this.detailTagsRv = detailTagsRv;
        this.divider1 = divider1;
        this.dividerBarrier = dividerBarrier;
        this.filePropertyField = filePropertyField;
        this.flMapContainer = flMapContainer;
        this.infoBottomSpacer = infoBottomSpacer;
        this.ivEditDateTime = ivEditDateTime;
        this.ivEditFace = ivEditFace;
        this.ivOpen = ivOpen;
        this.llFileInfo = llFileInfo;
        this.scrollviewAction = scrollviewAction;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the very ConstraintLayout that bind received, because the field is assigned
     * directly. Changes made through it therefore affect the live view tree.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience overload that inflates with no parent. The root's layout_ attributes from the
     * XML are not resolved against any container, and the tree is left unattached, so the caller
     * must add getRoot() to a parent if it needs one.
     */
    @NonNull
    public static BottomSheetImageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent together with false keeps to the rule of the three-argument form
        // that parent may be null only when nothing is attached.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach branch calls
     * parent.addView directly.
     */
    @NonNull
    public static BottomSheetImageInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, even when attachToParent is true. Passing
        // parent still lets the inflater build layout params for the root from the XML attributes.
        // With attachment off, inflate returns the inflated root rather than the parent, which is
        // the view bind needs; the explicit addView below then does the attaching.
        View view = inflater.inflate(R.layout.bottom_sheet_image_info_layout, parent, false);
        if (attachToParent) {
            // Attaching happens before bind runs, so the tree is already inside the parent during
            // the lookups. bind searches only below view, so the parent's other children are never
            // matched.
            parent.addView(view);
        }
        // If any required child is missing, bind throws. When attachToParent is true, the inflated
        // view has already been added to parent by that point.
        return bind(view);
    }

    /**
     * rootView must be the top of this layout and must be a ConstraintLayout. If the first lookup
     * succeeds but the root has another class, the cast into bottomSheetLayoutContainer throws a
     * ClassCastException instead of the missing-view error.
     */
    @NonNull
    public static BottomSheetImageInfoLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets every failed lookup jump to the single error path after it. id is
        // assigned just before each lookup, so when the jump happens it still holds the id of the
        // view that was not found.
        missingId: {
            id = R.id.bottom_sheet_layout;
            // ViewBindings.findChildViewById searches the descendants of rootView and returns null
            // when nothing matches. Its result type is inferred from the local variable, so a view
            // of the wrong class shows up as a ClassCastException here rather than as a null.
            ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetLayout == null) {
                break missingId;
            }

            // No lookup is made here because the container is the root itself, so this step can
            // never take the missing-id path.
            ConstraintLayout bottomSheetLayoutContainer = (ConstraintLayout) rootView;

            // Lookups run in the same order as the constructor parameters. The first null ends the
            // block, so when several views are absent only the earliest one in this sequence is
            // reported. Example: if both detail_exif_iso and detail_tags_rv are missing, id holds
            // R.id.detail_exif_iso at the jump, and the message names that one.
            id = R.id.detail_description;
            TextView detailDescription = ViewBindings.findChildViewById(rootView, id);
            if (detailDescription == null) {
                break missingId;
            }

            id = R.id.detail_description_edit;
            ImageView detailDescriptionEdit = ViewBindings.findChildViewById(rootView, id);
            if (detailDescriptionEdit == null) {
                break missingId;
            }

            id = R.id.detail_description_field;
            LinearLayout detailDescriptionField = ViewBindings.findChildViewById(rootView, id);
            if (detailDescriptionField == null) {
                break missingId;
            }

            id = R.id.detail_description_info;
            TextView detailDescriptionInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailDescriptionInfo == null) {
                break missingId;
            }

            id = R.id.detail_exif;
            LinearLayout detailExif = ViewBindings.findChildViewById(rootView, id);
            if (detailExif == null) {
                break missingId;
            }

            id = R.id.detail_exif_aperture;
            TextView detailExifAperture = ViewBindings.findChildViewById(rootView, id);
            if (detailExifAperture == null) {
                break missingId;
            }

            id = R.id.detail_exif_exposure;
            TextView detailExifExposure = ViewBindings.findChildViewById(rootView, id);
            if (detailExifExposure == null) {
                break missingId;
            }

            id = R.id.detail_exif_field;
            LinearLayout detailExifField = ViewBindings.findChildViewById(rootView, id);
            if (detailExifField == null) {
                break missingId;
            }

            id = R.id.detail_exif_flashfiring;
            TextView detailExifFlashfiring = ViewBindings.findChildViewById(rootView, id);
            if (detailExifFlashfiring == null) {
                break missingId;
            }

            id = R.id.detail_exif_focallength;
            TextView detailExifFocallength = ViewBindings.findChildViewById(rootView, id);
            if (detailExifFocallength == null) {
                break missingId;
            }

            id = R.id.detail_exif_iso;
            TextView detailExifIso = ViewBindings.findChildViewById(rootView, id);
            if (detailExifIso == null) {
                break missingId;
            }

            id = R.id.detail_exif_meteringmode;
            TextView detailExifMeteringmode = ViewBindings.findChildViewById(rootView, id);
            if (detailExifMeteringmode == null) {
                break missingId;
            }

            id = R.id.detail_exif_model;
            TextView detailExifModel = ViewBindings.findChildViewById(rootView, id);
            if (detailExifModel == null) {
                break missingId;
            }

            id = R.id.detail_exif_whitebalance;
            TextView detailExifWhitebalance = ViewBindings.findChildViewById(rootView, id);
            if (detailExifWhitebalance == null) {
                break missingId;
            }

            // Container layouts are found by id just like the views inside them. bind does not
            // check that later views are nested inside these containers, only that each id exists
            // somewhere under rootView.
            id = R.id.detail_face_field;
            ConstraintLayout detailFaceField = ViewBindings.findChildViewById(rootView, id);
            if (detailFaceField == null) {
                break missingId;
            }

            id = R.id.detail_face_info;
            TextView detailFaceInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailFaceInfo == null) {
                break missingId;
            }

            id = R.id.detail_face_rv;
            RecyclerView detailFaceRv = ViewBindings.findChildViewById(rootView, id);
            if (detailFaceRv == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo;
            LinearLayout detailFileinfo = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfo == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_date_imported;
            TextView detailFileinfoDateImported = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoDateImported == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_date_imported_field;
            LinearLayout detailFileinfoDateImportedField = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoDateImportedField == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_date_imported_info;
            TextView detailFileinfoDateImportedInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoDateImportedInfo == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_field;
            LinearLayout detailFileinfoField = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoField == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_modifiled_date;
            TextView detailFileinfoModifiledDate = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoModifiledDate == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_modifiled_date_info;
            TextView detailFileinfoModifiledDateInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoModifiledDateInfo == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_path;
            TextView detailFileinfoPath = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoPath == null) {
                break missingId;
            }

            id = R.id.detail_fileinfo_path_info;
            TextView detailFileinfoPathInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailFileinfoPathInfo == null) {
                break missingId;
            }

            // If two views under rootView share an id, the lookup binds whichever one the
            // depth-first search reaches first, and the other stays unreachable through this
            // binding.
            id = R.id.detail_info_date;
            TextView detailInfoDate = ViewBindings.findChildViewById(rootView, id);
            if (detailInfoDate == null) {
                break missingId;
            }

            id = R.id.detail_info_dot;
            TextView detailInfoDot = ViewBindings.findChildViewById(rootView, id);
            if (detailInfoDot == null) {
                break missingId;
            }

            id = R.id.detail_info_name;
            TextView detailInfoName = ViewBindings.findChildViewById(rootView, id);
            if (detailInfoName == null) {
                break missingId;
            }

            id = R.id.detail_info_resolution;
            TextView detailInfoResolution = ViewBindings.findChildViewById(rootView, id);
            if (detailInfoResolution == null) {
                break missingId;
            }

            id = R.id.detail_info_size;
            TextView detailInfoSize = ViewBindings.findChildViewById(rootView, id);
            if (detailInfoSize == null) {
                break missingId;
            }

            id = R.id.detail_map;
            ConstraintLayout detailMap = ViewBindings.findChildViewById(rootView, id);
            if (detailMap == null) {
                break missingId;
            }

            id = R.id.detail_map_address;
            TextView detailMapAddress = ViewBindings.findChildViewById(rootView, id);
            if (detailMapAddress == null) {
                break missingId;
            }

            id = R.id.detail_map_coordinates;
            TextView detailMapCoordinates = ViewBindings.findChildViewById(rootView, id);
            if (detailMapCoordinates == null) {
                break missingId;
            }

            id = R.id.detail_rating_field;
            LinearLayout detailRatingField = ViewBindings.findChildViewById(rootView, id);
            if (detailRatingField == null) {
                break missingId;
            }

            id = R.id.detail_rating_ratingbar;
            ScaleRatingBar detailRatingRatingbar = ViewBindings.findChildViewById(rootView, id);
            if (detailRatingRatingbar == null) {
                break missingId;
            }

            id = R.id.detail_rating_title;
            TextView detailRatingTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailRatingTitle == null) {
                break missingId;
            }

            id = R.id.detail_tags_add_tag;
            TextView detailTagsAddTag = ViewBindings.findChildViewById(rootView, id);
            if (detailTagsAddTag == null) {
                break missingId;
            }

            id = R.id.detail_tags_edit;
            ImageView detailTagsEdit = ViewBindings.findChildViewById(rootView, id);
            if (detailTagsEdit == null) {
                break missingId;
            }

            id = R.id.detail_tags_field;
            ConstraintLayout detailTagsField = ViewBindings.findChildViewById(rootView, id);
            if (detailTagsField == null) {
                break missingId;
            }

            id = R.id.detail_tags_info;
            TextView detailTagsInfo = ViewBindings.findChildViewById(rootView, id);
            if (detailTagsInfo == null) {
                break missingId;
            }

            id = R.id.detail_tags_rv;
            RecyclerView detailTagsRv = ViewBindings.findChildViewById(rootView, id);
            if (detailTagsRv == null) {
                break missingId;
            }

            // The divider is first found as a plain View and checked for null like the others, and
            // only then wrapped. If the wrapping call throws, its exception leaves bind directly
            // and does not go through the missing-id path below.
            id = R.id.divider1;
            View divider1 = ViewBindings.findChildViewById(rootView, id);
            if (divider1 == null) {
                break missingId;
            }
            // Only the nested binding, not the raw divider view, is passed on to the constructor.
            // Callers reach the divider's views through binddivider1's own members.
            QumagieDetailInfoDividerBinding binddivider1 = QumagieDetailInfoDividerBinding.bind(divider1);

            id = R.id.divider_barrier;
            Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
            if (dividerBarrier == null) {
                break missingId;
            }

            id = R.id.file_property_field;
            LinearLayout filePropertyField = ViewBindings.findChildViewById(rootView, id);
            if (filePropertyField == null) {
                break missingId;
            }

            id = R.id.fl_map_container;
            LinearLayout flMapContainer = ViewBindings.findChildViewById(rootView, id);
            if (flMapContainer == null) {
                break missingId;
            }

            // Typed as plain View, so a view of any class with this id satisfies the lookup.
            id = R.id.info_bottom_spacer;
            View infoBottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (infoBottomSpacer == null) {
                break missingId;
            }

            id = R.id.iv_edit_date_time;
            ImageView ivEditDateTime = ViewBindings.findChildViewById(rootView, id);
            if (ivEditDateTime == null) {
                break missingId;
            }

            id = R.id.iv_edit_face;
            ImageView ivEditFace = ViewBindings.findChildViewById(rootView, id);
            if (ivEditFace == null) {
                break missingId;
            }

            id = R.id.iv_open;
            ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
            if (ivOpen == null) {
                break missingId;
            }

            id = R.id.ll_file_info;
            LinearLayout llFileInfo = ViewBindings.findChildViewById(rootView, id);
            if (llFileInfo == null) {
                break missingId;
            }

            id = R.id.scrollview_action;
            HorizontalScrollView scrollviewAction = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewAction == null) {
                break missingId;
            }

            // This is the last lookup. Reaching the return below means every required id was found
            // under rootView.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout again for the rootView parameter. It is the
            // same object already stored as bottomSheetLayoutContainer, so this cast cannot fail
            // once the earlier one has succeeded.
            return new BottomSheetImageInfoLayoutBinding((ConstraintLayout) rootView, bottomSheetLayout,
                    bottomSheetLayoutContainer, detailDescription, detailDescriptionEdit,
                    detailDescriptionField, detailDescriptionInfo, detailExif, detailExifAperture,
                    detailExifExposure, detailExifField, detailExifFlashfiring, detailExifFocallength,
                    detailExifIso, detailExifMeteringmode, detailExifModel, detailExifWhitebalance,
                    detailFaceField, detailFaceInfo, detailFaceRv, detailFileinfo,
                    detailFileinfoDateImported, detailFileinfoDateImportedField,
                    detailFileinfoDateImportedInfo, detailFileinfoField, detailFileinfoModifiledDate,
                    detailFileinfoModifiledDateInfo, detailFileinfoPath, detailFileinfoPathInfo,
                    detailInfoDate, detailInfoDot, detailInfoName, detailInfoResolution,
                    detailInfoSize, detailMap, detailMapAddress, detailMapCoordinates,
                    detailRatingField, detailRatingRatingbar, detailRatingTitle, detailTagsAddTag,
                    detailTagsEdit, detailTagsField, detailTagsInfo, detailTagsRv, binddivider1,
                    dividerBarrier, filePropertyField, flMapContainer, infoBottomSpacer,
                    ivEditDateTime, ivEditFace, ivOpen, llFileInfo, scrollviewAction, tvTitle);
        }
        // Reached only by a break out of missingId, with id holding the failed lookup's id.
        // getResourceName turns that numeric id into its full resource name, in the form
        // package:type/entry, so the message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound object. For example, a layout without tv_title produces a message that ends
        // in the resource name for tv_title.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
