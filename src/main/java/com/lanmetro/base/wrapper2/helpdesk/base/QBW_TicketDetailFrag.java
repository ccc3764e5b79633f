/*
 * Shows the reply thread of the ticket selected in the activity-scoped helpdesk view model.
 * doOnViewCreated builds a QBW_TicketDetailHelper over the grid list. Each onResume fetches the
 * case detail on a new thread and maps the first response entry into a QBW_TicketDetail with its
 * replies in reverse order. The closed date decides whether replies are still allowed, then the
 * records are handed to the helper and the list is built on the UI thread. A null result or any
 * exception in the fetch raises the activity's connection-failed alert.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView;
import com.lanmetro.base.wrapper2.databinding.QbwHelpdeskTicketDetailFragBinding;
import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskActivity;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Attachment;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_ReplyRecord;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_TicketDetail;
import com.lanmetro.customerportallibrary.parser.hr_get_case_detial_information_response;
import com.lanmetro.debugtools.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class QBW_TicketDetailFrag extends QBU_BaseFragment {
    protected QBW_HelpdeskActivity mActivity = null;

    protected QBW_HelpdeskActivity.HelodeskViewModel vm;
    /**
     * Clicks on reply records are ignored; any other item, such as the helper's "Response" row,
     * opens the submit page in response mode.
     */
    class ItemClick implements QBU_RecycleView.OnItemClickListener{

        @Override
        public void onItemClick(int position, Object o) {
            if ( o instanceof QBW_ReplyRecord ){
                return;
            }

            QBW_SubmitTicketFrag frag = new QBW_SubmitTicketFrag();
            // The response mode is set in the shared view model before the submit fragment is
            // created, so that fragment reads it.
            vm.initSubmitPageData(vm.PAGE_TYPE_RESPONSE);
            findManageFragmentHost().replaceFragmentToHost(frag);
        }
    }

    private QBW_TicketDetailHelper helper;
    private QbwHelpdeskTicketDetailFragBinding binding;
    private QBW_TicketDetail ticketDetail;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        return builder;
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        ((QBW_HelpdeskActivity) getActivity()).nowLoading(true);
        mActivity = (QBW_HelpdeskActivity) getActivity();
        // binding was set in doCreateView, which runs first. No item-info listener is given, so
        // that argument is null.
        helper = new QBW_TicketDetailHelper(mActivity,binding.qbuHglvHelpRequestTicketDetail,new ItemClick(),null);
        // The toolbar shows the case number only when a ticket has been selected.
        if ( vm.selectTicket != null ) {
            findToolbarOwner().setTitle(vm.selectTicket.caseNo);
        }
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    @Override
    protected View doCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = QbwHelpdeskTicketDetailFragBinding.inflate(layoutInflater,viewGroup,false);
        vm = new ViewModelProvider(getActivity()).get(QBW_HelpdeskActivity.HelodeskViewModel.class);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including a return from the submit page, so the thread is
        // fetched again each time.
        getTicketDetail();
    }

    //取得Ticket Detail
    public QBW_TicketDetail getTicketDetail(String case_id){
        QBW_TicketDetail ticketDetail = new QBW_TicketDetail();
        // The network call blocks, so it is only called from the worker thread in
        // getTicketDetail(). It asks for items from offset 0 up to ITEM_LIMIT.
        hr_get_case_detial_information_response response
                = vm.linkController.getCaseDetailInformation(mActivity,case_id,0,vm.ITEM_LIMIT);
        // Only the first entry is used. An empty responses list makes get(0) throw, and the
        // caller's catch turns that into the connection-failed alert.
        if ( response != null && response.responses != null && response.responses.get(0) != null  ) {
            ticketDetail.typeOfCustomer = response.responses.get(0).typeOfCustomer;
            ticketDetail.timeZone = response.responses.get(0).timeZone;
            ticketDetail.status = response.responses.get(0).status;
            ticketDetail.caseId = response.responses.get(0).caseId;
            ticketDetail.caseNo = response.responses.get(0).caseNo;
            ticketDetail.country = response.responses.get(0).country;
            ticketDetail.productModel = response.responses.get(0).productModel;
            ticketDetail.ownerEmail = response.responses.get(0).ownerEmail;
            ticketDetail.firmwareVersion = response.responses.get(0).firmwareVersion;
            ticketDetail.caseCreatedDate = response.responses.get(0).caseCreatedDate;
            ticketDetail.caseClosedDate = response.responses.get(0).caseClosedDate;

            ticketDetail.replyRecordList = new ArrayList<>();

            // This walks from the last reply to the first, so the list is reversed: server order
            // A, B, C becomes C, B, A. A null reply list throws here and is handled by the caller.
            for(int i = response.responses.get(0).replyRecordList.size()-1; i>=0 ; i-- ){
                QBW_ReplyRecord temp = new QBW_ReplyRecord();
                hr_get_case_detial_information_response.ReplyRecord tempResposne= response.responses.get(0).replyRecordList.get(i);

                temp.replyRole = tempResposne.replyRole;
                temp.replyRecordId = tempResposne.replyRecordId;
                temp.recordOwner =  tempResposne.recordOwner;
                temp.QID =  tempResposne.QID;
                temp.createdDate =  tempResposne.createdDate;
                temp.content =  tempResposne.content;

                temp.attachmentList = new ArrayList<>();
                // A null attachment list on any reply throws here, and the whole fetch is treated
                // as failed.
                for(hr_get_case_detial_information_response.Attachment tempAttachmentResposne: tempResposne.attachmentList ){
                    QBW_Attachment tempAttachment = new QBW_Attachment();
                    tempAttachment.attachmentName = tempAttachmentResposne.attachmentName;
                    tempAttachment.attachmentLink = tempAttachmentResposne.attachmentLink;
                    tempAttachment.attachmentId = tempAttachmentResposne.attachmentId;
                    temp.attachmentList.add(tempAttachment);
                }
                ticketDetail.replyRecordList.add(temp);
            }
            return ticketDetail;
        }
        // A null return makes the caller show the connection-failed alert instead of the list.
        return null;
    }

    /**
     * Fetches the ticket on a background thread and fills the helper on the UI
     * thread.
     */
    public void getTicketDetail(){
        Thread thread = new Thread(() -> {
            try{
                // If selectTicket is null, this throws and the outer catch shows the alert.
                this.ticketDetail = getTicketDetail(vm.selectTicket.caseId);
                if ( this.ticketDetail != null ){

                    try {
                        // Parses timestamps that carry a colon-separated zone offset. A null or
                        // unparsable closed date throws into the inner catch, leaving canReply
                        // unchanged, so replies stay allowed.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.getDefault());
                        Date closeDate = null;
                        closeDate = format.parse(ticketDetail.caseClosedDate);

                        DebugLog.log("closeDate = " + closeDate);

                        Calendar calendar = Calendar.getInstance();
                        // compareDate is the current time minus one calendar month.
                        calendar.add(Calendar.MONTH,-1);

                        Date compareDate = calendar.getTime();
                        DebugLog.log("compareDate = " + compareDate);
                        // result is positive when compareDate falls after closeDate. For example,
                        // a ticket closed 40 days ago gives a compareDate about 30 days ago, which
                        // is later, so result is 1 and the reply row is dropped.
                        int result = compareDate.compareTo(closeDate);

                        DebugLog.log("result = " + result);

                        if ( result > 0 ){
                            //超過一個月不能回覆
                            helper.canReply = false;
                        }

                    } catch ( Exception e ){
                        DebugLog.log(e);
                    }

                    // The value is copied into a local so the posted runnable keeps this fetch's
                    // detail even if a later fetch reassigns the field.
                    QBW_TicketDetail detail = this.ticketDetail;
                    // The helper's record list is only touched on the UI thread.
                    requireActivity().runOnUiThread(() -> {
                        helper.clearAllReplyRecord();
                        for ( QBW_ReplyRecord replyRecord : detail.replyRecordList ){
                            helper.addReplyRecord(replyRecord);
                        }
                    });
                    // setupReplyUI posts a second runnable to the main thread queue, so setupList
                    // runs after the records above have been added.
                    setupReplyUI();

                } else {
                    ((QBW_HelpdeskActivity) requireActivity()).connectionFailedAlert(true);
                }

            } catch ( Exception e ){
                DebugLog.log(e);
                // The fragment may have been detached while the thread was running, hence the null
                // check.
                QBW_HelpdeskActivity activity = (QBW_HelpdeskActivity) getActivity();
                if ( activity != null ) {
                    activity.connectionFailedAlert(true);
                }
            }
        });
        thread.start();
    }

    public void setupReplyUI(){
        try {
            // If the fragment is detached, requireActivity throws and the exception is only
            // logged, so the loading state is not cleared.
            requireActivity().runOnUiThread(() -> {
                helper.setupList();
                ((QBW_HelpdeskActivity) requireActivity()).nowLoading(false);
            });
        } catch ( Exception e ){
            DebugLog.log(e);
        }
    }
}
