package app.network.cache

import okhttp3.FormBody
import okhttp3.HttpUrl

/**
 * Builds the parts of the billing servers' requests: the form with the caller's key and
 * whether its data is encrypted, and a url under a base address.
 */
open class RequestFactory {

    fun buildFormBody(key: String, encrypted: Boolean): FormBody.Builder {
        return FormBody.Builder()
            .add("key", key)
            .add("encrypted", if (encrypted) "1" else "0")
    }

    fun appendPath(base: String, path: String): HttpUrl {
        return HttpUrl.parse(base)!!.newBuilder().addPathSegments(path).build()
    }
}
