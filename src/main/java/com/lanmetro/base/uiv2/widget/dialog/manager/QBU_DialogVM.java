/*
 * A ViewModel, scoped to a store owner that QBU_DialogMgr supplies, relays text changes from other
 * code to the dialog UI. Each setter forwards its value with an id to the callback registered
 * through getCallback and drops it when none is set. It also owns a thread pool for a single
 * pending-item job: updatePendingItem starts it, isUpdatePendingItemTaskRunning checks the pool,
 * and stopPendingItem shuts it down.
 */
package com.lanmetro.base.uiv2.widget.dialog.manager;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.lanmetro.base.ui.widget.dialogFrag.QBU_DialogMgr;
import com.lanmetro.common.library.threadpool.QCL_ThreadPool;

public class QBU_DialogVM extends ViewModel {
    
    private QBU_DialogActivityFragment.DialogBaseWithVM.ViewModelCallback mViewModelCallback;
    private QCL_ThreadPool mThreadPoolUpdatePendingItem;
    
    /**
     * The same owner always returns the same instance, so callers on that owner share one callback
     * and one pool.
     */
    public static QBU_DialogVM newInstance(){
        ViewModelStoreOwner viewModelStoreOwner = QBU_DialogMgr.getInstance().getViewModelStoreOwner();
        return new ViewModelProvider(viewModelStoreOwner).get(QBU_DialogVM.class);
    }
    
    /**
     * Replaces any earlier callback; passing null stops all forwarding.
     */
    void getCallback(QBU_DialogActivityFragment.DialogBaseWithVM.ViewModelCallback callback){
        this.mViewModelCallback = callback;
    }

    // callback ids: 7491561 message, 7491562 replace message, 7491563 title
    public void setDialogMessage(CharSequence message){
        if(mViewModelCallback!=null){
            mViewModelCallback.callbackToUI(7491561, message);
        }
    }
    
    public void setDialogReplaceMessage(String replace, CharSequence message){
        if(mViewModelCallback!=null){
            mViewModelCallback.callbackToUI(7491562, replace, message);
        }
    }
    
    public void setTitle(CharSequence title){
        if(mViewModelCallback!=null){
            mViewModelCallback.callbackToUI(7491563, title);
        }
    }

    /**
     * True only while a pool exists and has not been shut down, even if its job has already
     * finished.
     */
    public boolean isUpdatePendingItemTaskRunning(){
        if(mThreadPoolUpdatePendingItem!=null){
            if(mThreadPoolUpdatePendingItem.isShutdown()){
                return false;
            }
            else {
                return true;
            }
        }
        return false;
    }

    /**
     * Run the pending-item job on a new thread pool.
     * @param pendingItemCallback normal callable
     */
    public void updatePendingItem(QCL_ThreadPool.JobCallable pendingItemCallback){
        // The pool is reused until it is shut down, so the name check below also sees a job
        // submitted by an earlier call.
        if(mThreadPoolUpdatePendingItem==null || mThreadPoolUpdatePendingItem.isShutdown())
            mThreadPoolUpdatePendingItem = new QCL_ThreadPool("UpdatePendingItem",true);
        // A job already named PendingItem blocks a second submission, so repeated calls start at
        // most one job per pool.
        if(!mThreadPoolUpdatePendingItem.hasThreadByName("PendingItem"))
            mThreadPoolUpdatePendingItem.SubmitJob("PendingItem",0, pendingItemCallback);
    }

    /**
     * After shutdownNow, the next updatePendingItem sees isShutdown and creates a new pool.
     */
    void stopPendingItem(){
        if(mThreadPoolUpdatePendingItem!=null)
            mThreadPoolUpdatePendingItem.shutdownNow();
    }
}
