package com.velteno.libterms.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.StateSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velteno.libterms.TermsUIConfig;
import com.velteno.libterms.config.ServerConfig;
import com.velteno.libterms.config.SharedData;
import com.velteno.libterms.model.TermsConfig;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

/**
 * The activity responsible for displaying the terms dialog.
 */
final public class  TermsActivity extends Activity implements Observer {
	//--------------------------------------------------------------------------- Constants.

	/** Standard tag to use for log output. */
	private final String tag = TermsActivity.class.getSimpleName();

    /**
     * Public no-argument constructor so the system can instantiate the activity.
     */
    public TermsActivity() {
    }


	/** Saves the lockdown state and the UI configuration. */
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		// Note that onPause() and onStop() can occur without onSaveInstanceState() being called.
		// This happens when there is no lifecycle event that calls for the activity to be destroyed,
		// i.e. the user puts the app in the background, then brings it to the foreground
		// onSaveInstanceState() is called when it's necessary to destroy and recreate the activity (over device
		// rotation, or if the activity is garbage collected).
        if(lockdownExpiry != null && lockdownExpiry.getTime() != 0) {
            // Only a real expiry is saved, so a restore without this key leaves lockdownExpiry
            // null and lockdown inactive.
            outState.putLong("lockdownExpiryTime", lockdownExpiry.getTime());
        }
		outState.putBoolean("lockdownDialogWasDisplayed", lockdownDialogDisplayed);
        if (uiConfig != null) {
            // The UI config is stored as a list of integers and rebuilt by
            // TermsUIConfig.uiConfigFromList on restore.
            outState.putIntegerArrayList("termsUIConfig", uiConfig.uiConfigAsArrayList());
        }

