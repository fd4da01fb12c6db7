package app.network.cache

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The one HTTP client of the billing servers.
 */
object CacheClient {

    private val client = OkHttpClient()

    @JvmStatic
    fun execute(request: Request): Response {
        return client.newCall(request).execute()
    }

    /**
     * The body of a successful GET, or null.
     */
    fun fetchBody(url: HttpUrl): String? {
        execute(Request.Builder().url(url).build()).use { response ->
            return if (response.isSuccessful) response.body()?.string() else null
        }
    }
}
