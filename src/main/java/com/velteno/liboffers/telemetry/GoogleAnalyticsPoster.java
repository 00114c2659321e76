/*
 * Sends offer, embed, conversion and advertising-ID telemetry to Google Analytics through one
 * shared Tracker. init must run first: it copies the stream flags from OfferConfig and, only when
 * page views or events are enabled, creates the tracker and sets app-wide custom dimensions. Each
 * log path builds a slash-separated screen-name path and sets it on the tracker. It then sends an
 * app view hit, an event hit, both or neither, depending on doPageViews and doEvents, and clears
 * the screen name again. The embed activate methods reuse the URL saved by the most recent embed
 * open or close call.
 */
package com.velteno.liboffers.telemetry;

import android.content.Context;

import com.velteno.liboffers.config.Config;
import com.velteno.liboffers.model.Offer;
import com.velteno.liboffers.model.OfferConfig;
import com.velteno.liboffers.utils.DeviceUtils;
import com.velteno.liboffers.utils.UuidUtils;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.googlecode.androidannotations.annotations.Background;
import com.googlecode.androidannotations.annotations.Bean;
import com.googlecode.androidannotations.annotations.EBean;
import com.googlecode.androidannotations.api.Scope;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Singleton scope means every injection point shares this one instance, including its tracker,
 * flags and lastUsedEmbedUrl.
 */
@EBean(scope = Scope.Singleton)
public class GoogleAnalyticsPoster implements AnalyticsPoster
{
	/**
	 * These are custom dimension slots. init sets slots 1, 2 and 4 once on the tracker, since
	 * "&cd" + 1 gives the parameter "&cd1". The log helpers attach slots 7 through 13 to each hit.
	 */
	static final int GAE_CUSTOM_PROPERTY_INDEX_APPNAME 						= 1;
	static final int GAE_CUSTOM_PROPERTY_INDEX_APPVERSION 					= 2;
	static final int GAE_CUSTOM_PROPERTY_INDEX_SDK 							= 4;
	static final int GAE_CUSTOM_PROPERTY_INDEX_DISPLAYIMAGE 				= 7;
	static final int GAE_CUSTOM_PROPERTY_INDEX_DISPLAYINDEX 				= 8;
	static final int GAE_CUSTOM_PROPERTY_INDEX_OFFERNAME 					= 9;
	static final int GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE 					= 10;
	static final int GAE_CUSTOM_PROPERTY_INDEX_CATEGORY 					= 11;
	static final int GAE_CUSTOM_PROPERTY_INDEX_SOURCEAPPID 					= 12;
    static final int GAE_CUSTOM_PROPERTY_INDEX_ADVERTISINGID_AVAILABLE 		= 13;

    @Bean
    UuidUtils uuidUtils;

    /**
     * Both stay null until init runs with at least one stream enabled.
     */
    GoogleAnalytics googleAnalytics;
    Tracker tracker;

    /**
     * init copies these from OfferConfig. Each one decides whether a log call sends an app view
     * hit, an event hit, both or neither.
     */
    boolean doEvents        = false;
    boolean doPageViews     = false;
    
    /**
     * logEmbedOpenForUrl and logEmbedCloseForUrl set this. The embed activate methods require it
     * to be non-empty and use it as the embed source.
     */
    String lastUsedEmbedUrl = null;
    
	/**
	 * When a stream is enabled but no Google account is set, init throws IllegalStateException. By
	 * then the flags and googleAnalytics are already stored and the 10-second local dispatch
	 * period is set.
	 */
	public void init(OfferConfig offerConfig, Context rootContext, GoogleAnalytics googleAnalytics)
    {
        this.doEvents = offerConfig.telemetryStreamsGoogleEventsEnabled();
        this.doPageViews = offerConfig.telemetryStreamsGooglePageViewsEnabled();

        if (doPageViews || doEvents) {

            this.googleAnalytics = googleAnalytics;
            this.googleAnalytics.setLocalDispatchPeriod(10);

            if(offerConfig.getGoogleAccount() == null || offerConfig.getGoogleAccount().isEmpty()) {
            	throw new IllegalStateException("No google account set in OfferConfig");
            }
            
            String googleAccount = offerConfig.getGoogleAccount();
            this.tracker = this.googleAnalytics.newTracker(googleAccount);
            
            // A null or zero throttle keeps the tracker's default sample rate; any other value
            // goes to setSampleRate.
            if(offerConfig.getTelemetryThrottle() != null && offerConfig.getTelemetryThrottle() != 0) {
                this.tracker.setSampleRate(offerConfig.getTelemetryThrottle());
            }
            
            // set name and version in parameters just in case
            String appName      = DeviceUtils.getApplicationName(rootContext);
            // The app ID is set to the application's display name.
            // logPurchaseConversionEventWithSourceId later reads it back as "&aid".
            this.tracker.setAppId(appName);
            
            String appNameToUse = appName; // default to the application name
            if(offerConfig.getGameName() != null && offerConfig.getGameName().length() > 0) {
            	// non-null/non-empty game name will override the app name
            	appNameToUse = offerConfig.getGameName();
            }
            this.tracker.setAppName(appNameToUse);

            // Dimension 1 holds the same name as setAppName, so a game-name override appears in
            // both places.
            this.tracker.set("&cd" + GAE_CUSTOM_PROPERTY_INDEX_APPNAME, appNameToUse);
            
            String appVersion	= DeviceUtils.getApplicationVersion(rootContext);
            // A null version leaves both dimension 2 and the tracker's app version unset.
            if (appVersion != null) {
            	this.tracker.set("&cd" + GAE_CUSTOM_PROPERTY_INDEX_APPVERSION, appVersion);
                this.tracker.setAppVersion(appVersion);
            }

            this.tracker.set("&cd" + GAE_CUSTOM_PROPERTY_INDEX_SDK, Config.getSDKString());
        }
	}
	
