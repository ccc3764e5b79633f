package com.zendavel.mobile.qumagie.quamgie.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.quamgie.search.QuMagieSearchContract;

import java.util.ArrayList;

/**
 * The tag chips of the search condition: every tag as a chip, the selected ones marked; a tap
 * hands the tag to the view, which toggles it. The view may cut the list to the chips that fit
 * on its first lines with updateItemCount.
 */
public class QuMagieSearchTagAdapter extends RecyclerView.Adapter<QuMagieSearchTagAdapter.TagViewHolder> {

    private final Context mContext;
    private final QuMagieSearchContract.TagView mView;
    private ArrayList<String> mItems = new ArrayList<>();
    private ArrayList<String> mSelectedItems = new ArrayList<>();
    /** How many chips are shown; -1 shows all. */
    private int mItemCount = -1;

    class TagViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        TagViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.detail_tag);
        }
    }

    public QuMagieSearchTagAdapter(Context context, QuMagieSearchContract.TagView view) {
        mContext = context;
        mView = view;
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.qumagie_search_tag_text, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        String item = mItems.get(position);
        holder.text.setText(item);
        boolean selected = mSelectedItems.contains(item);
        holder.text.setBackground(ContextCompat.getDrawable(mContext,
                selected ? R.drawable.qumagie_search_tag_selected_text : R.drawable.qumagie_search_tag_bg));
        holder.text.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.white : R.color.text_color_primary));
        holder.itemView.setOnClickListener(v -> {
            int adapterPosition = holder.getBindingAdapterPosition();
            if (adapterPosition != RecyclerView.NO_POSITION) {
                mView.selectItem(mItems.get(adapterPosition));
            }
        });
        // Chips keep their own width in a flexbox row.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof FlexboxLayoutManager.LayoutParams) {
            ((FlexboxLayoutManager.LayoutParams) params).setFlexGrow(0f);
            ((FlexboxLayoutManager.LayoutParams) params).setFlexShrink(0f);
        }
    }

    @Override
    public int getItemCount() {
        return mItemCount < 0 ? mItems.size() : Math.min(mItemCount, mItems.size());
    }

    /** Shows these tags, marking the selected ones; a null list counts as empty. */
    public void updateData(ArrayList<String> items, ArrayList<String> selectedItems) {
        mItems = items == null ? new ArrayList<>() : items;
        mSelectedItems = selectedItems == null ? new ArrayList<>() : selectedItems;
        notifyDataSetChanged();
    }

    /** Shows only the first count chips. */
    public void updateItemCount(int count) {
        mItemCount = count;
        notifyDataSetChanged();
    }
}
