/*
 * Turns each interstitial callback into one short word appended to the public events list, so a
 * test can compare the words with the callback order it expects; onWillLeaveApp is recorded too,
 * because the class implements the extended listener interface.
 */
package app.interstitial;

import com.smaato.soma.interstitial.ExtendedInterstitialAdListener;

import java.util.ArrayList;
import java.util.List;

/** Test helper: writes down the interstitial events it gets, in order. */
public class RecordingInterstitialListener implements ExtendedInterstitialAdListener {
    public final List<String> events = new ArrayList<>();

    @Override public void onFailedToLoadAd() { events.add("failed"); }

    @Override public void onReadyToShow() { events.add("ready"); }

    @Override public void onWillClose() { events.add("close"); }

    @Override public void onWillOpenLandingPage() { events.add("landing"); }

    @Override public void onWillShow() { events.add("show"); }

    @Override public void onWillLeaveApp() { events.add("leave"); }
}
