/*
 * Shows the servers returned by QBW_ServerController in a list and passes a tapped server to a
 * ServerSelectCallback. That callback is the parent fragment if it implements the interface,
 * otherwise the host context. An AsyncGetServerList task loads the list from onResume until one
 * load has delivered its result, and again on each pull-to-refresh when the newInstance argument
 * allowed it. onPause cancels the running task, and each new load first cancels the previous one,
 * so mTask only ever holds the latest load.
 */
package com.zendavel.mobile.qumagie.fragment.serverlist;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zendavel.mobile.qumagie.R;
import com.lanmetro.base.wrapper.adapter.QBW_ServerListAdapter;
import com.lanmetro.base.wrapper.loginmanager.controller.QBW_ServerController;
import com.lanmetro.common.library.datastruct.QCL_Server;

import java.util.ArrayList;

public class ServerListFragment extends Fragment {

    /**
     * Bundle key for the flag that onAttach reads back into mAllowPullRefresh.
     */
    public static final String ARG_PULL_REFRESH = "ALLOW_PULL_REFRESH";
    ListView mListView;
    QBW_ServerListAdapter mServerListAdapter;
    QBW_ServerController mServerController;
    ServerSelectCallback mCallback;
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * The load in flight, or null once it has been cancelled in onPause or replaced by a new load.
     */
    AsyncGetServerList mTask;
    boolean mAllowPullRefresh = false;
    /**
     * Becomes true only when a load delivers its result, so onResume stops reloading after the
     * first successful fetch; a cancelled load leaves it false and the next onResume tries again.
     */
    boolean isGetServerList = false;

    interface ServerSelectCallback {
        void OnServerSelect(QCL_Server server);
    }


    public static ServerListFragment newInstance(boolean allowPullRefresh) {
        ServerListFragment fragment = new ServerListFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PULL_REFRESH, allowPullRefresh);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mAllowPullRefresh = args.getBoolean(ARG_PULL_REFRESH);
        }
        // A parent fragment that implements the callback takes precedence over the host context;
        // if neither implements it, mCallback stays null and taps are ignored.
        if (getParentFragment() instanceof ServerSelectCallback) {
            mCallback = (ServerSelectCallback) getParentFragment();
        } else if (context instanceof ServerSelectCallback) {
            mCallback = (ServerSelectCallback) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_view_base, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mListView = view.findViewById(R.id.fragment_base_listview);
        mServerListAdapter = new QBW_ServerListAdapter(getActivity(), 3, null);
        mListView.setAdapter(mServerListAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only QCL_Server rows are forwarded, so any other item type or a missing callback
                // makes the tap do nothing.
                Object item = parent.getItemAtPosition(position);
                if (mCallback != null && item instanceof QCL_Server) {
                    mCallback.OnServerSelect((QCL_Server) item);
                }
            }
        });
        mServerController = new QBW_ServerController(getActivity().getApplicationContext());

        mSwipeRefresh = view.findViewById(R.id.swipe_refresh_layout);
        // The swipe gesture works only when the newInstance flag was true, but the refresh
        // listener is attached either way.
        mSwipeRefresh.setEnabled(mAllowPullRefresh);
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                prepareServerList();
            }
        });

    }

    /**
     * Cancels any running load before starting a new one, so a refresh during a load replaces it;
     * the cancelled task then finishes through onCancelled instead of onPostExecute.
     */
    private void prepareServerList() {
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }

        if (mTask == null) {
            mTask = new AsyncGetServerList();
            mTask.execute();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isGetServerList) {
            prepareServerList();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mTask != null) {
            mTask.cancel(true);
            mTask = null;
        }
    }

    class AsyncGetServerList extends AsyncTask<Void, Void, ArrayList<QCL_Server>> {
        @Override
        protected void onPreExecute() {
            // Cleared at every start, so a load cancelled partway counts as not done and the next
            // onResume retries it.
            isGetServerList = false;
        }

        @Override
        protected ArrayList<QCL_Server> doInBackground(Void... voids) {
            // Runs off the main thread; the list it returns reaches onPostExecute back on the main
            // thread.
            return mServerController.getServerList();
        }

        @Override
        protected void onPostExecute(ArrayList<QCL_Server> servers) {
            // Stops the spinner whether the load came from the swipe gesture or from onResume.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
            mServerListAdapter.resetServerList(servers,true);
            isGetServerList = true;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            // Also clears the spinner on cancel, so a cancelled load does not leave it showing.
            if (mSwipeRefresh.isRefreshing()) {
                mSwipeRefresh.setRefreshing(false);
            }
        }
    }
}
