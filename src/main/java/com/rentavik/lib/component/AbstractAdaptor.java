package com.rentavik.lib.component;

/**
 * Base of the ad network adaptors.
 */
public abstract class AbstractAdaptor {

    /**
     * Hands the adaptor's events on to the listener it wraps.
     */
    public static class AdaptorListenerWrapper implements IRentavikAdaptorListener {
        private final IRentavikAdaptorListener mListener;

        public AdaptorListenerWrapper(IRentavikAdaptorListener listener) {
            mListener = listener;
        }

        @Override
        public void onAdClicked(String networkName) {
            // Forwards unchanged, so the wrapped listener must not be null or every click throws.
            mListener.onAdClicked(networkName);
        }
    }
}
