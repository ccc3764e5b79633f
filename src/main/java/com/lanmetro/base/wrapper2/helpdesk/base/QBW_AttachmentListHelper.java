/*
 * Keeps a list of attachment items waiting to be submitted and shows them in a grid list view as a
 * single header group of rows. The constructor sets up the view once: stable ids, a vertical
 * linear layout, and the AttachmentItem row layout. addAttachment, removeAttachment and reset
 * change only the in-memory list, so setupList must be called afterwards to rebuild the view from
 * it. The four listener callbacks here are empty; clicks go to the listeners passed to the
 * constructor.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_NoDividerGridListView;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_SubmitAttachmentItem;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class QBW_AttachmentListHelper implements QBU_RecycleView.OnItemClickListener
            ,QBU_RecycleView.OnImageLoadingListener
            ,QBU_HeaderGridListViewV2.OnHeaderClickListener
            ,QBU_RecycleView.OnItemInfoClickListener
{
    private QBW_NoDividerGridListView mGridListView;

    public  Context         mContext;
    private List<QBW_SubmitAttachmentItem>     attachmentItemList;
    private final QBU_DisplayConfig defaultConfig = new QBU_DisplayConfig(true,false);
    /**
     * Set to the view-mode mapping id during construction; setupList passes it to addHeaderGroup
     * so the group's rows use the attachment item layout.
     */
    private int groupId  = 0;
    public QBW_AttachmentListHelper(Context context, QBW_NoDividerGridListView gridListView
            , QBU_RecycleView.OnItemClickListener itemClickListener
            , QBU_RecycleView.OnItemInfoClickListener itemInfoClickListener)
    {
        this.mContext = context;
        this.mGridListView = gridListView;
        this.mGridListView.setHasStableId(true);
        this.mGridListView.prepare();
        this.mGridListView.setItemAnimator(null);
        this.mGridListView.setDisPlayMode(1);

        this.mGridListView.setOnItemClickListener(itemClickListener);
        this.mGridListView.setOnItemInfoClickListener(itemInfoClickListener);

        //set layout manager
        RecyclerView.LayoutManager layoutManager = new RecyclerViewLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        this.mGridListView.setLayoutManager(layoutManager);

        // The same layout id is mapped for both view modes, so a row looks the same in either
        // mode.
        int itemLayoutId = this.mGridListView.registerLayoutPair(AttachmentItem.class, R.layout.qbw_helpdesk_attachment_item);
        groupId = this.mGridListView.registerViewModeLayoutMapping(itemLayoutId, itemLayoutId);

        attachmentItemList = new ArrayList<>();
    }

    /**
     * Only the list is replaced; rows already shown stay until setupList runs again.
     */
    public void reset()
    {
        attachmentItemList = new ArrayList<>();
    }

    public void addAttachment(QBW_SubmitAttachmentItem attachment)
    {
        if(attachmentItemList == null)
        {
            attachmentItemList = new ArrayList<>();
        }
        // Any fileName the caller set is overwritten with the last segment of filePath's path,
        // e.g. "/storage/docs/report.pdf" gives "report.pdf". A null filePath throws here, before
        // the item is added.
        attachment.fileName = getUriFileName(attachment.filePath.getPath());
        attachmentItemList.add(attachment);
    }

    public void removeAttachment(QBW_SubmitAttachmentItem attachment)
    {
        if(attachmentItemList == null)
            return;

        // Removes the first element equal to the argument; if there is none, the list is
        // unchanged.
        attachmentItemList.remove(attachment);
    }

    public void setupList()
    {
        try
        {
            if(mGridListView == null)
                return;

            // Clearing first keeps a rebuild from duplicating rows; with an empty list the view
            // ends up cleared and is still notified.
            mGridListView.clearAll();

            if(attachmentItemList != null && attachmentItemList.size()>0)
            {
                // One header group with an empty title holds every row, and each addItem links to
                // it through headerGroupId.
                int headerGroupId = mGridListView.addHeaderGroup("",groupId,defaultConfig,null,"");
                for(QBW_SubmitAttachmentItem item: attachmentItemList)
                {
                    mGridListView.addItem(item.fileName,item,defaultConfig,headerGroupId);
                }
            }
            mGridListView.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            // An exception part way through is only logged, so the view may be left holding just
            // the rows added before it.
            DebugLog.log(e);
        }
    }

    @Override
    public void onItemClick(int itemId, Object data)
    {

    }

    @Override
    public void onImageLoadingRequest(int itemId, ImageView imageHolderView, Object data)
    {

    }

    @Override
    public void onHeaderClick(int headerGroupId, Object data)
    {

    }

    @Override
    public void OnItemInfoClick(int itemId, View view, Object data)
    {

    }

    /**
     * Catches and logs any exception thrown while laying out children, so a layout failure does
     * not propagate out of the layout pass.
     */
    public static class RecyclerViewLinearLayoutManager extends LinearLayoutManager
    {
        public RecyclerViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
        {
            try{
                super.onLayoutChildren(recycler, state);
            }catch (Exception e){
                DebugLog.log(e);
            }
        }
    }

    public static String getUriFileName(String uriPath)
    {
        String fileName = "";
        try
        {
            if(TextUtils.isEmpty(uriPath))
                return fileName;

            // split drops trailing empty strings, so "a/b/" gives "b", while "/" gives an empty
            // array; the index -1 then throws, the exception is logged and "" is returned.
            String[] uriComponents = uriPath.split("/");
            fileName = uriComponents[uriComponents.length-1];

        }
        catch (Exception e)
        {
            DebugLog.log(e);
        }
        return fileName;
    }

    public static class AttachmentItem extends QBU_BaseViewHolder
    {
        public Context   context;
        public TextView  tvTitile;

        public AttachmentItem(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        @Override
        protected void bindView(View parentView) {
            tvTitile = parentView.findViewById(R.id.qbu_tv_attachment_filename);
            // The row's delete icon is stored in the inherited mInfoIcon field.
            mInfoIcon = parentView.findViewById(R.id.qbu_iv_attachment_delete);

        }

        @Override
        public void extraDataBind(Object data)
        {
            try
            {

                // For null or any other type the title is left unchanged, so a recycled row keeps
                // its previous text.
                if(data == null || !(data instanceof QBW_SubmitAttachmentItem))
                {
                    return;
                }
                QBW_SubmitAttachmentItem helpDeskItem = (QBW_SubmitAttachmentItem) data;
                tvTitile.setText(helpDeskItem.fileName);

            }
            catch (Exception e)
            {
                DebugLog.log(e);
            }
        }
    }
}
