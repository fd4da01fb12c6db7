/*
 * Maps route names to screens for the image picker, with R.id.content as the fragment container.
 * createFragment returns fragments for the albums and images routes. createIntent returns intents
 * for the picker itself, an image chooser, the camera, the cropper and help. Unknown names give
 * null from both.
 */
package app.imagepicker

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.content.FileProvider
import app.navigation.ScreenRouter
import app.picker.storage.ImagesFragment
import app.imagepicker.grid.ImageAlbumsFragment
import com.brivirel.elrilin.ui.cropper.ImageCropperActivity
import com.brivirel.elrilin.ui.help.HelpMoreActivity
import com.brivirel.elrilin.ui.imagepicker.ImagePickerActivity
import com.brivirel.write.on.photo.R

import java.io.File

/**
 * Contains the routing logic of the image picker.
 */
class ImagePickerNavigator(
        activity: FragmentActivity
) : ScreenRouter(activity, containerId = R.id.content) {

    override fun createFragment(name: String, param: Any?): Fragment? {
        // The images route requires param to be a String; any other type throws
        // ClassCastException.
        return when (name) {
            "imagePicker.albums" -> ImageAlbumsFragment()
            "imagePicker.images" -> ImagesFragment.newInstance(param as String)
            else -> null
        }
    }

    override fun createIntent(name: String, param: Any?): Intent? {
        // The cropper route requires a Uri param; the picker and help routes ignore param.
        return when (name) {
            "imagePicker" -> Intent(activity, ImagePickerActivity::class.java)
            "pickImage" -> {
                Intent(Intent.ACTION_GET_CONTENT).apply {
                    type = "image/*"
                }.run {
                    Intent.createChooser(this, activity.getString(R.string.open_image_chooser_title))
                }
            }
            "takePhoto" -> {
                // The takePhoto route requires param to be the File that the camera app should
                // write into.
                val file = param as File
                // On API 23 and up, the file is exposed through the FileProvider authority as a
                // content URI; older versions pass a raw file URI.
                val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    FileProvider.getUriForFile(activity, "com.brivirel.write.on.photo.imageprovider", file) // content uri
                } else {
                    Uri.fromFile(file) // file uri
                }
                // takeIf yields null when no app handles ACTION_IMAGE_CAPTURE, so callers get null
                // instead of an intent whose start would throw ActivityNotFoundException.
                Intent(MediaStore.ACTION_IMAGE_CAPTURE).takeIf {
                    it.resolveActivity(activity.packageManager) != null
                }?.apply { putExtra(MediaStore.EXTRA_OUTPUT, uri) }
            }
            "cropper" -> ImageCropperActivity.createIntent(activity, param as Uri)
            "help" -> HelpMoreActivity.createIntent(activity)
            else -> null
        }
    }
}
