/*
 * Hosts the upload-destination picker as the start child of a QBU_ParentFragment container and
 * turns its outcome into the activity result. newInstance stores the server id under
 * "target_server_id". onCreate reads it back, and createStartFragment hands it to the picker as a
 * Parcelable Args. While the view exists, the fragment listens on the host fragment manager for
 * the picker's Result. It sets RESULT_OK with the chosen folder under "upload_destination", and it
 * finishes the activity once the host back stack is empty.
 */
package com.zendavel.mobile.qumagieV2.ui.upload

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.lanmetro.base.uiv2.common.ext.findManageFragmentHost
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import kotlin.reflect.full.createInstance

class SelectUploadDestinationParentFragment : QBU_ParentFragment() {

    companion object {
        fun newInstance(targetServerId : String): SelectUploadDestinationParentFragment {
            return SelectUploadDestinationParentFragment().apply {
                arguments = Bundle().apply {
                    putString("target_server_id", targetServerId)
                }
            }
        }
    }

    private var mTargetServerId = ""
    /**
     * Runs on every back-stack change of the host manager. When a change leaves 0 entries, nothing
     * remains to show, so the activity closes.
     */
    private val mBackStackChangedListener = FragmentManager.OnBackStackChangedListener {
        if(findManageFragmentHost().hostFragmentManager?.backStackEntryCount == 0){
            requireActivity().finish()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing bundle or key leaves the id as an empty string.
            mTargetServerId = it.getString("target_server_id") ?: ""
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        findManageFragmentHost().hostFragmentManager?.apply{
            setFragmentResultListener(SelectUploadDestinationFragment.Result::class.java.name, viewLifecycleOwner
            ) { rKey, result ->
                if (rKey == SelectUploadDestinationFragment.Result::class.java.name) {
                    val resultData = result.get(SelectUploadDestinationFragment.Result::class.java.name) as? SelectUploadDestinationFragment.Result

                    resultData?.let {
                        val data = Intent()
                        data.putExtra("upload_destination", it.selectFolder)
                        // This only records the result. Closing the activity is left to the
                        // back-stack listener.
                        requireActivity().setResult(Activity.RESULT_OK, data)
                    } ?: Log.w("listenOnResult", "Can't retrieve data with requestKey: $rKey, bundle key: ${SelectUploadDestinationFragment.Result::class.java.name}")
                }
            }
        }
        // This listener has no lifecycle owner, so it is removed in onDestroyView.
        findManageFragmentHost().hostFragmentManager?.addOnBackStackChangedListener(mBackStackChangedListener)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        findManageFragmentHost().hostFragmentManager?.removeOnBackStackChangedListener(mBackStackChangedListener)
        // The listener is removed before the view goes away so that it cannot call requireActivity
        // on a detached fragment later.
        super.onDestroyView()
    }
    override fun createStartFragment(): Fragment? {
        // The Args is stored under its class name, where
        // SelectUploadDestinationFragment.lazyArgsValue looks for it. No start folder is given.
        return SelectUploadDestinationFragment::class.createInstance().apply {
            val args = SelectUploadDestinationFragment.Args(mTargetServerId)
            arguments = Bundle().apply {
                putParcelable(SelectUploadDestinationFragment.Args::class.java.name,args)
            }
        }
    }

    override fun showUpAtRoot(): Boolean {
        return true
    }
}
