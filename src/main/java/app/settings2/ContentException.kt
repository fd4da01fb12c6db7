/*
 * A plain Exception subclass with an optional message and cause; @JvmOverloads gives Java shorter
 * constructors.
 */
package app.settings2

class ContentException
@JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
