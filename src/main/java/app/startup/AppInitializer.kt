package app.startup

import ads.session.AdConfig
import ads.session.AdsSdk
import android.app.Application
import app.ads.optimizer.AdsOptimizer
import app.ads.optimizer.tracking.TrackerConfig
import app.data.cursor.ApplicationInitializer
import app.prefs2.ImagePicker
import app.prefs2.PremiumAware
import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.brivirel.write.on.photo.R

/**
 * Starts the app's own parts when the application is created.
 */
class AppInitializer(
    private val imagePicker: ImagePicker,
    private val premiumAware: PremiumAware
) : ApplicationInitializer {

    override fun initialize(app: Application) {
        AdsSdk.init(app, AdConfig())
        AdsOptimizer.init(app, app.getString(R.string.ads_config_url), "ads_config.json", TrackerConfig())
        InterHelper.initialize()
    }
}
