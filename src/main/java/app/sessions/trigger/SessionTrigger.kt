/*
 * Immutable value with an optional tag and group; equality compares all three fields.
 */
package app.sessions.trigger

data class SessionTrigger (val tag:String?, val group: String?, val value: Long)
