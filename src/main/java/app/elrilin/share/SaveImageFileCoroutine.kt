/*
 * Writes the presenter's image file as a new JPEG in an "Elrilin" folder at the root of external
 * storage, then asks the media scanner to index it. It needs external storage mounted, creates the
 * folder if missing, checks free space, and copies the image either as is or with a watermark
 * drawn on. It runs blocking file IO, which is why the caller moves it onto the IO dispatcher.
 */
package app.elrilin.share

import android.media.MediaScannerConnection
import android.os.Environment
import app.settings2.ContentException
import com.brivirel.elrilin.ui.share.ShareImagePresenter
import java.io.File
import java.io.IOException
import java.util.Date

fun ShareImagePresenter.saveImageFile(): File {
    val context = context

    val imageFile = viewModel.getImageFile()
    // File.length is 0 for a missing or empty file; in that case the space check below is skipped.
    val fileLength = imageFile.length()

    if (Environment.MEDIA_MOUNTED != Environment.getExternalStorageState()) {
        throw ContentException("External storage state = '" + Environment.getExternalStorageState() + "'")
    }

    // The name ends in "_", so the final file is "IMG_" plus the formatted date plus "_.jpg".
    val imageFileName =
        "IMG_" + a.a.b.AppHelpers.savedImageDateFormat().format(
            Date()
        ) + "_"
    val exportDirectory =
        File(Environment.getExternalStorageDirectory(),
            "Elrilin"
        )

    if (!exportDirectory.exists()) {
        if (!exportDirectory.mkdirs()) {
            val message = "Can't create directory for exported images"
            throw IOException(message)
        }
    }

    if (fileLength > 0) {
        a.a.b.AppHelpers.checkSpace(context, fileLength, exportDirectory)
    }

    // Two saves within the same formatted timestamp get the same name; the overwrite flag on
    // copyTo then replaces the earlier file instead of failing.
    val dst = File(exportDirectory, "$imageFileName.jpg")

    // Comparing with true treats an unset (null) LiveData value the same as no watermark.
    if (viewModel.getWatermarkAdded().value == true) {
        watermarkImageOf(imageFile, dst)
    } else {
        imageFile.copyTo(dst, true)
    }

    // Tell the media scanner about the new file so that it is immediately available to the user.
    val mimeTypes = arrayOf("image/*")

    // Storage state is checked again because it may have changed during the copy.
    if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
        MediaScannerConnection.scanFile(context, arrayOf(dst.absolutePath), mimeTypes, null)
    }

    return dst
}
