/*
 * Contract for a setup step that receives the Application to initialize against.
 */
package app.data.cursor

import android.app.Application

interface ApplicationInitializer {

    fun initialize(app: Application)
}
