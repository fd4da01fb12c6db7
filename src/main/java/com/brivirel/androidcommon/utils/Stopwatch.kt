/*
 * Measures elapsed time with SystemClock.elapsedRealtime, using -1 to mean not running. Start,
 * stop and reset are synchronized on the instance. Only the start time is parcelled, so a running
 * stopwatch stays running after restore.
 */
package com.brivirel.androidcommon.utils

import android.os.Parcel
import android.os.Parcelable
import android.os.SystemClock
import android.support.annotation.Keep

/**
 * Implement simple measurement time interval
 */
class Stopwatch() : Parcelable {
    private var startTime = -1L
    val isRunning: Boolean
        get() = startTime > 0

    @Synchronized
    fun reset() {
        startTime = -1
    }

    @Synchronized
    fun stop(): Long {
        if (!isRunning) {
            throw IllegalStateException("Stopwatch isn't running")
        }

        val stopTime = SystemClock.elapsedRealtime()
        // Returns milliseconds since start and then resets, so starting at 1000 and stopping at
        // 1750 gives 750.
        val elapsed = stopTime - startTime
        startTime = -1
        return elapsed
    }

    @Synchronized
    fun start() {
        // A second start keeps the first start time.
        if (!isRunning) {
            startTime = SystemClock.elapsedRealtime()
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
    }

    override fun describeContents() = 0

    private constructor(source: Parcel) : this() {
        startTime = source.readLong()
    }

    private class ParcelCreator : Parcelable.Creator<Stopwatch> {
        override fun createFromParcel(parcel: Parcel) = Stopwatch(parcel)
        override fun newArray(size: Int): Array<Stopwatch?> = kotlin.arrayOfNulls(size)
    }

    companion object {
        @JvmField
        @Keep val CREATOR: Parcelable.Creator<Stopwatch> = ParcelCreator()
    }
}
