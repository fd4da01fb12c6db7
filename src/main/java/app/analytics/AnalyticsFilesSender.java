/*
 * Uploads a batch of analytics files in one multipart HTTP request, gated by a backoff held in
 * UploadRetryState. Each call compares the time since the last failed attempt with the current
 * backoff delay and returns false without sending if too little time has passed. Otherwise it
 * builds the request from AnalyticsUploadClient, adds client headers, attaches every file as a
 * numbered part and reads the response code. It then resets or advances the retry state. A true
 * result means the batch was accepted.
 */
package app.analytics;

import c.j.a.n_2;
import e.a.a.a.a.e.d_2;
import e.a.a.a.c_2;
import e.a.a.a.f_2;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public class AnalyticsFilesSender implements e.a.a.a.a.d.f_2 {

    public final AnalyticsUploadClient uploadClient;
    public final UploadRetryState uploadPolicy;

    public AnalyticsFilesSender(AnalyticsUploadClient uploadClient, UploadRetryState uploadPolicy) {
        this.uploadClient = uploadClient;
        this.uploadPolicy = uploadPolicy;
    }

    @Override
    public boolean a(List<File> files) {
        long currTimestampNanos = System.nanoTime();
        // Backoff delay is given in milliseconds and compared in nanoseconds.
        e.a.a.a.a.c.a.d_2 retryState = uploadPolicy.retryState;
        // For example, a delay of 2000 ms becomes 2,000,000,000 ns.
        long backoffNanos = retryState.b.a(retryState.a) * 1000000L;
        // nanoTime is used because only elapsed time matters here, not wall-clock time.
        boolean shouldAttemptUpload = currTimestampNanos - uploadPolicy.lastAttemptNanos >= backoffNanos;
        if (shouldAttemptUpload) {
            d_2 httpRequest = uploadClient.a();
            httpRequest.f().setRequestProperty("X-CRASHLYTICS-API-CLIENT-TYPE", "android");
            String version = uploadClient.f.d();
            httpRequest.f().setRequestProperty("X-CRASHLYTICS-API-CLIENT-VERSION", version);
            String apiKey = uploadClient.g;
            httpRequest.f().setRequestProperty("X-CRASHLYTICS-API-KEY", apiKey);
            int count = 0;
            // Parts are named session_analytics_file_0, session_analytics_file_1 and so on in
            // iteration order, and each carries the file's own name.
            for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
                File file = (File)iterator.next();
                StringBuilder sb = new StringBuilder();
                sb.append("session_analytics_file_");
                String fileName = sb.append(count).toString();
                String name = file.getName();
                httpRequest.a(fileName, name, "application/vnd.crashlytics.android.events", file);
                count++;
            }

            c_2 logger = f_2.a();
            StringBuilder sb = new StringBuilder();
            StringBuilder messageBuilder =
                sb.append("Sending ");
            String message =
                messageBuilder.
                    append(files.size()).
                    append(" analytics files to ").
                    append(uploadClient.b).
                    toString();
            int logLevel = logger.a;

            int httpCode = httpRequest.e();
            c_2 responseLogger = f_2.a();
            StringBuilder anotherSb = new StringBuilder();
            String anotherMessage =
                anotherSb.
                    append("Response code for analytics file send is ").
                    append(httpCode).
                    toString();
            int responseLogLevel = responseLogger.a;
            // Only a result of 0 from n_2.c(httpCode) counts as success; any other result is
            // treated as a failure.
            boolean success = n_2.c(httpCode) == 0;
            if (success) {
                // On success the last-attempt time is cleared and the retry state is replaced with
                // the one returned by a().
                uploadPolicy.lastAttemptNanos = 0L;
                uploadPolicy.retryState = uploadPolicy.retryState.a();
                return true;
            }
            // On failure the attempt time is recorded and the state is replaced by b(), so the
            // next call waits out the delay derived from that new state.
            uploadPolicy.lastAttemptNanos = currTimestampNanos;
            uploadPolicy.retryState = uploadPolicy.retryState.b();
        }
        return false;
    }
}
