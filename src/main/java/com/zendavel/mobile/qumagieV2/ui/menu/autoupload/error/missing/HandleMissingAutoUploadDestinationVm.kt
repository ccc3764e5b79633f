/*
 * Holds the state for fixing auto-upload settings whose destination path is empty. On creation a
 * coroutine loads the album and folder configs, flags which of them have an empty destination,
 * picks the handle type to show and looks up that config's server name, with isLoading true
 * throughout. updateDestPath then writes the chosen path into the legacy server record for the
 * current handle type, clears its flag and posts an event. The init coroutine has to have finished
 * before updateDestPath runs, because it dereferences the loaded configs with !!.
 */
package com.zendavel.mobile.qumagieV2.ui.menu.autoupload.error.missing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.hadilq.liveevent.LiveEvent
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.AlbumAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.filetransfer.autoupload.FolderAutoUploadConfig
import com.zendavel.mobile.qumagieV2.model.session.ServerConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Handle missing auto upload destination ViewModel
 */
class HandleMissingAutoUploadDestinationVm(val handleType: Int): ViewModel() {
    companion object{

        const val HANDLE_ALBUM_DEST_MISSING=0
        const val HANDLE_FOLDER_DEST_MISSING=1

        const val ALBUM_CONFIG_UPDATE_SUCCESS="update missing album autoupload destination success"

        const val FOLDER_CONFIG_UPDATE_SUCCESS="update missing folder autoupload destination success"


        const val DESTINATAION_UPDATE_SUCCESS_INTENT=
            "update missing auto upload dest success"
    }
    //indicator whether album auto upload destination is missing
    var isAlbumDestinationMissing=false
    //indicator whether folder auto upload destination is missing
    var isFolderDestinationMissing=false

    val isLoading=MutableLiveData<Boolean>(false)

    /**
     * Starts at -1, which matches neither constant, so updateDestPath writes nothing until init or
     * changeCurrentHandleType sets a real type.
     */
    val currentHandleType=MutableLiveData<Int>(-1)

    val connectionName=MutableLiveData<String>("")

    var albumConfig:AlbumAutoUploadConfig?=null

    var folderConfig:FolderAutoUploadConfig?=null

    /**
     * Carries the handle type, server name and display path after a successful write, and is
     * posted with postValue because it is set on the IO dispatcher.
     */
    val updateSuccessEvent=LiveEvent<Triple<Int,String,String>>()



    init {
        viewModelScope.launch {
            isLoading.value=true
            albumConfig=AlbumAutoUploadConfig.loadSetting()
            albumConfig?.let {
                isAlbumDestinationMissing=it.destinationPath.isEmpty()
            }


            folderConfig=FolderAutoUploadConfig.loadSetting()
            folderConfig?.let {
                isFolderDestinationMissing=it.destinationPath.isEmpty()
            }



            // The album type clears the folder flag outright, while any other type keeps a flag
            // only if that config is enabled. Example: with type 1 and an empty but disabled album
            // path, the album flag becomes false, so the folder case is chosen.
            if(handleType== HANDLE_ALBUM_DEST_MISSING){
                isFolderDestinationMissing=false
            }
            else{
                isAlbumDestinationMissing=isAlbumDestinationMissing&&(albumConfig?.isEnable==true)

                isFolderDestinationMissing=isFolderDestinationMissing&&(folderConfig?.isEnable==true)

            }

            //Default to the first handle type
            if(isAlbumDestinationMissing){
                currentHandleType.value=HANDLE_ALBUM_DEST_MISSING
                // Falls back to an empty name when the server lookup gives null.
                connectionName.value=ServerConnectionManager.getServerSuspend(albumConfig!!.targetServerId)?.name?:""
            }
            else{
                // Reached whenever the album flag is false, even if the folder flag is false too.
                currentHandleType.value=HANDLE_FOLDER_DEST_MISSING
                connectionName.value=ServerConnectionManager.getServerSuspend(folderConfig!!.targetServerId)?.name?:""
            }

            isLoading.value=false
        }
    }

    fun changeCurrentHandleType(handleType:Int){
        currentHandleType.value=handleType
    }

    /**
     * Each branch reads the server by the config's targetServerId, sets the upload path and its
     * display form, then writes the record back under the same id. A type other than the two
     * constants does nothing.
     */
    suspend fun updateDestPath(destPath:String,destDisplayPath:String){
        withContext(Dispatchers.IO) {
           when(currentHandleType.value){
               HANDLE_ALBUM_DEST_MISSING->{
                   val server=ServerConnectionManager.legacyDB.getServer(
                       albumConfig!!.targetServerId
                   )

                   server.photoAutoUploadPath=destPath
                   server.photoAutoUploadDisplayPath=destDisplayPath

                   ServerConnectionManager.legacyDB.updateServer(
                       albumConfig!!.targetServerId, server
                   )

                   isAlbumDestinationMissing=false
                   updateSuccessEvent.postValue(
                       Triple(
                           HANDLE_ALBUM_DEST_MISSING,
                           server.name,
                           destDisplayPath
                       )
                   )
               }
               HANDLE_FOLDER_DEST_MISSING->{
                    val server=ServerConnectionManager.legacyDB.getServer(
                        folderConfig!!.targetServerId
                    )

                    // The folder case writes the monitor-folder fields and leaves the photo fields
                    // untouched.
                    server.monitorFolderUploadPath = destPath
                    server.monitorFolderUploadDisplayPath = destDisplayPath

                   ServerConnectionManager.legacyDB.updateServer(
                       folderConfig!!.targetServerId, server
                   )

                   isFolderDestinationMissing=false
                   updateSuccessEvent.postValue(
                       Triple(
                           HANDLE_FOLDER_DEST_MISSING,
                           server.name,
                           destDisplayPath
                       )
                   )
               }
           }

        }
    }
}
