package com.brivirel.elrilin.arch

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import app.navigation.AppRouter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Navigator

class CiceroneNavigationController(private val navigatorHolder: Cicerone<AppRouter>) : LifecycleObserver {
    private var navigator: Navigator? = null


    fun setCurrentNavigator(navigator: Navigator?) {
        this.navigator = navigator
    }


    /**
     * Acts only when this controller has a navigator. It nulls the same field that setNavigator
     * assigns on resume.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun resetNavigator() {
        if (navigator != null) navigatorHolder.router.commandBuffer.navigator = null
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun setNavigator() {
        navigator?.let {
            val commandBuffer = navigatorHolder.router.commandBuffer
            commandBuffer.navigator = it
            // hand the commands queued while no navigator was attached to the current one
            while (!commandBuffer.pendingCommands.isEmpty()) {
                val command = commandBuffer.pendingCommands.poll()
                // Read again on every pass because handling a command may change it. If it is
                // null, the command goes back into the queue until a navigator is attached.
                val current = commandBuffer.navigator
                if (current != null) {
                    current.applyCommand(command)
                } else {
                    commandBuffer.pendingCommands.add(command)
                    break
                }
            }
        }
    }
}
