// Stand-in for the Amazon A9 keyword loader of the project's MoPub fork
// (com.mopub.mobileads.AmazonA9KeywordsLoader), which no registry serves: it has no bids to give.
package com.mopub.mobileads;

import android.content.Context;

public class AmazonA9KeywordsLoader implements AdViewController.A9BiddingDataProvider {

    public final Context context;
    public final boolean tablet;

    public AmazonA9KeywordsLoader(Context context, boolean tablet) {
        this.context = context;
        this.tablet = tablet;
    }

    @Override
    public void getKeyWords() {
    }
}
