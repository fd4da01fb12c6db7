/*
 * Extends Application's activity lifecycle callbacks under this name, adding no members.
 */
package app.data.cursor

import android.app.Application

interface ActivityLifecycleListener : Application.ActivityLifecycleCallbacks
