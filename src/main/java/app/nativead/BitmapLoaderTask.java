/*
 * Downloads and decodes a bitmap on a background thread, then shows it in an ImageView. The
 * counter from NativeAd.b() goes up when the task is built and down when the result arrives, and
 * NativeAd.d() runs afterwards. Both the ad and the view are held only through weak references, so
 * either one may be collected before the result arrives; that one is then skipped.
 */
package app.nativead;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.smaato.soma.nativead.NativeAd;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoaderTask extends AsyncTask<String, Void, Bitmap> {
    public final WeakReference<NativeAd> adRef;
    public final WeakReference<ImageView> imageViewRef;

    public BitmapLoaderTask(NativeAd nativeAd, ImageView imageToLoadInto) {
        this.adRef = new WeakReference<>(nativeAd);
        this.imageViewRef = new WeakReference<>(imageToLoadInto);
        // The count rises in the constructor, before execute(), so it only falls again if
        // onPostExecute runs while the ad is still reachable.
        nativeAd.b().incrementAndGet();
    }

    @Override
    public Bitmap doInBackground(String... strings) {
        // Only the first argument is used. Calling execute() with no arguments throws
        // ArrayIndexOutOfBoundsException.
        String str_url = strings[0];
        Bitmap bitmap = null;
        // A null URL skips the network entirely and yields a null bitmap.
        if (str_url != null) {
            InputStream input = null;
            HttpURLConnection httpURLConnection = null;
            try {
                URL url = new URL(str_url);
                httpURLConnection = (HttpURLConnection) url.openConnection();
                // The connect and read timeouts are each 50000 ms, so a stalled server can hold
                // the worker for up to 50 seconds per phase.
                httpURLConnection.setConnectTimeout(50000);
                httpURLConnection.setReadTimeout(50000);
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                input = httpURLConnection.getInputStream();
                // decodeStream returns null for bytes it cannot decode, which gives the same null
                // result as a failed download.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (Exception e2) {
                // a failed download leaves the bitmap null
            } finally {
                // Closing the stream and disconnecting run in finally, so both happen after
                // success and after any exception.
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }

                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                }
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        try {
            ImageView imageView = this.imageViewRef.get();
            if (imageView != null) {
                // The old image is cleared first. When the download failed, setImageBitmap(null)
                // then leaves the view empty instead of showing the previous picture.
                imageView.setImageResource(0);
                imageView.setImageBitmap(bitmap);
            }
            NativeAd nativeAd = this.adRef.get();
            if (nativeAd != null) {
                nativeAd.b().decrementAndGet();
                nativeAd.d();
            }
        } catch (Exception e) {
        } finally {
            // A garbage collection request is made after every result, even when the body above
            // threw.
            Runtime.getRuntime().gc();
        }
    }
}
