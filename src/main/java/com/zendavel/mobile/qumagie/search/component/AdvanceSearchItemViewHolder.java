/*
 * Shows one advanced-search condition as a row: a title plus either a default placeholder region
 * or a region that displays the condition's current value. The constructor inflates the row into
 * the given parent and picks one private display holder from the runtime type of the condition.
 * refreshUI then shows one region or the other, depending on whether the condition reports its
 * data as initialized. Clicking the row hands the current condition and this holder to the
 * listener, which may replace the condition and call refreshUI again.
 */
package com.zendavel.mobile.qumagie.search.component;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.InputDialogUtil;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.BaseDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.ColorLabelSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.CompareConditionDialogInterface;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.DateRangePickDialogItem;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.MatchConditionDialogInterface;
import com.zendavel.mobile.qumagie.widget.dialog.inputdata.componet.RatingSelectDialogItem;
import com.zendavel.mobile.qumagie.widget.viewholder.HorizontalColorLabelViewHolder;

public class AdvanceSearchItemViewHolder {


    /**
     * Implemented by the owner of the rows; it receives the condition held at click time, so a
     * condition replaced after construction is the one reported.
     */
    public interface SearchItemViewClickListener{
        public void OnSearchItemClick(BaseDialogItem itemType,AdvanceSearchItemViewHolder viewHolder);
    }
    /**
     * Base of the display strategies; each subclass builds its views inside the region passed to
     * its constructor and later redraws them from a condition.
     */
    private static abstract class DisplayConditionViewHolder{
        protected ViewGroup itemView=null;
        protected abstract  void refreshUIByCondition(final BaseDialogItem SearchCondition);
    }
    /**
     * Single-column display for conditions that are neither match nor compare types nor date
     * ranges: one right-aligned text view filling the region shows getLogString.
     */
    private static class TextConditionViewHolder extends DisplayConditionViewHolder{
        TextView conditionTextView=null;
        public TextConditionViewHolder(final ViewGroup rootView) {
            itemView = rootView;
            conditionTextView = new TextView(itemView.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            conditionTextView.setLayoutParams(params);
            conditionTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            rootView.addView(conditionTextView);
        }

        @Override
        protected void refreshUIByCondition(final BaseDialogItem SearchCondition) {
            conditionTextView.setText(SearchCondition.getLogString());
        }
    }
    /**
     * Inflates its own two-column layout into the region; the type text view labels the condition
     * kind and searchConditionViewGroup is left empty for subclasses to fill.
     */
    private static class TwoColumnConditionViewHolder extends DisplayConditionViewHolder{
        protected TextView filterTypeTextView=null;
        protected ViewGroup searchConditionViewGroup;
        public TwoColumnConditionViewHolder(final ViewGroup rootView) {
            itemView = (ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(R.layout.widget_advance_search_condition_layout_two_line, rootView, false);
            rootView.addView(itemView);
            filterTypeTextView=itemView.findViewById(R.id.adv_search_condition_fileter_type_text);
            searchConditionViewGroup=itemView.findViewById(R.id.adv_search_condition_item_region);
        }
        @Override
        protected void refreshUIByCondition(final BaseDialogItem SearchCondition) {
            // The first matching interface wins, so a condition implementing both is labelled by
            // its match type; conditions implementing neither fall back to getLogString.
            if(SearchCondition instanceof MatchConditionDialogInterface){
                filterTypeTextView.setText(InputDialogUtil.getMatchTypeString(itemView.getContext(),((MatchConditionDialogInterface)SearchCondition).getMatchType()));
            }else if(SearchCondition instanceof CompareConditionDialogInterface){

                filterTypeTextView.setText(InputDialogUtil.getCompareTypeString(itemView.getContext(),((CompareConditionDialogInterface)SearchCondition).getCompareType()));
            }else{
                filterTypeTextView.setText(SearchCondition.getLogString());
            }
        }

    }
    /**
     * Adds a single-line text view to the second column that is cut with an ellipsis at the end
     * when the value is too long.
     */
    private static class TextConditionTwoColumnViewHolder extends TwoColumnConditionViewHolder{
        protected TextView conditionTextView=null;

