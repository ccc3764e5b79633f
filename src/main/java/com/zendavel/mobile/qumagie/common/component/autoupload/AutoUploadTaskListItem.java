/*
 * Keeps two lists of upload tasks, today and this week, plus two "real" counts that callers set
 * separately. The setters copy at most 28 tasks, and the list getters return a new list with at
 * most displayCount of them (7 unless changed). hasTodayTask and hasThisweekTask go by the real
 * counts, while getTodayCount and getThisweekCount go by the stored list sizes, so the two can
 * disagree.
 */
package com.zendavel.mobile.qumagie.common.component.autoupload;

import com.zendavel.mobile.qumagie.qsync.QsyncUploadTask;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;

public class AutoUploadTaskListItem {
    /**
     * Cap on how many tasks each setter stores.
     */
    private static final int DISPLAY_COUNT = 28;
    private int todayRealCount;
    private int thisweekRealCount;
    private ArrayList<QsyncUploadTask> todayTaskList;
    private ArrayList<QsyncUploadTask> thisweekTaskList;
    /**
     * How many stored tasks the list getters return; the constructor sets it to 7.
     */
    private int displayCount;

    public AutoUploadTaskListItem() {
        todayRealCount = 0;
        thisweekRealCount = 0;
        todayTaskList = new ArrayList<>();
        thisweekTaskList = new ArrayList<>();
        displayCount = 7;
    }

    public int getDisplayCount() {
        return displayCount;
    }

    public void setDisplayCount(int displayCount) {
        this.displayCount = displayCount;
    }

    /**
     * Copies the first min(displayCount, stored size) tasks into a new list. For example, 28
     * stored and displayCount 7 gives 7, and 3 stored gives 3. A zero or negative displayCount
     * gives an empty list. The task objects themselves are shared, not copied.
     */
    public ArrayList<QsyncUploadTask> getTodayTaskList() {
        ArrayList<QsyncUploadTask> displayList = new ArrayList<>();
        try {
            int display = displayCount;
            if (display > todayTaskList.size()) {
                display = todayTaskList.size();
            }

            for (int i = 0; i < display; i++) {
                displayList.add(todayTaskList.get(i));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return displayList;
    }

    /**
     * Clearing first means a null argument leaves the list empty. Given 40 tasks, only the first
     * 28 are kept, in their original order.
     */
    public void setTodayTaskList(ArrayList<QsyncUploadTask> todayTaskList) {
        this.todayTaskList.clear();
        if (todayTaskList != null) {
            if (todayTaskList.size() <= DISPLAY_COUNT) {
                this.todayTaskList.addAll(todayTaskList);
            } else {
                for (int i = 0; i < DISPLAY_COUNT; i++) {
                    QsyncUploadTask temp = todayTaskList.get(i);
                    this.todayTaskList.add(temp);
                }
            }
        }

    }

    /**
     * Same capping as getTodayTask list, applied to the week list.
     */
    public ArrayList<QsyncUploadTask> getThisweekTaskList() {
        ArrayList<QsyncUploadTask> displayList = new ArrayList<>();
        try {
            int display = displayCount;
            if (display > thisweekTaskList.size()) {
                display = thisweekTaskList.size();
            }

            for (int i = 0; i < display; i++) {
                displayList.add(thisweekTaskList.get(i));
            }
        } catch (Exception ex) {
            DebugLog.log(ex);
        }

        return displayList;
    }

    /**
     * Same rules as setTodayTaskList: clear, then keep at most the first 28.
     */
    public void setThisweekTaskList(ArrayList<QsyncUploadTask> thisweekTaskList) {
        this.thisweekTaskList.clear();
        if (thisweekTaskList != null) {
            if (thisweekTaskList.size() <= DISPLAY_COUNT) {
                this.thisweekTaskList.addAll(thisweekTaskList);
            } else {
                for (int i = 0; i < DISPLAY_COUNT; i++) {
                    QsyncUploadTask temp = thisweekTaskList.get(i);
                    this.thisweekTaskList.add(temp);
                }
            }
        }

    }

    /**
     * Uses the count from setTodayRealCount, not the stored list.
     */
    public boolean hasTodayTask() {
        return (todayRealCount > 0);
    }

    public boolean hasThisweekTask() {
        return (thisweekRealCount > 0);
    }

    /**
     * Returns the stored size, which is at most 28, not the real count.
     */
    public int getTodayCount() {
        if (todayTaskList == null || todayTaskList.size() == 0) {
            return 0;
        }
        return todayTaskList.size();
    }

    public int getThisweekCount() {
        if (thisweekTaskList == null || thisweekTaskList.size() == 0) {
            return 0;
        }
        return thisweekTaskList.size();
    }

    public int getThisweekRealCount() {
        return thisweekRealCount;
    }

    public void setThisweekRealCount(int thisweekRealCount) {
        this.thisweekRealCount = thisweekRealCount;
    }

    public int getTodayRealCount() {
        return todayRealCount;
    }

    public void setTodayRealCount(int todayRealCount) {
        this.todayRealCount = todayRealCount;
    }
}
