/*
 * Wraps a fixed-size ThreadPoolExecutor as an ExecutorService and keeps a list of the Futures that
 * the submit methods return, so that shutdown and shutdownNow can cancel each still-pending
 * tracked task before stopping the pool. The execute, invokeAll and invokeAny methods pass
 * straight to the pool and add nothing to the list. As an Observer, the class drops a Future from
 * the list when an Observable reports that Future as update data. Every public method is
 * synchronized on the instance, so submitting, cancelling and pruning the list never interleave.
 */
package com.lanmetro.common.library.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class QCL_CleanShutdownExecutorService implements ExecutorService, Observer {

    /**
     * Thread count used by the no-argument constructor.
     */
    public static final int DEFAULT_THREAD_POOL_SIZE = 5;

    private ThreadPoolExecutor mThreadPoolDelegate = null;
    /**
     * Holds the Futures from submit in submission order. Entries leave only through update, or
     * when shutdown or shutdownNow clears the whole list, so without update calls the list grows
     * with each submit.
     */
    private ArrayList<Future<?>> mFutureList = null;

    public QCL_CleanShutdownExecutorService() {
        mThreadPoolDelegate = (ThreadPoolExecutor) Executors.newFixedThreadPool(DEFAULT_THREAD_POOL_SIZE);
        mFutureList = new ArrayList<>();
    }

    public QCL_CleanShutdownExecutorService(int poolsize) {
        // Executors.newFixedThreadPool throws IllegalArgumentException when poolsize is zero or
        // negative, so no instance is built in that case.
        mThreadPoolDelegate = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolsize);
        mFutureList = new ArrayList<>();
    }

    @Override
    protected void finalize() throws Throwable {
        // Stops the pool when the wrapper is garbage-collected, interrupting running tracked tasks
        // and discarding the queued ones it returns.
        shutdownNow();
        super.finalize();
    }

    @Override
    public synchronized void execute(Runnable runnable) throws RejectedExecutionException, NullPointerException {
        if (mThreadPoolDelegate == null) return;
        if (mFutureList == null) return;
        // The task is untracked because there is no Future to hold, so shutdown cannot cancel it,
        // although the pool itself still stops.
        mThreadPoolDelegate.execute(runnable);
    }

    @Override
    public synchronized boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
        if (mThreadPoolDelegate == null) return false;
        if (mFutureList == null) return false;
        return mThreadPoolDelegate.awaitTermination(timeout, unit);
    }

    @Override
    public synchronized <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables) throws InterruptedException {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        return mThreadPoolDelegate.invokeAll(callables);
    }

    @Override
    public synchronized <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> callables, long timeout, TimeUnit unit) throws InterruptedException {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        return mThreadPoolDelegate.invokeAll(callables, timeout, unit);
    }

    @Override
    public synchronized <T> T invokeAny(Collection<? extends Callable<T>> callables) throws InterruptedException, ExecutionException {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        return mThreadPoolDelegate.invokeAny(callables);
    }

    @Override
    public synchronized <T> T invokeAny(Collection<? extends Callable<T>> callables, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        return mThreadPoolDelegate.invokeAny(callables, timeout, unit);
    }

    @Override
    public synchronized boolean isShutdown() {
        if (mThreadPoolDelegate == null) return false;
        if (mFutureList == null) return false;
        return mThreadPoolDelegate.isShutdown();
    }

    @Override
    public synchronized boolean isTerminated() {
        if (mThreadPoolDelegate == null) return false;
        if (mFutureList == null) return false;
        return mThreadPoolDelegate.isTerminated();
    }

    @Override
    public synchronized void shutdown() {
        if (mThreadPoolDelegate == null) return;
        if (mFutureList == null) return;
        // Tracked tasks that are already running keep going because cancel gets false, while
        // tracked tasks still queued are marked cancelled and do nothing when a worker reaches
        // them.
        for (Future element : mFutureList) {
            // cancel() fails when it's already cancelled or completed.
            if (element.isCancelled()) continue;
            if (element.isDone()) continue;
            element.cancel(false);
        }
        // The list is cleared before the pool shuts down, so a second shutdown call finds nothing
        // to cancel.
        mFutureList.clear();
        mThreadPoolDelegate.shutdown();
    }

    @Override
    public synchronized List<Runnable> shutdownNow() {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        for (Future element : mFutureList) {
            // cancel() fails when it's already cancelled or completed.
            if (element.isCancelled()) continue;
            if (element.isDone()) continue;
            // Passing true interrupts the threads of tracked tasks that are already running,
            // unlike the false used by shutdown.
            element.cancel(true);
        }
        mFutureList.clear();
        // The returned Runnables are the tasks still queued in the pool, and these include the
        // tracked ones just cancelled.
        return mThreadPoolDelegate.shutdownNow();
    }

    @Override
    public synchronized <T> Future<T> submit(Callable<T> callable) {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        Future<T> future = mThreadPoolDelegate.submit(callable);
        // The Future is tracked so that shutdown can cancel it, and the same object is returned,
        // so an Observable can later hand it to update for removal.
        mFutureList.add(future);
        return future;
    }

    @Override
    public synchronized Future<?> submit(Runnable runnable) {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        Future<?> future = mThreadPoolDelegate.submit(runnable);
        mFutureList.add(future);
        return future;
    }

    @Override
    public synchronized <T> Future<T> submit(Runnable runnable, T t) {
        if (mThreadPoolDelegate == null) return null;
        if (mFutureList == null) return null;
        // The value t is handed to the delegate and the tracked Future is returned.
        Future<T> future = mThreadPoolDelegate.submit(runnable, t);
        mFutureList.add(future);
        return future;
    }

    @Override
    public synchronized void update(Observable observable, Object data) {
        if (mThreadPoolDelegate == null) return;
        if (mFutureList == null) return;
        // data must be a Future, or this cast throws ClassCastException. Null data, or a Future
        // not in the list, changes nothing.
        Future future = (Future) data;
        if (future != null) {
            // indexOf matches by equals, and removing at that index drops only the first matching
            // entry.
            int index = mFutureList.indexOf(future);
            if (index >= 0) {
                mFutureList.remove(index);
            }
        }
    }
}
