/*
 * Keeps a per-page list of pending transfer tasks, stamped by generation, and marks those later
 * found among completed tasks. updateCurrentRunningTask filters the incoming uncompleted tasks for
 * this page, stamps each in refreshCacheList with the bumped updateCount, and records the uids of
 * completed target tasks. userRefresh drops wrappers whose stamp lags the counter, and
 * getDisplayList rebuilds the output lazily whenever needUpdate is set. Every public method is
 * synchronized on the instance, since all of them share these caches and the flag.
 */
package com.zendavel.mobile.qumagie.camera;

import android.util.Log;
import android.util.SparseArray;

import com.zendavel.mobile.qumagie.service.transfer_v2.componet.TransferTask;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PSPageWrapperEntry;
import com.zendavel.mobile.qumagie.wrapper.stationapi.PathInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class FakeGraphDisplay {

  /**
   * Pairs a task with the generation in which it was last seen uncompleted, so userRefresh can
   * tell stale entries apart.
   */
  public static class FakeGraphWrapper{
    public int updateCount; 
    public TransferTask task;

    public FakeGraphWrapper(int _updateCount, TransferTask _task) {
      updateCount = _updateCount;
      task = _task;
    }
  }

  PSPageWrapperEntry pageInfo = null;
  /**
   * Reused as FilterTaskList's output and cleared on every update, so it holds only the latest
   * filtered snapshot.
   */
  ArrayList<TransferTask> cacheUncompleteList = new ArrayList<TransferTask>();
  /**
   * Holds the uids of completed target tasks from the most recent update only; the value is always
   * true, so only the presence of a key matters.
   */
  HashMap<Integer, Boolean> cachedCompleteTaskId = new HashMap<Integer, Boolean>();
  /**
   * Returned by reference from getDisplayList, so callers hold the same list that the next rebuild
   * clears and refills.
   */
  ArrayList<FakeGraphWrapper> displayList = new ArrayList<FakeGraphWrapper>();
  SparseArray<FakeGraphWrapper> refreshCacheList = new SparseArray<FakeGraphWrapper>(); //uid->wrapper, if task in uncompleteList, add to this list, find success/fail for uid in completeList 

  boolean needUpdate = false;
  int updateCount = 0;
  /**
   * Set only by a rebuild in getDisplayList, so it can lag the caches until that method runs
   * again.
   */
  int finishCount = 0;

  public FakeGraphDisplay(PSPageWrapperEntry _pageInfo) {
    // Built through the copy constructor, so later changes to the caller's entry do not affect
    // filtering.
    pageInfo = new PSPageWrapperEntry(_pageInfo);
  }

  // only tasks with these transfer actions are shown
  private boolean isTargetTask(TransferTask _task) {
    switch (_task.getAction()) {
      case 3:
      case 5:
      case 1024:
      case 1025:
      case 1026:
        return true;
    }
    return false;
  }
  public synchronized void updateCurrentRunningTask(ArrayList<TransferTask> _uncompleteList, ArrayList<TransferTask> _completeList){
    FilterTaskList(pageInfo, cacheUncompleteList, _uncompleteList);
    updateCount++; //increase this count, then we can check if task never exist in uncomplete list. (user eliminated this task)
    for (TransferTask task : cacheUncompleteList) {
      FakeGraphWrapper wrapper = refreshCacheList.get(task.getUid());
      // A uid seen for the first time gets a wrapper; a known uid keeps its wrapper but takes the
      // newer task object and stamp.
      if (wrapper == null) {
        wrapper = new FakeGraphWrapper(updateCount, task);
        refreshCacheList.put(task.getUid(), wrapper);
      } else {
        wrapper.updateCount = updateCount;
        wrapper.task = task;
      }
    }

    // Rebuilt on every call; when nothing is tracked, no completed uids are recorded, so the cache
    // stays empty.
    cachedCompleteTaskId.clear();
    if (refreshCacheList.size() > 0) {
      for (TransferTask task : _completeList) {
        if (isTargetTask(task)) {
          Log.i("HKTEST", "cachedCompleteTaskId put" + task.getUid());
          cachedCompleteTaskId.put(task.getUid(), true);
        }
      }
    }


    Log.i("HKTEST", "cachedCompleteTaskId size:" + cachedCompleteTaskId.size());




    needUpdate = true;
  }

  public synchronized void userRefresh() {
    ArrayList<TransferTask> disappearTaskList = new ArrayList<TransferTask>();
    //find abundant task in cache list(already in the cache list, but not in uncomplete list)
    for (int i = 0; i < refreshCacheList.size(); ++i) {
      FakeGraphWrapper wrapper = refreshCacheList.valueAt(i);
      // Example: with updateCount at 5, a wrapper stamped 4 was missing from the latest
      // uncompleted list, finished tasks included, so it is dropped.
      if (wrapper.updateCount < updateCount) {
        disappearTaskList.add(wrapper.task);
      }
    }

    //remove them from cache list
    for (TransferTask task : disappearTaskList) {
      refreshCacheList.remove(task.getUid());
    }

    //mark it for updating list
    if (disappearTaskList.size() > 0) {
      needUpdate = true;
    }
  }








  public synchronized ArrayList<FakeGraphWrapper> getDisplayList() {
    if (needUpdate) {
      displayList.clear();
      finishCount = 0;
      for (int i = 0; i < refreshCacheList.size(); ++i) {
        FakeGraphWrapper _wrapper = refreshCacheList.valueAt(i);
        // A tracked uid also present in the completed cache counts as finished.
        Boolean _isSuccess = cachedCompleteTaskId.get(_wrapper.task.getUid());
        if (_isSuccess != null) {
          Log.i("HKTEST", "Task Success id:" + _wrapper.task.getUid() +  " Ref:" + _wrapper);
          //complete list only has success item, so _isSuccess is not used now.
          _wrapper.task.setStatus(1);
          finishCount++;
        }
        displayList.add(_wrapper);
      }

      needUpdate = false;
    }

    return displayList;


  }

  public synchronized int getFinishCount() {
    return finishCount;
  }


  /**
   * Leaves the completed-uid cache and updateCount untouched; the next getDisplayList returns an
   * empty list with finishCount 0.
   */
  public synchronized void reset() {
    if (cacheUncompleteList != null) {
      cacheUncompleteList.clear();
    }

    if (refreshCacheList != null) {
      refreshCacheList.clear();
    }
    needUpdate = true;
  }

  /**
   * An album id on the page takes precedence and keeps only tasks with an equal album id;
   * otherwise the remote path's user policy and the page's menu type decide.
   */
  private synchronized void FilterTaskList(PSPageWrapperEntry pageInfo, ArrayList<TransferTask> targetList, ArrayList<TransferTask> srcList) {
    targetList.clear();

    String contentId = null;
    String pageName = null;
    if (pageInfo.getAlbumContent() != null) {
      contentId = pageInfo.getAlbumContent().getAlbumId();
    }
    if (pageInfo.getPathInfo() != null) {
      pageName = pageInfo.getPathInfo().getPath();
    }

    for (TransferTask task : srcList) {
      if (isTargetTask(task)) {
        boolean addTask = true;
        if (contentId != null) {
          String taskAlbumId = task.getAlbumId();
          if (taskAlbumId != null && taskAlbumId.equals(contentId)) {
              addTask = true;
          }else {
              addTask = false;
          }
        } else {
          String taskFullPath = task.getRemoteFilePath();
          String userType = PathInfoWrapper.getUserPolicyByPath(taskFullPath);
          // Policy "0": with menu type 3 the path must equal the page name unless that name is
          // null, menu types 1 and 2 reject, and any other menu type keeps the task.
          if (userType.equals("0")) {
            if(pageInfo.getMenuType() == 3){
              if(pageName != null && (!pageName.equals(taskFullPath))){
                addTask = false;
              }else{
                addTask = true;
              }
            }else if (pageInfo.getMenuType() == 2
                || pageInfo.getMenuType() == 1) {
              addTask = false;
            }
          } else if (userType.equals("2")) {
            // Policy "2": menu type 2 keeps every task; any other menu type needs a non-null page
            // name equal to the path.
            if(pageInfo.getMenuType() != 2){
              if(pageName == null || (!pageName.equals(taskFullPath))){
                addTask = false;
              }else{
                addTask = true;
              }
            }else {
              addTask = true;
            }
          }else if (userType.equals("1")) {
            // Policy "1" mirrors "2" with menu type 1; any policy value other than these three
            // leaves addTask true.
            if(pageInfo.getMenuType() != 1){
              if(pageName == null || (!pageName.equals(taskFullPath))){
                addTask = false;
              }else{
                addTask = true;
              }
            }else {
              addTask = true;
            }
          }
        }

        Log.i("HKTEST","addTask:"+ addTask + " id" + task.getUid());
        if(addTask){
          targetList.add(task);
        }
      }
    }
  }
}
