/*
 * Implementers return two lists on request, one of Float and one of String.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.listener;

import java.util.List;

public interface PhotoTimelineDataProvider {
    public List<Float> getPercents();

    public List<String> getTitles();
}
