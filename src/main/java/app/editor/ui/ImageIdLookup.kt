package app.editor.ui

import a.a.b.AppHelpers
import android.content.Context
import java.io.File

/**
 * Makes a new temporary file for an image of the given byte size, after checking the free space.
 */
internal class ImageIdLookup(private val context: Context) : (Long) -> File {

    override fun invoke(size: Long): File {
        return AppHelpers.newTempImageFile(context, size)
    }
}
