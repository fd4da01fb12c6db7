package com.brivirel.elrilin

import app.application.BaseApp
import app.di.DaggerAppComponent
import c.i.a.a_2
import e.a.a.a.f_2

class ElriLinApp : BaseApp() {

    override fun init() {
        // Runs before the component is created and injected.
        f_2.a(this, a_2(), c.i.a.a.b_2())

        createComponent()

        (component as DaggerAppComponent).injectApp(this)
        createNotificationChannel()
    }
}
