package com.lanmetro.base.ui.widget.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A fast scroller drawn over a RecyclerView: a thumb at the right edge that follows the scroll
 * and can be dragged to jump through the list, with the popup text of the item under it while
 * dragging. Made by QBU_FSBuilder. It is drawn in the list's overlay, not as one of its item
 * decorations, which stay the list's own.
 */
public class QBU_FastScroller extends Drawable implements RecyclerView.OnItemTouchListener {

    /**
     * Told when the user starts and stops dragging the thumb.
     */
    public interface FastScrollListener {
        void onFastScrollDragging(boolean isDragging);
    }

    private final RecyclerView mView;
    private final QBU_FSPopupTextProvider mPopupTextProvider;
    private final FastScrollListener mListener;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPopupPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mThumbWidth;
    private final int mThumbHeight;
    private final Rect mPadding = new Rect();
    private boolean mHideScrollbar = false;
    private boolean mDragging = false;
    private boolean mScrolling = false;
    private float mGrabY;

    QBU_FastScroller(RecyclerView view, QBU_FSPopupTextProvider popupTextProvider, FastScrollListener listener, int style) {
        mView = view;
        mPopupTextProvider = popupTextProvider;
        mListener = listener;
        float density = view.getResources().getDisplayMetrics().density;
        mThumbWidth = (int) (6 * density);
        mThumbHeight = (int) (48 * density);
        boolean dark = style == 1;
        mThumbPaint.setColor(dark ? Color.LTGRAY : Color.DKGRAY);
        mTrackPaint.setColor(dark ? 0x33FFFFFF : 0x22000000);
        mPopupPaint.setColor(dark ? Color.LTGRAY : Color.DKGRAY);
        mTextPaint.setColor(dark ? Color.BLACK : Color.WHITE);
        mTextPaint.setTextSize(16 * density);
        setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(this);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                setBounds(0, 0, right - left, bottom - top));
        view.addOnItemTouchListener(this);
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                mScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                recyclerView.invalidate();
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                invalidateSelf();
            }
        });
    }

    /**
     * With true the thumb shows only while the list scrolls or is dragged.
     */
    public void setHideScrollbar(boolean hide) {
        mHideScrollbar = hide;
        mView.invalidate();
    }

    /**
     * The colour of the track the thumb runs in.
     */
    public void setTrackColor(int color) {
        mTrackPaint.setColor(color);
        mView.invalidate();
    }

    /**
     * The system-bar insets the thumb keeps clear of.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        mPadding.set(left, top, right, bottom);
        mView.invalidate();
    }

    private boolean canScroll() {
        return mView.computeVerticalScrollRange() > mView.getHeight();
    }

    /** How far the list can scroll. */
    private int scrollRange() {
        return mView.computeVerticalScrollRange() - mView.computeVerticalScrollExtent();
    }

    /** How far the thumb's top moves between the list's top and its end. */
    private float thumbTravel() {
        return mView.getHeight() - mPadding.top - mPadding.bottom - mThumbHeight;
    }

    private float thumbTop() {
        int range = scrollRange();
        float fraction = !mView.canScrollVertically(1) ? 1 : !mView.canScrollVertically(-1) || range <= 0 ? 0
                : (float) mView.computeVerticalScrollOffset() / range;
        return mPadding.top + Math.max(0, thumbTravel()) * Math.min(1f, Math.max(0f, fraction));
    }

    /** The thumb as drawn, at the right edge of the list: also the only place a touch starts a drag. */
    private RectF thumbRect(RecyclerView rv) {
        float right = rv.getWidth() - mPadding.right, top = thumbTop();
        return new RectF(right - mThumbWidth, top, right, top + mThumbHeight);
    }

    @Override
    public void draw(@NonNull Canvas c) {
        if (!canScroll() || (mHideScrollbar && !mScrolling && !mDragging))
            return;
        float right = mView.getWidth() - mPadding.right;
        float top = thumbTop();
        c.drawRect(right - mThumbWidth, mPadding.top, right, mView.getHeight() - mPadding.bottom, mTrackPaint);
        c.drawRoundRect(thumbRect(mView), mThumbWidth / 2f, mThumbWidth / 2f, mThumbPaint);
        if (mDragging && mPopupTextProvider != null) {
            int position = currentPosition();
            String text = position >= 0 ? mPopupTextProvider.getPopupText(position) : null;
            if (text != null && !text.isEmpty()) {
                float textWidth = mTextPaint.measureText(text);
                float pad = mThumbHeight / 4f;
                RectF popup = new RectF(right - mThumbWidth * 3 - textWidth - 2 * pad, top, right - mThumbWidth * 3, top + mThumbHeight);
                c.drawRoundRect(popup, pad, pad, mPopupPaint);
                c.drawText(text, popup.left + pad, popup.centerY() - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
            }
        }
    }

    /** Drawn with its own paints: nothing sets an alpha or a filter on it. */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    private int currentPosition() {
        RecyclerView.Adapter<?> adapter = mView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0 || mView.getChildCount() == 0)
            return -1;
        return mView.getChildAdapterPosition(mView.getChildAt(0));
    }

    /** Scrolls the list so that the thumb's grabbed point is at y, on the same travel as thumbTop(). */
    private void scrollTo(float y) {
        float fraction = Math.min(1f, Math.max(0f, (y - mGrabY - mPadding.top) / Math.max(1f, thumbTravel())));
        if (fraction == 1f && mView.getAdapter() != null)
            mView.scrollToPosition(mView.getAdapter().getItemCount() - 1);
        else
            mView.scrollBy(0, Math.round(fraction * scrollRange()) - mView.computeVerticalScrollOffset());
    }

    private void setDragging(boolean dragging) {
        if (mDragging == dragging)
            return;
        mDragging = dragging;
        if (mListener != null)
            mListener.onFastScrollDragging(dragging);
        mView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && canScroll() && thumbRect(rv).contains(e.getX(), e.getY())) {
            mGrabY = e.getY() - thumbTop();
            setDragging(true);
            return true;
        }
        return mDragging;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setDragging(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
