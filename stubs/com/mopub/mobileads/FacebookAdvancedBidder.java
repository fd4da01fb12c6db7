// Stand-in for the MoPub Facebook adapter's bidder (com.mopub.mobileads.FacebookAdvancedBidder), which no
// registry serves.
package com.mopub.mobileads;

public class FacebookAdvancedBidder {
}
