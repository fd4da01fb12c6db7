/*
 * Records a TOUCH interaction through NativeAd.a for every touch event, then returns false so the
 * view still handles the event normally.
 */
package app.nativead;

import android.view.MotionEvent;
import android.view.View;

import com.moat.analytics.mobile.sma.NativeDisplayTracker;
import com.smaato.soma.nativead.NativeAd;

public class NativeTouchTracker implements View.OnTouchListener {
    public final NativeAd nativeAd;

    public NativeTouchTracker(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        NativeAd.a(this.nativeAd, NativeDisplayTracker.MoatUserInteractionType.TOUCH);
        return false;
    }
}
