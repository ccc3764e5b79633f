/*
 * Holds a float rating for a dialog item, zero until set. The two-argument constructor marks the
 * data initialized, while the title-only one leaves that flag to the base class. resetData runs
 * the base reset, then returns rating to 0.
 */
package com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet;

public class RatingSelectDialogItem extends BaseDialogItem {
    public float rating = 0f;
    public  RatingSelectDialogItem(RatingSelectDialogItem in){
        super(in.title);
        rating=in.rating;
        initialized=in.isDataInitialized();
    }
    public  RatingSelectDialogItem(String title){
        super(title);
    }
    public RatingSelectDialogItem(String title, float rating) {
        super(title);
        this.rating=rating;
        initialized=true;
    }
    @Override
    public void resetData(){
        super.resetData();
        this.rating=0f;
    }
}
