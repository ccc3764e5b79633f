package com.zendavel.mobile.qumagie.fragment.mediaplayer

import android.text.TextUtils
import android.widget.Toast
import com.zendavel.mobile.qumagie.R
import com.zendavel.mobile.qumagie.common.util.Utils
import com.zendavel.mobile.qumagie.fragment.qumagie.Utils.CheckNoSourceContentTask
import com.zendavel.mobile.qumagie.network.ApiErrorException
import com.zendavel.mobile.qumagie.network.model.user.UserInfo

class PreviewSwipeViewPagerFragmentChildPageFragmentCheckSourceContentClosure1x1(
    private val action: () -> Unit,
    private val fragment: PreviewSwipeViewPagerFragment.ChildPageFragment,
    private val task: CheckNoSourceContentTask
) : CheckNoSourceContentTask.NoSourceContentCallback {

    override fun onSuccess(userInfo: UserInfo?) {
        when {
            // A defaultUpload is enough to run the action; a writable list is enough only when
            // there is no deny list to check the shares against (the deny branch below).
            userInfo != null &&
                    (!TextUtils.isEmpty(userInfo.defaultUpload) || (!TextUtils.isEmpty(userInfo.writable) &&
                            (TextUtils.isEmpty(userInfo.deny) || TextUtils.isEmpty(userInfo.videoShares) || TextUtils.isEmpty(userInfo.photoShares)))) -> {
                // User has permission to add content
                action()
            }

            // This branch catches users with both defaultUpload and writable empty who still have
            // at least one share; users with no shares fall through to the branch below.
            userInfo != null &&
                    TextUtils.isEmpty(userInfo.defaultUpload) &&
                    TextUtils.isEmpty(userInfo.writable) &&
                    (!TextUtils.isEmpty(userInfo.videoShares) || !TextUtils.isEmpty(userInfo.photoShares)) -> {

                val message =
                    fragment.getResources().getString(R.string.str_collection_no_permission)
                task.showErrorDialog(message)

            }

            // The admin check compares against the string "1", so any other value, including null,
            // picks the non-admin message.
            userInfo != null &&
                    TextUtils.isEmpty(userInfo.defaultUpload) &&
                    TextUtils.isEmpty(userInfo.videoShares) &&
                    TextUtils.isEmpty(userInfo.photoShares) -> {

                val messageResId = if (userInfo.isAdmin == "1") {
                    R.string.str_no_source_content_admin
                } else {
                    R.string.str_no_source_content_non_admin
                }

                val message = fragment.getResources().getString(messageResId)
                task.showErrorDialog(message)

            }

            userInfo != null &&
                    !TextUtils.isEmpty(userInfo.deny) &&
                    !TextUtils.isEmpty(userInfo.videoShares) &&
                    !TextUtils.isEmpty(userInfo.photoShares) -> {

                // The first and last characters of deny are dropped and backslashes are stripped;
                // a deny of length one or zero would make substring throw.
                val deny = userInfo.deny
                    .substring(1, userInfo.deny.length - 1)
                    .replace("\\", "")

                // Only videoShares is split on '|' and tested against deny; photoShares is only
                // checked for being non-empty.
                val nasSourceList =
                    userInfo.videoShares.split("\\|".toRegex()).toTypedArray()

                for (nasSource in nasSourceList) {
                    if (Utils.stringPatternMatcher(deny, nasSource)) {

                        val message = fragment.getResources()
                            .getString(R.string.str_folder_permission_denied)

                        task.showErrorDialog(message)

                        // The return leaves onSuccess, so at most one dialog is shown; with no
                        // match the action runs.
                        return // Stop after first match
                    }
                }
                action()

            }

            else -> {
                // Fallback error case
                Toast.makeText(
                    fragment.requireActivity(),
                    fragment.getResources().getString(R.string.error),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    override fun onError(error: ApiErrorException) {
        Toast.makeText(
            fragment.requireActivity(),
            fragment.getResources().getString(R.string.error),
            Toast.LENGTH_SHORT
        ).show()
    }
}
