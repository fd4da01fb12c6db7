package app.navigation

import m.a.a.a.c_2

/**
 * requestCode goes out with the started activity and comes back with its result.
 */
class ForResultCommand internal constructor(
    private val screenKey: String,
    val requestCode: Int,
    val data: Any?
) : c_2 {

    fun getScreenKey(): String {
        return screenKey
    }
}
