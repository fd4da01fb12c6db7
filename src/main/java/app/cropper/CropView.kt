/*
 * The crop screen's view contract. It joins the ad and help view contracts with image loading,
 * rotation and flip queries, crop geometry and loading or error display.
 */
package app.cropper

import android.graphics.Rect
import android.net.Uri
import app.ads.PremiumAdListener
import app.startup.HelpView
import java.io.File

interface CropView : PremiumAdListener, HelpView {
    fun setImageUri(uri:Uri)
    fun loadImage(file: File, onSuccess: (Uri) -> Unit, onError: (Exception) -> Unit)
    fun setLoading(isLoading: Boolean)
    fun getRotation(): Int
    fun isFlipped(): Boolean
    fun resetCrop()
    fun showCropError()
    fun getCropRect(): Rect?
    fun getFrameRect(): Rect?
}
