/*
 * Purchase contract. Its two lifecycle-annotated methods run on ON_START and ON_STOP once an
 * implementation is registered as a lifecycle observer; purchase and onActivityResult are called
 * directly.
 */
package app.imagepicker

import android.app.Activity
import android.arch.lifecycle.Lifecycle.Event.ON_START
import android.arch.lifecycle.Lifecycle.Event.ON_STOP
import android.arch.lifecycle.OnLifecycleEvent
import android.content.Intent

/**
 * Purchase management interface
 */
interface PurchaseFlow {

    fun purchase(activity: Activity?)

    @OnLifecycleEvent(ON_START)
    fun observePremiumStatus()

    @OnLifecycleEvent(ON_STOP)
    fun stopObservePremiumStatus()

    /**
     * Returns true only when the implementation consumed the result.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean

}
