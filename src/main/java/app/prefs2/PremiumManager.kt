package app.prefs2

import a.a.b.x
import ads.session.SessionConfig
import ads.session.SessionManager
import android.content.Context
import android.content.SharedPreferences
import com.brivirel.ads.advertiser.interhelper2.InterHelper
import com.ironz.binaryprefs.BinaryPreferencesBuilder
import com.ironz.binaryprefs.Preferences
import help.preferences.HelpPreferences
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class PremiumManager(context: Context) : PremiumStore, BillingAware,
    PremiumAware {

    private val prefs: Preferences
    private val premiumStatusSubject: BehaviorSubject<Boolean> =
        BehaviorSubject.create()
    val premiumStatusChanges: Observable<Boolean>

    init {
        val builder = BinaryPreferencesBuilder(context)
        builder.name("billing")
        prefs = builder.build()
        // distinctUntilChanged drops repeats, so calling setPremium(true) twice emits true only
        // once.
        premiumStatusChanges = premiumStatusSubject.distinctUntilChanged()
        // Seeds the subject only when a value was stored, so on a fresh install subscribers see
        // nothing until the first setPremium instead of a false default.
        if (!premiumStatusSubject.hasValue() && prefs.contains(PREMIUM_PREFS_KEY)) {
            premiumStatusSubject.onNext(prefs.getBoolean(
                PREMIUM_PREFS_KEY, false)
            )
        }
    }

    val isPremium : Boolean
        get() {
        // Reads storage on each access; false when nothing has been saved yet.
        return prefs.getBoolean(PREMIUM_PREFS_KEY, false)
    }

    /**
     * Order matters: store the flag, emit it, then push it to the ads session, interstitials and
     * help preferences.
     */
    fun setPremium(premium: Boolean) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(PREMIUM_PREFS_KEY, premium)
        editor.apply()
        premiumStatusSubject.onNext(premium)
        val pair: Pair<String, String> = x.a(premium)
        val sessionConfig = SessionConfig()
        sessionConfig.secretKey = pair.first
        sessionConfig.apiKey = pair.second
        SessionManager.getInstance().restart(sessionConfig, "com.example.elrilin.noads")
        InterHelper.sInstance.setPremium(premium)
        HelpPreferences.getInstance().editor.putBoolean("key_premium", premium).apply()
    }

    companion object {

        const val PREMIUM_PREFS_KEY = "PREMIUM_PREFS_KEY"
    }
}
