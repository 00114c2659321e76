package com.velteno.libterms.ui;

import java.util.Observable;

/**
 * Tells observers what happened in the terms dialog.
 */
public class TermsActivityObservable extends Observable {
	public enum Events {
		DIALOG_ACCEPT_WAS_PRESSED
	}

	/**
	 * A single instance per process, so observers stay registered until they are removed.
	 */
	private static final TermsActivityObservable instance = new TermsActivityObservable();

	/** The age entered when accept was pressed, 0 if none was entered. */
	private int ageOnAcceptance;

	public static TermsActivityObservable getInstance() {
		return instance;
	}

	public int getAgeOnAcceptance() {
		return ageOnAcceptance;
	}

	public void setAgeOnAcceptance(final int age) {
		ageOnAcceptance = age;
	}

	public void notifyEvent(final Events event) {
		// setChanged must come first, or Observable skips the notification.
		setChanged();
		notifyObservers(event);
	}

	private TermsActivityObservable() { }
}
