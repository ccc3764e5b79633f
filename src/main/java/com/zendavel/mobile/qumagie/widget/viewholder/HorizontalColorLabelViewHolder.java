/*
 * Wraps a row of seven color label containers, indexed 0 to 6 in layout order, and lets callers
 * show, hide or select them by index. The selected state lives on each container's first child.
 * When clicks are enabled, a tap flips that child's selection and reports the index and new state
 * to the listener.
 */
package com.zendavel.mobile.qumagie.widget.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;
import java.util.HashMap;

public class HorizontalColorLabelViewHolder implements View.OnClickListener{

    public interface ColorLabelSelectListener{
        void OnColorLabelSelect(int index, boolean isSelectd);
    }

    ViewGroup itemView = null;
    ArrayList<ViewGroup> colorLabelLayout = new ArrayList<ViewGroup>();
    /**
     * Maps each container back to its index so onClick can report which label was tapped.
     */
    HashMap<ViewGroup, Integer> clickMap = new HashMap<ViewGroup, Integer>();
    ColorLabelSelectListener mListener = null;
    /**
     * item_view must not be null, since findViewById is called on it directly. The listener may be
     * null, and clicks then only change the selection.
     */
    public HorizontalColorLabelViewHolder(ViewGroup item_view, boolean withClickLister, ColorLabelSelectListener listener){
        itemView = item_view;
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel0_relativelayout));
        clickMap.put(colorLabelLayout.get(0), 0);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel1_relativelayout));
        clickMap.put(colorLabelLayout.get(1), 1);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel2_relativelayout));
        clickMap.put(colorLabelLayout.get(2), 2);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel3_relativelayout));
        clickMap.put(colorLabelLayout.get(3), 3);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel4_relativelayout));
        clickMap.put(colorLabelLayout.get(4), 4);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel5_relativelayout));
        clickMap.put(colorLabelLayout.get(5), 5);
        colorLabelLayout.add((ViewGroup)itemView.findViewById(R.id.colorlabel6_relativelayout));
        clickMap.put(colorLabelLayout.get(6), 6);

        if(withClickLister)
        {
            for (ViewGroup v : colorLabelLayout){
                v.setOnClickListener(this);
            }
        }
        mListener = listener;
    }

    /**
     * Display-only variant: no click handlers are set, so labels change only through the setters.
     */
    public HorizontalColorLabelViewHolder(ViewGroup item_view){
        this(item_view, false, null);
    }

    public void setAllColorLabelVisibility(int visibility){
        if(colorLabelLayout!=null)
        {
            for(ViewGroup v :colorLabelLayout){
                v.setVisibility(visibility);
            }
        }
    }

    /**
     * Out-of-range indices such as -1 or 7 are silently ignored; the same check guards
     * setColoLabelSelect.
     */
    public void setColoLabelVisibility(int idx, int visibility){
        if(idx>=0 && idx<colorLabelLayout.size())
        {
            colorLabelLayout.get(idx).setVisibility(visibility);
        }
    }

    public void setColoLabelSelect(int idx, boolean isSelect){
        if(idx>=0 && idx<colorLabelLayout.size())
        {
            colorLabelLayout.get(idx).getChildAt(0).setSelected(isSelect);
        }
    }

    public void clearAllColoLabelSelectState(){
        for(ViewGroup v :colorLabelLayout){
            v.getChildAt(0).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if(v instanceof ViewGroup){
            ViewGroup label = (ViewGroup)v;
            View selectView = null;
            // Only a container with exactly one child is toggled. Reading isSelected afterwards
            // gives the new state, so a child that was false before the tap is reported as true.
            if(label.getChildCount() == 1)
            {
                selectView = label.getChildAt(0);
                selectView.setSelected(!selectView.isSelected());
            }

            if(clickMap.get(v)!=null && mListener !=null)
                mListener.OnColorLabelSelect(clickMap.get(v), selectView.isSelected());
        }
    }
}
