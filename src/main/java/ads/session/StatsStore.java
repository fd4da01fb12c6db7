package ads.session;

import b.s;

import app.spot.model.AdType2;
import app.spot.model.Placement;
import app.attribution.ClientHolder;

import com.brivirel.am3.model.SpotHolder;

/**
 * Each record call builds a task with a new ticket from the client queue and hands it to the io
 * executor.
 */
public class StatsStore {

    public AdSession sdk;

    public StatsStore(AdSession sdk) {
        this.sdk = sdk;
    }

    public synchronized void recordSpotCounter(String spotName, AdType2 type) {
        s.a(new SpotCounterTask(this, ClientHolder.client.enqueue(), type, spotName), AdsSdk.ioExecutor);
    }

    public synchronized void recordClick(Placement spot, SpotHolder holder) {
        // The timestamp is taken here and carried by the task.
        long timestamp = System.currentTimeMillis();
        s.a(new ClickTask(this, ClientHolder.client.enqueue(), spot, timestamp), AdsSdk.ioExecutor);
    }

    public synchronized void recordImpression(String spotName) {
        // The session number is read here, so the log row holds the session current at the call.
        int count = sdk.sessionPrefs.getSessionNumber();
        long timestamp = System.currentTimeMillis();
        s.a(new ImpressionLogTask(this, ClientHolder.client.enqueue(), spotName, count, timestamp), AdsSdk.ioExecutor);
    }

    public void recordShow(Placement spot, SpotHolder holder) {
        long timestamp = System.currentTimeMillis();
        s.a(new ShowTask(this, ClientHolder.client.enqueue(), spot, timestamp), AdsSdk.ioExecutor);
    }
}
