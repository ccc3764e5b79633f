/*
 * Stand-in for com.github.amlcurran.showcaseview.OnShowcaseEventListener of the customised
 * ShowcaseView fork the app was written against: the events a showcase reports.
 */
package com.github.amlcurran.showcaseview;

public interface OnShowcaseEventListener {
    /** The showcase starts hiding. */
    void onShowcaseViewHide(ShowcaseView showcaseView);

    /** The showcase is gone from the screen. */
    void onShowcaseViewDidHide(ShowcaseView showcaseView);

    /** The showcase is on the screen. */
    void onShowcaseViewShow(ShowcaseView showcaseView);
}
