/*
 * Places fragments into a single container of a FragmentManager and exposes back-stack operations
 * over it, without any menu bookkeeping. Unlike the bottom-sheet host, it applies addToBackStack
 * exactly as given and never blocks or redirects back handling.
 */
package com.lanmetro.base.uiv2.fragment.manager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.lanmetro.base.uiv2.common.QBUI_FragmentTag

class QBU_SimpleFragmentHost(private val manager:FragmentManager,private val targetId:Int):QBUI_ManageFragmentHost
{

    fun getTargetId():Int{
        return targetId
    }

    override fun addFragmentToHost(
        f: Fragment, tag: String?,
        hidePrevious: Boolean,
        addToBackStack: Boolean,
        transactionName: String?
    )
    {
        val trans = manager.beginTransaction()
        // hidePrevious hides every visible fragment the manager holds, not only those in targetId.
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
        trans.add(targetId,f,useTag)

        if(addToBackStack)
        {
            // Without a back-stack entry, this add cannot be undone by popBackStack or popToRoot.
            trans.addToBackStack(transactionName)
        }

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

        // replace removes the fragments currently in targetId before adding f.
        trans.replace(targetId, f, useTag)
        if(addToBackStack)
        {
            trans.addToBackStack(transactionName)
        }

        trans.commit()
    }

    override fun popBackStack(): Boolean {
        val ret = manager.backStackEntryCount
        // A pop is requested even when the stack is empty. The count read beforehand decides the
        // result, so zero entries gives false.
        manager.popBackStack()

        return if(ret > 0){
            true
        }else{
            false
        }
    }

    override fun popToRoot(): Boolean {
        val count = manager.backStackEntryCount
        // Each call enqueues one asynchronous pop; with three entries this makes three pops and
        // returns true.
        for(i in 0 until count){
            manager.popBackStack()
        }
        return if(count > 0){
            true
        }else{
            false
        }
    }

    override fun getBackStackEntry(): Int {
        return manager.backStackEntryCount
    }

    override fun getFrontFragment(): Fragment? {

        val fragments = manager.fragments
        // For an empty list, lastIndex is -1, so getOrNull returns null instead of throwing.
        return fragments.getOrNull(fragments.lastIndex)
    }

    override fun getHostFragmentManager(): FragmentManager {
        return manager
    }
}
