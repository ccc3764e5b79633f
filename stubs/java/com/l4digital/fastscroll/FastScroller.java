package com.l4digital.fastscroll;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the FastScroll library's FastScroller (com.l4digital.fastscroll, a customised copy
 * of which the app used; only SectionInfo and TimeLineArea of it are in the tree): the scroller
 * view beside a {@link FastScrollRecyclerView}. It keeps the settings the app makes (enabled,
 * bubble, scrollbar, track colour, timeline tags, listener, section indexer) and tells the
 * listener when a drag of the list starts and stops; it draws no handle, bubble or track.
 */
public class FastScroller extends LinearLayout {

    /** Told when a fast scroll starts and stops. */
    public interface FastScrollListener {
        void onFastScrollStart(FastScroller fastScroller);

        void onFastScrollStop(FastScroller fastScroller);

        /** Told the target position while the handle is dragged (this stand-in draws no handle). */
        default void onFastScrolling(int position) {
        }
    }

    /** Gives the bubble text of a position. */
    public interface SectionIndexer {
        CharSequence getSectionText(int position);
    }

    private FastScrollListener mFastScrollListener;
    private SectionIndexer mSectionIndexer;
    private boolean mBubbleVisible = true;
    private boolean mHideScrollbar = true;
    private boolean mFastScrollEnabled = true;
    private int mTrackColor;
    private java.util.List<String> mTimelineTitles = new java.util.ArrayList<>();
    private java.util.List<Float> mTimelinePercents = new java.util.ArrayList<>();
    private boolean mScrolling = false;

    public FastScroller(@NonNull Context context) {
        super(context);
    }

    private final RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (!mFastScrollEnabled || mFastScrollListener == null) {
                return;
            }
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !mScrolling) {
                mScrolling = true;
                mFastScrollListener.onFastScrollStart(FastScroller.this);
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolling) {
                mScrolling = false;
                mFastScrollListener.onFastScrollStop(FastScroller.this);
            }
        }
    };

    void attachRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(mScrollListener);
    }

    void detachRecyclerView(RecyclerView recyclerView) {
        recyclerView.removeOnScrollListener(mScrollListener);
    }

    public void setFastScrollListener(FastScrollListener listener) {
        mFastScrollListener = listener;
    }

    public FastScrollListener getFastScrollListener() {
        return mFastScrollListener;
    }

    public void setSectionIndexer(SectionIndexer sectionIndexer) {
        mSectionIndexer = sectionIndexer;
    }

    public SectionIndexer getSectionIndexer() {
        return mSectionIndexer;
    }

    /** The bubble text of a position, or null without an indexer. */
    public CharSequence getSectionText(int position) {
        return mSectionIndexer == null ? null : mSectionIndexer.getSectionText(position);
    }

    public void setBubbleVisible(boolean visible) {
        mBubbleVisible = visible;
    }

    public boolean isBubbleVisible() {
        return mBubbleVisible;
    }

    public void setHideScrollbar(boolean hide) {
        mHideScrollbar = hide;
    }

    public boolean isHideScrollbar() {
        return mHideScrollbar;
    }

    public void setFastScrollEnabled(boolean enabled) {
        mFastScrollEnabled = enabled;
        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public boolean isFastScrollEnabled() {
        return mFastScrollEnabled;
    }

    public void setTrackColor(int color) {
        mTrackColor = color;
    }

    public int getTrackColor() {
        return mTrackColor;
    }

    /** Timeline marks: a title at each fraction (0..1) of the list height. */
    public void setTimelineTag(java.util.List<String> titles, java.util.List<Float> percents) {
        mTimelineTitles = titles == null ? new java.util.ArrayList<>() : titles;
        mTimelinePercents = percents == null ? new java.util.ArrayList<>() : percents;
    }

    public java.util.List<String> getTimelineTitles() {
        return mTimelineTitles;
    }

    public java.util.List<Float> getTimelinePercents() {
        return mTimelinePercents;
    }
}
