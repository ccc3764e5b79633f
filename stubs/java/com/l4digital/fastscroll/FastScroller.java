package com.l4digital.fastscroll;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.widget.fastscroll.QBU_FSBuilder;
import com.lanmetro.base.ui.widget.fastscroll.QBU_FastScroller;

/**
 * Stand-in for the FastScroll library's FastScroller (com.l4digital.fastscroll, a customised copy
 * of which the app used; only SectionInfo and TimeLineArea of it are in the tree): the scroller of
 * a {@link FastScrollRecyclerView}. It keeps the settings its popup and listener read (bubble,
 * timeline tags, listener, section indexer), hands the scrollbar's to the project's QBU_FastScroller
 * on the list and leaves the drawing and touch to it: its thumb drags the list, its popup shows
 * the section text (or the timeline title) at the dragged position while the bubble is on, and the
 * listener is told when a thumb drag starts and stops (not onFastScrolling: the thumb scrolls the
 * list itself). The thumb shows while the list can scroll (with setHideScrollbar(true) only while it
 * scrolls); GONE (or not enabled) takes the scroller off the list.
 */
public class FastScroller extends LinearLayout {

    /** Told when a fast scroll starts and stops. */
    public interface FastScrollListener {
        void onFastScrollStart(FastScroller fastScroller);

        void onFastScrollStop(FastScroller fastScroller);

        /** Told the target position while the handle is dragged (this stand-in doesn't call it). */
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
    private java.util.List<String> mTimelineTitles = new java.util.ArrayList<>();
    private java.util.List<Float> mTimelinePercents = new java.util.ArrayList<>();
    private RecyclerView mRecyclerView;
    private QBU_FastScroller mQbuFastScroller;

    public FastScroller(@NonNull Context context) {
        super(context);
    }

    /** Puts the QBU_FastScroller on the list (mode 1: the popup shows the whole text). */
    void attachRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        mQbuFastScroller = new QBU_FSBuilder(recyclerView)
                .setPopupTextProvider(1, this::getPopupText)
                .setFastScrollListener(this::onFastScrollDragging)
                .build();
    }

    private void onFastScrollDragging(boolean isDragging) {
        if (mFastScrollListener == null)
            return;
        if (isDragging)
            mFastScrollListener.onFastScrollStart(this);
        else
            mFastScrollListener.onFastScrollStop(this);
    }

    /** The bubble text at a position: the section text, else the timeline title there; none with the bubble off. */
    private String getPopupText(int position) {
        if (!mBubbleVisible)
            return null;
        CharSequence text = getSectionText(position);
        if (text != null)
            return text.toString();
        RecyclerView.Adapter<?> adapter = mRecyclerView.getAdapter();
        float fraction = adapter == null || adapter.getItemCount() == 0 ? 0 : (float) position / adapter.getItemCount();
        String title = null;
        for (int i = 0; i < mTimelineTitles.size() && i < mTimelinePercents.size(); i++) {
            if (mTimelinePercents.get(i) <= fraction)
                title = mTimelineTitles.get(i);
        }
        return title;
    }

    /** Takes the scroller off the list while not VISIBLE and puts it back when VISIBLE. */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (mRecyclerView == null)
            return;
        mRecyclerView.getOverlay().remove(mQbuFastScroller);
        mRecyclerView.removeOnItemTouchListener(mQbuFastScroller);
        if (visibility == View.VISIBLE) {
            mRecyclerView.getOverlay().add(mQbuFastScroller);
            mRecyclerView.addOnItemTouchListener(mQbuFastScroller);
        }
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

    public void setHideScrollbar(boolean hide) {
        mQbuFastScroller.setHideScrollbar(hide);
    }

    public void setFastScrollEnabled(boolean enabled) {
        setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setTrackColor(int color) {
        mQbuFastScroller.setTrackColor(color);
    }

    /** Timeline marks: a title at each fraction (0..1) of the list. */
    public void setTimelineTag(java.util.List<String> titles, java.util.List<Float> percents) {
        mTimelineTitles = titles == null ? new java.util.ArrayList<>() : titles;
        mTimelinePercents = percents == null ? new java.util.ArrayList<>() : percents;
    }
}
