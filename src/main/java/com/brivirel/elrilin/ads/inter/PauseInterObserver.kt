/*
 * Ties the InterHelper singleton to an activity's lifecycle. It calls pause() when the activity
 * starts and resume() when it stops, but skips the resume while the activity is only being
 * recreated for a configuration change.
 */
package com.brivirel.elrilin.ads.inter

import android.app.Activity
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import com.brivirel.ads.advertiser.interhelper2.InterHelper

class PauseInterObserver(
        val activity : Activity,
        val placement : String
) : LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun pauseInter(){
        InterHelper.getInstance()?.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun resumeInter(){
        if (!activity.isFinishing && activity.isChangingConfigurations){
           return
        }
        InterHelper.getInstance()?.resume()
    }
}
