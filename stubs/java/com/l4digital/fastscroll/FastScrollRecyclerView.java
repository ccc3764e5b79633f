package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Stand-in for the FastScroll library's FastScrollRecyclerView (com.l4digital.fastscroll): a
 * RecyclerView that owns a {@link FastScroller} and hands it the app's settings; the scroller
 * draws its thumb and popup on this list and takes the touches on the thumb (see FastScroller).
 */
public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller mFastScroller;

    public FastScrollRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFastScroller = new FastScroller(context);
        mFastScroller.attachRecyclerView(this);
    }

    /** An adapter that is a FastScroller.SectionIndexer gives the bubble texts. */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof FastScroller.SectionIndexer)
            setSectionIndexer((FastScroller.SectionIndexer) adapter);
    }

    public FastScroller getFastScroller() {
        return mFastScroller;
    }

    public void setFastScrollListener(FastScroller.FastScrollListener listener) {
        mFastScroller.setFastScrollListener(listener);
    }

    public FastScroller.FastScrollListener getFastScrollListener() {
        return mFastScroller.getFastScrollListener();
    }

    public void setSectionIndexer(FastScroller.SectionIndexer sectionIndexer) {
        mFastScroller.setSectionIndexer(sectionIndexer);
    }

    public FastScroller.SectionIndexer getSectionIndexer() {
        return mFastScroller.getSectionIndexer();
    }

    public void setFastScrollEnabled(boolean enabled) {
        mFastScroller.setFastScrollEnabled(enabled);
    }

    public void setHideScrollbar(boolean hideScrollbar) {
        mFastScroller.setHideScrollbar(hideScrollbar);
    }

    public void setBubbleVisible(boolean visible) {
        mFastScroller.setBubbleVisible(visible);
    }

    public void setTrackColor(int color) {
        mFastScroller.setTrackColor(color);
    }

    /** Shows or hides the scroller (View.VISIBLE, INVISIBLE or GONE). */
    public void setFastScrollerVisility(int visibility) {
        mFastScroller.setVisibility(visibility);
    }

    public void setTimelineTag(List<String> titles, List<Float> percents) {
        mFastScroller.setTimelineTag(titles, percents);
    }

    /** Draws the scroller again after the list changed. */
    public void refreshFastScroller() {
        invalidate();
    }
}
