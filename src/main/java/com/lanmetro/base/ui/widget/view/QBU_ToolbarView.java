/*
 * A toolbar that reports each layout pass to one optional listener and can build a hidden gradient
 * overlay beside itself. onLayout runs the normal toolbar layout first and then passes the new
 * bounds on. getColorfilter needs the toolbar to sit directly inside a ConstraintLayout. It uses
 * the context kept by the constructor to create a full-width strip as tall as the toolbar and
 * inserts it into that parent.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanmetro.base.ui.R;

public class QBU_ToolbarView extends Toolbar
{
    /**
     * At most one listener is held; a new one replaces the old, and null turns notification off.
     */
    private OnLayoutChangedListener mListener = null;

    public QBU_ToolbarView(Context context)
    {
        super(context);
        mContext = context;
    }

    public QBU_ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
    }

    public QBU_ToolbarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    private Context mContext;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        // The listener is told only after the toolbar has placed its own children, so it sees the
        // final bounds.
        super.onLayout(changed, l, t, r, b);
        if(mListener!=null)
        {
            mListener.onLayoutChanged(l, t, r, b);
        }
    }

    public void setOnLayoutChangedListener(OnLayoutChangedListener listener)
    {
        mListener = listener;
    }

    /**
     * Each call adds another overlay to the parent view, so callers should keep the returned
     * layout rather than calling this again.
     */
    public LinearLayout getColorfilter()
    {
        // The cast throws a ClassCastException unless the direct parent view is a
        // ConstraintLayout.
        ConstraintLayout constraintLayout = (ConstraintLayout) this.getParent();
        ViewGroup.LayoutParams toolbarParams = this.getLayoutParams();
        LinearLayout layout = new LinearLayout(mContext);
        // The height is copied from the toolbar's params, so a toolbar with a fixed height gets an
        // overlay of the same height.
        LinearLayout.LayoutParams colorfilterParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toolbarParams.height);
        layout.setLayoutParams(colorfilterParams);
        layout.setBackground(getResources().getDrawable(R.drawable.bg_viewer_toolbar_gradient_mask));
        layout.setVisibility(View.GONE);
        // Index 1 places the overlay just above the parent view's first child in drawing order,
        // and the caller can show it later.
        constraintLayout.addView(layout, 1);
        return layout;
    }

    public interface OnLayoutChangedListener
    {
        void onLayoutChanged(int l, int t, int r, int b);
    }

}
