/*
 * Builds and renders the help-desk list in a header grid list view. It has a fixed
 * support-and-feedback group with two entries and, when any cases were loaded, a group of the
 * user's cases. The owner fills the helper with clearTickets and addTickets, then calls setupList,
 * which rebuilds every row from scratch. The constructor registers three view holder classes, and
 * each binds one row type from the extra data attached to that row. Two static converters map
 * status strings from the server to display text and to a badge background. Taps go to listeners
 * supplied by the caller.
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
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Ticket;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class QBW_HelpdeskHelper implements QBU_RecycleView.OnItemClickListener, QBU_RecycleView.OnImageLoadingListener, QBU_HeaderGridListViewV2.OnHeaderClickListener, QBU_RecycleView.OnItemInfoClickListener {

    /**
     * One display setting object shared by every group and row added in setupList.
     */
    private final QBU_DisplayConfig ticketDefaultConfig;
    private QBU_HeaderGridListViewV2 mGridListView;
    private List<QBW_Ticket> ticketList;
    /**
     * Layout mapping ids from the constructor's registrations. setupList needs them to choose each
     * group's header and row layouts.
     */
    private int submitItemId, myTicketsHeadId, myTicketsItemId;
    public Context mContext;


    /**
     * Raw status strings as they arrive in the case data. Matching in the converters is exact and
     * case-sensitive, so any other spelling falls to their defaults.
     */
    private static final String TICKET_STATUS_WAITING_CUSTOMER = "Waiting Customer";
    private static final String TICKET_STATUS_ESCALATED = "Escalated";
    private static final String TICKET_STATUS_ATTENTION = "Attention";
    private static final String TICKET_STATUS_REPLY_RECEIVED = "Reply Received";
    private static final String TICKET_STATUS_IN_PROGRESS = "In Progress";
    private static final String TICKET_STATUS_REPAIRING = "Repairing";
    private static final String TICKET_STATUS_APPOINTMENT = "Appointment";
    private static final String TICKET_STATUS_RESOLVED = "Resolved";
    private static final String TICKET_STATUS_CLOSED = "Closed";
    private static final String TICKET_STATUS_NEW = "New";


    /**
     * Maps a raw status to one of four localized labels. New, Resolved and Closed get their own
     * text, Waiting Customer gets the reply-received text, and the six other known states get
     * in-progress; for example "Escalated" gives the in-progress label. A null, empty or unknown
     * status returns an empty string.
     */
    public static String convertTicketStatus(Context context, String originStatus) {
        String result = "";
        if (TextUtils.isEmpty(originStatus)) {
            return result;
        }
        switch(originStatus) {
            case TICKET_STATUS_NEW:
                return context.getResources().getString(R.string.qbu_helpdesk_new);
            case TICKET_STATUS_RESOLVED:
                return context.getResources().getString(R.string.qbu_helpdesk_resolved);
            case TICKET_STATUS_CLOSED:
                return context.getResources().getString(R.string.qbu_helpdesk_closed);
            case TICKET_STATUS_WAITING_CUSTOMER:
                return context.getResources().getString(R.string.qbu_helpdesk_reply_received);
            case TICKET_STATUS_REPLY_RECEIVED:
            case TICKET_STATUS_IN_PROGRESS:
            case TICKET_STATUS_ESCALATED:
            case TICKET_STATUS_APPOINTMENT:
            case TICKET_STATUS_REPAIRING:
            case TICKET_STATUS_ATTENTION:
                return context.getResources().getString(R.string.qbu_helpdesk_in_progress);
        }
        return result;
    }

    /**
     * Picks the status badge background. Resolved and Closed use the closed drawable, seven active
     * states use the in-process drawable, and New, null, empty or any unknown value use the open
     * drawable.
     */
    public static int convertTicketStatusBgColor(String status) {
        int result = R.drawable.qbw_bg_helpdesk_status_open;
        if (TextUtils.isEmpty(status)) {
            return result;
        }
        switch (status) {
            case TICKET_STATUS_RESOLVED:
            case TICKET_STATUS_CLOSED:
                return R.drawable.qbw_bg_helpdesk_status_close;
            case TICKET_STATUS_NEW:
                return result;
            case TICKET_STATUS_IN_PROGRESS:
            case TICKET_STATUS_REPLY_RECEIVED:
            case TICKET_STATUS_WAITING_CUSTOMER:
            case TICKET_STATUS_ESCALATED:
            case TICKET_STATUS_APPOINTMENT:
            case TICKET_STATUS_REPAIRING:
            case TICKET_STATUS_ATTENTION:
                return R.drawable.qbw_bg_helpdesk_status_in_process;
            default:
                return result;
        }
    }

    /**
     * Appends without checking for duplicates. The fragment calls clearTickets first, so each
     * refresh starts from an empty list.
     */
    public void addTickets(QBW_Ticket ticket){
        if(ticketList==null){
            ticketList = new ArrayList<>();
        }
        ticketList.add(ticket);
    }

    public void clearTickets(){
        if(ticketList!=null){
            ticketList.clear();
        }
    }

    /**
     * Configures the list view and registers each row type by pairing a view holder class with its
     * layout; the returned ids are kept for setupList. Item taps and info-icon taps go to the
     * listeners passed in, while this helper receives the image-loading and header-click
     * callbacks.
     */
    public QBW_HelpdeskHelper(Context context, QBU_HeaderGridListViewV2 mGridListView, QBU_RecycleView.OnItemClickListener itemClickListener, QBU_RecycleView.OnItemInfoClickListener itemInfoClickListener) {
        this.mContext = context;
        this.mGridListView = mGridListView;
        this.ticketDefaultConfig = new QBU_DisplayConfig(true, false);

        //Default option.
        mGridListView.setHasStableId(true);

        mGridListView.prepare();
        mGridListView.setItemAnimator(null);
        mGridListView.setDisPlayMode(1);
        mGridListView.setOnItemClickListener(itemClickListener);
        mGridListView.setOnImageLoadingListener(this);
        mGridListView.setOnHeaderClickListener(this);
        mGridListView.setOnItemInfoClickListener(itemInfoClickListener);
        // Layout manager whose layout pass logs exceptions instead of throwing them; see
        // RecyclerViewLinearLayoutManager.
        mGridListView.setLayoutManager(new RecyclerViewLinearLayoutManager(context, RecyclerView.VERTICAL, false));

        int submitItemTypeCode = mGridListView.registerLayoutPair(SubmitTicketItem.class, R.layout.qbw_widget_help_request_submit_item);
        submitItemId = mGridListView.registerViewModeLayoutMapping(submitItemTypeCode, submitItemTypeCode);

        int myTicketsHeadCode = mGridListView.registerLayoutPair(HelpRequestHeader.class, R.layout.qbw_widget_help_request_head);
        myTicketsHeadId = mGridListView.registerViewModeLayoutMapping(myTicketsHeadCode, myTicketsHeadCode);

        int myTicketsItemCode = mGridListView.registerLayoutPair(MyTicketItem.class, R.layout.qbw_widget_help_request_my_tickets_item);
        myTicketsItemId = mGridListView.registerViewModeLayoutMapping(myTicketsItemCode, myTicketsItemCode);

        // Starts empty, so setupList shows only the fixed group until tickets are added.
        ticketList = new ArrayList<>();

    }

    /**
     * Rebuilds the whole list on each call. It clears all rows and adds the fixed group, then adds
     * the cases group only when the list has at least one ticket. An empty list only logs its
     * state and shows just the two fixed entries. notifyDataSetChanged runs at the end in both
     * cases.
     */
    public void setupList(){
        if(mGridListView==null){
            return;
        }
        mGridListView.clearAllChild();
        int submitGroupId = mGridListView.addHeaderGroup(mContext.getResources().getString(R.string.qbu_helpdesk_support_and_feedback), submitItemId, ticketDefaultConfig, mContext.getResources().getString(R.string.qbu_helpdesk_support_and_feedback), null);
        // The Integer extra data 10 and 11 is what the fragment's onClickProcess tests to tell
        // reporting a problem from giving feedback. Changing these values requires changing that
        // method too.
        mGridListView.addItem(mContext.getResources().getString(R.string.qbu_helpdesk_report_problem), 10, ticketDefaultConfig, submitGroupId);
        mGridListView.addItem(mContext.getResources().getString(R.string.qbu_helpdesk_provide_feedback), 11, ticketDefaultConfig, submitGroupId);
        if(ticketList!=null && ticketList.size()>0) {
            int myTicketsGroupId = mGridListView.addHeaderGroup("", myTicketsHeadId, myTicketsItemId, ticketDefaultConfig, mContext.getResources().getString(R.string.qbu_helpdesk_my_support_tickets), null);
            for (QBW_Ticket ticket : ticketList) {
                // Each case row carries its QBW_Ticket as extra data. MyTicketItem binds that
                // ticket, and the fragment uses it to open the detail page.
                mGridListView.addItem(ticket.title, ticket, ticketDefaultConfig, myTicketsGroupId);
            }
        } else {
            DebugLog.log("ticketList = " + ticketList);
        }
        mGridListView.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int itemId, Object obj) {

    }

    @Override
    public void onImageLoadingRequest(int itemid, ImageView imageView, Object o) {

    }

    /**
     * Header taps reach this helper and have no effect.
     */
    @Override
    public void onHeaderClick(int headerid, Object o) {

    }

    @Override
    public void OnItemInfoClick(int itemid, View ext, Object o) {

    }




    /**
     * Extends LinearLayoutManager so that an exception thrown while laying out children is logged
     * rather than propagated.
     */
    public static class RecyclerViewLinearLayoutManager extends LinearLayoutManager {
        public RecyclerViewLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }


    /**
     * View holder for the two fixed entries. mTitle and mInfoIcon are inherited fields, set here
     * in bindView.
     */
    public static class SubmitTicketItem extends QBU_BaseViewHolder {

        public Context context;


        public SubmitTicketItem(View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        @Override
        protected void bindView(View view) {
            this.mTitle = view.findViewById(R.id.qbu_tv_help_request_submit_ticket);
            this.mInfoIcon = view.findViewById(R.id.qbu_iv_help_request_submit_more_info);
        }

        @Override
        public void extraDataBind(Object extraData) {
            try {
                // Only a String extra sets the title; other types leave the title untouched.
                if (extraData != null && extraData instanceof String) {
                    this.mTitle.setText(extraData.toString());
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * View holder for the cases group header.
     */
    public static class HelpRequestHeader extends QBU_BaseViewHolder {
        public Context context;
        public TextView tvTitile;

        public HelpRequestHeader(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        @Override
        protected void bindView(View view) {
            this.tvTitile = view.findViewById(R.id.tv_help_request_header);
        }

        @Override
        public void extraDataBind(Object extraData) {
            try {
                if (extraData != null && extraData instanceof String) {
                    String headStr = (String)extraData;
                    // An empty string hides the title view. A non-empty one sets the text and
                    // makes the view visible again, which matters because a hidden holder can be
                    // reused.
                    if(!TextUtils.isEmpty(headStr)) {
                        this.tvTitile.setText(headStr);
                        this.tvTitile.setVisibility(View.VISIBLE);
                    } else {
                        this.tvTitile.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }

    /**
     * View holder for one case row, filled from a QBW_Ticket extra.
     */
    public static class MyTicketItem extends QBU_BaseViewHolder {

        public Context context;

        public TextView tvTitile;
        public TextView tvDateTime;
        public TextView tvContent;
        public TextView tvStatus;

        public MyTicketItem(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
        }

        @Override
        protected void bindView(View view) {
            this.tvTitile = view.findViewById(R.id.qbu_tv_help_request_my_ticket_first);
            this.tvDateTime = view.findViewById(R.id.qbu_tv_help_request_my_ticket_second);
            this.tvContent = view.findViewById(R.id.qbu_tv_help_request_my_ticket_third);
            this.tvStatus = view.findViewById(R.id.qbu_b_help_request_status);

            this.mInfoIcon = view.findViewById(R.id.qbu_iv_help_request_my_ticket_more_info);
        }

        @Override
        public void extraDataBind(Object extraData) {
            try {
                if (extraData != null && extraData instanceof QBW_Ticket) {
                    QBW_Ticket ticket = (QBW_Ticket) extraData;
                    this.tvTitile.setText(ticket.title);
                    this.tvContent.setText(ticket.content);
                    // Status text and badge come from the two static converters, so an unknown
                    // status shows an empty label on the open background.
                    this.tvStatus.setText(convertTicketStatus(context, ticket.status));
                    this.tvStatus.setBackgroundResource(convertTicketStatusBgColor(ticket.status));
                    // Expects an ISO-8601 timestamp with an offset, e.g.
                    // "2020-01-02T03:04:05+08:00". A null or unparsable date is caught and logged,
                    // leaving the date text empty; the other fields are already
                    // set by then.
                    this.tvDateTime.setText("");
                    // Parsed with the device's default locale. The XXX pattern also accepts a bare
                    // Z for UTC.
                    SimpleDateFormat curFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                    Date ticketDate = curFormat.parse(ticket.dateTime);
                    // Formatting of the parsed date is passed to QCL_HelperUtil, with a null
                    // second argument.
                    this.tvDateTime.setText(QCL_HelperUtil.translateDateToString(ticketDate, null));

                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
    }
}
