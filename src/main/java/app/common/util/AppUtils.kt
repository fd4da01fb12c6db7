package app.common.util

import android.content.Context
import android.content.res.Resources
import app.settings2.ContentException
import java.io.File

object AppUtils {

    /** The folder of the app's temporary images; ContentException when it can't be made. */
    @Throws(ContentException::class)
    fun tempDir(context: Context): File {
        val dir = File(context.filesDir, "temp")
        if (!dir.isDirectory && !dir.mkdirs()) throw ContentException("No temp folder: $dir")
        return dir
    }

    /** Deletes the files of the folder last changed before the date (ms). */
    fun deleteOlderThan(folder: File, date: Long) {
        folder.listFiles()?.filter { it.isFile && it.lastModified() < date }?.forEach { it.delete() }
    }

    /** Whether the screen is tablet-sized (smallest width 600dp or more). */
    fun isTablet(resources: Resources): Boolean = resources.configuration.smallestScreenWidthDp >= 600
}
