package com.lanmetro.common.library.threadpool;

import android.os.Handler;
import android.os.Message;

import com.lanmetro.common.library.thread.QCL_EasyHandlerThread;
import com.lanmetro.debugtools.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * <h1>QCL_ThreadPool </h1> Thread schedule handler. This was packed for easy
 * of using
 */
public class QCL_ThreadPool extends ThreadPoolExecutor {

    /**
     * Lower values sort first in ComparePriority, so -1 runs ahead of 0.
     */
    public static final int PRIORITY_FIRST = -1;
    public static final int PRIORITY_NORMAL = 0;
    /**
     * Minutes; the self-shutdown fires 3 min (180000 ms) after the queue is seen empty.
     */
    private static final int SHUTDOWN_NOW_DELAY = 3; // min
    /**
     * Mirror of queued and running tasks in priority order; it is the source used to rebuild
     * mWorkQueue.
     */
    private CopyOnWriteArrayList<PriorityFuture> mExecList = new CopyOnWriteArrayList<>();
    private Runnable mCurrentRunnable = null;
    private BlockingQueue<Runnable> mWorkQueue = null;
    private boolean mSelfShutdownAfterTasksCompleted = false;
    private String mPoolName = null;
    /**
     * Lock for compound changes to mExecList and mWorkQueue together; the list alone is
     * copy-on-write.
     */
    private Object mExecListObj = new Object();
    private QCL_EasyHandlerThread mDelayShutdownThread = null;

    //------------------------------------------------------------------------------
    // QCL_ThreadPool
    //------------------------------------------------------------------------------

    /**
     * Instantiates a new QCL thread pool.
     *
     * @param name                      the poolName
     * @param selfShutdownAfterComplete the selfShutdownAfterComplete
     */
    public QCL_ThreadPool(String name, boolean selfShutdownAfterComplete) {
        // One core thread with an unbounded queue means tasks run one at a time in queue order;
        // rejected tasks are silently dropped.
        super(1, Integer.MAX_VALUE, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        });
        mWorkQueue = getQueue();
        mPoolName = name;
        mSelfShutdownAfterTasksCompleted = selfShutdownAfterComplete;