		// Called last, after our own values have been put into the bundle.
		super.onSaveInstanceState(outState);
	}


	/** Restores the state saved by onSaveInstanceState. */
	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		// called between onStart() and onResume()
		super.onRestoreInstanceState(savedInstanceState);

		// Do our work with layout values after views have been setup;
		restoreFromBundle(savedInstanceState);
	}


	/**
	 * Reinitialises state from a bundle of saved values.
	 *
	 * This is called from onCreate and onRestoreInstanceState.
	 * @param bundle A bundle previously created by onSaveInstanceState.
	 */
	private void restoreFromBundle(final Bundle bundle) {
		// Null on a fresh start, in which case the fields keep their defaults.
		if(bundle != null) {
			lockdownDialogDisplayed = bundle.getBoolean("lockdownDialogWasDisplayed");
			if(bundle.containsKey("lockdownExpiryTime")) {
				lockdownExpiry = new Date(bundle.getLong("lockdownExpiryTime"));
			} // else remains null
            if (bundle.containsKey("termsUIConfig")) {
                // A restored UI config replaces the one built from the intent or the defaults in
                // onCreate.
                uiConfig = TermsUIConfig.uiConfigFromList(bundle.getIntegerArrayList("termsUIConfig"));
            }
		}
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Make sure the keyboard stays hidden until it's tapped.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Resolves through the overridden getPackageName, so layouts and ids come from the shared
		// data's resource package.
		final String resourcePackageName = getPackageName();
		// Set the view, which contains all UI.
		final Resources resources = getBaseContext().getResources();
		final int resourceId = resources.getIdentifier("terms", "layout", resourcePackageName);
		// getIdentifier returns 0 when no such resource exists; failing here avoids a less clear
		// error from setContentView.
		if (resourceId == 0) {
			throw new IllegalStateException("Failed to obtain terms layout resource (package " + resourcePackageName + ")");
		}
		setContentView(resourceId);

        final ArrayList<Integer> uiConfigList = getIntent().getIntegerArrayListExtra("uiConfig");
        if (uiConfigList != null) {
            uiConfig = TermsUIConfig.uiConfigFromList(uiConfigList);
        }

		// Must follow setContentView, because the buttons are looked up by name in the inflated
		// layout and are dereferenced without a null check.
		bindButtonListeners();
		// Sets the accept button's initial enabled state before any age has been typed.
		updateAcceptButtonState();
		// Intent extras take priority; the default provider is used only when none were passed.
		if (uiConfig == null) {
            uiConfig = TermsUIConfigProvider.defaultUIConfig(TermsActivity.this, resourcePackageName);
        }
        if (uiConfig != null) {
            applyUIConfig(uiConfig);
        }
		// Throws if the shared data lacks the terms or age flags, or if neither is required.
		applySharedData(getSharedData());
		// Registered here and again in onStart, and removed in onStop, so download updates reach
		// this activity while it is visible.
		TermsObservable.getInstance().addObserver(this);

		// We want to do things here which involve the fully setup layout.
		// So we want to be sure things are restored from the resources
		// after we have done our init of views from layout
		// Because we have access to savedInstanceState (the bundle), and
		// we want to store state values in ivars, putting them back into fields
		// from bundle exactly as we get them, the natural time to restore them
		// is in onCreate after we have processed the layout resources.
		// doing it again from the call to onRestoreInstanceState should be ok too.
		restoreFromBundle(savedInstanceState);
	}


	/** Called when the activity is finished. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/** Called when the activity is no longer visible. */
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with addObserver in onStart.
		TermsObservable.getInstance().deleteObserver(this);
	}


	/** Called when the activity becomes visible. */
	@Override
	protected void onStart() {
		super.onStart();
		TermsObservable.getInstance().addObserver(this);
	}


	/** Called when the activity is paused and going into the background. */
	@Override
	protected void onPause() {
		super.onPause();
	}


	/** Called when the activity is resuming. */
	@Override
	protected void onResume() {
		super.onResume();
		// Closes the lockdown dialog once the saved expiry has passed while the activity was in
		// the background.
		if (!isLockdownActive() && lockdownDialogDisplayed) {
			// Lockdown is over so dismiss the lockdown message.
			dismissDialog(criteriaDialogId);
		}
		// Re-evaluated on resume because the shared age-gate flag may have changed while paused.
		updateAcceptButtonState();
	}


	/**
	 * Gets the cached value of the resource package name.
	 * @return The package name we are using for resource access.
	 */
	@Override
	public String getPackageName() {
		// Every resource lookup in this activity depends on this value, including the layout
		// loaded in onCreate.
		return getSharedData().getResourcePackageNameOrDefault();
	}


	final private View findViewByName(final String name) {
		final Resources resources = getBaseContext().getResources();
		// Views are found by adding the "velteno_" prefix to the name; returns null when the id
		// cannot be found.
		final int resourceId = resources.getIdentifier("velteno_" + name, "id", getPackageName());
		if (resourceId != 0) {
			// May still return null if the id exists but is not part of the current layout.
			return findViewById(resourceId);
		} else {
			return null;
		}
	}


	final private String getStringByName(final String name) {
		final Resources resources = getBaseContext().getResources();
		// Strings use the same "velteno_" prefix; a missing resource gives null rather than an
		// exception.
		final int resourceId = resources.getIdentifier("velteno_" + name, "string", getPackageName());
		if (resourceId != 0) {
			return getString(resourceId);
		} else {
			return null;
		}
	}


	private void bindButtonListeners() {
		final Button acceptButton = (Button) findViewByName("acceptButton");
		// Each button is dereferenced directly, so the layout must contain every named view.
		acceptButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onAcceptPressed();
				}
			}
		);

		final Button declineButton = (Button) findViewByName("declineButton");
		declineButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onDeclinePressed();
				}
			}
		);

		final Button termsButton = (Button) findViewByName("termsButton");
		termsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openTermsOfService();
			}
		}
		);

		final Button privacyButton = (Button) findViewByName("privacyButton");
		privacyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openPrivacyPolicy();
			}
		}
		);

		final Button eulaButton = (Button) findViewByName("eulaButton");
		eulaButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openEndUserLicenseAgreement();
			}
		}
		);

		final EditText ageEditText = (EditText) findViewByName("ageEditText");
		ageEditText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Nothing to do.
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Nothing to do.
			}

			// Only the final text matters, so the check runs once per edit after it is applied.
			public void afterTextChanged(Editable editable) {
				// Update the accept button state when the age edit box value changes.
				updateAcceptButtonState();
			}
		});
	}


	/** Work out if the accept button should be enabled or not.  */
	private void updateAcceptButtonState() {
		final Button acceptButton = (Button) findViewByName("acceptButton");
		// Accept button is enabled if age entry is being used and there's a valid number in the age box, or
		// if age entry is not being used.
		if ((getEnteredAge() == null) && getSharedData().getAgeGateRequired()) {
			// Disabled only when the age gate is required and the box does not parse as an
			// integer.
			acceptButton.setEnabled(false);
			acceptButton.setFocusable(false);
			final Drawable background = acceptButton.getBackground();
			// Alpha 100 of 255 dims the button to show it is disabled; setEnabled alone may not
			// change a custom background.
			background.setAlpha(100);
		} else {
			acceptButton.setEnabled(true);
			acceptButton.setFocusable(true);
			final Drawable background = acceptButton.getBackground();
			background.setAlpha(255);
		}
	}


	/** Apply application config to UI. */
	private void applySharedData(final SharedData latestSharedData) {
		if (latestSharedData == null) {
			// These checks unbox the Boolean flags below, so null values are rejected up front.
			throw new IllegalArgumentException("No shared data");
		}

		if (latestSharedData.getTermAcceptanceRequired() == null) {
			throw new IllegalArgumentException("No terms flag");
		}

		if (latestSharedData.getAgeGateRequired() == null) {
			throw new IllegalArgumentException("No age flag");
		}

		// At least one of terms or age gate must be required for this dialog to make sense.
		if (!latestSharedData.getTermAcceptanceRequired() && !latestSharedData.getAgeGateRequired()) {
			throw new IllegalStateException("Can't show a dialog with neither the terms nor the age gate required. "
					+ "The dialog should only be activated in response to the ageVerificationPendingDialogDisplay() "
					+ "callback.");
		}

		// Get references to the UI.
		final Button termsButton = (Button) findViewByName("termsButton");
		final Button eulaButton = (Button) findViewByName("eulaButton");
		final Button privacyButton = (Button) findViewByName("privacyButton");
		final TextView iAcceptLabel = (TextView) findViewByName("iAcceptLabel");
		final TextView ageLabel = (TextView) findViewByName("ageLabelTextView");
		final EditText ageEditText = (EditText) findViewByName("ageEditText");
		final Button acceptButton = (Button) findViewByName("acceptButton");
		final Button declineButton = (Button) findViewByName("declineButton");

		if (latestSharedData.getTermAcceptanceRequired()) {
			// Terms required.
			termsButton.setVisibility(View.VISIBLE);
			eulaButton.setVisibility(View.VISIBLE);
			privacyButton.setVisibility(View.VISIBLE);
			iAcceptLabel.setVisibility(View.VISIBLE);
			// Button labels change with whether terms must be accepted.
			acceptButton.setText(getStringByName("acceptButton"));
			declineButton.setText(getStringByName("declineButton"));
		} else {
			// Terms not required.
			termsButton.setVisibility(View.GONE);
			eulaButton.setVisibility(View.GONE);
			privacyButton.setVisibility(View.GONE);
			iAcceptLabel.setVisibility(View.GONE);
			acceptButton.setText(getStringByName("acceptButtonNoTerms"));
			declineButton.setText(getStringByName("declineButtonNoTerms"));
		}

		if (latestSharedData.getAgeGateRequired()) {
			// Age entry required.
			ageLabel.setVisibility(View.VISIBLE);
			ageEditText.setVisibility(View.VISIBLE);
		} else {
			// Age entry not required.
			ageLabel.setVisibility(View.GONE);
			ageEditText.setVisibility(View.GONE);
		}

	}


    private void applyUIConfig(final TermsUIConfig config) {
        final Button termsButton = (Button) findViewByName("termsButton");
        final Button eulaButton = (Button) findViewByName("eulaButton");
        final Button privacyButton = (Button) findViewByName("privacyButton");
        final Button acceptButton = (Button) findViewByName("acceptButton");
        final Button declineButton = (Button) findViewByName("declineButton");
        final TextView introTextView = (TextView) findViewByName("introTextView");
        final TextView introTitleView = (TextView) findViewByName("introTitleView");
		final TextView ageLabelView = (TextView) findViewByName("ageLabelTextView");
		final TextView iAcceptLabel = (TextView) findViewByName("iAcceptLabel");
        final ViewGroup mainLayout = (ViewGroup) findViewByName("mainLayout");
        final EditText ageEditText = (EditText) findViewByName("ageEditText");

        // Zero means "not set" for every config value here, so a fully transparent black colour
        // (0) can never be applied.
        if (config.linkButtonBackgroundImage != 0) {
            // Each button gets its own state drawable; the same StateListDrawable is not shared
            // between views.
            termsButton.setBackgroundDrawable(createStateDrawable(config.linkButtonBackgroundImage));
            eulaButton.setBackgroundDrawable(createStateDrawable(config.linkButtonBackgroundImage));
            privacyButton.setBackgroundDrawable(createStateDrawable(config.linkButtonBackgroundImage));
        }
        if (config.acceptButtonBackgroundImage != 0) {
            acceptButton.setBackgroundDrawable(createStateDrawable(config.acceptButtonBackgroundImage));
        }
        if (config.declineButtonBackgroundImage != 0) {
            declineButton.setBackgroundDrawable(createStateDrawable(config.declineButtonBackgroundImage));
        }
        if (config.ageEditTextBackgroundImage != 0) {
            // Plain resource background; the edit text gets no focused or pressed highlight.
            ageEditText.setBackgroundResource(config.ageEditTextBackgroundImage);
        }

        if (config.ageEditTextColor != 0) {
            ageEditText.setTextColor(config.ageEditTextColor);
        }

		if (config.labelColor != 0) {
			ageLabelView.setTextColor(config.labelColor);
			iAcceptLabel.setTextColor(config.labelColor);
		}

        if (config.linkButtonTextColor != 0) {
            termsButton.setTextColor(config.linkButtonTextColor);
            eulaButton.setTextColor(config.linkButtonTextColor);
            privacyButton.setTextColor(config.linkButtonTextColor);
        }
        if (config.acceptButtonTextColor != 0) {
            acceptButton.setTextColor(config.acceptButtonTextColor);
        }
        if (config.declineButtonTextColor != 0) {
            declineButton.setTextColor(config.declineButtonTextColor);
        }
        if (config.introTitleColor != 0) {
            introTitleView.setTextColor(config.introTitleColor);
        }
        if (config.introTextColor != 0) {
            introTextView.setTextColor(config.introTextColor);
        }
        if (config.activityBackgroundImage != 0) {
            mainLayout.setBackgroundResource(config.activityBackgroundImage);
        }
    }


    /** Builds a drawable that lightens the given background when focused or pressed. */
    StateListDrawable createStateDrawable(final int resource) {
        final StateListDrawable result = new StateListDrawable();
        final Resources resources = getBaseContext().getResources();
        final Drawable originalBackground = resources.getDrawable(resource);
        final int[] STATE_FOCUSED = new int[] { android.R.attr.state_focused };
        // Semi-transparent white layered over the background to lighten it by about half.
        final ColorDrawable colorDrawable = new ColorDrawable(Color.argb(128, 255, 255, 255));
        result.addState(STATE_FOCUSED, new LayerDrawable(new Drawable[] {originalBackground, colorDrawable}));
        // Focused is checked before pressed; the first matching state wins.
        result.addState(new int[] { android.R.attr.state_pressed }, new LayerDrawable(new Drawable[] {originalBackground, colorDrawable}));
        // The wildcard entry must come last, because it matches every state.
        result.addState(StateSet.WILD_CARD, originalBackground);
        return result;
    }


	/**
	 * Parse the age entry UI element into an integer.
	 * @return The integer age, or null if there was no valid number selected.
	 */
	private Integer getEnteredAge() {
		final EditText ageEditText = (EditText) findViewByName("ageEditText");
		Integer age;
		try {
			// Empty, non-numeric or out-of-range text gives null; negative numbers parse and are
			// returned as they are.
			age = Integer.parseInt(ageEditText.getText().toString());
		} catch (NumberFormatException exception) {
			age = null;
		}
		return age;
	}


	/**
	 * Dialog ids used by showDialog, dismissDialog and onCreateDialog.
	 */
	final private int criteriaDialogId = 1;
	final private int declineDialogId = 2;
	final private int declineNoTermsDialogId = 3;

	/** Indicates that a lockdown following a failed age gate is active. */
	private Date lockdownExpiry;

	/** Indicates whether the dialog containing lockdown instructions is displayed. */
	private boolean lockdownDialogDisplayed = false;


	/** Works out the length of lockdown based on config, then sets the expiry date for that time in the future. */
	private void startLockdown() {
		// Work out how long to wait for.
		final Integer ageFailureWaitTime;
		if ((getSharedData().getLastTermsConfig() != null)
				&& (getSharedData().getLastTermsConfig().getAgeFailureWaitTime() != null)) {
			// A server-supplied wait time overrides the global default of 600 seconds.
			ageFailureWaitTime = getSharedData().getLastTermsConfig().getAgeFailureWaitTime();
		} else {
			ageFailureWaitTime = ServerConfig.GLOBAL_DEFAULT_WAIT_TIME_SECONDS;
		}
		// Set expiry date for that time in future.
		lockdownExpiry = new Date();
		// Seconds to milliseconds; 600 becomes 600000 ms, i.e. ten minutes from now.
		lockdownExpiry.setTime(lockdownExpiry.getTime() + (ageFailureWaitTime * 1000));
	}


	/** Works out whether the lockdown timer is currently active. */
	private boolean isLockdownActive() {
		final Date now = new Date();
		// A null expiry means no lockdown has been started or restored.
		return (lockdownExpiry != null) && (lockdownExpiry.getTime() > now.getTime());
	}


	/**
	 * Hide the soft keyboard.
	 * @param windowToken A token identifying the window. Findable with View.getWindowToken().
	 */
	private void hideKeyboard(final IBinder windowToken) {
		final InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(windowToken, 0);
	}


	/**
	 * Called when the accept button is pressed.
	 */
	private void onAcceptPressed() {
		// Record age string if there was one.
		Integer age = getEnteredAge();
		if (age == null) {
			// Age 0 is reported when no number was entered, which happens when the age gate is
			// off.
			age = 0;
		}

		// Work out what to do based on the age requirements and whether we have consent.
		if (isAgeRequirementMet()) {
			// We're good. User can use the app now.
			TermsActivityObservable.getInstance().setAgeOnAcceptance(age);
			// Observers are notified before the activity finishes.
			TermsActivityObservable.getInstance().notifyEvent(TermsActivityObservable.Events.DIALOG_ACCEPT_WAS_PRESSED);
		    finish();
		} else if (getSharedData().getCanPassUnderAge()) {
			// They failed the age/terms check but the app is ok with that so let them through.
			TermsActivityObservable.getInstance().setAgeOnAcceptance(age);
			TermsActivityObservable.getInstance().notifyEvent(TermsActivityObservable.Events.DIALOG_ACCEPT_WAS_PRESSED);
			// Apps that allow underage users get the same acceptance event, carrying the entered
			// age.
			finish();
		} else {
			// The user has failed. They can't use the app until the failure lockdown time has gone by.
			startLockdown();

			// Clean up the UI and display the lockdown message.
			lockdownDialogDisplayed = true;
			final EditText ageEditText = (EditText) findViewByName("ageEditText");
			hideKeyboard(ageEditText.getWindowToken());
			showDialog(criteriaDialogId);
		}
	}


	/**
	 * Called when the decline button is pressed.
	 */
	private void onDeclinePressed() {
		// Each decline message matches whether terms acceptance is required.
		if (!getSharedData().getTermAcceptanceRequired()) {
			showDialog(declineNoTermsDialogId);
		} else {
			showDialog(declineDialogId);
		}
	}


	/** Open the ToS in a new window/activity. */
	private void openTermsOfService() {
		final TermsConfig termsConfig = getSharedData().getLastTermsConfig();
		final TermsTextIntentProvider provider = new TermsTextIntentProvider(termsConfig, getBaseContext(), getSharedData().getResourcePackageNameOrDefault());
		final Intent intent = provider.intentForTermsOfService();
		// Starting from the base context; the intents provided are used as returned.
		this.getBaseContext().startActivity(intent);
	}


	/** Open the Privacy Policy in a new window/activity. */
	private void openPrivacyPolicy() {
		final TermsConfig termsConfig = getSharedData().getLastTermsConfig();
		final TermsTextIntentProvider provider = new TermsTextIntentProvider(termsConfig, getBaseContext(), getSharedData().getResourcePackageNameOrDefault());
		final Intent intent = provider.intentForPrivacyPolicy();
		this.getBaseContext().startActivity(intent);
	}


	/** Open the EULA in a new window/activity. */
	private void openEndUserLicenseAgreement() {
		final TermsConfig termsConfig = getSharedData().getLastTermsConfig();
		final TermsTextIntentProvider provider = new TermsTextIntentProvider(termsConfig, getBaseContext(), getSharedData().getResourcePackageNameOrDefault());
		final Intent intent = provider.intentForEndUserLicenseAgreement();
		this.getBaseContext().startActivity(intent);
	}


	/** Minimise the app instead of allowing the lockdown or prompts to be closed. */
	@Override
	public void onBackPressed() {
			// Back goes to the home screen instead of closing the dialog, so it cannot be skipped.
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
	}


	/** Called to output the lockdown message or the error message for the decline button. */
	@Override
	@SuppressWarnings("deprecation") // Alert dialog themes only supported in API 11 and later.
	protected Dialog onCreateDialog(final int dialogId, final Bundle args) {
		Dialog dialog = null;
		switch (dialogId) {
			// Cannot be cancelled, so the lockdown message stays until dismissed in onResume.
			case criteriaDialogId:
				// Display the lockdown message.
				dialog = createAlertDialogBuilder().setMessage(getStringByName("criteriaNotMetDescription"))
					.setCancelable(false)
					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
							// Back is not marked handled, so other handling may still run after
							// the home screen is shown.
							boolean handled = false;

							// Swallow menu and search button presses; back sends the app to the home screen.
							if (event.getKeyCode() == KeyEvent.KEYCODE_MENU
									|| event.getKeyCode() == KeyEvent.KEYCODE_SEARCH) {
								handled = true;
							} else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
								Intent intent = new Intent(Intent.ACTION_MAIN);
								intent.addCategory(Intent.CATEGORY_HOME);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);
							}
							return handled;
						}
					}).create();
				break;
			case declineDialogId:
				// Display an error to prevent the user from continuing into the app.
				dialog = createAlertDialogBuilder().setMessage(getStringByName("declineErrorDescription"))
					.setPositiveButton(getStringByName("declineErrorButton"), null).create();
				break;
			case declineNoTermsDialogId:
				// Display an error to prevent the user from continuing into the app.
				dialog = createAlertDialogBuilder().setMessage(getStringByName("declineErrorDescriptionNoTerms"))
					.setPositiveButton(getStringByName("declineErrorButton"), null).create();
				break;
		}
		return dialog;
	}


	/**
	 * Creates an alert dialog builder, using the holo light theme where supported.
	 * @return The new alert dialog builder.
	 */
	@SuppressWarnings("deprecation") // We support both HC and pre-HC methods, so both may be unsupported in this file.
	private AlertDialog.Builder createAlertDialogBuilder() {
		// Holo themes for AlertDialog exist from API 11; older devices use the default
		// constructor.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
			return new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		} else {
			return new AlertDialog.Builder(this);
		}
	}


	/** Lazily created by getSharedData(). */
	private SharedData sharedData = null;


	@Override
	public void update(final Observable arg0, final Object event) {
		// Only TermsObservable is registered with this observer, so the cast holds.
		final TermsObservable observable = (TermsObservable) arg0;

		switch ((TermsObservable.Events) event) {
			case TERMS_DOWNLOAD_FINISHED:
				// Reloads the stored config and refreshes visibility when a download succeeds.
				if (observable.downloadWasSuccessful()) {
					// Load config from the store.
					getSharedData().loadStoredConfig();
					applySharedData(getSharedData());
				}
				break;
		}
	}


	private boolean isAgeRequirementMet() {
		boolean ageOK = true;
		if (getSharedData().getAgeGateRequired()) {
			int ageRequired;
			if ((getSharedData().getLastTermsConfig() == null)
						|| (getSharedData().getLastTermsConfig().getAgeRequired() == null)) {
					// -1 marks "no server value" and is replaced by the global minimum of 13.
					ageRequired = -1;
			} else {
				ageRequired = getSharedData().getLastTermsConfig().getAgeRequired();
			}
			if (ageRequired == -1) {
				ageRequired = ServerConfig.GLOBAL_MINIMUM_AGE;
			}

			final Integer age = getEnteredAge();
			if (age != null) {
				// An age equal to the minimum passes, e.g. 13 passes with the default.
				ageOK = (age >= ageRequired);
			} else {
				ageOK = false;
			}
		} // If age entry is disabled the user is free to use the app.
		return ageOK;
	}


	/** Returns data currently shared between the modules, building if necessary. */
	private SharedData getSharedData() {
		if (sharedData == null) {
			// Uses the application context so the shared data does not hold a reference to this
			// activity.
			sharedData = new SharedData(getApplicationContext());
			sharedData.loadStoredConfig();
		}
		return sharedData;
	}


	/** Current UI configuration. */
	private TermsUIConfig uiConfig;


}
