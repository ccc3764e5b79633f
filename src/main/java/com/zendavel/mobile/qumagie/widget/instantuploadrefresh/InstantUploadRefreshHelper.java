/*
 * Inflates the instant-upload refresh layout, wraps it in a holder and wires the caller's listener
 * to its refresh icon. The layout is raised 10dp, positioned at the parent's top-right and
 * attached. Positioning is handled only for RelativeLayout and ConstraintLayout parents, and only
 * the relative case adds margins. The holder is returned so callers keep control of the view.
 */
package com.zendavel.mobile.qumagie.widget.instantuploadrefresh;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.widget.viewholder.InstantUploadCompleteRefreshHolder;

public class InstantUploadRefreshHelper {
    /**
     * @param context           context
     * @param parentViewGroup   A relative or constraint layout
     * @param mClickListener    In coming click event
     */
    public static InstantUploadCompleteRefreshHolder addLayoutToParentView(Context context, ViewGroup parentViewGroup, View.OnClickListener mClickListener) {
        Context wrapper = new ContextThemeWrapper(context, R.style.AppTheme);
        // Inflating with a null parent drops the root's XML layout params, which is why params are
        // built in code below.
        View instantUploadCompleteRefreshLayout = LayoutInflater.from(wrapper).inflate(R.layout.widget_instant_upload_complete_refresh_layout, null);
        InstantUploadCompleteRefreshHolder mHolder = new InstantUploadCompleteRefreshHolder(instantUploadCompleteRefreshLayout);

        wrapper.getResources();
        // Uses system display metrics to turn dp into pixels; at density 2.0, 8dp gives 16px and
        // 10dp gives 20.0px.
        DisplayMetrics mDisplayMetrics = Resources.getSystem().getDisplayMetrics();
        int paddingDP = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mDisplayMetrics);
        float highlight_levation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mDisplayMetrics);

        mHolder.refreshIcon.setOnClickListener(mClickListener);
        // show(false) runs before the view is attached, so it enters the parent in that state.
        mHolder.show(false);
        instantUploadCompleteRefreshLayout.setElevation(highlight_levation);
        if (parentViewGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams fabWrapperLayoutParam
                    = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            fabWrapperLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            fabWrapperLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // Top margin is twice the 8dp value and the right margin once; at density 3.0 that is
            // 48px top and 24px right.
            fabWrapperLayoutParam.setMargins(0, paddingDP * 2, paddingDP, 0);
            instantUploadCompleteRefreshLayout.setLayoutParams(fabWrapperLayoutParam);
        }
        // Gives the view an id, which ConstraintLayout uses to identify its children; this branch
        // sets no margins.
        if (parentViewGroup instanceof ConstraintLayout) {
            instantUploadCompleteRefreshLayout.setId(View.generateViewId());
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
            instantUploadCompleteRefreshLayout.setLayoutParams(params);
        }

        // For parents of other types neither block runs, and addView applies the parent's default
        // layout params.
        parentViewGroup.addView(instantUploadCompleteRefreshLayout);
        return mHolder;
    }
}
