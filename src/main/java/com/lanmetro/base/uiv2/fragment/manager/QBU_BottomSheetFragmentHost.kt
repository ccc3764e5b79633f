/*
 * Keeps one root fragment per bottom-menu id in the container targetId. Each root is created on
 * its first selection and is afterwards only hidden and shown, so each menu keeps its own state.
 * Extra screens go on top through the FragmentManager back stack, and menu switching is refused
 * while that stack is non-empty. mCurrentMenuId is the shared state that tag lookup, hiding,
 * front-fragment lookup and back handling all key off. A back press first pops the stack, then
 * gives the front fragment a chance to handle it, then, with menuStackMode 1, falls back to the
 * first menu.
 */
package com.lanmetro.base.uiv2.fragment.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.lanmetro.base.uiv2.common.QBUI_BackPressHandler
import com.lanmetro.base.uiv2.common.QBUI_FragmentTag
import com.lanmetro.base.uiv2.fragment.container.QBUI_ContainerFragmentBehavior
import com.lanmetro.base.uiv2.fragment.container.QBU_ParentFragment
import com.lanmetro.base.uiv2.fragment.container.bottomnavigation.QBU_BottomNavigationFragment
import com.lanmetro.debugtools.DebugLog

/**
 * popCauseMenuChangeCb receives the menu id chosen when a back press switches menus,
 * showHomeAsTopCb receives whether home-up should show, and fragmentCreateCb builds a menu's root
 * fragment the first time that menu is selected.
 */
