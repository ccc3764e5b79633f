/*
 * Horizontal RecyclerView mode picker that keeps the selected mode snapped to the middle slot.
 * ModeItemList pads the mode list with empty slots on both sides and converts between mode ids,
 * list indices and adapter positions. centerItemPosition, an adapter position, is shared by the
 * scroll listener, the swipe methods, setCenterMode and the adapter's click handler. Each bind
 * colours the centre row and, if the row holds a mode, reports it through OnModeChangeListener.
 * Flings move at most one slot, and after scrolling stops the snapped view becomes the centre.
 */
package com.lanmetro.camera2lib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.recyclerview.widget.SnapHelper;

import com.lanmetro.base.ui.widget.recycleview.LayoutManager.EqualDivideILinearLayoutManager;
import com.lanmetro.camera2lib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ModePicker extends RecyclerView{
    private ModePickAdapter mAdapter;
    private SnapHelper mSnapHelper;
    private LayoutManager mLayoutManager;
    private ModeScrollListener modeScrollListener;
    private ModeItemList mItemList;
    /**
     * Number of visible slots; ModeItemList derives the padding from it.
     */
    private int viewItemNumber = 5;
    /**
     * Adapter position of the highlighted row, counted with the padding rows included.
     */
    private int centerItemPosition = 0;

    private OnModeChangeListener mListener;

    public interface OnModeChangeListener{
        void onModeChanged(int mode);
    }

    private class ModeData{
        public final int mode;
        public final String modeText;
        public ModeData(int mode, String string){
            this.mode = mode;
            this.modeText = string;
        }
    }

    /**
     * Converts between mode ids, indices into dataList and adapter positions. With five slots the
     * padding is 2, so mode index 0 sits at adapter position 2 and positions 0 and 1 are empty.
     */
    public class ModeItemList{
        private List<ModeData> dataList = null;

        private int itemsPerRow = 5;
        private int paddingItem = 0; //Empty items on each side so the edge modes can reach the center.

        /**
         * Maps a mode id to its index in dataList; used to reject duplicate ids and to find
         * positions.
         */
        private HashMap<Integer, Integer> uModeCheck;

        public ModeItemList(int itemsPerRow){
            this.itemsPerRow = itemsPerRow;
            // Integer division: 5 slots give 2 padding rows, and 4 slots also give 2.
            paddingItem = this.itemsPerRow/2;
            dataList = new ArrayList<>();
            uModeCheck = new HashMap<>();
        }



        public int getPaddingItems(){
            return  paddingItem;
        }

        /**
         * Takes an adapter position. With padding 2 and three modes, positions 2 to 4 return
         * modes, and 0, 1, 5 and 6 return null.
         */
        public ModeData get(int position){
            if(dataList.size()>0){
                position -= paddingItem;
                if(position < 0 || position >= dataList.size()){
                    return null;
                }
                return dataList.get(position);
            }else
                return null;
        }

        /**
         * With no modes the count is 0, so no padding rows are shown either; three modes with
         * padding 2 give 7 rows.
         */
        public int getUIItemCount(){
            if(dataList.size() > 0)
                return dataList.size() + paddingItem * 2; //一般來說需要加上前面共用4個一半的＋空的Item
            else
                return 0;
        }

        public int getModes(){
            return dataList.size();
        }

        /**
         * A repeated mode id is ignored and keeps its first text. The index is recorded before the
         * add, so it equals the new element's index.
         */
        public void addMode(ModeData data){
            if(uModeCheck.get(data.mode)== null) {
                uModeCheck.put(data.mode, dataList.size());
                dataList.add(data);
            }
        }

        private int getModePosition(int mode){
            Integer pos = uModeCheck.get(mode);
            return (pos == null)? -1:pos;
        }

        /**
         * Returns -1 for an id that was never added.
         */
        public int getModeUiPosition(int mode){
            int modePosition = getModePosition(mode);
            if(modePosition !=-1)
                return paddingItem + modePosition;
            else
                return -1;
        }

        /**
         * True only for rows that hold a mode; with padding 2 and three modes, that is positions 2
         * to 4.
         */
        public boolean isInModeRange(int position){
            return position >= paddingItem && position < (paddingItem + dataList.size());
        }

        /**
         * Takes a mode index, not a mode id.
         */
        public int getCenterItemUIPosition(int modePosition){

            if(dataList.size() > 0) {
                return paddingItem + modePosition;
            }

            return -1;
        }
        /**
         * Does not notify the adapter; notifyDataSetChange refreshes the view.
         */
        public void clear(){
            dataList.clear();
            uModeCheck.clear();
        }
    }

    public ModePicker(Context context) {
        super(context);
        init();
    }

    private class ModeScrollListener extends RecyclerView.OnScrollListener{

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Runs only once scrolling has stopped. The snapped view becomes the centre, and the
            // full rebind recolours the rows and reports the centre mode.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View centerView = mSnapHelper.findSnapView(mLayoutManager);
                if(centerView != null) {
                    centerItemPosition = mLayoutManager.getPosition(centerView);

                    mAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    public class SnapHelperOneByOne extends LinearSnapHelper{

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            if (targetSnapPosition == RecyclerView.NO_POSITION) {
                return targetSnapPosition;
            }
            // Example: current 3 and super target 6 gives 4; current 3 and target 1 gives 2.
            int currentPosition = layoutManager.getPosition(findSnapView(layoutManager));

            if (currentPosition == targetSnapPosition) {
                return targetSnapPosition;
            }
            // Move at most one item per fling
            int direct = targetSnapPosition - currentPosition;
            return (direct >0) ? currentPosition + 1 : currentPosition - 1;
        }
    }


    public ModePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public ModePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        mLayoutManager = new EqualDivideILinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mAdapter = new ModePickAdapter();

        mItemList = new ModeItemList(viewItemNumber);
        mSnapHelper = new SnapHelperOneByOne();
        mSnapHelper.attachToRecyclerView(this);

        // Stable ids are not used, since getItemId is not overridden.
        mAdapter.setHasStableIds(false);
        setAdapter(mAdapter);
        setHasFixedSize(true);
        // The cast assumes the default animator is a SimpleItemAnimator. Turning off change
        // animations stops rows from cross-fading on every notifyDataSetChanged.
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator)getItemAnimator();
        itemAnimator.setSupportsChangeAnimations(false);//ANIMATION
        setLayoutManager(mLayoutManager);
        modeScrollListener = new ModeScrollListener();
        addOnScrollListener(modeScrollListener);
    }

    //Add at last position
    public void addMode(int mode,String text){
        // Does not refresh the list; call notifyDataSetChange after adding.
        mItemList.addMode(new ModeData(mode, text));
    }

    public void notifyDataSetChange(){
        if(mAdapter !=null)
            mAdapter.notifyDataSetChanged();
    }

    //將指定的模式移到中心點
    public void setCenterMode(int mode){
        // An unknown mode is ignored. centerItemPosition is set before the smooth scroll finishes,
        // and the listener fires when that row is next bound.
        int uPos = mItemList.getModeUiPosition(mode);
        if(uPos != -1) {
            if (uPos != centerItemPosition) {
                Log.i("ModePicker", "Scroll to :" + uPos);
                smoothScrollToPosition(uPos);
            }
            centerItemPosition = uPos;
        }
    }

    public void swipeRight(){
        // Example: padding 2, three modes, centre 4 gives 5, which is out of range, so nothing
        // happens.
        int newUIPosition = centerItemPosition + 1;
        if(mItemList.isInModeRange(newUIPosition)) {
            smoothScrollToPosition(newUIPosition);
            centerItemPosition = newUIPosition;
        }
    }

    public void swipeLeft(){
        int newUIPosition = centerItemPosition - 1;
        if(mItemList.isInModeRange(newUIPosition)) {
            smoothScrollToPosition(newUIPosition);
            centerItemPosition = newUIPosition;
        }
    }

    public void setOnModeChangeListener(OnModeChangeListener listener){
        mListener = listener;
    }

    private class PickModeHolder extends ViewHolder{
        public ModeData data;
        public TextView modeTextView;

        public PickModeHolder(View itemView) {
            super(itemView);
            modeTextView = itemView.findViewById(R.id.mode_text);
        }

        public void setSelectEffect(boolean select){
            // The centre row uses the mode-change colour, and every other row is white.
            modeTextView.setTextColor(select? getResources().getColor(R.color.colorCameraModeChangeInfo):getResources().getColor(R.color.qbu_white));
        }

    }

    public class ModePickAdapter extends RecyclerView.Adapter<PickModeHolder> implements View.OnClickListener{

        @Override
        public PickModeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            PickModeHolder holder = null;

            try{
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mode_text, parent, false);
                holder = new PickModeHolder(view);

            }catch (Exception ex){
                ex.printStackTrace();
            }

            return holder;
        }

        @Override
        public void onBindViewHolder(PickModeHolder holder, int position) {
            // position includes the padding rows; null marks an empty slot.
            ModeData data = mItemList.get(position);
            if (data != null){
                ModeData prevData = null;
                if(holder.itemView.getTag()!=null){
                    prevData = (ModeData)holder.itemView.getTag(); //保存上次ViewHolder所顯示的
                }

                // Compared by reference, so the text is rewritten only when a recycled holder last
                // showed a different ModeData.
                if(prevData == null || prevData != data){
                    holder.itemView.setTag(data);
                    holder.modeTextView.setText(data.modeText);
                }

                holder.itemView.setVisibility(VISIBLE);
                holder.itemView.setOnClickListener(this);
            }else{
                // Padding rows are hidden and cannot be clicked. A holder reused for a real mode
                // is made visible again in the branch above.
                holder.itemView.setVisibility(INVISIBLE);
                holder.itemView.setOnClickListener(null);
            }
            // Every bind of the centre row that holds a mode calls the listener. A full rebind can
            // therefore report the same mode again.
            boolean center = position == centerItemPosition;

            holder.setSelectEffect(center);

            if(center && data !=null && mListener != null){
                mListener.onModeChanged(data.mode);
            }

        }

        @Override
        public int getItemCount() {
            return mItemList.getUIItemCount();
        }


        @Override
        public void onClick(View v) {
            // Adapter position of the tapped row; tapping the row that is already centred does
            // nothing.
            int pos = mLayoutManager.getPosition(v);
            if(centerItemPosition != pos) {
                centerItemPosition = pos;
                smoothScrollToPosition(centerItemPosition);
                notifyDataSetChanged();
            }
        }
    }

}
