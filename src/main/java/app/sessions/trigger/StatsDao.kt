package app.sessions.trigger

/**
 * Declares no members, so implementing it requires nothing.
 */
interface StatsDao