class QBU_BottomSheetFragmentHost(
    private val manager: FragmentManager,
    private val targetId:Int,
    private val menuStackMode: Int = 0,
    private val menuIdList:List<Int>,
    private val popCauseMenuChangeCb: (Int) -> Unit,
    private val showHomeAsTopCb:(Boolean)->Unit,
    private val fragmentCreateCb:(Int)->Fragment
    ):QBUI_ManageFragmentHost {

    companion object{
        /**
         * A root's tag is this prefix plus its menu id, for example menu id 7 gives
         * "BottomSheetMenuChild:7". Roots are found only by this tag, so any fragment added with
         * such a tag is treated as that menu's root.
         */
        const val ROOT_FRAGMENT_TAG_PREFIX = "BottomSheetMenuChild:"
    }

    //0 表示尚未選擇menu
    private var mCurrentMenuId = 0

    /**
     * Runs for every fragment this manager attaches, but calls onMenuSelect only for the root of
     * the selected menu. This covers a root that changeSelectedMenu has just created; roots that
     * are shown again are handled by the resume observer instead.
     */
    private val mFragmentAttachListener = FragmentOnAttachListener { _, fragment ->
        if(mCurrentMenuId != 0){
            val rootFragmentTag = getRootFragmentTag(mCurrentMenuId)
            if(fragment.tag == rootFragmentTag){
                if(fragment is QBU_BottomNavigationFragment.MenuChild)
                    fragment.onMenuSelect()
            }
        }

    }

    init{
        // The listener stays registered until resetListener is called.
        manager.addFragmentOnAttachListener(mFragmentAttachListener)
    }

    private fun getRootFragmentTag(itemId:Int):String{
        return "$ROOT_FRAGMENT_TAG_PREFIX$itemId"
    }

    fun changeSelectedMenu(itemId:Int){
        if(menuIdList.contains(itemId)){
            if(manager.backStackEntryCount > 0){
                //因爲開放了底層fragment的FragmentTransaction.addToBackStack，在後台List有值的時候是禁止切換menu的。
                //讓呼叫的地方明確知道需要先pop to root, 使用者才能切換menu
                return
            }
            // Reselecting the current menu does nothing, so neither onMenuSelect nor
            // showHomeAsTopCb fires.
            if(mCurrentMenuId != itemId){
                // Set before commit so that the attach listener already sees the new id when the
                // new root attaches.
                mCurrentMenuId = itemId
                val transaction = manager.beginTransaction()
                var newFragment:Fragment? = null
                val curTag = getRootFragmentTag(itemId)
                val curFragment = manager.findFragmentByTag(curTag)
                if(curFragment == null){
                    newFragment = fragmentCreateCb(itemId)
                    // Hiding the other roots and adding the new one happen in a single
                    // transaction, so the swap is applied in one step.
                    hideOtherFragmentIfAdded(itemId, transaction).add(targetId, newFragment, curTag).commit()
                }else{

                    hideOtherFragmentIfAdded(itemId, transaction).show(curFragment).commit()
                    // A newly added observer is brought up to the lifecycle's current state. If
                    // the root is already resumed, onResume fires at once; otherwise it fires when
                    // the root next resumes. Removing itself there means onMenuSelect runs once
                    // per switch.
                    curFragment.lifecycle.addObserver(object: DefaultLifecycleObserver{
                        override fun onResume(owner: LifecycleOwner) {
                            owner.lifecycle.removeObserver(this)
                            if(curFragment is QBU_BottomNavigationFragment.MenuChild){
                                curFragment.onMenuSelect()
                            }
                        }
                    })
                }
                val targetFragment = newFragment ?: curFragment
                if(targetFragment !is QBU_ParentFragment){//QBU_ParentFragment 為例外，不去影響 home up 的顯示設定。
                    // A fragment that does not implement QBUI_ContainerFragmentBehavior yields
                    // false, so home-up is hidden.
                    val showUpAtRoot = (targetFragment as? QBUI_ContainerFragmentBehavior)?.showUpAtRoot() ?: false //若是沒有繼承此介面的Fragment，預設不顯示home up
                    showHomeAsTopCb(showUpAtRoot)
                }

            }
        }

    }



    /**
     * Hides only those other-menu roots that are already added and still visible, and returns the
     * same transaction so the call can be chained.
     */
    private fun hideOtherFragmentIfAdded(visibleItemId:Int, transaction: FragmentTransaction):FragmentTransaction{
        (menuIdList.filterNot{ it == visibleItemId }).forEach { itemId ->
            val tag = getRootFragmentTag(itemId)
            manager.findFragmentByTag(tag)?.let{ it ->
                if(!it.isHidden){
                    transaction.hide(it)
                }
            }
        }
        return transaction
    }

    override fun addFragmentToHost(
            f: Fragment, tag: String?,
            hidePrevious: Boolean,
            addToBackStack: Boolean,
            transactionName: String?
    ) {
        val trans = manager.beginTransaction()
        // hidePrevious hides every visible fragment the manager holds, other menu roots included.
        if(hidePrevious){
            manager.fragments.forEach {
                if(!it.isHidden){
                    trans.hide(it)
                }
            }
        }

        var useTag:String? = tag
        if(useTag == null){
            // A blank fragmentTag counts as no tag, so the fragment is added untagged.
            useTag = (f as? QBUI_FragmentTag)?.fragmentTag?.let{
                if(it.length > 0){
                    it
                }else{
                    null
                }
            }
        }
        trans.add(targetId, f, useTag)
        // The flag is only logged here; the entry is always pushed below, which keeps
        // changeSelectedMenu blocked until it is popped.
        if(addToBackStack == false){
            DebugLog.logE("Add other fragment which doesn't belong to BottomSheetMenu would need to addToBackStack,set addToBackStack = false would be ignored. ")
        }
        if(mCurrentMenuId != 0){
            hideOtherFragmentIfAdded(mCurrentMenuId,trans) //確保其他menu的fragment不被顯示
        }
        trans.addToBackStack(transactionName)
        trans.commit()
    }

    override fun replaceFragmentToHost(
        f: Fragment,
        tag: String?,
        addToBackStack: Boolean,
        transactionName: String?
    ) {
        val trans = manager.beginTransaction()
        var useTag:String? = tag
        if(useTag == null){
            useTag = (f as? QBUI_FragmentTag)?.fragmentTag?.let{
                if(it.length > 0){
                    it
                }else{
                    null
                }
            }
        }

        // replace removes the fragments currently in targetId, menu roots included, before adding
        // f.
        trans.replace(targetId, f, useTag)
        if(addToBackStack == false){
            DebugLog.logE("Replace other fragment which doesn't belong to BottomSheetMenu would need to addToBackStack,set addToBackStack = false would be ignored. ")
        }
        if(mCurrentMenuId != 0){
            hideOtherFragmentIfAdded(mCurrentMenuId,trans) //確保其他menu的fragment不被顯示
        }
        // Unlike addFragmentToHost, this honours addToBackStack, and it pushes an unnamed entry
        // even when transactionName is given.
        if(addToBackStack)
        {
            trans.addToBackStack(null)
        }
        trans.commit()
    }

    /**
     * Returns true as soon as a pop has been requested; the pop itself runs asynchronously.
     */
    override fun popBackStack(): Boolean {
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
            return true
        }else{
            return popMenuStack()
        }
    }

    override fun popToRoot(): Boolean {
        if(manager.backStackEntryCount > 0){
            val count = manager.backStackEntryCount
            // The count is read once, so with three entries three pops are enqueued.
            for(i in 0 until count){
                manager.popBackStack()
            }
            return true
        }else{
            return popMenuStack()
        }
    }

    /**
     * Returning false means neither the front fragment nor the menu fallback took the back press.
     */
    private fun popMenuStack():Boolean{
        val frag = getFrontFragment()
        if(frag is QBUI_BackPressHandler){
            if(frag.doOnBackPress()){
                // 在doOnBackPress 內處理了就不進入menu stack的pop了。
                return true
            }
        }

        //menuStackMode 為 1 時，返回會先回到第一個menu
        if(menuStackMode == 1 && mCurrentMenuId != menuIdList.first()){
            // The back stack is empty here, so changeSelectedMenu switches the menu, and the
            // callback then receives the first menu's id. menuIdList must be non-empty when
            // menuStackMode is 1.
            changeSelectedMenu(menuIdList.first())
            popCauseMenuChangeCb.invoke(mCurrentMenuId)
            return true
        }else{
            return false
        }
    }

    override fun getBackStackEntry(): Int {
        return manager.backStackEntryCount
    }

    override fun getFrontFragment(): Fragment? {

        return if(manager.backStackEntryCount > 0){
            // While entries exist, the most recently added fragment is treated as the front one.
            manager.fragments.last()
        }else{
            // Before any menu is selected, this looks up "BottomSheetMenuChild:0", which is
            // normally absent, so the result is null.
            val rootFragmentTag = getRootFragmentTag(mCurrentMenuId)
            manager.findFragmentByTag(rootFragmentTag)
        }

    }

    override fun getHostFragmentManager(): FragmentManager {
        return manager
    }

    fun resetListener(){
        // Once removed, newly created roots no longer get onMenuSelect on attach.
        manager.removeFragmentOnAttachListener(mFragmentAttachListener)
    }



}
