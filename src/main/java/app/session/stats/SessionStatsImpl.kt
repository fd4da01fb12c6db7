package app.session.stats

import android.arch.persistence.room.Room
import android.content.Context
import app.sessions.trigger.SessionTriggerModel
import com.brivirel.android.sessiontracker.stats.SessionStatsDB
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Date
import java.util.concurrent.Executors

/**
 * The session reporter of SessionTracker: stores each session state in SessionStatsDB and answers
 * the session count, the first session's date and the triggers due for that count.
 * Writes run in order on one background thread; the queries wait for them.
 */
class SessionStatsImpl(val context: Context, private var state: Int) {

    private val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val database: SessionStatsDB by lazy {
        Room.databaseBuilder(context, SessionStatsDB::class.java, DB_NAME).build()
    }
    private val preferences = PreferencesProvider(this)

    @Volatile
    private var dueTriggers: List<SessionTriggerModel> = emptyList()

    fun readDatabase(): SessionStatsDB = database

    fun startSessionAt(date: Date, state: Int) {
        GlobalScope.launch(dispatcher) { PutSessionEventCoroutine(this@SessionStatsImpl, date, state)() }
    }

    fun setState(state: Int) {
        this.state = state
        preferences().edit().putInt(KEY_STATE, state).apply()
    }

    fun getState(): Int = state

    /** Looks up the triggers that the new session count makes due. */
    fun scheduleEventCheck() {
        GlobalScope.launch(dispatcher) {
            val sessions = database.getSessionDao().countSessions().toLong()
            dueTriggers = database.getStatsDao().findTriggers(sessions, UNIT_SESSIONS)
        }
    }

    fun countSessions(): Int = runBlocking(dispatcher) { database.getSessionDao().countSessions() }

    fun firstSessionDate(): Date? = runBlocking(dispatcher) { database.getSessionDao().findFirstEventDate() }

    fun dueTriggers(): List<SessionTriggerModel> = runBlocking(dispatcher) { dueTriggers }

    companion object {
        const val DB_NAME = "session_stats.db"
        const val KEY_STATE = "state"
        const val UNIT_SESSIONS = 0L
    }
}
