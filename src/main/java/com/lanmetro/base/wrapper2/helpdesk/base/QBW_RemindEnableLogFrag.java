/*
 * Explains usage diagnostics and lets the user either turn on debug logging or move on to the next
 * helpdesk page. doCreateView inflates the layout and fetches the activity-scoped helpdesk view
 * model. doOnViewCreated then stores the activity and calls initUI, which sets the title and info
 * text and wires the two buttons. The enable button turns on logging, persists a flag and starts
 * LogReporter with the filter string read in initUI. The continue button pops this page and opens
 * either the environment page or the submit-ticket page, as the view model decides.
 */
package com.lanmetro.base.wrapper2.helpdesk.base;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment;
import com.lanmetro.base.wrapper2.R;
import com.lanmetro.base.wrapper2.databinding.QbwHelpdeskRemindenablelogBinding;
import com.lanmetro.base.wrapper2.helpdesk.QBW_HelpdeskActivity;
import com.lanmetro.debugtools.DebugLog;
import com.lanmetro.debugtools.LogReporter;

public class QBW_RemindEnableLogFrag extends QBU_BaseFragment {
    /**
     * Set in doOnViewCreated and null before it; the click handlers and showEnableLogDlg depend on
     * it, so they can only work once the view exists.
     */
    QBW_HelpdeskActivity activity = null;

    /**
     * Filled in initUI before any button gets a listener, so a click always hands LogReporter the
     * resource filter rather than the empty default.
     */
    private String mFilterString = "";

    private QbwHelpdeskRemindenablelogBinding binding;

    @Override
    protected Config.Builder createConfig(Config.Builder builder) {
        return builder.setBackIconRes(R.drawable.qbw_close);
    }

    @Override
    protected void doOnViewCreated(View view, Bundle savedInstanceState) {
        // Must run before initUI, because the listeners it installs use this field.
        activity = (QBW_HelpdeskActivity) getActivity();
        initUI();
    }

    @Override
    protected void doOnViewDestroyed() {

    }

    @Override
    protected View doCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        binding = QbwHelpdeskRemindenablelogBinding.inflate(layoutInflater,viewGroup,false);
        // The provider is scoped to the activity, so every helpdesk fragment in it gets the same
        // view model instance and sees the page data prepared here.
        vm = new ViewModelProvider(getActivity()).get(QBW_HelpdeskActivity.HelodeskViewModel.class);
        return binding.getRoot();
    }

    protected QBW_HelpdeskActivity.HelodeskViewModel vm;

    private void initUI(){
        // Any failure in setup is printed and swallowed, so the listeners that come after the
        // failing step stay unset.
        try {
            findToolbarOwner().setTitle(getResources().getString(R.string.qbu_helpdesk_usage_diagnostics));
            mFilterString = activity.getString(com.lanmetro.base.ui.R.string.DEBUG_LOG_FILTER);

            if ( binding.tvInfo != null ){
                String infoText = getString(R.string.qbu_helpdesk_to_better_understand_your_specific_problem) + "\n\n" + getString(R.string.qbu_helpdesk_system_performance_may_be_affected_with_usage);
                binding.tvInfo.setText(infoText);
            }

            if ( binding.enableButton != null ){
                binding.enableButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showEnableLogDlg();
                    }
                });
            }
            if ( binding.continueButton != null ){
                binding.continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pop comes before the next page is placed into the host.
                        findManageFragmentHost().popBackStack();

                        boolean showEnvirlment = vm.showEnvironmentFirst(activity);

                        if ( showEnvirlment ){
                            QBW_EnvironmentFrag frag = new QBW_EnvironmentFrag();
                            Bundle mBundle = new Bundle();
                            mBundle.putInt("showNext", 1);
                            frag.setArguments(mBundle);
                            findManageFragmentHost().replaceFragmentToHost(frag);
                        } else {
                            QBW_SubmitTicketFrag frag = new QBW_SubmitTicketFrag();
                            // Submit-page data is prepared in the shared view model before the
                            // fragment is shown, so the new fragment can read it.
                            vm.initSubmitPageData(vm.PAGE_TYPE_SUBMIT_TICKET);
                            findManageFragmentHost().replaceFragmentToHost(frag);
                        }

                    }
                });
            }

        } catch ( Exception e ){
            e.printStackTrace();
        }
    }


    public void showEnableLogDlg(){
        // Logging is switched on before the report UI opens and the preference is written.
        DebugLog.setEnable(true);

        LogReporter.showLogReportUI(getActivity());
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("qbu_preferences", getActivity().MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("diagnostic_log_enable_internal_debug_mode", true);
        // commit writes synchronously, so the flag is stored before LogReporter is started on the
        // next line.
        editor.commit();
        LogReporter.setLogReorter(activity.getApplicationContext(),true,mFilterString);

        String msg = getString(R.string.qbu_helpdesk_usage_diagnostics_is_enable) + "\n\n" + getString(R.string.qbu_helpdesk_please_repeat_steps);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg);
        builder.setPositiveButton(getString(com.lanmetro.base.ui.R.string.qbu_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK goes back through the activity and leaves this page.
                activity.onBackPressed();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside does not close the dialog, so the user has to confirm with OK.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
