/*
 * Stand-in for com.github.amlcurran.showcaseview.targets.Target of the customised ShowcaseView
 * fork the app was written against (the served 5.4.3 lacks the fork's builder options): a place on
 * the screen that a showcase points at.
 */
package com.github.amlcurran.showcaseview.targets;

import android.graphics.Point;

public interface Target {
    /** The target's centre, in window coordinates. */
    Point getPoint();
}
