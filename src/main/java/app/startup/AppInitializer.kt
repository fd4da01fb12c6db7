package app.startup

import ads.session.AdConfig
import ads.session.AdsSdk
import android.app.Application
import app.data.cursor.ApplicationInitializer
import app.prefs2.ImagePicker
import app.prefs2.PremiumAware

/**
 * Starts the app's own parts when the application is created.
 */
class AppInitializer(
    private val imagePicker: ImagePicker,
    private val premiumAware: PremiumAware
) : ApplicationInitializer {

    override fun initialize(app: Application) {
        AdsSdk.init(app, AdConfig())
    }
}
