package com.rentavik.lib.component.networkcomponent;

import com.rentavik.lib.util.LoggerExt;

/**
 * Delivers one outcome, success or fail, per adaptor; a later outcome is dropped with a warning.
 *
 * @param <T> Type of the object the outcome is about
 */
public abstract class AbstractLifecycleAdaptor<T> {
    private final String mLogTag;
    private boolean mDelivered;

    protected AbstractLifecycleAdaptor(String logTag) {
        mLogTag = logTag;
    }

    public void success(T target, Object... args) {
        if (deliver("success")) {
            // The implementation runs outside the lock, so it may call success or fail itself;
            // those calls are dropped.
            invokeSuccessImpl(target, args);
        }
    }

    public void fail(T target, Object... args) {
        if (deliver("fail")) {
            invokeFailImpl(target, args);
        }
    }

    /**
     * Synchronized so that success and fail racing on two threads still deliver exactly one
     * outcome. The flag is never reset.
     */
    private synchronized boolean deliver(String outcome) {
        if (mDelivered) {
            LoggerExt.getInstance().logWarning(mLogTag, "Dropped " + outcome + ": an outcome was already delivered.");
            return false;
        }
        mDelivered = true;
        return true;
    }

    protected abstract void invokeSuccessImpl(T target, Object... args);

    protected abstract void invokeFailImpl(T target, Object... args);
}
