package com.brivirel.elrilin.arch

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import app.navigation.AppRouter
import m.a.a.b_2
import m.a.a.d_2

class CiceroneNavigationController(private val navigatorHolder: b_2<AppRouter>) : LifecycleObserver {
    private var navigator: d_2? = null


    fun setCurrentNavigator(navigator: d_2?) {
        this.navigator = navigator
    }


    /**
     * Acts only when this controller has a navigator. It nulls the same field that setNavigator
     * assigns on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun resetNavigator() {
        if (navigator != null) navigatorHolder.a.a.a = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setNavigator() {
        navigator?.let {
            val commandBuffer = navigatorHolder.a.a
            commandBuffer.a = it
            // hand the commands queued while no navigator was attached to the current one
            while (!commandBuffer.b.isEmpty()) {
                val command = commandBuffer.b.poll()
                // Read again on every pass because handling a command may change it. If it is
                // null, the command goes back into the queue.
                val current = commandBuffer.a
                if (current != null) {
                    current.a(command)
                } else {
                    commandBuffer.b.add(command)
                }
            }
        }
    }
}
