/*
 * Exposes a content query's Cursor as LiveData and re-runs the query when the URI reports a
 * change. The observer is registered only while there are active observers, so changes made while
 * inactive are picked up by the query that each activation runs.
 */
package app.cursor

import android.arch.lifecycle.LiveData
import android.content.Context
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Handler

class CursorLiveData internal constructor(
    val context: Context,
    val uri: Uri,
    val projection: Array<String>?,
    val selection: String?,
    val selectionArgs: Array<String>?,
    val sortOrder: String?
) : LiveData<Cursor>() {

    val observer: ContentObserver = CursorObserver()

    override fun onActive() {
        // notifyForDescendants is false, so only changes reported for this exact URI trigger a new
        // query.
        context.contentResolver.registerContentObserver(uri, false, observer)
        query()
    }

    override fun onInactive() {
        context.contentResolver.unregisterContentObserver(observer)
    }

    fun query() {
        val cursor = context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        val old = value
        value = cursor
        // Observers have the new cursor now, so the one it replaces can be closed.
        if (old !== cursor) old?.close()
    }

    /**
     * Handler() binds to the looper of the thread that creates this LiveData, so onChange and its
     * query run on that thread, and that thread must have a looper.
     */
    private inner class CursorObserver : ContentObserver(Handler()) {
        override fun onChange(selfChange: Boolean) {
            query()
        }
    }
}
