/*
 * Shows a list of plain text rows, one per string, and each row takes its text from the same index
 * of the name list. updateData swaps the list and redraws every row.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.albums.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.fragment.qumagie.albums.viewholder.MediaTypeViewHolder;

import java.util.ArrayList;

public class MediaTypeAdapter extends RecyclerView.Adapter<MediaTypeViewHolder> {

    private Context mContext;
    private ArrayList<String> mNameList;

    public MediaTypeAdapter(Context context, ArrayList<String> nameList) {
        mContext = context;
        // The list is kept by reference, so changes made elsewhere appear only after a notify
        // call. It must not be null, because getItemCount reads its size directly.
        mNameList = nameList;
    }

    @NonNull
    @Override
    public MediaTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.media_type_list_item, parent, false);
        return new MediaTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaTypeViewHolder holder, int position) {
        holder.tvMediaTypeName.setText(mNameList.get(position));
    }

    @Override
    public int getItemCount() {
        // One row per name. An empty list shows no rows.
        return mNameList.size();
    }

    public void updateData(ArrayList<String> names) {
        mNameList = names;
        notifyDataSetChanged();
    }

}
