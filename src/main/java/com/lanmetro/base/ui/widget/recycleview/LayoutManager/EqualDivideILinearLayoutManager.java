/*
 * Sizes each child of a linear RecyclerView so that a set number of items fill the scroll axis.
 * Both measure overrides pass a cell size, not the parent size, to getChildMeasureSpec.
 * getChildWidth and getChildHeight get that cell from getGridSize, which divides the parent's
 * length along the orientation by the item count. With square items on, the cross axis uses the
 * same cell size. Smooth scrolling uses a scroller that centres the target in the parent instead
 * of aligning it to an edge.
 */
package com.lanmetro.base.ui.widget.recycleview.LayoutManager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that is responsible for equally calculating how large
 * each row/column (depends on orientation) should be to fill the parent.
 *
 */
public class EqualDivideILinearLayoutManager extends LinearLayoutManager {

	/**
	 * Must stay above zero, since getGridSize divides by it.
	 */
	private int mItemsPerRow = 5;
	/**
	 * When true, the cross axis also gets the cell size instead of the parent's full size.
	 */
	private boolean squareItem = false;

	public EqualDivideILinearLayoutManager(Context context) {
		super(context);
	}

	public EqualDivideILinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}

	public EqualDivideILinearLayoutManager(Context context, AttributeSet attrs,
										   int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public void setSquareItem(boolean squareItem) {
		this.squareItem = squareItem;
	}

	/**
	 * Re-measures every child at the new cell size. For example, a 1000 px wide horizontal list
	 * set to 4 gets 250 px cells.
	 */
	public void updateItemNumber(int row) {
		mItemsPerRow = row;
		requestLayout();
	}

	@Override
	public void measureChild(View child, int widthUsed, int heightUsed) {
		// The cell size stands in for the parent size, so a MATCH_PARENT child fills one cell
		// minus padding and the used space. A fixed pixel size in the layout params still wins.
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

		final int widthSpec = getChildMeasureSpec(
				getChildWidth(), getWidthMode(),
				getPaddingLeft() + getPaddingRight() + widthUsed,
				lp.width,
				this.canScrollHorizontally()
		);

		final int heightSpec = getChildMeasureSpec(
				getChildHeight(), getHeightMode(),
				getPaddingTop() + getPaddingBottom() + heightUsed,
				lp.height,
				this.canScrollVertically()
		);

		child.measure(widthSpec, heightSpec);
	}

	@Override
	public void measureChildWithMargins(View child, int widthUsed, int heightUsed) {
		// The measure call at the end of this method sets the child's final measured size, after
		// the margin-aware measure done by super.
		super.measureChildWithMargins(child, widthUsed, heightUsed);
		final RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();

		final int widthSpec = getChildMeasureSpec(
				getChildWidth(), getWidthMode(),
				getPaddingLeft() + getPaddingRight() + widthUsed,
				lp.width,
				this.canScrollHorizontally()
		);

		final int heightSpec = getChildMeasureSpec(
				getChildHeight(), getHeightMode(),
				getPaddingTop() + getPaddingBottom() + heightUsed,
				lp.height,
				this.canScrollVertically()
		);

		child.measure(widthSpec, heightSpec);
	}

	private int getChildWidth() {
		// Along the scroll axis the width is always one cell. On the cross axis it is one cell
		// only for square items, otherwise the full parent width.
		if(this.getOrientation()==RecyclerView.HORIZONTAL) {
			return getGridSize();
		} else if(squareItem) {
			return getGridSize();
		}
		return getWidth();
	}

	private int getChildHeight() {
		if(this.getOrientation()==RecyclerView.VERTICAL) {
			return getGridSize();
		} else if(squareItem) {
			return getGridSize();
		}
		return getHeight();
	}

	/**
	 * For example, a vertical list 1200 px high with 5 items per row gives 240 px. Integer
	 * division drops any remainder, so up to mItemsPerRow - 1 pixels can stay unfilled.
	 */
	private int getGridSize() {

		switch (this.getOrientation()) {
			case RecyclerView.HORIZONTAL:

				return getWidth() / mItemsPerRow;
			case RecyclerView.VERTICAL:

				return getHeight() / mItemsPerRow;
			default:

				return getWidth();
		}
	}

	@Override public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
												 int position) {
		// A new centring scroller is built for each call.
		RecyclerView.SmoothScroller smoothScroller =
				new CenterSmoothScroller(recyclerView.getContext());
		smoothScroller.setTargetPosition(position);
		startSmoothScroll(smoothScroller);
	}

	private static class CenterSmoothScroller extends LinearSmoothScroller {

		CenterSmoothScroller(Context context) {
			super(context);
		}

		@Override public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
											  int snapPreference) {
			// Returns the shift that puts the view's midpoint on the box's midpoint, ignoring
			// snapPreference. For example, box 0..1000 and view 700..900 give 500 - 800 = -300.
			return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
		}

		@Override protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
			// This is time in milliseconds per pixel, so a larger value scrolls more slowly. On a
			// 480 dpi screen it is 75 / 480 ≈ 0.156 ms per pixel.
			return 75.0F / displayMetrics.densityDpi;
		}

	}
}
