/*
 * Binds list rows through SimpleAdapter's own from/to mapping, then adjusts each row. It applies a
 * configurable gravity to the master and slave text views, hides the slave text when it is empty,
 * and shows an icon taken from a parallel list by row position. The row count is fixed when the
 * adapter is built. One click listener, set through setClickListener, is attached to every row,
 * and each row's tag holds a holder whose position the listener can read.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanmetro.base.uiv2.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QBU_CustomizedSimpleAdapter extends SimpleAdapter {

    private View.OnClickListener selectConnectOnItemClick = null;
    private Context context = null;
    private ArrayList<Integer> arrayItemIconList = new ArrayList<>();
    private int mItemTextViewGravity = Gravity.CENTER;
    /**
     * Taken once from data.size() in the constructor, so later changes to the data list do not
     * change getCount.
     */
    private int mCount=0;

    public QBU_CustomizedSimpleAdapter(Context context,
                                       List<? extends Map<String, ?>> data,
                                       List<Integer> mIconArray,
                                       int resource,
                                       String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        mCount = data.size();

        this.arrayItemIconList.clear();
        // A null or empty icon list leaves the list empty, so every row hides its icon layout.
        if(mIconArray != null && mIconArray.size() > 0){
            this.arrayItemIconList.addAll(mIconArray);
        }
    }

    /**
     * Takes a Gravity constant, CENTER by default, and affects only rows bound after the call.
     */
    public void setTextViewGravity(int gravity){
        this.mItemTextViewGravity = gravity;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    /**
     * Row tag; getView fills in only position.
     */
    public class QBU_UtilViewHolder{
        public int position;
        public CheckBox cBox;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The superclass binds the mapped text first, so the slave text checked below is the
        // current row's value.
        View view =  super.getView(position, convertView, parent);
        if(view != null){
            view.setOnClickListener(selectConnectOnItemClick);
            // A new holder on every call replaces the tag of a recycled convertView, so its
            // position always matches the row now shown.
            QBU_UtilViewHolder holder = new QBU_UtilViewHolder();
            holder.position = position;

            view.setTag(holder);
            // set text view gravity
            TextView mTextViewMaster = view.findViewById(R.id.textView_MasterDescriptor);

            TextView mTextViewSlave = view.findViewById(R.id.textView_SlaveDescriptor);

            ImageView mItemIcon = view.findViewById(R.id.imageview_Icon);
            LinearLayout mLayoutIcon = view.findViewById(R.id.linearlayout_Icon);

            if(mTextViewMaster != null){
                mTextViewMaster.setGravity(mItemTextViewGravity);
                mTextViewMaster.setVisibility(View.VISIBLE);
            }

            if(mTextViewSlave != null){
                // Visibility is set both ways on each bind because recycled rows keep the state of
                // the row they last showed.
                if(!mTextViewSlave.getText().equals("")){
                    mTextViewSlave.setGravity(mItemTextViewGravity);
                    mTextViewSlave.setVisibility(View.VISIBLE);
                }
                else
                    mTextViewSlave.setVisibility(View.GONE);
            }

            // Icons are matched to rows by index. For example, with 3 icons and 5 rows, rows 0 to
            // 2 show their icons and rows 3 and 4 hide the icon layout.
            if(arrayItemIconList!=null && position<arrayItemIconList.size()){
                if(mLayoutIcon!=null){
                    mLayoutIcon.setVisibility(View.VISIBLE);
                }
                
                if(mItemIcon!=null){
                    mItemIcon.setImageResource(arrayItemIconList.get(position));
                }
            }
            else{
                if(mLayoutIcon!=null){
                    mLayoutIcon.setVisibility(View.GONE);
                }
            }

        }
        return view;
    }

    /**
     * Only rows bound after this call get the new listener; null removes the listener from newly
     * bound rows.
     */
    public void  setClickListener (View.OnClickListener view){
        this.selectConnectOnItemClick = view;
    }
}
