/*
 * Shows a dialog that lists saved servers and reports the one the user taps. When the view is
 * created, it sets up the list adapter and the server controller. It then starts a background task
 * that reads the server list through the controller and hands it to the adapter on the main
 * thread. The isGetServerList flag records whether a load finished: onPause cancels any running
 * task, and onResume starts another load if the last one did not finish. Register the
 * DialogFragmentCallback before the view is created, or its creation event is never delivered.
 */
package com.zendavel.mobile.qumagie.fragment.serverlist;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.zendavel.mobile.qumagie.R;
import com.zendavel.mobile.qumagie.widget.dialog.DialogFragmentCallback;
import com.zendavel.mobile.qumagie.widget.viewholder.DialogBottomButtonHolder;
import com.lanmetro.base.wrapper.adapter.QBW_ServerListAdapter;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;

public class SelectServerDialogFragment extends DialogFragment {
    public static final String ARG_PULL_REFRESH          = "ALLOW_PULL_REFRESH";

    QBW_ServerController mServerController;
    /**
     * At most one load task is held here; prepareServerList and onPause both cancel it and drop
     * the reference before anything replaces it.
     */
    AsyncGetServerList mTask;
    QBW_ServerListAdapter mServerListAdapter;
    ListView mListView;
    DialogBottomButtonHolder mBottomBtns;
    DialogFragmentCallback mCallback;
    ServerSelectCallback mServerCallback;
    boolean mAllowPullRefresh = false;
    /**
     * Set false when a load starts and true only after its result reaches the adapter, so a
     * cancelled load leaves it false and onResume retries.
     */
    boolean isGetServerList = false;

    public interface ServerSelectCallback{
        void OnServerSelect(QCL_Server server);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public SelectServerDialogFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_select_server_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mListView = (ListView)view.findViewById(R.id.fragment_base_listview);

        // The adapter starts with null data; rows appear only once
        // AsyncGetServerList.onPostExecute resets its list.
        mServerListAdapter = new QBW_ServerListAdapter(getActivity(), 3,null);
        mServerListAdapter.setShowEditIcon(false);
        mListView.setAdapter(mServerListAdapter);
        mListView.setOnItemClickListener(mOnItemClickListener);


        // Must exist before prepareServerList runs below, because the background task reads the
        // servers through this controller.
        mServerController = new QBW_ServerController(getActivity().getApplicationContext());

        mBottomBtns = new DialogBottomButtonHolder(view.findViewById(R.id.dialogBtnRegion));
        mBottomBtns.setStyle(2);
        // dismiss() also runs onDismiss, so the dismissal callback fires for this button as well.
        mBottomBtns.negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectServerDialogFragment.this.dismiss();
            }
        });

        String str_title = getString(R.string.str_select_nas);
        if(str_title != null){
            getDialog().setTitle(str_title);
        }else{
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        final int backgroundColor = ContextCompat.getColor(requireContext(), R.color.dn_backgroundColor);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(backgroundColor));

        // Starts the first load; if it has not finished by the time onResume runs, onResume
        // cancels it and starts a new one.
        prepareServerList();

        // Fired only after the title, background and first load are set up, and only for a
        // callback set before this point.
        if(mCallback != null){
            mCallback.onDialogFragmentCreated();
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Forwards every dismissal, whether from the negative button or from the framework, after
        // the base class handles it.
        if(mCallback != null){
            mCallback.OnDialogFragmentDismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, a later dismissal no longer reaches the caller.
        mCallback = null;
    }

    /**
     * Cancels any running load before starting a new one, so two tasks never write into the
     * adapter. A cancelled AsyncTask runs onCancelled instead of onPostExecute, so its result is
     * discarded.
     */
    private void prepareServerList(){

        if(mTask != null){
            mTask.cancel(true);
            mTask = null;
        }

        if(mTask == null){
            mTask = new AsyncGetServerList();
            mTask.execute();
        }
    }

    /**
     * A non-static inner class, so it can reach the fragment's controller, adapter and
     * isGetServerList flag.
     */
    class AsyncGetServerList extends AsyncTask<Void, Void, ArrayList<QCL_Server>> {

        @Override
        protected void onPreExecute() {
            isGetServerList = false;
        }

        @Override
        protected ArrayList<QCL_Server> doInBackground(Void... params) {
            // Runs off the main thread and passes the controller's list straight to onPostExecute.
            return mServerController.getServerList();
        }

        @Override
        protected void onPostExecute(ArrayList<QCL_Server> list) {

            // Runs on the main thread, which is why the adapter is updated here and not in
            // doInBackground.
            mServerListAdapter.resetServerList(list,true);

            isGetServerList = true;

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the last load did not finish, for example when onPause cancelled it
        // before onPostExecute ran.
        if(!isGetServerList){
            prepareServerList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops an in-flight load when the dialog leaves the foreground; isGetServerList stays
        // false, so the next onResume loads again.
        if(mTask != null){
            mTask.cancel(true);
            mTask = null;
        }
    }

    public void setDialogFragmentCallback(DialogFragmentCallback callback){
        mCallback = callback;
    }

    public void setServerSelectCallback(ServerSelectCallback callback){
        mServerCallback = callback;
    }

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row comes from the ListView; a null item or an unset ServerSelectCallback makes
            // the tap do nothing, and this listener never dismisses the dialog.
            QCL_Server server = (QCL_Server)mListView.getItemAtPosition(position);
            if(server != null && mServerCallback != null){
                mServerCallback.OnServerSelect(server);
            }
        }
    };
}
