/*
 * A RecyclerView adapter for left drawer menu items. It stores the context and reports an item
 * count of 0, so RecyclerView creates and binds no rows through it.
 */
package com.zendavel.mobile.qumagie.leftdrawer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.ui.model.LeftDrawerMenuItem;

import java.util.List;

public class LeftDrawerMenuItemAdapter extends RecyclerView.Adapter<LeftDrawerMenuItemAdapter.ViewHolder> {
    private Context mContext;

    public LeftDrawerMenuItemAdapter(Context context, List<LeftDrawerMenuItem> menuItems) {
        mContext = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView ivMenuItem;
        private TextView tvMenuItem;
        private TextView tvMenuItemCount;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base adapter, which returns the same view type for every position.
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(null);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
