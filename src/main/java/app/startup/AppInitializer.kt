/*
 * Starts the app's services in one fixed sequence. The session tracker comes first, then an SDK
 * configured from string resources, Adjust, the ad SDK, the ads optimizer and InterHelper. The
 * help library follows, and the premium subscription comes last. The key read into trackId is
 * shared by the first SDK's appKey and by the Adjust config. The help library's context and
 * preferences get the application before its config is built from them.
 */
package app.startup

import ads.session.AdConfig
import ads.session.AdsSdk
import android.app.Application
import app.ads.optimizer.AdsOptimizer
import app.ads.optimizer.tracking.TrackerConfig
import app.help.HelpConfig
import app.help.HelpState
import app.data.cursor.ApplicationInitializer
import app.prefs2.ImagePicker
import app.prefs2.PremiumAware
import app.prefs2.PremiumManager
import app.sessiontracker.SessionTracker
import com.adjust.sdk.Adjust
import com.brivirel.android.BrivirelSdk
import com.brivirel.android.support.BrivirelAdjustConfig
import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.write.on.photo.R
import help.preferences.HelpPreferences
import help.web.WebAppInterface

/**
 * Starts the app's own parts when the application is created.
 */
class AppInitializer(
    private val imagePicker: ImagePicker,
    private val premiumAware: PremiumAware
) : ApplicationInitializer {

    override fun initialize(app: Application) {
        SessionTracker.getInstance().start(app)
        val trackId = app.getString(R.string.analytics_app_key)
        BrivirelSdk.forApp(app).apply {
            appKey = trackId
            environment = app.getString(R.string.analytics_session_event_token)
            appVersion = app.getString(R.string.analytics_event_token)
        }.start()
        Adjust.onCreate(BrivirelAdjustConfig(app, app.getString(R.string.adjust_app_token),
                app.getString(R.string.adjust_environment), trackId))
        AdsSdk.init(app, AdConfig())
        AdsOptimizer.init(app, app.getString(R.string.ads_config_url), "ads_config.json", TrackerConfig())
        InterHelper.initialize()
        // the help library's context and config, before anything (the premium flag) writes to it
        HelpState.appContext = app
        HelpPreferences.getInstance().context = app
        // The builder's url and listener are set inside apply before HelpConfig receives it
        // together with the same HelpPreferences instance that got the context above.
        HelpState.config = HelpConfig(HelpConfig.Builder().apply {
            url = app.getString(R.string.help_url)
            // WebAppInterface gets the application context through setContext before it becomes
            // the listener.
            listener = WebAppInterface().apply { setContext(app) }
        }, HelpPreferences.getInstance())
        // the stored premium state now (the first session's keys), then each change of it
        (premiumAware as PremiumManager).run { premiumStatusChanges.subscribe(::push) }
    }
}
