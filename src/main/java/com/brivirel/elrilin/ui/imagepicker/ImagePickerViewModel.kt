/*
 * Holds image picker state as LiveData: the album to show, the selected image and the storage
 * permission state, with the permission state seeded at construction. ImagePickerPresenter
 * observes all three and updates the permission state on each resume. The isSystemUiOpen flag is
 * carried across recreation through a Bundle.
 */
package com.brivirel.elrilin.ui.imagepicker

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import a.a.b.AppHelpers
import android.Manifest
import android.arch.lifecycle.LiveData
import android.content.Context
import android.os.Build
import android.os.Bundle
import app.prefs2.ImagePicker
import app.prefs2.ImagePickerPrefs
import app.image2.Image
import app.image2.ImageAlbum
import app.data.cursor.PermissionResult

class ImagePickerViewModel(context: Context, imagePicker: ImagePicker) : ViewModel() {

    private val imagesLiveData = MutableLiveData<ImageAlbum>()
    val imagesData: LiveData<ImageAlbum> get() = imagesLiveData
    private val navigationLiveData = MutableLiveData<Image>()
    val navigationData: LiveData<Image> get() = navigationLiveData

    private val _permissionState = MutableLiveData<PermissionResult>()
    val permissionState: LiveData<PermissionResult> = _permissionState

    /**
     * Skipping equal values keeps observers from being notified again when the same state is
     * recomputed on every resume.
     */
    fun setPermissionState(state: PermissionResult) {
        if (_permissionState.value != state) {
            _permissionState.setValue(state)
        }
    }

    /**
     * Set whenever the camera, the system picker or other system UI is opened.
     */
    var isSystemUiOpen = false

    init {
        // setValue must run on the main thread, so the view model has to be built there. Unlike
        // the presenter, this initial value does not check the rationale, and it requires API 23+
        // before it reports DENIED_BY_USER.
        _permissionState.setValue(when {
            AppHelpers.hasPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) -> PermissionResult.GRANTED
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (imagePicker as ImagePickerPrefs).isWritePermissionDeclined -> PermissionResult.DENIED_BY_USER
            else -> PermissionResult.DENIED
        })
    }

    fun postImages(images: ImageAlbum?) {
        // Null is accepted and delivered as-is. Despite the name, this uses setValue, which
        // updates synchronously.
        imagesLiveData.setValue(images)
    }

    fun postNavigation(image: Image) {
        navigationLiveData.setValue(image)
    }

    fun restoreState(savedState: Bundle?) {
        // A null bundle leaves the flag unchanged, while a missing key reads as false.
        savedState?.let {
            isSystemUiOpen = it.getBoolean(KEY_IS_OPEN_SYSTEM_UI)
        }
    }

    fun saveState(outState: Bundle) {
        outState.putBoolean(KEY_IS_OPEN_SYSTEM_UI, isSystemUiOpen)
    }

    companion object {

        private const val KEY_IS_OPEN_SYSTEM_UI = "isOpenSystemUI"
    }
}
