/*
 * An Exception subclass with an optional message and cause; @JvmOverloads exposes each constructor
 * arity to Java.
 */
package app.settings2

class DataException
@JvmOverloads constructor(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
