/*
 * Reads the Google Play advertising ID off the main thread and hands it to a listener. AsyncTask
 * runs doInBackground on a worker thread, which fetches and logs the ID. It then runs
 * onPostExecute on the UI thread with that returned value, which goes to
 * listener.onGoogleAdIdRead.
 */
package app.adjust;

import android.content.Context;
import android.os.AsyncTask;

import app.util.text.StringConcat;

import com.adjust.sdk.AdjustFactory;
import com.adjust.sdk.ILogger;
import com.adjust.sdk.OnDeviceIdsRead;
import com.adjust.sdk.Util;

public final class GoogleAdIdReader extends AsyncTask {

    public final OnDeviceIdsRead listener;

    public GoogleAdIdReader(OnDeviceIdsRead readListener) {
        this.listener = readListener;
    }

    @Override
    public Object doInBackground(Object[] params) {
        // The params array itself is cast, so the task must be started with a real Context[]; a
        // varargs call on the raw type builds an Object[] and fails here.
        Context context = ((Context[]) params)[0];
        final ILogger logger = AdjustFactory.getLogger();
        String googleAdId = Util.getPlayAdId(context);
        logger.debug(StringConcat.concat("GoogleAdId read ", googleAdId));
        return googleAdId;
    }

    @Override
    public void onPostExecute(Object value) {
        String googleAdId = (String) value;
        AdjustFactory.getLogger();
        this.listener.onGoogleAdIdRead(googleAdId);
    }
}
