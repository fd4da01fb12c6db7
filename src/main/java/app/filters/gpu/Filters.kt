/*
 * Factory functions that wrap concrete shader filters in named FilterEntry objects; each premium
 * flag comes from AppHelpers.g through isPremium. Radiant alone reads data: it loads tone curves
 * from a raw resource into a CurveFilter.
 */
package app.filters.gpu

import a.a.b.AppHelpers
import android.content.Context
import android.graphics.PointF
import android.os.Build
import com.brivirel.write.on.photo.R

fun createGrayscale(context: Context): FilterEntry {
    return FilterEntry(context, GrayscaleFilter(), "Grayscale")
}

fun createOilPaint(context: Context): FilterEntry {
    return FilterEntry(context, OilPaintFilter(), "OilPaint")
}

fun createMagma(context: Context): FilterEntry {
    return FilterEntry(context, SepiaFilter(2f), "Magma")
}

fun createDilation(context: Context): FilterEntry {
    return FilterEntry(context, DilationFilter(), "Dilation")
}

fun createSketch(context: Context): FilterEntry {
    return FilterEntry(context, SketchFilter(), "Sketch")
}

fun createRadiant(context: Context): FilterEntry {
    val res = context.resources
    val filter = CurveFilter()

    val input = res.openRawResource(R.raw.tone_cuver_sample)
    // values are read from the raw stream; the buffered wrapper is only closed
    input.buffered().use {
        // The first short is read and discarded.
        filter.readShort(input)
        // Number of curves that follow; indices 0 to 3 are used below, so fewer than four makes
        // the lookup throw.
        val len = filter.readShort(input).toInt()
        val matrices = (0..(len - 1)).map {
            val cols = filter.readShort(input).toInt()
            val curve = Array(cols) {
                // each point is stored as y first, then x, in 0..255
                val y = filter.readShort(input) * 0.003921569f
                // The factor is about 1/255: a stored 255 becomes 1.0 and 51 becomes 0.2.
                val x = filter.readShort(input) * 0.003921569f
                PointF(x, y)
            }
            // Points are sorted by x in place before the curve is stored.
            curve.sortWith(PointXComparator)
            curve
        }

        // Curve order in the resource is composite, red, green, blue.
        filter.setCompositeCurve(matrices[0])
        filter.setRedCurve(matrices[1])
        filter.setGreenCurve(matrices[2])
        filter.setBlueCurve(matrices[3])
    }

    return FilterEntry(context, filter, "Radiant")
}

fun createSmooth(context: Context): FilterEntry {
    return FilterEntry(context, SmoothFilter(0.5f, 0.5f), "Smooth")
}

fun createHaze(context: Context): FilterEntry {
    val filter = HazeFilter(-0.3f, -0.3f)
    val sdkInt = Build.VERSION.SDK_INT
    // Same result as the Context constructor, which also calls isPremium(context).
    return FilterEntry(isPremium(context), filter, "Haze")
}

fun isPremium(context: Context): Boolean {
    return AppHelpers.g(context)
}

fun createSepia(context: Context): FilterEntry {
    return FilterEntry(context, SepiaFilter(0.9f), "Sepia")
}
