/*
 * Builds an AnalyticsFilesManager away from the main thread by wiring together an EventSerializer,
 * a transform and a queue-file storage in the provider's files directory.
 */
package app.analytics;

import android.content.Context;
import android.os.Looper;

import e.a.a.a.a.b.y;
import e.a.a.a.a.d.g_2;
import e.a.a.a.a.f.a_2;
import e.a.a.a.a.f.b_2;

import java.io.File;
import java.io.IOException;

public class FilesManagerProvider {

    public final Context context;
    public final a_2 fileProvider;

    public FilesManagerProvider(Context context, a_2 fileProvider) {
        this.context = context;
        this.fileProvider = fileProvider;
    }

    public AnalyticsFilesManager createFilesManager() throws IOException {
        // Any call made on the main looper's thread throws IllegalStateException instead of doing
        // the work.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("AnswersFilesManagerProvider cannot be called on the main thread");
        } else {
            EventSerializer serializer = new EventSerializer();
            y transform = new y();
            // The cast expects fileProvider to be a b_2; any other a_2 causes a ClassCastException
            // here.
            File filesDir = ((b_2) fileProvider).a();
            g_2 queueFileEventStorage = new g_2(context, filesDir, "session_analytics.tap", "session_analytics_to_send");
            return new AnalyticsFilesManager(context, serializer, transform, queueFileEventStorage);
        }
    }
}