        public TextConditionTwoColumnViewHolder(final ViewGroup rootView) {
            super(rootView);
            conditionTextView = new TextView(rootView.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                ViewGroup.LayoutParams.MATCH_PARENT);
            conditionTextView.setLayoutParams(params);
            conditionTextView.setSingleLine(true);
            conditionTextView.setEllipsize(TextUtils.TruncateAt.END);
            conditionTextView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            searchConditionViewGroup.addView(conditionTextView);
        }

        @Override
        protected void refreshUIByCondition(final BaseDialogItem SearchCondition) {
            super.refreshUIByCondition(SearchCondition);
            // The superclass has already filled the type column; date ranges show getToTimeString
            // here, and every other condition shows getLogString.
            if(SearchCondition instanceof DateRangePickDialogItem){
                conditionTextView.setText(((DateRangePickDialogItem)SearchCondition).getToTimeString());
            }else {
                conditionTextView.setText(SearchCondition.getLogString());
            }
        }
    }

    /**
     * Shows the selected color labels as a row built by HorizontalColorLabelViewHolder inside the
     * second column.
     */
    private static class ColorLabelTwoColumnViewHolder extends TwoColumnConditionViewHolder{
        protected  HorizontalColorLabelViewHolder colorLabelViewHolder=null;
        public ColorLabelTwoColumnViewHolder(final ViewGroup rootView) {
            super(rootView);
            ViewGroup colorLabelLayout=(ViewGroup) LayoutInflater.from(rootView.getContext()).inflate(R.layout.widget_colorlabel_linear, searchConditionViewGroup, false);
            searchConditionViewGroup.addView(colorLabelLayout);
            colorLabelViewHolder=new HorizontalColorLabelViewHolder(colorLabelLayout);
        }
        @Override
        protected void refreshUIByCondition(final BaseDialogItem SearchCondition) {
            super.refreshUIByCondition(SearchCondition);
            if(SearchCondition instanceof  ColorLabelSelectDialogItem){
                // Hiding every label first clears labels left from a previous refresh; for
                // example, map keys {0, 2} leave only labels 0 and 2 visible, and a null map
                // leaves none.
                colorLabelViewHolder.setAllColorLabelVisibility(View.GONE);
                ColorLabelSelectDialogItem colorLabelSelectDialogItem=(ColorLabelSelectDialogItem)SearchCondition;
                if(colorLabelSelectDialogItem.getSeletIndexMap()!=null) {
                    for (int index : colorLabelSelectDialogItem.getSeletIndexMap().keySet()) {
                        colorLabelViewHolder.setColoLabelVisibility(index, View.VISIBLE);
                    }
                }

            }
        }

    }

