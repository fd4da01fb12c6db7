package app.prefs2

import a.a.b.AppHelpers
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
        // Seeds the subject with the stored flag (false when nothing has been saved yet), so
        // subscribers see the state at once.
        if (!premiumStatusSubject.hasValue()) {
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
     * Order matters: store the flag, then emit it. premiumStatusChanges drops repeats, so only a
     * change is pushed on.
     */
    fun setPremium(premium: Boolean) {
        val editor: SharedPreferences.Editor = prefs.edit()
        editor.putBoolean(PREMIUM_PREFS_KEY, premium)
        editor.apply()
        premiumStatusSubject.onNext(premium)
    }

    /**
     * Pushes the premium state to the ads session (its keys), interstitials and help preferences.
     */
    fun push(premium: Boolean) {
        val pair: Pair<String, String> = AppHelpers.messageServerKeys(premium)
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
