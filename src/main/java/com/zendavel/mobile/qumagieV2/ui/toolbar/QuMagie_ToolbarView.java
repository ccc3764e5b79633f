/*
 * A MaterialToolbar that can place a gradient mask view beside itself in its ConstraintLayout
 * parent and keeps that mask as tall as the toolbar. Every layout pass syncs the mask height and
 * then passes the new bounds to the optional OnLayoutChangedListener. getColorfilter creates the
 * mask on first use and needs the parent to be a ConstraintLayout.
 */
package com.zendavel.mobile.qumagieV2.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zendavel.media.R;

public class QuMagie_ToolbarView extends MaterialToolbar {
    private Context mContext;
    private OnLayoutChangedListener mListener = null;
    private LinearLayout mColorfilter = null;

    public QuMagie_ToolbarView(Context context) {
        super(context);
        mContext = context;
    }

    public QuMagie_ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public QuMagie_ToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Syncs the mask with the height just laid out, for example 168 when top is 0 and bottom
        // is 168.
        syncColorfilterHeight(bottom - top);
        if (mListener != null)
            mListener.onLayoutChanged(left,top, right,bottom);
    }

    public interface OnLayoutChangedListener{
        public void onLayoutChanged(int left, int top, int right, int bottom);
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener mListener){
        this.mListener = mListener;
    }

    /**
     * Created once and added hidden at index 1 of the parent, so it is drawn above child 0 and
     * below later children. The first height comes from the toolbar's layout params.
     */
    public LinearLayout getColorfilter() {
        if(mColorfilter == null){
            final ConstraintLayout mParent = (ConstraintLayout) getParent();
            ViewGroup.LayoutParams params = getLayoutParams();
            mColorfilter = new LinearLayout(mContext);
            mColorfilter.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, params.height));
            mColorfilter.setBackground(getResources().getDrawable(R.drawable.bg_viewer_toolbar_gradient_mask));
            mColorfilter.setVisibility(GONE);
            mParent.addView(mColorfilter,1);
        }
        // Prefers the measured height. Before the first layout it falls back to the layout param
        // height, which is ignored when it is MATCH_PARENT or WRAP_CONTENT.
        syncColorfilterHeight(getHeight() > 0 ? getHeight() : getLayoutParams().height);
        return mColorfilter;
    }

    /**
     * Only a positive height that differs from the current one is applied. This skips
     * setLayoutParams, and the relayout request it triggers, when the mask already matches.
     */
    private void syncColorfilterHeight(int height) {
        if(mColorfilter != null && height > 0){
            ViewGroup.LayoutParams params = mColorfilter.getLayoutParams();
            if(params != null && params.height != height){
                params.height = height;
                mColorfilter.setLayoutParams(params);
            }
        }
    }
}
