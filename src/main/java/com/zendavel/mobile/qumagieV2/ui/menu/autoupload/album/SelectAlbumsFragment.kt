/*
 * Lets the user pick device albums for auto-upload and hands the choice to the auto-upload setup
 * flow. SimpleAlbumContent loads the album list off the main thread when it is created and tracks
 * the selection in a map keyed by bucketId. The fragment draws that list, sends each item tap back
 * to the view model, and redraws the select-all check and the options menu from its LiveData and
 * events. On done, the selected albums go into the parent-scoped SetUpAlbumAutoUploadVm, and the
 * fragment moves on to server choice or destination-folder choice depending on whether a target id
 * is already set.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.album

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagie.QuMagieApp
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.databinding.SelectAlbumsBinding
import com.zendavel.mobile.qumagieV2.common.ext.toLiveData
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragment
import com.zendavel.mobile.qumagieV2.ui.action.download_stand_alone.StoragePermissionHandlerFragmentArgs
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectAutoUploadServerFragment
import com.zendavel.mobile.qumagieV2.ui.menu.autoupload.SelectDefaultDestFolderFragment
import com.zendavel.mobile.qumagieV2.ui.viewmodels.SafChecker
import com.zendavel.mobile.qumagieV2.ui.viewmodels.SafPermissionCtrl
import com.zendavel.mobile.qumagieV2.viewmodel.login.RefreshControl
import com.zendavel.mobile.qumagieV2.viewmodel.settings.autoupload.SetUpAlbumAutoUploadVm
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment
import com.lanmetro.base.uiv2.login.vm.EventObserver
import com.lanmetro.base.uiv2.widget.recyclerview.gridlist.QBU_RecycleView
import com.lanmetro.common.library.database.data.QCL_DeviceAlbumItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.reflect.full.createInstance

class SelectAlbumsFragment : QBU_BaseFragment() , QBU_RecycleView.OnItemSelectListener {
    lateinit var binding : SelectAlbumsBinding

    val vm : SimpleAlbumContent by viewModels()
    /**
     * Scoped to the parent fragment, so the album choice written here is still there after this
     * fragment is replaced on the host.
     */
    val setAlbumVm : SetUpAlbumAutoUploadVm by  viewModels ({ requireParentFragment() })

    override fun createConfig(builder: Config.Builder): Config.Builder {
        return builder.setOptionMenuId(R.menu.select_album)
    }

    override fun doCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SelectAlbumsBinding.inflate(inflater,container,false)
        // The binding needs a lifecycle owner so that LiveData bound in the layout, such as
        // isLoading, updates the views; the same view model also acts as the loading control
        // because it implements RefreshControl.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.vm = vm
        binding.loadingCtrl = vm
        return binding.root
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {
        vm.isSelectAll.observe(viewLifecycleOwner){
            binding.selectAll.ivCheck.setImageResource(
                if (it) {
                    com.lanmetro.base.uiv2.R.drawable.icon_select_on
                } else {
                    com.lanmetro.base.uiv2.R.drawable.icon_radio_button_off
                }
            )
        }
        // Only triggeredSelectAll fires this event, so single item taps never cause a bulk change
        // to the list.
        vm.uiSelectAllEvent.observe(viewLifecycleOwner){
            binding.rvSelectAlbum.selectAll(it)
        }
        vm.selectChangeEvent.observe(viewLifecycleOwner){
            // Invalidating the menu runs doPrepareOptionMenu again, so the done item's visibility
            // follows every selection change.
            activity?.invalidateOptionsMenu()
        }
        binding.selectAll.root.setOnClickListener {
            vm.triggeredSelectAll()
        }

        binding.rvSelectAlbum.prepare()
        binding.rvSelectAlbum.setDisPlayMode(1)
        binding.rvSelectAlbum.setOnItemSelectListener(this)

        // Every emission rebuilds the whole list, and each item gets its checked state from
        // selectMap, which refreshAllAlbum has already pruned before it emits.
        vm.allAlbum.observe(viewLifecycleOwner){
            binding.rvSelectAlbum.apply {
                clearAllChild()
                it.forEach {
                        item ->
                    addContent(item, vm.isSelect(item))
                }
                notifyDataSetChanged()
            }
        }

        vm.grantSafPermissionEvent.observe(viewLifecycleOwner, EventObserver{
            // A folder grant on this path, with write access, through the document tree picker.
            val args = StoragePermissionHandlerFragmentArgs(
                it,
                isCheckDownloadFolder = true,
                checkWriteAbility = true
            )
            // The dialog is added to this fragment's child fragment manager, and its arguments are
            // stored under the Args class name as the key.
            StoragePermissionHandlerFragment::class.createInstance()
                .apply {
                    arguments = Bundle().apply {
                        putParcelable(StoragePermissionHandlerFragmentArgs::class.java.name, args)
                    }
                }.show(childFragmentManager,null)
        })
    }

    override fun doOnViewDestroyed() {

    }


    override fun doPrepareOptionMenu(menu: Menu) {
        super.doPrepareOptionMenu(menu)

        // Done is shown only while at least one album is selected.
        menu.findItem(R.id.select_album_done).isVisible = vm.hasAlbumSelected()
    }

    override fun doOnOptionItemSelected(itemId: Int): Boolean {
        return when(itemId){
            R.id.select_album_done ->{

                setAlbumVm.albumSetting.run {
                    // The albums keep the order they have in the loaded list; a null targetId
                    // counts as empty through orEmpty.
                    customAlbum.value = vm.getSelectAlbums()
                    val target = targetId.value.orEmpty()
                    if(target.isEmpty()) {
                        findManageFragmentHost().replaceFragmentToHost(
                            SelectAutoUploadServerFragment::class.createInstance().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        SelectAutoUploadServerFragment.Args::class.java.name,
                                        SelectAutoUploadServerFragment.Args(0, true)
                                    )
                                }
                            }
                        )
                    }else{
                        findManageFragmentHost().replaceFragmentToHost(
                            SelectDefaultDestFolderFragment::class.createInstance().apply {
                                arguments = Bundle().apply {
                                    putParcelable(
                                        SelectDefaultDestFolderFragment.Args::class.java.name,
                                        SelectDefaultDestFolderFragment.Args(0, target, true, true)
                                    )
                                }
                            }
                        )
                    }
                }
                return true
            }
            else -> false
        }
    }

    override fun onItemSelect(position : Int, isSelect : Boolean, attached : Any?) {
        (attached as? QCL_DeviceAlbumItem)?.let {
            vm.setAlbumSelect(it, isSelect)
        }
    }

    /**
     * Each instance gets its own SafChecker, which handles the SafPermissionCtrl calls such as
     * hasSafReadPermission and grantSafPermissionEvent.
     */
    class SimpleAlbumContent : ViewModel() , RefreshControl, SafPermissionCtrl by (SafChecker()) {

        /**
         * Uses the application context, so holding it does not tie this view model to the
         * fragment's lifecycle.
         */
        val ctx: Context = QuMagieApp.instance.applicationContext

        val _isLoading = MutableLiveData<Boolean>()
        override val isLoading: LiveData<Boolean> = _isLoading.toLiveData()

        private val _allAlbum = MutableLiveData<List<QCL_DeviceAlbumItem>>()
        val allAlbum : LiveData<List<QCL_DeviceAlbumItem>> = _allAlbum

        /**
         * A key that is present means selected, and every stored value is true; deselecting
         * removes the key, so size always equals the number of selected albums.
         */
        internal val selectMap : MutableMap<String,Boolean> = mutableMapOf()
        val isSelectAll = MutableLiveData(false)

        val selectChangeEvent = LiveEvent<Unit>()

        val uiSelectAllEvent = LiveEvent<Boolean>()

        init {
            // Loading starts as soon as the view model is first created, before the view observes
            // anything.
            refreshAllAlbum()
        }

        /**
         * Runs on the main dispatcher and switches to IO only for the query. If A and B are
         * selected and the new list holds A and C, selectMap becomes {A} and isSelectAll is false.
         */
        private fun refreshAllAlbum(){
            viewModelScope.launch {
                _isLoading.value = true
                val albumContent: List<QCL_DeviceAlbumItem> = withContext(
                    Dispatchers.IO,
                    SelectAlbumsFragmentSimpleAlbumContentRefreshAllAlbumAlbumListClosure1x1(this@SimpleAlbumContent)
                )
                val validPath = albumContent.associateBy { it.bucketId }
                val newMap = mutableMapOf<String,Boolean>()

                // keep only selections whose album still exists
                selectMap.keys.forEach { key ->
                    validPath[key]?.let {
                        newMap[key] = true
                    }
                }

                selectMap.apply {
                    clear()
                    putAll(newMap)
                }


                _allAlbum.value = albumContent
                // The isNotEmpty check keeps an empty list, which has an empty map of size 0, from
                // counting as all selected.
                isSelectAll.value = albumContent.isNotEmpty() && selectMap.size == albumContent.size
                // Triggers an options-menu refresh, since pruning may have removed the last
                // selected album.
                selectChangeEvent.value = Unit

                _isLoading.value = false
            }
        }


        fun triggeredSelectAll() {
            // Does nothing while loading and also before the first load starts, because a null
            // value is not equal to false.
            if(_isLoading.value != false){
                return
            }
            viewModelScope.launch {
                if (isSelectAll.value == true) {
                    selectMap.clear()
                    isSelectAll.postValue(false)
                    uiSelectAllEvent.value = false
                } else {
                    // After loading has ended the album list is set, since _allAlbum is assigned
                    // before _isLoading becomes false.
                    checkNotNull(allAlbum.value).forEach {
                        selectMap[it.bucketId] = true
                    }
                    isSelectAll.postValue(true)
                    uiSelectAllEvent.value = true
                }
                selectChangeEvent.value = Unit
            }
        }

        fun setAlbumSelect(album : QCL_DeviceAlbumItem, isSelect : Boolean) {
            if (isSelect) {
                selectMap[album.bucketId] = true
            } else {
                selectMap.remove(album.bucketId)
            }

            // Select-all is worked out by comparing sizes: with 3 albums, selecting all 3 gives
            // true and unchecking one gives 2 against 3, so false. A list that is not loaded yet
            // gives false.
            isSelectAll.value = allAlbum.value?.let { books ->
                selectMap.size == books.size
            } ?: false
            selectChangeEvent.value = Unit
        }

        fun isSelect(album : QCL_DeviceAlbumItem) : Boolean {
            // An album counts as selected only when its bucketId is a key in the map.
            return selectMap[album.bucketId]!=null
        }

        fun hasAlbumSelected() : Boolean {
            return selectMap.size>0
        }

        override fun onRefresh() {
            refreshAllAlbum()
        }

        fun getSelectAlbums(): List<QCL_DeviceAlbumItem> {
            // Throws IllegalStateException if the album list has not loaded yet.
            val albums = checkNotNull(_allAlbum.value)
            return albums.filter {
                selectMap[it.bucketId]!=null
            }
        }

        /**
         * Returns false at the first selected album whose prefix has no SAF read permission. The
         * return inside the inline run and forEach exits this method. It returns true when every
         * selected album has permission or when nothing is selected.
         */
        fun checkSelectAlbumPermission(): Boolean {
            val albums = checkNotNull(_allAlbum.value)
            val selectAlbums = _allAlbum.value?.filter {
                selectMap[it.bucketId]!=null
            }

            selectAlbums?.forEach {
                it.run {
                    if(hasSafReadPermission(prefix).not()) {
                        return false
                    }
                }
            }
            return true
        }

    }


}
