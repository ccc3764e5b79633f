/*
 * Builds the NavDirections for each menu destination. Most factories in the companion return
 * ActionOnlyNavDirections, which carry only an action ID. The settings action is different: it
 * wraps a boolean flag in a private data class, so callers only ever get it back as NavDirections.
 */
package com.zendavel.mobile.qumagieV2.ui.menu

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.zendavel.mobile.qumagie.R

public class QuMagieMenuPageFragmentV3Directions private constructor() {
  private data class ActionMenuSettings(
    public val openUploadFileNameDialog: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_menu_settings

    /**
     * Builds a new Bundle on every read and stores the flag under the key
     * "openUploadFileNameDialog"; the destination must read that same key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putBoolean("openUploadFileNameDialog", this.openUploadFileNameDialog)
        return result
      }
  }

  public companion object {
    public fun actionMenuTrashCan(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_trash_can)

    public fun actionMenuBackgroundTask(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_background_task)

    public
        /**
         * The flag defaults to false, so calling actionMenuSettings() with no argument still sends
         * a bundle holding false.
         */
        fun actionMenuSettings(openUploadFileNameDialog: Boolean = false): NavDirections =
        ActionMenuSettings(openUploadFileNameDialog)

    public fun actionMenuOpenAutoUpload(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_open_auto_upload)

    public fun actionMenuShare(): NavDirections = ActionOnlyNavDirections(R.id.action_menu_share)

    public fun actionMenuInformation(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_information)

    public fun actionMenuFreeupSpace(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_freeup_space)

    public fun actionMenuMyDevice(): NavDirections =
        ActionOnlyNavDirections(R.id.action_menu_my_device)

    public fun actionMenuLabs(): NavDirections = ActionOnlyNavDirections(R.id.action_menu_labs)
  }
}
