/*
 * All fields except tag can change, and equality and hashCode use all nine fields.
 */
package app.sessions.trigger

data class SessionTriggerModel(val tag:String?, var group: String?, var startOffset: Long, var interval: Long, var repeatCount: Long, var repeatMode:Long, var consumedCount: Long, var lastConsumedValue: Long, var intervalUnit:Long)
