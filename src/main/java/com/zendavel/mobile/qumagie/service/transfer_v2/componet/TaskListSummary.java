/*
 * Counts of completed, uncompleted and total tasks, with the total either computed or supplied by
 * the caller.
 */
package com.zendavel.mobile.qumagie.service.transfer_v2.componet;

public class TaskListSummary {
    int completeCount;
    int uncompletedCount;
    int totalCount;

    /**
     * Uncompleted comes first; the total is the sum, so 3 and 5 give 8.
     */
    public TaskListSummary(int uncompleted, int completed) {
        completeCount = completed;
        uncompletedCount = uncompleted;
        totalCount = completed + uncompleted;
    }

    /**
     * The total is taken as given and not checked against the other two counts.
     */
    public TaskListSummary(int uncompleted, int completed, int totalCount) {
        completeCount = completed;
        uncompletedCount = uncompleted;
        this.totalCount = totalCount;
    }

    public int getCompleteCount() {
        return completeCount;
    }

    public int getUncompletedCount() {
        return uncompletedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
