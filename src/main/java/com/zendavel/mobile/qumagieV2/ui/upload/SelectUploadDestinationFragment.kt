/*
 * Lets the user pick a folder on a remote server as the upload destination, by filling in the
 * hooks of SelectRemoteFolderFragment. It reads its server id and start folder from two possible
 * sources: navigation-style arguments first, then a Parcelable Args stored under the Args class
 * name. On confirm it posts a Result to the parent fragment manager and then closes itself. Both
 * confirm and cancel close through the NavController, or through the managing fragment host when
 * there is no NavController.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.zendavel.mobile.qumagieV2.common.ext.ParcelableLazyArgument
import com.zendavel.mobile.qumagieV2.common.ext.lazyArgs
import com.zendavel.mobile.qumagieV2.data.file.FileItem
import com.zendavel.mobile.qumagieV2.ui.main.filebrowser.SelectRemoteFolderFragment
import kotlinx.parcelize.Parcelize

class SelectUploadDestinationFragment : SelectRemoteFolderFragment(){

    @Parcelize
    data class Result(
            val targetServerId : String,
            val selectFolder : FileItem
    ) : Parcelable

    @Parcelize
    data class Args(
            val targetServerId: String,
            val startFolder: FileItem? = null
    ) : Parcelable

    /**
     * Parsed once. Any failure, such as no arguments or a missing targetServerId that fromBundle
     * rejects, gives null so that the Parcelable Args source can be tried instead.
     */
    private val navArgs:SelectUploadDestinationFragmentArgs? by lazy {
        try {
            this.requireArguments().let {
                SelectUploadDestinationFragmentArgs.fromBundle(it)
            }
        } catch (e:Exception) {
            null
        }
    }

    /**
     * Reads the parcel stored under the Args class name, which is how
     * SelectUploadDestinationParentFragment.createStartFragment passes it; this is null when
     * absent.
     */
    private val lazyArgsValue : Args? by lazy {
        try {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<Args>(Args::class.java.name)
        } catch (e:Exception) {
            null
        }
    }

    /**
     * Built again on each access from the two lazy sources: navigation args win, then the parcel,
     * and last an Args with an empty id and no start folder.
     */
    private val args : Args
    get() = navArgs?.let { Args(targetServerId =  it.targetServerId, startFolder = it.startFolder ) } ?: lazyArgsValue ?: Args("")

    override fun getTargetServerID(): String = args.targetServerId

    override fun doFolderPermissionCheck(): Boolean = true

    override fun getStartPath(): FileItem? = args.startFolder

    override fun showRecycleBin(): Boolean = false

    override fun onConfirm(selectFolder: FileItem) {
        val result = Result(args.targetServerId, selectFolder)
        // The Result class name serves as both the request key and the bundle key, and the
        // parent's listener checks both.
        parentFragmentManager.setFragmentResult(Result::class.java.name, bundleOf(Result::class.java.name to result))
        try {
            findNavController().popBackStack()
        } catch (e : IllegalStateException){
            //No NavController here, pop through the managing fragment host
            findManageFragmentHost().popBackStack()
        }
    }

    override fun onCancel() {
        try{
            findNavController().popBackStack()
        } catch (e : IllegalStateException){
            //No NavController here, pop through the managing fragment host
            findManageFragmentHost().popBackStack()
        }
    }
}
