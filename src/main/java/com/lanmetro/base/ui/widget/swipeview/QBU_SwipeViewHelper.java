/*
 * Closes every opened QBU_SwipeView among the visible rows of a RecyclerView or AbsListView,
 * animating each one shut without an animator callback. Rows are found by visible adapter position
 * and turned into child indexes by subtracting the first visible position. A null container, a
 * StaggeredGridLayoutManager or a container with no attached children returns at once. Any
 * exception thrown while walking the rows is printed and swallowed, so callers always continue.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class QBU_SwipeViewHelper {
	public static void closeAllSwipeView(
			ViewGroup swipeTargetViewGroup) {
		// A null container is a no-op, not an error.
		if (swipeTargetViewGroup == null) {
			return;
		}
		try {
			if (swipeTargetViewGroup instanceof RecyclerView) {
				RecyclerView.LayoutManager gridLayoutManager = ((RecyclerView) swipeTargetViewGroup).getLayoutManager();
				// Staggered grids are skipped entirely, so none of their rows are closed.
				if (gridLayoutManager instanceof StaggeredGridLayoutManager) {
					return;
				}
				if (gridLayoutManager.getChildCount() == 0) {
					return;
				}
				if (gridLayoutManager instanceof LinearLayoutManager) {
                    int firstVisibleItem = ((LinearLayoutManager) gridLayoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItem = ((LinearLayoutManager) gridLayoutManager).findLastVisibleItemPosition();
                    // Positions map to child indexes by offset, e.g. first 5 and last 8 visit
                    // children 0 to 3.
                    for (int itemPosition = firstVisibleItem; itemPosition <= lastVisibleItem; itemPosition++) {
                        View itemView = ((LinearLayoutManager) gridLayoutManager).getChildAt(itemPosition
                                - firstVisibleItem);
                        // Only rows that are QBU_SwipeView and currently opened are closed;
                        // passing null means no animation callback is wanted.
                        if (itemView != null && itemView instanceof QBU_SwipeView) {
                            if (((QBU_SwipeView) itemView).isSwipeViewOpened()) {
                                ((QBU_SwipeView) itemView).smoothCloseSwipeView(null);
                            }
                        }
                    }
                } else if (gridLayoutManager instanceof GridLayoutManager) {
                    int firstVisibleItem = ((GridLayoutManager) gridLayoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItem = ((GridLayoutManager) gridLayoutManager).findLastVisibleItemPosition();
                    for (int itemPosition = firstVisibleItem; itemPosition <= lastVisibleItem; itemPosition++) {
                        View itemView = ((GridLayoutManager) gridLayoutManager).getChildAt(itemPosition
                                - firstVisibleItem);
                        if (itemView != null && itemView instanceof QBU_SwipeView) {
                            if (((QBU_SwipeView) itemView).isSwipeViewOpened()) {
                                ((QBU_SwipeView) itemView).smoothCloseSwipeView(null);
                            }
                        }
                    }
                }
			} else if (swipeTargetViewGroup instanceof AbsListView) {
				if (swipeTargetViewGroup.getChildCount() == 0) {
					return;
				}
				// List views use the same offset mapping through getFirstVisiblePosition.
				int firstVisibleItem = ((AbsListView) swipeTargetViewGroup).getFirstVisiblePosition();
				int lastVisibleItem = ((AbsListView) swipeTargetViewGroup).getLastVisiblePosition();
				for (int itemPosition = firstVisibleItem; itemPosition <= lastVisibleItem; itemPosition++) {
					View itemView = ((AbsListView) swipeTargetViewGroup).getChildAt(itemPosition - firstVisibleItem);
					if (itemView != null && itemView instanceof QBU_SwipeView) {
						if (((QBU_SwipeView) itemView).isSwipeViewOpened()) {
							((QBU_SwipeView) itemView).smoothCloseSwipeView(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Printing instead of rethrowing lets the caller's own touch or scroll handling go on.
            e.printStackTrace();
        }
    }
}
