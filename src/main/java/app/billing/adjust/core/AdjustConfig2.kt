/*
 * Holds the mutable settings ServerClient reads to build and post payloads; adjustAppToken must be
 * set before its first read.
 */
package app.billing.adjust.core

class AdjustConfig2 {

    lateinit var adjustAppToken: String

    @JvmField
    var apiKey: String? = null

    var sandbox = false

    var baseUrl: String = "https://billing-api.example/"

    var enabled = true

    fun setApiKey(apiKey: String) {
        this.apiKey = apiKey
    }
}
