/*
 * Lays out children side by side in equal shares and widens itself when needed so that every share
 * is at least as wide as the widest child. The first measure pass lets the children report their
 * natural widths. On the first pass that finds children, it caches the child count and the largest
 * width, then gives each child width 0 and weight 1 with a matching weight sum. Later passes reuse
 * that cache. Every pass sets the layout width to at least count times the largest width and
 * measures again.
 */
package com.lanmetro.base.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class QBU_SplitHorizontalLinearLayout extends LinearLayout
{
    public QBU_SplitHorizontalLinearLayout(Context context)
    {
        super(context);
        init(context);
    }

    public QBU_SplitHorizontalLinearLayout(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public QBU_SplitHorizontalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public QBU_SplitHorizontalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Count and widest natural child width, cached together by the first pass that finds children;
     * while either is 0 the setup block runs again.
     */
    private int mChildCount = 0;
    private int mChildMaxWidth = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // This first pass gives each child its natural measured width, which the scan below reads
        // before any weights are applied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (null != getParent()) // fit the ParentView by all children weight
        {
            // The setup runs only once, so children added after it keep whatever params they have
            // and are not counted in the minimum width.
            if (0 >= mChildCount || 0 >= mChildMaxWidth)
            {
                mChildCount = getChildCount();
                // With no children nothing is cached, so the next measure pass tries the setup
                // again.
                if (mChildCount <= 0)
                {
                    return;
                }
                View child = null;
                // find first childcount and max width
                for (int i = 0; i < mChildCount; ++i)
                {
                    child = getChildAt(i);
                    if (null != child)
                    {
                        mChildMaxWidth = Math.max(mChildMaxWidth, child.getMeasuredWidth());
                    }
                }
                // update width and weight
                for (int i = 0; i < mChildCount; ++i)
                {
                    child = getChildAt(i);
                    if (null != child)
                    {
                        // Each child's params must be LinearLayout params for this cast to
                        // succeed.
                        LayoutParams LP = (LayoutParams) child.getLayoutParams();
                        LP.width = 0;
                        LP.weight = 1.0f;
                        child.setLayoutParams(LP);
                    }
                }
                // A weight sum equal to the count gives each weight-1 child exactly one equal
                // share.
                setWeightSum(mChildCount);
            }
            int layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
            int layoutHeight = MeasureSpec.getSize(heightMeasureSpec);
            // For example, three children with a widest width of 120 inside a 300 px spec give a
            // layout width of 360, so no share falls below 120.
            if (layoutWidth < (mChildCount * mChildMaxWidth))
            {
                layoutWidth = mChildCount * mChildMaxWidth;
            }
            setMeasuredDimension(layoutWidth, layoutHeight);
            // The second pass forces the computed width exactly and lets the height be
            // unspecified, so the weighted children are measured into the final equal shares.
            super.onMeasure(MeasureSpec.makeMeasureSpec(layoutWidth, MeasureSpec.EXACTLY),
                            MeasureSpec.makeMeasureSpec(layoutHeight, MeasureSpec.UNSPECIFIED));
        }
    }

    private void init(Context context)
    {
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
