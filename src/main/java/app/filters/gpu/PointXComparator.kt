/*
 * Orders points by x alone. Points with equal x, or with NaN x, compare as 0 whatever their y.
 */
package app.filters.gpu

import android.graphics.PointF

import java.util.Comparator

internal object PointXComparator : Comparator<PointF> {
    override fun compare(o1: PointF, o2: PointF): Int {
        return when {
            o1.x < o2.x -> -1
            o1.x > o2.x -> 1
            else -> 0
        }
    }
}
