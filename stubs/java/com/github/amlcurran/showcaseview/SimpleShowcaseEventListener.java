/*
 * Stand-in for com.github.amlcurran.showcaseview.SimpleShowcaseEventListener of the customised
 * ShowcaseView fork the app was written against: a listener that ignores every event, for callers
 * that override only some.
 */
package com.github.amlcurran.showcaseview;

public class SimpleShowcaseEventListener implements OnShowcaseEventListener {
    @Override
    public void onShowcaseViewHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewDidHide(ShowcaseView showcaseView) {
    }

    @Override
    public void onShowcaseViewShow(ShowcaseView showcaseView) {
    }
}
