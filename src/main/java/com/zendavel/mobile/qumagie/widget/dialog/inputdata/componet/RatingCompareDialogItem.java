/*
 * Adds an integer compare type, starting at 1, to the rating dialog item, alongside the rating,
 * title and initialized flag kept by the superclasses.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public class RatingCompareDialogItem extends RatingSelectDialogItem implements CompareConditionDialogInterface {
    public int compareType=1;
    public RatingCompareDialogItem(String title, float rating) {
        super(title, rating);
    }
    public RatingCompareDialogItem(RatingCompareDialogItem in) {
        super(in);
        // Copied after super(in), so the copy keeps the source's compare type instead of the
        // default 1.
        compareType=in.getCompareType();
    }
    public RatingCompareDialogItem(String title) {
        super(title);
    }
    public void setCompareType(int compareType){
        this.compareType=compareType;
    }
    public int getCompareType(){ return compareType;}
}
