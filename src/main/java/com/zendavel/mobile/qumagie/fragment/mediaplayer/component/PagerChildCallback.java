package com.zendavel.mobile.qumagie.fragment.mediaplayer.component;

/**
 * Pager child contract; T is the item type returned by childGetItemAtPosition.
 */
public interface PagerChildCallback<T> extends ControlNotifyCallback
{
    /**
     * interested call that only callback for PlayerChild by interact with MainFragment
     *
     * @return
     */
    int childGetNowItemPosition();

    /**
     * only interact between MainFragment to PlayerChild
     *
     * @param position
     * @return
     */
    T childGetItemAtPosition(int position);

    void setZoomLevel(float scaleLevel);

    /**
     * because every child will disable PagerWipe Feature due to different reason at the same time
     * so , help define here to tell Pager do not disable the feature if it's set before
     * reference to Android's Style "OR" design
     *
     * @param disable
     */
    void disablePagerWipe(boolean disable);

    boolean isPagerWipeDisable();

    int getPlayState();

    /**
     * Default is a no-op, so only children that react to rotation need to override it.
     */
    default void onRotateComplete()
    {

    }
}