	@Override
    public boolean isActivatedByOfferConfig(OfferConfig offer)
    {
        // This is the same test that guards tracker creation in init, so it returns true exactly
        // when init would build a tracker.
        return  ( offer.telemetryStreamsGoogleEventsEnabled()||
                  offer.telemetryStreamsGooglePageViewsEnabled() );
    }

	/**
	 * Each argument check throws IllegalArgumentException before the tracker is touched. Note that
	 * the index is checked while it is still zero-based.
	 */
	private synchronized void logEventForOffer(Offer offer, int offerIndex, String eventType, String eventCategory) {
		if(offer == null) {
			throw new IllegalArgumentException("Null offer");
		}
		if(offerIndex < 0) {
			throw new IllegalArgumentException("Invalid index " + offerIndex);
		}
		if(eventType == null || eventType.isEmpty()) {
			throw new IllegalArgumentException("Invalid event " + eventType);
		}
		if(eventCategory == null || eventCategory.isEmpty()) {
			throw new IllegalArgumentException("Invalid category " + eventCategory);
		}

		// convert offer index to one-based.
		offerIndex++;

        String offerName = "unknown";
        if(offer.getName() != null) {
            offerName = offer.getName();
        }
        // Missing names become "unknown" so the path keeps a fixed shape. For example, category
        // "offer", type "display", name "Gems", no image and index 0 give
        // "/offer/display/Gems/unknown/1".
        String imageName = "unknown";
        if(offer.getImageName() != null) {
            imageName = offer.getImageName();
        }

		// this is the path we wish to appear under the pages tab
		String path = "/" + eventCategory + "/" + eventType + "/" + offerName + "/" + imageName + "/" + Integer.toString(offerIndex);
		// Screen name is set on the shared tracker for the hits below and cleared afterwards; the
		// log methods are synchronized so concurrent calls do not mix paths.
		tracker.setScreenName(path);
		
		// make the various custom dimension calls
		if(doPageViews) {

            // The app view hit takes its screen name from the tracker and carries dimensions 7 to
            // 11.
            HitBuilders.AppViewBuilder viewBuilder
                    = new HitBuilders.AppViewBuilder()
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, eventCategory)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, eventType)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_OFFERNAME, offerName)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_DISPLAYIMAGE, imageName)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_DISPLAYINDEX, Integer.toString(offerIndex));

            tracker.send(viewBuilder.build());
		}
		if(doEvents) {

            // The event uses the offer name as its label and the one-based index as its value, so
            // the first offer reports 1.
            HitBuilders.EventBuilder eventBuilder
                = new HitBuilders.EventBuilder()
                    .setCategory(eventCategory).setAction(eventType)
                    .setLabel(offerName).setValue(offerIndex)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, eventCategory)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, eventType)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_OFFERNAME, offerName)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_DISPLAYIMAGE, imageName)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_DISPLAYINDEX, Integer.toString(offerIndex));

            tracker.send(eventBuilder.build());
		}

        // Clear
        tracker.setScreenName(null);
	}
	
	/**
	 * type and embedSourceId are required, while destinationId may be null.
	 */
	private synchronized void logEventForEmbed(String type, String destinationId, String embedSourceId) {
		if(type == null || type.isEmpty()) {
			throw new IllegalArgumentException("Invalid action parameter " + type);
		}
		if(embedSourceId == null || embedSourceId.isEmpty()) {
			throw new IllegalArgumentException("Invalid embedSourceId parameter " + embedSourceId);
		}
		
        String escapedDestinationId = null;
        String escapedEmbedSourceId = null;
        
        try {
        	escapedEmbedSourceId = URLEncoder.encode(embedSourceId, "UTF-8");
        	if(destinationId != null) {
            	escapedDestinationId = URLEncoder.encode(destinationId, "UTF-8");
        	}
        }
        catch (UnsupportedEncodingException e) {
        	// The fallback uses the raw values. Java platforms are required to support UTF-8, so
        	// this branch only satisfies the checked exception.
        	escapedDestinationId = destinationId;
        	escapedEmbedSourceId = embedSourceId;
        }
		
		String categoryForEvent = "embed";

		String path;
		// An absent or empty destination drops that segment. An open of source "x" gives
		// "/embed/open/x", while activatestore with game "g" gives "/embed/activatestore/g/x".
		if(escapedDestinationId != null && !escapedDestinationId.isEmpty()) {
			path = "/" + categoryForEvent + "/" + type + "/" + escapedDestinationId + "/" + escapedEmbedSourceId; 
		}
		else {
			path = "/" + categoryForEvent + "/" + type + "/" + escapedEmbedSourceId;
		}
		
		tracker.setScreenName(path);

		if(doPageViews) {

            // Embed app views carry only the category and type dimensions. The source and
            // destination appear only in the screen name.
            HitBuilders.AppViewBuilder viewBuilder
                    = new HitBuilders.AppViewBuilder()
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, categoryForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, type);

            tracker.send(viewBuilder.build());
		}
		
		if(doEvents) {

            String labelForEvent = embedSourceId;   // default to embed url
            if(escapedDestinationId != null && !escapedDestinationId.isEmpty()) {
            	labelForEvent = destinationId;		// use the destination id instead if we have one...
            }

            // The event label uses the unencoded ID, while the path above uses the encoded one.
            HitBuilders.EventBuilder eventBuilder
                    = new HitBuilders.EventBuilder()
                    .setCategory(categoryForEvent).setAction(type)
                    .setLabel(labelForEvent).setValue(0)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, categoryForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, type);

            tracker.send(eventBuilder.build());
		}

        tracker.setScreenName(null);
	}
	
	/**
	 * Both IDs are required. The source ID also goes into dimension 12.
	 */
	private synchronized void logEventForConversion(String sourceId, String targetId) {
		if(sourceId == null || sourceId.isEmpty()) {
			throw new IllegalArgumentException("No source ID");
		}
		if(targetId == null || targetId.isEmpty()) {
			throw new IllegalArgumentException("No target ID");
		}
		
		String categoryForEvent = "offer";
		String typeForEvent = "conversion";
		
		// Unlike the embed path, these IDs are not URL-encoded. For example, source "s" and target
		// "t" give "/offer/conversion/s/t".
		String path = "/" + categoryForEvent + "/" + typeForEvent + "/" + sourceId + "/" + targetId;
		
		tracker.setScreenName(path);

		if(doPageViews) {

            HitBuilders.AppViewBuilder viewBuilder
                    = new HitBuilders.AppViewBuilder()
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, categoryForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, typeForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_SOURCEAPPID, sourceId);

            tracker.send(viewBuilder.build());
		}
		
		if(doEvents) {

            HitBuilders.EventBuilder eventBuilder
                    = new HitBuilders.EventBuilder()
                    .setCategory(categoryForEvent).setAction(typeForEvent)
                    .setLabel(sourceId).setValue(0)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_CATEGORY, categoryForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_EVENTTYPE, typeForEvent)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_SOURCEAPPID, sourceId);

            tracker.send(eventBuilder.build());
		}

        tracker.setScreenName(null);
	}

	
    @Override
    public void logDisplayEventForOffer(Offer offer, int index) {
    	// Each offer method maps to a fixed event type in category "offer". The zero-based index
    	// passes straight through to logEventForOffer.
    	logEventForOffer(offer, index, "display", "offer");
    }

    @Override
    public void logReleaseEventForOffer(Offer offer, int index) {
    	logEventForOffer(offer, index, "release", "offer");
    }

    @Override
    public void logCloseEventForOffer(Offer offer, int index)  {
    	logEventForOffer(offer, index, "close", "offer");
    }

    @Override
    public void logActivateEventForOffer(Offer offer, int index) {
    	logEventForOffer(offer, index, "activate", "offer");
    }

    @Override
    public void logAppstoreOpenEventForOffer(Offer offer, int index) {
		logEventForOffer(offer, index, "appstoreopen", "offer");
    }

    @Override
    public void logWebpageOpenEventForOffer(Offer offer, int index) {
    	logEventForOffer(offer, index, "webpageopen", "offer");   	
    }

    @Override
    public void logInterstitialOpenEventForOffer(Offer offer) {
    	// Interstitial events pass index 0, which logEventForOffer records as position 1.
    	logEventForOffer(offer, 0, "open", "interstitial");
    }

    @Override
    public void logInterstitialCloseEventForOffer(Offer offer) {
    	logEventForOffer(offer, 0, "close", "interstitial");
    }

    @Override
    public void logInterstitialClickThruEventForOffer(Offer offer) {
    	logEventForOffer(offer, 0, "clickthru", "interstitial");
    }

    @Override
    public void logDiplayEventForGUI() {
        // not implemented for Google Analytics
    }

    @Override
    public void logCloseEventForGUI() {
        // not implemented for Google Analytics
    }

    @Override
    public void logEmbedOpenForUrl(String url) {
		if(url == null || url.isEmpty()) {
			throw new IllegalArgumentException("null url param");
		}

		// The URL is saved before logging, so later activate calls are attributed to this embed.
		lastUsedEmbedUrl = url;
		logEventForEmbed("open", null, url);
    }

    @Override
    public void logEmbedCloseForUrl(String url) {
		if(url == null || url.isEmpty()) {
			throw new IllegalArgumentException("null url param");
		}

		lastUsedEmbedUrl = url;
		logEventForEmbed("close", null, url);
    }

    @Override
    public void logEmbedActivateForGameId(String gameId) {
		if(gameId == null || gameId.isEmpty()) {
			throw new IllegalArgumentException("null gameId param");
		}
		// Activation requires an earlier embed open or close call; without one it throws
		// IllegalStateException.
		if(lastUsedEmbedUrl == null || lastUsedEmbedUrl.isEmpty()) {
			throw new IllegalStateException("no saved lastUsedEmbedUrl");
		}

		// The game ID becomes the destination segment and also the event label.
		logEventForEmbed("activatestore", gameId, lastUsedEmbedUrl);
    }

    @Override
    public void logEmbedActivateForUrl(String sourceUrl) {
		if(sourceUrl == null || sourceUrl.isEmpty()) {
			throw new IllegalArgumentException("null url param");
		}
		if(lastUsedEmbedUrl == null || lastUsedEmbedUrl.isEmpty()) {
			throw new IllegalStateException("no saved lastUsedEmbedUrl");
		}

		logEventForEmbed("activateurl", sourceUrl, lastUsedEmbedUrl);
    }

    @Override
    public void logEmbedActivateForFacebook() {
		if(lastUsedEmbedUrl == null || lastUsedEmbedUrl.isEmpty()) {
			throw new IllegalStateException("no saved lastUsedEmbedUrl");
		}

		// No destination is passed here, so the path ends with the encoded source URL alone.
		logEventForEmbed("activatefacebook", null, lastUsedEmbedUrl);
    }

    @Override
    public void logEmbedActivateForTwitter() {
		if(lastUsedEmbedUrl == null || lastUsedEmbedUrl.isEmpty()) {
			throw new IllegalStateException("no saved lastUsedEmbedUrl");
		}

		logEventForEmbed("activatetwitter", null, lastUsedEmbedUrl);
    }

    @Override
    public void logSessionStartEvent() {
        // not implemented for Google Analytics
    }
    
    @Override
    public void logPurchaseConversionEventWithSourceId(String sourceId) {
    	// "&aid" is the tracker's app ID parameter, which init set to the application name. That
    	// name becomes the conversion target, and an empty name makes logEventForConversion throw.
    	logEventForConversion(sourceId, tracker.get("&aid"));
    }

    @Background
    @Override
    public synchronized void logAdvertisingIdAvailabilityEvent() {
    	String adIdString = this.uuidUtils.advertisingIdentifier();
    	// Only a null ID counts as unavailable. The path therefore ends in "true" or "false", for
    	// example "/user/availability/advertisingid/false".
    	Boolean adIdAvailable = (adIdString != null);
    	
		String categoryForEvent = "user";
		String typeForEvent = "availability";
		String labelForEvent = "advertisingid";
		
		String path = "/" + categoryForEvent + "/" + typeForEvent + "/" + labelForEvent + "/" + adIdAvailable.toString();
		
		tracker.setScreenName(path);
		
		if(this.doPageViews) {
            HitBuilders.AppViewBuilder viewBuilder
                    = new HitBuilders.AppViewBuilder()
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_ADVERTISINGID_AVAILABLE, adIdAvailable.toString());

            this.tracker.send(viewBuilder.build());
		}

		if(this.doEvents) {
            HitBuilders.EventBuilder eventBuilder
                    = new HitBuilders.EventBuilder()
                    .setCategory(categoryForEvent).setAction(typeForEvent)
                    .setLabel(labelForEvent).setValue(0)
                    .setCustomDimension(GAE_CUSTOM_PROPERTY_INDEX_ADVERTISINGID_AVAILABLE, adIdAvailable.toString());

            tracker.send(eventBuilder.build());
		}

        tracker.setScreenName(null);
    }
    
    @Override
    public void flushEvents() {
        // This sends queued hits now instead of waiting for the dispatch period set in init.
        this.googleAnalytics.dispatchLocalHits();
    }
}
