/*
 * On action 1 (MotionEvent.ACTION_UP) calls performClick, and returns true so that every touch
 * event is consumed.
 */
package app.nativead;

import android.view.MotionEvent;
import android.view.View;

import com.smaato.soma.nativead.NativeAd;

public class NativeClickListener implements View.OnTouchListener {
    public NativeClickListener(NativeAd nativeAd) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == 1) {
            v.performClick();
        }
        return true;
    }
}
