// Stand-in for MoPub's full-screen ad activity (com.mopub.mobileads.MoPubActivity), which no registry
// serves: it shows a plain placeholder ad; a tap closes it.
package com.mopub.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubActivity extends Activity {

    /** The interstitial being shown. */
    public static MoPubInterstitial showing;

    private MoPubInterstitial interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitial = showing;
        TextView ad = new TextView(this);
        ad.setText("Ad\n(tap to close)");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(40, 90, 200));
        ad.setOnClickListener(v -> finish());
        setContentView(ad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing() && interstitial != null) {
            interstitial.a(MoPubInterstitial.a_2.IDLE);
            if (showing == interstitial) {
                showing = null;
            }
        }
    }
}
