/*
 * Opens the QID server selection dialog inside a fullscreen container and passes along whether the
 * page was opened from the share page. The flag is stored in the fragment arguments by
 * newInstance, read back in onCreate, and used when the view is created. Result wraps one server
 * id string as a Parcelable.
 */
package com.zendavel.mobile.qumagieV2.ui.qidv2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagieV2.ui.login.LoginAddServerDialogs
import com.lanmetro.base.uiv2.fragment.QBU_BaseFragment

class BaseQIDContainerFragmentV2: QBU_BaseFragment(){

    companion object {
        const val TAG = "BaseFullscreenContainerFragment"

        fun newInstance(fromSharePage: Boolean): BaseQIDContainerFragmentV2 {
            return BaseQIDContainerFragmentV2().apply {
                arguments = Bundle().apply {
                    // This key must match the one read in onCreate, or the flag silently falls
                    // back to false.
                    putBoolean("fromSharePage", fromSharePage)
                }
            }
        }
    }

    private var mFromSharePage: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or a missing key both give false.
        mFromSharePage = arguments?.getBoolean("fromSharePage", false) ?: false
    }

    override fun createConfig(builder: Config.Builder): Config.Builder {
        builder
            .setLayoutRes(R.layout.base_fullscreen_page_container)
        return builder
    }

    override fun doOnViewCreated(view: View, savedInstanceState: Bundle?) {

        // The base class runs onCreate before view creation, so mFromSharePage is already set
        // here.
        getDialogHost().navigateTo(LoginAddServerDialogs.selectQidServer(mFromSharePage))

        setObserver()

    }

    override fun doOnViewDestroyed() {

    }

    private fun setObserver(){

    }

    data class Result(
        val LoginSuccessServerId: String
    ) : Parcelable {

        /**
         * Returning 0 means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int{
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Only the single string is written, so createFromParcel must read exactly one string.
            dest.writeString(LoginSuccessServerId)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Result> = object : Parcelable.Creator<Result> {
                override fun createFromParcel(parcel: Parcel): Result {
                    // The !! throws if the parcel holds null here.
                    return Result(parcel.readString()!!)
                }
                override fun newArray(size: Int): Array<Result?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
