package com.rentavik.lib.component.networkcomponent.rentavik.html;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.lib.component.networkcomponent.IActivityLifeCycleAware;
import com.rentavik.lib.util.LoggerExt;

/**
 * A Container for the single view which can be overlayed over another view.
 * 
 * @param <T> Type of the child view
 */
public abstract class OverlayContainer<T extends View & IActivityLifeCycleAware> implements IActivityLifeCycleAware {
    /** Tag to be user for logging */
    static final String TAG = OverlayContainer.class.getSimpleName();
    /** Logger instance */
    static final LoggerExt LOG = LoggerExt.getInstance();
    /** A layout object which holds the child view. */
    private ViewGroup mContainerLayout;

    protected View mCloseableContainer;

    private final T mChildView;
    private ViewGroup mParentView;

    private IOverlayListener mOverlayListener;

    /**
     * Constructor of the class which initializes the parent view and child view
     * 
     * @param parent top most parent view which will contain the overlay view
     * @param children view to display overlayed over the parent view
     */
    public OverlayContainer(ViewGroup parent, T children) {
        super();
        mParentView = parent;
        mChildView = children;
        // The child is required because lifecycle, key and context calls all delegate to it.
        if (mChildView == null) {
            throw new IllegalArgumentException("Child view can not be null.");
        }
    }
    
    /**
     * The parent must be set through setParentView before showOverlayed, or nothing is added.
     */
    public OverlayContainer(T children) {
        this(null, children);
    }

    /**
     * Shows this overlay
     */
    public void showOverlayed() {
        if (mParentView != null) {

            mParentView.addView(getContainerLayout());
        } else {
            LOG.logWarning(TAG, "Can not show overlayed view due its top most parent has not been set before.");
        }

        // The show callback fires even when no parent was set and nothing was added.
        if (mOverlayListener != null) {
            mOverlayListener.onShowOverlay();
        }
    }

    /**
     * Hides the view from overlaying.
     */
    public void hideOverlayed() {
        // The layout is emptied after removal and dropped, so a later getContainerLayout builds it
        // again with the child.
        if (mContainerLayout != null && mParentView != null) {
            mParentView.removeView(mContainerLayout);
            mContainerLayout.removeAllViews();
            mContainerLayout = null;
        }

        // The close callback fires even if the overlay was never shown.
        if (mOverlayListener != null) {
            mOverlayListener.onCloseOverlay();
        }
    }

    /**
     * Returns a layout of the current view.
     * 
     * @return a layout of the current view.
     */
    public ViewGroup getContainerLayout() {
        // Built on first use and after each hide; the closeable container is whatever view
        // addChildToLayout returns.
        if (mContainerLayout == null) {
            mContainerLayout = createContainerLayout();
            mCloseableContainer = addChildToLayout(mContainerLayout, mChildView);
        }
        return mContainerLayout;
    }

    /**
     * Abstract method to create layout for placing this component into
     * 
     * @return New layout view created to place into
     */
    protected abstract ViewGroup createContainerLayout();

    /**
     * Abstract method to provide logic how the child view is being placed into layout
     * 
     * @param containerLayout a container layout, returned by {@link #createContainerLayout()}
     * @param childView a child view which should be added to the layout
     * @return child view properly wrapped with layout to be placed to the parent view.
     */
    protected abstract View addChildToLayout(ViewGroup containerLayout, T childView);

    protected Context getContext() {
        return mChildView.getContext();
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public void setParentView(ViewGroup parentView) {
        mParentView = parentView;
    }

    @Override
    public void onPause(Activity curerntActivity) {
        mChildView.onPause(curerntActivity);
    }

    @Override
    public void onDestroy(Activity curerntActivity) {
        mChildView.onDestroy(curerntActivity);
    }

    @Override
    public void onResume(Activity curerntActivity) {
        mChildView.onResume(curerntActivity);
    }

    @Override
    public boolean onKey(Activity activity, int keyCode, KeyEvent event) {
        return mChildView.onKey(activity, keyCode, event);
    }

    public T getChildView() {
        return mChildView;
    }

    public IOverlayListener getOverlayListener() {
        return mOverlayListener;
    }

    public void setOverlayListener(IOverlayListener overlayListener) {
        mOverlayListener = overlayListener;
    }

    public static interface IOverlayListener {
        /**
         * Invoked when overlay is being shown to user.
         */
        void onShowOverlay();

        /**
         * Invoked when overlay is closed.
         */
        void onCloseOverlay();
    }

}
