/*
 * Decides from a page's menu type whether that page offers camera upload, and builds a horizontal
 * row of two floating action buttons, video then photo, inside a given parent. The caller supplies
 * one click listener per button and gets the row back. In a RelativeLayout the row is pinned to
 * the bottom-right corner.
 */
package com.zendavel.mobile.qumagie.widget.floatingactionbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;

public class QphotoCameraFloatingActionButtonHelper {

    public static final int FAB_CAMERA_VIDEO_ID = 1025;
    public static final int FAB_CAMERA_PHOTO_ID = 1024;

    /**
     * Null entries give false, and menu types 0, 1, 2 and 30 always give true. Types 4 and 5 also
     * need a non-null, non-empty album id, and type 3 needs path info with at least one path
     * entry. Every other type gives false.
     */
    public static boolean isPageSupportCameraUpload(PSPageWrapperEntry pageWrapperEntry) {
        if (pageWrapperEntry == null) return false;
        switch (pageWrapperEntry.getMenuType()) {
            case 0:
            case 1:
            case 2:
                return true;
            case 30:
                return true;
            case 4:
            case 5:
                // album pages need a valid album id
                if (pageWrapperEntry.getAlbumContent() != null
                        && pageWrapperEntry.getAlbumContent().getAlbumId() != null
                        && !pageWrapperEntry.getAlbumContent().getAlbumId().isEmpty()) {
                    return true;
                }

                return false;
            case 3:
                // folder page needs a non-empty path
                if (pageWrapperEntry.getPathInfo() != null) {
                    return pageWrapperEntry.getPathInfo().getPathList().size() != 0;
                }
                return false;
            default:
                return false;
        }
    }

    public static ViewGroup addFloatingCameraButtonToParentView(Context context, ViewGroup parentViewGroup, View.OnClickListener mPhotoClickListener, View.OnClickListener mVideoClickListener) {
        // The views are built on the app theme regardless of the theme of the caller's context.
        Context wrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        LinearLayout ll = new LinearLayout(wrapper);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        // A single tint list is shared by both buttons, resolved from the action bar color against
        // the original context.
        ColorStateList cls = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.qbu_ActionBarColor));
        FloatingActionButton fab_photo = new FloatingActionButton(wrapper);
        fab_photo.setImageResource(R.drawable.view_photo);
        fab_photo.setSize(FloatingActionButton.SIZE_NORMAL);
        fab_photo.setUseCompatPadding(true);
        fab_photo.setCompatElevation(16.0f);
        fab_photo.setBackgroundTintList(cls);
        fab_photo.setOnClickListener(mPhotoClickListener);
        // Generated ids avoid clashing with ids declared in layout resources.
        fab_photo.setId(View.generateViewId());
        // This second button shows the video icon and fires mVideoClickListener.
        FloatingActionButton fab_camera = new FloatingActionButton(wrapper);
        fab_camera.setImageResource(R.drawable.view_video);
        fab_camera.setSize(FloatingActionButton.SIZE_NORMAL);
        fab_camera.setUseCompatPadding(true);
        fab_camera.setCompatElevation(16.0f);
        fab_camera.setBackgroundTintList(cls);
        fab_camera.setOnClickListener(mVideoClickListener);
        fab_camera.setId(View.generateViewId());

        // Only a RelativeLayout parent gets explicit params; for any other parent, LinearLayout
        // included, addView applies that parent's default layout params.
        if (parentViewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams fabWrapperLayoutParam
                    = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fabWrapperLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fabWrapperLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            ll.setLayoutParams(fabWrapperLayoutParam);
        }
        else if (parentViewGroup instanceof LinearLayout){

        }
        // Added first, so in left-to-right layouts the video button sits left of the photo button.
        ll.addView(fab_camera);
        ll.addView(fab_photo);

        parentViewGroup.addView(ll);

        // The row is returned so the caller can hide or remove both buttons together.
        return ll;
    }
}
