/*
 * Turns a callback-style request into a blocking wait. A caller thread sleeps in get() on the
 * object's monitor. The callback thread delivers a result, an error or a cancel, and each of these
 * wakes all waiters with notifyAll. Every state change and read holds the instance lock.
 */
package com.zendavel.mobile.qumagie.network;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A Future that a RetrofitCallback completes: get() blocks until onResponse or onErrorResponse is
 * called, and throws an ExecutionException whose cause is the ApiErrorException on an error.
 */
public class RequestFuture<T> implements Future<T> {
    /**
     * The separate flag tells a delivered null result apart from no result yet.
     */
    private boolean mResultReceived = false;
    private T mResult;
    private ApiErrorException mException;
    private boolean mCancelled = false;

    public static <E> RequestFuture<E> newFuture() {
        return new RequestFuture<>();
    }

    private RequestFuture() {
    }

    @Override
    public synchronized boolean cancel(boolean mayInterruptIfRunning) {
        if (isDone()) {
            return false;
        }
        mCancelled = true;
        notifyAll();
        return true;
    }

    @Override
    public T get() throws InterruptedException, ExecutionException {
        try {
            return doGet(null);
        } catch (TimeoutException e) {
            // With no timeout, doGet only leaves its loop once the future is done, so
            // TimeoutException cannot occur and is wrapped rather than declared.
            throw new AssertionError(e);
        }
    }

    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        // The timeout is converted to milliseconds: 1 second gives 1000, and anything under a
        // millisecond truncates to 0, which does not wait at all.
        return doGet(TimeUnit.MILLISECONDS.convert(timeout, unit));
    }

    private synchronized T doGet(Long timeoutMs) throws InterruptedException, ExecutionException, TimeoutException {
        // An error wins over a result and is checked both before and after waiting.
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        if (mResultReceived) {
            return mResult;
        }
        if (timeoutMs == null) {
            while (!isDone()) {
                // wait(0) waits without limit; the loop also absorbs spurious wakeups.
                wait(0);
            }
        } else if (timeoutMs > 0) {
            // The deadline is fixed once, and each wakeup waits only the time left. With a 2000 ms
            // timeout, 500 ms remain after 1500 ms.
            long end = System.currentTimeMillis() + timeoutMs;
            long now = System.currentTimeMillis();
            while (!isDone() && now < end) {
                wait(end - now);
                now = System.currentTimeMillis();
            }
        }
        if (mException != null) {
            throw new ExecutionException(mException);
        }
        // A cancel is reported as InterruptedException, not CancellationException.
        if (mCancelled) {
            throw new InterruptedException("request cancelled");
        }
        // This is reached only when the timed wait ran out, or when the timeout was zero or
        // negative.
        if (!mResultReceived) {
            throw new TimeoutException();
        }
        return mResult;
    }

    @Override
    public synchronized boolean isCancelled() {
        return mCancelled;
    }

    @Override
    public synchronized boolean isDone() {
        return mResultReceived || mException != null || mCancelled;
    }

    /**
     * A result that arrives after cancel() is still returned by a later get(), because the result
     * is checked before the cancel flag.
     */
    public synchronized void onResponse(T response) {
        mResultReceived = true;
        mResult = response;
        notifyAll();
    }

    /**
     * An error makes every later get() throw, even when a result was delivered before it.
     */
    public synchronized void onErrorResponse(ApiErrorException error) {
        mException = error;
        notifyAll();
    }
}
