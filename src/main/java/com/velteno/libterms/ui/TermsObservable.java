package com.velteno.libterms.ui;

import java.util.Observable;

/**
 * Tells observers that a terms download has finished, and whether it succeeded.
 */
public class TermsObservable extends Observable {
	public enum Events {
		TERMS_DOWNLOAD_FINISHED
	}

	private static final TermsObservable instance = new TermsObservable();

	private boolean downloadSuccessful;

	public static TermsObservable getInstance() {
		return instance;
	}

	public boolean downloadWasSuccessful() {
		return downloadSuccessful;
	}

	/** Records the download result and notifies observers with TERMS_DOWNLOAD_FINISHED. */
	public void notifyDownloadFinished(final boolean successful) {
		// The result is stored before notifying, so observers that call downloadWasSuccessful()
		// see the new value.
		downloadSuccessful = successful;
		// java.util.Observable only notifies when the changed flag is set, and it clears the flag
		// afterwards, so this call is needed before every notification.
		setChanged();
		notifyObservers(Events.TERMS_DOWNLOAD_FINISHED);
	}

	private TermsObservable() { }
}
