/*
 * Receives notice when a QBU_SwipeView opens or closes; the touch listener hands it to each
 * touched view.
 */
package com.lanmetro.base.ui.widget.swipeview;

public interface QBU_SwipeViewListener {

	void onSwipeViewOpened(QBU_SwipeView swipeView, boolean triggerSwipe);

	void onSwipeViewClosed(QBU_SwipeView swipeView, boolean triggerSwipe);
}
