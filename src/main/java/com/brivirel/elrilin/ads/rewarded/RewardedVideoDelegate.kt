/*
 * Lifecycle observer contract for rewarded video. Once registered with a Lifecycle, its annotated
 * methods run on the six matching events; onBackPressed and onRestart carry no annotation, so the
 * owning activity has to call them itself.
 */
package com.brivirel.elrilin.ads.rewarded

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

interface RewardedVideoDelegate: LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create();

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun start()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume();

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause();

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop();

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy();

    fun onBackPressed()
    fun onRestart()
}
