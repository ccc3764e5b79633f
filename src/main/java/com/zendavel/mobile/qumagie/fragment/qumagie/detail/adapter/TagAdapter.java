/*
 * Shows a list of tag strings in a RecyclerView, inflating one qumagie_detail_tag item per tag.
 * Callers pass a new list to updateData, which replaces the held reference and asks the view to
 * redraw every row. The view then sizes itself by getItemCount and binds each row's text by
 * position.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.detail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;

public class TagAdapter extends RecyclerView.Adapter<TagAdapter.TagViewHolder> {
    private Context mContext;
    /**
     * Starts empty, so getItemCount returns 0 until updateData is first called.
     */
    private ArrayList<String> mTagArray = new ArrayList<String>();

    public TagAdapter(Context mContext)
    {
        this.mContext = mContext;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view  = mInflater.inflate(R.layout.qumagie_detail_tag,parent,false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position)
    {
        ViewGroup.LayoutParams layoutParams = holder.tag.getLayoutParams();
        // The params are of this type only under a Flexbox layout manager; setting grow and shrink
        // to 0 keeps each tag at its own width rather than stretching or squeezing it to fill a
        // line. Under other layout managers this step is skipped.
        if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
            FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) holder.tag.getLayoutParams();
            flexboxLp.setFlexGrow(0.0f);
            flexboxLp.setFlexShrink(0.0f);
        }
        holder.tag.setText(mTagArray.get(position));
    }

    @Override
    public int getItemCount()
    {
        return mTagArray.size();
    }

    public void updateData(ArrayList<String> tagArray)
    {
        // Keeps the caller's list itself rather than a copy, so later edits to that list show only
        // after another notify call; a null list must not be passed, since getItemCount calls size
        // on it.
        this.mTagArray = tagArray;
        notifyDataSetChanged();
    }

    class TagViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tag;

        public TagViewHolder(View itemView)
        {
            super(itemView);
            tag = itemView.findViewById(R.id.detail_tag);
        }
    }
}
