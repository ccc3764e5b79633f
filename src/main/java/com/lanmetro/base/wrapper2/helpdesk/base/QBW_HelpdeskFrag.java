/*
 * Shows the help-desk landing screen: two fixed entries for starting a support request, plus the
 * user's recent support cases, and sends each tap to the next screen. A worker thread fetches
 * cases through the activity-scoped ViewModel, fills in region and language when they are not yet
 * valid, then hands a copied list to QBW_HelpdeskHelper on the UI thread. The ViewModel holds the
 * cached case list, the refresh flag, the selected ticket and the environment settings, so they
 * outlive this fragment and the other help-desk fragments see them. The helper is built when the
 * view is created, before onResume starts the first load.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.databinding.QbwHelpdeskFragBinding;
import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskActivity;
import com.lanmetro.base.wrapper2.helpdesk.base.basic.QBW_Ticket;
import com.lanmetro.common.library.util.QCL_HelperUtil;
import com.lanmetro.customerportallibrary.dataStruct.QCP_DataObject;
import com.lanmetro.customerportallibrary.parser.hr_get_case_information_response;
import com.lanmetro.customerportallibrary.support.QCP_LinkController;
import com.lanmetro.customerportallibrary.tutkcontroller.VlinkController1_1;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

import java.util.ArrayList;
import java.util.List;

public class QBW_HelpdeskFrag extends QBU_BaseFragment {
    private QbwHelpdeskFragBinding binding;

    /**
     * Built in doOnViewCreated from the list view in the binding. Each time getUpdateInfo runs,
     * its UI-thread step pushes the new list into it.
     */
    public QBW_HelpdeskHelper ticketsHelper;

    private QBW_HelpdeskActivity mActivity;
    protected QBW_HelpdeskActivity.HelodeskViewModel vm;
    /**
     * Snapshot copied from the ViewModel's cached list on the worker thread and read by the
     * UI-thread runnable, so the UI never iterates the shared list itself.
     */
    private List<QBW_Ticket> ticketList;

    /**
     * Both listener classes pass row taps to onClickProcess whatever the itemId is. Only the
     * attached object decides the action.
     */
    class ItemClick implements QBU_RecycleView.OnItemClickListener {
        @Override
        public void onItemClick(int itemId, Object obj) {
            onClickProcess(itemId, obj);
        }
    }

    class ItemInfoClick implements QBU_RecycleView.OnItemInfoClickListener {
        @Override
        public void OnItemInfoClick(int itemId, View view, Object obj) {
            onClickProcess(itemId, obj);
        }
    }

    /**
     * Filter name read from a resource in doOnViewCreated and passed to LogReporter when the
     * report-problem entry is tapped.
     */
    private String mFilterString = "";

    @Override
    protected View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = QbwHelpdeskFragBinding.inflate(inflater, container, false);
        // Scoped to the activity, so every fragment of that activity gets this same instance and
        // its state survives replacing this fragment.
        vm = new ViewModelProvider(getActivity()).get(QBW_HelpdeskActivity.HelodeskViewModel.class);

        return binding.getRoot();
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        findToolbarOwner().setTitle(getResources().getString(R.string.contact_support));

        mActivity = (QBW_HelpdeskActivity) getActivity();
        if (mActivity != null) {
            // The loading indicator turned on here is cleared by the showList runnable in
            // getUpdateInfo, whether the fetch succeeds or throws.
            mActivity.nowLoading(true);
        }
        mFilterString = getString(com.lanmetro.base.ui.R.string.DEBUG_LOG_FILTER);
        findToolbarOwner().setToolbarIcon(R.drawable.qbw_close);
        // Pull-to-refresh forces a new fetch (getNewList true). onResume instead reuses the cached
        // list unless the ViewModel's refresh flag is set.
        binding.qbuSrlHelpRequest.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (binding.qbuSrlHelpRequest != null) {
                    binding.qbuSrlHelpRequest.setRefreshing(true);
                }
                getUpdateInfo(true);
            }
        });
        ticketsHelper = new QBW_HelpdeskHelper(getActivity(), binding.qbuHglvHelpRequest, new ItemClick(), new ItemInfoClick());
    }


    @Override
    public void onResume() {
        super.onResume();
        getUpdateInfo(false);
    }

    /**
     * Reads the device's country name from a new link controller and stores it both as mCountryKey
     * and as the environment region. One country name is rewritten to another spelling first.
     */
    public void autoDetectRegion() {
        VlinkController1_1 linkController = new VlinkController1_1(mActivity);
        linkController.updateLocationInfos();
        vm.mCountryKey = linkController.getDeviceCountryName();
        if (vm.mCountryKey.equals("Czechia")) {
            //Use Czech instead
            vm.mCountryKey = "Czech Republic";
        }
        vm.environmentInfo.setRegion(vm.mCountryKey);
    }

    /**
     * Opens the environment screen with showNext set to 1 in its arguments, replacing this
     * fragment in the host.
     */
    private void gotoEnvironment() {
        QBW_EnvironmentFrag frag = new QBW_EnvironmentFrag();//環境設定(照著Ticket分類走)
        Bundle bundle = new Bundle();
        bundle.putInt("showNext", 1 );
        frag.setArguments(bundle);
        findManageFragmentHost().replaceFragmentToHost(frag);
    }

    private void gotoSubmitTicket() {
        QBW_SubmitTicketFrag frag = new QBW_SubmitTicketFrag();//直接填寫
        // Prepares the ViewModel's submit-page data for the submit-ticket page type before the
        // form replaces this fragment.
        vm.initSubmitPageData(QBW_HelpdeskActivity.HelodeskViewModel.PAGE_TYPE_SUBMIT_TICKET);
        findManageFragmentHost().replaceFragmentToHost(frag);
    }

    /**
     * A QBW_Ticket object opens its detail page. An Integer is the extra value
     * QBW_HelpdeskHelper.setupList gave the two fixed entries: 10 for reporting a problem, 11 for
     * feedback. Any other object, or null, does nothing.
     */
    protected void onClickProcess(int itemId, Object obj) {
        if (obj != null) {
            if (obj instanceof QBW_Ticket) {
                QBW_Ticket ticket = (QBW_Ticket) obj;
                QBW_TicketDetailFrag frag = new QBW_TicketDetailFrag();
                // Stored in the shared ViewModel before the swap, so the detail fragment can find
                // the chosen case there.
                vm.selectTicket = ticket;
                findManageFragmentHost().replaceFragmentToHost(frag);
            } else if (obj instanceof Integer) {
                Integer subItemId = (Integer) obj;
                if (subItemId.intValue() == 10) {
                    // Reporting a problem (10) first needs log reporting to be on for
                    // mFilterString. If it is off, a reminder screen opens instead; otherwise the
                    // ViewModel picks the environment screen or the form. Feedback (11) skips this
                    // log check.
                    if (!LogReporter.isLogReorterEnabled(mActivity,mFilterString))
                        findManageFragmentHost().replaceFragmentToHost(new QBW_RemindEnableLogFrag());
                    else if (vm.showEnvironmentFirst(mActivity))
                        gotoEnvironment();
                    else
                        gotoSubmitTicket();

                } else if (subItemId.intValue() == 11) {
                    if (vm.showEnvironmentFirst(mActivity))
                        gotoEnvironment();
                    else
                        gotoSubmitTicket();
                }
            }
        }
    }

    /**
     * True only when the app's label string equals a fixed name, ignoring case. An empty label, or
     * any exception while reading it, gives false.
     */
    private boolean isQmanagerApp() {
        try {
            String appName = mActivity.getString(mActivity.getApplicationInfo().labelRes);
            if (TextUtils.isEmpty(appName))
                return false;
            if (appName.equalsIgnoreCase("Qmanager")) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the ViewModel's cached case list and refetches only when getNewList is true or
     * mGetNewTicketList is set. The flag is reset before the fetch, so an empty or null response
     * is kept until the next forced refresh. The list is cleared before the qid check, so an empty
     * qid yields an empty list.
     */
    public List<QBW_Ticket> getTicketList(boolean getNewList) {
        if (vm.mTicketList == null) {
            vm.mTicketList = new ArrayList<>();
        }
        if (vm.mGetNewTicketList || getNewList) {
            vm.mGetNewTicketList = false;
            vm.mTicketList.clear();
            if (vm.linkController == null) {
                vm.linkController = new QCP_LinkController();
            }
            if (TextUtils.isEmpty(vm.mCaseData.getQid())) {
                return vm.mTicketList;
            }
            hr_get_case_information_response response;
            // Both requests start at offset 0 and ask for up to ITEM_LIMIT cases in descending
            // order. One branch sorts by creation date; the other sorts by case number and passes
            // an extra true argument.
            if (isQmanagerApp()) {
                response = vm.linkController.getCaseInformation(getContext(), vm.mCaseData.getQid(), 0, vm.ITEM_LIMIT, "createdDate", "desc", "");
            } else {
                response = vm.linkController.getCaseInformation(getContext(), vm.mCaseData.getQid(), 0, vm.ITEM_LIMIT, "caseNumber", "desc", "", true);
            }
            if (response != null && response.responses != null && response.responses.size() > 0) {
                for (hr_get_case_information_response.Response caseInfo : response.responses) {
                    QBW_Ticket ticket = new QBW_Ticket();
                    // The case number fills both title, which is the row heading, and caseNo.
                    ticket.title = caseInfo.caseNo;
                    ticket.content = caseInfo.caseSubject;
                    ticket.status = caseInfo.caseStatus;
                    ticket.dateTime = caseInfo.createdDate;
                    ticket.caseId = caseInfo.caseId;
                    ticket.caseNo = caseInfo.caseNo;
                    vm.mTicketList.add(ticket);
                }
            }
        }
        return vm.mTicketList;
    }

    /**
     * Uses the device language if it is valid and equals an API key in the ViewModel's
     * supported-language list. Otherwise it falls back to the first entry of that list. Both paths
     * set environmentInfo's language, and exceptions are only printed.
     */
    public void autoDetectLanguage() {
        try {
            String deviceLanguage = QCL_HelperUtil.getLanguageString(true);
            if (!vm.isInvalidValue(mActivity, deviceLanguage)) {
                vm.getSupportInfoLanguage(mActivity);
                for (QCP_DataObject language : vm.languageList) {
                    if (language.getAPI_KEY().equals(deviceLanguage)) {
                        vm.mLanguageKey = deviceLanguage;
                        vm.environmentInfo.setLanguage(vm.mLanguageKey);
                        return;
                    }
                }
                vm.mLanguageKey = vm.languageList.get(0).getAPI_KEY(); //default
            } else {
                vm.mLanguageKey = vm.languageList.get(0).getAPI_KEY(); //default
            }
            vm.environmentInfo.setLanguage(vm.mLanguageKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Runs the fetch and the auto-detection on a worker thread, then rebuilds the list on the UI
     * thread. If anything here throws, the exception is logged and the list, loading indicator
     * and refresh spinner are still updated on the UI thread.
     */
    public void getUpdateInfo(boolean getNewList) {
        new Thread(() -> {
            Runnable showList = () -> {
                if (ticketList != null) {
                    ticketsHelper.clearTickets();
                    for (QBW_Ticket t : ticketList) {
                        ticketsHelper.addTickets(t);
                    }
                    ticketsHelper.setupList();
                }
                if (mActivity != null) {
                    mActivity.nowLoading(false);
                }
                if (binding.qbuSrlHelpRequest != null) {
                    binding.qbuSrlHelpRequest.setRefreshing(false);
                }
            };
            try {
                synchronized (vm) {
                    // The copy is taken while holding vm's lock, around the call that clears and
                    // refills the shared list. Refreshes started by onResume and by
                    // pull-to-refresh therefore cannot interleave their clear-and-fill steps.
                    ticketList = new ArrayList<>(getTicketList(getNewList));
                }
                // Region and language are detected only when the stored values are invalid, so
                // values already set and valid are kept.
                if (mActivity != null && vm.isInvalidValue(mActivity, vm.environmentInfo.getRegion())) { //auto detect region
                    autoDetectRegion();
                }
                if (mActivity != null && vm.isInvalidValue(mActivity, vm.environmentInfo.getLanguage())) {//auto detect language
                    autoDetectLanguage();
                }
                // The network and detection work ran on this worker thread, but the helper and the
                // views must be touched on the UI thread.
                requireActivity().runOnUiThread(showList);
            } catch (Exception ex) {
                DebugLog.log(ex);
                if (mActivity != null) {
                    mActivity.runOnUiThread(showList);
                }
            }

        }).start();
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    @Override
    protected QBU_BaseFragment.Config.Builder createConfig(QBU_BaseFragment.Config.Builder builder) {
        return builder;
    }
}
