// Stand-in for the Greystripe ad SDK's GSAdErrorCode: why an ad fetch failed.
package com.greystripe.sdk;

public enum GSAdErrorCode {
    NETWORK_ERROR,
    TIMEOUT
}
