package app.editor.ui

import a.a.b.x
import android.content.Context
import android.graphics.Bitmap
import app.analytics.events.ExceptionEvent
import app.analytics.events.ExportImageEvent
import app.loader.DataLoader
import c.g.a.j.m_2
import image.filter.FilteredImage
import k.c.a.d_2
import java.io.File

class SaveBitmapLoader(
    context: Context,
    private val bitmapSource: FilteredImage,
    private val fileFactory: (stateId: Long) -> File
) : DataLoader<File?>(context) {

    /**
     * Returns either a file or an exception, never both.
     */
    override fun load(): Pair<File?, Exception?> {
        var imageFile: File? = null
        var exception: Exception? = null
        try {
            val start = System.currentTimeMillis()

            val bitmap: Bitmap = bitmapSource.loadBitmap(context)

            // The factory's id is m_2.a of the bitmap, widened to Long.
            val state = m_2.a(bitmap)
            val file = fileFactory(state.toLong())

            x.a(bitmap, file, Bitmap.CompressFormat.PNG, 0, 4)
            // Only a file that has been written is deleted on a later failure
            imageFile = file

            bitmap.recycle()

            val duration = System.currentTimeMillis() - start
            d_2.b().a(ExportImageEvent(bitmapSource, duration))
        } catch (e: Exception) {
            exception = e
        }

        // A failure after the write, such as while recycling or reporting, still discards the
        // file.
        if (exception != null && imageFile != null) {
            imageFile.delete()
            imageFile = null
        }

        if (exception != null) {
            d_2.b().a(ExceptionEvent(exception))
        }

        return Pair(imageFile, exception)
    }
}
