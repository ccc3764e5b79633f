/*
 * Shows servers from a controller that supplies the server list and the loading state, and passes
 * taps on servers to subclasses. doCreateView inflates the layout and binds the controller to it.
 * doOnViewCreated then prepares the list and observes the server LiveData, which turns the empty
 * state on or off. The nested view model fills that LiveData by running a suspend loader, and it
 * sets isLoading around the load.
 */
package com.zendavel.mobile.qumagieV2.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zendavel.mobile.qumagie.databinding.ServerListBinding
import com.zendavel.mobile.qumagieV2.ui.qidv2.recyclerview.ServerListView
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.common.library.datastruct.QCL_Server
import kotlinx.coroutines.launch

/**
 * server list fragment
 * it shows a [ServerListView] of server list
 */
abstract class BaseServerListFragment :
    QBU_BaseFragment(),
    QBU_RecycleView.OnItemClickListener {
    interface NasListCtrl : RefreshControl {
        /** return server list */
        fun getServerList(): LiveData<List<QCL_Server>>
    }

    lateinit var binding: ServerListBinding
    lateinit var serverList: ServerListView

    abstract val nasListCtrl: NasListCtrl
    abstract fun onServerClick(server: QCL_Server)

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder
    }

    override fun doCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ServerListBinding.inflate(inflater, parent, false)
        // A lifecycle owner is needed so LiveData bound in the layout, such as the loading state,
        // updates the views.
        binding.lifecycleOwner = viewLifecycleOwner
        // This cast always succeeds because NasListCtrl extends RefreshControl.
        binding.loadingCtrl = nasListCtrl as RefreshControl
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        serverList = binding.rvServerList
        serverList.prepare()

        serverList.setOnItemClickListener(this) // for server click process

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        // An empty list clears the children and shows the empty state. A non-empty list replaces
        // the items.
        nasListCtrl.getServerList().observe(viewLifecycleOwner, { it ->
            if (it.isEmpty()) {
                binding.isShowEmpty = true
                serverList.clearAllChild()
                serverList.notifyDataSetChanged()
            } else {
                binding.isShowEmpty = false
                serverList.setServerList(it)
            }
        })
    }

    override fun doOnViewDestroyed() {
        /* EMPTY */
    }

    abstract class BaseServerListViewModel : ViewModel(), NasListCtrl {
        private val _serverList = MutableLiveData<List<QCL_Server>>()
        internal val serverList: LiveData<List<QCL_Server>> = _serverList

        private val _isLoading = MutableLiveData<Boolean>()
        override val isLoading: LiveData<Boolean> = _isLoading

        /** manage [getServerList] data according to [getServerListContent] */
        fun refresh() {
            // viewModelScope runs on the main thread, so setting value here is allowed. If the
            // loader throws, isLoading stays true.
            viewModelScope.launch {
                _isLoading.value = true
                _serverList.value = getServerListContent()
                _isLoading.value = false
            }
        }

        abstract suspend fun getServerListContent(): List<QCL_Server>

        override fun getServerList(): LiveData<List<QCL_Server>> {
            return serverList
        }

        // RefreshControl


        override fun onRefresh() {
            refresh()
        }
    }

    // QBU_RecycleView.OnItemClickListener

    override fun onItemClick(position: Int, child: Any?) {
        // Children that are not QCL_Server are ignored.
        if (child is QCL_Server) {
            onServerClick(child)
        }
    }
}
