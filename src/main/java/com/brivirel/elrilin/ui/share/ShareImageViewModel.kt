/*
 * Keeps the share screen's image file and three flags: watermark added, watermark removal being
 * submitted, and waiting for the storage permission. The two watermark flags are LiveData for
 * observers, while the permission flag is a plain field. saveState and restoreState carry all
 * three across recreation.
 */
package com.brivirel.elrilin.ui.share

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.net.Uri
import android.os.Bundle
import java.io.File

/**
 * [ViewModel] holding the image and the watermark state of the share screen
 */
class ShareImageViewModel(imageUri: Uri) : ViewModel() {
    private val watermarkAdded: MutableLiveData<Boolean>
    private val submittingRemoveWatermark: MutableLiveData<Boolean>
    private val imageFile: File
    private var waitingPermission: Boolean = false

    init {
        // A null or empty uri path throws IllegalStateException, so imageFile always has a path;
        // the file is not checked to exist.
        check(!imageUri.path.isNullOrEmpty())
        imageFile = File(imageUri.path)
        // A new screen starts with the watermark on and no removal submitted.
        watermarkAdded = MutableLiveData<Boolean>().apply { value = true }
        submittingRemoveWatermark = MutableLiveData<Boolean>().apply { value = false }
    }

    fun setWaitingPermission(c: Boolean) {
        waitingPermission = c
    }

    fun isWaitingPermission(): Boolean {
        return waitingPermission
    }

    fun setWatermarkAdded(newValue: Boolean) {
        // Writes only on change, since setting a LiveData value notifies observers even when it is
        // equal; calling this with false twice notifies once.
        if (watermarkAdded.value != newValue) watermarkAdded.value = newValue
    }

    fun setSubmittingRemoveWatermark(newValue: Boolean) {
        if (submittingRemoveWatermark.value != newValue) submittingRemoveWatermark.value = newValue
    }

    fun getImageFile(): File {
        return imageFile
    }

    fun getWatermarkAdded(): LiveData<Boolean> {
        return watermarkAdded
    }

    fun getSubmittingRemoveWatermark(): LiveData<Boolean> {
        return submittingRemoveWatermark
    }

    /**
     * Restore fields from [savedInstanceState]
     */
    fun restoreState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            // Keys are read only when present, so missing ones keep the init defaults.
            if (savedInstanceState.containsKey(STATE_SUBMIT_ADDING_WATERMARK))
                setWatermarkAdded(savedInstanceState.getBoolean(STATE_SUBMIT_ADDING_WATERMARK))
            if (savedInstanceState.containsKey(STATE_SUBMITTING_REMOVE_WATERMARK))
                setSubmittingRemoveWatermark(savedInstanceState.getBoolean(STATE_SUBMITTING_REMOVE_WATERMARK))
            // A missing key reads as false here, clearing the flag.
            waitingPermission = savedInstanceState.getBoolean(STATE_PERMISSION_TO_SAVE)
        }
    }

    /**
     * Save fields to [outState]
     */
    fun saveState(outState: Bundle) {
        // This never skips: init and both setters store only non-null values.
        watermarkAdded.value?.let {
            outState.putBoolean(
                STATE_SUBMIT_ADDING_WATERMARK,
                it
            )
        }
        submittingRemoveWatermark.value?.let {
            outState.putBoolean(
                STATE_SUBMITTING_REMOVE_WATERMARK,
                it
            )
        }
        outState.putBoolean(STATE_PERMISSION_TO_SAVE, waitingPermission)
    }

    companion object {
        private const val STATE_SUBMIT_ADDING_WATERMARK = "watermarkAdded"
        private const val STATE_SUBMITTING_REMOVE_WATERMARK = "submittingRemoveWatermark"
        private const val STATE_PERMISSION_TO_SAVE = "waitPermToSaveImage"
    }
}
