/*
 * Reads app and device facts from a Context: the version name, the main locale, the advertising
 * ID, and fields found by reflection. The Configuration is loaded on first use and then cached for
 * the instance's lifetime. Lookups that fail return null, except findField, which throws.
 */
package app.device

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.lang.reflect.Field
import java.util.Locale

class DeviceInfo(val context: Context) {
  private val lazyConfiguration: Lazy<Configuration> = lazy {
    context.resources.configuration
  }

  fun getVersionName(): String? {
    return try {
      context.packageManager.getPackageInfo(context.packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
      null
    }
  }

  fun getLocale(): Locale {
    // On API 24 and later the first entry of the locale list is used; older devices or an empty
    // list fall back to configuration.locale.
    val locales: LocaleList? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) configuration.locales else null
    val locale: Locale? = if (locales != null && locales.size() > 0) locales[0] else null
    return locale ?: configuration.locale
  }

  fun getAdvertisingId(): String? {
    try {
      // Any exception, including the one thrown when this is called on the main thread, gives
      // null.
      return AdvertisingIdClient.getAdvertisingIdInfo(context).id
    } catch (ignored: Exception) {
      return null
    }
  }

  // Looks the field up in the class and then in its superclasses.
  fun findField(clazz: Class<*>, name: String): Field {
    return try {
      clazz.getDeclaredField(name)
    } catch (e: NoSuchFieldException) {
      // Once the search passes Object, whose superclass is null, the original exception is
      // rethrown.
      val superClazz = clazz.superclass ?: throw e
      findField(superClazz, name)
    }
  }

  /**
   * The first access fixes the Configuration, so later configuration changes are not seen.
   */
  val configuration: Configuration
    get() = lazyConfiguration.value
}