        if (mSelfShutdownAfterTasksCompleted) {
            // The helper thread lives 30 s idle and carries the delayed shutdown message handled
            // by mHandlerCallback.
            mDelayShutdownThread = new QCL_EasyHandlerThread("qPool-" + name + "-SDThread", Thread.NORM_PRIORITY, 30000, mHandlerCallback);
        }
    }

    /**
     * Instantiates a new QCL thread pool.
     *
     * @param name                      the poolName
     * @param selfShutdownAfterComplete the selfShutdownAfterComplete
     * @param corePoolSize              the corePoolSize
     * @param maximumPoolSize           the maximumPoolSize
     * @param keepAliveTime             the keepAliveTime
     * @param jobTimeUnit               the jobTimeUnit
     * @param workQueue                 the workQueue
     */
    public QCL_ThreadPool(String name, boolean selfShutdownAfterComplete, int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit jobTimeUnit, BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, jobTimeUnit, workQueue, new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            }
        });
        mWorkQueue = workQueue;
        mPoolName = name;
        mSelfShutdownAfterTasksCompleted = selfShutdownAfterComplete;

        if (mSelfShutdownAfterTasksCompleted) {
            mDelayShutdownThread = new QCL_EasyHandlerThread("DelayShutdownThread", Thread.NORM_PRIORITY, 30000, mHandlerCallback);
        }
    }

    /**
     * Helper to convert JobCallable to RunnableFuture
     * A task whose id is already in the working list is not added to the list again
     *
     * @param callable the callable
     * @param <T>      the template reference
     *
     * @return PriorityFuture, null if it could not be created.
     */
    @Override
    protected final <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        // Callables other than TaskJob fail the cast in PriorityFuture; the exception is logged
        // and null is returned.
        PriorityFuture<T> newTaskFor = null;

        try {
            RunnableFuture<T> ret = super.newTaskFor(callable);
            newTaskFor = new PriorityFuture<>(ret, callable);

            // A task whose pId is already listed is still returned and queued by the executor but
            // not tracked in mExecList.
            for (PriorityFuture r : mExecList) {
                if (r != null && r.getpId() == newTaskFor.pId) {
                    return newTaskFor;
                }
            }

            synchronized (mExecListObj) {
                mExecList.add(newTaskFor);
            }
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }

        return newTaskFor;
    }

    // When skipCurrentThread(true), setPriorityFirstById will retry the workQueue and
    // wake up the worker idle thread to take this job first.
    private void changePriorityById(int id, int priority) {
        try {
            synchronized (mExecListObj) {
                for (PriorityFuture r : mExecList) {
                    if (r != null) {
                        // The target goes to PRIORITY_FIRST; any other task that held
                        // PRIORITY_FIRST is demoted so only one leads.
                        if (r.pId == id) {
                            ((TaskJob) r.mCallable).setPriority(priority);
                            r.setPriority(priority);
                            r.setInsetTime(System.currentTimeMillis());
                            DebugLog.log("change priority, id:" + r.pId + ", pri:" + r.priority);
                        } else {
                            if (priority == PRIORITY_FIRST && r.getPriority() == PRIORITY_FIRST) {
                                r.setPriority(PRIORITY_NORMAL);
                            }
                        }
                    }
                }

                // Re-sorting also rebuilds the executor queue so the new order takes effect for
                // waiting tasks.
                sortByPriority();
                // The running task is not skipped when it is the target or the only task.
                if (mExecList.size() <= 1 || (mCurrentRunnable != null && ((PriorityFuture) mCurrentRunnable).getpId() == id)) {
                    return;
                }
            }

            // Cancels the running task with requeue, so the worker frees up and takes the promoted
            // task next.
            skipCurrentThread(true);
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }
    }

    // When skipCurrentThread(true), setPriorityFirstByGroup will retry the workQueue and
    // wake up the worker idle thread to take this job first.
    private void changePriorityByGroupId(int gId, int priority) {
        try {
            synchronized (mExecListObj) {
                for (PriorityFuture r : mExecList) {
                    if (r != null) {
                        if (r.gId == gId) {
                            ((TaskJob) r.mCallable).setPriority(priority);
                            r.setPriority(priority);
                            r.setInsetTime(System.currentTimeMillis());
                            DebugLog.log("change Group priority, id:" + r.pId + ", pri:" + r.priority);
                        } else {
                            if (priority == PRIORITY_FIRST && r.getPriority() == PRIORITY_FIRST) {
                                r.setPriority(PRIORITY_NORMAL);
                            }
                        }
                    }
                }

                sortByPriority();
                // With one task or none there is nothing to get ahead of, and a running task of the
                // group is already ahead, so the running task is not skipped.
                if (mExecList != null && (mExecList.size() <= 1 || (mCurrentRunnable != null && ((PriorityFuture) mCurrentRunnable).getgId() == gId))) {
                    return;
                }
            }

            skipCurrentThread(true);
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }
    }

    /**
     * Set priority to first of the waiting list by specific PID
     *
     * @param pId for specific JOB
     */
    public void setPriorityFirstById(int pId) {
        changePriorityById(pId, PRIORITY_FIRST);
    }

    /**
     * Set priority to first of the waiting list by group ID
     *
     * @param gId for specific JOB
     */
    public void setPriorityFirstByGroupId(int gId) {
        changePriorityByGroupId(gId, PRIORITY_FIRST);
    }

    /**
     * Sort by priority.
     */
    private void sortByPriority() {
        try {
            // Sorting a copy avoids sorting the copy-on-write list in place; Collections.sort is
            // stable, so equal priorities keep their list order.
            ArrayList<PriorityFuture> newExecList = new ArrayList<>(mExecList);
            Collections.sort(newExecList, new ComparePriority());

            synchronized (mExecListObj) {
                mExecList.clear();
                mExecList.addAll(newExecList);
            }

            newExecList.clear();
            // Clear and refill replaces the executor's queue order with the sorted list.
            mWorkQueue.clear();
            mWorkQueue.addAll(mExecList);
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }
    }

    /**
     * Get the executing task size
     *
     * @return the executing size
     */
    public int getExecutingSize() {
        synchronized (mExecListObj) {
            return mExecList.size();
        }
    }

    /**
     * Override beforeExecute of super
     */
    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        try {
            super.beforeExecute(t, r);
            // Remembered so cancel, skip and lookup calls can reach the running task.
            mCurrentRunnable = r;
            if (mDelayShutdownThread != null) {
                // A task is starting, so any pending delayed shutdown (what 0) is dropped.
                mDelayShutdownThread.useHandler().removeMessages(0);
            }
        } catch (Exception ignored) {
            DebugLog.log(ignored);
            mCurrentRunnable = null;
        }
    }

    /**
     * Override afterExecute of super
     */
    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        try {
            super.afterExecute(r, t);
            // Remove from both the queue and the list so a finished task is never re-queued by a
            // later rebuild.
            mWorkQueue.remove(r);
            synchronized (mExecListObj) {
                mExecList.remove(r);

                if (mSelfShutdownAfterTasksCompleted) {
                    try {
                        Handler delayHandler = mDelayShutdownThread.useHandler();
                        delayHandler.removeMessages(0);

                        // Only an empty queue arms the timer; a new task before it fires cancels
                        // it in beforeExecute.
                        if (mWorkQueue.size() == 0) {
                            delayHandler.sendEmptyMessageDelayed(0, TimeUnit.MINUTES.toMillis(SHUTDOWN_NOW_DELAY));
                        }
                    } catch (Exception ignored) {
                        DebugLog.log(ignored);

                        // Without a working timer thread the pool shuts down at once when nothing
                        // is queued.
                        if (mWorkQueue.size() == 0) {
                            shutdownNow();
                        }
                    }
                }
            }
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }
    }

    @Override
    public List<Runnable> shutdownNow() {
        // shutdown first stops new submissions, then shutdownNow interrupts workers and drains the
        // queue.
        super.shutdown();
        List<Runnable> list = super.shutdownNow();

        try {
            if (mExecList != null) {
                synchronized (mExecListObj) {
                    for (PriorityFuture r : mExecList) {
                        // Cancel without requeue, since resubmitting into a shut pool would be
                        // rejected.
                        r.cancel(true, false);
                    }
                    mExecList.clear();

                    if (mCurrentRunnable != null) {
                        ((PriorityFuture) mCurrentRunnable).cancel(true, false);
                    }
                }
            }

            mWorkQueue.clear();
        } catch (Exception e) {
            DebugLog.log(e);
        }

        DebugLog.log("180930 - ThreadPool was shutdown, name:" + Thread.currentThread().getName());
        return list;
    }

    public boolean hasThreadByName(String name) {
        // Names map to ids by String.hashCode, so two names with equal hashes count as the same
        // job.
        return hasThreadById(name.hashCode());
    }

    public boolean hasThreadById(long pId) {
        boolean hasExist = false;
        if (mExecList != null) {
            synchronized (mExecListObj) {
                // The running task counts only while not done, since mCurrentRunnable stays set
                // after it finishes.
                if (mCurrentRunnable != null && ((PriorityFuture) mCurrentRunnable).getpId() == pId && !((PriorityFuture) mCurrentRunnable).isDone()) {
                    return true;
                }

                for (PriorityFuture r : mExecList) {
                    if (r != null && r.getpId() == pId) {
                        hasExist = true;
                        break;
                    }
                }
            }
        }

        return hasExist;
    }

    public <T> void setUICallback(T callback) {
        if (mExecList != null) {
            synchronized (mExecListObj) {
                // A live running task gets the callback alone; otherwise every listed task
                // receives it.
                if (mCurrentRunnable != null && !((PriorityFuture) mCurrentRunnable).isDone()) {
                    JobCallable job = ((TaskJob) ((PriorityFuture) mCurrentRunnable).mCallable).mCallable;
                    job.setCallback(callback);
                } else {
                    for (PriorityFuture r : mExecList) {
                        ((TaskJob) r.mCallable).mCallable.setCallback(callback);
                    }
                }
            }
        }
    }

    public boolean shutdownNowByName(String name) {
        return shutdownNowById(name.hashCode());
    }

    public boolean shutdownNowById(long pId) {
        boolean isFound = false;

        try {
            if (mExecList != null) {
                synchronized (mExecListObj) {
                    // A running match is cancelled; otherwise only a waiting task is removed and
                    // the queue rebuilt.
                    if (mCurrentRunnable != null && ((PriorityFuture) mCurrentRunnable).getpId() == pId && !((PriorityFuture) mCurrentRunnable).isDone()) {
                        ((PriorityFuture) mCurrentRunnable).cancel(true, false);
                        isFound = true;
                    } else {
                        isFound = removeJobById(pId);
                    }
                }
            }
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }

        if (isFound) {
            DebugLog.log("Thread was shutdown, name:" + Thread.currentThread().getName() + ", pId:" + pId);
        }

        return isFound;
    }

    public void shutdownNowByGroupId(long gId) {
        boolean isFound = false;
        try {
            if (mExecList != null) {
                synchronized (mExecListObj) {
                    // A running task of the group is cancelled and the group's waiting tasks are removed.
                    if (mCurrentRunnable != null && ((PriorityFuture) mCurrentRunnable).getgId() == gId) {
                        ((PriorityFuture) mCurrentRunnable).cancel(true, false);
                        isFound = true;
                    }
                    isFound = removeJobByGroupId(gId) || isFound;
                }
            }
        } catch (Exception ignored) {
            DebugLog.log(ignored);
        }

        if (isFound) {
            DebugLog.log("Thread was shutdown, name:" + Thread.currentThread().getName() + ", gId:" + gId);
        }
    }

    /**
     * With circleToEnd true the running task is resubmitted at the tail before it is cancelled.
     */
    public void skipCurrentThread(boolean circleToEnd) {
        synchronized (mExecListObj) {
            try {
                if (mCurrentRunnable != null) {
                    PriorityFuture r = (PriorityFuture) mCurrentRunnable;
                    r.cancel(true, circleToEnd);
                    DebugLog.log("--skipCurrentThread, id:" + r.pId);
                }
            } catch (Exception ignored) {
                DebugLog.log(ignored);
            }
        }
    }

    private void removeItemFromExecListById(long pId) {
        synchronized (mExecListObj) {
            try {
                for (PriorityFuture r : mExecList) {
                    if (r != null && r.getpId() == pId) {
                        mExecList.remove(r);
                        break;
                    }
                }
            } catch (Exception ignored) {
                DebugLog.log(ignored);
            }
        }
    }

    public boolean removeJobById(long pId) {
        synchronized (mExecListObj) {
            boolean isFound = false;

            // Only the first matching entry is removed.
            for (PriorityFuture r : mExecList) {
                if (r != null && r.getpId() == pId) {
                    mExecList.remove(r);
                    isFound = true;
                    break;
                }
            }

            // The executor queue is rebuilt from the list so the removed task will not run.
            if (isFound) {
                mWorkQueue.clear();
                mWorkQueue.addAll(mExecList);
            }
            return isFound;
        }
    }

    public boolean removeJobByGroupId(long gId) {
        synchronized (mExecListObj) {
            boolean isFound = false;

            // Every task of the group is removed; the copy-on-write list iterates over a snapshot.
            for (PriorityFuture r : mExecList) {
                if (r != null && r.getgId() == gId) {
                    mExecList.remove(r);
                    isFound = true;
                }
            }

            if (isFound) {
                mWorkQueue.clear();
                mWorkQueue.addAll(mExecList);
            }

            return isFound;
        }
    }

    //------------------------------------------------------------------------------
    // SubmitJob
    //------------------------------------------------------------------------------

    /**
     * submit a job
     *
     * @param jobName     the jobName
     * @param jobCallable the Callable with long callable template.
     */
    public void SubmitJob(String jobName, int groupId, JobCallable jobCallable) {
        SubmitJob(jobName.hashCode(), groupId, jobCallable);
    }

    /**
     * submit a job
     *
     * @param uniqueThreadId the uniqueThreadId
     * @param jobCallable    the Callable with long callable template.
     */
    public void SubmitJob(long uniqueThreadId, int groupId, JobCallable jobCallable) {
        if (jobCallable == null) {
            return;
        }

        // A shut pool never restarts; a new instance is needed.
        if (isShutdown()) {
            DebugLog.log("NOTE!! Thread pool is isShutdown, please create a new instance of ThreadPool");
            return;
        }

        TaskJob newJob = new TaskJob(uniqueThreadId, groupId, PRIORITY_NORMAL, jobCallable);
        DebugLog.log("Scheduling: id:" + uniqueThreadId + ", groupId:" + groupId + ", pri:" + PRIORITY_NORMAL);
        submit(newJob);
        // Makes sure a core worker exists even when corePoolSize threads have not started yet.
        prestartCoreThread();
    }

    //------------------------------------------------------------------------------
    // Interface : JobCallable
    //------------------------------------------------------------------------------

    /**
     * A job that can be submitted to the pool, interrupted and given a callback.
     */
    public interface JobCallable extends Callable<Long> {

        /**
         * Sets the interrupt.
         *
         * @param isInterrupt the new interrupt
         */
        void interrupt(boolean isInterrupt);

        /**
         * Sets the callback.
         *
         * @param callback the new callback
         */
        default <T> void setCallback(T callback) {
        }
    }

    //------------------------------------------------------------------------------
    // abstract Class: QCL_Job
    //------------------------------------------------------------------------------

    /**
     * The Class QCL_Job.
     */
    public static abstract class QCL_Job extends Thread implements JobCallable {
        /**
         * The is canceled.
         */
        protected boolean isCanceled = false;
        /**
         * The is last one task.
         */
        private boolean isLastTask = false;

        /**
         * On thread start.
         *
         * @param pId        the pId
         * @param gId        the gId
         * @param priority   the priority
         */
        public abstract void onThreadStart(long pId, int gId, int priority);

        @Override
        public void interrupt(boolean isInterrupt) {
            // Cooperative cancel flag; subclasses must poll isCanceled, because the thread is not
            // stopped for them.
            isCanceled = isInterrupt;
        }

        public boolean isLastTask() {
            return isLastTask;
        }

        public void setLastTask(boolean isLastTask) {
            this.isLastTask = isLastTask;
        }

    }

    //------------------------------------------------------------------------------
    // Class: PriorityFuture
    //------------------------------------------------------------------------------

    /**
     * The Class PriorityFuture.
     *
     * @param <T> the generic type
     */
    private class PriorityFuture<T> implements RunnableFuture<T> {

        /**
         * The src.
         */
        private RunnableFuture<T> src;

        /**
         * The m callable.
         */
        private Callable<T> mCallable;

        /**
         * The Insert Time.
         */
        private long insetTime;

        /**
         * The scheduler thread Id
         */
        private long pId;

        /**
         * The group Id of the scheduler
         */
        private int gId;

        /**
         * The priority.
         */
        private int priority;

        /**
         * Instantiates a new priority future.
         *
         * @param other    the other
         * @param callable the callable
         */
        public PriorityFuture(RunnableFuture<T> other, Callable<T> callable) {
            // Only TaskJob callables are supported; anything else throws ClassCastException here.
            TaskJob job = (TaskJob) callable;
            src = other;
            mCallable = callable;
            pId = job.getId();
            gId = job.getgId();
            priority = job.getPriority();
            insetTime = System.currentTimeMillis();
        }

        /**
         * Gets the priority.
         *
         * @return the priority
         */
        public int getPriority() {
            return this.priority;
        }

        /**
         * Sets the priority.
         *
         * @param priority the new priority
         */
        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * Gets the group Id.
         *
         * @return the group Id.
         */
        public int getgId() {
            return gId;
        }

        /**
         * Sets the group Id.
         *
         * @param gId the new group Id.
         */
        public void setgId(int gId) {
            this.gId = gId;
        }

        /**
         * Gets the pId.
         *
         * @return the pId (job Id).
         */
        public long getpId() {
            return this.pId;
        }

        /**
         * Gets the insert time.
         *
         * @return the insert Time
         */
        public long getInsetTime() {
            return insetTime;
        }

        public void setInsetTime(long insetTime) {
            this.insetTime = insetTime;
        }

        /**
         * // Cancel method.
         *
         * @param mayInterruptIfRunning the may interrupt if running
         * @param skipAndPutToTail      the skip and put to tail
         *
         * @return true if cancelled. false if cannot cancelled.
         */
        public boolean cancel(boolean mayInterruptIfRunning, boolean skipAndPutToTail) {
            if (mayInterruptIfRunning) {
                // Taken out of the list first so a requeue gets a fresh entry and the old one
                // cannot be found again.
                removeItemFromExecListById(pId);

                if (!src.isDone()) {
                    ((TaskJob) mCallable).setPriority(PRIORITY_NORMAL);       // reset to normal

                    // pull the skip item to last one and wait execute,
                    // but the last one may run first before skipping.
                    if (skipAndPutToTail) {
                        // Resubmitting creates a new PriorityFuture at the queue tail, so the
                        // skipped job runs again later.
                        submit(mCallable);
                    }

                    src.cancel(true);
                    ((TaskJob) mCallable).setInterruptCancel();
                    return true;
                }
            }
            return src.cancel(mayInterruptIfRunning);
        }

        /**
         * Cancel method.
         *
         * @param mayInterruptIfRunning the may interrupt if running
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return cancel(mayInterruptIfRunning, false);
        }

        /**
         * Checks if is cancelled.
         *
         * @return true, if is cancelled
         */
        @Override
        public boolean isCancelled() {
            return src.isCancelled();
        }

        /**
         * Checks if is done.
         *
         * @return true, if is done
         */
        @Override
        public boolean isDone() {
            return src.isDone();
        }

        /**
         * Gets object for PriorityFuture.
         *
         * @return the object
         *
         * @throws InterruptedException the interrupted exception
         * @throws ExecutionException   the execution exception
         */
        @Override
        public T get() throws InterruptedException, ExecutionException {
            return src.get();
        }


        @Override
        public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            // Waits at most the given time for the result.
            return src.get(timeout, unit);
        }

        /**
         * Start Thread.
         */
        @Override
        public void run() {
            src.run();
        }
    }

    //------------------------------------------------------------------------------
    // Class: TaskJob
    //------------------------------------------------------------------------------

    /**
     * The Class TaskJob.
     */
    private class TaskJob implements Callable<Long> {
        /**
         * The m callable.
         */
        private JobCallable mCallable;

        /**
         * The scheduler thread Id
         */
        private long pId;

        /**
         * The group Id of the scheduler
         */
        private int gId;

        /**
         * The priority.
         */
        private int priority;

        /**
         * Instantiates a new task job.
         *
         * @param jobId the job id
         * @param job   the callable
         */
        public TaskJob(long jobId, int priority, JobCallable job) {
            pId = jobId;
            gId = 0;
            this.priority = priority;
            mCallable = job;
        }

        /**
         * Instantiates a new task job.
         *
         * @param jobId the job id
         * @param job   the callable
         */
        public TaskJob(long jobId, int gId, int priority, JobCallable job) {
            pId = jobId;
            this.gId = gId;
            this.priority = priority;
            mCallable = job;
        }


        /**
         * Call.
         *
         * @return the long
         *
         * @throws Exception the exception
         */
        @Override
        public Long call() throws Exception {
            // performing the base callable.
            resetInterruptCancel();
            if ((mCallable != null) && (mCallable instanceof QCL_Job)) {
                ((QCL_Job) mCallable).onThreadStart(pId, gId, priority);
            }

            if (mPoolName != null) {
                // Renames the worker thread, so logs show the pool name instead of the executor
                // default.
                Thread.currentThread().setName("qPool-" + mPoolName);
            }

            // A list of size 1 holds only this task, so it is marked as the last one known when it
            // starts.
            if ((mExecList != null) && (mExecList.size() <= 1)) {
                if (mCallable instanceof QCL_Job) {
                    ((QCL_Job) mCallable).setLastTask(true);
                }
            }

            return (mCallable != null) ? mCallable.call() : null;
        }

        /**
         * Gets the id.
         *
         * @return the id (job Id).
         */
        public long getId() {
            return pId;
        }

        /**
         * Gets the priority.
         *
         * @return the priority
         */
        public int getPriority() {
            return priority;
        }

        /**
         * Sets the priority.
         *
         * @param priority the new priority
         */
        public void setPriority(int priority) {
            this.priority = priority;
        }

        /**
         * Gets the group Id.
         *
         * @return the group Id.
         */
        public int getgId() {
            return gId;
        }

        /**
         * Sets the group Id.
         *
         * @param gId the new group Id.
         */
        public void setgId(int gId) {
            this.gId = gId;
        }

        /**
         * Sets the interrupt cancel.
         */
        public void setInterruptCancel() {
            if (mCallable != null)
                mCallable.interrupt(true);
        }

        /**
         * Reset interrupt cancel.
         */
        public void resetInterruptCancel() {
            if (mCallable != null)
                mCallable.interrupt(false);
        }
    }

    //------------------------------------------------------------------------------
    // Class: ComparePriority
    //------------------------------------------------------------------------------

    /**
     * The Class ComparePriority.
     */
    private static class ComparePriority implements Comparator<Runnable> {

        /**
         * Compare.
         *
         * @param lhs the lhs
         * @param rhs the rhs
         *
         * @return 1 when lhs > rhs ; 0 when lhs == rhs; -1 when lhs < rhs;
         */
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            if (lhs == null && rhs == null) {
                return 0;
            }

            if (lhs == null) {
                // Nulls sort before any task.
                return -1;
            }

            if (rhs == null) {
                return 1;
            }

            PriorityFuture<?> o1 = (PriorityFuture<?>) lhs;
            PriorityFuture<?> o2 = (PriorityFuture<?>) rhs;

            // Ascending priority, so PRIORITY_FIRST (-1) sorts before PRIORITY_NORMAL (0); insert
            // time is not compared.
            if (o1.getPriority() > o2.getPriority()) {
                return 1;
            } else if (o1.getPriority() == o2.getPriority()) {
                return 0;
            } else // o1.getPriority() < o2.getPriority()
            {
                return -1;
            }
        }
    }

    private final Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Runs on the helper thread when the delayed message fires; any message it gets shuts
            // the pool.
            shutdownNow();
            return false;
        }
    };
}
