/*
 * Contract for easing curves that move a value from begin by change over duration.
 */
package com.zendavel.common.imagezoom.easing;

public interface Easing {
    double easeInOut(double time, double begin, double change, double duration);
    double easeIn(double time, double begin, double change, double duration);
    double easeOut(double time, double begin, double change, double duration);
}
