/*
 * Pairs an activity's result code with the Intent it returned, if any.
 */
package app.navigation

import android.content.Intent

class ActivityResult(
    val resultCode: Int,
    val data: Intent?
)
