/*
 * Application whose init starts Fabric with Crashlytics and Answers, then configures logging,
 * injects itself through the Dagger component and creates the notification channel.
 */
package com.brivirel.elrilin

import app.application.BaseApp
import app.di.DaggerAppComponent
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.answers.Answers
import io.fabric.sdk.android.Fabric

class ElriLinApp : BaseApp() {

    override fun init() {
        // Runs before the component is injected.
        Fabric.with(this, Crashlytics(), Answers())

        configureLogger()
        (component as DaggerAppComponent).injectApp(this)
        createNotificationChannel()
    }
}
