/*
 * Room database type that hands out the SessionMarker and StatsDao accessors, which subclasses
 * supply.
 */
package com.brivirel.android.sessiontracker.stats

import android.arch.persistence.room.RoomDatabase
import app.session.stats.SessionMarker
import app.sessions.trigger.StatsDao

abstract class SessionStatsDB : RoomDatabase() {

    abstract fun getSessionDao(): SessionMarker

    abstract fun getStatsDao(): StatsDao
}
