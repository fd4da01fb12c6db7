package app.sessions.trigger

/**
 * The session_trigger_model DAO of SessionStatsDB.
 */
interface StatsDao {
    fun findTriggers(until: Long, restTime: Long): List<SessionTriggerModel>
}
