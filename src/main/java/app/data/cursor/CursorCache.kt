/*
 * Reads each cursor row at most once per position through the reader and stores the result, so
 * repeated getItem calls for that position skip moving the cursor.
 */
package app.data.cursor

import android.database.Cursor
import android.support.v4.util.SparseArrayCompat

class CursorCache<E>(

        val cursor: Cursor,
        private val reader: (Cursor) -> E

) {

    private val cache: SparseArrayCompat<E> = SparseArrayCompat(10)

    fun getItem(position: Int): E {
        require(position > -1) { "'position' must be 0 or greater" }

        // Testing the key rather than the result of get() keeps a null read counted as cached.
        if (cache.indexOfKey(position) > -1) return cache.get(position) as E

        require(cursor.moveToPosition(position)) {
            "Can't move to position=$position. Cursor size = ${cursor.count}"
        }

        val newCacheItem = reader(cursor)
        cache.put(position, newCacheItem)
        return newCacheItem
    }
}
