package com.brivirel.elrilin.ads.interhelper

/**
 * Holds the tags of the screens' flows (a rewarded video, a watermark removal) during which no
 * full-screen ad may show; each lock is undone by its release.
 */
object InterHelperLock {
    private val locks = HashSet<String>()

    @Synchronized
    fun lock(tag: String) {
        locks.add(tag)
    }

    @Synchronized
    fun release(tag: String) {
        locks.remove(tag)
    }

    @get:Synchronized
    val isLocked: Boolean
        get() = locks.isNotEmpty()
}
