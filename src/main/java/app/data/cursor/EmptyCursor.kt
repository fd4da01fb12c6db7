/*
 * Acts as a Cursor with no rows and no columns: count and column count are 0, position is -1,
 * every move except moveToPrevious returns false, and it reports being both before the first row
 * and after the last. Most column, observer and metadata calls throw IllegalStateException.
 */
package app.data.cursor

import android.content.ContentResolver
import android.database.CharArrayBuffer
import android.database.ContentObserver
import android.database.Cursor
import android.database.DataSetObserver
import android.net.Uri
import android.os.Bundle

/**
 * Implementation of [Cursor] that does not return any data.
 *
 * Count, position and forward/absolute move methods report an empty cursor; all other methods throw exceptions.
 */
class EmptyCursor : Cursor {

    /**
     * Every typed column read except getLong throws, since there is never a row to read.
     */
    override fun getBlob(columnIndex: Int): ByteArray =
            throw IllegalStateException("Not supported")

    override fun getColumnIndex(columnName: String?): Int =
            throw IllegalStateException("Not supported")

    override fun getColumnIndexOrThrow(columnName: String?): Int =
            throw IllegalStateException("Not supported")

    override fun getColumnName(columnIndex: Int): String =
            throw IllegalStateException("Not supported")

    override fun copyStringToBuffer(columnIndex: Int, buffer: CharArrayBuffer?) =
            throw IllegalStateException("Not supported")

    override fun getDouble(columnIndex: Int): Double =
            throw IllegalStateException("Not supported")

    override fun getExtras(): Bundle =
            throw IllegalStateException("Not supported")

    /**
     * Zero columns, so a loop bounded by this count runs no iterations.
     */
    override fun getColumnCount(): Int = 0

    /**
     * isFirst and isLast throw rather than answer false, so check getCount() before asking about
     * row position.
     */
    override fun isFirst(): Boolean =
            throw IllegalStateException("Not supported")

    override fun getColumnNames(): Array<out String> =
            throw IllegalStateException("Not supported")

    override fun getNotificationUri(): Uri =
            throw IllegalStateException("Not supported")

    /**
     * Together with isAfterLast this returns true, as Android's AbstractCursor does whenever its
     * count is 0.
     */
    override fun isBeforeFirst(): Boolean = true

    override fun getShort(columnIndex: Int): Short =
            throw IllegalStateException("Not supported")

    override fun getWantsAllOnMoveCalls(): Boolean =
            throw IllegalStateException("Not supported")

    /**
     * Unlike every other move method, this one throws instead of returning false.
     */
    override fun moveToPrevious(): Boolean =
            throw IllegalStateException("Not supported")

    /**
     * Observers cannot be registered or removed, so code that watches every cursor it receives
     * fails here.
     */
    override fun registerDataSetObserver(observer: DataSetObserver?) =
            throw IllegalStateException("Not supported")

    /**
     * False, so an if (moveToFirst()) or while (moveToNext()) loop skips its body.
     */
    override fun moveToFirst(): Boolean = false

    override fun getString(columnIndex: Int): String =
            throw IllegalStateException("Not supported")

    /**
     * Fixed at -1, since no move ever succeeds.
     */
    override fun getPosition(): Int = -1

    override fun unregisterDataSetObserver(observer: DataSetObserver?) =
            throw IllegalStateException("Not supported")

    override fun getFloat(columnIndex: Int): Float =
            throw IllegalStateException("Not supported")

    override fun moveToNext(): Boolean = false

    /**
     * Closing does nothing, so code that closes this cursor, including use {}, may do so safely.
     */
    override fun close() {}

    override fun isNull(columnIndex: Int): Boolean =
            throw IllegalStateException("Not supported")

    override fun unregisterContentObserver(observer: ContentObserver?) =
            throw IllegalStateException("Not supported")

    /**
     * Throws even after close(), so a check of isClosed before closing fails here.
     */
    override fun isClosed(): Boolean =
            throw IllegalStateException("Not supported")

    /**
     * Returns -1 instead of throwing, so a long read yields -1 with no row behind it.
     */
    override fun getLong(columnIndex: Int): Long = -1L

    /**
     * False for every position, including 0; CursorCache.getItem turns this into an
     * IllegalArgumentException that reports size 0.
     */
    override fun moveToPosition(position: Int): Boolean = false

    override fun setNotificationUri(resolver: ContentResolver?, uri: Uri?) =
            throw IllegalStateException("Not supported")

    override fun getCount(): Int = 0

    override fun requery(): Boolean =
            throw IllegalStateException("Not supported")

    /**
     * Any offset, even 0, reports failure.
     */
    override fun move(offset: Int): Boolean = false

    override fun respond(bundle: Bundle?): Bundle =
            throw IllegalStateException("Not supported")

    override fun setExtras(bundle: Bundle?) =
            throw IllegalStateException("Not supported")

    override fun getType(columnIndex: Int): Int =
            throw IllegalStateException("Not supported")

    override fun isAfterLast(): Boolean = true

    override fun registerContentObserver(observer: ContentObserver?) =
            throw IllegalStateException("Not supported")

    override fun moveToLast(): Boolean = false

    override fun deactivate() =
            throw IllegalStateException("Not supported")

    override fun getInt(columnIndex: Int): Int =
            throw IllegalStateException("Not supported")

    override fun isLast(): Boolean =
            throw IllegalStateException("Not supported")
}
