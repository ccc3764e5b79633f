package com.zendavel.mobile.qumagie.quamgie.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendavel.mobile.qumagie.R;

import java.util.ArrayList;

/**
 * The full tag picker: every tag as a chip. A tap adds the tag to the selected list or
 * takes it out; the list is the caller's own, so the caller reads the choice from it. The progress
 * bar shows until a list is set.
 */
public class QuMagieSearchSelectTagAdapter extends RecyclerView.Adapter<QuMagieSearchSelectTagAdapter.SelectTagViewHolder> {

    private final Context mContext;
    private final ProgressBar mProgressBar;
    private ArrayList<String> mItems = new ArrayList<>();
    private ArrayList<String> mSelectedItems = new ArrayList<>();

    class SelectTagViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        SelectTagViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.detail_tag);
        }
    }

    public QuMagieSearchSelectTagAdapter(Context context, ProgressBar progressBar) {
        mContext = context;
        mProgressBar = progressBar;
    }

    @Override
    public SelectTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_select_tag_text, parent, false);
        return new SelectTagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectTagViewHolder holder, int position) {
        String item = mItems.get(position);
        holder.text.setText(item);
        showSelected(holder.text, mSelectedItems.contains(item));
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition == RecyclerView.NO_POSITION) {
                return;
            }
            String clicked = mItems.get(adapterPosition);
            if (mSelectedItems.contains(clicked)) {
                mSelectedItems.remove(clicked);
            } else {
                mSelectedItems.add(clicked);
            }
            showSelected(holder.text, mSelectedItems.contains(clicked));
        });
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) params).setFlexGrow(0f);
            ((FlexboxLayoutManager.LayoutParams) params).setFlexShrink(0f);
        }
    }

    private void showSelected(TextView text, boolean selected) {
        text.setSelected(selected);
        text.setBackground(ContextCompat.getDrawable(mContext,
                selected ? R.drawable.qumagie_search_tag_selected_text : R.drawable.qumagie_search_tag_bg));
        text.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.text_color_primary));
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Shows these tags; selectedItems is kept and changed in place by taps. A null list of
     * tags shows nothing, and a null selection starts empty.
     */
    public void updateData(ArrayList<String> items, ArrayList<String> selectedItems) {
        mItems = items == null ? new ArrayList<>() : new ArrayList<>(items);
        if (selectedItems != null) {
            mSelectedItems = selectedItems;
        } else {
            mSelectedItems = new ArrayList<>();
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
        notifyDataSetChanged();
    }

    /** Shows the full list again, keeping the selection. */
    public void resetData(ArrayList<String> items) {
        updateData(items, mSelectedItems);
    }
}
