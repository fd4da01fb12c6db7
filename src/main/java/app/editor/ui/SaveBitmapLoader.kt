/*
 * Renders the filtered image to a bitmap in the background and writes it as a PNG to a file from
 * the factory, sized by the bitmap's bytes. It returns the file or the exception as a pair.
 * Success posts an export event with the elapsed time. Failure posts an exception event and drops
 * any file already written.
 */
package app.editor.ui

import android.content.Context
import android.graphics.Bitmap
import app.analytics.events.ExceptionEvent
import app.analytics.events.ExportImageEvent
import app.loader.DataLoader
import com.brivirel.elrilin.utils.save
import com.bumptech.glide.util.Util
import image.filter.FilteredImage
import org.greenrobot.eventbus.EventBus
import java.io.File

class SaveBitmapLoader(
    context: Context,
    val bitmapSource: FilteredImage,
    private val fileFactory: (size: Long) -> File
) : DataLoader<Pair<File?, Exception?>>(context) {

    override fun loadInBackground(): Pair<File?, Exception?> {
        var imageFile: File? = null
        var exception: Exception? = null
        try {
            val start = System.currentTimeMillis()

            val bitmap: Bitmap = bitmapSource.loadBitmap(context)

            // The factory is given the bitmap's byte size, widened to Long.
            val byteSize = Util.getBitmapByteSize(bitmap)
            val file = fileFactory(byteSize.toLong())

            bitmap.save(file, Bitmap.CompressFormat.PNG)
            // Only a file that has been written is deleted on a later failure
            imageFile = file

            bitmap.recycle()

            val duration = System.currentTimeMillis() - start
            EventBus.getDefault().post(ExportImageEvent(bitmapSource, duration))
        } catch (e: Exception) {
            exception = e
        }

        // A failure after the write, such as in recycling or posting the event, removes the file,
        // so the pair never holds both a file and an exception.
        if (exception != null && imageFile != null) {
            imageFile.delete()
            imageFile = null
        }

        if (exception != null) {
            EventBus.getDefault().post(ExceptionEvent(exception))
        }

        return Pair(imageFile, exception)
    }
}
