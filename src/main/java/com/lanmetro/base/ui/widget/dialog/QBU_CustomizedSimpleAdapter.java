/*
 * Extends SimpleAdapter so each row it binds from the map data is post-processed into one of two
 * looks. After SimpleAdapter fills the row, getView attaches the shared click listener, tags the
 * row with its position and applies the optional text appearance and gravity. It then shows an
 * icon with a caption when the icon list has an entry for that position, or the plain text lines
 * otherwise. The setters only store values, so they affect only rows bound after the call.
 */
package com.lanmetro.base.ui.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lanmetro.base.ui.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QBU_CustomizedSimpleAdapter extends SimpleAdapter {
    private View.OnClickListener selectConnectOnItemClick = null;
    /**
     * -1 means no text appearance override; only positive resource ids are applied.
     */
    private int textResID = -1;
    private Context context = null;

    /**
     * Icon drawable resource ids indexed by row position; with 2 icons and 5 rows, rows 0 and 1
     * show icons and rows 2 to 4 show text.
     */
    private ArrayList<Integer> arrayItemIconList = new ArrayList<Integer>();
    private int mItemTextViewGravity = Gravity.CENTER;

    public QBU_CustomizedSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        arrayItemIconList.clear();
    }

    public QBU_CustomizedSimpleAdapter(Context context, List<? extends Map<String, ?>> data, List<Integer> arrayItemIconList, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
        this.context = context;
        this.arrayItemIconList.clear();
        // A null or empty list leaves no icons, so every row uses the text look; addAll copies the
        // elements, so later edits to the caller's list are not seen.
        if (arrayItemIconList != null && arrayItemIconList.size() > 0) {
            this.arrayItemIconList.addAll(arrayItemIconList);
        }
    }

    public void setTextViewGravity(int gravity) {
        mItemTextViewGravity = gravity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        if (view != null) {
            view.setOnClickListener(selectConnectOnItemClick);

            // Every row gets the same click listener, so the fresh holder's position stored in the
            // tag is what tells clicked rows apart.
            QBU_UtilViewHolder holder = new QBU_UtilViewHolder();
            holder.position = position;

            view.setTag(holder);

            TextView textView1 = (TextView) view.findViewById(R.id.textView_MasterDescriptor);
            TextView textView2 = (TextView) view.findViewById(R.id.textView_SlaveDescriptor);

            ImageView imageViewIcon = (ImageView) view.findViewById(R.id.imageview_Icon);
            TextView textViewIconDescriptor = (TextView) view.findViewById(R.id.textView_IconDescriptor);
            LinearLayout linearLayoutIcon = (LinearLayout) view.findViewById(R.id.linearlayout_Icon);

            if (textResID > 0) {
                if (textView1 != null) {
                    textView1.setTextAppearance(context, textResID);
                    textView1.setGravity(mItemTextViewGravity);
                }
                if (textView2 != null) {
                    textView2.setTextAppearance(context, textResID);
                    textView2.setGravity(mItemTextViewGravity);
                }
            }

            if (arrayItemIconList != null && position < arrayItemIconList.size()) {

                if (linearLayoutIcon != null) {
                    linearLayoutIcon.setVisibility(View.VISIBLE);
                }

                if (imageViewIcon != null) {
                    imageViewIcon.setBackgroundResource(arrayItemIconList.get(position));
                }

                // In icon mode the master text becomes the icon's caption and both text views are
                // hidden.
                if (textViewIconDescriptor != null) {
                    textViewIconDescriptor.setText(textView1.getText());
                }

                if (textView2 != null) {
                    textView2.setVisibility(View.GONE);
                }

                if (textView1 != null) {
                    textView1.setVisibility(View.GONE);
                }
            } else {
                if (linearLayoutIcon != null) {
                    linearLayoutIcon.setVisibility(View.GONE);
                }
                if (textView1 != null) {
                    textView1.setGravity(mItemTextViewGravity);
                    textView1.setVisibility(View.VISIBLE);
                }
                if (textView2 != null) {
                    if (!textView2.getText().equals("")) {
                        textView2.setGravity(mItemTextViewGravity);
                        textView2.setVisibility(View.VISIBLE);
                    } else {
                        textView2.setVisibility(View.GONE);
                    }
                }
            }
        }
        return view;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.selectConnectOnItemClick = listener;
    }

    public void setTextAppearance(int resID) {
        textResID = resID;
    }
}
