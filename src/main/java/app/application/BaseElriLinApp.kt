/*
 * Base Application that builds the dependency component while the object is constructed, then in
 * onCreate runs the subclass's init only when shouldInit returns true (by default the constant
 * enabled flag). From init, subclasses call the protected helpers: configureLogger installs the
 * default EventBus, createNotificationChannel adds the default channel, and setAnalytics starts
 * and stores the holder that onTerminate later stops. resetData clears Glide's disk cache for old
 * stored version codes.
 */
package app.application

import android.app.Application
import android.support.v7.app.AppCompatDelegate
import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import app.data.cursor.ApplicationInitializer
import app.di.DaggerAppComponent
import app.di.Providers
import app.di.providers.MultiBindingHolder
import app.dispatch.DispatcherHolder
import app.settings2.SettingsStore
import com.brivirel.write.on.photo.R
import com.bumptech.glide.Glide
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

abstract class BaseApp : Application() {

  val component: Providers

  val enabled = true

  lateinit var appAnalytics: MultiBindingHolder

  init {
    AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    // Built during construction, so the component exists before onCreate and init run.
    component = DaggerAppComponent.builder().context(this).build()
  }

  protected fun configureLogger() {
    val builder = EventBus.builder()
    builder.logSubscriberExceptions(false)
    builder.logNoSubscriberMessages(false)
    builder.sendSubscriberExceptionEvent(false)
    builder.sendNoSubscriberEvent(false)
    builder.throwSubscriberException(false)
    builder.eventInheritance(true)
    builder.ignoreGeneratedIndex(false)
    builder.addIndex(EventSubscriberIndex())
    // Throws if a default EventBus instance already exists, so this must run before any
    // EventBus.getDefault call.
    builder.installDefaultEventBus()
  }

  open fun shouldInit() = enabled

  abstract fun init()

  /**
   * Final, so subclasses can't skip the shouldInit gate; they override shouldInit instead.
   */
  final override fun onCreate() {
    super.onCreate()
    if (shouldInit()) {
      init()
    }
  }

  override fun onTerminate() {
    // Requires setAnalytics to have run, since reading the unset lateinit field throws.
    appAnalytics.stop()
    super.onTerminate()
  }

  fun resetData(settings: SettingsStore) {
    // A stored code of 10 becomes 20 and the cache is cleared; 11 or more does nothing.
    if (settings.appVersionCode < 11) {
      settings.setAppVersionCode(20)
      GlobalScope.launch(DispatcherHolder.ioDispatcher) { Glide.get(this@BaseApp).clearDiskCache() }
    }
  }

  @TargetApi(26)
  protected fun createNotificationChannel() {
    if (Build.VERSION.SDK_INT < 26) return

    val systemManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    val channelId = getString(R.string.notification_default_channel_id)

    // Default app channel
    if (systemManager.getNotificationChannel(channelId) == null) {
      val notificationChannel = NotificationChannel(
          channelId, getString(R.string.notification_default_channel_title), NotificationManager.IMPORTANCE_DEFAULT)
      systemManager.createNotificationChannel(notificationChannel)
    }
  }

  protected fun setAnalytics(analytics: MultiBindingHolder) {
    analytics.start()
    this.appAnalytics = analytics
  }

  fun notifyObservers(set: Set<ApplicationInitializer>) {
    for (observer in set) {
      observer.initialize(this)
    }
  }
}
