/*
 * Adapts the cropper's completion callback into two plain Kotlin callbacks: one gets the saved
 * image Uri, the other gets an exception.
 */
package app.cropper

import android.net.Uri
import android.util.DisplayMetrics
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File

class CropCompleteListener(
    private val onSuccessCallback: (Uri) -> Unit,
    private val onErrorCallback: (Exception) -> Unit,
    file: File,
    metrics: DisplayMetrics): CropImageView.OnCropImageCompleteListener {

    override fun onCropImageComplete(view: CropImageView, result: CropImageView.CropResult) {
        val uri = result.uri
        // Success needs both the flag and a non-null Uri. Otherwise the library's error is passed
        // on, or an IllegalStateException when the result has none.
        if (result.isSuccessful && uri != null) onSuccessCallback(uri)
        else onErrorCallback(result.error ?: IllegalStateException("Crop failed"))
    }
}
