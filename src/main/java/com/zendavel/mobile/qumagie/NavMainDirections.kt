/*
 * Builds navigation actions that carry no arguments, one per action id of the main graph. Each
 * function returns a new ActionOnlyNavDirections that wraps a single id, ready to pass to a
 * NavController's navigate.
 */
package com.zendavel.mobile.qumagie

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means no instance is ever made, so the companion functions are the only
 * way in.
 */
class NavMainDirections private constructor() {
  /**
   * Callers use these members on the class name, for example
   * NavMainDirections.actionSearchResult().
   */
  public companion object {
    /**
     * No arguments are attached, so the target destination gets an empty arguments bundle.
     */
    public fun actionOpenSearchview20(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_searchview_2_0)

    public fun actionOpenSearchview1X(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_searchview_1_x)

    public fun actionOpenAlbumPhotoPage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_album_photo_page)

    public fun actionSearchResult(): NavDirections =
        ActionOnlyNavDirections(R.id.action_search_result)

    public fun actionOpenMyphonePhotoPage(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_myphone_photo_page)

    public fun actionOpenConditionSearch(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_condition_search)

    public fun actionOpenConditionDetailTag(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_condition_detail_tag)

    public fun actionOpenConditionThing(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_condition_thing)

    public fun actionOpenConditionFace(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_condition_face)

    public fun actionGlobalFreeupSpace(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_freeup_space)

    public fun actionGlobalSearchResults(): NavDirections =
        ActionOnlyNavDirections(R.id.action_global_search_results)
  }
}
