/*
 * Holds lazily created billing dependencies for the whole process and schedules syncs. setConfig
 * must run before getConfig or the first getServerClient, because both read the lateinit config,
 * and the ServerClient keeps whatever config existed at its first use. setConfig also subscribes
 * to SessionTracker state events. For each event equal to 101, it asks AdjustService to schedule
 * an alarm.
 */
package app.billing.adjust.core

import app.billing.adjust.payload.ServerClient
import app.device.DeviceInfo
import app.device.PreferencesHolder
import app.sessiontracker.SessionTracker
import app.core.utils.Utils
import com.brivirel.android.billing.adjust.core.AdjustService

object AdjustLocator {

    private val deviceInfo: DeviceInfo by lazy { DeviceInfo(Utils.appContext) }

    private val prefs: PreferencesHolder by lazy { PreferencesHolder(Utils.appContext) }

    private val serverClient: ServerClient by lazy {
        ServerClient(config, deviceInfo, prefs, customProperties)
    }

    private val customProperties: CustomProperties by lazy { CustomProperties() }

    private lateinit var config: AdjustConfig2

    fun getConfig() = config

    fun setConfig(config: AdjustConfig2) {
        // Each call adds its own subscription, which is never disposed here, so two calls schedule
        // twice per matching event.
        this.config = config

        // Schedule a sync whenever the session state is 101.
        SessionTracker.getInstance()
            .stateEvents
            .filter { it == 101 }
            .subscribe { scheduleWork() }
    }

    @JvmName("customPropertiesOf") fun getCustomProperties() = customProperties

    @JvmName("deviceInfoOf") fun getDeviceInfo() = deviceInfo

    @JvmName("prefsOf") fun getPrefs() = prefs

    @JvmName("serverClientOf") fun getServerClient() = serverClient

    private fun scheduleWork() {
        AdjustService.scheduleAlarm(Utils.appContext, 5_000L, 0)
    }

}
