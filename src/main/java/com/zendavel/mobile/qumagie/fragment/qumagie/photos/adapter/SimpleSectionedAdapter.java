/*
 * Sectioned adapter whose sections have a header but no footer; each header is a HeaderViewHolder
 * filled from the subclass's title and detail strings. The layout and the two text view ids come
 * from overridable hooks, so a subclass can restyle headers without changing how they are created
 * or bound.
 */
package com.zendavel.mobile.qumagie.fragment.qumagie.photos.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavel.mobile.qumagie.R;

/**
 * A subclass of {@link SectionedRecyclerViewAdapter} designed when the section doesn't have a footer
 * <p/>
 * Subclasses should implement:
 * {@link #getSectionHeaderTitle(int)},
 * {@link #getSectionHeaderDetail(int)}.
 * <p/>
 */
public abstract class SimpleSectionedAdapter<VH extends RecyclerView.ViewHolder> extends SectionedRecyclerViewAdapter<HeaderViewHolder, VH, RecyclerView.ViewHolder> {


    /**
     * Override this together with getTitleTextID and getDetailTextID, since the ids must exist in
     * whatever layout is returned.
     */
    protected int getLayoutResource()
    {
        return R.layout.qmagie_year_view_header;
    }

    protected int getTitleTextID()
    {
        return R.id.title_text;
    }

    protected int getDetailTextID()
    {
        return R.id.detail_text;
    }


    @Override
    protected HeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent while leaving attachToRoot false gives the header the parent's layout
        // params, and leaves adding the view to the RecyclerView itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutResource(), parent, false);
        return new HeaderViewHolder(v, getTitleTextID(), getDetailTextID());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType)
    {
        // Returns no holder; a subclass that makes hasFooterInSection return true must also
        // override this method and onBindSectionFooterViewHolder.
        return null;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(HeaderViewHolder holder, int section)
    {
        // Both strings are fetched from the subclass each time the header is bound, so they always
        // reflect the current section data.
        holder.render(this.getSectionHeaderTitle(section), this.getSectionHeaderDetail(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecyclerView.ViewHolder viewHolder, int section)
    {
        //never comes here
    }

    @Override
    protected boolean hasFooterInSection(int section)
    {
        return false;
    }

    protected abstract String getSectionHeaderTitle(int section);

    protected abstract String getSectionHeaderDetail(int section);
}
