/*
 * Runs an AsyncTask's background work at a chosen thread priority, lowest by default.
 * doInBackground saves the pool thread's priority, applies mPriority, runs performInBackground and
 * then puts the saved priority back. Subclasses supply only performInBackground.
 */
package com.rentavik.lib.network.request;

import android.os.AsyncTask;
import android.os.Process;

import com.rentavik.lib.util.Utils;

public abstract class PrioritizedAsyncTask<T> extends AsyncTask<Void, Void, T> {
    private int mPriority = Process.THREAD_PRIORITY_LOWEST;

    public PrioritizedAsyncTask() {
    }

    public PrioritizedAsyncTask(int priority) {
        setPriority(priority);
    }

    @Override
    protected final T doInBackground(Void... params) {
        // The current priority is saved because pool threads are reused by later tasks.
        final int previousPriority = Process.getThreadPriority(Process.myTid());
        Utils.setCurrentThreadPriority(mPriority);
        final T result = performInBackground();
        Utils.setCurrentThreadPriority(previousPriority);
        return result;
    }

    protected abstract T performInBackground();

    public int getPriority() {
        return mPriority;
    }

    /**
     * Values outside the range from urgent audio (-19) to lowest (19) are ignored, and the
     * previous priority stays in place.
     */
    public void setPriority(int priority) {
        // Values outside urgent audio (-19) to lowest (19) are ignored and the previous priority
        // stays in place.
        if (Process.THREAD_PRIORITY_URGENT_AUDIO <= priority && priority <= Process.THREAD_PRIORITY_LOWEST) {
            mPriority = priority;
        }
    }
}
