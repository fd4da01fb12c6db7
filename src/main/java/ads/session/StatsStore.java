/*
 * Entry point for the statistics database jobs. Each record method submits a queued task with a
 * fresh ticket from ClientHolder.client to the io executor and returns without waiting for it. The
 * click, impression and show methods take the current time on the calling thread, and the
 * impression method also takes the launch count. Three of the four methods are synchronized on
 * this store; recordShow is not.
 */
package ads.session;

import bolts.Task;

import app.spot.model.AdType2;
import app.spot.model.Placement;
import app.attribution.ClientHolder;

import com.brivirel.am3.model.SpotHolder;

public class StatsStore {

    public AdSession sdk;

    public StatsStore(AdSession sdk) {
        this.sdk = sdk;
    }

    public synchronized void recordSpotCounter(String spotName, AdType2 type) {
        Task.call(new SpotCounterTask(this, ClientHolder.client.enqueue(), type, spotName), AdsSdk.ioExecutor);
    }

    public synchronized void recordClick(Placement spot, SpotHolder holder) {
        long timestamp = System.currentTimeMillis();
        Task.call(new ClickTask(this, ClientHolder.client.enqueue(), spot, timestamp), AdsSdk.ioExecutor);
    }

    public synchronized void recordImpression(String spotName) {
        // Read now, so the log row holds the launch count at the time of the impression rather
        // than when the task runs.
        int count = sdk.sessionPrefs.getLaunchCount();
        long timestamp = System.currentTimeMillis();
        Task.call(new ImpressionLogTask(this, ClientHolder.client.enqueue(), spotName, count, timestamp), AdsSdk.ioExecutor);
    }

    public void recordShow(Placement spot, SpotHolder holder) {
        long timestamp = System.currentTimeMillis();
        Task.call(new ShowTask(this, ClientHolder.client.enqueue(), spot, timestamp), AdsSdk.ioExecutor);
    }
}
