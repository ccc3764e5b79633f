/*
 * Configures a QBW_NoDividerGridListView to render a ticket's reply thread. The constructor wires
 * the listeners and a vertical layout manager, and registers two view types: reply-record rows and
 * a single response row. Callers clear and add records, then call setupList, which rebuilds every
 * child. It adds one header group holding each record keyed by replyRecordId and, if canReply, a
 * second group with one "Response" item. ReplyRecordHolder styles each row by role and loads the
 * HTML content with image-fit and night-mode styles. It also lists the attachments, which open the
 * attachment viewer, and shows the formatted creation date.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_DisplayConfig;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_HeaderGridListViewV2;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.viewholder.QBU_BaseViewHolder;
import com.lanmetro.base.uiv2.widget.webview.QBU_WebView;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Attachment;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_NoDividerGridListView;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_ReplyRecord;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QBW_TicketDetailHelper implements QBU_RecycleView.OnImageLoadingListener,
        QBU_HeaderGridListViewV2.OnHeaderClickListener, QBU_RecycleView.OnItemInfoClickListener {

    /**
     * Prepended to every reply's HTML so that images scale down to the width of the web view.
     */
    public static final String HTML_FORMAT_IMG_FIT_PARENT = "<style>img{display: inline;height: auto;max-width: 100%;}</style>";
    /**
     * Appended only in night mode, to make the body text white.
     */
    static final String DARK_MODE_CONTENT_TEXT_COLOR = "<style>body { color: #FFFFFF; }</style>";

    /**
     * One display config is shared by every header group and item added in setupList.
     */
    private final QBU_DisplayConfig defaultConfig = new QBU_DisplayConfig(false, false);

    public Context mContext;

    private QBW_NoDividerGridListView mGridListView;

    /**
     * View-mode id of the reply-record layout, used as the type of the first header group in
     * setupList.
     */
    private int groupId = 0;

    /**
     * View-mode id of the response-row layout, used for the group added when canReply is true.
     */
    private int replyResponseId = 0;

    private List<QBW_ReplyRecord> replyRecordList;
    /**
     * Read only in setupList. The ticket detail fragment sets it to false for tickets closed more
     * than a month ago.
     */
    public boolean canReply = true;

    public QBW_TicketDetailHelper(Context context, QBW_NoDividerGridListView grid_listview,
                                  QBU_RecycleView.OnItemClickListener item_listener, QBU_RecycleView.OnItemInfoClickListener onItemInfoClickListener){
        mContext = context;
        mGridListView = grid_listview;
        mGridListView.setHasStableId(true);
        mGridListView.prepare();
        // With no item animator, notifyDataSetChanged redraws the rows without change animations.
        mGridListView.setItemAnimator(null);
        mGridListView.setDisPlayMode(1);
        mGridListView.setOnItemClickListener(item_listener);
        mGridListView.setOnImageLoadingListener(this);
        mGridListView.setOnHeaderClickListener(this);
        mGridListView.setOnItemInfoClickListener(onItemInfoClickListener);
        // Uses the layout manager below, which logs layout exceptions instead of letting them
        // propagate.
        mGridListView.setLayoutManager(new RecyclerViewLinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        {
            // The same view-type index is passed for both arguments of the mapping.
            int viewTypeIndex = mGridListView.registerLayoutPair(ReplyRecordHolder.class, R.layout.qbw_helpdesk_ticket_reply_detail_item);
            groupId = mGridListView.registerViewModeLayoutMapping(viewTypeIndex, viewTypeIndex);
        }
        replyRecordList = new ArrayList<>();
        {
            int viewTypeIndex = mGridListView.registerLayoutPair(ReplyResponseHolder.class, R.layout.qbw_helpdesk_reply_response_item);
            replyResponseId = mGridListView.registerViewModeLayoutMapping(viewTypeIndex, viewTypeIndex);
        }
    }

    public void clearAllReplyRecord(){
        if ( replyRecordList != null ){
            replyRecordList.clear();
        }
    }

    public void addReplyRecord(QBW_ReplyRecord replyRecord){
        // The list is recreated if it has been set to null; the constructor already creates one.
        if ( replyRecordList == null ){
            replyRecordList = new ArrayList<>();
        }
        replyRecordList.add(replyRecord);
    }

    public void setupList(){
        if ( mGridListView == null ){
            return;
        }
        // Every child is removed first, so calling setupList again does not duplicate rows.
        // clearAllReplyRecord only empties the model list.
        mGridListView.clearAllChild();
        if ( replyRecordList != null && replyRecordList.size() > 0 ){
            DebugLog.log("ticketList.size() = " + replyRecordList.size());
            String headerGroup = "";
            int grouped = mGridListView.addHeaderGroup(headerGroup,groupId,defaultConfig,null,"");
            for(QBW_ReplyRecord replyRecord:replyRecordList){
                // Each record's replyRecordId is used as its item key, and the ids are stable
                // because of the constructor setting.
                mGridListView.addItem(replyRecord.replyRecordId,replyRecord,defaultConfig,grouped);
            }
        } else {
            DebugLog.log("replyRecordList = " + replyRecordList);
        }

        // When canReply is false, no response row is added, so the fragment's item click has
        // nothing that can open the response page.
        if ( canReply ) {
            String headerGrouped = "";
            int headerRepliedGrouped = mGridListView.addHeaderGroup(headerGrouped, replyResponseId, defaultConfig, null, "");
            // The item object is the string "Response" rather than a QBW_ReplyRecord, which is how
            // the fragment's click handler tells this row apart.
            mGridListView.addItem("Response", "Response", defaultConfig, headerRepliedGrouped);
        }
        mGridListView.notifyDataSetChanged(false);
    }

    @Override
    public void onImageLoadingRequest(int imageCount, ImageView imageView, Object targetObject) {

    }

    @Override
    public void onHeaderClick(int viewType, Object targetObject) {

    }

    /**
     * Binds one reply record. The child views are looked up in bindView and filled in
     * extraDataBind.
     */
    public static class ReplyRecordHolder extends QBU_BaseViewHolder{
        public Context context;
        public View view;
        public ConstraintLayout clRole;
        public TextView tvOwner;
        public QBU_WebView wvContent;
        public LinearLayout llAttachment;
        public TextView tvDateTime;

        public ReplyRecordHolder(View itemView){
            super(itemView );
            context = itemView.getContext();
        }
        @Override
        protected void bindView(View itemView){
            view = itemView.findViewById(R.id.qbu_v_detail_margin);
            clRole = itemView.findViewById(R.id.qbu_cl_detail_reply_role);
            tvOwner = itemView.findViewById(R.id.qbu_tv_detail_owner);
            wvContent = itemView.findViewById(R.id.qbu_wv_detail_content);
            llAttachment = itemView.findViewById(R.id.qbu_ll_detail_attachment);
            tvDateTime = itemView.findViewById(R.id.qbu_tv_detail_date_time);
        }
        @Override
        public void extraDataBind(Object o) {
            try {
                // Objects that are not reply records are left unbound.
                if ( o != null && o instanceof QBW_ReplyRecord ) {
                    QBW_ReplyRecord replyRecord = (QBW_ReplyRecord) o;

                    //判斷照樣式顯示
                    if ( replyRecord.replyRole.equalsIgnoreCase("Customer") ) {
                        view.setVisibility(View.VISIBLE);
                        tvOwner.setVisibility(View.GONE);
                        clRole.setBackground(context.getResources().getDrawable(R.drawable.qbw_helpdesk_customer_bg));
                    } else {
                        view.setVisibility(View.GONE);
                        tvOwner.setText(replyRecord.recordOwner);
                        tvOwner.setVisibility(View.VISIBLE);
                        clRole.setBackground(context.getResources().getDrawable(R.drawable.qbw_helpdesk_receive_bg));
                    }

                    //內容
                    String mHtmlFormatString = HTML_FORMAT_IMG_FIT_PARENT;
                    // The night flag is read from the current configuration each time a row is
                    // bound.
                    if ( (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ){
                        mHtmlFormatString += DARK_MODE_CONTENT_TEXT_COLOR;
                    }

                    StringBuilder htmlSb = new StringBuilder();
                    htmlSb.append(mHtmlFormatString);
                    htmlSb.append(replyRecord.content);
                    // The content is appended unchanged after the style block and loaded with no
                    // base URL.
                    wvContent.loadDataWithBaseURL(null, htmlSb.toString(), "text/html", "UTF-8", null);
                    wvContent.setVerticalScrollBarEnabled(false);
                    wvContent.setBackgroundColor(Color.TRANSPARENT);

                    //附加檔案
                    llAttachment.removeAllViews();
                    if ( replyRecord.attachmentList != null && replyRecord.attachmentList.size() > 0 ){
                        for ( QBW_Attachment attachment : replyRecord.attachmentList  ){
                            int paddingSide = context.getResources().getDimensionPixelSize(R.dimen.preference_item_padding_side);
                            FrameLayout.LayoutParams frameLayoutParams
                                    = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
                            frameLayoutParams.setMargins(0, paddingSide, 0, 0);
                            View view = LayoutInflater.from(context).inflate(R.layout.qbw_helpdesk_attachment_item,null);
                            view.setTag(attachment.attachmentId);
                            view.setLayoutParams(frameLayoutParams);
                            // The click listener reads this tag to find the attachment it opens.
                            view.setTag(attachment);
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ( v.getTag() instanceof QBW_Attachment ){
                                        QBW_Attachment temp = (QBW_Attachment) v.getTag();
                                        DebugLog.log("tag = " + temp);
                                        QBW_AttachmentViewer.open(context, temp);
                                    }
                                }
                            });
                            TextView tvName = view.findViewById(R.id.qbu_tv_attachment_filename);
                            tvName.setText(attachment.attachmentName);

                            ImageView ivDelete = view.findViewById(R.id.qbu_iv_attachment_delete);
                            // The delete icon is hidden because attachments here can only be
                            // opened.
                            ivDelete.setVisibility(View.GONE);

                            llAttachment.addView(view);
                        }
                    }

                    //日期
                    tvDateTime.setText("");
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                    Date createDate = null;
                    DebugLog.log("replyRecord.createdDate = " + replyRecord.createdDate);
                    // A null or mismatched date throws into the catch and leaves the date text
                    // empty.
                    createDate = format.parse(replyRecord.createdDate);
                    DebugLog.log("date = " + createDate);
                    tvDateTime.setText(QCL_HelperUtil.translateDateToString(createDate,null));
                }
            } catch ( Exception e ){
                DebugLog.log(e);
            }
        }
    }

    /**
     * The single response row needs no binding beyond its context.
     */
    public static class ReplyResponseHolder extends QBU_BaseViewHolder{
        public Context context;

        public ReplyResponseHolder(View itemView){
            super(itemView );
            context = itemView.getContext();
        }

    }

    /**
     * Logs and swallows any exception from onLayoutChildren rather than letting layout fail.
     */
    public static class RecyclerViewLinearLayoutManager extends LinearLayoutManager {

        public RecyclerViewLinearLayoutManager(Context context,
                                               int orientation,
                                               boolean reverseLa){
            super(context,orientation,reverseLa);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch ( Exception e ){
                DebugLog.log(e);
            }
        }
    }

    @Override
    public void OnItemInfoClick(int position, View targetView, Object extraInfo) {

    }
}
