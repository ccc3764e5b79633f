/*
 * Cubic easing curves. Each method maps elapsed time within [0, duration] to a value that runs
 * from begin to begin + change along the cube of the normalised time.
 */
package com.zendavel.common.imagezoom.easing;

public class Cubic
        implements Easing {
    @Override
    public double easeInOut(double time, double begin, double change, double duration) {
        // Time is scaled so that halfway equals 1. At time = duration / 2 the second branch runs:
        // time becomes -1, which gives begin + change / 2.
        time /= duration / 2;
        if (time < 1) return change / 2 * time * time * time + begin;
        time -= 2;
        return change / 2 * (time * time * time + 2) + begin;
    }

    @Override
    public double easeIn(double time, double begin, double change, double duration) {
        time /= duration;
        return change * time * time * time + begin;
    }

    @Override
    public double easeOut(double time, double begin, double change, double duration) {
        time = time / duration - 1;
        return change * (time * time * time + 1) + begin;
    }
}
