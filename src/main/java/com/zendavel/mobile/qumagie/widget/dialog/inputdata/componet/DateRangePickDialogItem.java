/*
 * Holds a date range as two millisecond timestamps, where -1 means unset. Each end is formatted as
 * yyyy/MM/dd, or as a dashed placeholder when unset.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateRangePickDialogItem extends BaseDialogItem {
    public Long fromTime = -1L;
    public Long toTime = -1L;

    public DateRangePickDialogItem(String itemTittle) {
        super(itemTittle);
    }

    public DateRangePickDialogItem(DateRangePickDialogItem mItem) {
        super(mItem.title);
        this.fromTime = mItem.fromTime;
        this.toTime = mItem.toTime;
        this.initialized = mItem.isDataInitialized();
    }

    /**
     * Passing both ends marks the item initialized, even if either end is -1.
     */
    public DateRangePickDialogItem(String itemTittle, Long fromTime, Long toTime) {
        super(itemTittle);
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.initialized = true;
    }

    /**
     * Only the start date is logged.
     */
    @Override
    public String getLogString() {
        return getFromTimeString();
    }

    public String getFromTimeString(){
        String ret = "----/--/--";
        // This comparison unboxes fromTime, so fromTime must not be null.
        if (fromTime != -1L){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            ret = dateFormat.format(new Date(fromTime)).toString();
        }
        return ret;
    }

    public String getToTimeString(){
        String ret = "----/--/--";;
        if (toTime != -1L){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
            ret = dateFormat.format(new Date(toTime)).toString();
        }
        return ret;
    }

    @Override
    public void resetData() {
        super.resetData();
        // Both ends go back to -1, so both strings show the placeholder again.
        fromTime = toTime = -1L;
    }
}
