/*
 * Receives one month of a timeline response and turns it into a PhotoTimeLineEntry. Per-day
 * entries arrive under keys that match no field and are gathered into a priority queue; convert
 * then drains that queue into a list in date order.
 */
package com.zendavel.qdk.qtshttp.photostation.json;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.zendavel.qdk.qtshttp.photostation.PhotoTimeLineEntry;

import java.util.LinkedList;
import java.util.PriorityQueue;

@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
public class PSTimelineData {
    public String YearMonth;
    public String Year;
    public String Month;
    public int count;
    @JsonIgnore
    public PriorityQueue<Date> date = new PriorityQueue<Date>();

    /**
     * Called for every JSON key that matches no field; the key name is ignored, so days listed
     * under several such keys merge into one queue.
     */
    @JsonAnySetter
    public void setDate(String name, DateWrapper[] dates) {
        if (dates!=null) {
            for (DateWrapper wrapper : dates) {
                this.date.add(wrapper.date);
            }
        }
    }

    public static PhotoTimeLineEntry convert(PSTimelineData psTimeline, boolean reverse) {
        PhotoTimeLineEntry entry = new PhotoTimeLineEntry();
        entry.setDisplayYearMonth(psTimeline.YearMonth);
        entry.setDisplayYear(psTimeline.Year);
        entry.setDisplayMonth(psTimeline.Month);
        entry.setCount(psTimeline.count);
        LinkedList<PhotoTimeLineEntry.Date> list = new LinkedList<PhotoTimeLineEntry.Date>();
        // Polling empties the queue, so a second convert on the same object yields an empty date
        // list.
        while (psTimeline.date.size() > 0) {
            Date date = psTimeline.date.poll();
            // The queue yields the largest date string first, so reverse false lists newest first,
            // and reverse true puts each date in front, giving oldest first: for days "05" and
            // "01", false gives 05, 01 and true gives 01, 05.
            if (reverse) {
                list.addFirst(new PhotoTimeLineEntry.Date(date.date, date.count));
            }
            else {
                list.add(new PhotoTimeLineEntry.Date(date.date, date.count));
            }
        }
        entry.setTimelineDateList(list);
        return entry;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    public static class DateWrapper {
        Date date;
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY,
            getterVisibility = JsonAutoDetect.Visibility.NONE,
            setterVisibility = JsonAutoDetect.Visibility.NONE)
    @SuppressWarnings("UnusedDeclaration")
    public static class Date implements java.lang.Comparable<PSTimelineData.Date> {
        @JsonProperty("d")
        public String date;
        @JsonProperty("c")
        public int count;

        @Override
        public int compareTo(Date another) {
            // Compares the other date to this one, which inverts the natural string order;
            // ordering is textual, so it follows chronology only for fixed-width date strings.
            return another.date.compareTo(date);
        }
    }
}
