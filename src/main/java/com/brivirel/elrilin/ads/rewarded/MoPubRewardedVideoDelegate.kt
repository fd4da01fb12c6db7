/*
 * Forwards an activity's lifecycle events, back presses and restarts to the matching MoPub calls,
 * each gated by the enabled flag. On create it also subscribes a ReadyStateConsumer to the
 * readyStates stream and prepares RewardedVideoManager; that subscription is disposed on destroy.
 */
package com.brivirel.elrilin.ads.rewarded

import android.app.Activity
import app.startup.rewarded.ReadyStateConsumer
import app.startup.rewarded.RewardedVideoManager
import com.mopub.common.MoPub
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

class MoPubRewardedVideoDelegate(
        val activity: Activity,
        val readyStates: Observable<Boolean>
) : RewardedVideoDelegate {

    /**
     * Checked at each call, so turning it off stops later forwarding. The readyStates subscription
     * is still made and disposed whatever its value.
     */
    var enabled = true;
    private var subscription: Disposable? = null;

    override fun onBackPressed() {
        if(enabled){
            MoPub.onBackPressed(activity)
        }
    }

    override fun onRestart() {
        if (enabled){
            MoPub.onRestart(activity)
        }
    }

    override fun create() {
        subscription = readyStates.subscribe(ReadyStateConsumer(this))
        if(enabled){
            RewardedVideoManager.prepare(activity)
            MoPub.onCreate(activity)
        }
    }

    override fun destroy() {
        subscription?.dispose();
        if(enabled){
            MoPub.onDestroy(activity)
        }
    }

    override fun pause() {
        if(enabled){
            MoPub.onPause(activity)
        }
    }

    override fun resume() {
        if(enabled){
            MoPub.onResume(activity)
        }
    }

    override fun start() {
        if(enabled){
            MoPub.onStart(activity)
        }
    }

    override fun stop() {
        if(enabled){
            MoPub.onStop(activity)
        }
    }
}
