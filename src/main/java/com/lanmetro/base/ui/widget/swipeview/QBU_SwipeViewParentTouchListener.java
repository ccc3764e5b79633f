/*
 * Turns touches on a list, a recycler or a single swipe view into horizontal swipes of the
 * QBU_SwipeView under the finger. Down finds the touched item and starts a VelocityTracker. Move
 * latches a swipe once the horizontal drag passes the touch slop faster than any vertical motion,
 * cancels the container's own gesture and drags the item. Up chooses, from fling speed or drag
 * distance, whether to open the item, close it or snap it back, and animates the result. The
 * phases share their state in fields, so they rely on arriving in the order down, move, up, while
 * the scroll listeners built here lock swiping during vertical scrolls.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class QBU_SwipeViewParentTouchListener implements View.OnTouchListener {
	
	/**
	 * Marks that no item is tracked; the lookups also return it on a miss.
	 */
	private static final int INVALID_ITEM_POSITION = -1;

	private Context mContext = null;
	/**
	 * Container whose children are hit-tested; it may itself be a QBU_SwipeView.
	 */
	private ViewGroup mParentSwipView = null;
	private QBU_SwipeViewListener mSwipeViewListener = null;

	/**
	 * The slop and both fling limits are density-scaled values read once in the constructor.
	 */
	private int mTouchSlop = 0;
	private int mMinFlingVelocity = 0;
	private int mMaxFlingVelocity = 0;
	private VelocityTracker mVelocityTracker = null;
	/**
	 * Raw screen X at down, so deltas are not skewed when the item moves under the finger.
	 */
	private float mDownX = 0;
	private QBU_SwipeView mTouchSwipeView = null;
	/**
	 * Adapter position of the touched item; it stays set after up until a scroll listener or lock
	 * reset clears it.
	 */
	private int mTouchItemPositionIndex = INVALID_ITEM_POSITION;
	private int mSwipeCurrentAction = 0;
	/**
	 * Latched on the first move past the slop and cleared on up.
	 */
	private boolean mSwiping = false;
	/**
	 * Direction of the latest clamped move delta, compared with the fling direction on up.
	 */
	private boolean mSwipingRight = false;
	/**
	 * While true, moves are ignored, and a down is ignored if an item is still tracked.
	 */
	private boolean mSwipeLockedForVirticalScroll = false;
    /**
     * Set when the recycler starts settling; cleared on the next drag or idle state.
     */
    private boolean mSwipteSettlingStateFlag = false;

    /**
     * Once an open or close animation ends or is cancelled, the container's scrolling state is
     * reset.
     */
    private QBU_SwipeView.OnSwipeAnimatorListener mSwipeAnimatorListener = new QBU_SwipeView.OnSwipeAnimatorListener() {
        @Override
        public void onAnimationStart() {
        }

        @Override
        public void onAnimationEnd() {
            Log.d("BenTEst", "1112 call onAnimationEnd ");
            resetScrolling();
            resetHookTouchInfo();
        }

        @Override
        public void onAnimationCancel() {
            Log.d("BenTEst", "1112333 call onAnimationEnd ");
            resetScrolling();
            resetHookTouchInfo();
        }
    };
	
	/**
	 * Returns null for a null argument; the constructor itself does not check.
	 */
	public static QBU_SwipeViewParentTouchListener getInstance(Context context, ViewGroup rootSwipeView) {
		if (context == null|| rootSwipeView == null) {
			return null;
		}
		return new QBU_SwipeViewParentTouchListener(context, rootSwipeView);
	}

	public QBU_SwipeViewParentTouchListener(Context context, ViewGroup rootSwipeView) {
		
		mContext = context;
		mParentSwipView = rootSwipeView;

		ViewConfiguration vc = ViewConfiguration.get(mContext);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		if (mParentSwipView == null) {
			return false;
		}

		// Masking strips the pointer index bits, so multi-touch variants compare equal to the
		// plain actions.
		int action = MotionEventCompat.getActionMasked(event);
		boolean result = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			result = doTouchActionDown(v, event);
			break;

		case MotionEvent.ACTION_MOVE:
			result = doTouchActionMove(v, event);
			break;

		case MotionEvent.ACTION_UP:
			result = doTouchActionUp(v, event);
			break;

		// Other actions return false and leave the tracked state as it is.
		default:
			result = false;
			break;
		}
		return result;
	}

	private boolean doTouchActionDown(View v, MotionEvent event) {
		Log.d("BenTest", "onTouch: MotionEvent.ACTION_DOWN");
		// A down arriving while locked with an item still tracked returns false, letting the view
		// handle it alone.
		if (isSwipeLockedForVirticalScroll()
				&& mTouchItemPositionIndex != INVALID_ITEM_POSITION) {
			Log.d("BenTest", "onTouch: MotionEvent.ACTION_DOWN - 1");
			return false;
		}
		Log.d("BenTest", "onTouch: MotionEvent.ACTION_DOWN - 2");
		// Coordinates are relative to the view that receives the touch.
		int itemIndex = pointToItemIndex((int) event.getX(),
				(int) event.getY());
		Log.d("BenTest", " onTouch:itemIndex :" + itemIndex);

		View itemView = getChildViewByItemIndex(itemIndex);
		if (itemView != null && itemView instanceof QBU_SwipeView) {
			QBU_SwipeView swipeView = (QBU_SwipeView) itemView;
			// Items with swipe mode off are not tracked, so their later moves and up are ignored
			// here.
			if (swipeView.isSwipeModeEnabled()) {
				mTouchItemPositionIndex = itemIndex;
				mTouchSwipeView = swipeView;
				mTouchSwipeView.setSwipeViewListener(mSwipeViewListener);

				mDownX = event.getRawX();
				// Drops a tracker left over from a gesture that never reached up.
				if (mVelocityTracker != null){
					mVelocityTracker.recycle();
				}
				mVelocityTracker = VelocityTracker.obtain();
				mVelocityTracker.addMovement(event);
				Log.d("BenTest", "onTouch: MotionEvent.ACTION_DOWN - 3");
			} else {
				mTouchItemPositionIndex = INVALID_ITEM_POSITION;
			}
		} else {
			mTouchItemPositionIndex = INVALID_ITEM_POSITION;
		}

		Log.d("BenTest", "onTouch: MotionEvent.ACTION_DOWN - 4");
		// Returning true stops the framework from calling v's own onTouchEvent, so it is called
		// here to keep pressing and scrolling working.
		v.onTouchEvent(event);
		return true;
	}

	private boolean doTouchActionMove(View v, MotionEvent event) {
		Log.d("BenTest", "onTouch: MotionEvent.ACTION_MOVE");
		// Returning false here lets the container scroll normally.
		if (isSwipeLockedForVirticalScroll()
				|| mTouchItemPositionIndex == INVALID_ITEM_POSITION) {
			return false;
		}
		boolean result = false;

		mVelocityTracker.addMovement(event);
		// A unit of 1000 gives velocities in pixels per second.
		mVelocityTracker.computeCurrentVelocity(1000);

		float velocityX = Math.abs(mVelocityTracker.getXVelocity());
		float velocityY = Math.abs(mVelocityTracker.getYVelocity());
		// E.g. down at 300 and now at 250 gives -50, a leftward drag.
		float deltaX = event.getRawX() - mDownX;
		float deltaXAbs = Math.abs(deltaX);

		int swipeMode = mTouchSwipeView.getSwipeMode();
		boolean swiptViewOpened = mTouchSwipeView.isSwipeViewOpened();
		int swiptViewOpenedType = mTouchSwipeView.getSwipeViewOpenedType();

		boolean isSwipeRight = deltaX > 0;
		boolean isSwipeLeft = deltaX < 0;

		if (swipeMode == QBU_SwipeView.SWIPE_MODE_NONE) {
			// swipe mode none: never exceed the touch slop
			deltaXAbs = 0;
		} else if (isSwipeRight) {
			// direction not allowed in the current state: keep the view in place
			if (swiptViewOpened ? swiptViewOpenedType == QBU_SwipeView.SWIPE_OPEN_LEFT : swipeMode == QBU_SwipeView.SWIPE_MODE_LEFT) {
				// deltaXAbs was taken before this clamp, so a blocked drag can still latch a swipe
				// while moving the item by 0.
				deltaX = 0;
			}
		} else if (isSwipeLeft) {
			if (swiptViewOpened ? swiptViewOpenedType == QBU_SwipeView.SWIPE_OPEN_RIGHT : swipeMode == QBU_SwipeView.SWIPE_MODE_RIGHT) {
				deltaX = 0;
			}
		}

		// E.g. with a slop of 16, a drag of 20 at vx 800 and vy 200 latches; once latched, neither
		// test is checked again.
		if ((deltaXAbs > mTouchSlop) && !mSwiping && (velocityY<velocityX)) {
			Log.d("BenTest","ACTION_MOVE: deltaX: " + deltaX);
			mSwiping = true;
			// The container's own press and scroll tracking is cancelled the moment the swipe
			// takes over.
			doCancelMotionEvent(v, event); // cancel event
		}
		if (mSwiping) {
			// Each move while swiping asks every visible opened item to close, then moves the
			// touched item by the clamped delta.
			closeAllOpenedSwipeViewItems();
			mSwipingRight = deltaX > 0;
			mTouchSwipeView.swipeMoving(deltaX);
			// Consuming the move keeps the container from scrolling under the swipe.
			result = true;
		}
		
		return result;
	}

	private boolean doTouchActionUp(View v, MotionEvent event) {
		Log.d("BenTest", "onTouch: MotionEvent.ACTION_UP");
		// Without a latched swipe, returning false lets the view's own up handling, such as
		// clicks, run.
		if (!mSwiping
				|| mTouchItemPositionIndex == INVALID_ITEM_POSITION) {
			return false;
		}
		boolean result = false;
		float deltaX = event.getRawX() - mDownX;
		mVelocityTracker.addMovement(event);
		mVelocityTracker.computeCurrentVelocity(1000);
		
		boolean doSwipeAction = false;

		float velocityX = Math.abs(mVelocityTracker.getXVelocity());
		boolean openedS = mTouchSwipeView.isSwipeViewOpened();
		
		// On a closed view, a fling the swipe mode forbids counts as zero, so the distance rule
		// decides instead.
		if(!openedS){//check velocityX when your swipeMode
			if(mTouchSwipeView.getSwipeMode()==QBU_SwipeView.SWIPE_MODE_LEFT&&mVelocityTracker.getXVelocity()>0){
				velocityX=0;
			}
			if(mTouchSwipeView.getSwipeMode()==QBU_SwipeView.SWIPE_MODE_RIGHT&&mVelocityTracker.getXVelocity()<0){
				velocityX=0;
			}
		}
		
		int swipViewOpenedType = mTouchSwipeView.getSwipeViewOpenedType();
		
		float velocityY = Math.abs(mVelocityTracker.getYVelocity());
		
		// Drag direction, replaced by the fling direction when the move counts as a fling.
		boolean openToRight = deltaX>0;		

		// E.g. with limits 50 and 8000, vx 1200 and vy 500 is a fling (1000 < 1200), but vy 700 is
		// not (1400).
		if (mMinFlingVelocity <= velocityX
				&& velocityX <= mMaxFlingVelocity
				&& (velocityY * 2) < velocityX) {
			openToRight = mVelocityTracker.getXVelocity() > 0;
			// A fling acts only when it goes the same way as the last drag move.
			doSwipeAction = openToRight == mSwipingRight;// swipe-to-left/right
			
			// Type 1 is opened by a rightward swipe and type 2 by a leftward one, so a fling
			// further in the opening direction never acts and the view stays open.
			if(openToRight&&swipViewOpenedType == 1){//back
				doSwipeAction = false;
			}else if(!openToRight&&swipViewOpenedType == 2){//back
				doSwipeAction = false;
			}else if(openToRight){//right
				//judge action
				if(swipViewOpenedType != 2&&mTouchSwipeView.getSwipeLeftAction()==0){
					// A rightward fling on a view not opened as type 2 does nothing when
					// getSwipeLeftAction is 0.
					doSwipeAction = false;
				}
			}else if(!openToRight){//left
				//judge action
				if(swipViewOpenedType != 1&&mTouchSwipeView.getSwipeRightAction()==0){
					// A leftward fling on a view not opened as type 1 does nothing when
					// getSwipeRightAction is 0.
					doSwipeAction = false;
				}
			}	
		}else{
			// Without a fling, distance decides: type 1 closes after a leftward drag past
			// getMiniWidthForSwipeLeft, type 2 after a rightward drag past
			// getMiniWidthForSwipeRight.
			if(swipViewOpenedType == 1){//left
				if(!openToRight&&Math.abs(deltaX)>mTouchSwipeView.getMiniWidthForSwipeLeft()){
					doSwipeAction = true;
				}
			}else if(swipViewOpenedType == 2){//right
				if(openToRight&&Math.abs(deltaX)>mTouchSwipeView.getMiniWidthForSwipeRight()){
					doSwipeAction = true;
				}
			}else{
				// A rightward drag uses the left action and left minimum width; e.g. with width
				// 120, a drag of +150 opens it when that action is non-zero.
				if(openToRight){//left
					// if action is None, will ignore swipe view
					if(mTouchSwipeView.getSwipeLeftAction()!=0&&Math.abs(deltaX)>mTouchSwipeView.getMiniWidthForSwipeLeft()){
						doSwipeAction = true;
					}
				}else{
					if(mTouchSwipeView.getSwipeRightAction()!=0&&Math.abs(deltaX)>mTouchSwipeView.getMiniWidthForSwipeRight()){
						doSwipeAction = true;
					}
				}
			}						
		}
		
		Log.d("BenTEst","4444444444444444444 ");

		// An opened view closes on an action or animates back to its type; a closed view opens
		// toward the swipe (1 right, 2 left) or snaps shut.
		if (mTouchSwipeView.isSwipeViewOpened()) {//for close to open || open to close
			if (doSwipeAction) {
				mTouchSwipeView.smoothCloseSwipeView(mSwipeAnimatorListener);
			} else {
				mTouchSwipeView.smoothOpenSwipeView(swipViewOpenedType,mSwipeAnimatorListener);
			}
		} else {//normal case
			if (doSwipeAction) {
				mTouchSwipeView.smoothOpenSwipeView(openToRight?1:2,mSwipeAnimatorListener);
			} else {
				mTouchSwipeView.smoothCloseSwipeView(mSwipeAnimatorListener);
			}
		}

		// The tracker is released and the latch cleared, but the touched index stays for the
		// scroll listeners to clear.
		mVelocityTracker.recycle();
		mVelocityTracker = null;
		mDownX = 0;
		mSwiping = false;
		
		// result is still false here, so the up also reaches the view's own onTouchEvent.
		return result;
	}

	/**
	 * The listener reaches a view only on that view's next down, through doTouchActionDown.
	 */
	public void setSwipeViewListener(QBU_SwipeViewListener listener) {
		mSwipeViewListener = listener;
		return;
	}

	/**
	 * Returns the adapter position of the visible child whose hit rect holds the point, or -1.
	 */
	private int pointToItemIndex(int x, int y) {
		if (mParentSwipView == null) {
			return INVALID_ITEM_POSITION;
		}

		Rect frame = new Rect();

		int childCount = 0;
		View child = null;

		if (mParentSwipView instanceof RecyclerView) {
			RecyclerView.LayoutManager gridLayoutManager = ((RecyclerView) mParentSwipView)
					.getLayoutManager();

			if (gridLayoutManager instanceof StaggeredGridLayoutManager) {
				return INVALID_ITEM_POSITION;
			}

			childCount = gridLayoutManager.getChildCount();

			// Scanning from the last child lets the child drawn on top win where hit rects
			// overlap.
			for (int i = childCount - 1; i >= 0; i--) {
				child = gridLayoutManager.getChildAt(i);
				if (child != null && child.getVisibility() == View.VISIBLE) {
					child.getHitRect(frame);
					if (frame.contains(x, y)) {
						int itemPosition = 0;
						if (gridLayoutManager instanceof LinearLayoutManager) {
							int firstVisibleItem = ((LinearLayoutManager) gridLayoutManager).findFirstVisibleItemPosition();
							// Child index plus first visible position, e.g. child 2 with 10 first
							// visible gives 12.
							itemPosition = i + firstVisibleItem;
						} else if (gridLayoutManager instanceof GridLayoutManager) {
							int firstVisibleItem = ((GridLayoutManager) gridLayoutManager).findFirstVisibleItemPosition();
							itemPosition = i + firstVisibleItem;
						} else {
							return INVALID_ITEM_POSITION;
						}
						return itemPosition;
					}
				}
			}
		} else if (mParentSwipView instanceof AbsListView) {
			childCount = mParentSwipView.getChildCount();

			for (int i = childCount - 1; i >= 0; i--) {
				child = mParentSwipView.getChildAt(i);
				if (child != null && child.getVisibility() == View.VISIBLE) {
					child.getHitRect(frame);
					if (frame.contains(x, y)) {

						int itemPosition = 0;
						if (mParentSwipView instanceof AbsListView) {
							itemPosition = i + ((AbsListView) mParentSwipView).getFirstVisiblePosition();
						} else {
							itemPosition = i;
						}
						return itemPosition;
					}
				}
			}
		}else if(mParentSwipView instanceof QBU_SwipeView){
			// A single swipe view as container counts as item 0 wherever the touch lands.
			return 0;
		}
		return INVALID_ITEM_POSITION;
	}

	/**
	 * Inverse of pointToItemIndex, e.g. position 12 with 10 first visible gives child 2.
	 */
	private View getChildViewByItemIndex(int itemIndex) {
		if (mParentSwipView == null || itemIndex == INVALID_ITEM_POSITION) {
			return null;
		}
		View result = null;
		if (mParentSwipView instanceof AbsListView) {
			result = ((AbsListView) mParentSwipView).getChildAt(itemIndex - ((AbsListView) mParentSwipView).getFirstVisiblePosition());
		} else if (mParentSwipView instanceof RecyclerView) {
			RecyclerView.LayoutManager gridLayoutManager = ((RecyclerView) mParentSwipView).getLayoutManager();
			if (gridLayoutManager instanceof LinearLayoutManager) {
				LinearLayoutManager linearLM = (LinearLayoutManager) gridLayoutManager;
				result = linearLM.getChildAt(itemIndex
						- linearLM.findFirstVisibleItemPosition());
			} else if (gridLayoutManager instanceof GridLayoutManager) {
				GridLayoutManager gridLM = (GridLayoutManager) gridLayoutManager;
				result = gridLM.getChildAt(itemIndex
						- gridLM.findFirstVisibleItemPosition());
			} else {
				// Other layout managers use the index directly as a child index.
				result = mParentSwipView.getChildAt(itemIndex);
			}
		}else if(mParentSwipView instanceof QBU_SwipeView){
			// A single swipe view returns itself, which pairs with item index 0.
			result = mParentSwipView;		
		} else {
			result = mParentSwipView.getChildAt(itemIndex);
		}
		return result;
	}

	/**
	 * Compares v by identity against each visible child and gives -1 when none matches or the
	 * container is neither type.
	 */
	private int getItemIndexByChildView(View v) {
		if (mParentSwipView == null) {
			return INVALID_ITEM_POSITION;
		}
		int result = INVALID_ITEM_POSITION;
		if (mParentSwipView instanceof AbsListView) {
			for (int itemIndex = ((AbsListView) mParentSwipView).getFirstVisiblePosition(); itemIndex <= ((AbsListView) mParentSwipView).getLastVisiblePosition(); itemIndex++) {
				if (v == ((AbsListView) mParentSwipView)
						.getChildAt(itemIndex
								- ((AbsListView) mParentSwipView).getFirstVisiblePosition())) {
					result = itemIndex;
					break;
				}
			}
		} else if (mParentSwipView instanceof RecyclerView) {
			RecyclerView.LayoutManager gridLayoutManager = ((RecyclerView) mParentSwipView)
					.getLayoutManager();
			if (gridLayoutManager instanceof LinearLayoutManager) {

				LinearLayoutManager linearLM = (LinearLayoutManager) gridLayoutManager;

				for (int itemIndex = linearLM.findFirstVisibleItemPosition(); itemIndex <= linearLM
						.findLastVisibleItemPosition(); itemIndex++) {
					if (v == linearLM.getChildAt(itemIndex
							- linearLM.findFirstVisibleItemPosition())) {
						result = itemIndex;
						break;
					}
				}

			} else if (gridLayoutManager instanceof GridLayoutManager) {

				GridLayoutManager gridLM = (GridLayoutManager) gridLayoutManager;

				for (int itemIndex = gridLM.findFirstVisibleItemPosition(); itemIndex <= gridLM
						.findLastVisibleItemPosition(); itemIndex++) {
					if (v == gridLM.getChildAt(itemIndex
							- gridLM.findFirstVisibleItemPosition())) {
						result = itemIndex;
						break;
					}
				}

			}
		}
		return result;
	}

	private void doCancelMotionEvent(View v, MotionEvent event) {
		if (v == null || event == null) {
			return;
		}

		// Stops ancestors from intercepting the rest of this gesture.
		mParentSwipView.requestDisallowInterceptTouchEvent(true);
		// The copy keeps the coordinates; only the action becomes cancel, with the same pointer
		// index, before being fed to the container and recycled.
		MotionEvent cancelEvent = MotionEvent.obtain(event);
		cancelEvent
				.setAction(MotionEvent.ACTION_CANCEL
						| (MotionEventCompat.getActionIndex(event) << MotionEventCompat.ACTION_POINTER_INDEX_SHIFT));
		mParentSwipView.onTouchEvent(cancelEvent);
		cancelEvent.recycle();
		return;
	}
	
	private void cancelSelectorForParentSwipeView() {
		// Setting a state array holding only 0 leaves the list selector with no pressed or focused
		// highlight.
		if(mParentSwipView != null && (mParentSwipView instanceof AbsListView)) {
			Log.d("BenTest", "cancelSelectorForParentSwipeView");
			// We do this when we know the parent view is handling touch.
			((AbsListView)mParentSwipView).getSelector().setState(new int[] { 0 });
		}
	}

	private boolean isSwipeLockedForVirticalScroll() {
		return mSwipeLockedForVirticalScroll;
	}

	public void setSwipeLockedForVirticalScroll(
			boolean isSwipeLockedForVirticalScroll) {
		mSwipeLockedForVirticalScroll = isSwipeLockedForVirticalScroll;
	}

	public void closeAllOpenedSwipeViewItems() {
		// Closes every visible opened item through the helper.
		QBU_SwipeViewHelper.closeAllSwipeView(mParentSwipView);
		resetHookTouchInfo();
	}
	
	private void resetScrolling() {
		// Only the three swipe container types are reset; any other container is left alone.
		if (mParentSwipView instanceof QBU_SwipeListView) {
			((QBU_SwipeListView) mParentSwipView).resetScrolling();
		} else if (mParentSwipView instanceof QBU_SwipeRecyclerView) {
			((QBU_SwipeRecyclerView) mParentSwipView).resetScrolling();
		} else if (mParentSwipView instanceof QBU_SwipeView) {
			((QBU_SwipeView) mParentSwipView).resetScrolling();
		}
	}

	private void resetHookTouchInfo() {
		if(mTouchItemPositionIndex != INVALID_ITEM_POSITION) {
				return;
	}
		mTouchItemPositionIndex = INVALID_ITEM_POSITION;
	
	}

	/**
	 * Locking only works once this listener is registered on the container list.
	 */
	public AbsListView.OnScrollListener makeListViewScrollListener() {
		return new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Touch scrolling closes every open row and locks swiping; any other state keeps
				// the current lock.
				setSwipeLockedForVirticalScroll(isSwipeLockedForVirticalScroll() || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					closeAllOpenedSwipeViewItems();
					setSwipeLockedForVirticalScroll(true);
				}
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Clearing the touched item lets the next down pass the lock check.
					mTouchItemPositionIndex = INVALID_ITEM_POSITION;
					resetScrolling();
					// unlock swiping shortly after the scroll has stopped
					new Handler().postDelayed(new Runnable() {  
					    public void run() {  
					    		setSwipeLockedForVirticalScroll(false);
					    }  
					}, 500);  
				}
			}
	
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }			
		};
	}
	
	/**
	 * Recycler counterpart of the list scroll listener; it too must be registered on the
	 * container.
	 */
	public RecyclerView.OnScrollListener makeRecyclerViewScrollListener() {
		return new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView view, int scrollState) {
				if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
					// A drag that neither follows settling nor happens mid-swipe closes opened
					// items and locks; a drag that catches a fling or a swipe unlocks instead.
					if(!mSwipteSettlingStateFlag && !mSwiping) {
                        setSwipeLockedForVirticalScroll(scrollState == RecyclerView.SCROLL_STATE_DRAGGING);
						closeAllOpenedSwipeViewItems();
						setSwipeLockedForVirticalScroll(true);
                    } else {
                        mSwipteSettlingStateFlag = false;
                        setSwipeLockedForVirticalScroll(false);
					}
				} else if (scrollState == RecyclerView.SCROLL_STATE_SETTLING) {
					// Remembers the fling so that a drag catching it unlocks rather than locks.
					mSwipteSettlingStateFlag = true;
				} else if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (mSwiping) {
                        // While swiping, only clear the settling flag.
                        mSwipteSettlingStateFlag = false;
                        return;
                    }

                    // Idle unlocks and clears the touched item so the next down is accepted.
                    setSwipeLockedForVirticalScroll(false);
                    mSwipteSettlingStateFlag = false;
                    mTouchItemPositionIndex = INVALID_ITEM_POSITION;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
		};
	}
}