    private static class RatingTwoColumnViewHolder extends TwoColumnConditionViewHolder{
        protected RatingBar ratingBar=null;
        public RatingTwoColumnViewHolder(final ViewGroup rootView) {
            super(rootView);
            // Wrapping the context with the style resource lets this bar, created in code, take
            // its look from that theme.
            ContextThemeWrapper newContext = new ContextThemeWrapper(rootView.getContext(), R.style.qbu_heart_ratingbar_small);
            ratingBar=new RatingBar(newContext,null,0);
            // These rules pin the bar to the right edge and vertical centre; they take effect only
            // if the region is a RelativeLayout.
            RelativeLayout.LayoutParams linearLayoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            linearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            linearLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            ratingBar.setLayoutParams(linearLayoutParams);
            ratingBar.setStepSize(1.0f);
            ratingBar.setRating(0);
            ratingBar.setNumStars(5);
            // Indicator mode makes the bar display the rating only and ignore touch input.
            ratingBar.setIsIndicator(true);
            searchConditionViewGroup.addView(ratingBar);
        }
        @Override
        protected void refreshUIByCondition(final BaseDialogItem SearchCondition) {
            super.refreshUIByCondition(SearchCondition);
            if(SearchCondition instanceof  RatingSelectDialogItem){
                ratingBar.setRating(((RatingSelectDialogItem)SearchCondition).rating);
            }
        }

    }
    /**
     * Package-private so the fragment in this package can pass it to the dialog and replace it
     * after a confirm; the click listener and refreshUI read the current value.
     */
    BaseDialogItem SearchCondition=null;
    protected ViewGroup itemView=null;
    TextView mSearchTittle=null;
    ViewGroup SearchConditionDefaultViewGroup=null;
    ViewGroup SearchConditionDisplayViewGroup=null;
    /**
     * Chosen once in the constructor from the first condition's type; later replacements of
     * SearchCondition are drawn by the same holder.
     */
    DisplayConditionViewHolder displayCurrentCondition=null;
    SearchItemViewClickListener mCallback=null;
    public AdvanceSearchItemViewHolder(final ViewGroup parentView, final BaseDialogItem searchCondition, SearchItemViewClickListener callback){
        // Inflated with attachToRoot false and then added explicitly, so itemView is the row's own
        // root rather than the parent.
        itemView=(ViewGroup) LayoutInflater.from(parentView.getContext()).inflate(R.layout.widget_advance_search_item, parentView, false);
        parentView.addView(itemView);
        mSearchTittle=(TextView) itemView.findViewById(R.id.adv_search_item_tittle);
        SearchConditionDefaultViewGroup=(ViewGroup)itemView.findViewById(R.id.adv_search_default_display);
        SearchConditionDisplayViewGroup=(ViewGroup)itemView.findViewById(R.id.adv_search_current_condition);
        // The listener reads SearchCondition and mCallback only when clicked, so the assignments
        // below are still seen; a null callback makes clicks do nothing.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mCallback!=null) {
                    mCallback.OnSearchItemClick(SearchCondition, AdvanceSearchItemViewHolder.this);
                }
            }
        });
        SearchCondition=searchCondition;
        mCallback=callback;
        // The display holder must exist before refreshUI, which calls it once the condition
        // reports initialized data.
        createConditionLayoutBaseOnSearchType(searchCondition);
        refreshUI();
    }

    /**
     * Moves the row into a new container, as the fragment's init does when its views are rebuilt;
     * Android throws if a view is added while it still has a parent, hence the removal first.
     */
    public void reAttachUItoParent(ViewGroup newParent){
        if(itemView!=null&&newParent!=null&&(itemView.getParent() instanceof ViewGroup)){
            ((ViewGroup) itemView.getParent()).removeView(itemView);
        }
        newParent.addView(itemView);
        refreshUI();
    }

    /**
     * Match or compare conditions get a two-column holder, with color label and rating items
     * getting their own second column; of the rest, date ranges also use the two-column text
     * holder and everything else gets the single text column.
     */
    protected void createConditionLayoutBaseOnSearchType(final BaseDialogItem searchCondition){
        if(searchCondition instanceof CompareConditionDialogInterface || searchCondition instanceof MatchConditionDialogInterface) {
            if (searchCondition instanceof ColorLabelSelectDialogItem) {
                displayCurrentCondition=new ColorLabelTwoColumnViewHolder(SearchConditionDisplayViewGroup);
            } else if (searchCondition instanceof RatingSelectDialogItem) {
                displayCurrentCondition=new RatingTwoColumnViewHolder(SearchConditionDisplayViewGroup);
            } else {
                displayCurrentCondition=new TextConditionTwoColumnViewHolder(SearchConditionDisplayViewGroup);
            }
        }else {
            if (searchCondition instanceof DateRangePickDialogItem) {
                displayCurrentCondition = new TextConditionTwoColumnViewHolder(SearchConditionDisplayViewGroup);
            } else {
                displayCurrentCondition = new TextConditionViewHolder(SearchConditionDisplayViewGroup);
            }
        }
    }



    /**
     * refreshUI then chooses the default or display region from what isDataInitialized reports
     * after resetData.
     */
    public void resetSearchCondition(){
        SearchCondition.resetData();
        refreshUI();
    }

    public void refreshUI(){
        if(SearchCondition==null)
            return;
        mSearchTittle.setText(SearchCondition.title);
        // Uninitialized data shows the default region; otherwise the holder is redrawn before the
        // display region becomes visible.
        if(!SearchCondition.isDataInitialized()){
            SearchConditionDefaultViewGroup.setVisibility(View.VISIBLE);
            SearchConditionDisplayViewGroup.setVisibility(View.GONE);

        }else{
            displayCurrentCondition.refreshUIByCondition(SearchCondition);
            SearchConditionDefaultViewGroup.setVisibility(View.GONE);
            SearchConditionDisplayViewGroup.setVisibility(View.VISIBLE);
        }
    }

    public BaseDialogItem getSearchCondition(){
        return SearchCondition;
    }


}
