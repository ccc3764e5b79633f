/*
 * Wraps a pager so that client fragments, supplied by a content provider, are paged with optional
 * wrap-around, focus callbacks and animated drags. When the circular flag is on, the adapter adds
 * a copy of the last page at position 0 and a copy of the first page at the end. After a copy is
 * selected, the pager jumps to the matching real page after a short delay, and indexes are shifted
 * by one between the client's numbering and the pager's. Created fragments are kept in a map keyed
 * by client index, which drives focus callbacks and resetting views. A fake drag is driven by a
 * value animator, and a touch on the pager cancels it.
 */
package com.lanmetro.base.ui.widget.viewpager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QBU_CircularViewPagerWrapper
{
    /**
     * Length in milliseconds of the animated drag started by fakeDragPage.
     */
    private static final int FAKE_DRAG_ANIMATION_DURATION = 1000;

    private QBU_ViewPager mViewPager = null;
    private CircularViewPagerAdapter mAdapter = null;

    private CircularViewPagerHandler mPageChangeListener = null;
    private FragmentContentProvider mContent = null;

    /**
     * The pager always gets this wrapper as its transformer; it hands each page to the client
     * transformer below.
     */
    private CircularPageTransformerWrapper mTransformWrapper = new CircularPageTransformerWrapper();
    /**
     * The client transformer; when it is null the wrapper leaves pages untouched.
     */
    private ViewPager.PageTransformer mPageTransformer = null;
    /**
     * Set while an animated drag is in progress and cleared to null when it ends, is cancelled or
     * is stopped by a touch.
     */
    private ValueAnimator mFakeDrawSpeedAnimator = null;

    /**
     * Client index of the selected page, set in onPageSelected and compared with page tags by the
     * transformer wrapper.
     */
    private int fakeIndex = 0;
    /**
     * Last scroll state from the pager, used to defer selection callbacks and to decide when to
     * reset a page.
     */
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;
    private boolean mEnableCircular = false;
    /**
     * Fragments created by the adapter, keyed by client index; wrap-around copies are never
     * stored, so each key maps to one real page.
     */
    private ConcurrentHashMap<Integer, ContentFragment> mIndexFragmentMap = new ConcurrentHashMap<>();

    /**
     * The page listener is registered before the adapter exists, so pages only appear once
     * setPagerContent is called.
     */
    public QBU_CircularViewPagerWrapper(QBU_ViewPager viewPager, FragmentManager manager)
    {
        this.mViewPager = viewPager;
        this.mPageChangeListener = new CircularViewPagerHandler(this.mViewPager);
        this.mViewPager.addOnPageChangeListener(mPageChangeListener);
        this.mAdapter = new CircularViewPagerAdapter(manager);
        this.mViewPager.setInterceptTouchListener(animationStopTouchListener);
    }

    public void setPagerContent(FragmentContentProvider contentProvider, int initPosition, boolean onlyReset)
    {
        // A new provider, or onlyReset set to true, swaps the adapter content, which clears the
        // fragment map, and attaches the adapter again so that every page is rebuilt.
        if (this.mContent != contentProvider || onlyReset)
        {
            this.mContent = contentProvider;
            this.mAdapter.setFragmentContent(contentProvider);
            mViewPager.setAdapter(mAdapter);
        }
        else
        {
            // The same provider only triggers a data refresh, so fragments the adapter already
            // holds may be kept.
            notifyDataSetChange();
        }

        // The call without a smooth flag lets the pager pick its own default for animating to the
        // page.
        mViewPager.setCurrentItem(toRealIndex(initPosition));
    }

    public void setPagerContent(FragmentContentProvider contentProvider, int initPosition)
    {
        setPagerContent(contentProvider, initPosition, false);
    }

    public void setPagerContent(FragmentContentProvider contentProvider)
    {
        setPagerContent(contentProvider, 0, false);
    }

    /**
     * Returns null for a page whose fragment has not been created yet or has been destroyed.
     */
    public Fragment getFragmentByIndex(int index)
    {
        return mIndexFragmentMap.get(index);
    }

    public void setCurrentItem(int idx)
    {
        mViewPager.setCurrentItem(toRealIndex(idx), false);
    }

    /**
     * Only one animated drag runs at a time; a call during a running one is ignored.
     */
    public void fakeDragPage(boolean forward)
    {
        animatePagerTransition(forward, FAKE_DRAG_ANIMATION_DURATION);
    }

    /**
     * The client transformer is held here and the wrapper is what the pager sees, so pages can be
     * reset instead of transformed.
     */
    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer)
    {
        mPageTransformer = transformer;
        mViewPager.setPageTransformer(reverseDrawingOrder, mTransformWrapper);
    }

    /**
     * Unlike removePageTransformer, this also drops the client transformer and puts every stored
     * page view back to its untransformed state.
     */
    public void clearPageTransformer()
    {
        mPageTransformer = null;
        mViewPager.setPageTransformer(false, null);
        for (ConcurrentHashMap.Entry<Integer, ContentFragment> entry : mIndexFragmentMap.entrySet())
        {
            View currentView = entry.getValue().getView();
            if (null != currentView)
            {
                doResetView(currentView);
            }
        }
    }

    /**
     * The client transformer is kept, so a later setPageTransformer call wraps it again.
     */
    public void removePageTransformer()
    {
        mViewPager.setPageTransformer(false, null);
    }

    /**
     * Turns a client index into an adapter position; without content or wrap-around the index is
     * returned unchanged.
     */
    private int toRealIndex(int index)
    {
        if (this.mContent == null || !mEnableCircular)
        {
            return index;
        }

        int realIndex = index;
        // Indexes above size + 2 are clamped to the last adapter position, size + 1, and negative
        // ones to 0.
        if (index > this.mContent.size() + 2)
        {
            return this.mContent.size() + 1;
        }
        else if (index < 0)
        {
            return 0;
        }

        // Every other index moves up by one to skip the leading copy; for example, client index 2
        // becomes adapter position 3.
        realIndex++;
        return realIndex;
    }

    /**
     * Turns an adapter position back into a client index; position 0, the leading copy, maps to 0,
     * and position 3 maps to 2.
     */
    private int toFakeIndex(int index)
    {
        if (!mEnableCircular)
        {
            return index;
        }

        int fakeIndex = 0;
        if (index > 0)
        {
            fakeIndex = index - 1;
        }
        return fakeIndex;
    }

    public void notifyDataSetChange()
    {
        mAdapter.notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener, boolean notifyPageSelectedWhenScrollIdle)
    {
        mPageChangeListener.setOnPageChangeListener(listener);
        mPageChangeListener.setNotifyPageSelectedWhenScrollIdle(notifyPageSelectedWhenScrollIdle);
    }

    private void animatePagerTransition(boolean forward, int duration)
    {
        // A second call while the animator is still running would start a second fake drag, so it
        // returns early.
        if (null != mFakeDrawSpeedAnimator && mFakeDrawSpeedAnimator.isRunning())
        {
            return;
        }

        int viewWidth = mViewPager.getWidth();
        // The drag covers the pager width minus the padding on the leading side; a 1080 px pager
        // with 40 px left padding gives 1040 px forward.
        int maxAnimationWidth = viewWidth - (forward ? mViewPager.getPaddingLeft() : mViewPager.getPaddingRight());

        mFakeDrawSpeedAnimator = ValueAnimator.ofInt(0, maxAnimationWidth);
        mFakeDrawSpeedAnimator.addListener(fakeDragAnimatorListener);
        mFakeDrawSpeedAnimator.setInterpolator(new AccelerateInterpolator());
        // The animator reports the total distance so far, and this listener turns it into the step
        // since the last frame.
        mFakeDrawSpeedAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            private int oldDragPosition = 0;

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // For example, values 0, 100 and 250 give steps of 100 and 150, which grow because
                // of the accelerate interpolator.
                int dragPosition = (Integer) animation.getAnimatedValue();
                int dragOffset = dragPosition - oldDragPosition;
                oldDragPosition = dragPosition;

                if (mViewPager.isFakeDragging())
                {
                    // Forward drags move by negative offsets, pulling the content left towards the
                    // next page.
                    mViewPager.fakeDragBy(dragOffset * (forward ? -1 : 1));
                }
            }
        });
        mFakeDrawSpeedAnimator.setDuration(duration);

        // The fake drag must begin before the animator starts, since each update moves the pager
        // only while it is fake dragging.
        mViewPager.beginFakeDrag();
        mFakeDrawSpeedAnimator.start();
    }

    /**
     * Builds fragments from the current provider and records each real page in the fragment map.
     */
    private class CircularViewPagerAdapter extends FragmentStatePagerAdapter
    {
        FragmentContentProvider fragmentContent = null;

        public CircularViewPagerAdapter(FragmentManager fm)
        {
            super(fm);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Without a provider it returns null.
            if (null == fragmentContent)
            {
                return null;
            }
            int fragmentContentSize = fragmentContent.size();
            if (mEnableCircular)
            {
                // first and last pages are wrap-around copies of the opposite end
                ContentFragment frag = null;
                // For a provider of 3 pages, adapter positions 0 to 4 give pages 2, 0, 1, 2 and 0,
                // and only positions 1 to 3 are stored, under keys 0 to 2.
                if (position == 0)
                {
                    return fragmentContent.getFragmentByPosition(fragmentContentSize - 1);
                }
                else if (position == fragmentContentSize + 1)
                {
                    return fragmentContent.getFragmentByPosition(0);
                }
                else
                {
                    frag = fragmentContent.getFragmentByPosition(position - 1);
                }
                mIndexFragmentMap.put(position - 1, frag);
                return frag;
            }
            else
            {
                // Without wrap-around the adapter position and the client index are the same, so
                // the fragment is stored under that position.
                QBU_CircularViewPagerWrapper.ContentFragment fragment = fragmentContent.getFragmentByPosition(position);
                mIndexFragmentMap.put(position, fragment);
                return fragment;
            }
        }

        @Override
        public boolean isViewFromObject(final View view, final Object object)
        {
            return super.isViewFromObject(view, object);
        }

        @Override
        public void destroyItem(final ViewGroup container, final int position, final Object object)
        {
            // The base class removes the fragment first, and then the map entry for its client
            // index is dropped so focus callbacks skip the page.
            super.destroyItem(container, position, object);
            if (null == fragmentContent)
            {
                return;
            }

            // Converts to the fake index. The entry for fake size is skipped here; it belongs to a
            // copy and is never stored.
            int realPosition = mEnableCircular ? position - 1 : position;
            switch (realPosition)
            {
                case 0:
                    mIndexFragmentMap.remove(realPosition);
                    break;
                default:
                    if (realPosition == fragmentContent.size())
                    {
                        break;
                    }
                    mIndexFragmentMap.remove(realPosition);
                    break;
            }
        }

        @Override
        public int getCount()
        {
            // An empty or missing provider gives no pages, and no copies are added around it.
            if (null == fragmentContent || fragmentContent.size() == 0)
            {
                return 0;
            }

            // With wrap-around a provider of 3 pages gives 5 positions: one copy, three real pages
            // and one copy.
            return fragmentContent.size() + (mEnableCircular ? 2 : 0);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position)
        {
            if (null != fragmentContent)
            {
                // The adapter position is passed to the provider without the wrap-around shift.
                return fragmentContent.getPageTittle(position);
            }
            return null;
        }

        /**
         * Clearing the map here keeps fragments of the previous provider from receiving focus
         * callbacks.
         */
        public void setFragmentContent(FragmentContentProvider fragmentContent)
        {
            this.fragmentContent = fragmentContent;
            mIndexFragmentMap.clear();
        }
    }

    /**
     * Supplies the pages: a fragment for each client index, the page count and the page titles.
     */
    public interface FragmentContentProvider
    {
        ContentFragment getFragmentByPosition(int position);

        int size();

        CharSequence getPageTittle(int position);
    }

    /**
     * Base class for the fragments supplied by the provider; it tags its root view with its own
     * index so the transformer wrapper can match it.
     */
    public static abstract class ContentFragment extends Fragment
    {
        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
        {
            // doCreateView must return a non-null view, since the tag is set on it straight away.
            View view = doCreateView(inflater, container, savedInstanceState);
            view.setTag(getFragmentIndex());
            return view;
        }

        /**
         * Called with true for the selected page and false for every other stored page; the
         * default only logs.
         */
        public void onPageFocusChange(boolean isFocused)
        {
            Log.i("ContentFragment", "idx :" + getFragmentIndex() + " isFocused :" + isFocused);
        }

        public abstract View doCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState);

        public abstract int getFragmentIndex();

        public CharSequence getPageTittleText()
        {
            return null;
        }
    }

    /**
     * Receives page events from the pager, converts positions to client indexes, passes them to
     * the client listener and performs the wrap-around jump.
     */
    private class CircularViewPagerHandler implements ViewPager.OnPageChangeListener
    {
        /**
         * Delay in milliseconds before the jump from a copy to its real page.
         */
        public static final int SET_ITEM_DELAY = 300;

        private ViewPager.OnPageChangeListener mListener;
        private ViewPager mViewPager;
        /**
         * A selection that is waiting for the scroll to go idle; -1 means none is waiting.
         */
        private int internalSelectIndex = -1;
        private boolean notifyPageSelectedWhenScrollIdle = false;

        public CircularViewPagerHandler(ViewPager viewPager)
        {
            this.mViewPager = viewPager;
            mViewPager.setCurrentItem(1, false);
        }

        public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener)
        {
            this.mListener = listener;
        }

        public void setNotifyPageSelectedWhenScrollIdle(boolean notifyPageSelectedWhenScrollIdle)
        {
            this.notifyPageSelectedWhenScrollIdle = notifyPageSelectedWhenScrollIdle;
        }

        @Override
        public void onPageSelected(int position)
        {
            Log.i("CircularViewPage", "OnPageSlected : " + position);
            // The selected client index is stored in the outer field before any callback, so the
            // transformer wrapper sees the new page.
            fakeIndex = toFakeIndex(position);
            if (mEnableCircular)
            {
                handleSetCurrentItemWithDelay(position);
            }

            // When deferral is on and the pager is still moving, only the index is kept;
            // onPageScrollStateChanged delivers it once the scroll is idle.
            if (notifyPageSelectedWhenScrollIdle && scrollState != ViewPager.SCROLL_STATE_IDLE)
            {
                internalSelectIndex = fakeIndex;
            }
            else
            {
                invokeOnPageSelected(fakeIndex);
            }
        }

        /**
         * The jump is delayed so the scroll onto the copy can finish before the pager moves
         * without animation.
         */
        private void handleSetCurrentItemWithDelay(final int position)
        {
            mViewPager.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    handleSetCurrentItem(position);
                }
            }, SET_ITEM_DELAY);
        }

        // jump from a wrap-around copy to the matching real page
        private void handleSetCurrentItem(int position)
        {
            // With 5 positions, selecting copy 0 jumps to position 3, the last real page, and
            // selecting copy 4 jumps to position 1, the first real page.
            int itemCount = mViewPager.getAdapter().getCount();
            if (position == 0)
            {
                mViewPager.setCurrentItem(itemCount - 2, false);
            }
            else if (position == itemCount - 1)
            {
                mViewPager.setCurrentItem(1, false);
            }
        }

        /**
         * Sends focus changes to every stored fragment, then tells the client listener about the
         * selection.
         */
        private void invokeOnPageSelected(int position)
        {
            Iterator<ConcurrentHashMap.Entry<Integer, ContentFragment>> iter = mIndexFragmentMap.entrySet().iterator();
            Map.Entry<Integer, ContentFragment> entry;
            ContentFragment currentFrag = null;
            while (iter.hasNext())
            {
                entry = iter.next();
                if (entry.getKey() == position)
                {
                    currentFrag = entry.getValue();
                    continue;
                }
                // Every stored page other than the selected one loses focus first, so the selected
                // page hears of its focus last.
                entry.getValue().onPageFocusChange(false);
            }

            if (null != currentFrag)
            {
                // If the selected page's fragment is not in the map, no page is told it has focus.
                currentFrag.onPageFocusChange(true);
            }

            if (mListener != null)
            {
                mListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state)
        {
            // The state is stored before the callbacks, so the transformer wrapper and later
            // selections see the current state.
            scrollState = state;
            Log.i("CircularViewPage", "onPageScrollStateChanged : " + state);
            invokeOnPageScrollStateChanged(state);
            // A selection deferred while scrolling is delivered once, after the client has heard
            // that the scroll is idle, and then cleared.
            if (internalSelectIndex != -1 && state == ViewPager.SCROLL_STATE_IDLE)
            {
                invokeOnPageSelected(internalSelectIndex);
                internalSelectIndex = -1;
            }
        }

        private void invokeOnPageScrollStateChanged(int state)
        {
            if (mListener != null)
            {
                mListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            invokeOnPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        private void invokeOnPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
            if (mListener != null)
            {
                // With wrap-around the position moves down by one, so scrolling over the leading
                // copy gives -1.
                mListener.onPageScrolled(mEnableCircular ? position - 1 : position, positionOffset, positionOffsetPixels);
            }
        }
    }

    /**
     * Watches touches that reach the pager while an animated drag is running and stops the
     * animation.
     */
    private QBU_ViewPager.InterceptTouchEventListener animationStopTouchListener = new QBU_ViewPager.InterceptTouchEventListener()
    {
        @Override
        public boolean onInterceptTouchEvent(MotionEvent event)
        {
            if (null != mFakeDrawSpeedAnimator && mViewPager.isFakeDragging())
            {
                // Cancelling runs the cancel callback, which ends the fake drag, so the user's
                // touch takes over the pager.
                mFakeDrawSpeedAnimator.cancel();
                mFakeDrawSpeedAnimator = null;
            }

            // Returning false lets the pager handle the touch as usual.
            return false;
        }
    };

    private Animator.AnimatorListener fakeDragAnimatorListener = new Animator.AnimatorListener()
    {
        @Override
        public void onAnimationStart(Animator animation)
        {
        }

        @Override
        public void onAnimationRepeat(Animator animation)
        {
        }

        // Ending the fake drag lets the pager settle on the nearest page.
        @Override
        public void onAnimationEnd(Animator animation)
        {
            if (mViewPager.isFakeDragging())
            {
                mViewPager.endFakeDrag();
                mFakeDrawSpeedAnimator = null;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation)
        {
            // Both the end and cancel callbacks may run for one animator; the fake-drag check ends
            // the drag only once.
            if (mViewPager.isFakeDragging())
            {
                mViewPager.endFakeDrag();
                mFakeDrawSpeedAnimator = null;
            }
        }
    };

    /**
     * Stands between the pager and the client transformer, resetting the selected page once it is
     * off screen and idle.
     */
    public class CircularPageTransformerWrapper implements ViewPager.PageTransformer
    {
        @Override
        public void transformPage(View page, float position)
        {
            if (null != mPageTransformer)
            {
                try
                {
                    // The tag is the index set by ContentFragment; a missing or non-integer tag
                    // throws, and the page is then transformed normally.
                    int pageIndex = (int) page.getTag();
                    // A page is reset instead of transformed only if its tag is the selected
                    // index, the pager is idle and its position is beyond one page width, outside
                    // -1 to 1.
                    if (pageIndex == fakeIndex
                            && (position < -1 || position > 1)
                            && scrollState == ViewPager.SCROLL_STATE_IDLE)
                    {
                        doResetView(page);
                        return;
                    }
                }
                catch (Exception e)
                {
                }
                mPageTransformer.transformPage(page, position);
            }
        }
    }

    /**
     * Sets rotation, scale, translation and pivot to 0 or 1 and opacity to 1, undoing any changes
     * made by a transformer.
     */
    private void doResetView(View view)
    {
        view.setRotationX(0);
        view.setRotationY(0);
        view.setRotation(0);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setPivotX(0);
        view.setPivotY(0);
        view.setTranslationY(0);
        view.setTranslationX(0);
        view.setAlpha(1);
    }
}
