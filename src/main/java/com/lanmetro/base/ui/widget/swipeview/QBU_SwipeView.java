/*
 * Shows a front view inflated from a layout resource over optional left and right side views, and
 * lets it slide sideways to reveal a side view or, when a side has no view, to push the front view
 * off. init inflates the views and settles each side's action and the mode; onSizeChanged sizes
 * the side views, and onLayout parks them just outside the left and right edges. Dragging calls
 * swipeMoving, which moves all three views by the same translation, clamped by the side
 * boundaries; the smooth and immediate open and close methods move them to a boundary or back to
 * zero. mSwipeOpened and mBaseTranslationX are shared state: open and close paths update the
 * opened side and reset the base, and an attached QBU_SwipeViewListener is told of open and close
 * changes. Touch interception is handed to a QBU_OnInterceptTouchListener once
 * enableSwipeViewTouchListenerBySelf(true) is called.
 */
package com.lanmetro.base.ui.widget.swipeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class QBU_SwipeView extends FrameLayout {

    /**
     * Per-side action. REVEAL slides out the side view, and DISMISS slides the front view by its
     * own full width. init turns DISMISS into REVEAL when that side has a view, so DISMISS remains
     * only on a side without one.
     */
    public static final int SWIPE_ACTION_NONE = 0;
    public static final int SWIPE_ACTION_REVEAL = 1;
    public static final int SWIPE_ACTION_DISMISS = 2;

    /**
     * Which side is open. LEFT means a positive translation with the left view showing; RIGHT
     * means a negative translation with the right view showing.
     */
    public static final int SWIPE_OPEN_NONE = 0;
    public static final int SWIPE_OPEN_LEFT = 1;
    public static final int SWIPE_OPEN_RIGHT = 2;

    public static final int SWIPE_MODE_BOTH = 1;
    public static final int SWIPE_MODE_NONE = 0;
    public static final int SWIPE_MODE_LEFT = 2;
    public static final int SWIPE_MODE_RIGHT = 3;

    /**
     * Divides a revealed side view's width to give the drag distance returned by
     * getMiniWidthForSwipeLeft and getMiniWidthForSwipeRight; a 300 px wide view gives 100.
     */
    private static final int MINI_SWAP_DENOMINATOR = 3;
    /**
     * Pixels by which each side view overlaps the front view's edge in onLayout. The boundaries
     * subtract the same amount, so an opened side view ends flush with this view's edge.
     */
    private static final int SLIDE_PADDING = 2;

    private Context mContext = null;
    private int mSwipeOpened = SWIPE_OPEN_NONE;
    private int mSwipeMode = SWIPE_MODE_NONE;
    private View mSwipeView = null;
    private View mSwipeLeftView = null;
    private View mSwipeRightView = null;

    /**
     * These are divisors, not percentages: onSizeChanged sets a side view's width to this view's
     * width divided by the value, so 900 px and 3 give 300 px. Zero or less leaves the inflated
     * width.
     */
    private int mSwipeLeftViewPercent = 1;
    private int mSwipeRightViewPercent = 1;
    private int mSwipeActionLeft = SWIPE_ACTION_NONE;
    private int mSwipeActionRight = SWIPE_ACTION_NONE;

    /**
     * Duration in ms for a move across the full front width. init replaces zero or less with the
     * platform's short animation time, and each animation scales it by the distance travelled.
     */
    private int mSwipeAnimationTime = 0;

    private QBU_OnInterceptTouchListener mOnInterceptTouchListener = null;
    private boolean mTouchEventEnabled = true;

    private boolean mSwipeModeEnabled = true;

    /**
     * Translation of the front view at the last open, close or ended animation; swipeMoving adds
     * drag offsets to it.
     */
    private float mBaseTranslationX = 0;

    public QBU_SwipeView(Context context) {
        super(context);
        init(context, null);
    }

    public QBU_SwipeView(Context context, int id_swipeView, int id_swipeLeftView, int id_swipeRightView) {
        super(context);
        init(context, null, id_swipeView, id_swipeLeftView, id_swipeRightView);
    }

    public QBU_SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QBU_SwipeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public QBU_SwipeView(Context context, AttributeSet attrs, int defStyle, int res) {
        super(context, attrs, defStyle, res);
        init(context, attrs);
    }

    /**
     * These values are stored before init because init reads attributes only when attrs is
     * non-null. They therefore survive and are then reconciled with which side layouts are given;
     * the animation time falls back to the platform default.
     */
    public QBU_SwipeView(Context context, Boolean swipeModeEnabled, int id_swipeView, int id_swipeLeftView, int swipeActionLeft, int swipeLeftViewPercent, int id_swipeRightView, int swipeActionRight, int swipeRightViewPercent) {
        super(context);
        mSwipeModeEnabled = swipeModeEnabled;

        mSwipeActionLeft = swipeActionLeft;
        mSwipeLeftViewPercent = swipeLeftViewPercent;

        mSwipeActionRight = swipeActionRight;
        mSwipeRightViewPercent = swipeRightViewPercent;

        init(context, null, id_swipeView, id_swipeLeftView, id_swipeRightView);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // The super call places children by FrameLayout rules; the lines below then override their
        // positions.
        super.onLayout(changed, left, top, right, bottom);

        int width = right - left;
        int height = bottom - top;

        if (mSwipeView != null) {
            mSwipeView.layout(0, 0, width, height);
        }

        if (mSwipeLeftView != null) {
            // The left view sits just off the left edge, with its last SLIDE_PADDING pixels under
            // the front view; for example, a 300 px wide view spans -298 to 2.
            mSwipeLeftView.layout(-mSwipeLeftView.getWidth() + SLIDE_PADDING, 0, SLIDE_PADDING, height);
        }

        if (mSwipeRightView != null) {
            // This mirrors the left case: with a width of 900 and a 300 px view, it spans 898 to
            // 1198.
            mSwipeRightView.layout(width - SLIDE_PADDING, 0, width + mSwipeRightView.getWidth() - SLIDE_PADDING, height);
        }

        // An open side is re-applied so the translation follows boundaries that may have changed
        // with the child widths. force skips the already-open shortcut, and because the side is
        // unchanged no listener call follows.
        if (mSwipeOpened != SWIPE_OPEN_NONE) {
            openSwipeView(mSwipeOpened, true);
        }
    }

    @Override
    protected void onSizeChanged(final int newWidth, final int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);

        if (mSwipeView == null) {
            return;
        }

        // Posted so the layout param changes are made after the current layout pass rather than
        // inside it.
        post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = mSwipeView.getLayoutParams();
                // The front view keeps this view's width and the side views are sized from it, so
                // the boundaries read from these widths follow size changes after the next layout.
                layoutParams.width = newWidth;
                mSwipeView.setLayoutParams(layoutParams);
                mSwipeView.requestLayout();

                if (mSwipeLeftView != null) {
                    layoutParams = mSwipeLeftView.getLayoutParams();
                    if (mSwipeLeftViewPercent > 0) {
                        layoutParams.width = newWidth / mSwipeLeftViewPercent;
                    }
                    layoutParams.height = newHeight;
                    mSwipeLeftView.setLayoutParams(layoutParams);
                }

                if (mSwipeRightView != null) {
                    layoutParams = mSwipeRightView.getLayoutParams();
                    if (mSwipeRightViewPercent > 0) {
                        layoutParams.width = newWidth / mSwipeRightViewPercent;
                    }
                    layoutParams.height = newHeight;
                    mSwipeRightView.setLayoutParams(layoutParams);
                }
            }
        });
    }

    public void setTouchEvent(boolean enabled) {
        mTouchEventEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The attached listener decides interception only while touch events are enabled;
        // otherwise FrameLayout's default applies.
        if (mOnInterceptTouchListener != null && mTouchEventEnabled) {
            return mOnInterceptTouchListener.onInterceptTouchEvent(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void init(Context context, AttributeSet attrs) {
        init(context, attrs, 0, 0, 0);
    }

    private void init(Context context, AttributeSet attrs, int id_swipeView, int id_swipeLeftView, int id_swipeRightView) {
        // Kept so that enableSwipeViewTouchListenerBySelf can create the touch listener later.
        mContext = context;
        mSwipeOpened = SWIPE_OPEN_NONE;

        if (attrs != null) {
            TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.qbu_SwipeView);

            mSwipeModeEnabled = styledAttrs.getBoolean(R.styleable.qbu_SwipeView_qbu_SwipeModeEnabled, true);

            mSwipeLeftViewPercent = styledAttrs.getInt(R.styleable.qbu_SwipeView_qbu_SwipeLeftViewPercent, 1);
            mSwipeRightViewPercent = styledAttrs.getInt(R.styleable.qbu_SwipeView_qbu_SwipeRightViewPercent, 1);

            mSwipeActionLeft = styledAttrs.getInt(R.styleable.qbu_SwipeView_qbu_SwipeActionLeft, SWIPE_ACTION_NONE);
            mSwipeActionRight = styledAttrs.getInt(R.styleable.qbu_SwipeView_qbu_SwipeActionRight, SWIPE_ACTION_NONE);

            mSwipeAnimationTime = styledAttrs.getInt(R.styleable.qbu_SwipeView_qbu_SwipeAnimationTime, 0);

            // A layout id from XML overrides the one passed in only when it is set (non-zero).
            int id = styledAttrs.getResourceId(R.styleable.qbu_SwipeView_qbu_SwipeViewLayout, 0);
            if (id != 0) {
                id_swipeView = id;
            }
            id = styledAttrs.getResourceId(R.styleable.qbu_SwipeView_qbu_SwipeLeftViewLayout, 0);
            if (id != 0) {
                id_swipeLeftView = id;
            }
            id = styledAttrs.getResourceId(R.styleable.qbu_SwipeView_qbu_SwipeRightViewLayout, 0);
            if (id != 0) {
                id_swipeRightView = id;
            }
            styledAttrs.recycle();
        }

        // The front layout is required; side layouts are optional.
        if (id_swipeView <= 0) {
            throw new RuntimeException("You forgot the attributes qbu_SwipeViewLayout !!");
        }

        if (mSwipeAnimationTime <= 0) {
            mSwipeAnimationTime = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
        }

        LayoutInflater li = LayoutInflater.from(context);

        // Side views are added before the front view so the front view is drawn over them where
        // they overlap.
        if (id_swipeLeftView > 0) {
            // Inflated with this view as parent to get its layout params, but attached only by
            // addView below.
            mSwipeLeftView = li.inflate(id_swipeLeftView, this, false);
            if (mSwipeLeftView == null) {
                throw new RuntimeException("Fail to inflate Swipe Left View !!");
            }

            if (mSwipeActionLeft == SWIPE_ACTION_DISMISS) {
                mSwipeActionLeft = SWIPE_ACTION_REVEAL;
            }
            mSwipeLeftView.setPadding(mSwipeLeftView.getPaddingLeft() + SLIDE_PADDING, mSwipeLeftView.getPaddingTop(), mSwipeLeftView.getPaddingRight(), mSwipeLeftView.getPaddingBottom());
            addView(mSwipeLeftView);
        } else if (mSwipeActionLeft == SWIPE_ACTION_REVEAL) {
            mSwipeActionLeft = SWIPE_ACTION_NONE;
        }

        if (id_swipeRightView > 0) {
            mSwipeRightView = li.inflate(id_swipeRightView, this, false);
            if (mSwipeRightView == null) {
                throw new RuntimeException("Fail to inflate Swipe Right View !!");
            }

            if (mSwipeActionRight == SWIPE_ACTION_DISMISS) {
                mSwipeActionRight = SWIPE_ACTION_REVEAL;
            }
            mSwipeRightView.setPadding(mSwipeRightView.getPaddingLeft() + SLIDE_PADDING, mSwipeRightView.getPaddingTop(), mSwipeRightView.getPaddingRight(), mSwipeRightView.getPaddingBottom());
            addView(mSwipeRightView);
        } else if (mSwipeActionRight == SWIPE_ACTION_REVEAL) {
            mSwipeActionRight = SWIPE_ACTION_NONE;
        }

        mSwipeView = li.inflate(id_swipeView, this, false);
        if (mSwipeView == null) {
            throw new RuntimeException("Fail to inflate Swipe View !!");
        }
        addView(mSwipeView);

        // These mode values are derived only from which side actions remain after the adjustments
        // above. A left action alone yields RIGHT, and both actions together yield BOTH.
        if (mSwipeActionLeft != SWIPE_ACTION_NONE && mSwipeActionRight != SWIPE_ACTION_NONE) {
            mSwipeMode = SWIPE_MODE_BOTH;
        } else if (mSwipeActionLeft != SWIPE_ACTION_NONE) {
            mSwipeMode = SWIPE_MODE_RIGHT;
        } else if (mSwipeActionRight != SWIPE_ACTION_NONE) {
            mSwipeMode = SWIPE_MODE_LEFT;
        } else {
            mSwipeMode = SWIPE_MODE_NONE;
        }
    }

    /**
     * Lets the touch listener fall back to FrameLayout's own interception, which the override
     * would otherwise bypass.
     */
    public boolean callSuperOnInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    public void resetScrolling() {
        if (mOnInterceptTouchListener != null) {
            mOnInterceptTouchListener.resetScrolling();
        }
    }

    /**
     * The listener is kept for open and close notifications, and is also passed to the touch
     * listener if one is enabled.
     */
    public void setSwipeViewListener(QBU_SwipeViewListener listener) {
        mSwipeViewListener = listener;
        if (mOnInterceptTouchListener != null) {
            mOnInterceptTouchListener.setSwipeViewListener(listener);
        }
    }

    /**
     * Passing false drops the touch listener, so interception reverts to FrameLayout's default;
     * passing true creates one only if none exists. Call this before setSwipeViewListener, which
     * forwards the listener only to a touch listener already present.
     */
    public void enableSwipeViewTouchListenerBySelf(boolean enable) {
        if (enable == false) {
            mOnInterceptTouchListener = null;
        } else {
            if (mOnInterceptTouchListener == null) {
                mOnInterceptTouchListener = QBU_OnInterceptTouchListener.getInstance(mContext, this);
            }
        }
    }

    // public functions
    public boolean isSwipeModeEnabled() {
        // Also false when init found no action on either side, whatever enableSwipeMode was given.
        return mSwipeModeEnabled && mSwipeMode != SWIPE_MODE_NONE;
    }

    public void enableSwipeMode(boolean enabled) {
        mSwipeModeEnabled = enabled;
    }

    public int getSwipeMode() {
        return mSwipeMode;
    }

    public View getSwipeFrontView() {
        return mSwipeView;
    }

    public View getSwipeLeftView() {
        return mSwipeLeftView;
    }

    public View getSwipeRightView() {
        return mSwipeRightView;
    }

    /**
     * Drag distance for the left side: a third of the left view's width for REVEAL, the front
     * view's full width for DISMISS, and 0 when the side has no action. REVEAL here implies a left
     * view exists, because init clears REVEAL when there is none.
     */
    public float getMiniWidthForSwipeLeft() {
        switch (getSwipeLeftAction()) {
            case SWIPE_ACTION_REVEAL:
                return (float) mSwipeLeftView.getWidth() / MINI_SWAP_DENOMINATOR;
            case SWIPE_ACTION_DISMISS:
                return mSwipeView.getWidth();
            default:
                return 0;
        }
    }

    public float getMiniWidthForSwipeRight() {
        switch (getSwipeRightAction()) {
            case SWIPE_ACTION_REVEAL:
                return (float) mSwipeRightView.getWidth() / MINI_SWAP_DENOMINATOR;
            case SWIPE_ACTION_DISMISS:
                return mSwipeView.getWidth();
            default:
                return 0;
        }
    }

    public boolean isSwipeViewOpened() {
        return mSwipeOpened != SWIPE_OPEN_NONE;
    }

    public int getSwipeViewOpenedType() {
        return mSwipeOpened;
    }

    /**
     * Only records the state: no view moves and no listener is told. Values other than the three
     * open constants are refused with false.
     */
    public boolean setSwipeViewOpenedType(int type) {
        if (type != SWIPE_OPEN_NONE && type != SWIPE_OPEN_LEFT && type != SWIPE_OPEN_RIGHT) {
            return false;
        }
        mSwipeOpened = type;
        return true;
    }

    public int getSwipeLeftAction() {
        return mSwipeActionLeft;
    }

    public int getSwipeRightAction() {
        return mSwipeActionRight;
    }

    // private functions
    private int getSwipeLeftBoundary() {
        return (isSwipeActionEnabled() && mSwipeActionLeft != SWIPE_ACTION_NONE)
                ? (mSwipeLeftView == null ? mSwipeView : mSwipeLeftView).getWidth() - SLIDE_PADDING : 0;
    }

    /**
     * Negative counterpart: a 300 px right view gives -298, which moves its 898 to 1198 span to
     * 600 to 900 in a 900 px view.
     */
    private int getSwipeRightBoundary() {
        return (isSwipeActionEnabled() && mSwipeActionRight != SWIPE_ACTION_NONE)
                ? -(mSwipeRightView == null ? mSwipeView : mSwipeRightView).getWidth() + SLIDE_PADDING : 0;
    }

    private boolean isSwipeActionEnabled() {
        return mSwipeModeEnabled && (mSwipeActionLeft != SWIPE_ACTION_NONE || mSwipeActionRight != SWIPE_ACTION_NONE);
    }

    public int getSwipeAnimationTime() {
        return mSwipeAnimationTime;
    }

    public void setSwipeAnimationTime(int time) {
        mSwipeAnimationTime = time;
    }

    private void resetBaseTranslationX() {
        mBaseTranslationX = mSwipeView.getTranslationX();
    }

    private void swipe(int dX) {
        mSwipeView.setTranslationX(dX);

        if (mSwipeLeftView != null) {
            mSwipeLeftView.setTranslationX(dX);
        }
        if (mSwipeRightView != null) {
            mSwipeRightView.setTranslationX(dX);
        }
    }

    /**
     * Clamps base plus offset into the range from the right boundary to the left boundary. For
     * example, with base 0 and boundaries 298 and 0 (no right action), dX 350 gives 298 and dX -50
     * gives 0. With swiping disabled, both boundaries are 0 and the views stay put; mSwipeOpened
     * is not changed here.
     */
    public void swipeMoving(float dX) {
        int boundaryLeft = getSwipeLeftBoundary();
        int boundaryRight = getSwipeRightBoundary();

        float target = mBaseTranslationX + dX;

        if (target > boundaryLeft) {
            target = boundaryLeft;
        } else if (target < boundaryRight) {
            target = boundaryRight;
        }

        swipe((int) target);
    }

    public void smoothCloseSwipeView() {
        smoothCloseSwipeView(null);
    }

    /**
     * mSwipeOpened becomes NONE before the animation, so isSwipeViewOpened is false while it runs.
     * The close notification is sent by the animator listener when the animation ends or is
     * cancelled, and only if a side was open.
     */
    public void smoothCloseSwipeView(OnSwipeAnimatorListener onSwipeAnimatorListener) {
        final int oldSwipeOpened = mSwipeOpened;

        // A view that is not marked as opened may still be dragged, so it is animated back as well
        if (!(oldSwipeOpened == SWIPE_OPEN_NONE
                || (oldSwipeOpened == SWIPE_OPEN_LEFT && mSwipeActionLeft != SWIPE_ACTION_NONE)
                || (oldSwipeOpened == SWIPE_OPEN_RIGHT && mSwipeActionRight != SWIPE_ACTION_NONE))) {
            // Reached only when the open side has no action, as after setSwipeViewOpenedType;
            // nothing moves and the state is left as is.
            if (onSwipeAnimatorListener != null) {
                onSwipeAnimatorListener.onAnimationEnd();
            }
            return;
        }

        float oldTranslationX = mSwipeView.getTranslationX();
        mSwipeOpened = SWIPE_OPEN_NONE;

        // Already at rest: the state is cleared without a close notification to the view listener.
        if (oldTranslationX == 0) {
            resetBaseTranslationX();
            if (onSwipeAnimatorListener != null) {
                onSwipeAnimatorListener.onAnimationEnd();
            }
            return;
        }

        // Duration scales with distance over the front width: a time of 200, an offset of 298 and
        // a width of 900 give 66 ms.
        long duration = (long) Math.abs(mSwipeAnimationTime * Math.abs(0 - oldTranslationX) / mSwipeView.getWidth());
        // Only the front view's animation carries the listener; the side views run with the same
        // target and duration so they move in step.
        mSwipeView.animate().translationX(0).setDuration(duration).setListener(new MyAnimatorListenerAdapter(false, oldSwipeOpened, mSwipeOpened, onSwipeAnimatorListener));

        if (mSwipeLeftView != null) {
            mSwipeLeftView.animate().translationX(0).setDuration(duration);
        }
        if (mSwipeRightView != null) {
            mSwipeRightView.animate().translationX(0).setDuration(duration);
        }
    }

    public void smoothOpenSwipeView(int type) {
        smoothOpenSwipeView(type, null);
    }

    /**
     * The target is the side's boundary, which is 0 when swiping is disabled, yet the state is
     * still set to the type. An invalid type or a side without an action finishes at once by
     * calling onAnimationEnd.
     */
    public void smoothOpenSwipeView(int type, OnSwipeAnimatorListener onSwipeAnimatorListener) {
        if (type != SWIPE_OPEN_LEFT && type != SWIPE_OPEN_RIGHT) {
            if (onSwipeAnimatorListener != null) {
                onSwipeAnimatorListener.onAnimationEnd();
            }
            return;
        }

        final int oldSwipeOpened = mSwipeOpened;

        float oldTranslationX = mSwipeView.getTranslationX();
        float target = 0;

        if (type == SWIPE_OPEN_LEFT) {
            if (mSwipeActionLeft == SWIPE_ACTION_NONE) {
                if (onSwipeAnimatorListener != null) {
                    onSwipeAnimatorListener.onAnimationEnd();
                }
                return;
            }
            target = getSwipeLeftBoundary();
        } else {
            if (mSwipeActionRight == SWIPE_ACTION_NONE) {
                if (onSwipeAnimatorListener != null) {
                    onSwipeAnimatorListener.onAnimationEnd();
                }
                return;
            }
            target = getSwipeRightBoundary();
        }

        mSwipeOpened = type;

        long duration = (long) Math.abs(mSwipeAnimationTime * Math.abs(target - oldTranslationX) / mSwipeView.getWidth());
        mSwipeView.animate().translationX(target).setDuration(duration).setListener(new MyAnimatorListenerAdapter(true, oldSwipeOpened, mSwipeOpened, onSwipeAnimatorListener));

        if (mSwipeLeftView != null) {
            mSwipeLeftView.animate().translationX(target).setDuration(duration);
        }
        if (mSwipeRightView != null) {
            mSwipeRightView.animate().translationX(target).setDuration(duration);
        }
    }

    /**
     * Immediate close: moves all views to 0 and notifies the view listener only if a side was
     * open.
     */
    public void closeSwipeView() {
        final int oldSwipeOpened = mSwipeOpened;
        mSwipeOpened = SWIPE_OPEN_NONE;
        swipe(0);
        resetBaseTranslationX();
        swipeModeChanged(false, oldSwipeOpened, mSwipeOpened);
    }

    public boolean openSwipeView(int type) {
        return openSwipeView(type, false);
    }

    /**
     * Immediate open. Returns true when that side is already open (unless forced) or once it is
     * opened, and false for an invalid type or a side without an action.
     */
    private boolean openSwipeView(int type, boolean force) {
        if (type != SWIPE_OPEN_LEFT && type != SWIPE_OPEN_RIGHT) {
            return false;
        }

        final int oldSwipeOpened = mSwipeOpened;

        if (oldSwipeOpened == type && !force) {
            return true;
        }

        int val;
        if (type == SWIPE_OPEN_LEFT) {
            if (mSwipeActionLeft == SWIPE_ACTION_NONE) {
                return false;
            }

            val = getSwipeLeftBoundary();
        } else if (type == SWIPE_OPEN_RIGHT) {
            if (mSwipeActionRight == SWIPE_ACTION_NONE) {
                return false;
            }

            val = getSwipeRightBoundary();
        } else {
            return false;
        }

        mSwipeOpened = type;
        swipe(val);
        resetBaseTranslationX();
        swipeModeChanged(true, oldSwipeOpened, mSwipeOpened);
        return true;
    }

    /**
     * Notifies only when the opened side changed. The boolean passed is true for the right side;
     * it is taken from the new side on open and from the old side on close.
     */
    private void swipeModeChanged(boolean isOpened, int oldOpenedType, int openedType) {
        if (mSwipeViewListener != null && oldOpenedType != openedType) {
            if (isOpened) {
                mSwipeViewListener.onSwipeViewOpened(this, openedType == SWIPE_OPEN_RIGHT);
            } else {
                mSwipeViewListener.onSwipeViewClosed(this, oldOpenedType == SWIPE_OPEN_RIGHT);
            }
        }
    }

    private QBU_SwipeViewListener mSwipeViewListener = null;

    public interface OnSwipeAnimatorListener {
        public void onAnimationCancel();

        public void onAnimationEnd();

        public void onAnimationStart();
    }

    /**
     * Carries the open sides from before and after, captured when the animation started, because
     * mSwipeOpened may change again before the animation ends.
     */
    public class MyAnimatorListenerAdapter extends AnimatorListenerAdapter {

        private OnSwipeAnimatorListener mOnSwipeAnimatorListener = null;
        private boolean mOpened = false;
        private int mPreviousSwipeOpened;
        private int mNewSwipeOpened;
        private boolean mCancelled = false;

        public MyAnimatorListenerAdapter(boolean opened,
                                         int previousSwipeOpened,
                                         int newSwipeOpened,
                                         OnSwipeAnimatorListener listener) {
            mOpened = opened;
            mPreviousSwipeOpened = previousSwipeOpened;
            mNewSwipeOpened = newSwipeOpened;
            mOnSwipeAnimatorListener = listener;
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
            if (mOnSwipeAnimatorListener != null) {
                mOnSwipeAnimatorListener.onAnimationCancel();
            }
            resetBaseTranslationX();
            swipeModeChanged(mOpened, mPreviousSwipeOpened, mNewSwipeOpened);
            mCancelled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (mOnSwipeAnimatorListener != null) {
                mOnSwipeAnimatorListener.onAnimationEnd();
            }
            resetBaseTranslationX();
            // Skips the notification when onAnimationCancel has already sent it.
            if (!mCancelled) {
                swipeModeChanged(mOpened, mPreviousSwipeOpened, mNewSwipeOpened);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (mOnSwipeAnimatorListener != null) {
                mOnSwipeAnimatorListener.onAnimationStart();
            }
        }
    }

}
