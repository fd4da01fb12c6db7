/*
 * A touch listener that passes every event to a GestureDetector. Only when the detector reports
 * the event as handled does it record a TOUCH interaction through NativeAd.a and consume the
 * event.
 */
package app.nativead;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.moat.analytics.mobile.sma.NativeDisplayTracker;
import com.smaato.soma.nativead.NativeAd;

public class MoatTouchTracker implements View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final NativeAd nativeAd;

    public MoatTouchTracker(NativeAd nativeAd, GestureDetector gestureDetector) {
        this.nativeAd = nativeAd;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!this.gestureDetector.onTouchEvent(motionEvent)) {
            // Returning false for unhandled events lets the view's own touch handling run.
            return false;
        }
        NativeAd.a(this.nativeAd, NativeDisplayTracker.MoatUserInteractionType.TOUCH);
        return true;
    }
}
