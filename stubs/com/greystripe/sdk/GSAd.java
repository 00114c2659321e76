// Stand-in for the Greystripe ad SDK's GSAd: an ad, seen by the ad code only as a type.
package com.greystripe.sdk;

public interface GSAd {
}
